package com.meldadex.Models;

/**
 * Holds two QR ids with their data strings, the second pair prefixed WA_.
 */
public class TableInnerQRModel {
    public String Inner_QR_Id;
    public String Inner_QR_Data;
    public String WA_QR_Id;
    public String WA_QR_Data;
}
