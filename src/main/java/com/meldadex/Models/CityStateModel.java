package com.meldadex.Models;

import java.io.Serializable;

/**
 * Holds a single city name in a Serializable string field.
 */
public class CityStateModel implements Serializable {
    public String city_name;
}
