/*
 * Lets the user enter an email address and download a saved tenant verification report as a PDF,
 * then opens it in a PDF viewer. The tenant id and date come in through the launching intent. A
 * text watcher checks the email as it is typed, and the view button only proceeds while the field
 * shows no error. An AsyncTask shows a blocking dialog and runs doSomeWork off the main thread to
 * write the file. onPostExecute rebuilds the same file path and, if the download produced data,
 * hands it to a viewer app.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class TenantVerificationSavedReport extends ActivityBase{
    ProgressDialog progDialog;
    /**
     * Written by doSomeWork on the background thread when the downloaded file has content, then
     * read in onPostExecute to decide whether to open the PDF.
     */
    private boolean str_chk=false;
    /**
     * Reset to 0 before each download and then set to doSomeWork's return value, which is 100
     * whenever the tenant id is non-empty.
     */
    private int progressBarStatus = 0;
    EditText tenant_id, email_id;
    Intent intent;
    Context context;
    Button viewButton;
    String getEnterDate,getTenantID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_verification_saved_report);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {

            tenant_id = (EditText) findViewById(R.id.tenant_id);
            email_id = (EditText) findViewById(R.id.email_id);
            viewButton = (Button) findViewById(R.id.viewButton);
            intent = getIntent();
            getTenantID = intent.getStringExtra("tenant_id");
            getEnterDate = intent.getStringExtra("enterdate");
            // Shown as id and date joined by a hyphen, e.g. id "T1" with date "D" gives "T1-D";
            // the download itself uses getTenantID alone.
            tenant_id.setText(getTenantID + "-" + getEnterDate);
            email_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    boolean email_check = Validation.email_Validation(email_id.getText().toString());                    //method defined in Validation class to validate email address
                    if(email_id.getText().length() != 0) {                                       //only validates when the field is not empty
                        if (!email_check) {                                                           //invalid address shows an error
                            email_id.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (email_check) {
                            email_id.setError(null);
                        }
                    }


                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error set by the watcher is the only gate: while it is shown no download
                    // starts and focus returns to the email field.
                    if(email_id.getError()!=null){
                        Toast.makeText(getBaseContext(),"Clear Error!!",Toast.LENGTH_SHORT).show();
                        email_id.requestFocus();
                    }else {
                        AsyncTask<Void, Void, Void> Music = new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected void onPreExecute() {
                                // The dialog cannot be cancelled and has no progress value; it
                                // blocks the screen until onPostExecute dismisses it.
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
                                    // An empty id skips the download, so this run does not set
                                    // str_chk.
                                    if (!getTenantID.equals("")) {
                                        progressBarStatus = doSomeWork(getTenantID);
                                    }
                                    // Adds a fixed 500 ms delay before onPostExecute; an
                                    // interruption is ignored and the task still completes.
                                    Thread.sleep(500);

                                } catch (InterruptedException e) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {

                                if (progDialog != null) {
                                    progDialog.dismiss();
                                    // The viewer is opened only when doSomeWork left a non-empty
                                    // file; otherwise the dialog just closes and the activity
                                    // stays open.
                                    if (str_chk) {
                                        // This path must match the folder and file name that
                                        // doSomeWork writes, or the viewer is given a different or
                                        // missing file.
                                        File tenantfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/tenantveriforcitizenlocalarea_" + getTenantID + ".pdf");
                                        final Uri path;
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            path = FileProvider.getUriForFile(context,
                                                    "com.bravevex.sanjh.provider",
                                                    tenantfile);
                                        } else {
                                            path = Uri.fromFile(tenantfile);
                                        }
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(path, "application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Gives the receiving viewer temporary read access to the
                                        // content URI.
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivity(pdfIntent);
                                            // The activity closes only after the viewer starts; if
                                            // no app handles PDFs a toast is shown and the
                                            // activity stays.
                                            finish();
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(TenantVerificationSavedReport.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                        };
                        Music.execute((Void[]) null);

                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runs on the AsyncTask background thread. Downloads only when a connection exists and the id
     * is non-empty, and sets str_chk once the downloaded file is not empty.
     */
    int doSomeWork(String tenant_id) {
        if(Utilities.hasConnection(this.getBaseContext())) {
            if (!tenant_id.equals("")) {
                String entered_email = email_id.getText().toString().trim();
                // Tenant id and trimmed email are URI-encoded so characters such as spaces or &
                // cannot break the query, e.g. "a b" becomes "a%20b".
                String ipaddress = "https://"+context.getResources().getString(R.string.ipaddress)+"/Citizen_apis/SaanjhWS/TenantVerification/tenantVerificationReport";
                String url2 = ipaddress + "?tenant_id=" + Uri.encode(tenant_id) + "&email="+ Uri.encode(entered_email);
                String fileName = "tenantveriforcitizenlocalarea_" + tenant_id + ".pdf";
                String pathWay = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
                File pdfFolder = new File(pathWay);
                // The result of mkdirs is ignored and a failed createNewFile is swallowed, so the
                // download is attempted either way.
                pdfFolder.mkdirs();
                File pdfFile = new File(pdfFolder, fileName);
                try {
                    pdfFile.createNewFile();
                } catch (IOException e) {
                }
                LostArticleFileDownloader.downloadFile(url2, pdfFile);
                // A length above zero is the only success test; an empty file leaves str_chk
                // false.
                str_chk = pdfFile.length() > 0;
            }
        }

        // Returns 100 whether or not a download happened or succeeded.
        return 100;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar up arrow closes this screen; other items go to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
