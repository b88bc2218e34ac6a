/*
 * Request body for payNow: payment id, service and email, with Lombok accessors.
 */
package com.bravevex.sanjh.payment;

import lombok.Data;

@Data
public class PayNowModel {
    String id;
    String service;
    String email;
}
