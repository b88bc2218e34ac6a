/*
 * Holds only the order id; the payment id and signature are always null here.
 */
package com.razorpay;

import org.json.JSONObject;

/** Stand-in for the gateway SDK's payment result (see Checkout). */
public class PaymentData {
    private final String orderId;
    private final JSONObject data = new JSONObject();

    PaymentData(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentId() {
        return null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSignature() {
        return null;
    }

    public JSONObject getData() {
        return data;
    }
}
