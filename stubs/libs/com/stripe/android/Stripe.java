// Stand-in for Stripe's client: no card is charged; createToken always answers onError (unpaid), telling an invalid card apart.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;

public class Stripe
{
    public Stripe(Context context, String publishableKey)
    {
    }

    public void createToken(Card card, TokenCallback callback)
    {
        callback.onError(new Exception(card.validateCard() ? "Card payments are not available" : "Your card's details are invalid"));
    }
}
