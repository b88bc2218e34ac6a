/*
 * After a domestic helper payment, shows the application id, reports the payment to the server,
 * then lets the user continue to the main tabs. onCreate reads the payment details from the
 * launching Intent into fields, sets the title and calls updateDomesticVerificationPaymentStatus,
 * which sends those details as request parameters. The continue button has no action until that
 * call either gets a "Success" result or finds no connection. In the no-connection case, pressing
 * the button repeats the call.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class DomesticVerificationPaymentSuccessActivity extends ActivityBase {

    /**
     * Set to this activity in onCreate before any dialog is built from it.
     */
    Context context;

    /**
     * All filled from Intent extras in onCreate, and a missing extra leaves its field null. The
     * mobile number arrives under the key str_mobile.
     */
    String result, merchant_txn_no, mobile, date, module_id, module_name, domestic_id, email;

    ProgressDialog progDialog;
    Button continueButton;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_verification_payment_success);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = DomesticVerificationPaymentSuccessActivity.this;
        // Any exception while reading the Intent or setting the title is only printed, and the
        // status update is then never sent.
        try {
            continueButton = (Button) findViewById(R.id.btn_continue);
            title = (TextView) findViewById(R.id.title_success);

            Intent intent = getIntent();
            merchant_txn_no = intent.getStringExtra("merchant_txn_no");
            mobile = intent.getStringExtra("str_mobile");
            result = intent.getStringExtra("result");
            module_id = intent.getStringExtra("module_id");
            module_name = intent.getStringExtra("module_name");
            domestic_id = intent.getStringExtra("domestic_id");
            email = intent.getStringExtra("email");
            date = intent.getStringExtra("date");

            // The title is the success text, a space, the domestic id, a line break, then the
            // payment note.
            title.setText(getResources().getString(R.string.domestic_success_title) + " " + domestic_id + "\n" + getResources().getString(R.string.domestic_payment_note));
            updateDomesticVerificationPaymentStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDomesticVerificationPaymentStatus() {
        // Offline, no request is made; the else branch below turns the continue button into a
        // retry.
        if (Utilities.hasConnection(getBaseContext())) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            // Each call makes a new client and progress dialog, so each retry is an independent
            // request.
            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params = new RequestParams();
            params.put("merchant_txn_no", merchant_txn_no);
            params.put("mobile", mobile);
            params.put("result", result);
            params.put("domestic_id", domestic_id);
            params.put("date", date);
            params.put("module_id", module_id);
            params.put("module_name", module_name);
            params.put("email", email);

            // Sent as a GET, so all eight values travel in the query string.
            client.get(Api_Links.updateDomesticVerificationPaymentStatusUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Response", response);
                    try {
                        // A reply that is not JSON or lacks "result" throws and shows the
                        // server-error toast. Any result other than Success, compared ignoring
                        // case, leaves the button without an action and shows nothing.
                        JSONObject jsonObject = new JSONObject(response);
                        // The continue button only works once the server has recorded the payment
                        if (jsonObject.getString("result").equalsIgnoreCase("Success")) {
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the main tabs for the domestic helper type and
                                    // finishes this screen so Back does not return to it.
                                    Intent intent1 = new Intent(DomesticVerificationPaymentSuccessActivity.this, Main_tab_layout.class);
                                    intent1.putExtra("VER_TYPE", VerificationType.DOMESTIC_HELPER_VERIFICATION);
                                    startActivity(intent1);
                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    // 404 and 500 get their own messages; every other status shares the generic
                    // one.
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
        } else {
            Toast.makeText(getApplicationContext(), "Device is not connected to Internet. Connect and press continue to try again.", Toast.LENGTH_LONG).show();
            // Replaces any earlier listener; each press reruns this method, which checks the
            // connection again.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDomesticVerificationPaymentStatus();
                }
            });
        }
    }
}
