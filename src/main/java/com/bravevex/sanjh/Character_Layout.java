/*
 * Collects a UID and a mobile number and checks them on screen. On a background thread it then
 * passes a status link and a file link, both carrying the same query, to
 * FileDownloader.downloadFile, which saves the PDF in the app's download folder. doSomeWork sets
 * str_chk1 and filedata off the main thread, and onPostExecute reads them afterwards, so the
 * task's fixed order of steps is what carries the result across. A PDF is opened only when
 * filedata is "yes". When the check ran but returned anything else, a toast says the report was
 * not found.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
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

/**
 * Downloads the character verification report by UID and mobile number into the app's download
 * folder and opens it in a PDF viewer, the same way Police_Layout does for the clearance report.
 */
public class Character_Layout extends ActivityBase {
    EditText txtuid, txtmobileno;
    Button btn_submit;
    /**
     * str_uid and str_mobile are copied just before the task starts, so the download and the file
     * name opened in onPostExecute use the same values even if the fields are edited meanwhile.
     */
    String str_uid, str_mobile, filedata = "";
    ProgressDialog progDialog;
    /**
     * True only after a download attempt ran with a connection and a path inside the folder.
     */
    private boolean str_chk1 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityBase.onCreate sets the inherited context field that the dialogs and toasts below
        // use, so it must run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.character_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.download_character);

        txtuid = (EditText) findViewById(R.id.characteruid);
        txtmobileno = (EditText) findViewById(R.id.character_u_mobile);
        btn_submit = (Button) findViewById(R.id.characterSubmitBtn);

        txtmobileno.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // An empty field is skipped, so deleting the whole number keeps whatever error was
                // set last.
                if (txtmobileno.getText().length() != 0) {
                    if (Validation.mobile_Validation(txtmobileno.getText().toString())) {
                        txtmobileno.setError(null);
                    } else {
                        txtmobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
                    }
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, in this order: empty UID, then fewer than 10
                // characters, then an error left by the watcher.
                if (txtuid.getText().length() == 0) {
                    txtuid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
                    txtuid.requestFocus();
                } else if (txtmobileno.getText().length() < 10) {
                    txtmobileno.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
                    txtmobileno.requestFocus();
                } else if (txtmobileno.getError() != null) {
                    Toast.makeText(context, "Clear Errors in Mobile Number!!", Toast.LENGTH_SHORT).show();
                    txtmobileno.requestFocus();
                } else {
                    // A null active network means no connection. The alert only informs the user,
                    // its Ok button just closes it, and nothing is sent.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    if (cm.getActiveNetworkInfo() == null) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("No Internet Connection!!!!");
                        alert.setCancelable(false);
                        alert.setIcon(R.drawable.alert);
                        alert.setMessage("Your Internet Connection Lost!!!");
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alert.create().show();
                    } else {
                        str_uid = txtuid.getText().toString();
                        str_mobile = txtmobileno.getText().toString();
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
                                doSomeWork(str_uid, str_mobile);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                // Dismissed before the result is read, whether or not a file came
                                // down.
                                progDialog.dismiss();
                                // False when doSomeWork found no connection or rejected the path;
                                // in that case neither the viewer nor the not-found toast appears.
                                if (str_chk1) {
                                    // Only the exact lowercase "yes" returned by the downloader
                                    // counts as found.
                                    if (filedata.equals("yes")) {
                                        // Must match the name built in doSomeWork: for UID "AB12"
                                        // this is Download/SAANJH/AB12-CHARACTER.pdf.
                                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_uid + "-CHARACTER.pdf");
                                        Uri path;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", pdfFile);
                                        } else {
                                            path = Uri.fromFile(pdfFile);
                                        }
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(path, "application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            // This screen stays open after the viewer starts, so
                                            // leaving the viewer returns here.
                                            startActivity(pdfIntent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Report not found for the given UID and Mobile Number", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
            }
        });
    }

    /**
     * Asks character_filestatus whether the report exists, then saves character_file as
     * &lt;uid&gt;-CHARACTER.pdf in the app's download folder.
     */
    private void doSomeWork(String str_uid, String str_mobile) {
        // Both results are cleared first, so a run that fails cannot reuse a "yes" left over from
        // an earlier tap.
        str_chk1 = false;
        filedata = "";
        // Checked again here because the network can drop between the tap and this background run.
        if (Utilities.hasConnection(context)) {
            // The same query goes to both links. Each value is URL-encoded, so "a b&c" becomes
            // "a+b%26c" and cannot add a parameter.
            String query = "?uid=" + encodeQueryValue(str_uid) + "&mobile=" + encodeQueryValue(str_mobile);
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/");
            folder.mkdirs();
            // The raw UID, not the encoded one, names the file, so a UID such as "../x" resolves
            // outside the folder; the check below rejects that.
            File outputFile = new File(folder, str_uid + "-CHARACTER.pdf");
            if (!isInsideFolder(folder, outputFile)) {
                str_chk1 = false;
                return;
            }
            try {
                // If the file already exists it is kept, and a creation failure is ignored; the
                // downloader gets the same File either way.
                outputFile.createNewFile();
            } catch (IOException e) {
            }
            filedata = FileDownloader.downloadFile(Api_Links.character_file + query,
                    Api_Links.character_filestatus + query, outputFile);
            // Set true even when filedata is not "yes", so onPostExecute can tell a completed
            // check from a skipped one.
            str_chk1 = true;
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so /d/SAANJH2/x does not pass as inside
     * /d/SAANJH; any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The IllegalStateException branch is not expected to run because UTF-8 is always available.
     * Spaces become "+" rather than %20.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
