/*
 * Lets a user pick a district, police station and year, enter an FIR number, and download the
 * matching PDF. When the view is created, a background task loads the district list into
 * districtarray and fills the district and year spinners. Picking a district starts a second task
 * that loads that district's stations into pstationarray. Pressing submit runs a third task that
 * requests the file through a Retrofit service, using the codes and names stored by the earlier
 * selections. A successful response is held in memory while a system save dialog runs, and
 * onActivityResult then writes it to the chosen location and opens it in a PDF viewer.
 */
package com.bravevex.sanjh;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravevex.sanjh.payment.FileDownloadService;
import com.bravevex.sanjh.payment.RetroFitClient;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment holding the FIR download form. The framework recreates fragments through the empty
 * public constructor, so it must stay.
 */
public class FirFile_Download extends Fragment {
    /**
     * Request code passed to the create-document picker and checked in onActivityResult to
     * recognise that picker's result.
     */
    private static final int CREATE_FILE_REQUEST_CODE = 1001;

    /**
     * saveFile sets these and onActivityResult reads pendingResponseBody. The response stream
     * stays unread until the user has picked where to write it.
     */
    private String pendingFileName;
    private ResponseBody pendingResponseBody;
    EditText edit_firno;
    Button btn_submit;

    Spinner spinner_district, spinner_pstation, spinner_year;
    String str_district = "", str_firno, str_year, str_pstation;
    /**
     * str_module names the server module for the list queries. filedata is set to "no" at the
     * start of each download and to "yes" only after saveFile returns true; the submit callback
     * shows an error unless it is "yes".
     */
    String str_module = "", filedata = "";
    /**
     * Codes copied from the arrays at the selected spinner positions and sent with the download.
     * They stay empty until a district and a station have been chosen.
     */
    String district_cd = "", ps_cd = "";
    /**
     * Display names sent to the download service along with the codes.
     */
    private String districtName = "";
    private String psName = "";
    ProgressDialog progDialog;
    protected ProgressBar mProgressBar;
    /**
     * The work methods return 100 into this field, and each task resets it to 0 before running.
     */
    private int progressBarStatus = 0;
    /**
     * The district load sets "Success" and the station load sets "success". The district callback
     * ignores case, but the station callback compares exactly, so it passes only while a station
     * load has left the lowercase value here.
     */
    private String str_chk = "Unsuccess";
    /**
     * Message shown after a failed download; cleared when the save step reports success.
     */
    private String err_msg = "";
    /**
     * Set true once a download attempt has run with a connection; the submit callback shows no
     * alert until then.
     */
    private boolean str_chk1 = false;
    private static String server_ip;
    ArrayAdapter<String> dataAdapter;
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Spinner position p maps to index p-1 in these arrays, because position 0 of each spinner
     * list holds a prompt string.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    List<String> listdistrict = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    private Context context;
    public FirFile_Download() {
        // Required empty public constructor
    }


