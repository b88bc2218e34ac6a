/*
 * Gathers server base addresses, payment keys and response key names in one place. Each static
 * getter picks the staging or production value by calling EnvironmentConfig.isStaging() at the
 * time of the call, so a change in that setting takes effect on the next call without any cached
 * copy.
 */
package com.bravevex.sanjh;

import android.content.Context;

import com.bravevex.sanjh.ConfigFiles.EnvironmentConfig;

public interface Constants {
    //Staging Api
    String str_api_staging = "http://203.0.113.10:8080";
    //Production Api
    String str_api = "https://app.portal-host.example:7071";
    //Staging Payment Api
    String pay_api_staging = "https://staging.portal-host.example:9098";
    //Production Payment Api
    String pay_api = "https://pay.portal-host.example";

    int REQUEST_NO_INTERNET = 1501;

    String ROZAR_KEY_STAG = "RAZORPAY_TEST_KEY_PLACEHOLDER";
    String ROZAR_KEY_PROD = "RAZORPAY_LIVE_KEY_PLACEHOLDER";

    /**
     * String keys for the status, error and payment fields that callers read from responses.
     */
    interface KEYS{
        String STATUS = "status";
        String CODE = "code";
        String REASON = "description";
        String ERROR = "error";
        String ORDER_ID = "order_id";
        String RAZORPAY_PAYMENT_ID = "razorpay_payment_id";
        String SIGNATURE = "signature";
        String PAY_STATUS = "payment_status";
    }

    /**
     * Returns the staging or live payment key according to the current environment.
     */
    static String getRazorPayAPIKey(){
        return (EnvironmentConfig.isStaging()) ? ROZAR_KEY_STAG : ROZAR_KEY_PROD;
    }

    static String getBaseUrl(){
        return EnvironmentConfig.isStaging() ? str_api_staging : str_api;
    }

    static String getPaymentBaseUrl(){
        return EnvironmentConfig.isStaging() ? pay_api_staging : pay_api;
    }

    /**
     * Builds base + getPath() + "/Forms/". Because getPath() returns "/Citizen_apis", this gives
     * the same string as getServer_ipV1().
     */
    static String getServer_ip(){
        return (EnvironmentConfig.isStaging() ? str_api_staging : str_api) + getPath() + "/Forms/";
    }

    static String getServer_ipV1(){
        return (EnvironmentConfig.isStaging() ? str_api_staging : str_api)+"/Citizen_apis/Forms/";
    }

    static String getPath(){
        return "/Citizen_apis";
    }
    /**
     * Unlike the getters above, these two read addresses from string resources, so they need a
     * Context, and the values come from the app's resource files.
     */
    static String getIPAddress(Context context){
        return  (EnvironmentConfig.isStaging())?context.getResources().getString(R.string.ipaddress_staging):context.getResources().getString(R.string.ipaddress);
    }

    static String getIPAddress1(Context context){
        return (EnvironmentConfig.isStaging())?context.getResources().getString(R.string.ipaddress1_staging):context.getResources().getString(R.string.ipaddress1);
    }
}
