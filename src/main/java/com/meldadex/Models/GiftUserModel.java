package com.meldadex.Models;

/**
 * Holds a user's image, names, type and gender as plain strings.
 */
public class GiftUserModel {
    public String Profile_Image;
    public String Name;
    public String User_Name;
    public String User_Type;
    public String Gender;
}
