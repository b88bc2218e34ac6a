/*
 * Looks up one record by a UID and mobile number, fetched from a server, and shows its details in
 * a table. onCreate wires the views, and the listeners clear or set field errors as the user
 * types. The submit click validates both fields, checks for a network, then starts an AsyncTask
 * whose background step calls doSomeWork. doSomeWork sends the form data, parses the JSON reply
 * into the string fields and records the outcome in str_chk. onPostExecute runs after it and reads
 * those same fields to either fill the table or show a toast. The action bar's up button closes
 * the screen.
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

public class Noc_Addition_Layout extends ActivityBase {
    Button btn_submit;
    EditText txt_uid,txt_mobile;
    /**
     * str_uid and str_mobile are copied from the inputs on submit. The other fields are written by
     * doSomeWork on the background thread and read by onPostExecute, which AsyncTask runs only
     * after doInBackground returns.
     */
    String str_uid,str_mobile,
            str_licenseno,str_name, str_regdate,str_regat,str_duedate,
            str_iodetail,str_ioduedate,str_psocstatus,str_cpscstatus,str_dispatch,str_fname,nocadditiontxtpsnamedata;
    /**
     * Outcome of the last lookup: "Unsuccess" (no connection, null reply or "{}"), "Success" or
     * "ParseError". doSomeWork resets it at the start of every call, so an earlier result never
     * carries over.
     */
    private String str_chk="Unsuccess";
    TextView txtlicenseno,txtname,txtregdate,txtregat,txtduedate,txtiodetail,txtioduedate,txtpsocstatus,txtcpscstatus,txtdispatch,txtpsname;
    LinearLayout nocaddition_detail_table;
    RelativeLayout mainLayout;
    ProgressDialog progDialog ;
    private Context context;
    /**
     * Set to 0 in onPreExecute and to doSomeWork's return value afterwards.
     */
    private int progressBarStatus = 0;
    protected  ProgressBar mProgressBar;
    /**
     * Static, so it is shared by every instance of this screen; it is read from the same string
     * resource here and again in doSomeWork.
     */
    private static String server_ip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noc_addition_layout);
        context = this;
        // Locks the screen to portrait regardless of how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.addition);
            // Replaces the thread policy with one that permits everything, so StrictMode flags
            // nothing that this thread does afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            server_ip = getResources().getString(R.string.ipaddress);
            btn_submit = (Button) findViewById(R.id.nocadditionSubmitBtn);
            nocaddition_detail_table = (LinearLayout) findViewById(R.id.tablenocadditiondetail);
            // The detail table stays hidden until a lookup returns "Success"; onPostExecute hides
            // it again on any other outcome.
            nocaddition_detail_table.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) findViewById(R.id.nocadditionmymainlayout);
            txt_uid = (EditText) findViewById(R.id.nocadditionuid);
            txt_mobile = (EditText) findViewById(R.id.nocaddition_u_mobile);
            txtlicenseno = (TextView) findViewById(R.id.txtnocadditionlicenseno);
            txtname = (TextView) findViewById(R.id.nocadditiontxtnamedata);
            txtregdate = (TextView) findViewById(R.id.nocadditiontxtregview);
            txtregat = (TextView) findViewById(R.id.nocadditionregat);
            txtduedate = (TextView) findViewById(R.id.nocadditiontxtduedatedata);
            txtiodetail = (TextView) findViewById(R.id.nocadditiontxtiodata);
            txtioduedate = (TextView) findViewById(R.id.nocadditiontxtioduedatedata);
            txtpsocstatus = (TextView) findViewById(R.id.nocadditiontxtpsocstatusdata);
            txtcpscstatus = (TextView) findViewById(R.id.nocadditiontxtcpscstatusdata);
            txtdispatch = (TextView) findViewById(R.id.nocadditiontxtdispatchdetail);
            txtpsname = (TextView) findViewById(R.id.nocadditiontxtpsnamedata);

            txt_uid.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Clears the UID error only once the field has text; deleting back to empty
                    // leaves any error in place.
                    if(txt_uid.getText().length() > 0){
                        txt_uid.setError(null);
                    }
                }
            });
            txt_mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Validity is recomputed on every edit, but the error is only changed while
                    // the field is non-empty. An error shown before the user cleared the field
                    // therefore stays until they type again.
                    boolean validity = Validation.mobile_Validation(txt_mobile.getText().toString());
                    if(txt_mobile.getText().length() != 0) {
                        if(!validity){
                            // The error set here is what the submit handler checks with
                            // getError(), so an invalid number blocks submission even when it is
                            // long enough.
                            txt_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
                        }
                        if(validity){
                            txt_mobile.setError(null);
                        }
                    }
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and stop at the first failure: empty UID, then a mobile
                    // shorter than 10 characters, then any error left on the mobile field. For
                    // example "98765" fails the second check and gets the "Required" message.
                    if (txt_uid.getText().length() == 0) {
                        txt_uid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
                        txt_uid.requestFocus();
                        return;
                    }
                    if(txt_mobile.getText().length() < 10) {
                        txt_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
                        txt_mobile.requestFocus();
                        return;
                    }
                    // Catches a mobile of 10 or more characters that Validation.mobile_Validation
                    // rejected during typing.
                    if(txt_mobile.getError() != null){
                        Toast.makeText(context, "Clear Errors in Mobile Number!!", Toast.LENGTH_SHORT).show();
                        txt_mobile.requestFocus();
                        return;
                    }
                    // The values are captured before the task starts, so the background step
                    // builds its request from what was entered at the moment of the click.
                    str_uid = txt_uid.getText().toString();
                    str_mobile = txt_mobile.getText().toString();
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // This only tests for a null active network; doSomeWork checks again with
                    // Utilities.hasConnection before sending anything.
                    if (activeNetwork == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Noc_Addition_Layout.this);
                        builder.setTitle("No Internet Connection!!!!");
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.alert);
                        builder.setMessage("Your Internet Connection Lost!!!");
                        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog ad = builder.create();
                        ad.show();
                        return;
                    } else {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                // The dialog cannot be cancelled, so it stays up until
                                // onPostExecute dismisses it.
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
                                    progressBarStatus = doSomeWork();
                                    // Keeps the dialog up at least 500 ms longer after the
                                    // request; an interruption just ends this wait early.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                // progDialog is created in onPreExecute, so on a normal run this
                                // is non-null and the result is always handled.
                                if (progDialog != null){
                                    progDialog.dismiss();
                                    if(str_chk.equals("Success")) {
                                        // Hides the soft keyboard, using the main layout's window
                                        // token, so the revealed table is not covered.
                                        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        mgr.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                                        nocaddition_detail_table.setVisibility(View.VISIBLE);
                                        txtlicenseno.setText(str_licenseno);
                                        txtname.setText(str_name);
                                        txtregdate.setText(str_regdate);
                                        txtregat.setText(str_regat);
                                        txtduedate.setText(str_duedate);
                                        txtiodetail.setText(str_iodetail);
                                        txtioduedate.setText(str_ioduedate);
                                        txtpsocstatus.setText(str_psocstatus);
                                        txtcpscstatus.setText(str_cpscstatus);
                                        txtdispatch.setText(str_dispatch);
                                        txtpsname.setText(nocadditiontxtpsnamedata);
                                    }else{
                                        nocaddition_detail_table.setVisibility(View.GONE);
                                        // "ParseError" gets its own message. "Unsuccess", which
                                        // covers no connection, a null reply and "{}", is reported
                                        // as an unknown UID or mobile number.
                                        Toast.makeText(context, str_chk.equals("ParseError") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
            });
        }catch (Exception e){
        }
    }
    // Fetches the NOC details for the entered UID and mobile number; runs off the UI thread.
    private int doSomeWork() {
        str_chk = "Unsuccess";
        if (Utilities.hasConnection(context)) {
            // Reads the address resource again, so this method does not depend on onCreate having
            // set server_ip.
            server_ip = context.getResources().getString(R.string.ipaddress);
            // The form body is built from the values taken at submit, URL-encoded; for example uid
            // 123 and mobile 9876543210 give "uid=123&mobile=9876543210".
            String postReceiverUrl = "uid="+Uri.encode(str_uid)+"&mobile="+Uri.encode(str_mobile)+"";
            // Blanks every output field before the request so that this lookup starts from empty
            // values.
            str_licenseno = "";
            str_name = "";
            str_regdate = "";
            str_regat = "";
            str_duedate = "";
            str_iodetail = "";
            str_ioduedate = "";
            str_psocstatus = "";
            str_cpscstatus = "";
            str_dispatch = "";
            nocadditiontxtpsnamedata ="";

            // Sends the form body to the endpoint held in Api_Links.nocadditiondeletion_status and
            // gets the reply back as text.
            String jsonStr = ServiceHandler.execute_query(postReceiverUrl,Api_Links.nocadditiondeletion_status);
            Log.d("Response: ", "> " + jsonStr);
            // A null reply or exactly "{}" skips parsing and leaves str_chk at "Unsuccess". Any
            // other text, including a non-JSON reply, goes to the parser, and a failure there sets
            // "ParseError".
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {
                    System.out.println(jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject obj = jsonObject;

                    str_licenseno = obj.getString("lic_no");
                    str_regdate = obj.getString("reg_date");
                    str_regat = obj.getString("Reg_at");
                    str_duedate = obj.getString("duedate");
                    // The shown name joins two keys with a space; for example name "A" and
                    // relation_name "B" give "A B".
                    str_name = obj.getString("name") + " " + obj.getString("relation_name");
                    str_iodetail = obj.getString("io_details");
                    str_ioduedate = obj.getString("ioduedate");
                    str_psocstatus = obj.getString("psoc_status");
                    str_cpscstatus = obj.getString("cpsc_status");
                    str_dispatch = obj.getString("dispatch_details");
                    nocadditiontxtpsnamedata = obj.getString("pstation");
                    // This is set only after every key has been read. If any key is missing, the
                    // lookup becomes "ParseError", even though some fields may already hold new
                    // values.
                    str_chk = "Success";
                } catch (Exception e) {
                    Log.e("Response: ", "Unable to parse response", e);
                    str_chk = "ParseError";
                }
            }
        }
        // Returns 100 on every path, whatever the outcome; the result of the lookup is reported
        // only through str_chk and the fields.
        return 100;
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem gm) {
        // The up button finishes this activity; any other item is passed to the base class.
        switch (gm.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(gm);
        }
    }
}
