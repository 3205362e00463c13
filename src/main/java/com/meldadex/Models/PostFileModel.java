package com.meldadex.Models;

/**
 * Holds a post's Post_File value; AddPostActivity fills it by hand.
 */
public class PostFileModel {
    public String Post_File;
}
