/*
 * paymentStatus response: a success flag and the message shown when it is false.
 */
package com.bravevex.sanjh.payment;

import lombok.Data;

@Data
public class PaymentStatusResultModel {
   boolean status;
    String msg;
}
