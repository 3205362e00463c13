package com.meldadex.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one product's fields as strings, Qty included, plus its add-on groups in addOnList, which
 * starts empty. Serializable together with the nested add-on models.
 */
public class ProductsModel implements Serializable {
    public String Product_Id;
    public String Product_Name;
    public String Price;
    public String Product_Image;
    public String Product_Type;
    public String Qty;
    public String _Product_Category_Id;
    public String _User_Id;
    public ArrayList<AddOnModel> addOnList = new ArrayList<>();
}
