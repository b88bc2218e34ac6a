/*
 * Fetches a saved police clearance receipt as a PDF and opens it in a viewer app. onCreate fills
 * the ID box from the "pcc_id" and "enterdate" extras and validates the email as it is typed. The
 * view button runs an AsyncTask whose background step calls doSomeWork. doSomeWork builds the
 * report URL from the pcc_id extra and the typed email and downloads into
 * Downloads/SAANJH/pccreceipt_<pcc_id>.pdf. It records in str_chk whether that file has content,
 * and onPostExecute reads str_chk to decide whether to open the same path.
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PoliceClearanceCertificateSavedReport extends ActivityBase {
    Context context;
    EditText pcc_id, email_id;
    Button viewButton;

    String folderName = "SAANJH PCC Report";
    /**
     * Prefix of the saved receipt name, so ID "P1" is stored as pccreceipt_P1.pdf.
     */
    String pdfFileName = "pccreceipt_";

    Intent intent;

    /**
     * Written by doSomeWork on the background thread and read in onPostExecute after the task
     * finishes.
     */
    private boolean str_chk = false;

    String getPCCID;
    String getEnterDate;

    private int progressBarStatus = 0;
    ProgressDialog progDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_clearance_certificate_saved_report);

        this.context = this;

        //PORTRAIT ORIENTATION
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            pcc_id = (EditText) findViewById(R.id.pcc_id);
            email_id = (EditText) findViewById(R.id.email_id);
            viewButton = (Button) findViewById(R.id.viewButton);

            intent = getIntent();
            getPCCID = intent.getStringExtra("pcc_id");
            getEnterDate = intent.getStringExtra("enterdate");

            // The box shows the ID and date joined by a hyphen, so "P1" and "D1" display as
            // "P1-D1". The download uses getPCCID itself, not this text.
            pcc_id.setText(getPCCID + "-" + getEnterDate);

            email_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When the box is emptied, neither branch below runs, so whatever error was
                    // set last stays on the field.
                    boolean IsEmail = Validation.email_Validation(email_id.getText().toString());
                    if (email_id.getText().length() != 0) {

                        if (!IsEmail) {
                            email_id.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));

                        }

                        if (IsEmail) {
                            email_id.setError(null);
                        }

                    }
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the error flag is checked. An email that is empty and never had an
                    // error passes and is sent as an empty value.
                    if (email_id.getError() != null) {

                        Toast.makeText(getBaseContext(), "Clear Error!!", Toast.LENGTH_SHORT).show();
                        email_id.requestFocus();

                    } else {

                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                // The activity context is used here because a ProgressDialog needs
                                // an activity window.
                                progDialog = new ProgressDialog(context);
                                progDialog.setMessage("Please wait.");
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                                progressBarStatus = 0;
                            }

                            @Override
                            protected Void doInBackground(Void... pro) {

                                try {
                                    // An empty ID skips doSomeWork entirely, leaving str_chk as it
                                    // was and progressBarStatus at 0.
                                    if (!getPCCID.equals("")) {

                                        progressBarStatus = doSomeWork(getPCCID);
                                    }
                                    // The dialog therefore stays up at least half a second even
                                    // when no download runs.
                                    Thread.sleep(500); // 1000 milliseconds is one second.
                                } catch (InterruptedException ex) {

                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void unsued) {
                                // onPreExecute always creates the dialog, so this branch is taken
                                // on every normal run. The PDF is opened only when str_chk reports
                                // a non-empty file.
                                if (progDialog != null) {

                                    progDialog.dismiss();

                                    if (str_chk) {

                                        // This path must match the one doSomeWork writes:
                                        // Downloads, then SAANJH, then pccreceipt_ plus the ID
                                        // plus .pdf.
                                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + pdfFileName + getPCCID + ".pdf");

                                        Uri path = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", pdfFile);
                                        } else {
                                            path = Uri.fromFile(pdfFile);
                                        }

                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(path, "application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Lets the viewer app read the content URI without its own
                                        // storage permission.
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        try {

                                            startActivity(pdfIntent);
                                            // The screen closes only once a viewer has started. If
                                            // no app can show PDFs, the toast appears and the
                                            // screen stays.
                                            finish();

                                        } catch (ActivityNotFoundException e) {

                                            Toast.makeText(PoliceClearanceCertificateSavedReport.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                }
                            }
                        }.execute((Void[]) null);

                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Always returns 100. Whether a file was fetched is reported through str_chk, which is set
     * true once the downloaded file is not empty.
     */
    int doSomeWork(String str_get_pcc_id) {

        // Without a connection the method returns 100 at once and leaves str_chk untouched.
        if (Utilities.hasConnection(getBaseContext())) {

            if (!str_get_pcc_id.equals("")) {
                String str_email_id = email_id.getText().toString().trim();

                // Both values are URL-encoded so that spaces or '&' cannot split the query. For
                // example, "a b&c" becomes "a+b%26c".
                String fileUrl = Api_Links.pccReportUrl + "?pcc_id=" + encodeQueryValue(str_get_pcc_id) + "&email=" + encodeQueryValue(str_email_id);

                String file_name = pdfFileName + str_get_pcc_id + ".pdf";
                String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
                // create a File object for the parent directory
                File folder = new File(extStorageDirectory);
                // The result of mkdirs is ignored. If the folder cannot be made, file creation
                // fails quietly and the download step decides the outcome.
                folder.mkdirs();

                File outputFile = new File(folder, file_name);//file object for file location
                // The ID comes from the Intent and is joined into the file name, so it could climb
                // out of the folder. For example, ID "/../../x" resolves to Downloads/x.pdf, which
                // fails this check, and nothing is downloaded.
                if (!isInsideFolder(folder, outputFile)) {
                    str_chk = false;
                    return 100;
                }
                try {
                    // A failure to create the file is ignored, and the download is still
                    // attempted.
                    outputFile.createNewFile();
                } catch (IOException e) {
                }

                LostArticleFileDownloader.downloadFile(fileUrl, outputFile);//method call for file download
                // Success is judged only by the file's size afterwards, not by any return value,
                // so any non-empty file counts.
                str_chk = outputFile.length() > 0;
            }
        }
        return 100;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The separator is appended so that a sibling folder whose name merely starts with
            // "SAANJH", such as "SAANJH2", does not pass the prefix test.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If a canonical path cannot be resolved, the file is treated as outside the folder
            // and the download is refused.
            return false;
        }
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The Up arrow enabled in onCreate just closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
