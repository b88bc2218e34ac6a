package com.razorpay;

/** Stand-in for the gateway SDK's result callback (see Checkout). */
public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
