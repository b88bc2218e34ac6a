package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the gateway SDK's Checkout, with just the members the app calls. The real one
 * contacts the gateway's and other outside hosts before it opens its payment screen; none can be
 * reached from here, so every payment opened through this one ends as not done: the activity
 * that opened it is told NETWORK_ERROR, as the real SDK tells it when the gateway is out of reach.
 */
public class Checkout {
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;
    public static final int PAYMENT_CANCELED = 0;
    public static final int TLS_ERROR = 6;

    private String key;

    public static void preload(Context context) {
    }

    public final void setKeyID(String key) {
        this.key = key;
    }

    public final void setImage(int image) {
    }

    public final void open(final Activity activity, final JSONObject options) {
        if (key == null || key.isEmpty()) {
            throw new RuntimeException("Please set your Razorpay API key in AndroidManifest.xml");
        }
        if (options == null || options.length() == 0) {
            throw new RuntimeException("Checkout options cannot be null or empty");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof PaymentResultWithDataListener) {
                    ((PaymentResultWithDataListener) activity).onPaymentError(NETWORK_ERROR,
                            "Network error", new PaymentData(options.optString("order_id", null)));
                }
            }
        });
    }
}
