package com.meldadex.Models;

/**
 * Holds one update's id, its _User_Id and the Updates text.
 */
public class UpdatesModel {
    public String Update_Id;
    public String _User_Id;
    public String Updates;
}