    @SuppressLint("SuspiciousIndentation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.firfile_download, container, false);
        // Kept for the dialogs, the resource lookups, the connection checks and the download
        // service used by the tasks below.
        context = v.getContext();

        getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            btn_submit = v.findViewById(R.id.firSubmitBtn);
            spinner_district = v.findViewById(R.id.Spinnerdistrict);
            spinner_pstation = v.findViewById(R.id.Spinnerstation);
            spinner_year = v.findViewById(R.id.Spinneryear);
            edit_firno =v.findViewById(R.id.txtfirnodata);

            // Lets every operation run on the calling thread under StrictMode, including network
            // and disk access on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            // With no active network the alert's OK button leaves the screen. Nothing is loaded
            // and the submit button gets no listener.
            if (activeNetInfo == null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("No Internet Connection!!!!");
                alert.setCancelable(false);
                alert.setIcon(R.drawable.alert);
                alert.setMessage("Your Internet Connection Lost!!!");
                alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else {
                // Loads the districts off the main thread, then fills the spinners in
                // onPostExecute on the main thread.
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
                            // Adds a 500 ms pause after the work, before onPostExecute runs.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // Thread was interrupted
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (progDialog != null) {
                            progDialog.dismiss();
                            // Matches the "Success" set by doSomeWork. If the load failed or
                            // returned "{}", neither spinner gets an adapter.
                            if (str_chk.equalsIgnoreCase("Success")) {
                                listdistrict.clear();
                                // The prompt goes at position 0, which is why selections later
                                // subtract one to index districtarray.
                                listdistrict.add(getResources().getString(R.string.District));

                                for (int i = 0; i < districtarray.size(); i++) {
                                    listdistrict.add(districtarray.get(i).getStr_district());
                                }


                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listdistrict);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_district.setAdapter(dataAdapter);
                                // The listener is attached only after the adapter, so station
                                // loading can start only once districts exist.
                                spinner_district.setOnItemSelectedListener(new CustomOnItemSelectedListener());

                                List<String> spnrYear = new ArrayList<>();
                                spnrYear.add(getResources().getString(R.string.firyear));
                                Calendar cal = Calendar.getInstance();
                                int year = cal.get(Calendar.YEAR);
                                // The years run from the current year down to startYear inclusive,
                                // newest first. The list therefore holds the prompt plus (current
                                // year − startYear + 1) entries.
                                int startYear = 2010;
                                for (int i = year; i >= startYear; i--)
                                    spnrYear.add(String.valueOf(i));

                                ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spnrYear);
                                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_year.setAdapter(yearAdapter);

                            }

                        }
                    }
                }.execute((Void[]) null);

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            // Each spinner must hold something other than its fixed English
                            // prompt, and the FIR number must not be empty; otherwise only the
                            // alert is shown.
                            if (spinner_district.getSelectedItem().equals("Select District")
                                    || spinner_pstation.getSelectedItem().equals("Select Police Station")
                                    || spinner_year.getSelectedItem().equals("Select Year")
                                    || edit_firno.getText().length()==0) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setCancelable(false);
                                alert.setMessage("Please Enter Valid Data!!!!!");
                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                AlertDialog alertDialog = alert.create();
                                alertDialog.show();

                            } else {
                                // Turns a whole-word "PS" back into "PSOC", reversing the
                                // replacement made when the station list is displayed. For
                                // example, "City PS" becomes "City PSOC".
                                str_pstation = spinner_pstation.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");

                                int j = spinner_pstation.getSelectedItemPosition();

                                // Position 3 reads pstationarray[2]. Positions outside 1..size
                                // leave ps_cd and psName as they were.
                                if (j > 0 && j <= pstationarray.size()) {
                                    ps_cd = pstationarray.get(j - 1).ps_code;
                                      psName = pstationarray.get(j-1).str_pstation;
                                }

                                str_year = spinner_year.getSelectedItem().toString();
                                str_firno = edit_firno.getText().toString();

                                // Connectivity is checked again at submit time, because the
                                // network may have dropped since the lists loaded.
                                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                                if (activeNetInfo == null) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                            getActivity());
                                    alert.setTitle("No Internet Connection!!!!");
                                    alert.setCancelable(false);
                                    alert.setIcon(R.drawable.alert);
                                    alert.setMessage("Your Internet Connection Lost!!!");
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();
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
                                                // Passes district_cd and ps_cd as fields currently
                                                // hold them, and str_firno and str_year as read just
                                                // above.
                                                progressBarStatus = doSomeWork2(district_cd, ps_cd, str_firno, str_year);
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                // Thread was interrupted
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void result) {
                                            if (progDialog != null) {
                                                progDialog.dismiss();

                                                // An alert appears only after an attempt ran and the
                                                // file was not marked saved. A blank err_msg falls
                                                // back to a fixed message.
                                                if (str_chk1) {
                                                    if (!filedata.equalsIgnoreCase("yes")) {
                                                        if(!err_msg.isBlank())
                                                            Utils.show_alertdialog(context, "" + err_msg);
                                                        else
                                                            Utils.show_alertdialog(context, "No Application available to view PDF");
                                                    }
                                                }
                                                }

                                        }
                                    }.execute((Void[]) null);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            System.out.println("Fir File Download Error " + e);
        }
        return v;
    }

    /**
     * Reacts to district choices by storing the district code and name, then reloading the station
     * list for that district.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // Choosing the prompt item does nothing, so the previous codes and station list
                // stay in place.
                if (!spinner_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                    str_district = spinner_district.getSelectedItem().toString();
                    int i = spinner_district.getSelectedItemPosition();
                    if (i > 0 && i <= districtarray.size()) {
                        district_cd = districtarray.get(i - 1).district_code;
                        districtName = districtarray.get(i-1).str_district;
                    }
                    // Same dialog and pause pattern as the district load, but it calls doSomeWork1
                    // with the district code just selected.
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
                                progressBarStatus = doSomeWork1(district_cd);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // Thread was interrupted
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();

                                // Exact comparison with the lowercase "success" that doSomeWork1
                                // sets.
                                if (str_chk.equals("success")) {
                                    listpstation.clear();
                                    listpstation.add(getResources().getString(R.string.pstation));
                                    for (int j = 0; j < pstationarray.size(); j++) {
                                        // Station names are shown with "PSOC" replaced by "PS";
                                        // submit reverses this when it reads the selection.
                                        listpstation.add(pstationarray.get(j).getStr_pstation().replace("PSOC", "PS"));
                                    }

                                    // Stored in the dataAdapter field, unlike the district
                                    // adapter, which is a local variable.
                                    dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_pstation.setAdapter(dataAdapter);
                                }
                            }
                        }
                    }.execute((Void[]) null);

                }

            } catch (Exception e) {

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Fetches the district list once when the view is created. districtarray is cleared and refilled,
     * and str_chk becomes "Success" only if the whole array parsed without error.
     */
    private int doSomeWork() {
        if (Utilities.hasConnection(context)) {
            str_module = "DISTRICT";
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "module="+str_module;
            // Sends the query "module=DISTRICT" to the district endpoint and gets the raw JSON
            // text back, or null.
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    // An empty object "{}" is skipped, so str_chk keeps whatever value it already
                    // had.
                    if (!jsonStr.equals("{}")) {
                        System.out.println(jsonStr);
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray categories = jsonObj.getJSONArray("district_psname");
                        // Cleared only after the root object parsed. If an element fails partway
                        // through, the array keeps the entries read so far and str_chk is not set.
                        districtarray.clear();
                        int i = 0;
                        while(i<categories.length()) {
                            JSONObject c = categories.getJSONObject(i);
                            BeanParameter sd = new BeanParameter();
                            sd.str_district = c.getString("district_name");
                            sd.district_code = c.getString("district_cd");
                            districtarray.add(sd);
                            i++;
                        }
                        str_chk = "Success";
                    }
                } catch (Exception e) {

                }
            }
        }
        // Always returns 100, whether the load succeeded or not; success is reported only through
        // str_chk.
        return 100;
    }

    private int doSomeWork1(String district_cd) {
        if(Utilities.hasConnection(context)){
            str_module = "PSTATION";
            // Cleared before the request, so a failed or "{}" response leaves an empty list, and a
            // parse error midway leaves a partial one.
            pstationarray.clear();
            server_ip = context.getResources().getString(R.string.ipaddress);
            // For a district code of 12 this builds "module=PSTATION&district_cd=12", sent to the
            // same endpoint as the district query.
            String url = "module="+str_module+"&district_cd="+district_cd;
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    if (!jsonStr.equals("{}")) {
                        System.out.println(jsonStr);
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray categories = jsonObj.getJSONArray("district_psname");
                        int i = 0;
                        while(i<categories.length()) {
                            JSONObject c = categories.getJSONObject(i);
                            BeanParameter pst = new BeanParameter();
                            pst.str_pstation = c.getString("psname");
                            pst.ps_code = c.getString("ps_cd");
                            pstationarray.add(pst);
                            i++;
                        }
                        str_chk = "success";
                    }
                } catch (Exception e) {

                }
            }
        }
        return 100;
    }

    /**
     * Runs on the task's background thread: it makes the blocking download call, then records the
     * outcome in filedata, err_msg and str_chk1 for onPostExecute.
     */
    private int doSomeWork2(String district_cd, String ps_code, String str_firno, String str_year) {
        if(Utilities.hasConnection(context)){

            // FIR number 45 gives the name "45-FIR.pdf", which is offered as the default name in
            // the save picker.
            String fileName = str_firno+"-"+"FIR.pdf";
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "SAANJH" + "/";
            File directory = new File(folder);
            directory.mkdirs();
            // Reset before each attempt, so only a save in this run can mark it "yes".
            filedata = "no";

            FileDownloadService fileDownloadService = RetroFitClient.getFileDownloadService(context);

            try {
                // The codes come in as parameters, while districtName and psName are read from the
                // fields set by the last selections.
                Call<ResponseBody> call = fileDownloadService.downloadFirFile(
                        district_cd,
                        districtName,
                        ps_code,
                        psName,
                        str_firno,
                        str_year
                );

                // execute() blocks this thread until the response arrives; network and I/O
                // failures throw into the catch below.
                Response<ResponseBody> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    // saveFile returns true once the picker is launched. The bytes are written
                    // later, in onActivityResult.
                    boolean saved = saveFile(response.body(), fileName);
                    if (saved) {
                        filedata = "yes";
                        Log.i("Download", "PDF saved successfully");
                        err_msg = "";
                    } else {
                        Log.e("Download", "Failed to save PDF");
                        err_msg = "Failed to save PDF";
                    }
                } else {
                    // The error body is parsed as JSON and "errMessage" is read. optString gives
                    // "" when the key is absent, which leads to the fallback alert text. A body
                    // that is not JSON throws and reaches the catch.
                    if(response.errorBody()!=null){
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);
                        err_msg = jsonObject.optString("errMessage");
                    }
                    else
                        err_msg = "Something went wrong";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null exception message becomes "", so the alert falls back to its fixed text.
                err_msg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "";
            }
            // Set only when a connection existed; with no connection, the flags stay as before and
            // no alert is shown.
            str_chk1 = true;
        }
        return 100;
    }

    /**
     * Opens the system create-document picker for an openable PDF, with fileName as the suggested
     * title; the chosen Uri comes back to onActivityResult.
     */
    private void createPdfFile(String fileName) {
        // Let the user choose where to save
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, CREATE_FILE_REQUEST_CODE);
    }

    /**
     * Keeps the body and name for onActivityResult, then launches the picker. It returns true
     * whether or not the user goes on to pick a location.
     */
    private boolean saveFile(ResponseBody body, String fileName) {
        // Store the data temporarily and launch file picker
        this.pendingResponseBody = body;
        this.pendingFileName = fileName;

        // Launch file picker for user to choose location
        createPdfFile(fileName);

        return true; // We'll handle actual saving in onActivityResult
    }

    /**
     * Writes the held body only for this request code with RESULT_OK and a Uri. A cancelled picker
     * writes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CREATE_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                saveResponseBodyToUri(pendingResponseBody, uri);
            }
        }
    }

    /**
     * Copies the whole response stream into the chosen document. Try-with-resources closes both
     * streams even when the copy fails.
     */
    private void saveResponseBodyToUri(ResponseBody body, Uri uri) {
        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
            // Copies in 4096-byte chunks until read returns -1. For example, a 10000-byte body
            // goes out as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            Log.d("Download", "File downloaded: " + uri.getPath());
            // Any exception from opening the output, reading or writing skips this and the viewer,
            // and is shown in a long toast instead.
            Toast.makeText(context, "PDF saved successfully!", Toast.LENGTH_SHORT).show();

            // Open the saved file
            openSavedPDFFile(uri);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Download", "Error saving file: " + e.getMessage());
            Toast.makeText(context, "Failed to save PDF: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks any installed app to display the saved PDF by its content Uri.
     */
    private void openSavedPDFFile(Uri pdfUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfUri, "application/pdf");
        // Grants the viewer app read access to the document Uri, which it could not otherwise
        // open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.show_alertdialog(context, "No PDF viewer app found!");
        }
    }

}
