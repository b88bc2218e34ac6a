/*
 * Shows an employee verification status and lets the user download the matching certificate PDF.
 * onCreate reads a UID or saanjhId from the launching intent, displays it and calls
 * fetchStatusDetails. That method's background task runs doSomeWork() to query the status service
 * and fill the str_ fields, then either shows the detail table or alerts and closes the screen.
 * The file button's task runs doSomeWork(String) with the saanjhId that the status reply returned,
 * which downloads into Downloads/SAANJH through FileDownloader and leaves str_chk1 and filedata
 * for onPostExecute to open the PDF or show a toast. Both tasks share progDialog and
 * progressBarStatus.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class Employee_Status_Layout extends ActivityBase {
    LinearLayout chstatus_detail_table;
    TextView txtdispatch, txtappname, txtregdate, txtiodetail, txtioduedate, txtpsocstatus;
    /**
     * Apart from str_uid, these are filled from the status reply by doSomeWork() on the background
     * thread and copied into the text views in onPostExecute.
     */
    String str_regdate, str_iodetail, str_uid, str_ioduedate, str_psocstatus, str_dispatch, str_appname, str_duedate;
    TextView txt_uid, txt_duedate;
    RelativeLayout mainLayout;
    Button btn_status, btn_file;
    /**
     * Set from the reply's is_dispatched; the file button is shown only when it is true.
     */
    private boolean isDispatched;
    Intent intent;
    ProgressDialog progDialog;
    protected ProgressBar mProgressBar;
    /**
     * Download outcome: "yes" when the server reported the file exists and no IOException
     * followed, "no" when it reported it doesn't or the path left the folder, and "" for a failed
     * or unparsable status reply.
     */
    String filedata = "";
    /**
     * Starts as the intent's saanjhId, but doSomeWork() clears it and replaces it with the reply's
     * saanjhId, which the download then uses.
     */
    String str_saanjh_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_status_layout);
        try {
            // Must be set before fetchStatusDetails at the end of onCreate, because its alert and
            // ProgressDialog are built from context.
            context = this;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.employee_verify_status);
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            intent = getIntent();
            btn_file = (Button) findViewById(R.id.employee_file);
            chstatus_detail_table = (LinearLayout) findViewById(R.id.tablechstatusdetail);

            // Kept hidden until a status reply parses, so empty labels never show.
            chstatus_detail_table.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) findViewById(R.id.chmymainlayout);

            txt_uid = (TextView) findViewById(R.id.txtchUIDValue);
            txtregdate = (TextView) findViewById(R.id.chtxtregview);
            txtiodetail = (TextView) findViewById(R.id.chtxtiodata);
            txtioduedate = (TextView) findViewById(R.id.chtxtioduedatedata);
            txtpsocstatus = (TextView) findViewById(R.id.chtxtpsocstatusdata);
            txtdispatch = (TextView) findViewById(R.id.chtxtdispatchdetail);
            txtappname = (TextView) findViewById(R.id.txtchappname);
            txt_duedate = (TextView) findViewById(R.id.chtxtduedatedata);

            str_uid = intent.getStringExtra("UID");
            str_saanjh_id = intent.getStringExtra("saanjhId");

            // A non-blank UID is shown in preference to saanjhId; if both are missing or blank the
            // field stays empty, and the button's length check below blocks the download.
            if (str_uid != null && !str_uid.trim().isEmpty()) {
                txt_uid.setText(str_uid);
            }else if (str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()){
                txt_uid.setText(str_saanjh_id);
            }

            btn_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (txt_uid.getText().length() == 0) {
                        txt_uid.setError(Html
                                .fromHtml("<font color='red'>UID is Required</font>"));
                        txt_uid.requestFocus();
                    } else {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A null active network means no connection, so the user only gets an
                        // alert and no task starts.
                        if (activeNetworkInfo == null) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("No Internet Connection!!!!");
                            alert.setCancelable(false);
                            alert.setIcon(R.drawable.alert);
                            alert.setMessage("Your Internet Connection Lost!!!");
                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            alert.create().show();
                        } else {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(context);
                                    progDialog.setMessage("Please wait.");

                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    // Reset so the value left from a previous task doesn't carry
                                    // over.
                                    progressBarStatus = 0;
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        // Passes str_saanjh_id, which by now holds the saanjhId
                                        // from the status reply, so the PDF is named after the
                                        // server's id rather than the intent's UID.
                                        progressBarStatus = doSomeWork(str_saanjh_id);

                                        // sleep 0.5 second
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        // str_chk1 becomes true only when doSomeWork(String) found
                                        // a connection; otherwise the dialog just closes with no
                                        // message.
                                        if (str_chk1) {
                                            if (filedata.equals("yes")) {
                                                try {
                                                    // Rebuilds the path doSomeWork(String) wrote to; for
                                                    // example, saanjhId 12 gives
                                                    // Downloads/SAANJH/12-EMPLOYEE.pdf.
                                                    File fpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_saanjh_id +"-EMPLOYEE"+ ".pdf");
                                                    // Repeats the containment check before the path is
                                                    // handed to another app.
                                                    if (!isInsideFolder(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/"), fpath)) {
                                                        Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    Uri path1;
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        path1 = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", fpath);
                                                    } else {
                                                        path1 = Uri.fromFile(fpath);
                                                    }
                                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                    pdfIntent.setDataAndType(path1, "application/pdf");
                                                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    // Lets the viewer app read the content URI without
                                                    // holding storage permission itself.
                                                    pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    startActivity(pdfIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "Unable to download certificate. Please try again.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // Setup failures are only printed; fetchStatusDetails below still runs.
            System.out.println("Employee Status Error " + ex);
        }
        fetchStatusDetails();
    }
    /**
     * Set by doSomeWork(String) after a download attempt; nothing resets it, so it stays true
     * after the first attempt.
     */
    private boolean str_chk1 = false;
    /**
     * Downloads the certificate for uid and records the outcome in filedata and str_chk1; the
     * returned 100 only feeds progressBarStatus. Without a connection both flags keep their
     * earlier values.
     */
    private int doSomeWork(String uid) {
        if(Utilities.hasConnection(context)) {
            String result = "";
            String filepath = Api_Links.employee_file + "?uid=" + uid;
            // Status endpoint that FileDownloader asks whether the file exists before fetching
            // filepath.
            String padd_url = Api_Links.employee_filestatus + "?uid=" + uid;
            String outputfile = uid + "-EMPLOYEE.pdf";
            String dname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";

            File dest = new File(dname);
            // create folder if not exist
            dest.mkdirs();
            File file = new File(dest, outputfile);
            // An id containing path segments could move the target out of SAANJH; such a case is
            // reported as "no" without any request.
            if (!isInsideFolder(dest, file)) {
                filedata = "no";
                str_chk1 = true;
                return 100;
            }
            try {
                // Errors are ignored here because FileOutputStream in FileDownloader creates or
                // truncates the file anyway.
                file.createNewFile();
            } catch (IOException e) {
            }
            result = FileDownloader.downloadFile(filepath, padd_url, file);
            filedata = result;
            str_chk1 = true;
        }
        return 100;
    }
    /**
     * Compares canonical paths, so ".." segments are resolved first. For example, id "../x" gives
     * .../SAANJH/../x-EMPLOYEE.pdf, whose canonical path .../Download/x-EMPLOYEE.pdf lacks the
     * prefix and returns false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling folder such as SAANJH2 from matching the
            // SAANJH prefix.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Runs doSomeWork() off the main thread behind a non-cancelable dialog, then fills the detail
     * views or shows an alert whose button closes the activity.
     */
    private void fetchStatusDetails() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("No Internet Connection!!!!");
            alert.setCancelable(false);
            alert.setIcon(R.drawable.alert);
            alert.setMessage("Your Internet Connection Lost!!!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            alert.create().show();
        } else {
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
                        progressBarStatus = doSomeWork();

                        // sleep 0.5 second
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                        // str_chk is "Success" only when every key in the reply parsed.
                        if (str_chk.equals("Success")) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Closes the soft keyboard before the table appears.
                            imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                            chstatus_detail_table.setVisibility(View.VISIBLE);
                            txtregdate.setText(str_regdate);
                            txtiodetail.setText(str_iodetail);
                            txtioduedate.setText(str_ioduedate);
                            txtpsocstatus.setText(str_psocstatus);
                            txtdispatch.setText(str_dispatch);
                            txtappname.setText(str_appname);
                            txt_duedate.setText(str_duedate);
                            // The certificate can only be downloaded once the reply marks it as
                            // dispatched.
                            btn_file.setVisibility(isDispatched ? View.VISIBLE : View.GONE);
                        } else {
                            chstatus_detail_table.setVisibility(View.GONE);
                            Utils.show_alertdialog(context, "Status for this UID is Not Available yet!!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With no status to show, the screen closes when the alert is
                                    // acknowledged.
                                    finish();
                                }
                            });
                        }
                    }
                }
            }.execute((Void[]) null);
        }
    }

    /**
     * Set to "Success" by doSomeWork() only after the whole reply parses; nothing sets it back.
     */
    private String str_chk = "Unsuccess";

    /**
     * Only ever receives 0 or 100; nothing reads it.
     */
    private int progressBarStatus = 0;

    private Context context;

    /**
     * Builds the query, calls the status service and copies the reply's fields into the str_
     * fields and isDispatched. The returned 100 only feeds progressBarStatus.
     */
    private int doSomeWork() {
        if(Utilities.hasConnection(context)) {
            String query = null;
            String result = "";

            // UID is preferred and URI-encoded; saanjhId is appended as it is; with neither, the
            // query is empty.
            if (str_uid != null && !str_uid.trim().isEmpty()) {
                query = "uid="+Uri.encode(str_uid);
            }else if (str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()){
                query = "saanjhId="+str_saanjh_id.toString();
            }else{
                query = "";
            }

            // Cleared before the request so a failed reply shows no values from an earlier call.
            str_regdate = "";
            str_iodetail = "";
            str_ioduedate = "";
            str_psocstatus = "";
            str_dispatch = "";
            str_appname = "";
            str_duedate ="";
            // Cleared here too, so after a failed reply the download would use an empty id.
            str_saanjh_id = "";
            isDispatched = false;
            String res = ServiceHandler.execute_query(query, Api_Links.employee_status);

            Log.d("Response: ", "> " + res);

            if (res != null) {
                // An empty JSON object means the service has no record.
                if (!res.equals("{}")) {
                    try {
                        System.out.println(res);
                        JSONObject root = new JSONObject(res);

                        // Any missing key throws, and the catch below swallows it. Fields read
                        // before that key keep their values, but str_chk is not set, so the alert
                        // path runs.
                        str_regdate = root.getString("reg_date");
                        str_iodetail = root.getString("io_details");
                        str_ioduedate = root.getString("ioduedate");
                        str_psocstatus = root.getString("psoc_status");
                        str_dispatch = root.getString("dispatch_details");
                        str_appname = root.getString("name_relation_fname");
                        str_duedate = root.getString("duedate");
                        str_saanjh_id = root.getString("saanjhId");
                        isDispatched = root.getBoolean("is_dispatched");
                        str_chk = "Success";
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return 100;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
