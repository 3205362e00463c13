// Stand-in for Razorpay's checkout: no payment is taken; open() answers the activity's onPaymentError (unpaid).
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout
{
    private static final int PAYMENT_NOT_AVAILABLE = 0;

    public void setImage(int drawableRes)
    {
    }

    public void open(Activity activity, JSONObject options)
    {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_NOT_AVAILABLE, "Payment is not available");
    }
}
