/*
 * Runs a single-screen application form for a police clearance certificate. The form covers
 * applicant details, present and permanent addresses, passport data and three image attachments.
 * Address spinners cascade from state to district to police station, and each level is filled by a
 * server lookup inside an AsyncTask. The background method fills a shared list and sets the static
 * str_chk flag, and onPostExecute reads that flag before rebuilding the spinner adapter. Picked
 * images come back through onActivityResult, are re-encoded as JPEG into a public Pictures
 * subfolder, and their names are kept in the filename_* fields. The register button runs ordered
 * checks, copies every widget into the get* fields, and save_pcc_form sends them by HTTP GET,
 * stores a local row and offers either closing or payment.
 */
package com.bravevex.sanjh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses getSupportActionBar and getSupportFragmentManager, so ActivityBase must provide both; the
 * date-picker fragments below are shown through that fragment manager.
 */
public class PoliceClearanceCertificate extends ActivityBase {

    private static String server_ip;
    /**
     * Six request codes let onActivityResult tell both the attachment (photo, residence proof or
     * passport copy) and its source (camera or gallery). The camera codes are 1, 4 and 6, and the
     * gallery codes are 2, 3 and 5. All six must stay distinct, because each result branch matches
     * on one exact value.
     */
    public static final int CAMERA_PIC_REQUEST_FOR_PHOTO = 1;
    public static final int CAMERA_PIC_REQUEST_FOR_RESIDENCE = 4;
    public static final int CAMERA_PIC_REQUEST_FOR_PASSPORT_COPY = 6;
    public static final int RESULT_LOAD_IMAGE_FOR_PHOTO = 2;
    public static final int RESULT_LOAD_IMAGE_FOR_RESIDENCE = 3;
    public static final int RESULT_LOAD_IMAGE_FOR_PASSPORT_COPY = 5;
    Spinner applicant_relation_type, applicant_gender, applicant_nationality;
    EditText applicant_name,applicant_relation_name, applicant_place_of_birth,applicant_mobile,applicant_email;
    EditText present_house_no,present_street_no,present_area,present_city,present_pincode;
    Spinner present_country,present_state,present_district,present_ps,permanent_address_same_as_present_address,permanent_country,permanent_state,permanent_district,permanent_ps;
    EditText permanent_house_no,permanent_street_no,permanent_area,permanent_city,permanent_pincode;
    EditText passport_no,place_of_issue;
    /**
     * These are static so that the nested static DialogFragment classes can write the picked date
     * and age straight into them. They therefore point at the views of whichever instance last ran
     * initializingFields.
     */
    static TextView applicant_dob,applicant_age,date_of_issue,date_of_expiry;
    EditText edit_area;
    Button btn_cancel,btn_search,present_knowps,permanent_knowps;
    ListView list_area;
    LinearLayout head;
    TextView photo_txt,residence_proof_txt,passport_copy_txt;
    /**
     * An empty string means that attachment has not been made yet. The register checks test for
     * exactly "", and onActivityResult assigns a name only after the JPEG has been written. The
     * names also go to the server request and to the local database row.
     */
    String filename_photo = "",filename_residence = "",filename_passport_copy = "",getApplicantName,getApplicantRelationType,getApplicantRelationName;
    /**
     * Snapshot fields filled by the register handler just before save_pcc_form. The
     * same-as-present listener also fills the present-address group to decide whether it may copy
     * the address. save_pcc_form and the Pay Now intent read them, not the widgets.
     */
    String getApplicantGender,getApplicantNationality,getApplicantDob,getApplicantAge,getApplicantPlaceOfBirth,getApplicantMobile,getApplicantEmail,getApplicantAadhaar;
    String getPresentHouseNo,getPresentStreetNo,getPresentArea,getPresentCity,getPresentCountry,getPresentState,getPresentDistrict,getPresentPs,getPresentPincode;
    String getPermanentHouseNo,getPermanentStreetNo,getPermanentArea,getPermanentCity,getPermanentCountry,getPermanentState,getPermanentDistrict,getPermanentPs,getPermanentPincode;
    String getPassportNo,getPlaceOfIssue,getDateOfIssue,getDateOfExpiry,getOrgName,getAddress,getPhoneNo,getPccType;
    /**
     * dataAdapter_ps_present and dataAdapter_ps_permanent are kept as fields because the search
     * dialogs look up a station's row in them. arrayAdapter_state is reattached to the permanent
     * state spinner by the same-as-present listener.
     */
    ArrayAdapter<String> dataAdapter_applicant_ps,arrayAdapter_state,dataAdapter_ps,dataAdapter_ps_present,dataAdapter_ps_permanent,adapter_for_applicant_state,adapter_district_present;
    ImageView photo_img,residence_proof_img,passport_copy_img;
    Button register;
    /**
     * One dialog field is shared by every task. Each onPreExecute replaces it with a new dialog,
     * so if two tasks overlap, each onPostExecute dismisses whichever dialog was created last.
     */
    ProgressDialog progDialog;
    /**
     * Both values are read from AppLockerPreference in initializingFields. IMEINumber becomes part
     * of every attachment file name. user_mobile prefills the mobile field and is passed to the
     * checkout screen.
     */
    String IMEINumber,user_mobile;
    /**
     * The three calendars start at the moment the class loads. Each picker writes its chosen date
     * back, so reopening a picker starts on the last date chosen rather than on today.
     */
    static Calendar calendar = Calendar.getInstance(),dateOfIssuecalendar = Calendar.getInstance(),dateOfExpirycalendar = Calendar.getInstance();
    String currentDate,pcc_id;
    /**
     * yyyy-MM-dd is the format of every date shown and sent. SelectDateOfExpiry parses the issue
     * date with the same pattern, so the two must stay identical or the expiry picker cannot read
     * the issue date.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set in onCreate. It is used by the static fragments to build alert dialogs, by the
     * background lookups for resources and connectivity, and as the Context for every adapter and
     * dialog.
     */
    private static Context context;
    /**
     * Read once at class load for currentDate. The save success handler replaces it with a fresh
     * instance so the year shown in the registration ID is current.
     */
    private static Calendar c = Calendar.getInstance();
    private static String folderName = "/PoliceClearanceCertificate/";
    /**
     * Reset to 0 in every onPreExecute and then given the constant 100 that each lookup method
     * returns.
     */
    static int progressBarStatus = 0;
    /**
     * Status flag shared by all lookups and the save call. Lookups set it to "Success" once
     * parsing finishes, and the save handler sets "success" or "UnSuccess". Nothing clears it
     * before a lookup starts, so a "Success" left by an earlier call also satisfies the next
     * onPostExecute check.
     */
    static String str_chk = "";
    /**
     * Set to "Success" by doSomeWork_lostdistrict when its response parses.
     */
    static String str_chk_district = "";
    /**
     * Set to 1 when "Yes" is chosen for same-as-present and the present address is complete. While
     * it is 1, the permanent district and station spinners copy the present spinners' positions as
     * their lists arrive. The permanent station loader resets it to 0, ending the copy chain.
     */
    int same_as_present_flag=0;
    /**
     * Static district name handed to the station and area lookups. It is written on the UI thread
     * just before a task starts and read in doInBackground. The present and permanent paths both
     * overwrite it.
     */
    static String str_district="";
    String str_area="";
    /**
     * Filled once by doSomeWork_state. Because liststate puts a placeholder at index 0, permanent
     * state spinner row p maps to statearray entry p - 1.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    /**
     * Filled at startup by doSomeWork_lostdistrict with the districts returned for state code
     * "25".
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    /**
     * liststate holds every state after the placeholder and feeds the permanent state spinner.
     * liststate_for_applicant keeps only entries equal to "PUNJAB" and feeds the present state
     * spinner.
     */
    List<String> liststate = new ArrayList<String>();
    List<String> liststate_for_applicant = new ArrayList<String>();
    /**
     * Cleared and refilled on each doSomeWork_district call. Present and permanent loads share it,
     * so the most recent lookup decides what the next onPostExecute copies into its spinner list.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    List<String> listdistrict = new ArrayList<String>();
    List<String> listdistrict_permanent = new ArrayList<String>();
    /**
     * Display lists for the two station spinners. Each is rebuilt from pstationarray with a
     * placeholder at index 0 and "PSOC" rewritten to "PS".
     */
    List<String> listpstation = new ArrayList<String>();
    List<String> listpstation_permanent = new ArrayList<String>();
    /**
     * Raw station names from the last doSomeWork1 call, cleared at the start of each call.
     */
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    /**
     * Rows from the last area search, each holding a station name and an area. Area_Array_Adapter
     * is built on this list, and doSomeWork_area clears it before each request.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();

    /**
     * Builds the form and checks for an active network. Without a network it only shows a dialog
     * that backs out of the screen. With a network it starts the state lookup and attaches every
     * listener. The listeners, including register, are therefore wired only in the connected case.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_clearance_certificate);
        context = PoliceClearanceCertificate.this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.pcc_title));
        // Relaxes the thread policy so that disk or network work done on the UI thread in this
        // process is not flagged or stopped by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        currentDate = dformat.format(c.getTime());
        // Must run before anything below, because every listener and check reads view fields that
        // initializingFields assigns.
        initializingFields();
        // Check Internet Availability
        ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. Only this branch skips the
        // lookup and listener setup.
        if (localConnectivityManager.getActiveNetworkInfo() == null) {
            // No Internet Connection
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            // Leaves the screen once the user acknowledges the missing connection;
                            // the dialog cannot be cancelled any other way.
                            onBackPressed();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else {
            // Startup lookup. In the background it fetches the state list and then the district
            // list for state code "25". The 500 ms sleep keeps the wait dialog up at least that
            // long. onPostExecute then builds both state adapters on the UI thread.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // doSomeWork_state sets str_chk to "Success" once the states parse, and
                        // onPostExecute relies on that.
                        progressBarStatus = doSomeWork_state();
                        doSomeWork_lostdistrict("25");
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    return null;
                }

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
                protected void onPostExecute(Void result) {
                    // Lists and adapters are built only when a dialog exists and str_chk reports
                    // success. If the request fails on a first launch, both state spinners are
                    // left without adapters.
                    if (progDialog != null) {
                        progDialog.dismiss();
                        if(str_chk.equalsIgnoreCase("Success")) {
                            // The "Select State" placeholder takes index 0 in both lists. The
                            // state listeners compare against this literal to decide whether to
                            // clear the district list.
                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");
                            for (int i = 0; i < statearray.size(); i++) {
                                liststate.add(statearray.get(i).getStr_state());
                                // Only an exact, case-sensitive match of "PUNJAB" goes into the
                                // present-address list, so the present state can only be the
                                // placeholder or such entries.
                                if(statearray.get(i).getStr_state().equals("PUNJAB")) {
                                    liststate_for_applicant.add(statearray.get(i).getStr_state());
                                }
                            }
                            adapter_for_applicant_state = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, liststate_for_applicant);
                            adapter_for_applicant_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            arrayAdapter_state = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, liststate);
                            arrayAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Attaching an adapter makes the spinner select row 0, which normally
                            // fires its item listener. The present state listener then sees the
                            // placeholder and clears the district list.
                            present_state.setAdapter(adapter_for_applicant_state);
                            permanent_state.setAdapter(arrayAdapter_state);
                        }
                    }
                }
            }.execute((Void[]) null);
            // Calling Click Listeners
            try {
                // Any exception while wiring the listeners is printed and swallowed, so the email
                // watcher and register button below are still attached.
                onClickEvents();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            //Email Validation
            applicant_email.addTextChangedListener(new TextWatcher() {

                // Validates only non-empty text. A valid address clears the error and updates
                // getApplicantEmail, and an invalid one sets an error. The register handler later
                // refuses to submit while applicant_email still carries an error.
                public void afterTextChanged(Editable s) {
                    boolean validate = Validation.email_Validation(applicant_email.getText().toString());
                    if(applicant_email.getText().length()!= 0) {
                        if (!validate) {
                            applicant_email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (validate) {
                            applicant_email.setError(null);
                            getApplicantEmail = applicant_email.getText().toString().trim();
                        }

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });
            // Code for Permanent Address same as present for "YES" value
            try {
                // Handles the same-as-present choice. "Yes" copies the present address into the
                // permanent fields once it is complete. "No" blanks the permanent fields and
                // empties their district and station lists.
                permanent_address_same_as_present_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (parent.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                            same_as_present_flag = 1;
                            getPresentHouseNo = present_house_no.getText().toString().trim();
                            getPresentStreetNo = present_street_no.getText().toString().trim();
                            getPresentArea = present_area.getText().toString().trim();
                            getPresentCity = present_city.getText().toString().trim();
                            getPresentCountry = present_country.getSelectedItem().toString();
                            // A spinner with no adapter or an empty list returns null here. In
                            // that case the matching get* field keeps its previous value instead
                            // of being overwritten.
                            if(present_state.getSelectedItem()!=null) {
                                getPresentState = present_state.getSelectedItem().toString();
                            }
                            if(present_district.getSelectedItem()!=null) {
                                getPresentDistrict = present_district.getSelectedItem().toString();
                            }
                            if(present_ps.getSelectedItem()!=null) {
                                getPresentPs = present_ps.getSelectedItem().toString();
                            }
                            getPresentPincode = present_pincode.getText().toString().trim();
                            // Requires a house number, a city, and a state, district and station
                            // that are not placeholders. Street, area and pincode may stay empty.
                            // For example, a filled address with the district still on the
                            // R.string.District placeholder fails here.
                            if((getPresentHouseNo.isEmpty() || getPresentHouseNo.equals(""))||(getPresentCity.isEmpty() || getPresentCity.equals(""))||
                                    (getPresentState.isEmpty() || getPresentState.equals("")) || (getPresentState.equalsIgnoreCase(getResources().getString(R.string.selectstate))) ||
                                    (getPresentDistrict.isEmpty() || getPresentDistrict.equals("")) || (getPresentDistrict.equalsIgnoreCase(getResources().getString(R.string.District))) ||
                                    (getPresentPs.isEmpty() || getPresentPs.equals("")) || (getPresentPs.equalsIgnoreCase(getResources().getString(R.string.pstation)))
                                )
                            {
                                AlertDialog.Builder Alertbox6 = new AlertDialog.Builder(context);
                                Alertbox6.setCancelable(false);
                                Alertbox6.setMessage("Please Complete Present Address First!!");
                                Alertbox6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                Alertbox6.create().show();
                                // Clears the flag and moves the spinner back to row 0. This fires
                                // this listener again with whatever item is at row 0, so the
                                // permanent fields are not copied.
                                same_as_present_flag = 0;
                                parent.setSelection(0);
                            }
                            else{
                                permanent_house_no.setText(getPresentHouseNo);
                                permanent_street_no.setText(getPresentStreetNo);
                                permanent_area.setText(getPresentArea);
                                permanent_city.setText(getPresentCity);
                                permanent_pincode.setText(getPresentPincode);
                                // Reattaching the full state adapter and selecting "PUNJAB" starts
                                // the permanent state listener. That loads districts, selects the
                                // present district's position while the flag is 1, loads stations
                                // and selects the present station's position. Copying by position
                                // assumes both lists hold the same entries in the same order.
                                permanent_state.setAdapter(arrayAdapter_state);
                                permanent_state.setSelection(arrayAdapter_state.getPosition("PUNJAB"));
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                }
                            }

                        } else if (parent.getSelectedItem().toString().equalsIgnoreCase("No")) {
                            permanent_house_no.setText("");
                            permanent_street_no.setText("");
                            permanent_area.setText("");
                            permanent_city.setText("");
                            permanent_pincode.setText("");
                            List<String> list = new ArrayList<>();
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            permanent_state.setAdapter(arrayAdapter_state);
                            permanent_district.setAdapter(dataAdapter);
                            permanent_ps.setAdapter(dataAdapter);
                            progDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // On Click Register Button
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in a fixed order and stop at the first failure, so each tap
                    // reports one problem. Text fields get an inline error, and spinners, date
                    // fields and attachments get a blocking alert.
                    if (applicant_name.getText().toString().trim().length() == 0) {
                        applicant_name.setError(Html.fromHtml("<font color='red'>Applicant Name is Required</font>"));
                        applicant_name.requestFocus();
                    }
                    else if(applicant_relation_type.getSelectedItem().equals("")){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Applicant Relation Type is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_relation_type.setFocusable(true);
                                applicant_relation_type.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (applicant_relation_name.getText().toString().trim().length() == 0) {
                        applicant_relation_name.setError(Html.fromHtml("<font color='red'>Applicant Relation Name is Required</font>"));
                        applicant_relation_name.requestFocus();
                    }
                    else if(applicant_gender.getSelectedItem().equals("Select Gender")){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Appliacnt Gender is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_gender.setFocusable(true);
                                applicant_gender.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(applicant_nationality.getSelectedItem().equals("Select Nationality")){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Applicant Nationality is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_nationality.setFocusable(true);
                                applicant_nationality.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (applicant_dob.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Applicant Date of Birth is Required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_dob.setFocusable(true);
                                applicant_dob.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (applicant_age.getText().toString().trim().length() == 0) {
                        applicant_age.setError(Html.fromHtml("<font color='red'>Age is Required</font>"));
                        applicant_age.requestFocus();
                    }
                    else if (applicant_place_of_birth.getText().toString().trim().length() == 0) {
                        applicant_place_of_birth.setError(Html.fromHtml("<font color='red'>Applicant Place of Birth is Required</font>"));
                        applicant_place_of_birth.requestFocus();
                    }
                    else if((applicant_mobile.getText().toString().trim().length() != 0) && ( (!Validation.mobile_Validation(applicant_mobile.getText().toString().trim())))) {
                        applicant_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                        applicant_mobile.requestFocus();
                    }
                    else if (present_house_no.getText().toString().trim().length() == 0) {
                        present_house_no.setError(Html.fromHtml("<font color='red'>Present House No is Required</font>"));
                        present_house_no.requestFocus();
                    }
                    else if (present_city.getText().toString().trim().length() == 0) {
                        present_city.setError(Html.fromHtml("<font color='red'>Present City is Required</font>"));
                        present_city.requestFocus();
                    }
                    else if(present_state.getSelectedItem() == null || present_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Present State is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                present_state.setFocusable(true);
                                present_state.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(present_district.getSelectedItem().equals(getResources().getString(R.string.District))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Present District is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                present_district.setFocusable(true);
                                present_district.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(present_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Present Police Station is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                present_ps.setFocusable(true);
                                present_ps.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(!(present_pincode.getText().toString().trim().isEmpty()) && present_pincode.getText().toString().trim().length() < 6) {
                        present_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                        present_pincode.requestFocus();
                    }
                    else if (permanent_house_no.getText().toString().trim().length() == 0) {
                        permanent_house_no.setError(Html.fromHtml("<font color='red'>Permanent House No is Required</font>"));
                        permanent_house_no.requestFocus();
                    }
                    else if (permanent_city.getText().toString().trim().length() == 0) {
                        permanent_city.setError(Html.fromHtml("<font color='red'>Permanent City is Required</font>"));
                        permanent_city.requestFocus();
                    }
                    else if(permanent_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Permanent State is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permanent_state.setFocusable(true);
                                permanent_state.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Permanent District is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permanent_district.setFocusable(true);
                                permanent_district.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(permanent_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Permanent Police Station is not selected!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permanent_ps.setFocusable(true);
                                permanent_ps.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(!(permanent_pincode.getText().toString().trim().isEmpty()) && permanent_pincode.getText().toString().trim().length() < 6) {
                        permanent_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                        permanent_pincode.requestFocus();
                    }
                    else if (passport_no.getText().toString().trim().length() == 0) {
                        passport_no.setError(Html.fromHtml("<font color='red'>Passport No is Required</font>"));
                        passport_no.requestFocus();
                    }
                    else if (passport_no.getText().toString().trim().length() < 8) {
                        passport_no.setError(Html.fromHtml("<font color='red'>Invalid Passport No</font>"));
                        passport_no.requestFocus();
                    }
                    else if (place_of_issue.getText().toString().trim().length() == 0) {
                        place_of_issue.setError(Html.fromHtml("<font color='red'>Place Of Issue is Required</font>"));
                        place_of_issue.requestFocus();
                    }
                    else if (date_of_issue.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Date of Issue is Required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                date_of_issue.setFocusable(true);
                                date_of_issue.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (date_of_expiry.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Date of Expiry is Required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                date_of_expiry.setFocusable(true);
                                date_of_expiry.requestFocus();
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (filename_photo.equalsIgnoreCase("")) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Photo is required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (filename_residence.equalsIgnoreCase("")) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Residence Proof Document is required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if (filename_passport_copy.equalsIgnoreCase("")) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Passport Copy Document is required!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Alertbox.create().show();
                    }
                    else if(applicant_email.getError()!=null) {
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Clear Errors!!");
                        Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        Alertbox.create().show();
                    }
                    else{
                        // Copies every widget into the get* fields so that save_pcc_form and the
                        // later dialog callbacks use one consistent snapshot.
                        getApplicantName=applicant_name.getText().toString().trim();
                        getApplicantRelationType=applicant_relation_type.getSelectedItem().toString();
                        getApplicantRelationName=applicant_relation_name.getText().toString().trim();
                        getApplicantGender=applicant_gender.getSelectedItem().toString();
                        getApplicantNationality=applicant_nationality.getSelectedItem().toString();
                        getApplicantDob=applicant_dob.getText().toString().trim();
                        getApplicantAge=applicant_age.getText().toString().trim();
                        getApplicantPlaceOfBirth=applicant_place_of_birth.getText().toString().trim();
                        getApplicantMobile=applicant_mobile.getText().toString().trim();
                        getApplicantEmail=applicant_email.getText().toString().trim();
                        // Aadhaar has no input on this form, so an empty string is sent and
                        // stored.
                        getApplicantAadhaar="";
                        getPresentHouseNo=present_house_no.getText().toString().trim();
                        getPresentStreetNo=present_street_no.getText().toString().trim();
                        getPresentArea=present_area.getText().toString().trim();
                        getPresentCity=present_city.getText().toString().trim();
                        getPresentCountry=present_country.getSelectedItem().toString();
                        getPresentState=present_state.getSelectedItem().toString();
                        getPresentDistrict=present_district.getSelectedItem().toString();
                        // Reverses the display rewrite done when the station list was built.
                        // Word-bounded "PS" becomes "PSOC", so "SADAR PSOC" shown as "SADAR PS" is
                        // sent as "SADAR PSOC". The permanent station is handled the same way.
                        getPresentPs=present_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                        getPresentPincode=present_pincode.getText().toString().trim();
                        getPermanentHouseNo=permanent_house_no.getText().toString().trim();
                        getPermanentStreetNo=permanent_street_no.getText().toString().trim();
                        getPermanentArea=permanent_area.getText().toString().trim();
                        getPermanentCity=permanent_city.getText().toString().trim();
                        getPermanentCountry=permanent_country.getSelectedItem().toString();
                        getPermanentState=permanent_state.getSelectedItem().toString();
                        getPermanentDistrict=permanent_district.getSelectedItem().toString();
                        getPermanentPs=permanent_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                        getPermanentPincode=permanent_pincode.getText().toString().trim();
                        getPassportNo=passport_no.getText().toString().trim();
                        getPlaceOfIssue=place_of_issue.getText().toString().trim();
                        getDateOfIssue=date_of_issue.getText().toString().trim();
                        getDateOfExpiry=date_of_expiry.getText().toString().trim();
                        save_pcc_form();
                    }
                }
            });
        }
    }
    //Code for Saving Form
    void save_pcc_form(){
        // Shows a wait dialog, packs the snapshot into request parameters and sends them by GET to
        // Api_Links.savePCCFormUrl. Every outcome is handled in the response callbacks: a success
        // dialog, a failure dialog, or a toast. Only exceptions thrown while building the request
        // are caught here.
        try {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            RequestParams rp = new RequestParams();
            rp.put("applicant_name", getApplicantName);
            rp.put("applicant_relation_type", getApplicantRelationType);
            rp.put("applicant_relation_name", getApplicantRelationName);
            rp.put("applicant_gender", getApplicantGender);
            rp.put("applicant_nationality",getApplicantNationality);
            rp.put("applicant_dob",getApplicantDob);
            rp.put("applicant_age", getApplicantAge);
            rp.put("applicant_place_of_birth",getApplicantPlaceOfBirth);
            rp.put("applicant_mobile",getApplicantMobile);
            rp.put("applicant_email", getApplicantEmail);
            rp.put("applicant_aadhaar",getApplicantAadhaar);
            rp.put("present_house_no",getPresentHouseNo);
            rp.put("present_street_no", getPresentStreetNo);
            rp.put("present_area",getPresentArea);
            rp.put("present_city",getPresentCity);
            rp.put("present_country", getPresentCountry);
            rp.put("present_state", getPresentState);
            rp.put("present_district", getPresentDistrict);
            rp.put("present_ps", getPresentPs);
            rp.put("present_pincode",getPresentPincode);
            rp.put("permanent_house_no",getPermanentHouseNo);
            rp.put("permanent_street_no", getPermanentStreetNo);
            rp.put("permanent_area",getPermanentArea);
            rp.put("permanent_city",getPermanentCity);
            rp.put("permanent_country", getPermanentCountry);
            rp.put("permanent_state", getPermanentState);
            rp.put("permanent_district", getPermanentDistrict);
            rp.put("permanent_ps", getPermanentPs);
            rp.put("permanent_pincode",getPermanentPincode);
            // The certificate type is always "Embassy", both in the request and in the local row
            // below.
            rp.put("pcc_type","Embassy");
            rp.put("passport_no",getPassportNo);
            rp.put("place_of_issue", getPlaceOfIssue);
            rp.put("date_of_issue",getDateOfIssue);
            rp.put("date_of_expiry", getDateOfExpiry);
            rp.put("org_name",getOrgName);
            rp.put("address",getAddress);
            rp.put("phone_no",getPhoneNo);
            rp.put("filename_photo",filename_photo);
            rp.put("filename_residence",filename_residence);
            rp.put("filename_passport_copy",filename_passport_copy);
            AsyncHttpClient client = new AsyncHttpClient();
            // RequestParams on a GET are sent as the query string. The single-String onSuccess and
            // the three-argument onFailure are the callback forms this handler overrides.
            client.get(Api_Links.savePCCFormUrl, rp, new AsyncHttpResponseHandler() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String strings) {
                    try {
                        JSONObject jsonObject = new JSONObject(strings);
                        // Only a JSON body whose "status" equals "Success", in any case, counts as
                        // saved. A missing "status" or "pcc_id" key throws into the catch below.
                        if(jsonObject.getString("status").equalsIgnoreCase("Success")) {
                            pcc_id = jsonObject.getString("pcc_id");
                            str_chk="success";
                            // Calls Upload_pdf_files.uploadPCCFiles with the activity context once
                            // the server accepts the form, before the local row is written.
                            Upload_pdf_files.uploadPCCFiles(context);
                            // The values are positional: 40 strings whose order must match what
                            // PoliceClearanceCertificateDBSQLiteHelper.addPCC expects. The station
                            // names are in their "PSOC" form here.
                            new PoliceClearanceCertificateDBSQLiteHelper(context).addPCC(new String[]{getApplicantName,getApplicantRelationType,getApplicantRelationName,
                                    getApplicantGender,getApplicantNationality,getApplicantDob,getApplicantAge,getApplicantPlaceOfBirth,
                                    getApplicantMobile,getApplicantEmail,getApplicantAadhaar,getPresentHouseNo,getPresentStreetNo,getPresentArea,getPresentCity,
                                    getPresentCountry,getPresentState,getPresentDistrict,getPresentPs,getPresentPincode,getPermanentHouseNo,getPermanentStreetNo,
                                    getPermanentArea,getPermanentCity,getPermanentCountry,getPermanentState,getPermanentDistrict,getPermanentPs,getPermanentPincode,
                                    "Embassy",getPassportNo,getPlaceOfIssue,getDateOfIssue,getDateOfExpiry,getOrgName,getAddress,getPhoneNo,filename_photo,filename_residence,filename_passport_copy});
                            if (progDialog != null) {
                                progDialog.dismiss();
                            }
                            LayoutInflater inflater = getLayoutInflater();
                            @SuppressLint("InflateParams") View mView = inflater.inflate(R.layout.file_download_layout, null);
                            AlertDialog.Builder Alertbox=new AlertDialog.Builder(context);
                            Alertbox.setCancelable(false);
                            Alertbox.setTitle("Police Report Confirmation!");
                            Alertbox.setView(mView);
                            // A fresh calendar supplies the year for the displayed ID. For
                            // example, pcc_id "57" shows as "57/" followed by the current
                            // four-digit year, with today's yyyy-MM-dd date after it.
                            c = Calendar.getInstance();
                            currentDate = dformat.format(c.getTime());
                            Alertbox.setMessage(getApplicantName+" S/D/W "+ getApplicantRelationName +","+System.getProperty("line.separator")+"Your Police Clearance Certificate For VISA"
                                    +System.getProperty("line.separator")+"is"+ System.getProperty("line.separator")+"registered with ID No: " +pcc_id+"/"+c.get(Calendar.YEAR)+System.getProperty("line.separator")
                                    +"Dated:"+currentDate+"."+System.getProperty("line.separator")+System.getProperty("line.separator")+"Police Clearance Certificate For VISA Report can also be downloaded by using Police Clearance Certificate For VISA List button on Main Page.");
                            Alertbox.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            // "Pay Now" passes the registered mobile, the new ID, the present
                            // district and station (station in "PSOC" form), and the applicant's
                            // name, relation name and email to the checkout screen. It then
                            // finishes this screen, so Back does not return to the filled form.
                            Alertbox.setNegativeButton("Pay Now", new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which){
                                    Intent checkout_page =new Intent(PoliceClearanceCertificate.this,PoliceClearanceCertificateCheckoutActivity.class);
                                    checkout_page.putExtra("mobile",user_mobile);
                                    checkout_page.putExtra("pcc_id",pcc_id);
                                    checkout_page.putExtra("district",getPresentDistrict);
                                    checkout_page.putExtra("pstation",getPresentPs);
                                    checkout_page.putExtra("applicant_name",getApplicantName);
                                    checkout_page.putExtra("applicant_relation_name",getApplicantRelationName);
                                    checkout_page.putExtra("applicant_email",getApplicantEmail);
                                    startActivity(checkout_page);
                                    finish();
                                }
                            });
                            Alertbox.create().show();
                        }
                        else{
                            str_chk="UnSuccess";
                            if (progDialog != null) {
                                progDialog.dismiss();
                            }
                            AlertDialog.Builder Alertbox=new AlertDialog.Builder(context);
                            Alertbox.setCancelable(false);
                            Alertbox.setTitle("Police Clearance Certificate For VISA Form is Not Successfully Saved!!");
                            Alertbox.setMessage("Please Try Again or Use Citizen Web Portal to Submit Police Clearance Certificate For VISA Form!!");
                            Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    finish();
                                }});
                            Alertbox.create().show();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        if (progDialog != null) {
                            progDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Police Clearance Certificate For VISA Form could not be processed. Please Try Again!!", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if(statusCode == 404){
                        str_chk="UnSuccess";
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    else if(statusCode == 500){
                        str_chk="UnSuccess";
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                    else{
                        str_chk="UnSuccess";
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Code for Onclick Events
    void onClickEvents(){
        // Get State Name and District Data
        present_state.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(present_state.getSelectedItem().toString().equalsIgnoreCase("Select State")){
                    listdistrict.clear();
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    present_district.setAdapter(dataAdapter);
                }
                else {
                    statearray.get(position - 1).getStr_stateid();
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
                                // Districts are fetched with the fixed code "25", the same one
                                // used at startup, not with the code of the selected row.
                                progressBarStatus = doSomeWork_district("25");
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                if(str_chk.equalsIgnoreCase("Success")) {
                                    // Rebuilds the list in place with the R.string.District
                                    // placeholder at index 0. The register check compares against
                                    // that same resource string.
                                    listdistrict.clear();
                                    listdistrict.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        listdistrict.add(districtarray.get(i).getStr_district());
                                    }
                                    adapter_district_present = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listdistrict);
                                    adapter_district_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    present_district.setAdapter(adapter_district_present);
                                }
                            }
                        }
                    }.execute((Void[]) null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Get Police Station Data
        present_district.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // Present district selection. The placeholder empties the station spinner, and
                    // any other district is stored in str_district and its stations are loaded.
                    if(present_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))){
                        listpstation.clear();
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        present_ps.setAdapter(dataAdapter);
                    }
                    else {
                        str_district = present_district.getSelectedItem().toString();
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
                                    progressBarStatus = doSomeWork1(str_district);
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                    // doSomeWork1 sets str_chk to "Success" before sending its
                                    // request, so this rebuild runs even when the request fails,
                                    // leaving only the placeholder.
                                    if(str_chk.equalsIgnoreCase("Success")) {
                                        listpstation.clear();
                                        listpstation.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            // Rewrites "PSOC" to "PS" for display, so "SADAR PSOC"
                                            // shows as "SADAR PS". The register handler and the
                                            // search dialogs reverse or repeat this rewrite.
                                            listpstation.add(pstationarray.get(i).getStr_pstation().replace("PSOC","PS"));
                                        }
                                        dataAdapter_ps_present = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listpstation);
                                        dataAdapter_ps_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        present_ps.setAdapter(dataAdapter_ps_present);
                                    }
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
                catch(Exception ex){

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Get State Name and District Data
        permanent_state.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Permanent state selection. Unlike the present spinner, it sends the selected
                // state's own code to the district lookup.
                if(permanent_state.getSelectedItem().toString().equalsIgnoreCase("Select State")){
                    listdistrict_permanent.clear();
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict_permanent);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    permanent_district.setAdapter(dataAdapter);
                }
                else {
                    // The permanent spinner is built on liststate, whose row 0 is the placeholder,
                    // so row p maps to statearray entry p - 1. For example, row 3 maps to entry 2.
                    final String state_cd = statearray.get(position - 1).getStr_stateid();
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
                                progressBarStatus = doSomeWork_district(state_cd);
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            return null;
                        }
                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                if(str_chk.equalsIgnoreCase("Success")) {
                                    listdistrict_permanent.clear();
                                    listdistrict_permanent.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        listdistrict_permanent.add(districtarray.get(i).getStr_district());
                                    }
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listdistrict_permanent);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    permanent_district.setAdapter(dataAdapter);
                                    // In the same-as-present chain, the present district's
                                    // position is copied. Setting it fires the permanent district
                                    // listener, which then loads that district's stations.
                                    if(same_as_present_flag==1){
                                        permanent_district.setSelection(present_district.getSelectedItemPosition());
                                    }
                                }
                            }
                        }
                    }.execute((Void[]) null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Get Police Station Data
        permanent_district.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    if(permanent_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))){
                        listpstation_permanent.clear();
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation_permanent);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        permanent_ps.setAdapter(dataAdapter);
                    }   else {
                        // Permanent district selection. It mirrors the present one but fills the
                        // permanent station list and adapter.
                        str_district = permanent_district.getSelectedItem().toString();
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
                                    progressBarStatus = doSomeWork1(str_district);
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                    if(str_chk.equalsIgnoreCase("Success")) {
                                        listpstation_permanent.clear();
                                        listpstation_permanent.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            listpstation_permanent.add(pstationarray.get(i).getStr_pstation().replace("PSOC","PS"));
                                        }
                                        dataAdapter_ps_permanent = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listpstation_permanent);
                                        dataAdapter_ps_permanent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        permanent_ps.setAdapter(dataAdapter_ps_permanent);
                                        // Copies the present station's position while the
                                        // same-as-present chain is active.
                                        if(same_as_present_flag==1) {
                                            permanent_ps.setSelection(present_ps.getSelectedItemPosition());
                                        }
                                        // Clears the flag after every successful permanent station
                                        // load, whether or not a copy happened. Later manual
                                        // district changes therefore no longer copy present
                                        // positions.
                                        same_as_present_flag = 0;
                                    }
                                }
                            }
                        }.execute((Void[]) null);
                    }
                }
                catch(Exception e){}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // On Click Present Search Button for Show District and Police Station
        present_knowps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new search dialog and rebinds edit_area, btn_search,
                // btn_cancel, list_area and head to its views. Those fields always refer to the
                // most recently opened dialog.
                final LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View mView = inflater.inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder Alertbox1 = new AlertDialog.Builder(
                        PoliceClearanceCertificate.this);
                Alertbox1.setTitle("BRAVEVEX || Search Police Station");
                Alertbox1.setView(mView);
                Alertbox1.setCancelable(true);
                final AlertDialog dialog= Alertbox1.create();
                dialog.show();
                edit_area= (EditText)mView.findViewById(R.id.edit_area);
                btn_search= (Button)mView.findViewById(R.id.knowps_search);
                btn_cancel= (Button)mView.findViewById(R.id.knowps_cancel);
                list_area= (ListView)mView.findViewById(R.id.listView1);
                head=(LinearLayout)mView.findViewById(R.id.head);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard's search action runs the same area lookup as the search
                        // button. Returning true consumes the action, and other actions fall
                        // through with false.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Without a selected district the action is consumed and nothing is
                            // searched. Unlike the button, this path does not reject the
                            // R.string.District placeholder.
                            if (present_district.getSelectedItem() == null) {
                                return true;
                            }
                            str_district = present_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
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
                                        progressBarStatus = doSomeWork_area(str_district,str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        // Here an exact, case-sensitive "Success" is required,
                                        // while the button path below uses equalsIgnoreCase.
                                        if(str_chk.equals("Success")){
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                                                    // Converts the tapped row's station to display form
                                                    // and finds that text in the present station
                                                    // adapter. The adapter must already hold the chosen
                                                    // district's stations for the match to succeed, and
                                                    // the dialog then closes.
                                                    String pstation_name = adapter.getItem(arg2).getStr_pstation().replace("PSOC","PS");
                                                    int position = dataAdapter_ps_present.getPosition(pstation_name);
                                                    present_ps.setSelection(position);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                            return true;
                        }
                        return false;
                    }
                });
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search needs a real district, neither null nor the placeholder,
                        // because the lookup is keyed on the district name.
                        if(present_district.getSelectedItem()!=null && !(present_district.getSelectedItem().equals(getResources().getString(R.string.District)))) {
                            str_district = present_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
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
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                                                    String pstation_name = adapter.getItem(arg2).getStr_pstation().replace("PSOC","PS");
                                                    int position = dataAdapter_ps_present.getPosition(pstation_name);
                                                    present_ps.setSelection(position);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        }
                        else{
                            AlertDialog.Builder Alertbox4 = new AlertDialog.Builder(context);
                            Alertbox4.setCancelable(false);
                            Alertbox4.setMessage("Present District is not selected!!");
                            Alertbox4.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    present_district.setFocusable(true);
                                    present_district.requestFocus();
                                }
                            });
                            Alertbox4.create().show();
                        }
                    }
                });
            }
        });
        // On Click Permanent Search Button for Show District and Police Station
        permanent_knowps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same search dialog as the present one, but it reads the permanent district and
                // selects the match in the permanent station spinner.
                final LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View mView = inflater.inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder Alertbox1 = new AlertDialog.Builder(
                        PoliceClearanceCertificate.this);
                Alertbox1.setTitle("BRAVEVEX || Search Police Station");
                Alertbox1.setView(mView);
                Alertbox1.setCancelable(true);
                final AlertDialog dialog=Alertbox1.create();
                dialog.show();
                edit_area= (EditText)mView.findViewById(R.id.edit_area);
                btn_search= (Button)mView.findViewById(R.id.knowps_search);
                btn_cancel= (Button)mView.findViewById(R.id.knowps_cancel);
                list_area= (ListView)mView.findViewById(R.id.listView1);
                head=(LinearLayout)mView.findViewById(R.id.head);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // As in the present dialog, only a null selection stops the keyboard
                            // search path.
                            if (permanent_district.getSelectedItem() == null) {
                                return true;
                            }
                            str_district = permanent_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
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
                                        progressBarStatus = doSomeWork_area(str_district,str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if(str_chk.equals("Success")){
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                                                    // Matches against dataAdapter_ps_permanent, so
                                                    // stations for the chosen permanent district must
                                                    // already be loaded.
                                                    String pstation_name = adapter.getItem(arg2).getStr_pstation().replace("PSOC","PS");
                                                    int position = dataAdapter_ps_permanent.getPosition(pstation_name);
                                                    permanent_ps.setSelection(position);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                            return true;
                        }
                        return false;
                    }
                });
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires a permanent district other than null or the placeholder before
                        // searching.
                        if(permanent_district.getSelectedItem()!=null && !permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            str_district = permanent_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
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
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                                                    String pstation_name = adapter.getItem(arg2).getStr_pstation().replace("PSOC","PS");
                                                    int position = dataAdapter_ps_permanent.getPosition(pstation_name);
                                                    permanent_ps.setSelection(position);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        }
                        else{
                            AlertDialog.Builder Alertbox4 = new AlertDialog.Builder(context);
                            Alertbox4.setCancelable(false);
                            Alertbox4.setMessage("Permanent District is not selected!!");
                            Alertbox4.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    permanent_district.setFocusable(true);
                                    permanent_district.requestFocus();
                                }
                            });
                            Alertbox4.create().show();
                        }
                    }
                });
            }
        });
        // On Click Photo Textview
        photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option labels double as the keys tested below, so renaming an option means
                // changing its equals check too.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Without camera permission the request is made instead, and the capture
                        // does not start on this tap.
                        if (options[item].equals("Take Photo")) {
                            // Check if camera permission is granted
                            if (PermissionUtils.checkCameraPermission(PoliceClearanceCertificate.this)) {
                                Intent cInt = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to temp_image.jpg in the app's external files
                                // directory. All three attachments use this one temp file, and
                                // onActivityResult reads it back by name.
                                File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                                File file = new File(dir, "temp_image.jpg");
                                Uri tempURI;
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tempURI = FileProvider.getUriForFile(
                                            context,
                                            context.getApplicationContext()
                                                    .getPackageName() + ".provider", file);
                                }
                                else {
                                    tempURI = Uri.fromFile(file);
                                }
                                cInt.putExtra(MediaStore.EXTRA_OUTPUT,
                                        tempURI);
                                startActivityForResult(cInt,
                                        CAMERA_PIC_REQUEST_FOR_PHOTO);
                            } else {
                                // Request camera permission
                                PermissionUtils.requestCameraPermission(PoliceClearanceCertificate.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            // For gallery picks, onActivityResult reads the chosen image from the
                            // returned intent's data URI, not from the temp file named in
                            // EXTRA_OUTPUT.
                            Intent pickPhoto = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                            File file = new File(dir, "temp_image.jpg");
                            Uri tempURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tempURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            } else {
                                tempURI = Uri.fromFile(file);
                            }
                            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, tempURI);
                            startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE_FOR_PHOTO);
                        }else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
        // On Click Residence Textview
        residence_proof_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the photo attachment, with the residence-proof request codes so
                // that the result lands in the residence fields.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Camera capture for residence proof writes to the same shared
                        // temp_image.jpg.
                        if (options[item].equals("Take Photo")) {
                            // Check if camera permission is granted
                            if (PermissionUtils.checkCameraPermission(PoliceClearanceCertificate.this)) {
                                Intent cInt = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                                File file = new File(dir, "temp_image.jpg");
                                Uri tempURI;
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tempURI = FileProvider.getUriForFile(
                                            context,
                                            context.getApplicationContext()
                                                    .getPackageName() + ".provider", file);
                                }
                                else {
                                    tempURI = Uri.fromFile(file);
                                }
                                cInt.putExtra(MediaStore.EXTRA_OUTPUT,
                                        tempURI);
                                startActivityForResult(cInt,
                                        CAMERA_PIC_REQUEST_FOR_RESIDENCE);
                            } else {
                                // Request camera permission
                                PermissionUtils.requestCameraPermission(PoliceClearanceCertificate.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            Intent pickPhoto = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                            File file = new File(dir, "temp_image.jpg");
                            Uri tempURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tempURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            } else {
                                tempURI = Uri.fromFile(file);
                            }
                            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, tempURI);
                            startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE_FOR_RESIDENCE);
                        }else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
        // On Click Passport Copy Textview
        passport_copy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, with the passport-copy request codes.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel" };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Camera capture for the passport copy, also through the shared temp file.
                        if (options[item].equals("Take Photo")) {
                            // Check if camera permission is granted
                            if (PermissionUtils.checkCameraPermission(PoliceClearanceCertificate.this)) {
                                Intent cInt = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                                File file = new File(dir, "temp_image.jpg");
                                Uri tempURI;
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tempURI = FileProvider.getUriForFile(
                                            context,
                                            context.getApplicationContext()
                                                    .getPackageName() + ".provider", file);
                                }
                                else {
                                    tempURI = Uri.fromFile(file);
                                }
                                cInt.putExtra(MediaStore.EXTRA_OUTPUT,
                                        tempURI);
                                startActivityForResult(cInt,
                                        CAMERA_PIC_REQUEST_FOR_PASSPORT_COPY);
                            } else {
                                // Request camera permission
                                PermissionUtils.requestCameraPermission(PoliceClearanceCertificate.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            Intent pickPhoto = new Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
                            File file = new File(dir, "temp_image.jpg");
                            Uri tempURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tempURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            } else {
                                tempURI = Uri.fromFile(file);
                            }
                            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, tempURI);
                            startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE_FOR_PASSPORT_COPY);
                        }else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }
    // Code for Initializing Field
    void initializingFields(){
        // Binds every form view and prefills what it can before any listener runs. The three date
        // fields get click handlers that open the picker fragments.
        applicant_name=findViewById(R.id.applicant_name);
        applicant_relation_type=findViewById(R.id.Spinner_applicant_rel_type);
        applicant_relation_name=findViewById(R.id.applicant_relation_name);
        applicant_gender=findViewById(R.id.Spinner_applicant_gender);
        applicant_nationality=findViewById(R.id.Spinner_applicant_nationality);
        applicant_dob=findViewById(R.id.applicant_dob);
        applicant_age=findViewById(R.id.applicant_age);
        applicant_place_of_birth=findViewById(R.id.applicant_place_of_birth);
        applicant_mobile=findViewById(R.id.applicant_mobile_no);
        applicant_email=findViewById(R.id.applicant_email_id);
        present_house_no=findViewById(R.id.present_house_no);
        present_street_no=findViewById(R.id.present_street_no);
        present_area=findViewById(R.id.present_area);
        present_city=findViewById(R.id.present_city);
        present_country=findViewById(R.id.Spinner_present_country);
        present_state=findViewById(R.id.Spinner_present_state);
        present_district=findViewById(R.id.Spinner_present_district);
        present_ps=findViewById(R.id.Spinner_present_pstation);
        present_pincode=findViewById(R.id.present_pincode);
        present_knowps=findViewById(R.id.present_knowps);
        permanent_address_same_as_present_address=findViewById(R.id.Spinner_same_as_present_address);
        permanent_house_no=findViewById(R.id.permanent_house_no);
        permanent_street_no=findViewById(R.id.permanent_street_no);
        permanent_area=findViewById(R.id.permanent_area);
        permanent_city=findViewById(R.id.permanent_city);
        permanent_country=findViewById(R.id.Spinner_permanent_country);
        permanent_state=findViewById(R.id.Spinner_permanent_state);
        permanent_district=findViewById(R.id.Spinner_permanent_district);
        permanent_ps=findViewById(R.id.Spinner_permanent_pstation);
        permanent_pincode=findViewById(R.id.permanent_pincode);
        permanent_knowps=findViewById(R.id.permanent_knowps);
        passport_no=findViewById(R.id.passport_no);
        place_of_issue=findViewById(R.id.place_of_issue);
        date_of_issue=findViewById(R.id.date_of_issue);
        date_of_expiry=findViewById(R.id.date_of_expiry);
        photo_txt=findViewById(R.id.photo);
        residence_proof_txt=findViewById(R.id.residence_proof);
        passport_copy_txt=findViewById(R.id.passport_copy);
        photo_img = findViewById(R.id.img_attachment_photo);
        residence_proof_img=findViewById(R.id.img_attachment_residence);
        passport_copy_img=findViewById(R.id.img_attachment_passport_copy);
        register=findViewById(R.id.registerButton);
        // Both values come from the AppLockerPreference singleton. An empty IMEINumber still
        // yields valid file names, only without that part.
        IMEINumber=AppLockerPreference.getInstance(this).getM_imei();
        user_mobile=AppLockerPreference.getInstance(this).getM_reg();
        applicant_mobile.setText(user_mobile);
        // Relation, country, gender, same-as-present and nationality choices come from array
        // resources. The register checks compare against their placeholder texts, so those texts
        // must stay in step with the literals and strings used there.
        ArrayAdapter<CharSequence> adapter_applicant_relation_type = ArrayAdapter.createFromResource(this,R.array.rel_array, android.R.layout.simple_spinner_item);
        adapter_applicant_relation_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        applicant_relation_type.setAdapter(adapter_applicant_relation_type);
        final ArrayAdapter<CharSequence> adapter_for_country = ArrayAdapter.createFromResource(this,R.array.country, android.R.layout.simple_spinner_item);
        adapter_for_country.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        present_country.setAdapter(adapter_for_country);
        // One country adapter serves both country spinners, so both show the same choices.
        permanent_country.setAdapter(adapter_for_country);
        final ArrayAdapter<CharSequence> adapter_for_gender = ArrayAdapter.createFromResource(this,R.array.gender, android.R.layout.simple_spinner_item);
        adapter_for_gender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        applicant_gender.setAdapter(adapter_for_gender);
        ArrayAdapter<CharSequence> adapter_for_same_as_present = ArrayAdapter.createFromResource(this,R.array.same_as_present, android.R.layout.simple_spinner_item);
        adapter_for_same_as_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        permanent_address_same_as_present_address.setAdapter(adapter_for_same_as_present);
        ArrayAdapter<CharSequence> adapter_for_nationality = ArrayAdapter.createFromResource(this,R.array.nationality, android.R.layout.simple_spinner_item);
        adapter_for_nationality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        applicant_nationality.setAdapter(adapter_for_nationality);
        applicant_dob.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateOfBirth();
                newFragment.show(getSupportFragmentManager(), "Datepicker");
            }
        });
        date_of_issue.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Choosing a new issue date blanks the expiry, because the expiry picker's allowed
                // range is derived from the issue date.
                DialogFragment newFragment = new SelectDateOfIssue();
                newFragment.show(getSupportFragmentManager(), "Datepicker");
                date_of_expiry.setText("");
            }
        });
        date_of_expiry.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The expiry picker parses the issue date to set its bounds, so it is opened only
                // once an issue date exists.
                if (date_of_issue.getText().toString().trim().length() == 0) {
                    AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                    Alertbox.setCancelable(false);
                    Alertbox.setMessage("Please Select Date of Issue First!!");
                    Alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            date_of_issue.setFocusable(true);
                            date_of_issue.requestFocus();
                        }
                    });
                    Alertbox.create().show();
                }
                else{
                    DialogFragment newFragment = new SelectDateOfExpiry();
                    newFragment.show(getSupportFragmentManager(), "Datepicker");
                }
            }
        });
    }
    /************* Get State from server ****************/
    private int doSomeWork_state() {
        // Fetches every state and appends code and name pairs to statearray. On success it sets
        // str_chk to "Success". With no connection it does nothing and still returns 100. It
        // appends without clearing, and onCreate is its only caller.
        if (Utilities.hasConnection(context) == false){
        } else {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = Api_Links.get_district_bravevex;

            // The request body is "module=STATE"; the district and station lookups use the same
            // endpoint with other module values.
            String submitValue = "module=" + "STATE";

            String res = ServiceHandler.execute_query(submitValue, url);
            Log.d("Response: ", "> " + res);

            // A null response or "{}" counts as no data, leaving the list and str_chk unchanged.
            if (res != null && !res.equals("{}")) {
                try {
                    System.out.println(res);
                    JSONObject jsonObject = new JSONObject(res);
                    // State, district and station responses all carry their rows under the
                    // "district_psname" array; only the per-row keys differ.
                    JSONArray obj = jsonObject.getJSONArray("district_psname");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject resultObj = obj.getJSONObject(i);
                        final BeanParameter bean = new BeanParameter();
                        bean.setStr_stateid((resultObj.getString("state_cd")));
                        bean.setStr_state(resultObj.getString("state"));
                        statearray.add(bean);
                    }
                    // Set only after every row parses. A missing key stops the loop partway, keeps
                    // the rows already added and leaves str_chk as it was.
                    str_chk = "Success";
                } catch (Exception ex) {
                }
            }
        }
        return 100;
    }
    /************* Get District from server ****************/
    private int doSomeWork_lostdistrict(String state_cd) {
        // Same request shape as the district lookup, but it fills lost_districtarray and reports
        // through str_chk_district instead of str_chk. The caller does not clear that list first.
        if (Utilities.hasConnection(context) == false){
        } else {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = Api_Links.get_district_bravevex;

            String submitValue = "module=" + "DISTRICT" + "&state=" + state_cd;

            String res = ServiceHandler.execute_query(submitValue, url);
            Log.d("Response: ", "> " + res);

            if (res != null && !res.equals("{}")) {
                try {
                    System.out.println(res);
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray obj = jsonObject.getJSONArray("district_psname");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject resultObj = obj.getJSONObject(i);
                        final BeanParameter bean = new BeanParameter();
                        // Writes str_district directly on the bean rather than through a setter.
                        bean.str_district = resultObj.getString("district");
                        lost_districtarray.add(bean);
                    }
                    str_chk_district = "Success";
                } catch (Exception ex) {
                }
            }
        }
        return 100;
    }
    /************* Get District from server ****************/
    private int doSomeWork_district(String state_cd) {
        // Fills districtarray for one state code. The list is cleared before the request, so after
        // a failure it is empty, and the caller leaves its spinner unchanged unless str_chk still
        // holds an earlier "Success".
        if (Utilities.hasConnection(context) == false){
        } else {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = Api_Links.get_district_bravevex;
            String submitValue = "module=" + "DISTRICT" + "&state=" + state_cd;
            // Clearing here means districtarray only ever holds the latest state's districts,
            // which both district spinners read.
            districtarray.clear();
            String res = ServiceHandler.execute_query(submitValue, url);
            Log.d("Response: ", "> " + res);

            if (res != null && !res.equals("{}")) {
                try {
                    System.out.println(res);
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray obj = jsonObject.getJSONArray("district_psname");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject resultObj = obj.getJSONObject(i);
                        final BeanParameter bean = new BeanParameter();
                        bean.str_district = resultObj.getString("district");
                        districtarray.add(bean);
                    }
                    str_chk = "Success";
                } catch (Exception ex) {
                }
            }
        }
        return 100;
    }
    /************* Get Police Station from server ****************/
    private int doSomeWork1(String district_name) {
        // Fetches the police stations for a district name into pstationarray.
        if (!Utilities.hasConnection(context)){
        } else {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = Api_Links.get_district_bravevex;
            String submitValue = "module=" + "PSTATION" + "&district=" + district_name;
            pstationarray.clear();
            // Unlike the other lookups, success is declared before the request is sent. A failed
            // or empty response therefore still leads the caller to rebuild its list, leaving only
            // the placeholder.
            str_chk = "Success";
            String res = ServiceHandler.execute_query(submitValue, url);
            Log.d("Response: ", "> " + res);

            if (res != null && !res.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray obj = jsonObject.getJSONArray("district_psname");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject resultObj = obj.getJSONObject(i);
                        final BeanParameter bean = new BeanParameter();
                        bean.str_pstation = resultObj.getString("psname");
                        pstationarray.add(bean);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return 100;
    }
    /************* Get Area and Police Station from server ****************/
    private int doSomeWork_area(String district_name,String area) {
        if (Utilities.hasConnection(context) == false){
        } else {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = Api_Links.lostreport_area_android;
            // Only the area is URI-encoded, so "model town" is sent as "model%20town", while the
            // district name is inserted unchanged.
            String submitValue = "pdistrict=" + district_name + "&area=" + Uri.encode(area);
            area_array.clear();
            String res = ServiceHandler.execute_query(submitValue, url);
            Log.d("Response: ", "> " + res);

            if (res != null && !res.equals("{}")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Area results come under "object2", not "district_psname".
                    JSONArray obj = jsonObject.getJSONArray("object2");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject resultObj = obj.getJSONObject(i);
                        final BeanParameter bean = new BeanParameter();
                        bean.str_pstation = resultObj.getString("psname");
                        bean.str_area = resultObj.getString("area");
                        area_array.add(bean);
                        // Set inside the loop, so an empty result array leaves str_chk unchanged.
                        // Each found row keeps or sets "Success".
                        str_chk = "Success";
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return 100;
    }
    /**
     * Each attachment has a camera branch and a gallery branch. Both save a JPEG into the public
     * Pictures subfolder and then set the filename field, label and preview. The three chains are
     * separate if statements, but the request codes are distinct, so only one branch runs per
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Looks for temp_image.jpg in the listing. If it is absent, file stays as the directory
        // itself, and decoding it yields no bitmap.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_PHOTO
                && resultCode == RESULT_OK) {
            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
            File[] array = dir.listFiles();
            File file=dir;
            for(File f:array)
            {
                if(f.getName().equals("temp_image.jpg")) {
                    file=f;
                    break;
                }
            }
            try {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves the width and height, so a 4000x3000 capture decodes
                // as 2000x1500, a quarter of the pixels.
                options.inSampleSize = 2;
                URL photo_url = null;
                try {
                    // Reads the temp file through a file: URL, whose content is an InputStream.
                    photo_url = new URL("file://" + file.getAbsolutePath());
                    InputStream in = (InputStream) photo_url.getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    // Copies the image into a mutable ARGB_8888 bitmap, which is then compressed
                    // and shown.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e1) {
                }
                if (bitmap == null) {
                    return;
                }
                // All attachments go to the public Pictures directory under folderName. mkdirs
                // does nothing if the folder already exists.
                String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(fileDir);
                folder.mkdirs();
                // Deletes the temp file once its image is in memory, so the next capture for any
                // attachment starts without it.
                file.delete();
                // The name is prefix + IMEINumber + 14-digit timestamp. For example, "pcc_photo_"
                // + imei + "_" + yyyyMMddHHmmss + ".jpg". Two saves of the same kind within one
                // second would share a name.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                String photo_name="pcc_photo_"+IMEINumber+"_"+timeStamp+".jpg";
                File image = new File(fileDir
                        + File.separator + photo_name);
                OutputStream fout=null;
                try {
                    fout = new FileOutputStream(image);
                    // JPEG quality 60 applies to every attachment, from both camera and gallery.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                    fout.flush();
                    fout.close();
                    // Set only after the write succeeds. An IOException leaves the previous name,
                    // preview and label in place.
                    filename_photo=photo_name;
                    photo_txt.setText(filename_photo);
                    photo_img.setImageBitmap(bitmap);
                }
                catch (IOException ignored) {
                }
            } catch (Exception e) {
            }
        }
        else if (requestCode == RESULT_LOAD_IMAGE_FOR_PHOTO
                && resultCode == RESULT_OK) {
            // Gallery images are decoded at full size, without the sample size used for camera
            // captures, and are read from the returned data URI.
            try {
               Uri photo_uri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(photo_uri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap != null) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + folderName;
                    File folder = new File(fileDir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String photo_name="pcc_photo_"+IMEINumber+"_"+timeStamp+".jpg";
                    File image = new File(fileDir + File.separator+ photo_name);
                    OutputStream fout = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.JPEG,60, fout);
                    fout.flush();
                    fout.close();
                    filename_photo=photo_name;
                    photo_txt.setText(filename_photo);
                    photo_img.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }
        }

        // Residence proof follows the same camera-then-save steps as the photo, with the
        // "pcc_residence_" prefix.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_RESIDENCE
                && resultCode == RESULT_OK) {
            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
            File[] array = dir.listFiles();
            File file=dir;
            for(File f:array)
            {
                if(f.getName().equals("temp_image.jpg")) {
                    file=f;
                    break;
                }
            }
            try {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                URL photo_url = null;
                try {
                    photo_url = new URL("file://" + file.getAbsolutePath());
                    InputStream in = (InputStream) photo_url.getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e1) {
                }
                if (bitmap == null) {
                    return;
                }
                String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(fileDir);
                folder.mkdirs();
                file.delete();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                String residence_name="pcc_residence_"+IMEINumber+"_"+timeStamp+".jpg";
                File image = new File(fileDir
                        + File.separator + residence_name);
                OutputStream fout=null;
                try {
                    fout = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                    fout.flush();
                    fout.close();
                    filename_residence=residence_name;
                    residence_proof_txt.setText(filename_residence);
                    residence_proof_img.setImageBitmap(bitmap);
                }
                catch (IOException ignored) {
                }
            } catch (Exception e) {
            }
        }
        else if (requestCode == RESULT_LOAD_IMAGE_FOR_RESIDENCE
                && resultCode == RESULT_OK) {
            // Gallery residence proof, saved like the gallery photo.
            try {
                Uri photo_uri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(photo_uri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap != null) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + folderName;
                    File folder = new File(fileDir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String residence_name="pcc_residence_"+IMEINumber+"_"+timeStamp+".jpg";
                    File image = new File(fileDir + File.separator+ residence_name);
                    OutputStream fout = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.JPEG,60, fout);
                    fout.flush();
                    fout.close();
                    filename_residence=residence_name;
                    residence_proof_txt.setText(filename_residence);
                    residence_proof_img.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }
        }

        // Passport copy from the camera, same steps, with the "pcc_passport_copy_" prefix.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_PASSPORT_COPY
                && resultCode == RESULT_OK) {
            File dir = new File(getExternalFilesDir(null).getAbsolutePath());
            File[] array = dir.listFiles();
            File file=dir;
            for(File f:array)
            {
                if(f.getName().equals("temp_image.jpg")) {
                    file=f;
                    break;
                }
            }
            try {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                URL photo_url = null;
                try {
                    photo_url = new URL("file://" + file.getAbsolutePath());
                    InputStream in = (InputStream) photo_url.getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException ignored) {
                }
                if (bitmap == null) {
                    return;
                }
                String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(fileDir);
                folder.mkdirs();
                file.delete();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                        .format(new Date());
                String passport_copy_name="pcc_passport_copy_"+IMEINumber+"_"+timeStamp+".jpg";
                File image = new File(fileDir
                        + File.separator + passport_copy_name);
                OutputStream fout=null;
                try {
                    fout = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                    fout.flush();
                    fout.close();
                    filename_passport_copy=passport_copy_name;
                    passport_copy_txt.setText(filename_passport_copy);
                    passport_copy_img.setImageBitmap(bitmap);
                }
                catch (IOException ignored) {
                }
            } catch (Exception e) {
            }
        }
        else if (requestCode == RESULT_LOAD_IMAGE_FOR_PASSPORT_COPY
                && resultCode == RESULT_OK) {
            // Gallery passport copy, saved like the other gallery images.
            try {
                Uri photo_uri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(photo_uri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap != null) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            + folderName;
                    File folder = new File(fileDir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String passport_copy_name="pcc_passport_copy_"+IMEINumber+"_"+timeStamp+".jpg";
                    File image = new File(fileDir + File.separator+ passport_copy_name);
                    OutputStream fout = new FileOutputStream(image);
                    bitmap.compress(Bitmap.CompressFormat.JPEG,60, fout);
                    fout.flush();
                    fout.close();
                    filename_passport_copy=passport_copy_name;
                    passport_copy_txt.setText(filename_passport_copy);
                    passport_copy_img.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home/up button finishes the activity, dropping anything entered.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * A public static nested fragment, so the fragment manager can recreate it without an instance
     * of the activity. It reaches the activity's date fields through the static views and
     * calendar.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateOfBirth extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the last accepted date of birth, or on the class-load date before any
            // choice.
            int year = PoliceClearanceCertificate.calendar.get(Calendar.YEAR);
            int month = PoliceClearanceCertificate.calendar.get(Calendar.MONTH);
            int day = PoliceClearanceCertificate.calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Future dates are blocked, so the computed age is never negative from this picker.
            mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
            return mDatePicker;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }
        @SuppressLint({"SetTextI18n", "StringFormatMatches"})
        public void populateSetDate(int year, int month, int day) {
            try {
                // Despite its name, minAdultAge holds the picked date. Today's day, month and year
                // are read before set() replaces them.
                final Calendar minAdultAge = new GregorianCalendar();

                int today = minAdultAge.get(Calendar.DAY_OF_MONTH);
                int currentMonth = minAdultAge.get(Calendar.MONTH);
                int currentYear = minAdultAge.get(Calendar.YEAR);

                minAdultAge.set(year, month, day);

                // Subtracts the years, then takes one off if this year's birthday has not come
                // yet. For example, picking a month after the current month ten years ago gives 10
                // - 1 = 9. Picking the same month but a later day also gives 9.
                int age = currentYear - minAdultAge.get(Calendar.YEAR);

                if (currentMonth < minAdultAge.get(Calendar.MONTH)) {
                    age = age - 1;
                }
                else if (currentMonth == minAdultAge.get(Calendar.MONTH) && today < minAdultAge.get(Calendar.DAY_OF_MONTH)) {
                    age = age - 1;
                }

                if(age>=0){
                    // The calendar is updated even when the age is then rejected, so the picker
                    // reopens on the rejected date.
                    PoliceClearanceCertificate.calendar.setTime(minAdultAge.getTime());
                    String dateStr = dformat.format(minAdultAge.getTime());
                    // Ages 0 and 1 are rejected with an alert, leaving the date and age fields as
                    // they were. From age 2 the date is shown as yyyy-MM-dd and the age as a plain
                    // number.
                    if(age < 2){
                        AlertDialog.Builder Alertbox = new AlertDialog.Builder(context);
                        Alertbox.setCancelable(false);
                        Alertbox.setMessage("Minimum Age should be 2!!");
                        Alertbox.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        Alertbox.create().show();
                    }
                    else {
                        applicant_dob.setText(dateStr);
                        applicant_age.setText(age+"");
                    }
                }
                else {
                    // The thrown exception is caught just below and ignored, so a negative age
                    // changes nothing.
                    throw new IllegalArgumentException("Age < 0");
                }
            }
            catch (Exception e){
            }
        }
    }
    /**
     * Issue-date picker. It reuses the birth-date year arithmetic only to reject dates after
     * today, and stores accepted dates as yyyy-MM-dd.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateOfIssue extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int year = PoliceClearanceCertificate.dateOfIssuecalendar.get(Calendar.YEAR);
            int month = PoliceClearanceCertificate.dateOfIssuecalendar.get(Calendar.MONTH);
            int day = PoliceClearanceCertificate.dateOfIssuecalendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Like the birth-date picker, it blocks future dates.
            mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
            return mDatePicker;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }
        @SuppressLint({"SetTextI18n", "StringFormatMatches"})
        public void populateSetDate(int year, int month, int day) {
            try {
                final Calendar minAdultAge = new GregorianCalendar();

                int today = minAdultAge.get(Calendar.DAY_OF_MONTH);
                int currentMonth = minAdultAge.get(Calendar.MONTH);
                int currentYear = minAdultAge.get(Calendar.YEAR);

                minAdultAge.set(year, month, day);

                int age = currentYear - minAdultAge.get(Calendar.YEAR);

                if (currentMonth < minAdultAge.get(Calendar.MONTH)) {
                    age = age - 1;
                }
                else if (currentMonth == minAdultAge.get(Calendar.MONTH) && today < minAdultAge.get(Calendar.DAY_OF_MONTH)) {
                    age = age - 1;
                }

                // A non-negative result means the date is not after today, for example earlier
                // this year gives 0. Only then is it stored and shown.
                if(age>=0){
                    PoliceClearanceCertificate.dateOfIssuecalendar.setTime(minAdultAge.getTime());
                    String dateStr = dformat.format(minAdultAge.getTime());
                    date_of_issue.setText(dateStr);
                }
                else {
                    throw new IllegalArgumentException("Age < 0");
                }
            }
            catch (Exception e){
            }
        }
    }
    /**
     * Expiry-date picker. It limits the choice to between the issue date and ten years after it.
     */
    @SuppressLint("ValidFragment")
    public static class SelectDateOfExpiry extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @SuppressLint("SimpleDateFormat")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int year = PoliceClearanceCertificate.dateOfExpirycalendar.get(Calendar.YEAR);
            int month = PoliceClearanceCertificate.dateOfExpirycalendar.get(Calendar.MONTH);
            int day = PoliceClearanceCertificate.dateOfExpirycalendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker=new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            // Reads the issue date as text, which the click handler guarantees is non-empty. It
            // must parse with the same yyyy-MM-dd pattern that dformat wrote.
            String dateStr =date_of_issue.getText().toString().trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(dateStr);
                System.out.println(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The earliest selectable expiry is the issue date itself.
            mDatePicker.getDatePicker().setMinDate(date.getTime());
            Calendar calendar =Calendar.getInstance();
            calendar.setTime(date);
            // The latest selectable expiry is exactly ten years later. For example, an issue date
            // of 2015-03-10 allows up to 2025-03-10.
            calendar.add(Calendar.YEAR,10);
            mDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            return mDatePicker;
        }
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }
        @SuppressLint({"SetTextI18n", "StringFormatMatches"})
        public void populateSetDate(int year, int month, int day) {
            try {
                final Calendar minAdultAge = new GregorianCalendar();

                // No further check is made, because the picker's bounds already limit the date. It
                // is stored and shown as yyyy-MM-dd.
                minAdultAge.set(year, month, day);

                PoliceClearanceCertificate.dateOfExpirycalendar.setTime(minAdultAge.getTime());
                String dateStr = dformat.format(minAdultAge.getTime());
                date_of_expiry.setText(dateStr);
            }
            catch (Exception e){
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then the camera-permission outcome is passed to
        // PermissionUtils.handleCameraPermissionResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handle camera permission result here
        PermissionUtils.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
