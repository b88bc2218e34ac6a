/*
 * Sends a user's question to the portal. The send button checks the form in a fixed order and
 * stops at the first problem. Once every check passes and there is a connection, sendQuery sends
 * the fields with the registered mobile as one GET request. The reply decides whether the screen
 * closes behind a confirmation or stays open with a toast.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Sends a query about a service (subject, details and an optional e-mail address) from the
 * registered mobile number to the portal, which mails it on.
 */
public class Query_Form_Activity extends ActivityBase {

    /**
     * Subject and query are required; the e-mail address is optional.
     */
    EditText subject, query, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_form_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Query Form");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subject = findViewById(R.id.text_subject);
        query = findViewById(R.id.tell_usmore);
        email = findViewById(R.id.email);
        Button send = findViewById(R.id.button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_email = email.getText().toString().trim();
                // Each branch flags at most one field, so a single tap reports one problem,
                // checked in the order subject, query and then e-mail.
                if (subject.getText().toString().trim().isEmpty()) {
                    subject.setError(Html.fromHtml("<font color='red'>Please Enter the Subject!!</font>"));
                } else if (query.getText().toString().trim().isEmpty()) {
                    query.setError(Html.fromHtml("<font color='red'>Please Enter your Query!!</font>"));
                } else if (!str_email.isEmpty() && !Validation.email_Validation(str_email)) {
                    email.setError(Html.fromHtml("<font color='red'>Please Enter Valid Email Id!!</font>"));
                } else if (Utilities.hasConnection(context)) {
                    sendQuery(subject.getText().toString().trim(), query.getText().toString().trim(), str_email);
                } else {
                    Toast.makeText(context, "No Internet Connection!!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the progress dialog, sends the fields and the registered mobile as query parameters of
     * one GET to Api_Links.complaint_mail, and dismisses the dialog in both the success and the
     * failure callback.
     */
    void sendQuery(String str_subject, String str_query, String str_email) {
        showProgressDialog();
        RequestParams rp = new RequestParams();
        // The sender is identified by the mobile number stored in AppLockerPreference, not by
        // anything typed on this screen.
        rp.put("mobile", AppLockerPreference.getInstance(context).getM_reg());
        rp.put("email", str_email);
        rp.put("subject", str_subject);
        rp.put("query", str_query);
        new AsyncHttpClient().get(Api_Links.complaint_mail, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    // Only a JSON reply whose "status" equals "success" in any letter case counts
                    // as sent. A reply that is not JSON or has no "status" key throws, and is
                    // treated as not sent.
                    if (new JSONObject(response).getString("status").equalsIgnoreCase("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The dialog cannot be dismissed any other way, so the screen closes only
                        // through its Ok button.
                        builder.setCancelable(false);
                        builder.setMessage("Your Query is Submitted Successfully!!");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.create().show();
                        // Returning here is what keeps the "Not Submitted" toast below from
                        // showing after a successful send.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Query is Not Submitted, Please Try Again!!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                dismissProgressDialog();
                // Reached when the request itself fails, as opposed to a reply the code cannot
                // accept.
                Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
