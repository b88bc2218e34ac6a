/*
 * Runs one Razorpay Checkout and hands its outcome back to whichever activity started it. onCreate
 * preloads Checkout, parses the JSON options passed in the "payload" extra and opens the checkout
 * at once. Razorpay then calls onPaymentSuccess or onPaymentError, and each sets a result Intent
 * and finishes. Both outcomes return RESULT_OK, so callers must read "payment_status" ("SUCCESS"
 * or "FAILED") to tell them apart.
 */
package com.bravevex.sanjh.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravevex.sanjh.Constants;
import com.bravevex.sanjh.R;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RozarPaymentActivity extends Activity implements PaymentResultWithDataListener {
    private JSONObject payload;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Checkout.preload(getApplicationContext());
            retrivePayload();
            startPayment();
        }

        private void retrivePayload() {
            // A JSONException from a malformed extra is only printed, leaving payload unset for
            // startPayment.
            String jsonStr = getIntent().getStringExtra("payload");
            try {
                payload= new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void startPayment() {
            Checkout checkout = new Checkout();
            // The key comes from Constants; the options object goes to Checkout.open unchanged, so
            // it must already hold the fields Razorpay expects.
            checkout.setKeyID(Constants.getRazorPayAPIKey());
            /**
             * Set your logo here
             */
            checkout.setImage(R.drawable.saanjh_logo);

            /**
             * Pass your payment options to the Razorpay Checkout as a JSONObject
             */
            checkout.open(RozarPaymentActivity.this, payload);
        }


    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Handle success and return the result to the caller
        Intent resultIntent = new Intent();
        resultIntent.putExtra("payment_status", "SUCCESS");
        resultIntent.putExtra("razorpay_payment_id", paymentData.getPaymentId());
        resultIntent.putExtra("order_id", paymentData.getOrderId());
        resultIntent.putExtra("signature", paymentData.getSignature());
        // The payment id, order id and signature extras give the caller what it needs to verify
        // the payment with the server.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onPaymentError(int errorCode, String errorDesc, PaymentData paymentData) {
        // Handle error and return the result to the caller
        String code=new String();
        String desc=new String();
        // The four known Checkout codes get fixed messages and leave code empty. Any other code
        // reads error.code and error.description from the response data; if code is found but
        // description is missing, code keeps the value just read while desc falls back to the
        // generic message.
        switch (errorCode) {
            case Checkout.NETWORK_ERROR:
                desc="Network error! Please check your internet connection.";
                break;
            case Checkout.INVALID_OPTIONS:
                desc="Invalid payment options. Please contact support.";
                break;
            case Checkout.PAYMENT_CANCELED:
                desc="Payment canceled by user.";
                break;
            case Checkout.TLS_ERROR:
                desc="TLS Error! Please update your device.";
                break;
            default:
                try{
                    JSONObject jsonObject=paymentData.getData().getJSONObject("error");
                    code= jsonObject.getString("code");
                    desc=jsonObject.getString("description");
                } catch (JSONException e) {
                    desc = "An Unknown error occurred!!";
                    e.printStackTrace();
                }
                break;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("payment_status", "FAILED");
        resultIntent.putExtra("code", code);
        resultIntent.putExtra("description", desc);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
