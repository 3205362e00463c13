// Country with its dial code in Coupon_Code (COUNTRY Country[]).
package com.meldadex.Models;

public class CountryModel {
    public String Coupon_Code;
    public String Country_Name;

    public CountryModel() {
    }
}
