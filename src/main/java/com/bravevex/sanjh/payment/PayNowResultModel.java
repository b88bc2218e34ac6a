/*
 * payNow response: status, plus data, code and url passed to WebActivity.
 */
package com.bravevex.sanjh.payment;

import lombok.Data;

@Data
public class PayNowResultModel {
  String status;
  String data;
  String code;
  String url;
}
