/*
 * Runs a lookup screen with two fields: it checks the UID and mobile number, then fetches a record
 * from the server on a background task and shows its fields in a table that starts hidden. The
 * submit handler copies the two inputs into str_uid and str_mobile before the task starts.
 * doSomeWork then runs on the background thread, posts the query to Api_Links.nocpetrolpump_status
 * and parses the JSON reply. It writes the eleven str_ fields and str_chk, and onPostExecute reads
 * them on the UI thread. Because these fields are shared between the threads, str_chk is reset at
 * the start of every lookup so that a previous result cannot decide the new one.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

public class Noc_Petrol_Layout extends ActivityBase  {

    Button btn_submit;
    EditText txt_uid,txt_mobile;
    TextView txtfileno,txtregdate,txtregat,txtduedate,txtiodetail,txtioduedate,txtpsocstatus,txtcpscstatus,txtdispatch,txtappname,txtpsname;
    RelativeLayout mainLayout;
    ProgressDialog progDialog;
    LinearLayout nocpetrol_detail_table;
    /**
     * Receives the value returned by doSomeWork, which is 100 on every path.
     */
    private int progressBarStatus = 0;
    protected ProgressBar mProgressBar;
    private Context context;
    String str_uid,str_mobile;
    String str_fileno,str_regdate,str_regat,str_duedate,str_iodetail,str_ioduedate,str_psocstatus,str_cpscstatus,str_dispatch,str_appname,nocpetroltxtpsnamedata;
    /**
     * Static, so it is shared by every instance of this screen; it is read from R.string.ipaddress
     * in onCreate and read again inside doSomeWork.
     */
    private static String server_ip;
    /**
     * Holds one of three values: "Unsuccess", "Success" or "Error". It is written on the
     * background thread and read in onPostExecute to choose between filling the table and showing
     * a toast.
     */
    private String str_chk = "Unsuccess";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noc_petrol_layout);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Everything in setup runs inside one try, so an exception stops the remaining steps and
        // is only printed; any listeners after the failing step are never attached.
        try {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.petrol);
            // permitAll turns off every StrictMode thread-policy check for the calling thread,
            // which is the main thread here.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            server_ip = getResources().getString(R.string.ipaddress);
            btn_submit = (Button) findViewById(R.id.nocpetrolSubmitBtn);
            nocpetrol_detail_table = (LinearLayout) findViewById(R.id.tablenocpetroldetail);
            // The table stays hidden until a lookup ends with str_chk equal to "Success".
            nocpetrol_detail_table.setVisibility(View.GONE);
            mainLayout = (RelativeLayout)findViewById(R.id.nocpetrolmymainlayout);
            txt_uid = (EditText)findViewById(R.id.nocpetroluid);
            txt_mobile = (EditText)findViewById(R.id.nocpetrol_u_mobile);
            txtfileno = (TextView)findViewById(R.id.txtnocpetrolfileno);
            txtregdate = (TextView)findViewById(R.id.nocpetroltxtregview);
            txtregat = (TextView)findViewById(R.id.nocpetrolregat);
            txtduedate = (TextView)findViewById(R.id.nocpetroltxtduedatedata);
            txtiodetail = (TextView)findViewById(R.id.nocpetroltxtiodata);
            txtioduedate = (TextView)findViewById(R.id.nocpetroltxtioduedatedata);
            txtpsocstatus = (TextView)findViewById(R.id.nocpetroltxtpsocstatusdata);
            txtcpscstatus = (TextView)findViewById(R.id.nocpetroltxtcpscstatusdata);
            txtdispatch = (TextView)findViewById(R.id.nocpetroltxtdispatchdetail);
            txtappname = (TextView)findViewById(R.id.txtappnamedata);
            txtpsname = (TextView)findViewById(R.id.nocpetroltxtpsnamedata);
            // This watcher only clears the UID error once the field has text. The "required" error
            // itself is set only by the submit handler.
            txt_uid.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (txt_uid.getText().length() > 0)
                        txt_uid.setError(null);
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            txt_mobile.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Validation runs on every edit, but the result is applied only while the
                    // field is non-empty, so emptying the field keeps whatever error it last had.
                    Boolean chk = Validation.mobile_Validation(txt_mobile.getText().toString());
                    if (txt_mobile.getText().length() != 0) {
                        if (chk == false)
                            txt_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
                        if (chk == true)
                            txt_mobile.setError(null);
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The checks run in order: an empty UID, then a mobile number shorter than 10
                    // characters, then any error still left by the mobile watcher. For example,
                    // "98765" has length 5, so it fails with "Mobile Number is Required"; an
                    // 11-digit entry passes the length check and is then stopped only if the
                    // watcher marked it invalid.
                    if (txt_uid.getText().length() == 0) {
                        txt_uid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
                        txt_uid.requestFocus();
                    } else if (txt_mobile.getText().length() < 10) {
                        txt_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
                        txt_mobile.requestFocus();
                    } else if (txt_mobile.getError() != null) {
                        Toast.makeText(context, "Clear Errors in Mobile Number!!", Toast.LENGTH_SHORT).show();
                        txt_mobile.requestFocus();
                    } else {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                        // getActiveNetworkInfo returns null when there is no default network. In
                        // that case no request is made, and the dialog's Ok button only dismisses
                        // it.
                        if (activeNetwork == null) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(Noc_Petrol_Layout.this);
                            dialog.setTitle("No Internet Connection!!!!");
                            dialog.setCancelable(false);
                            dialog.setIcon(R.drawable.alert);
                            dialog.setMessage("Your Internet Connection Lost!!!");
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog alert = dialog.create();
                            alert.show();

                        } else {
                            // The inputs are copied to fields on the UI thread here, so the
                            // background work reads these strings instead of the views.
                            str_uid = txt_uid.getText().toString();
                            str_mobile = txt_mobile.getText().toString();
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected void onPreExecute() {
                                    // The dialog cannot be cancelled, which blocks input until
                                    // onPostExecute dismisses it after the lookup.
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
                                        // The extra 500 ms sleep keeps the dialog up for at least
                                        // half a second after the work. If the thread is
                                        // interrupted, the fields stay as doSomeWork left them.
                                        progressBarStatus = doSomeWork();
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equals("Success")) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            // The keyboard is hidden through the main layout's
                                            // window token, so the table is not covered.
                                            imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                                            nocpetrol_detail_table.setVisibility(View.VISIBLE);

                                            txtfileno.setText(str_fileno);
                                            txtregdate.setText(str_regdate);
                                            txtregat.setText(str_regat);
                                            txtduedate.setText(str_duedate);
                                            txtiodetail.setText(str_iodetail);
                                            txtioduedate.setText(str_ioduedate);
                                            txtpsocstatus.setText(str_psocstatus);
                                            txtcpscstatus.setText(str_cpscstatus);
                                            txtdispatch.setText(str_dispatch);
                                            txtappname.setText(str_appname);
                                            txtpsname.setText(nocpetroltxtpsnamedata);

                                        } else {
                                            // Every failure leads here: no connection or a null or
                                            // "{}" response says the record does not exist; a JSON
                                            // parse or missing-key error says so instead.
                                            nocpetrol_detail_table.setVisibility(View.GONE);
                                            Toast.makeText(context, str_chk.equals("Error") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            }.execute((Void[]) null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures go only to standard output; the screen stays open with whatever setup
            // finished before the failure.
            System.out.println("Noc Petrol Status Error "+e);
        }
    }
    /**
     * Runs on the AsyncTask thread. It leaves its results in the shared fields, not in the return
     * value.
     */
    private int doSomeWork() {
        // Each lookup starts as unsuccessful so an earlier result is not reused
        str_chk = "Unsuccess";
        // When Utilities.hasConnection is false, nothing is sent and nothing is cleared, so
        // str_chk stays "Unsuccess" and the toast reports that the record does not exist.
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // The query is built from the values taken at submit, URL-encoded. For example, uid 123
            // and mobile 9876543210 give "uid=123&mobile=9876543210".
            String query = "uid="+Uri.encode(str_uid)+"&mobile="+Uri.encode(str_mobile)+"";
            // The fields are cleared before each request, so a reply with no record never shows
            // values from the previous lookup.
            str_fileno = "";
            str_regdate = "";
            str_regat = "";
            str_duedate = "";
            str_iodetail = "";
            str_ioduedate = "";
            str_psocstatus = "";
            str_cpscstatus = "";
            str_dispatch = "";
            str_appname = "";
            nocpetroltxtpsnamedata = "";

            String result = ServiceHandler.execute_query(query, Api_Links.nocpetrolpump_status);
            Log.d("Response: ", "> " + result);
            // A null reply or an exact "{}" skips parsing and leaves str_chk at "Unsuccess".
            if (result != null) {
                if (!result.equals("{}")){
                    try {
                        System.out.println(result);
                        // getString throws when a key is absent. The fields read before that key
                        // keep their values and the later ones stay "", but str_chk becomes
                        // "Error", so the table is hidden anyway.
                        JSONObject json = new JSONObject(result);
                        str_fileno = json.getString("dc_cp_fileno");
                        str_regdate = json.getString("reg_date");
                        str_regat = json.getString("Reg_at");
                        str_duedate = json.getString("duedate");
                        str_iodetail = json.getString("io_details");
                        str_ioduedate = json.getString("ioduedate");
                        str_psocstatus = json.getString("psoc_status");
                        str_cpscstatus = json.getString("cpsc_status");
                        str_dispatch = json.getString("dispatch_details");
                        str_appname = json.getString("app_name");
                        nocpetroltxtpsnamedata = json.getString("pstation");
                        // This is reached only after all eleven keys have been read without an
                        // exception.
                        str_chk = "Success";
                    } catch (Exception e) {
                        Log.e("Noc_Petrol_Layout", "Response parse error", e);
                        str_chk = "Error";
                    }
                }
            }
        }
        return 100;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button was turned into an up button in onCreate, so pressing it closes this
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
