/*
 * A Fragment screen where the user picks a district, a station and a year and types a number into
 * edit_firno; it then downloads the matching untraced copy as a PDF and opens it in a PDF viewer.
 * On creation it checks connectivity and, when online, runs a background task that loads districts
 * into districtarray and fills the district and year spinners. Picking a district runs a second
 * task that loads that district's stations into pstationarray. Submitting runs a third task that
 * downloads the file. Each task's background step writes shared fields (str_chk, str_chk1,
 * filedata and the bean lists) that its onPostExecute reads, and all three tasks reuse the one
 * progDialog field.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Untrace_Copy_Layout extends Fragment {
    Button btn_submit;
    Spinner spinner_district, spinner_pstation, spinner_year;
    /**
     * filedata holds the result of FileDownloader.downloadFile; the submit task treats "yes", in
     * any case, as a finished download.
     */
    String str_module = "", filedata = "";
    String str_district = "";
    ProgressDialog progDialog;
    private static String server_ip;
    private Context context;
    private int progressBarStatus = 0;
    protected ProgressBar mProgressBar;
    /**
     * Shared status for both list loads: doSomeWork writes "Success", doSomeWork1 writes lowercase
     * "success", and both write "Unsuccess" when parsing fails.
     */
    private String str_chk = "Unsuccess";
    /**
     * Stays false until doSomeWork2 has tried a download with a connection present; the submit
     * task shows nothing while it is false.
     */
    private boolean str_chk1 = false;
    String district_cd = "", ps_cd = "";
    String str_pstation, str_year, str_firno;
    EditText edit_firno;
    TextView txt_note;
    /**
     * Entry i here is shown at spinner position i + 1, because position 0 holds the hint text.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<>();
    List<String> listdistrict = new ArrayList<>();
    List<String> listpstation = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;


    public Untrace_Copy_Layout() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.untrace_copy_layout, container, false);

        context = view.getContext();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        btn_submit = (Button) view.findViewById(R.id.firSubmitBtn);
        txt_note = (TextView) view.findViewById(R.id.txtfirnote);

        spinner_district = (Spinner) view.findViewById(R.id.Spinnerdistrict);
        spinner_pstation = (Spinner) view.findViewById(R.id.Spinnerstation);
        spinner_year = (Spinner) view.findViewById(R.id.Spinneryear);
        edit_firno = (EditText) view.findViewById(R.id.txtfirnodata);

        // Lifts every StrictMode thread check for the calling thread, which is the main thread
        // here, so disk or network work on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        txt_note.setText(R.string.note);
        try {
            // Check internet connection...
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means there is no default network, so the district load is
            // skipped and Ok leaves the screen; the submit listener below is still attached.
            if (connectivityManager.getActiveNetworkInfo() == null) {
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle("No Internet Connection!!!!");
                build.setCancelable(false);
                build.setIcon(R.drawable.alert);
                build.setMessage("Your Internet Connection Lost!!!");
                build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().onBackPressed();
                    }
                });
                AlertDialog alert = build.create();
                // show it
                alert.show();
            } else {
                // it is online so let's process
                new AsyncTask<Void, Void, Void>() {

                    protected void onPreExecute() {
                        progDialog = new ProgressDialog(context);
                        progDialog.setMessage("Please wait.");
                        progDialog.setCancelable(false);
                        progDialog.setIndeterminate(true);
                        progDialog.show();
                        progressBarStatus = 0;
                    }

                    protected Void doInBackground(Void... values) {
                        try {
                            // doSomeWork always returns 100, and the sleep keeps the dialog up for
                            // at least half a second more.
                            progressBarStatus = doSomeWork();
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        return null;
                    }

                    protected void onPostExecute(Void result) {
                        if (progDialog != null) {
                            progDialog.dismiss();
                            // equalsIgnoreCase accepts the "Success" written by doSomeWork; the
                            // initial "Unsuccess" or a parse failure leads to the toast instead.
                            if (str_chk.equalsIgnoreCase("Success")) {
                                listdistrict.clear();
                                // The hint goes in first so that position n maps to districtarray
                                // index n - 1, which the selection listener relies on.
                                listdistrict.add(getResources().getString(R.string.District));
                                for (int i = 0; i < districtarray.size(); i++) {
                                    BeanParameter lk = districtarray.get(i);
                                    listdistrict.add(lk.getStr_district());
                                }

                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listdistrict);

                                // Drop down layout style - list view with radio button
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                spinner_district.setAdapter(dataAdapter);

                                // The listener is attached after the adapter is set; when the
                                // spinner reports its first selection, the hint at position 0, the
                                // listener ignores it.
                                spinner_district.setOnItemSelectedListener(new CustomOnItemSelectedListener());

                                List<String> listyear = new ArrayList<String>();
                                listyear.add(getResources().getString(R.string.firyear));
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);

                                // Lists the years from the current one down to 2013 inclusive, so
                                // a current year N adds N - 2012 entries after the hint.
                                for (int j = year; j >= 2013; j--) {
                                    listyear.add(String.valueOf(j));
                                }
                                // Creating adapter for spinner
                                ArrayAdapter<String> dataAdapterspinneryear = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listyear);

                                // Drop down layout style - list view with radio button
                                dataAdapterspinneryear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                spinner_year.setAdapter(dataAdapterspinneryear);
                            } else {
                                Toast.makeText(context, "Unable to load districts", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }.execute((Void[]) null);
            }

            // Attached whether or not the device was online, and its onClick runs later, outside
            // the surrounding try.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hint entries are detected by their text, so a real item whose label equals a
                    // hint string is treated as unselected; so is a station list that never loaded.
                    if (spinner_pstation.getSelectedItem() == null || spinner_district.getSelectedItem().equals(getResources().getString(R.string.District)) || spinner_pstation.getSelectedItem().equals(getResources().getString(R.string.pstation)) ||
                            spinner_year.getSelectedItem().equals(getResources().getString(R.string.firyear)) || edit_firno.getText().length() == 0) {
                        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                        build.setCancelable(false);
                        build.setMessage("Please Enter Valid Data!!!!!");

                        build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        AlertDialog alert = build.create();
                        // show it
                        alert.show();
                    } else {

                            // Station labels are shown with "PSOC" turned into "PS", so this turns
                            // a whole-word "PS" back, e.g. "City PS" becomes "City PSOC"; a mapped
                            // bean below overrides it with the raw server name.
                            str_pstation = spinner_pstation.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                        int pstation_spinnerpos = spinner_pstation.getSelectedItemPosition();
                        // position 0 is the hint entry, so item n maps to index n - 1
                        if (pstation_spinnerpos > 0 && pstation_spinnerpos <= pstationarray.size()) {
                            BeanParameter lk = pstationarray.get(pstation_spinnerpos - 1);
                            ps_cd = lk.ps_code;
                            str_pstation = lk.str_pstation;
                        }
                        str_year = spinner_year.getSelectedItem().toString();
                        str_firno = edit_firno.getText().toString();
                        // Check internet connection...
                        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Connectivity is checked again at submit time, because the state seen in
                        // onCreateView may no longer hold.
                        if (connectivityManager.getActiveNetworkInfo() == null) {
                            AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                            build.setTitle("No Internet Connection!!!!");
                            build.setCancelable(false);
                            build.setIcon(R.drawable.alert);
                            build.setMessage("Your Internet Connection Lost!!!");
                            build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            AlertDialog alert = build.create();
                            // show it
                            alert.show();
                        } else {
                            // it is online so let's process
                            new AsyncTask<Void, Void, Void>() {

                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                }

                                protected Void doInBackground(Void... values) {
                                    try {
                                        // The task reads the fields captured just above, so later
                                        // changes to the form do not affect this request.
                                        progressBarStatus = doSomeWork2(str_pstation, str_year, str_firno);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk1) {
                                            if (filedata.equalsIgnoreCase("yes")) {
                                                // This path must match the one doSomeWork2 builds:
                                                // the Downloads directory, then SAANJH, then the
                                                // number and "-UNTRACE_COPY.pdf".
                                                File file = new File(Environment.getExternalStoragePublicDirectory(
                                                        Environment.DIRECTORY_DOWNLOADS) + "/SAANJH/" + str_firno + "-UNTRACE_COPY.pdf");
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(context, "com.bravevex.sanjh.provider", file);
                                                } else {
                                                    uri = Uri.fromFile(file);
                                                }

                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setDataAndType(uri, "application/pdf");
                                                // setFlags replaces every flag, so the read grant
                                                // has to be added after it, not before.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                try {
                                                    startActivity(intent);
                                                    // The form is cleared only after a viewer has
                                                    // started, so a missing viewer leaves the entries in
                                                    // place for another try.
                                                    spinner_district.setSelection(0);
                                                    spinner_pstation.setSelection(0);
                                                    spinner_year.setSelection(0);
                                                    edit_firno.setText("");
                                                } catch (ActivityNotFoundException e) {
                                                    Toast.makeText(getActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Unable to download the report copy. Please try again.",
                                                        Toast.LENGTH_SHORT).show();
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
            // This catch covers only the setup done in onCreateView, not the listener and task
            // callbacks that run later.
            System.out.println("Untrace Copy Download Error " + e);
        }
        return view;
    }

    /**
     * Runs on the background thread and always returns 100. districtarray is cleared before the
     * request, and str_chk is set only when the whole response parsed.
     */
    private int doSomeWork() {
        if (Utilities.hasConnection(context) == true) {
            // str_module becomes the module parameter that tells the shared endpoint to return
            // districts.
            str_module = "DISTRICT";
            districtarray.clear();
            server_ip = context.getResources().getString(R.string.ipaddress);

            String strquery =  "module="+str_module;
            String return_str = "";
            return_str = ServiceHandler.execute_query(strquery, Api_Links.get_district);
            Log.d("Response: ", "> " + return_str);
            // A null or "{}" response leaves str_chk unchanged, e.g. still the initial
            // "Unsuccess", and leaves districtarray empty.
            if (return_str != null && !return_str.equals("{}")) {
                try {
                    System.out.println(return_str);
                    JSONObject jObj = new JSONObject(return_str);
                    // District and station responses share the key "district_psname" and the
                    // endpoint Api_Links.get_district; only the module parameter tells them apart.
                    JSONArray jsonArray = jObj.getJSONArray("district_psname");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.str_district = jsonobject.getString("district_name");
                        bp.district_code = jsonobject.getString("district_cd");
                        districtarray.add(bp);
                    }
                    // Reached only after every element has parsed; if one fails, the entries added
                    // before it stay in districtarray while str_chk becomes "Unsuccess".
                    str_chk = "Success";
                } catch (Exception e) {
                    str_chk = "Unsuccess";
                    Log.e("Untrace Copy", "District response error", e);
                }

            }
        }
        return 100;
    }

    /**
     * Reacts to a district choice by storing its name and code and starting a background station
     * load whose result replaces the station spinner's adapter; every exception is swallowed.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
            try {
                // Skips the hint entry, including the spinner's first selection callback after its
                // adapter is set.
                if (!spinner_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                    str_district = spinner_district.getSelectedItem().toString();
                    int district_spinnerpos = spinner_district.getSelectedItemPosition();
                    // position 0 is the hint entry, so item n maps to index n - 1
                    if (district_spinnerpos > 0 && district_spinnerpos <= districtarray.size()) {
                        BeanParameter lk = districtarray.get(district_spinnerpos - 1);
                        // If the position is out of range, district_cd keeps its earlier value and
                        // the station request uses that.
                        district_cd = lk.district_code;
                    }
                    // Each selection starts its own task and assigns a new dialog to the shared
                    // progDialog field.
                    new AsyncTask<Void, Void, Void>() {

                        protected void onPreExecute() {
                            progDialog = new ProgressDialog(context);
                            progDialog.setMessage("Please wait.");
                            progDialog.setCancelable(false);
                            progDialog.setIndeterminate(true);
                            progDialog.show();
                            progressBarStatus = 0;
                        }

                        protected Void doInBackground(Void... values) {
                            try {
                                progressBarStatus = doSomeWork1(district_cd);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            return null;
                        }

                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                // Needs an exact lowercase "success", which only doSomeWork1
                                // writes; the district load's "Success" does not match.
                                if (str_chk.equals("success")) {
                                    listpstation.clear();
                                    listpstation.add(getResources().getString(R.string.pstation));
                                    for (int j = 0; j < pstationarray.size(); j++) {
                                        BeanParameter lk1 = pstationarray.get(j);
                                        // Shown labels use "PS" in place of "PSOC"; the submit
                                        // handler turns the label back.
                                        listpstation.add(lk1.getStr_pstation().replace("PSOC", "PS"));
                                    }
                                    dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_pstation.setAdapter(dataAdapter);
                                } else {
                                    // A failed station load leaves only the hint, so no station of
                                    // the earlier district stays selectable.
                                    listpstation.clear();
                                    listpstation.add(getResources().getString(R.string.pstation));
                                    dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_pstation.setAdapter(dataAdapter);
                                }
                            }
                        }
                    }.execute((Void[]) null);
                }
            } catch (Exception ex) {

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Background load of the stations for one district code: same request and parsing pattern as
     * doSomeWork, but with module PSTATION and the code appended, filling pstationarray from
     * psname and ps_cd. Always returns 100.
     */
    private int doSomeWork1(String district_cd) {
        if (Utilities.hasConnection(context) == true) {
            str_module = "PSTATION";
            pstationarray.clear();
            server_ip = context.getResources().getString(R.string.ipaddress);
            String return_str = "";
            // The code is inserted as is, with no encoding.
            String strquery =  "module="+str_module+"&district_cd="+district_cd;
            return_str = ServiceHandler.execute_query(strquery, Api_Links.get_district);
            Log.d("Response: ", "> " + return_str);

            if (return_str != null && !return_str.equals("{}")) {
                try {
                    System.out.println(return_str);
                    JSONObject jObj = new JSONObject(return_str);
                    JSONArray jsonArray = jObj.getJSONArray("district_psname");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.str_pstation = jsonobject.getString("psname");
                        bp.ps_code = jsonobject.getString("ps_cd");
                        pstationarray.add(bp);
                    }

                    str_chk = "success";

                } catch (Exception e) {
                    str_chk = "Unsuccess";
                    Log.e("Untrace Copy", "Station response error", e);
                }
            }
        }
        return 100;
    }

    // download pdf listy file

    private int doSomeWork2(String pstation, String year, String firno) {
        if (Utilities.hasConnection(context) == true) {
            server_ip = Constants.getIPAddress1(context);
            // Only spaces are escaped, as %20; the year and number are inserted raw. The file URL
            // and the status URL carry the same query.
            String pdf_url = Api_Links.untraced_file+"?ps="+pstation.replaceAll(" ", "%20")+"&year="+year+"&firno="+firno;
            String pdf_done = Api_Links.untraced_status+"?ps="+pstation.replaceAll(" ", "%20")+"&year="+year+"&firno="+firno;
            final String filename = firno + "-UNTRACE_COPY.pdf";
            final String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();

            File folder = new File(path, "SAANJH");
            // mkdir creates only the last directory level; its result is ignored, so an existing
            // folder is fine.
            folder.mkdir();

            File pdfFile = new File(folder, filename);
            // A number that resolves outside SAANJH, e.g. "../x", leaves filedata empty and
            // str_chk1 untouched, so the submit task shows nothing.
            if (!isInsideFolder(folder, pdfFile)) {
                filedata = "";
                return 100;
            }

            try {
                // Creates an empty file if none exists; an IOException is ignored and the download
                // is still attempted.
                pdfFile.createNewFile();

            } catch (IOException e) {
            }
            filedata = FileDownloader.downloadFile(pdf_url, pdf_done, pdfFile);
            // Marks that a download was attempted; the outcome is reported only through filedata.
            str_chk1 = true;
            return 100;
        }
        return 100;
    }

    /**
     * True only when the file's canonical path lies strictly below the folder. Adding the
     * separator stops a sibling such as "SAANJH2/x" from matching, the folder itself gives false,
     * and any IOException also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
