package com.meldadex.Models;

/**
 * Holds a country name with a Coupon_Code string, both public fields.
 */
public class CountryModel {
    public String Coupon_Code;
    public String Country_Name;
}
