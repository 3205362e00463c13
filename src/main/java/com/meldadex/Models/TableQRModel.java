package com.meldadex.Models;

/**
 * Holds one table's QR id, number, image, random code and QR_WA_Url.
 */
public class TableQRModel {
    public String QR_Id;
    public String Table_No;
    public String QR_Image;
    public String Random_Code;
    public String QR_WA_Url;
}
