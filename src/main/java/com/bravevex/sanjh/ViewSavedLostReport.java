/*
 * Requests a lost report PDF from the server, passing an email address, and opens it. The screen
 * shows the report number and date passed in as extras and checks the email field as it is typed.
 * The button runs an AsyncTask: doSomeWork calls the send_mail endpoint on the background thread
 * and saves the reply as Downloads/SAANJH/<lrno>-LR.pdf, setting str_chk when the file is
 * non-empty. onPostExecute then hides the progress dialog and, if str_chk is set, hands the same
 * file to a PDF viewer and closes this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ViewSavedLostReport extends ActivityBase {

    public String str_lr_date = "";
    EditText txt1;
    String str_lrno;
    TextView txtlrno;
    Button btn_viewfile;
    ProgressDialog progDialog;
    public Context context;
    private int progressBarStatus = 0;
    /**
     * Written by doSomeWork on the background thread and read in onPostExecute, which runs after
     * it; nothing resets it, so once set it stays true for later taps.
     */
    private boolean str_chk = false;
    private static String server_ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reprot_search_layout);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            txtlrno = (TextView) findViewById(R.id.lrNo);
            txt1 = (EditText) findViewById(R.id.lremailid);
            btn_viewfile = (Button) findViewById(R.id.searchsign);
            Intent in = getIntent();
            str_lrno = in.getStringExtra("lrno");
            str_lr_date = in.getStringExtra("lrdate");
            server_ip = getResources().getString(R.string.ipaddress);
            txtlrno.setText(str_lrno + "-" + str_lr_date);
            txt1.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // When the field is emptied nothing is changed, so an error already shown
                    // stays: typing "a" sets the error, and deleting it leaves the error in place,
                    // so the button still refuses. An empty field that never had an error passes
                    // the button check.
                    boolean m = Validation.email_Validation(txt1.getText().toString());
                    if (txt1.getText().length() != 0) {
                        if (!m) {
                            txt1.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (m) {
                            txt1.setError(null);
                        }
                    }
                }
            });
            btn_viewfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The error state set by the watcher is the only check made here; the text
                    // itself is not validated again.
                    if (txt1.getError() != null) {
                        Toast.makeText(getBaseContext(), "Clear Error!!", Toast.LENGTH_SHORT).show();
                        txt1.requestFocus();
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
                                    // An empty report number skips the request, so str_chk keeps
                                    // its previous value.
                                    if (!str_lrno.equals("")) {
                                        progressBarStatus = doSomeWork(str_lrno);
                                    }
                                    // Adds a fixed half-second after the work, keeping the dialog
                                    // up at least that long; an interrupt only cuts this short.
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

                                        // Must name the same path doSomeWork wrote; for report
                                        // number 123 that is Downloads/SAANJH/123-LR.pdf.
                                        File file = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_lrno + "-LR.pdf");
                                        Uri path = Uri.fromFile(file);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", file);
                                        }
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(path, "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Lets the viewer app read the content URI through a
                                        // temporary grant.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        try {
                                            startActivity(intent);
                                            // The screen closes only once a viewer has started;
                                            // with no PDF viewer it stays open and shows a toast.
                                            finish();
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(ViewSavedLostReport.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("View Saved Lost Report Error " + e);
        }
    }

    private int doSomeWork(String str) {
        // With no connection or an empty number nothing is fetched and str_chk is left as is; the
        // return value is always 100 and only feeds progressBarStatus.
        if ((Utilities.hasConnection(getBaseContext())) && (!str.equals(""))) {
            String url = "";
            String str_email = txt1.getText().toString();
            url = Api_Links.send_mail + "?lrno=" + str + "&email=" + Uri.encode(str_email);
            String name = str + "-" + "LR.pdf";

            String folder_main = "SAANJH";
            String root = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();
            File myDir = new File(root + "/" + folder_main + "/");
            myDir.mkdirs();

            File file = new File(myDir, name);

            try {
                // Creates an empty file if none exists; an IOException here is ignored and the
                // download is attempted anyway.
                file.createNewFile();
            } catch (IOException e) {
            }
            LostArticleFileDownloader.downloadFile(url, file);
            // An empty or missing file has length 0, so str_chk is true only when the file holds
            // some bytes.
            str_chk = file.length() > 0;
        }
        return 100;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow simply finishes this activity, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
