/*
 * Lets the user describe a problem with one application and sends it to the portal. The service
 * name and application id come from the Intent extras and are shown on screen. They are sent back
 * unchanged, with the typed issue and the registered mobile, by sendReport as one GET request. The
 * screen closes after a confirmed report and stays open, with a toast, otherwise.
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
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Reports a problem with one application (extras "service_name" and "uid") to the portal.
 */
public class Report extends ActivityBase {

    /**
     * Read once from the Intent in onCreate and sent unchanged with every report.
     */
    String service_name, uid;
    EditText issue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(R.string.report_title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        service_name = getIntent().getStringExtra("service_name");
        uid = getIntent().getStringExtra("uid");
        ((TextView) findViewById(R.id.service_name)).setText(service_name);
        ((TextView) findViewById(R.id.uid)).setText(uid);
        issue = findViewById(R.id.u_issue);
        Button send = findViewById(R.id.btnProceed);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The issue is the only field the user types, so it is the only one that is
                // checked.
                if (issue.getText().toString().trim().isEmpty()) {
                    issue.setError(Html.fromHtml("<font color='red'>Please Specify the Problem!!</font>"));
                } else if (Utilities.hasConnection(context)) {
                    sendReport(issue.getText().toString().trim());
                } else {
                    Toast.makeText(context, "No Internet Connection!!!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the progress dialog, sends service_name, uid, the registered mobile and the trimmed
     * issue to Api_Links.reportUrl, and dismisses the dialog in both callbacks.
     */
    void sendReport(String problem) {
        showProgressDialog();
        RequestParams rp = new RequestParams();
        rp.put("service_name", service_name);
        rp.put("uid", uid);
        // This endpoint takes the mobile as "mobile_no", where the query form uses "mobile".
        rp.put("mobile_no", AppLockerPreference.getInstance(context).getM_reg());
        rp.put("issue", problem);
        new AsyncHttpClient().get(Api_Links.reportUrl, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    // This endpoint reports success through a "result" key, compared in any letter
                    // case. A non-JSON reply or a missing key throws, and ends at the failure
                    // toast.
                    if (new JSONObject(response).getString("result").equalsIgnoreCase("Success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        // The confirmation repeats the application id taken from the Intent.
                        builder.setMessage("Your Problem is Reported for ID No: " + uid);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.create().show();
                        // Returning keeps the "Not Reported" toast from following a successful
                        // report.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Problem is Not Reported, Please Try Again!!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                dismissProgressDialog();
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
