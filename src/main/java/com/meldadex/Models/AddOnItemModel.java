// One add-on choice of a product (PRODUCT_DETAILS AddOn_Item[]).
package com.meldadex.Models;

import java.io.Serializable;

public class AddOnItemModel implements Serializable {
    public String Addon_Item_Id;
    public String Addon_Item_Name;
    public String Addon_Item_Price;

    public AddOnItemModel() {
    }
}
