// Points pack and its price (POINTS_PRICE Points_Price[]).
package com.meldadex.Models;

public class PointsPriceModel {
    public String Points;
    public String Price;

    public PointsPriceModel() {
    }
}
