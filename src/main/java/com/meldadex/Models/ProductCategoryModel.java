package com.meldadex.Models;

/**
 * Holds one product category's id and name as plain strings.
 */
public class ProductCategoryModel {
    public String Product_Category_Id;
    public String Product_Category_Name;
}
