/*
 * Request body for paymentStatus, carrying the payment id and service.
 */
package com.bravevex.sanjh.payment;

import lombok.Data;

@Data
public class PaymentStatusModel {
    String id;
    String service;
}
