package com.meldadex.Models;

/**
 * Holds one wallet entry: points with their sign, description, time, and a name, number and image.
 */
public class WalletModel {
    public String Points;
    public String Points_Sign;
    public String Description;
    public String Created_At;
    public String Name;
    public String Mobile_No;
    public String Profile_Image;
}
