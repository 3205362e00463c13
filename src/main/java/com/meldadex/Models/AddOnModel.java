/*
 * Groups add-on items under one Addon_Type; the item list starts empty.
 */
package com.meldadex.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class AddOnModel implements Serializable {
    public String Addon_Type;
    public ArrayList<AddOnItemModel> addOnItemList = new ArrayList<>();
}
