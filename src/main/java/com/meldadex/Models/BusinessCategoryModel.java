// Store business category (BUSINESS_CATEGORY Business_Category[]).
package com.meldadex.Models;

public class BusinessCategoryModel {
    public String Business_Category;

    public BusinessCategoryModel() {
    }
}
