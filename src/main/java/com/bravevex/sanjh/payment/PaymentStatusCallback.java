/*
 * Single-method callback that receives whether a payment check found it paid.
 */
package com.bravevex.sanjh.payment;

public interface PaymentStatusCallback {
    void onPaymentVerified(boolean isPaid);
}
