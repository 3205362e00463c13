package com.meldadex.Models;

import java.io.Serializable;

/**
 * Holds one offer's id, name, image, description, points, link, coupon, status and _Store_Id as
 * strings. It is Serializable, so a whole offer can go in an intent extra.
 */
public class OfferModel implements Serializable {
    public String Offer_Id;
    public String Offer_Name;
    public String Offer_Image;
    public String Offer_Description;
    public String Offer_Points;
    public String Offer_Url;
    public String Coupon_Code;
    public String Offer_Status;
    public String _Store_Id;
}
