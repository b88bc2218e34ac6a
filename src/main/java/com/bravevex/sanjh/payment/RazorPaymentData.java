/*
 * Lombok generates getters, setters and a builder holding one payment's identifiers and signature.
 */
package com.bravevex.sanjh.payment;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RazorPaymentData {
    private String paymentId;
    private String orderId;
    private String signature;
}
