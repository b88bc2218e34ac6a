/*
 * Lets the user type a UID, checks for a network, then fetches the report on a background task
 * into the SAANJH folder under the public Downloads directory. When the download answer is "yes",
 * it opens the report in a PDF viewer. The click handler, the task's three phases and doSomeWork
 * share state through fields. str_uid is set before the task starts, doSomeWork resets and fills
 * str_chk1 and filedata on the worker thread, and onPostExecute reads them after doInBackground
 * returns. The layout, texts, file suffix and both links come from the constructor, so a subclass
 * changes only those values.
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
import android.text.Html;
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
 * Downloads the civil verification report by UID into the app's download folder and opens it in a
 * PDF viewer, the same way Police_Layout does for the clearance report. Military_Layout does the same
 * for the military report with its own layout, title, file name and links.
 */
public class Civil_Layout extends ActivityBase {
    /**
     * Fixed at construction; onCreate and doSomeWork read these instead of naming the civil
     * resources and links directly.
     */
    private final int layout, title, uidView, submitView;
    private final String fileSuffix, fileUrl, fileStatusUrl;
    EditText txtuid;
    Button btn_submit;
    String str_uid, filedata = "";
    ProgressDialog progDialog;
    /**
     * Becomes true only once doSomeWork reaches the download. It stays false when
     * Utilities.hasConnection fails or the file would land outside the folder, and then
     * onPostExecute shows nothing.
     */
    private boolean str_chk1 = false;

    /**
     * Android builds the activity through this public no-argument constructor; with these values
     * UID 123 is saved as 123-CIVIL.pdf.
     */
    public Civil_Layout() {
        this(R.layout.civil_layout, R.string.download_cvr, R.id.civiluid, R.id.civilSubmitBtn, "-CIVIL.pdf",
                Api_Links.civil_file, Api_Links.civil_filestatus);
    }

    protected Civil_Layout(int layout, int title, int uidView, int submitView, String fileSuffix, String fileUrl,
                           String fileStatusUrl) {
        this.layout = layout;
        this.title = title;
        this.uidView = uidView;
        this.submitView = submitView;
        this.fileSuffix = fileSuffix;
        this.fileUrl = fileUrl;
        this.fileStatusUrl = fileStatusUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        txtuid = (EditText) findViewById(uidView);
        btn_submit = (Button) findViewById(submitView);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty UID never starts a request; the field shows a red error and takes focus
                // instead.
                if (txtuid.getText().length() == 0) {
                    txtuid.setError(Html.fromHtml("<font color='red'>UID is Required</font>"));
                    txtuid.requestFocus();
                } else {
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // A null active network means no connection at all. The Ok button only closes
                    // the dialog, so the user must press Submit again.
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
                        // Copied into the field before the task runs, so doInBackground and
                        // onPostExecute build the same file name from it.
                        str_uid = txtuid.getText().toString();
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                // Not cancelable, so the dialog stays until onPostExecute
                                // dismisses it.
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
                                if (str_chk1) {
                                    // Only the exact answer "yes" opens the file; any other value,
                                    // including the "" that doSomeWork resets it to, gives the
                                    // not-found toast.
                                    if (filedata.equals("yes")) {
                                        // Rebuilds the path doSomeWork wrote to: public Downloads,
                                        // then SAANJH, then the UID plus the suffix.
                                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_uid + fileSuffix);
                                        Uri path;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", pdfFile);
                                        } else {
                                            path = Uri.fromFile(pdfFile);
                                        }
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(path, "application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Lets the viewer app read the content Uri without storage
                                        // access of its own.
                                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivity(pdfIntent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "Report not found for the given UID", Toast.LENGTH_SHORT).show();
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
     * Asks the file-status link whether the report exists, then saves the file link's answer as
     * &lt;uid&gt;&lt;fileSuffix&gt; in the app's download folder.
     */
    private void doSomeWork(String str_uid) {
        // Reset first so a result from an earlier press cannot be shown for this UID.
        str_chk1 = false;
        filedata = "";
        if (Utilities.hasConnection(context)) {
            String query = "?uid=" + encodeQueryValue(str_uid);
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/");
            folder.mkdirs();
            File outputFile = new File(folder, str_uid + fileSuffix);
            // The UID goes into the file name as typed, so a value like ../x would resolve to
            // Download/x-CIVIL.pdf, outside SAANJH. Such names end the work with str_chk1 false.
            if (!isInsideFolder(folder, outputFile)) {
                str_chk1 = false;
                return;
            }
            try {
                // Creates an empty file only when none exists; an IOException here is swallowed
                // and the download is still attempted.
                outputFile.createNewFile();
            } catch (IOException e) {
            }
            // The downloader's return value is kept as the answer that onPostExecute compares with
            // "yes".
            filedata = FileDownloader.downloadFile(fileUrl + query, fileStatusUrl + query, outputFile);
            str_chk1 = true;
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator appended to the
     * folder path stops a sibling such as SAANJH2 from passing as inside SAANJH, and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Form-encodes the UID as UTF-8, so "AB 1/2" becomes "AB+1%2F2". Every Java platform supports
     * UTF-8, so the exception branch is not expected to run.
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
        // The action bar's up arrow closes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
