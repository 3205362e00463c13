/*
 * Holds one category name; ProfileNewActivity fills it via JsonParser.
 */
package com.meldadex.Models;

public class BusinessCategoryModel {
    public String Business_Category;
}
