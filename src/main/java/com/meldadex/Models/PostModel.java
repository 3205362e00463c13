package com.meldadex.Models;

/**
 * Holds one post's flat string fields. postFileModel is nested and stays null until set by hand,
 * as AddPostActivity does after parsing.
 */
public class PostModel {
    public String Store_Name;
    public String Store_Mobile;
    public String Post_Description;
    public String Store_Image;
    public String Post_Created_At;
    public String Post_Status;
    public String User_Id;
    public String Post_Type;
    public String Name;
    public String Post_Id;
    public String Menu_Id;
    public PostFileModel postFileModel;
}
