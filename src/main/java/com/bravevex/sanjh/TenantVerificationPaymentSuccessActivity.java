/*
 * Shows the outcome screen after a tenant verification payment and reports that payment to the
 * server. onCreate copies the transaction number, mobile, result, module, tenant id, email and
 * date from the launching Intent into fields, shows the tenant id in the title, then sends them in
 * a GET request. The Continue button is wired inside the response handler. It retries the request
 * until the server answers with a result of Success, then opens Tenant_Verification_List and
 * closes this screen.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class TenantVerificationPaymentSuccessActivity extends ActivityBase {
    String server_ip = "";
    ProgressDialog progDialog;
    Button continueButton;TextView title;

    /**
     * Filled once in onCreate from Intent extras and sent unchanged on every retry; a missing
     * extra leaves its field null.
     */
    String merchant_txn_no, mobile, result, tenant_id, module_id, module_name, date, email;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_verification_payment_success);
        // 1 is the platform's portrait orientation value, so this screen stays in portrait.
        setRequestedOrientation(1);
        context=this;
        // Any exception during setup is only printed; if it occurs before the last call, no status
        // request is sent.
        try {
            continueButton=(Button)findViewById(R.id.btn_continue);
            title=(TextView)findViewById(R.id.title_success);
            Intent intent = getIntent();
            merchant_txn_no = intent.getStringExtra("merchant_txn_no");
            mobile = intent.getStringExtra("str_mobile");
            result = intent.getStringExtra("result");
            module_id = intent.getStringExtra("module_id");
            module_name = intent.getStringExtra("module_name");
            tenant_id= intent.getStringExtra("tenant_id");
            email= intent.getStringExtra("email");
            date = intent.getStringExtra("date");
            // A missing tenant_id extra shows as the text null, because string concatenation
            // converts null that way.
            title.setText(getResources().getString(R.string.tenant_success_title)+" "+tenant_id +"\n" +getResources().getString(R.string.tenant_payment_note));
            updateTenantVerificationPaymentStatus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateTenantVerificationPaymentStatus() {

        if (Utilities.hasConnection(getBaseContext())) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            // Not cancelable, so the user cannot dismiss it while a request is in flight; both
            // response callbacks dismiss it.
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            server_ip = context.getResources().getString(R.string.ipaddress);
            server_ip = "https://" + server_ip + "/Citizen_apis/SaanjhWS/TenantVerification/updateTenantVerificationPaymentStatus";

            RequestParams params = new RequestParams();
            params.put("merchant_txn_no", merchant_txn_no);
            params.put("mobile", mobile);
            params.put("result", result);
            params.put("tenant_id", tenant_id);
            params.put("date", date);
            params.put("module_id", module_id);
            params.put("module_name", module_name);
            params.put("email", email);


            AsyncHttpClient client = new AsyncHttpClient();
            // 60 * 1000 milliseconds gives a 60-second timeout.
            client.setTimeout(60 * 1000);
            client.get(server_ip, params, new AsyncHttpResponseHandler() {
                public void onSuccess(String serverResponse) {
                    if (progDialog != null)
                        progDialog.dismiss();
                    Log.d("Response", serverResponse);
                    // The retry listener is installed before parsing. Any reply other than
                    // Success, including one that fails to parse, leaves Continue resending the
                    // same request.
                    continueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateTenantVerificationPaymentStatus();
                        }
                    });
                    try {
                        JSONObject jsonObj = new JSONObject(serverResponse);
                        // getString throws when the reply has no result key, which lands in the
                        // catch below; the comparison ignores case, so SUCCESS also counts.
                        if (jsonObj.getString("result").equalsIgnoreCase("Success")) {
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Replaces the retry listener; finish() removes this screen so
                                    // Back from the list does not return to it.
                                    Intent intent = new Intent(TenantVerificationPaymentSuccessActivity.this, Tenant_Verification_List.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "Unable to update payment status. Press Continue to try again.", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to update payment status. Press Continue to try again.", Toast.LENGTH_LONG).show();
                    }
                }

                // This path sets no click listener, so Continue keeps whichever listener an
                // earlier response installed. Codes 404 and 500 get their own messages and any
                // other code gets the general one.
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if (statusCode == 404) {
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                    Log.d("Error", "Error");
                }
            });
        }

    }
}
