// File attached to a PostModel (image/video/audio/YouTube id/file name).
package com.meldadex.Models;

public class PostFileModel {
    public String Post_File;

    public PostFileModel() {
    }
}
