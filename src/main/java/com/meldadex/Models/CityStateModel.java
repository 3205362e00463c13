// City for the city picker (CITY_STATE City[]).
package com.meldadex.Models;

import java.io.Serializable;

public class CityStateModel implements Serializable {
    public String city_name;

    public CityStateModel() {
    }
}
