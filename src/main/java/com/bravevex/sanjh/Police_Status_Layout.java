/*
 * Shows the police clearance certificate status for a UID or saanjh id passed in the launch
 * intent, and lets the user download and open the certificate PDF. onCreate binds the views, shows
 * the identifier and calls fetchDetails. After a network check, fetchDetails runs a background
 * task whose no-argument doSomeWork posts the identifier and parses the JSON reply into string
 * fields, and onPostExecute either fills the table or shows an alert that closes the screen. The
 * download button runs downloadCertificate, whose doSomeWork(String) saves the PDF under
 * Downloads/SAANJH before a viewer is launched. Both tasks pass results to the UI thread through
 * instance fields written in the background.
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

public class Police_Status_Layout extends ActivityBase {
    Button btn_download_file;
    /**
     * Starts as "Unsuccess" and is set to "Success" only after every key of the status reply has
     * been read; the fetch task's onPostExecute tests it to choose between showing the table and
     * the alert.
     */
    private String str_chk = "Unsuccess";
    /**
     * Set true once the download step has run with a connection; it does not say whether the file
     * arrived, which filedata tells.
     */
    private boolean str_chk1 = false;
    TextView txt_uid;
    String str_saanjh_id;
    String str_uid;
    Intent intent;
    private Context context;
    /**
     * Status values from the server, reset to empty strings before each request and filled only by
     * the JSON parse in doSomeWork().
     */
    String str_regno, str_regdate, str_passno, str_issuedate, str_iodetail, str_ioduedate, str_psocstatus, str_cpscstatus, str_dispatch, str_appname, str_mobile;
    RelativeLayout mainLayout;
    protected ProgressBar mProgressBar;
    private int progressBarStatus = 0;
    TextView txtreg_no, txtregdate, txtpassno, txtissuedate, txtiodetail, txtioduedate, txtpsocstatus, txtcpscstatus, txtdispatch, txtappname;
    private static String server_ip;
    ProgressDialog progDialog;
    /**
     * Read from "is_dispatched" in the reply; the download button is shown only when this is true.
     */
    private boolean isDispatched;
    /**
     * Holds what FileDownloader returns; the download task treats exactly "yes" as a finished
     * download and anything else as a failure.
     */
    String filedata = "";
    public static LinearLayout policestatus_detail_table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.police_status_layout);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.pcc_verify_status);
        intent = getIntent();
        // permitAll turns off StrictMode's detection of disk and network use for the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            server_ip = getResources().getString(R.string.ipaddress);
            btn_download_file = (Button) findViewById(R.id.pcc_file_down);
            policestatus_detail_table = (LinearLayout) findViewById(R.id.tablepolicestatusdetail);
            policestatus_detail_table.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) findViewById(R.id.policemymainlayout);
            txt_uid = (TextView) findViewById(R.id.txtchUIDValue);
            txtreg_no = (TextView) findViewById(R.id.txtpoliceregno);
            txtregdate = (TextView) findViewById(R.id.policetxtregdate);
            txtpassno = (TextView) findViewById(R.id.policetxtpassnodata);
            txtissuedate = (TextView) findViewById(R.id.policetxtissuedata);
            txtiodetail = (TextView) findViewById(R.id.policetxtiodata);
            txtioduedate = (TextView) findViewById(R.id.policetxtioduedatedata);
            txtpsocstatus = (TextView) findViewById(R.id.policetxtpsocstatusdata);
            txtcpscstatus = (TextView) findViewById(R.id.policetxtcpscstatusdata);
            txtdispatch = (TextView) findViewById(R.id.policetxtdispatchdetail);
            txtappname = (TextView) findViewById(R.id.txtpoliceappname);
            // The UID extra takes precedence: with UID "123" and saanjhId "S9" the label shows
            // 123, with only "S9" it shows S9, and with both blank or missing it keeps its layout
            // text.
            str_uid = intent.getStringExtra("UID");
            str_saanjh_id = intent.getStringExtra("saanjhId");
            if (str_uid != null && !str_uid.trim().isEmpty()) {
                txt_uid.setText(str_uid);
            } else if (str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()) {
                txt_uid.setText(str_saanjh_id);
            }
            btn_download_file.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    downloadCertificate();
                }
            });
            // Called after every view is bound, since the task's onPostExecute writes into those
            // views.
            fetchDetails();
        } catch (Exception e) {
            System.out.println("Police Clearance Status Error " + e);
        }
    }

    /**
     * Checks for an active network, then runs the status request off the UI thread behind a modal
     * progress dialog and applies the result on the UI thread.
     */
    private void fetchDetails() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // A null active network means no connection; the alert's Ok does nothing, so the screen
        // stays with the details table hidden.
        if (null == activeNetwork) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    // progDialog is a field shared with the download task; each task creates its
                    // own dialog here and dismisses it in onPostExecute.
                    progDialog = new ProgressDialog(context);
                    progDialog.setMessage("Please wait.");
                    progDialog.setCancelable(false);
                    progDialog.setIndeterminate(true);
                    progDialog.show();
                    progressBarStatus = 0;
                }

                @Override
                protected Void doInBackground(Void... arg0) {

                    try {
                        progressBarStatus = doSomeWork();
                        // Keeps the progress dialog up for half a second after the request; an
                        // interrupt skips the wait silently.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                    return null;

                }

                @Override
                protected void onPostExecute(Void result) {


                    if (progDialog != null) {
                        progDialog.dismiss();
                        // Failure covers no connection, a null or "{}" reply, or any missing key,
                        // because str_chk becomes "Success" only as the last step of a full parse.
                        if (str_chk.equals("Success")) {
                            InputMethodManager inputManager = (InputMethodManager) Police_Status_Layout.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides any open soft keyboard before the results are shown.
                            inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                            policestatus_detail_table.setVisibility(View.VISIBLE);
                            txtreg_no.setText(str_regno);
                            txtregdate.setText(str_regdate);
                            txtpassno.setText(str_passno);
                            txtissuedate.setText(str_issuedate);
                            txtiodetail.setText(str_iodetail);
                            txtioduedate.setText(str_ioduedate);
                            txtpsocstatus.setText(str_psocstatus);
                            txtcpscstatus.setText(str_cpscstatus);
                            txtdispatch.setText(str_dispatch);
                            txtappname.setText(str_appname);
                            btn_download_file.setVisibility(isDispatched ? View.VISIBLE : View.GONE);
                        } else {
                            policestatus_detail_table.setVisibility(View.GONE);
                            // Pressing the alert's button finishes the activity, so a UID without
                            // status closes the screen.
                            Utils.show_alertdialog(context, "Status for this UID is Not Available yet!!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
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
     * Builds the form parameter from the identifiers, for example "uid=123" when a UID was given
     * or "saanjhId=S9" otherwise. When both are blank an empty parameter is still sent. It returns
     * 100 on every path.
     */
    private int doSomeWork() {
        // Without a connection nothing is reset or requested and str_chk keeps its previous value.
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String request_param;
            request_param = "";
            if (str_uid != null && !str_uid.trim().isEmpty()) {
                request_param = "uid" + "=" + str_uid.toString();
            } else {
                if (str_saanjh_id != null && !str_saanjh_id.trim().isEmpty()) {
                    request_param = "saanjhId" + "=" + str_saanjh_id.toString();
                }
            }
            // Cleared before the request so values from an earlier call are not shown with a new
            // reply.
            str_regno = "";
            str_regdate = "";
            str_passno = "";
            str_issuedate = "";
            str_iodetail = "";
            str_ioduedate = "";
            str_psocstatus = "";
            str_cpscstatus = "";
            str_dispatch = "";
            str_appname = "";
            String link = Api_Links.pcc_status;
            String jsonStr = ServiceHandler.execute_query(request_param, link);
            Log.d("Response: ", "> " + jsonStr);
            // A null reply or an empty JSON object "{}" leaves str_chk unchanged and so leads to
            // the not-available alert.
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        // getString and getBoolean throw on a missing key; the catch swallows it,
                        // leaving the fields read so far and str_chk untouched.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        str_regno = jsonObj.getString("regno");
                        str_regdate = jsonObj.getString("reg_date");
                        str_passno = jsonObj.getString("passportno");
                        str_issuedate = jsonObj.getString("passissuedate");
                        str_iodetail = jsonObj.getString("io_details");
                        str_ioduedate = jsonObj.getString("ioduedate");
                        str_psocstatus = jsonObj.getString("psoc_status");
                        str_cpscstatus = jsonObj.getString("cpsc_status");
                        str_dispatch = jsonObj.getString("dispatch_details");
                        str_appname = jsonObj.getString("name_relation_fname");
                        // The saanjh id from the reply replaces the field, so a screen opened with
                        // only a UID still has the id that the download step puts in its links and
                        // file name.
                        str_saanjh_id = jsonObj.getString("saanjhId");
                        isDispatched = jsonObj.getBoolean("is_dispatched");
                        str_chk = "Success";
                    } catch (Exception ex) {
                    }
                }
            }

        }
        return 100;
    }

    /**
     * Same network check and dialog pattern as fetchDetails, but the background step downloads the
     * certificate and onPostExecute opens it in a PDF viewer.
     */
    private void downloadCertificate() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (null == activeNetwork) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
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
                protected Void doInBackground(Void... arg0) {

                    try {
                        // Passes the current saanjh id field, which the status reply may have
                        // replaced.
                        progressBarStatus = doSomeWork(str_saanjh_id);
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                    return null;

                }

                @Override
                protected void onPostExecute(Void result) {


                    if (progDialog != null) {
                        progDialog.dismiss();
                        // When str_chk1 is false because there was no connection, the dialog is
                        // dismissed and nothing else is shown.
                        if (str_chk1) {
                            if (filedata.equals("yes")) {
                                // Must match the path written in doSomeWork(String); for id S9
                                // this is the public Downloads directory plus
                                // /SAANJH/S9-POLICE.pdf.
                                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_saanjh_id + "-POLICE.pdf");
                                Uri path;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", pdfFile);
                                } else {
                                    path = Uri.fromFile(pdfFile);
                                }
                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                pdfIntent.setDataAndType(path, "application/pdf");
                                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Lets the viewer app read the content URI it receives.
                                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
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

    /**
     * Both links carry the saanjh id under the query key "uid", for example pcc_file + "?uid=S9".
     * The folder is created first and the file pre-created before FileDownloader gets the file and
     * both links. The return values of mkdirs and createNewFile, and any IOException, are ignored.
     */
    private int doSomeWork(String str_saanjh_id) {
        if (Utilities.hasConnection(context)) {
            String link = Api_Links.pcc_file + "?" + "uid" + "=" + str_saanjh_id;
            String linkfilestatus = Api_Links.pcc_filestatus + "?" + "uid" + "=" + str_saanjh_id;
            String fileName = str_saanjh_id + "-POLICE.pdf";
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
            File folder = new File(folderPath);
            folder.mkdirs();
            File pdfFile = new File(folder, fileName);
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
            }
            filedata = FileDownloader.downloadFile(link, linkfilestatus, pdfFile);
            // Set even when the download failed, so onPostExecute relies on filedata to tell
            // success.
            str_chk1 = true;

        }
        return 100;
    }

    /**
     * The action bar's home arrow closes this screen.
     */
    @Override /*enabled backward movement by clicking on back button of action bar*/
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
