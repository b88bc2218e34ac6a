/*
 * Builds a form fragment with cascading district, police station and area spinners, from/to hour
 * and minute spinners, and a tappable date field. If a network is active when the view is created,
 * a background task loads the districts. Choosing a district loads its stations, and choosing a
 * station loads its areas. Each load posts a query through ServiceHandler.execute_query to a JSP
 * on the host named in a string resource. The JSON reply is parsed into BeanParameter lists off
 * the UI thread, and the spinner adapter is then rebuilt on it. The string fields str_chk_district
 * and str_chk carry success from the background step to the UI step. The date dialog writes its
 * result through the static txt_calldate.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Servant_Info_Layout extends Fragment {
    /**
     * Set in onCreateView from the inflated view; every task, listener and doSomeWork method uses
     * it, so none of them may run before onCreateView.
     */
    Context context;
    protected ProgressBar mProgressBar;
    private int progressBarStatus = 0;
    /**
     * One dialog field is shared by all three loaders; each onPreExecute replaces it and each
     * onPostExecute dismisses whichever dialog is current.
     */
    ProgressDialog progDialog;
    Spinner spinner_district, spinner_station, spinner_area, spinner_fromhh, spinner_frommm, spinner_tohh, spinner_tomm;

    /**
     * Static and re-read from the string resource before every request, so each URL uses the
     * current resource value.
     */
    public static String server_ip = "";
    /**
     * Static so the static nested SelectDateFragment can write the chosen date into it;
     * onDestroyView clears it.
     */
    public static TextView txt_calldate;
    /**
     * str_chk_district turns to "Success" and str_chk to lowercase "success" only after a full
     * parse. The UI steps compare case-sensitively, so each spelling must match its check.
     * district and pstation hold the current selections read by the background loaders.
     */
    String str_module = "", str_chk_district = "Unsuccess", str_chk = "Unsuccess", district = "", pstation = "";

    /**
     * These three lists are filled by the doSomeWork methods on a background thread and cleared at
     * the start of each request.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> areaarray = new ArrayList<BeanParameter>();
    /**
     * Display lists backing the spinner adapters; index 0 is always the prompt string, so entry i
     * of a BeanParameter list sits at spinner position i + 1.
     */
    List<String> listdistrict = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    List<String> listarea = new ArrayList<String>();

    /**
     * dataAdapter backs the station spinner and area_dataAdapter the area spinner; both are
     * replaced, not updated, on every load.
     */
    ArrayAdapter<String> dataAdapter;
    ArrayAdapter<String> area_dataAdapter;

    /**
     * Two-digit day and month and four-digit year, separated by dashes; used by SelectDateFragment
     * to fill the date field.
     */
    public static SimpleDateFormat dformat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Servant_Info_Layout() {
    }

    @Override
    public void onDestroyView() {
        // Clears the static reference only if it still points at this view, so a newer instance's
        // date field is not dropped and a late date pick hits the null check in populateSetDate.
        if (getView() != null && txt_calldate == getView().findViewById(R.id.sentdate)) {
            txt_calldate = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.servant_applicant_layout, container, false);
        context = rootView.getContext();

        // Any exception during setup is only printed, and the view is returned with whatever
        // wiring was done before the failure.
        try {
            // Lifts StrictMode thread-policy checks for this thread, so disk or network calls made
            // on it are not flagged.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            server_ip = context.getResources().getString(R.string.ipaddress);

            spinner_district = (Spinner) rootView.findViewById(R.id.Spinnerdistrict);
            spinner_station = (Spinner) rootView.findViewById(R.id.Spinnerpstation);
            spinner_area = (Spinner) rootView.findViewById(R.id.app_village);
            txt_calldate = (TextView) rootView.findViewById(R.id.sentdate);
            spinner_fromhh = (Spinner) rootView.findViewById(R.id.from_time_hh);
            spinner_frommm = (Spinner) rootView.findViewById(R.id.from_time_mm);
            spinner_tohh = (Spinner) rootView.findViewById(R.id.to_time_hh);
            spinner_tomm = (Spinner) rootView.findViewById(R.id.to_time_mm);


            // Hours come from R.array.hours and minutes from R.array.min; the from and to spinners
            // each get their own adapter instance over the same arrays.
            ArrayAdapter<CharSequence> hh = new ArrayAdapter<CharSequence>(
                    context, android.R.layout.simple_spinner_item, getResources()
                    .getStringArray(R.array.hours));
            hh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_fromhh.setAdapter(hh);

            ArrayAdapter<CharSequence> mm = new ArrayAdapter<CharSequence>(
                    context, android.R.layout.simple_spinner_item, getResources()
                    .getStringArray(R.array.min));
            mm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_frommm.setAdapter(mm);

            ArrayAdapter<CharSequence> to_hh = new ArrayAdapter<CharSequence>(
                    context, android.R.layout.simple_spinner_item, getResources()
                    .getStringArray(R.array.hours));
            to_hh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_tohh.setAdapter(to_hh);

            ArrayAdapter<CharSequence> to_mm = new ArrayAdapter<CharSequence>(
                    context, android.R.layout.simple_spinner_item, getResources()
                    .getStringArray(R.array.min));
            to_mm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_tomm.setAdapter(to_mm);

            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the alert is shown and neither the district load nor the date
            // click listener is set up, so the date field does nothing when tapped.
            if (activeNetworkInfo == null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context); // set title
                alertDialogBuilder.setTitle("No Internet Connection!!!!"); // set dialog message
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setIcon(R.drawable.alert);
                alertDialogBuilder.setMessage("Please Check your Internet Connection!!!")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            // The button only closes the dialog; the form stays unloaded until the
                            // view is created again.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create(); // show it
                alertDialog.show();
            } else {

                // Loads districts: the dialog shows in onPreExecute, the request runs in
                // doInBackground, and the spinner is filled in onPostExecute on the UI thread.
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
                            // The network call runs here, off the UI thread; the 500 ms sleep
                            // keeps the dialog up at least that long after the reply.
                            progressBarStatus = doSomeWork_district();
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (progDialog != null) {
                            progDialog.dismiss();

                            // If the parse did not succeed, the district spinner keeps no adapter
                            // and no selection listener is attached, so stations can never be
                            // loaded.
                            if (str_chk_district.equals("Success")) {
                                listdistrict.clear();
                                // The prompt goes first; for example two districts give three
                                // entries with the districts at positions 1 and 2.
                                listdistrict.add(context.getResources().getString(R.string.District));
                                for (int i = 0; i < districtarray.size(); i++) {
                                    listdistrict.add(districtarray.get(i).getStr_district());
                                }
                                // This local adapter hides the dataAdapter field, which the
                                // station spinner uses.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                                        android.R.layout.simple_spinner_item, listdistrict);

                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_district.setAdapter(dataAdapter);

                                // The listener is attached only after a successful load, so
                                // station lookups start only once the district list exists.
                                spinner_district.setOnItemSelectedListener(new CustomOnItemSelectedListener());
                            }

                        }
                    }

                }.execute((Void[]) null);

                // Opens SelectDateFragment under the tag "DatePicker"; the dialog writes its
                // result back through txt_calldate.
                txt_calldate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectDateFragment newFragment = new SelectDateFragment();
                        newFragment.show(getFragmentManager(), "DatePicker");
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Servant Info Error " + e);
        }
        return rootView;
    }

    /**
     * Fetches the police stations of one district. It sends "module=PSTATION&district=" plus the
     * name to get_district_complaint.jsp and fills pstationarray from each entry's "psname". It
     * returns 100 whatever happens.
     */
    private int doSomeWork1(String pdistrict) {
        // Without a connection the list is not cleared and str_chk is not touched, so the UI step
        // sees whatever the last load left.
        if (Utilities.hasConnection(context)) {
            str_module = "PSTATION";
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query_string = "module=" + str_module + "&district=" + pdistrict;
            String url_string = "https://" + server_ip + "/CPSC/Forms/get_district_complaint.jsp";
            // Cleared before the request so entries from a previously chosen district never mix
            // with the new ones.
            pstationarray.clear();
            String jsonStr = ServiceHandler.execute_query(query_string, url_string);

            Log.d("Response: ", "> " + jsonStr);
            // A null reply or the literal "{}" is treated as no data: the list stays empty and
            // str_chk is not set.
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {
                    System.out.println(jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // The reply uses the same array key as the district query, but each entry is
                    // read through "psname" rather than "district".
                    JSONArray jsonobject2 = jsonObject.getJSONArray("district_psname");
                    for (int j = 0; j < jsonobject2.length(); j++) {
                        JSONObject myobject1 = jsonobject2.getJSONObject(j);
                        BeanParameter pstation = new BeanParameter();
                        pstation.str_pstation = myobject1.getString("psname");
                        pstationarray.add(pstation);
                    }
                    // Reached only if every entry parsed; a missing key throws, the catch swallows
                    // it, and pstationarray may be left partly filled.
                    str_chk = "success";
                } catch (Exception e) {
                }
            }
        }
        // The caller stores this value but decides on success through str_chk, so the return
        // carries no outcome.
        return 100;
    }

    /**
     * Fetches the areas of one police station from fetch_area_android.jsp. It fills areaarray from
     * each "area" field under the "object2" key and sets str_chk on success.
     */
    private int doSomeWork_area(String pstation) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // This reverses the display mapping applied when stations were listed. For example, "A
            // PS" is sent as "A PSOC". Only a whole-word "PS" is changed, so "PS" inside a word stays.
            String module = "psname=" + pstation.replaceAll("\\bPS\\b", "PSOC");
            String url_string = "https://" + server_ip + "/CPSC/Forms/fetch_area_android.jsp";
            // Cleared first so areas of an earlier station never remain in the list.
            areaarray.clear();
            String jsonStr = ServiceHandler.execute_query(module, url_string);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {
                    System.out.println(jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray jsonobject2 = jsonObject.getJSONArray("object2");
                    for (int j = 0; j < jsonobject2.length(); j++) {
                        JSONObject myobject1 = jsonobject2.getJSONObject(j);
                        BeanParameter area = new BeanParameter();
                        area.str_area = myobject1.getString("area");
                        areaarray.add(area);
                    }
                    // This is the same str_chk flag the station loader sets, so each UI step
                    // checks the flag both loaders share.
                    str_chk = "success";
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Fetches all districts with "module=DISTRICT" and fills districtarray from each entry's
     * "district" field. Only a complete parse sets str_chk_district.
     */
    private int doSomeWork_district() {
        if (Utilities.hasConnection(context)) {
            str_module = "DISTRICT";
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query_string = "module=" + str_module;
            String url_string = "https://" + server_ip + "/CPSC/Forms/get_district_complaint.jsp";
            // Cleared before the request so a repeated load replaces the list instead of extending
            // it.
            districtarray.clear();
            String jsonStr = ServiceHandler.execute_query(query_string, url_string);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {
                    System.out.println(jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray jsonobject2 = jsonObject.getJSONArray("district_psname");
                    for (int j = 0; j < jsonobject2.length(); j++) {
                        JSONObject myobject1 = jsonobject2.getJSONObject(j);
                        BeanParameter district = new BeanParameter();
                        district.str_district = myobject1.getString("district");
                        districtarray.add(district);
                    }
                    // Capital "S" here, matching the check in the district task's onPostExecute.
                    str_chk_district = "Success";
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Handles district selection: choosing the prompt empties the station spinner, and choosing
     * any other item starts a background station load.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                // Reads the item text rather than the position, so the prompt is recognised by
                // comparing strings.
                district = spinner_district.getSelectedItem().toString();
                // When the text matches this literal, only the station spinner is emptied; the
                // area spinner keeps its current adapter.
                if (district.equals("Select District")) {
                    listpstation.clear();
                    dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_station.setAdapter(dataAdapter);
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
                                // The district field is read on the background thread; a new
                                // selection made during the load changes the value later tasks
                                // see.
                                progressBarStatus = doSomeWork1(district);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                // If the load failed, the station spinner keeps its previous
                                // adapter and listener.
                                if (str_chk.equals("success")) {
                                    listpstation.clear();
                                    listpstation.add(context.getResources().getString(R.string.pstation));
                                    for (int i = 0; i < pstationarray.size(); i++) {
                                        // replace turns every "PSOC" into "PS", even inside a
                                        // word: "X PSOC" becomes "X PS" and "PSOCX" becomes "PSX".
                                        listpstation.add(pstationarray.get(i).getStr_pstation().replace("PSOC", "PS"));
                                    }
                                    dataAdapter = new ArrayAdapter<String>(context,
                                            android.R.layout.simple_spinner_item, listpstation);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_station.setAdapter(dataAdapter);

                                    // A new station listener replaces the old one on each
                                    // successful station load.
                                    spinner_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Stored in the field so the background area loader
                                            // sees the same station.
                                            pstation = spinner_station.getSelectedItem().toString();
                                            // When the text matches this literal, the area spinner
                                            // gets an empty adapter and no request is made.
                                            if (pstation.equals("Select Police Station")) {
                                                listarea.clear();
                                                area_dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listarea);
                                                area_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinner_area.setAdapter(area_dataAdapter);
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
                                                            // Runs the area request off the UI thread, with the
                                                            // same 500 ms minimum wait after the reply as the
                                                            // other loaders.
                                                            progressBarStatus = doSomeWork_area(pstation);
                                                            Thread.sleep(500);
                                                        } catch (InterruptedException e) {
                                                        }

                                                        return null;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Void result) {
                                                        if (progDialog != null) {
                                                            progDialog.dismiss();
                                                            // Because str_chk is shared with the station loader,
                                                            // this check reads the shared flag, not a value tied
                                                            // to this area request.
                                                            if (str_chk.equals("success")) {
                                                                listarea.clear();
                                                                // The prompt sits at position 0 and the areas follow
                                                                // in reply order.
                                                                listarea.add(context.getResources().getString(R.string.area_vil));
                                                                for (int i = 0; i < areaarray.size(); i++) {
                                                                    listarea.add(areaarray.get(i).getStr_area());
                                                                }
                                                                area_dataAdapter = new ArrayAdapter<String>(context,
                                                                        android.R.layout.simple_spinner_item, listarea);
                                                                area_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                spinner_area.setAdapter(area_dataAdapter);
                                                            }

                                                        }
                                                    }

                                                }.execute((Void[]) null);
                                            }
                                        }

                                        // Nothing happens when the station spinner loses its
                                        // selection.
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                }

                            }
                        }

                    }.execute((Void[]) null);
                }

            } catch (Exception e) {
            }
        }

        /**
         * Nothing happens when the district spinner loses its selection.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Static so the framework can recreate the dialog without an outer fragment instance; it
     * reaches the form only through the static txt_calldate.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Calendar.MONTH is 0-based, which matches what DatePickerDialog expects, so it is
            // passed on unchanged.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker reports months from 0; for March it passes 2, this makes 3, and
            // populateSetDate turns it back into 2 for GregorianCalendar.
            month++;
            populateSetDate(year, month, day);
        }

        // month is 1-based here; GregorianCalendar expects 0-based
        public void populateSetDate(int year, int month, int day) {
            GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
            // The date is written with the shared dformat pattern of day, month and year.
            String formattedDate = dformat.format(gc.getTime());
            // The field is null once the form's view is destroyed, and then the picked date is
            // dropped.
            if (txt_calldate != null) {
                txt_calldate.setText(formattedDate);
            }
        }
    }
}
