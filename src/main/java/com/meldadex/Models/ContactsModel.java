package com.meldadex.Models;

import java.io.Serializable;

/**
 * Holds a contact's name and number; Serializable so intents can carry it.
 */
public class ContactsModel implements Serializable {
    public String ContactName;
    public String ContactNumber;
}
