/*
 * Holds a payment gateway's name and display title as plain strings.
 */
package com.meldadex.Models;

public class PaymentGatewayModel {
    public String Gateway_Name;
    public String Gateway_Title;
}
