package com.meldadex.Models;

import java.io.Serializable;

/**
 * Holds every store field as a string: identity, images, status, offer count, payment numbers and
 * UPI id, address and city, and social links. Being Serializable, it can travel whole as an intent
 * extra; the dashboard tests read it back from the "Store" extra through Store_Username.
 */
public class StoreModel implements Serializable {
    public String Store_Id;
    public String _User_Id;
    public String Store_Name;
    public String Store_Username;
    public String Store_Image;
    public String Store_Banner_Image;
    public String Store_QR_Image;
    public String Store_Mobile;
    public String Store_Category;
    public String Store_Status;
    public String Offer_Count;
    public String GPay_No;
    public String PayTm_No;
    public String PhonePe_No;
    public String UPI_ID;
    public String Address;
    public String City;
    public String Facebook;
    public String Instagram;
    public String YouTube;
    public String Twitter;
    public String Whatsapp;
}
