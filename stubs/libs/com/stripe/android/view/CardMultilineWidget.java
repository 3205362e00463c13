// Stand-in for Stripe's card entry widget: an empty LinearLayout usable in layouts; getCard() gives an empty Card.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardMultilineWidget extends LinearLayout
{
    public CardMultilineWidget(Context context)
    {
        super(context);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public Card getCard()
    {
        return new Card();
    }
}
