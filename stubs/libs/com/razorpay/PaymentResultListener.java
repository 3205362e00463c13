// Stand-in for Razorpay's payment callback interface, implemented by the paying activities.
package com.razorpay;

public interface PaymentResultListener
{
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
