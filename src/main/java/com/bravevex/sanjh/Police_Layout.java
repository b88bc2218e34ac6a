/*
 * A fragment that takes a UID and a mobile number, downloads the matching police clearance PDF and
 * opens it in a viewer. Two text watchers keep the field errors current. The submit handler
 * validates the input, checks for an active network, then runs an AsyncTask whose background step
 * calls doSomeWork. doSomeWork builds a file URL and a status URL from both values and passes them
 * to FileDownloader, with Downloads/SAANJH/<uid>-POLICE.pdf as the target. It stores the
 * downloader's answer in filedata and sets str_chk1 once the call returns. onPostExecute opens the
 * PDF only when that answer is "yes".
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Police_Layout extends Fragment {
    Button btn_submit;
    EditText txtuid, txtmobileno;
    String str_uid, str_mobile;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the submit task.
     */
    ProgressDialog progDialog;
    private Context context;

    /**
     * Static, so every newly created view of this fragment overwrites it from Constants.
     */
    private static String server_ip1;
    /**
     * Holds FileDownloader's answer. doSomeWork clears it to "" at the start of every run.
     */
    String filedata = "";
    private static String server_ip;

    protected ProgressBar mProgressBar;
    private int progressBarStatus = 0;


    /**
     * Written on the background thread by doSomeWork and read on the UI thread in onPostExecute.
     */
    private boolean str_chk1 = false;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.police_layout, container,
                false);
        // This context, taken from the inflated view, serves the dialogs, toasts and FileProvider
        // below.
        context = view.getContext();
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Lifts all StrictMode thread checks for the thread running onCreateView, so disk or
        // network calls made there are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            txtuid = (EditText) view.findViewById(R.id.policeuid);
            txtmobileno = (EditText) view.findViewById(R.id.police_u_mobile);
            btn_submit = (Button) view.findViewById(R.id.policeSubmitBtn);

            server_ip = Constants.getIPAddress1(context);
            server_ip1 = Constants.getIPAddress(context);


            txtuid.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                public void afterTextChanged(Editable s) {

                    // The UID error is cleared as soon as any text is present. Only the submit
                    // handler sets it again.
                    if (txtuid.getText().length() > 0) {
                        txtuid.setError(null);
                    }
                }
            });

            // Starts Validation of Editext Mobile Number

            txtmobileno.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // As with the UID, an emptied box skips both branches, so the last error shown
                    // stays on the field.
                    boolean IsMobile = Validation.mobile_Validation(txtmobileno
                            .getText().toString());
                    if (txtmobileno.getText().length() != 0) {

                        if (!IsMobile) {
                            txtmobileno
                                    .setError(Html
                                            .fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));

                        }
                        if (IsMobile) {
                            txtmobileno.setError(null);
                        }

                    }
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The checks run in order and stop at the first failure: empty UID, then fewer
                    // than 10 characters of mobile, then a leftover mobile error. For example, UID
                    // "A1" with mobile "98765" fails the second check.
                    if (txtuid.getText().length() == 0) {
                        txtuid.setError(Html
                                .fromHtml("<font color='red'>UID is Required</font>"));

                        txtuid.requestFocus();
                    } else if (txtmobileno.getText().length() < 10) {
                        txtmobileno
                                .setError(Html
                                        .fromHtml("<font color='red'>Mobile Number is Required</font>"));
                        txtmobileno.requestFocus();
                    } else if (txtmobileno.getError() != null) {
                        Toast.makeText(context,
                                "Clear Errors in Mobile Number!!",
                                Toast.LENGTH_SHORT).show();
                        txtmobileno.requestFocus();
                    } else {

                        // Check for Network connection
                        ConnectivityManager cm = (ConnectivityManager) getActivity()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo ni = cm.getActiveNetworkInfo();
                        // A null active network means nothing is sent. The alert's Ok button only
                        // closes the dialog.
                        if (ni == null) {
                            // There are no active networks.

                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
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

                            // Both values are read on the UI thread before the task starts, so the
                            // background step uses these fields and does not touch the views.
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
                                    progressBarStatus = 0;
                                }

                                @Override
                                protected Void doInBackground(Void... pro) {

                                    try {

                                        // doSomeWork, including the download, runs here off the UI
                                        // thread.
                                        progressBarStatus = doSomeWork(str_uid, str_mobile);

                                        // Holds the dialog at least half a second after the work
                                        // finishes.
                                        Thread.sleep(500); // 1000 milliseconds is one second.
                                    } catch (InterruptedException ex) {

                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void unsued) {
                                    if (progDialog != null) {

                                        progDialog.dismiss();
                                        // str_chk1 is reset by each run and set true only once
                                        // the download returns. When it is false, the dialog
                                        // just closes with no message.
                                        if (str_chk1) {
                                            // Only the exact string "yes" from FileDownloader
                                            // opens the file. Any other result shows the
                                            // not-found toast.
                                            if (filedata.equals("yes")) {

                                                // This path must match file_name in doSomeWork. For
                                                // example, UID "A1" gives
                                                // Downloads/SAANJH/A1-POLICE.pdf.
                                                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                                                        Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_uid + "-POLICE.pdf");

                                                Uri path = null;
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
                                                    // The fragment has no finish, so the form stays
                                                    // behind the viewer. A missing PDF viewer only
                                                    // produces a toast.
                                                    context.startActivity(pdfIntent);

                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(context, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "Report not found for the given UID and Mobile Number", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }
                                }
                            }.execute((Void[]) null);

                        }
                    }

                }
            });

        } catch (Exception e) {
            // An exception during setup is only printed. The view is still returned, possibly
            // without some listeners attached.
            System.out.println("Police Clearance File Download Error " + e);
        }

        return view;
    }

    /**
     * Both results are reset first, so a run without a connection leaves str_chk1 false and
     * onPostExecute closes the dialog silently. The method returns 100 on every path.
     */
    private int doSomeWork(String str_uid, String str_mobile) {

        str_chk1 = false;
        filedata = "";
        if (Utilities.hasConnection(context)) {

            // Encoding keeps characters such as '&' or spaces in either value from splitting the
            // query. For example, "A 1" becomes "A+1".
            String encodedUid = encodeQueryValue(str_uid);
            String encodedMobile = encodeQueryValue(str_mobile);
            String fileUrl = Api_Links.pcc_file + "?uid=" + encodedUid + "&mobile=" + encodedMobile;
            // The status URL takes the same query as the file URL, and FileDownloader receives
            // both.
            String filestatusUrl = Api_Links.pcc_filestatus + "?uid=" + encodedUid + "&mobile=" + encodedMobile;

            // The raw UID, not the encoded one, is used in the file name. For example, "../A1"
            // would resolve to Downloads/A1-POLICE.pdf, which the check below rejects.
            String file_name = str_uid + "-POLICE.pdf";
            String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/";
            // create a File object for the parent directory
            File folder = new File(extStorageDirectory);
            folder.mkdirs();

            File outputFile = new File(folder, file_name);//file object for file location
            if (!isInsideFolder(folder, outputFile)) {
                // A rejected path leaves str_chk1 false and filedata empty, so nothing is opened
                // and no toast appears.
                str_chk1 = false;
                return 100;
            }
            try {
                // A failure to create the file is ignored, and the download is still attempted.
                outputFile.createNewFile();
            } catch (IOException e) {
            }

            // Whatever string FileDownloader returns is kept. onPostExecute compares it only with
            // "yes".
            filedata = FileDownloader.downloadFile(fileUrl, filestatusUrl, outputFile);//method call for file download
            // Set whatever filedata holds, so onPostExecute can tell a completed call with a
            // negative answer (the not-found toast) from a skipped one.
            str_chk1 = true;
        }
        return 100;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The separator is appended so that a sibling such as "SAANJH2" cannot pass as inside
            // "SAANJH".
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If a path cannot be resolved, the file is treated as outside the folder and no
            // download happens.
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

}
