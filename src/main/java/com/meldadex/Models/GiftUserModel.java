// Recent gift receiver (GIFT_RECENT Recent_Gift[]).
package com.meldadex.Models;

public class GiftUserModel {
    public String Profile_Image;
    public String Name;
    public String User_Name;
    public String User_Type;
    public String Gender;

    public GiftUserModel() {
    }
}
