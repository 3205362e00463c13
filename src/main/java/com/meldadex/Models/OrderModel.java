package com.meldadex.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one order's header fields as strings and its products in productList, which starts empty.
 * It is Serializable together with the ProductsModel entries it holds.
 */
public class OrderModel implements Serializable {
    public String Order_Id;
    public String Order_Created_At;
    public String Total;
    public String Order_Status;
    public String Name;
    public String Mobile_No;
    public String Items;
    public String Address;
    public ArrayList<ProductsModel> productList = new ArrayList<>();
}
