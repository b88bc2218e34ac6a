/*
 * Takes a UID, checks for a network and runs the lookup on a background task behind a
 * non-cancelable progress dialog. doSomeWork posts the UID, parses the JSON reply into the str_
 * fields and sets str_chk. onPostExecute then either copies those fields into the matching
 * TextViews and hides the keyboard, or hides the table and explains the failure. The fields and
 * str_chk are written on the worker thread and read by onPostExecute only after doInBackground has
 * returned.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Looks up a civil verification by the UID typed in and fills the detail table, as
 * Military_Status_Layout does for military verifications. The table stays hidden until a lookup
 * succeeds.
 */
public class Civil_Status_Layout extends ActivityBase {
    LinearLayout civilstatus_detail_table;
    Button btn_submit;
    ProgressDialog progDialog;
    EditText txt_uid;
    RelativeLayout mainLayout;
    /**
     * Filled by doSomeWork in this order. A reply that fails on a later key leaves the earlier
     * fields overwritten, but they are displayed only after a full success.
     */
    String str_reffrom, str_regdate, str_refno, str_refdate, str_iodetail, str_ioduedate, str_psocstatus, str_cpscstatus, str_dispatch;
    TextView txtref_from, txtregdate, txtrefno, txtrefdate, txtiodetail, txtioduedate, txtpsocstatus, txtcpscstatus, txtdispatch;
    /**
     * Holds one of three values: "Success"; "Error" when the reply could not be parsed or lacked a
     * key; "Unsuccess" for no connection or an empty reply.
     */
    private String str_chk = "Unsuccess";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.civil_status_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.civil);

        btn_submit = (Button) findViewById(R.id.civilstatusSubmitBtn);
        civilstatus_detail_table = (LinearLayout) findViewById(R.id.tablecivilstatusdetail);
        civilstatus_detail_table.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.civilmymainlayout);
        txt_uid = (EditText) findViewById(R.id.civilstatusuid);
        txtref_from = (TextView) findViewById(R.id.txtcivilreffrom);
        txtregdate = (TextView) findViewById(R.id.civiltxtregview);
        txtrefno = (TextView) findViewById(R.id.civiltxtrefnodata);
        txtrefdate = (TextView) findViewById(R.id.civiltxtrefdatedata);
        txtiodetail = (TextView) findViewById(R.id.civiltxtiodata);
        txtioduedate = (TextView) findViewById(R.id.civiltxtioduedatedata);
        txtpsocstatus = (TextView) findViewById(R.id.civiltxtpsocstatusdata);
        txtcpscstatus = (TextView) findViewById(R.id.civiltxtcpscstatusdata);
        txtdispatch = (TextView) findViewById(R.id.civiltxtdispatchdetail);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty UID is refused with a red error on the field and no request is made.
                if (txt_uid.getText().length() == 0) {
                    txt_uid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
                    txt_uid.requestFocus();
                } else {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // With no active network the dialog only informs; its Ok button just closes
                    // it.
                    if (conMgr.getActiveNetworkInfo() == null) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("No Internet Connection!!!!");
                        alertDialog.setCancelable(false);
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.setMessage("Your Internet Connection Lost!!!");
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.create().show();
                    } else {
                        // Final local so the anonymous task can capture it; later edits to the
                        // text field do not change the running lookup.
                        final String str_uid = txt_uid.getText().toString();
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                progDialog = new ProgressDialog(context);
                                progDialog.setMessage("Please wait.");
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                doSomeWork(str_uid);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                progDialog.dismiss();
                                if (str_chk.equals("Success")) {
                                    // Hides the soft keyboard so it does not cover the table that
                                    // is about to be shown.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                                    civilstatus_detail_table.setVisibility(View.VISIBLE);
                                    txtref_from.setText(str_reffrom);
                                    txtregdate.setText(str_regdate);
                                    txtrefno.setText(str_refno);
                                    txtrefdate.setText(str_refdate);
                                    txtiodetail.setText(str_iodetail);
                                    txtioduedate.setText(str_ioduedate);
                                    txtpsocstatus.setText(str_psocstatus);
                                    txtcpscstatus.setText(str_cpscstatus);
                                    txtdispatch.setText(str_dispatch);
                                } else {
                                    // Hidden again so details from an earlier successful UID are
                                    // not left on screen beside the error toast.
                                    civilstatus_detail_table.setVisibility(View.GONE);
                                    // "Error" gives the parse message. "Unsuccess" (no connection,
                                    // or a null, empty or "{}" reply) is reported as an unknown
                                    // UID.
                                    Toast.makeText(context, str_chk.equals("Error") ? "Unable to read server response!!" : "UID Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
            }
        });
    }

    /**
     * Posts the UID to civil_status and reads the reply into the str_ fields; str_chk becomes
     * "Success" only when every key was read.
     */
    private void doSomeWork(String str_uid) {
        // Reset on every lookup so a previous "Success" cannot carry over into a failed one.
        str_chk = "Unsuccess";
        if (Utilities.hasConnection(context)) {
            // Uri.encode percent-encodes the UID, so "AB 12" is sent as uid=AB%2012.
            String response = ServiceHandler.execute_query("uid=" + Uri.encode(str_uid), Api_Links.civil_status);
            // The whole reply is written to the debug log.
            Log.d("Response: ", "> " + response);
            // A null, empty or "{}" reply counts as no record and leaves str_chk at "Unsuccess".
            if (response != null && !response.equals("") && !response.equals("{}")) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // getString throws JSONException for a missing key, which lands in the catch
                    // below; non-string values come back as their text form.
                    str_reffrom = jobj.getString("cprc_ref_from");
                    str_regdate = jobj.getString("reg_date");
                    str_refno = jobj.getString("cprc_ref_no");
                    str_refdate = jobj.getString("cprc_ref_date");
                    str_iodetail = jobj.getString("io_details");
                    str_ioduedate = jobj.getString("ioduedate");
                    str_psocstatus = jobj.getString("psoc_status");
                    str_cpscstatus = jobj.getString("cpsc_status");
                    str_dispatch = jobj.getString("dispatch_details");
                    str_chk = "Success";
                } catch (Exception e) {
                    // Also reached when the reply is not JSON at all, so such a reply gives
                    // "Error" rather than a crash.
                    Log.e("Civil_Status_Layout", "Response parse error", e);
                    str_chk = "Error";
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
