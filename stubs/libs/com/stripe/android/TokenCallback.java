// Stand-in for Stripe's token callback, answered by the Stripe stand-in.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback
{
    void onSuccess(Token token);

    void onError(Exception error);
}
