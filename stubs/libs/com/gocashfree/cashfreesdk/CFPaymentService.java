// Stand-in for Cashfree's payment SDK: no payment is taken; doPayment starts nothing, so the caller never gets RESULT_OK.
package com.gocashfree.cashfreesdk;

import android.app.Activity;

import java.util.Map;

public class CFPaymentService
{
    public static final int REQ_CODE = 9919;

    public static CFPaymentService getCFPaymentServiceInstance()
    {
        return new CFPaymentService();
    }

    public void doPayment(Activity activity, Map<String, String> params, String token, String stage)
    {
    }
}
