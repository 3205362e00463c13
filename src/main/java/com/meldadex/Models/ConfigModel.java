package com.meldadex.Models;

/**
 * Holds one configuration entry's id, key, value, column and enable flag.
 */
public class ConfigModel {
    public String Config_Id;
    public String Config_Value;
    public String Config_Col;
    public String Config_Key;
    public String Config_Enable;
}
