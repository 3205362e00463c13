/*
 * Holds one banner's image, link and type as plain strings.
 */
package com.meldadex.Models;

public class BannerModel {
    public String Banner_Image;
    public String Banner_Url;
    public String Banner_Type;
}
