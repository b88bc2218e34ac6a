/*
 * Activity shown after a missing-passport payment. It reads the payment details from the launching
 * intent, shows the passport ID with a note, and reports the result to the server right away.
 * Until the server answers with result Success, the Continue button is set to send the report
 * again. Once it does, Continue opens MissingPassportList and closes this screen. Each failed path
 * of updateMissingPassportPaymentStatus goes through retryOnContinue to set up that retry.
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

public class MissingPassportPaymentSuccessActivity extends ActivityBase {
    TextView title;
    String merchant_txn_no, mobile, result, module_id, module_name, passport_id, date, email;
    ProgressDialog progDialog;
    Context context;
    Button continueButton;
    String server_ip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_passport_payment_success);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        try {
            continueButton = findViewById(R.id.btn_continue);
            title = findViewById(R.id.title_success);
            Intent i = getIntent();
            merchant_txn_no = i.getStringExtra("merchant_txn_no");
            // The mobile number arrives under the key str_mobile but is sent to the server as
            // mobile.
            mobile = i.getStringExtra("str_mobile");
            result = i.getStringExtra("result");
            module_id = i.getStringExtra("module_id");
            module_name = i.getStringExtra("module_name");
            passport_id = i.getStringExtra("passport_id");
            email = i.getStringExtra("email");
            date = i.getStringExtra("date");
            // Built from two string resources with the passport ID between them and a line break
            // before the note. For example, ID 45 gives the title text, a space, 45, a newline,
            // then the note.
            title.setText(getResources().getString(R.string.passport_success_title) + " " + passport_id + "\n" + getResources().getString(R.string.passport_payment_note));
            // Runs once when the screen is created; later attempts come only from Continue.
            updateMissingPassportPaymentStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends all eight intent values as query parameters of a GET. The progress dialog can't be
     * cancelled, so Continue can't be pressed again while a request is running. Without a
     * connection nothing is sent, and Continue is set to retry.
     */
    public void updateMissingPassportPaymentStatus() {
        if (Utilities.hasConnection(getBaseContext())) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            RequestParams params = new RequestParams();
            params.put("merchant_txn_no", merchant_txn_no);
            params.put("mobile", mobile);
            params.put("result", result);
            params.put("passport_id", passport_id);
            params.put("date", date);
            params.put("module_id", module_id);
            params.put("module_name", module_name);
            params.put("email", email);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.updateMissingPassportPaymentStatusUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a result of Success, in any letter case, replaces the retry
                        // listener with one that moves on; any other value keeps Continue in retry
                        // mode.
                        if (jsonObject.getString("result").equalsIgnoreCase("Success")) {
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the list again so it reloads statuses, and finishes
                                    // this screen so back doesn't return to it.
                                    Intent intent = new Intent(MissingPassportPaymentSuccessActivity.this, MissingPassportList.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            retryOnContinue("Unable to update payment status. Press continue to try again.");
                        }
                    } catch (Exception e) {
                       // Unreadable JSON or a missing result key is handled like a non-Success
                       // answer.
                       e.printStackTrace();
                       retryOnContinue("Unable to update payment status. Press continue to try again.");
                    }
                }

                @Override
                public void onFailure(int statusCode ,Throwable error, String content) {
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
                    // Passes null because a status-specific toast was already shown just above.
                    retryOnContinue(null);
                }
            });
        } else {
            retryOnContinue("Device is not connected to Internet. Connect and press continue to try again.");
        }
    }

    // Continue sends the payment status again; it leads on only once the server answers Success.
    void retryOnContinue(String message) {
        if (message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        // Replaces any earlier listener, so each call leaves exactly one retry action on the
        // button.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMissingPassportPaymentStatus();
            }
        });
    }
}
