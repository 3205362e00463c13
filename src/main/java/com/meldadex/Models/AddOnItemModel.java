/*
 * Holds one add-on choice's id, name and price, all as strings.
 */
package com.meldadex.Models;

import java.io.Serializable;

public class AddOnItemModel implements Serializable {
    public String Addon_Item_Id;
    public String Addon_Item_Name;
    public String Addon_Item_Price;
}
