/*
 * Downloads an employee verification receipt as a PDF and opens it in a viewer app. onCreate shows
 * the employee id and entry date from the Intent, checks the email as it is typed, and the view
 * button starts an AsyncTask. The task's background step calls doSomeWork, which requests the
 * report with the id and email, saves it under Downloads/SAANJH and sets str_chk when the saved
 * file is non-empty. The final step reads that flag on the main thread and, when it is set, opens
 * the same file through an ACTION_VIEW intent.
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

public class EmployeeVerificationSavedReport extends ActivityBase{
    EditText employee_id,email_id;
    Button viewButton;
    ProgressDialog progDialog;
    Intent intent;
    /**
     * Raw id from the Intent, used both in the request and in the file name.
     */
    String getEmployeeID;
    String getEnterDate;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_verification_saved_report);

        context = EmployeeVerificationSavedReport.this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try
        {
            employee_id=(EditText)findViewById(R.id.employee_id);
            email_id=(EditText)findViewById(R.id.email_id);
            viewButton=(Button) findViewById(R.id.viewButton);

            intent = getIntent();
            getEmployeeID= intent.getStringExtra("employee_id");
            getEnterDate= intent.getStringExtra("enterdate");
            // For example, id E12 with entry date D shows E12-D. doSomeWork uses getEmployeeID,
            // not this text, so edits to this field do not change the request.
            employee_id.setText(getEmployeeID+"-"+getEnterDate);

            email_id.addTextChangedListener(new TextWatcher() {
                boolean isEmail;

                public void afterTextChanged(Editable s) {
                    // Runs on every change, but empty text is skipped, so an empty email never
                    // gets an error from this watcher.
                    isEmail = Validation.email_Validation(email_id.getText().toString());
                    if (email_id.getText().length() != 0)
                    {
                        if (isEmail == false) {
                            email_id.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (isEmail == true)
                        {
                            email_id.setError(null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the watcher's error blocks the download; an empty email passes this
                    // check and is sent as an empty parameter.
                    if (email_id.getError() != null)
                    {
                        Toast.makeText(getBaseContext(), "Clear Error!!", Toast.LENGTH_SHORT).show();
                        email_id.requestFocus();
                    }
                    else
                    {

                        new AsyncTask<Void, Void, Void>()
                        {
                            @Override
                            protected void onPreExecute()
                            {
                                progDialog = new ProgressDialog(context);
                                progDialog.setMessage("Please wait.");
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                                // Resets the value doSomeWork returns before each run.
                                progressBarStatus = 0;
                            }

                            @Override
                            protected Void doInBackground(Void... params) {
                                try
                                {
                                    // An empty id skips the download but still sleeps and reaches
                                    // onPostExecute, which then reads whatever str_chk an earlier
                                    // run left.
                                    if (getEmployeeID.equals(""))
                                    {

                                    }
                                    else
                                    {
                                        progressBarStatus = doSomeWork(getEmployeeID);
                                    }
                                    // Keeps the dialog up for at least 500 ms after the work,
                                    // including runs where nothing was downloaded.
                                    Thread.sleep(500);
                                }
                                catch (InterruptedException e)
                                {

                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (progDialog != null)
                                {
                                    progDialog.dismiss();


                                    // str_chk is written in doInBackground and read here;
                                    // AsyncTask makes writes from the background step visible in
                                    // onPostExecute.
                                    if (str_chk == true) {
                                        // Must match the directory and file name doSomeWork
                                        // writes, or the viewer is pointed at a file that does not
                                        // exist.
                                        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH" + "/" + "employeereceipt_" + getEmployeeID + ".pdf");

                                        Uri path;
                                        // From Android N, passing a file URI in an intent throws
                                        // FileUriExposedException, so a content URI from
                                        // FileProvider is used instead; the authority string must
                                        // match the provider declared for the app.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", pdfFile);
                                        } else {
                                            path = Uri.fromFile(pdfFile);
                                        }

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(path, "application/pdf");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Gives the viewer app read access to the content URI;
                                        // without it the viewer could not open the file.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        try {
                                            startActivity(intent);
                                            // The screen closes only once a viewer has started; if
                                            // none is installed the toast shows and the screen
                                            // stays open.
                                            finish();
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(EmployeeVerificationSavedReport.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            }
                        }.execute((Void[]) null);
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Stores doSomeWork's return value, which is 100 after every call.
     */
    private int progressBarStatus = 0;
    /**
     * Persists across button presses. Only a run that reaches the download sets it again, so an
     * offline run or an empty id keeps the previous result.
     */
    private boolean str_chk = false;

    // Downloads the receipt PDF into Downloads/SAANJH
    int doSomeWork(String getEmployeeID)
    {
        // When offline, nothing is downloaded and no message is shown, and the method still
        // returns 100.
        if (Utilities.hasConnection(getBaseContext())==true)
        {
            if (getEmployeeID.equals(""))
            {

            }
            else
            {
                String email =  email_id.getText().toString().trim();
                String ip1 = Constants.getBaseUrl() + Constants.getPath() ;
                String str= ip1+"/SaanjhWS/EmployeeVerification/employeeVerificationReport";
                String param = "?employee_id="+Uri.encode(getEmployeeID)+"&email="+Uri.encode(email);
                String path = str+param;
                // The file name uses the raw id; the encoding above applies only to the query
                // string.
                String filename = "employeereceipt_"+getEmployeeID+".pdf";
                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
                File direct = new File(downloadPath);
                // The two branches differ only in creating the directory first; the result of
                // mkdirs is not checked.
                if (!direct.exists()) {
                    direct.mkdirs();
                    File myFile = new File(direct, filename);
                    try {
                        // createNewFile returns false when the file already exists, and its
                        // IOException is ignored, so an existing receipt with the same name
                        // becomes the download target.
                        myFile.createNewFile();
                    } catch (IOException e) {

                    }
                    LostArticleFileDownloader.downloadFile(path, myFile);
                    // A zero-length file counts as failure: a download that writes no bytes leaves
                    // length 0 and str_chk false, so no viewer is opened.
                    str_chk = myFile.length() > 0;

                }
                else
                {
                    File myFile = new File(direct, filename);
                    try {
                        myFile.createNewFile();
                    } catch (IOException e) {

                    }
                    LostArticleFileDownloader.downloadFile(path, myFile);
                    str_chk = myFile.length() > 0;
                }
            }
        }
        return 100;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
