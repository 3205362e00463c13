// Stand-in for Stripe's card model: holds nothing, as the widget stand-in takes no card details.
package com.stripe.android.model;

public class Card
{
    // Nothing to check here; the payment itself is refused by the Stripe stand-in.
    public boolean validateCard()
    {
        return true;
    }
}
