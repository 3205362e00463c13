// Stand-in for Stripe's card entry widget: an empty LinearLayout usable in layouts; it takes no card details, so getCard() gives none (null).
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardMultilineWidget extends LinearLayout
{
    public CardMultilineWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Card getCard()
    {
        return null;
    }
}
