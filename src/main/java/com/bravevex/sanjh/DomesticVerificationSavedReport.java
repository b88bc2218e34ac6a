/*
 * Shows a saved domestic verification's id and entry date, both taken from the launching intent,
 * and checks the typed email address each time it changes. Tapping the view button, when the email
 * field shows no error, starts an AsyncTask. Its onPreExecute puts up a progress dialog,
 * doInBackground downloads the receipt PDF for that id and email, and onPostExecute opens the
 * saved file with ACTION_VIEW. doSomeWork and onPostExecute share the str_chk field, and the
 * viewer starts only when it is true.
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

/**
 * Downloads the receipt PDF of a paid domestic helper verification (id passed in the intent) and
 * hands it to a PDF viewer.
 */
public class DomesticVerificationSavedReport extends ActivityBase {
    /**
     * Built in onPreExecute and dismissed in onPostExecute; the null check there ends the task
     * without opening a viewer if it was never built.
     */
    ProgressDialog progDialog;
    /**
     * Written by doSomeWork on the worker thread and read by onPostExecute on the UI thread, after
     * the task finishes. It is true only when the last download that got as far as the file left a
     * non-empty file.
     */
    private boolean str_chk = false;
    /**
     * Reset to 0 before each run and then given doSomeWork's result, which is always 100.
     */
    private int progressBarStatus = 0;
    EditText domestic_id, email_id;
    Intent intent;
    Context context;
    Button viewButton;
    /**
     * getDomesticID builds both the request and the file name; getEnterDate is only shown.
     */
    String getEnterDate, getDomesticID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_verification_saved_report);
        context = this;
        // Portrait is forced, so a rotation never recreates the activity while the task holds its
        // dialog and context.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every lookup and listener is set up inside this try; an exception here is only printed,
        // and the button may be left without a listener.
        try {
            domestic_id = (EditText) findViewById(R.id.domestic_id);
            email_id = (EditText) findViewById(R.id.email_id);
            viewButton = (Button) findViewById(R.id.viewButton);
            intent = getIntent();
            getDomesticID = intent.getStringExtra("domestic_id");
            getEnterDate = intent.getStringExtra("enterdate");
            // The field shows id and date joined by a dash, for example id "123" with date "D"
            // shows "123-D".
            domestic_id.setText(getDomesticID + "-" + getEnterDate);
            email_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The check result is computed first, but the error is changed only while the
                    // field holds text, so emptying the field keeps whatever error was last shown.
                    boolean email_check = Validation.email_Validation(email_id.getText().toString());
                    if (email_id.getText().length() != 0) {
                        if (!email_check) {
                            // Html.fromHtml gives the error popup red text.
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
                    // The only gate is the email field's error state; an empty email with no error
                    // goes on to the download.
                    if (email_id.getError() != null) {
                        Toast.makeText(getBaseContext(), "Clear Error!!", Toast.LENGTH_SHORT).show();
                        email_id.requestFocus();
                    } else {
                        // A new task is built on each tap. onPreExecute and onPostExecute run on
                        // the UI thread and doInBackground on a worker thread.
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected void onPreExecute() {
                                progDialog = new ProgressDialog(context);
                                progDialog.setMessage("Please wait.");
                                // A non-cancelable dialog keeps the user on this screen until
                                // onPostExecute dismisses it.
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                                progressBarStatus = 0;
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    // An empty id skips doSomeWork, so this run does not change
                                    // str_chk.
                                    if (!getDomesticID.equals("")) {
                                        progressBarStatus = doSomeWork(getDomesticID);
                                    }
                                    // The pause runs after the work, so the dialog stays up for at
                                    // least half a second; an interrupt only cuts the pause short.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                    if (str_chk) {
                                        // This path must match the one doSomeWork writes to: the
                                        // subfolder of public Downloads plus
                                        // "domesticreceipt_<id>.pdf".
                                        File domesticfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/domesticreceipt_" + getDomesticID + ".pdf");
                                        final Uri path;
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            path = FileProvider.getUriForFile(context,
                                                    "com.bravevex.sanjh.provider",
                                                    domesticfile);
                                        } else {
                                            path = Uri.fromFile(domesticfile);
                                        }
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(path, "application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // The read grant lets the viewer app open the content URI.
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivity(pdfIntent);
                                            // The screen closes only after a viewer starts; if
                                            // none is installed it stays open and shows the toast.
                                            finish();
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(DomesticVerificationSavedReport.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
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
     * Runs on the AsyncTask thread: downloads the receipt into the app's download folder when a
     * connection exists, and sets str_chk once the downloaded file is not empty.
     */
    int doSomeWork(String domestic_id) {
        // Without a connection nothing is written, str_chk is left as it was and 100 is still
        // returned.
        if (Utilities.hasConnection(this.getBaseContext())) {
            if (!domestic_id.equals("")) {
                String entered_email = email_id.getText().toString().trim();
                // Uri.encode percent-encodes id and email, so a "&" or a space in either cannot
                // split the query.
                String url2 = Api_Links.domesticVerificationReportUrl + "?domestic_id=" + Uri.encode(domestic_id) + "&email=" + Uri.encode(entered_email);
                String fileName = "domesticreceipt_" + domestic_id + ".pdf";
                String pathWay = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
                File pdfFolder = new File(pathWay);
                // The result of mkdirs is ignored; it returns false when the folder already
                // exists, and that case is harmless.
                pdfFolder.mkdirs();
                File pdfFile = new File(pdfFolder, fileName);
                // Cleared before the attempt, so an IOException below leaves it false.
                str_chk = false;
                try {
                    // Creates an empty file only if none exists; an existing file with the same
                    // name is reused.
                    pdfFile.createNewFile();
                    LostArticleFileDownloader.downloadFile(url2, pdfFile);
                    // A non-empty file is the only success test; nothing about the file's content
                    // is checked.
                    str_chk = pdfFile.length() > 0;
                } catch (IOException e) {
                }
            }
        }
        // The value is fixed and does not reflect success; callers must read str_chk.
        return 100;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow in the action bar closes this screen.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
