/*
 * Records a finished payment on the server and controls the way on to the lost article list.
 * onCreate reads the transaction details from intent extras, shows the title with the report date,
 * and at once runs doSomeWork_payment on a background task behind a progress dialog. That method
 * sets the shared str_chk_insert flag to "Success" only when the reply parses as JSON with status
 * "success". Continue moves on when the flag is set; otherwise it resends the details and, if that
 * succeeds, clicks itself again.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class payment_success_activity extends ActivityBase {


    Button btn_continue;
    TextView txt_tittle;
    ProgressDialog progDialog;
    Context context;

    private int progressBarStatus = 0;

    /**
     * str_chk_insert starts empty, is set only by doSomeWork_payment and never cleared, so once
     * the server confirms, every later check passes.
     */
    String str_chk_insert = "", merchand_code = "", server_ip = "", str_mobile = "";
    String result = "", module_id = "", module_name = "", str_lrid = "", str_email = "", str_lrdate = "",
            merchant_txn_no = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        try {
            txt_tittle = (TextView) findViewById(R.id.title_success);
            btn_continue = (Button) findViewById(R.id.btn_continue);
            Intent in = getIntent();
            merchant_txn_no = in.getStringExtra("merchant_txn_no");
            str_mobile = in.getStringExtra("str_mobile");
            result = in.getStringExtra("result");
            module_id = in.getStringExtra("module_id");
            module_name = in.getStringExtra("module_name");
            str_lrid = in.getStringExtra("lrid");
            str_email = in.getStringExtra("email");
            str_lrdate = in.getStringExtra("lrdate");
            // The title joins the tittle string, the report date and, on a second line, the
            // payment note.
            txt_tittle.setText(getResources().getString(R.string.tittle) + " " + str_lrdate + "\n" + getResources().getString(R.string.payment_note));
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    progDialog = new ProgressDialog(context);
                    progDialog.setMessage("Please wait.");
                    progDialog.setCancelable(false);
                    progDialog.setIndeterminate(true);
                    progDialog.show();
                    progressBarStatus = 0;

                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {

                        progressBarStatus = doSomeWork_payment();

                        Thread.sleep(500);
                    } catch (InterruptedException e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    // Example: a reply {"status":"success"} sets the flag and no toast appears;
                    // {"status":"Success"} does not, because the status test is case-sensitive
                    // even though this one is not.
                    if (!str_chk_insert.equalsIgnoreCase("Success")) {
                        Toast.makeText(context, "Unable to update payment status. Press continue to try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute((Void[]) null);
            btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (str_chk_insert.equalsIgnoreCase("Success")) {
                        Intent in = new Intent(payment_success_activity.this, LostArticleListActivity.class);
                        startActivity(in);
                        finish();
                    } else {
                        // The payment status is sent again; Continue leads on once the server has it.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // This retry shows no progress dialog, so the button stays usable
                                // and repeated taps each start another request.
                                doSomeWork_payment();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (str_chk_insert.equalsIgnoreCase("Success")) {
                                    // Re-enters the click handler, which now finds the flag set
                                    // and opens LostArticleListActivity.
                                    btn_continue.performClick();
                                } else {
                                    Toast.makeText(context, "Unable to update payment status. Press continue to try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("Payment Success Activity Error " + e);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window; clearing the field makes
        // onPostExecute skip its dismiss if the task finishes after the activity is gone.
        if (progDialog != null) {
            progDialog.dismiss();
            progDialog = null;
        }
        super.onDestroy();
    }

    private int doSomeWork_payment() {
        // Without a connection nothing is sent and the flag keeps its value; the result is always
        // 100 whatever happens.
        if (Utilities.hasConnection(getBaseContext())) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // Each value is percent-encoded, so a module name of Lost Article travels as
            // Lost%20Article.
            String params = "merchant_txn_no=" + Uri.encode(merchant_txn_no) + "&str_mobile=" + Uri.encode(str_mobile)
                    + "&result=" + Uri.encode(result) + "&str_lrid=" + Uri.encode(str_lrid) + "&str_lrdate=" + Uri.encode(str_lrdate)
                    + "&module_name=" + Uri.encode(module_name) + "&module_id=" + Uri.encode(module_id) + "&c_email=" + Uri.encode(str_email);
            System.out.println(Api_Links.update_query_for_payment + "?" + params);
            String json_query = ServiceHandler.execute_query(params, Api_Links.update_query_for_payment);
            Log.d("Response: ", "> " + json_query);
            // A null reply or the literal "Error" skips parsing and leaves the flag unset.
            if (json_query != null) {
                try {
                    if (!json_query.equals("Error")) {
                        JSONObject jsonObj = new JSONObject(json_query);
                        // A reply without a status key throws JSONException, which is logged and
                        // leaves the flag unset.
                        String status = jsonObj.getString("status");
                        if (status.equals("success")) {
                            str_chk_insert = "Success";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return 100;
    }
}
