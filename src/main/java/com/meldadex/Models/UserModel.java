package com.meldadex.Models;

/**
 * Holds a user's profile as strings: names, type, gender, mobile, email, image, points, UPI and QR
 * image.
 */
public class UserModel {
    public String User_Id;
    public String Name;
    public String User_Name;
    public String User_Type;
    public String Gender;
    public String Mobile_No;
    public String Email_Id;
    public String Profile_Image;
    public String Points;
    public String UPI;
    public String QR_Image;
}
