// Stand-in for Stripe's shipping information model: an empty holder.
package com.stripe.android.model;

public class ShippingInformation
{
    public ShippingInformation()
    {
    }
}
