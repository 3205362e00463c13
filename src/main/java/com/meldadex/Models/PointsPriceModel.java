package com.meldadex.Models;

/**
 * Pairs a points amount with its price, both kept as strings.
 */
public class PointsPriceModel {
    public String Points;
    public String Price;
}
