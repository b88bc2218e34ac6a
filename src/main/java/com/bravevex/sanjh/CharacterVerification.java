/*
 * Runs a one-screen character verification application. The applicant fills in personal details, a
 * present address and a permanent address, and attaches three images; the form then goes to a
 * server. On success, a row is kept in a local database and a confirmation dialog offers payment.
 * State, district and police station spinners are filled in a chain: each selection starts a
 * background load whose result refills the next spinner. The loaders, the save and the search
 * dialogs share str_chk, progDialog and the result lists as fields, so each onPostExecute reads
 * whatever the last load left there.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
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
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most of the form's state lives in instance fields. The register click fills them, and the save
 * and payment methods read them later. Those methods take no arguments, so they depend on the
 * click having run first. The chained spinner listeners also talk to each other only through
 * fields, not parameters, so the order in which callbacks fire decides what each one sees.
 */
public class CharacterVerification extends ActivityBase {

    /**
     * Set to this activity in onCreate before any task or dialog starts. It is static so that the
     * static SelectDateOfBirth class can build its alert with it. The loader tasks also use it for
     * their progress dialogs and adapters, and the HTTP callbacks use it for toasts.
     */
    private static Context context;
    private static String server_ip;
    /**
     * Each onPreExecute resets this to 0, and the loader's return value, which is always 100, then
     * replaces it. No branch in the shown flow is chosen by its value.
     */
    static int progressBarStatus = 0;
    /**
     * str_chk is the shared result flag. The loaders set it to "Success" when a response parses,
     * and the save sets "success" or "UnSuccess". Every onPostExecute tests it before rebuilding a
     * list, and it is not reset before a new load starts. str_district holds the district of the
     * last station or area load, because the background task reads it after the listener has
     * returned.
     */
    static String str_chk = "", str_chk_district = "", str_district = "";
    /**
     * One field serves every progress dialog. Each loader's onPreExecute and the save put a new
     * dialog here, and the matching callbacks dismiss whatever the field refers to when they run.
     */
    ProgressDialog progDialog;
    Button register, btn_search, btn_cancel;
    EditText organisation_name, applicant_name, alias, relation_name, name_of_spouse, purpose_for_applying, mobileno,
            landlineno, email_id, place_of_birth, present_house_no, present_street_no,
            present_area, present_city, present_pincode, present_duration_years, present_duration_months, permanent_house_no, permanent_street_no,
            permanent_area, permanent_city, permanent_pincode, permanent_duration_years, permanent_duration_months, criminal_details, edit_area;
    Spinner relation_type, marital_status, bloodgroup, gender, nationality, education_qualification,
            present_country, present_state, present_district, present_ps, permanent_address_same_as_present_address,
            permanent_country, permanent_state, permanent_district, permanent_ps, criminal_status;
    /**
     * Static so that SelectDateOfBirth, a static nested class, can write the chosen date and the
     * computed age into them.
     */
    static TextView dob, applicant_age;
    Button present_knowps, permanent_knowps;
    ListView list_area;
    LinearLayout head;
    /**
     * A snapshot of the form, taken by the register click just before saving. The save request,
     * the local row, the confirmation text and the payment request all read these fields rather
     * than the views. getEmailID differs: the email watcher sets it while the user types, and it
     * can still be null when the form is sent.
     */
    String user_mobile, char_id, getOrganisationName, getApplicantName, getAlias, getRelationType, getRelationName,
            getMaritalStatus, getSpouseName, getBloodgroup, getGender, getPurposeForApplying, getMobileNo, getLandLineNo,
            getEmailID, getNationality, getEducationQualification, getAadhaarNo, getDob, getAge, getPlaceOfBirth,
            getPresentHouseNo, getPresentStreetNo, getPresentArea, getPresentCity, getPresentCountry,
            getPresentState, getPresentDistrict, getPresentPs, getPresentPincode, getPresentDurationYears, getPresentDurationMonths,
            getPermanentHouseNo, getPermanentStreetNo, getPermanentArea, getPermanentCity, getPermanentCountry, getPermanentState,
            getPermanentDistrict, getPermanentPs, getPermanentPincode, getPermanentDurationYears, getPermanentDurationMonths,
            getCriminalStatus, getCriminalDetails;
    TextView photo_txt, residence_txt, id_proof_txt;
    /**
     * Each attachment has a camera code and a gallery code. onActivityResult uses only this code
     * to choose the target field, the file name prefix and the preview view.
     */
    public static final int CAMERA_PIC_REQUEST_FOR_PHOTO = 1, CAMERA_PIC_REQUEST_FOR_RESIDENCE = 4, CAMERA_PIC_REQUEST_FOR_ID = 6,
            RESULT_LOAD_IMAGE_FOR_PHOTO = 2, RESULT_LOAD_IMAGE_FOR_RESIDENCE = 3, RESULT_LOAD_IMAGE_FOR_ID = 5;
    ImageView photo, residence, id_proof;
    /**
     * Appended to the public Pictures directory. Its leading slash joins it to that path, and path
     * + File.separator + name then gives the full file path of each saved attachment.
     */
    private static String folderName = "/CharacterVerification/";
    /**
     * The three file names stay empty until an image has been decoded and written. The register
     * click refuses to submit while any of them is empty, and only the bare name, not the folder,
     * is stored and sent.
     */
    String IMEINumber, filename_photo = "", filename_residence = "", filename_id = "";
    ArrayAdapter<String> adapter_district_present, adapter_for_applicant_state;
    /**
     * The permanent state and district loaders read this to copy the present district and station
     * by position. 1 means a copy started from the same-as-present spinner is still running.
     */
    int same_as_present_flag = 0;
    String str_area = "";
    /**
     * Filled in server order by doSomeWork_state, which appends without clearing. Position n of
     * liststate maps to index n - 1 here, because position 0 holds the "Select State" placeholder.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    /**
     * Receives the district names for state "25", loaded next to the states in onCreate, with
     * str_chk_district as its own flag.
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    List<String> liststate = new ArrayList<String>();
    /**
     * liststate holds the placeholder and every state and backs the permanent state spinner. This
     * list holds the placeholder plus only the entries named "PUNJAB" and backs the present state
     * spinner.
     */
    List<String> liststate_for_applicant = new ArrayList<String>();
    ArrayAdapter<String> arrayAdapter_state;
    /**
     * Shared yyyy-MM-dd formatter for the date of birth sent to the server and for currentDate.
     * For example, the ninth day of the third month is written with "-03-09" after the year.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by the present and permanent district loads. doSomeWork_district clears it before
     * each request, and each onPostExecute copies the names into that spinner's own list at once,
     * so a later load does not change a list already on screen.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    List<String> listdistrict = new ArrayList<String>();
    List<String> listdistrict_permanent = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    List<String> listpstation_permanent = new ArrayList<String>();
    /**
     * Shared by the present and permanent station loads in the same way as districtarray.
     * doSomeWork1 clears it before each request.
     */
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    ArrayAdapter<String> dataAdapter_applicant_ps, dataAdapter_ps, dataAdapter_ps_present, dataAdapter_ps_permanent;
    /**
     * Rows returned by the area search, each carrying an area name and its police station name.
     * Area_Array_Adapter shows this list directly, and a tap reads the station name from the
     * tapped row.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();
    /**
     * The date the picker opens at. It starts as the moment the class loads and then follows each
     * date the user picks, including dates later refused for age.
     */
    static Calendar calendar = Calendar.getInstance();
    /**
     * c is taken again when a save succeeds. currentDate and the year in the registration
     * ID both come from it.
     */
    private static Calendar c = Calendar.getInstance();
    String currentDate;
    /**
     * Set to "No Data" or "Error" by fetchCharacterVerificationPrice. It is left as it was when a
     * price is found.
     */
    String fetching_price_status = "";
    /**
     * Filled from the last row of the price response and joined into the amount and cart text of
     * the payment request.
     */
    String sch_code = "", module_price;
    /**
     * Outcome of the last payment request: "Success", "Failure" when the server answers with
     * another result, or "Error" after an HTTP failure.
     */
    String saveCharacterVerificationPaymentStatus = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_verification);
        // Must be assigned before initializingFields and any task, since the adapters, dialogs and
        // toasts created later all read this static field.
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.character_tag));
        // Allows every operation on the current thread, so StrictMode reports nothing for disk or
        // network access done on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // currentDate first holds the date this screen opened; a successful save replaces it
        // before it is shown.
        currentDate = dformat.format(c.getTime());
        initializingFields();
        // getActiveNetworkInfo returns null when no network is active. That case shows a dialog
        // that cannot be cancelled, and its Ok calls onBackPressed.
        if ((((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null)) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("No Internet Connection!!!!");
            adb.setCancelable(false);
            adb.setIcon(R.drawable.alert);
            adb.setMessage("Your Internet Connection Lost!!!");
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    onBackPressed();
                }
            });
            adb.create().show();
        } else {////////////////////for state//////////////////////////////////////////////////////////////
            // Loads the states, then the district list for state "25", on a background thread.
            // Only the state result is applied to spinners, in onPostExecute on the main thread.
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    try {
                        // doSomeWork_state reports through str_chk, which onPostExecute tests.
                        // doSomeWork_lostdistrict reports through str_chk_district, so its outcome
                        // does not change that test.
                        progressBarStatus = doSomeWork_state();
                        doSomeWork_lostdistrict("25");
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                    }
                    return null;
                }

                protected void onPreExecute() {
                    // The dialog is built on the main thread before the work starts and cannot be
                    // cancelled, so the form is blocked until onPostExecute dismisses it.
                    progDialog = new ProgressDialog(CharacterVerification.context);
                    progDialog.setMessage("Please wait.");
                    progDialog.setCancelable(false);
                    progDialog.setIndeterminate(true);
                    progDialog.show();
                    progressBarStatus = 0;
                    return;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                        // The placeholder goes in first so spinner position 0 is never a real
                        // state. The state listeners below treat that position as "nothing chosen"
                        // and empty their district spinner.
                        if (str_chk.equalsIgnoreCase("Success")) {
                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");
                            for (int i = 0; i < statearray.size(); i++) {
                                String s = statearray.get(i).getStr_state();
                                liststate.add(s);
                                if(statearray.get(i).getStr_state().equals("PUNJAB")) {
                                    liststate_for_applicant.add(s);
                                }
                            }
                            // Two adapters are built because the present and permanent spinners
                            // offer different entries. The permanent adapter, arrayAdapter_state,
                            // is kept in a field because the same-as-present listener reattaches
                            // it later.
                            adapter_for_applicant_state = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, liststate_for_applicant);
                            adapter_for_applicant_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            arrayAdapter_state = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, liststate);
                            arrayAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            present_state.setAdapter(adapter_for_applicant_state);
                            permanent_state.setAdapter(arrayAdapter_state);
                        }
                    }
                }
            }.execute((Void[]) null);

            // An exception while attaching listeners is printed instead of ending onCreate, so the
            // email watcher and register listener below are still attached.
            try {
                onClickEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The email is checked after every edit, and an empty field sets getEmailID to null.
            // Otherwise getEmailID changes only when the text passes, so it stays null until a
            // valid address is typed.
            email_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean b = Validation.email_Validation(email_id.getText().toString());
                    if (email_id.getText().length() != 0) {
                        if (!b) {
                            email_id.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }

                        if (b) {
                            email_id.setError(null);
                            getEmailID = email_id.getText().toString().trim();
                        }
                    } else {
                        getEmailID = null;
                    }
                }
            });
            try {
                // Choosing "Yes" copies the present text fields into the permanent ones and
                // selects "PUNJAB" as the permanent state. The permanent loaders then copy the
                // district and station through same_as_present_flag. Choosing "No" empties the
                // permanent text fields, district and station. A refused copy puts this spinner
                // back to its first entry.
                permanent_address_same_as_present_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (parent.getSelectedItem().toString().equalsIgnoreCase("Yes")) {
                            // The flag is raised as soon as "Yes" is chosen, before the
                            // completeness check below. It stays at 1 until the permanent station
                            // load clears it or the check below refuses the copy.
                            same_as_present_flag = 1;
                            // The present values are read fresh from the views here, because the
                            // register click has not run yet and the snapshot fields may be stale
                            // or unset.
                            getPresentHouseNo = present_house_no.getText().toString().trim();
                            getPresentStreetNo = present_street_no.getText().toString().trim();
                            getPresentArea = present_area.getText().toString().trim();
                            getPresentCity = present_city.getText().toString().trim();
                            getPresentCountry = present_country.getSelectedItem().toString();
                            getPresentDurationYears = present_duration_years.getText().toString().trim();
                            getPresentDurationMonths = present_duration_months.getText().toString().trim();
                            // The three address spinners may have no adapter or no selection yet.
                            // A null selection leaves the field with whatever value it already
                            // had.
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

                            // House number, city, state, district and station, none of them on
                            // their placeholder, plus both durations, must be filled before
                            // anything is copied. Street, area and pincode may be empty and are
                            // copied as they are.
                            if (!getPresentHouseNo.isEmpty() && !getPresentCity.isEmpty()
                                    && !getPresentState.isEmpty() && !getPresentState.equalsIgnoreCase(getResources().getString(R.string.selectstate))
                                    && !getPresentDistrict.isEmpty() && !getPresentDistrict.equalsIgnoreCase(getResources().getString(R.string.District))
                                    && !getPresentPs.isEmpty() && !getPresentPs.equalsIgnoreCase(getResources().getString(R.string.pstation))
                                    && !getPresentDurationYears.isEmpty() && !getPresentDurationMonths.isEmpty()) {
                                permanent_house_no.setText(getPresentHouseNo);
                                permanent_street_no.setText(getPresentStreetNo);
                                permanent_area.setText(getPresentArea);
                                permanent_city.setText(getPresentCity);
                                permanent_pincode.setText(getPresentPincode);
                                // Reattaching the adapter and selecting "PUNJAB" starts the
                                // permanent state listener. With the flag at 1, it picks the same
                                // district position as the present spinner, and the station load
                                // that follows does the same for the station. The copy is by
                                // position, so it gives the same names only when both lists come
                                // in the same order.
                                permanent_state.setAdapter(arrayAdapter_state);
                                permanent_state.setSelection(arrayAdapter_state.getPosition("PUNJAB"));
                                permanent_duration_years.setText(getPresentDurationYears);
                                permanent_duration_months.setText(getPresentDurationMonths);
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                }
                            } else {
                                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                                adb.setCancelable(false);
                                adb.setMessage("Please Complete Present Address First!!");
                                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {
                                    }
                                });
                                adb.create().show();
                                same_as_present_flag = 0;
                                parent.setSelection(0);
                            }
                        } else if (parent.getSelectedItem().toString().equalsIgnoreCase("No")) {
                            permanent_house_no.setText("");
                            permanent_street_no.setText("");
                            permanent_area.setText("");
                            permanent_city.setText("");
                            permanent_pincode.setText("");
                            permanent_duration_years.setText("");
                            permanent_duration_months.setText("");
                            // One empty adapter clears both the permanent district and station
                            // spinners. Sharing it is possible because nothing adds items to this
                            // list.
                            List<String> list = new ArrayList<String>();
                            ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
                            a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            permanent_state.setAdapter(arrayAdapter_state);
                            permanent_district.setAdapter(a);
                            permanent_ps.setAdapter(a);
                            progDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checks the fields one at a time in screen order and stops at the first problem. A
            // text field gets an inline error and focus; a spinner or an attachment gets a dialog,
            // whose Ok focuses the spinner where one applies. Only when every check passes are the
            // views copied into the snapshot fields and save_character_verification_form called.
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (organisation_name.getText().toString().trim().length() == 0) {
                        organisation_name.setError(Html.fromHtml("<font color='red'>Organization Name is Required</font>"));
                        organisation_name.requestFocus();
                    } else if (applicant_name.getText().toString().trim().length() == 0) {
                        applicant_name.setError(Html.fromHtml("<font color='red'>Applicant Name is Required</font>"));
                        applicant_name.requestFocus();
                    } else if (relation_type.getSelectedItem().equals("")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Relation Type is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                relation_type.setFocusable(true);
                                relation_type.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (relation_name.getText().toString().trim().length() == 0) {
                        relation_name.setError(Html.fromHtml("<font color='red'>Relation Name is Required</font>"));
                        relation_name.requestFocus();
                    }else if (marital_status.getSelectedItem().equals("Select Marital Status")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Marital Status is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                marital_status.setFocusable(true);
                                marital_status.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (gender.getSelectedItem().equals("Select Gender")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Gender is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                gender.setFocusable(true);
                                gender.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (purpose_for_applying.getText().toString().trim().length() == 0) {
                        purpose_for_applying.setError(Html.fromHtml("<font color='red'>Purpose For Applying this Service is Required</font>"));
                        purpose_for_applying.requestFocus();
                    }else if (mobileno.getText().toString().trim().length() == 0) {
                        mobileno.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                        mobileno.requestFocus();
                    }else if (nationality.getSelectedItem().equals("Select Nationality")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Nationality is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                nationality.setFocusable(true);
                                nationality.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (education_qualification.getSelectedItem().equals("Select Education Qualification")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Education Qualification is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                education_qualification.setFocusable(true);
                                education_qualification.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (dob.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Date of Birth is Required!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dob.setFocusable(true);
                                dob.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (applicant_age.getText().toString().trim().length() == 0) {
                        applicant_age.setError(Html.fromHtml("<font color='red'>Age is Required</font>"));
                        applicant_age.requestFocus();
                    }else if (place_of_birth.getText().toString().trim().length() == 0) {
                        place_of_birth.setError(Html.fromHtml("<font color='red'>Place of Birth is Required</font>"));
                        place_of_birth.requestFocus();
                    }else if (present_house_no.getText().toString().trim().length() == 0) {
                        present_house_no.setError(Html.fromHtml("<font color='red'>Present House No is Required</font>"));
                        present_house_no.requestFocus();
                    }else if (present_city.getText().toString().trim().length() == 0) {
                        present_city.setError(Html.fromHtml("<font color='red'>Present City is Required</font>"));
                        present_city.requestFocus();
                    }else if (present_state.getSelectedItem() == null || present_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Present State is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                present_state.setFocusable(true);
                                present_state.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Present District is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                present_district.setFocusable(true);
                                present_district.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (present_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Present Police Station is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                present_ps.setFocusable(true);
                                present_ps.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (!present_pincode.getText().toString().trim().isEmpty() && present_pincode.getText().toString().trim().length() < 6) {
                        present_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                        present_pincode.requestFocus();
                    }else if (present_duration_years.getText().toString().trim().length() == 0) {
                        present_duration_years.setError(Html.fromHtml("<font color='red'>Duration of Stay(Years) is Required</font>"));
                        present_duration_years.requestFocus();
                    }else if (present_duration_months.getText().toString().trim().length() == 0) {
                        present_duration_months.setError(Html.fromHtml("<font color='red'>Duration of Stay(Months) is Required</font>"));
                        present_duration_months.requestFocus();
                    }else if (permanent_house_no.getText().toString().trim().length() == 0) {
                        permanent_house_no.setError(Html.fromHtml("<font color='red'>Permanent House No is Required</font>"));
                        permanent_house_no.requestFocus();
                    }else if (permanent_city.getText().toString().trim().length() == 0) {
                        permanent_city.setError(Html.fromHtml("<font color='red'>Permanent City is Required</font>"));
                        permanent_city.requestFocus();
                    }else if (permanent_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Permanent State is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                permanent_state.setFocusable(true);
                                permanent_state.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Permanent District is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                permanent_district.setFocusable(true);
                                permanent_district.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (permanent_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Permanent Police Station is not selected!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                permanent_ps.setFocusable(true);
                                permanent_ps.requestFocus();
                            }
                        });
                        adb.create().show();
                    }else if (!permanent_pincode.getText().toString().trim().isEmpty() && permanent_pincode.getText().toString().trim().length() < 6) {
                        permanent_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                        permanent_pincode.requestFocus();
                    }else if (criminal_status.getSelectedItem().toString().equalsIgnoreCase("Yes")
                            && (criminal_details.getText().toString().length() == 0)) {
                        criminal_details.setError(Html.fromHtml("<font color='red'>Criminal Details Required!!</font>"));
                        criminal_details.requestFocus();
                    }else if (filename_photo.equalsIgnoreCase("")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Photo is required!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                            }
                        });
                        adb.create().show();
                    }else if (filename_residence.equalsIgnoreCase("")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Residence Proof Document is required!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                            }
                        });
                        adb.create().show();
                    }else if (filename_id.equalsIgnoreCase("")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setMessage("Photo ID Proof Document is required!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                            }
                        });
                        adb.create().show();
                    }else {
                        // The email is optional, so only its inline error blocks the save. That
                        // error remains set while a non-empty address fails
                        // Validation.email_Validation.
                        if (email_id.getError() != null) {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setCancelable(false);
                            adb.setMessage("Clear Errors!!");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                }
                            });
                            adb.create().show();
                        } else {
                            getOrganisationName = organisation_name.getText().toString().trim();
                            getApplicantName = applicant_name.getText().toString().trim();
                            getAlias = alias.getText().toString().trim();
                            getRelationType = relation_type.getSelectedItem().toString();
                            getRelationName = relation_name.getText().toString().trim();
                            // A placeholder choice is sent as an empty string rather than its
                            // prompt text. Blood group and criminal status are not checked above,
                            // so they can reach this step on their placeholder.
                            if(marital_status.getSelectedItem().toString().equalsIgnoreCase("Select Marital Status")) {
                                getMaritalStatus = "";
                            } else {
                                getMaritalStatus = marital_status.getSelectedItem().toString();
                            }
                            getSpouseName = name_of_spouse.getText().toString().trim();
                            if(bloodgroup.getSelectedItem().toString().equalsIgnoreCase("Select Blood Group")) {
                                getBloodgroup = "";
                            } else {
                                getBloodgroup = bloodgroup.getSelectedItem().toString();
                            }
                            getGender = gender.getSelectedItem().toString();
                            getPurposeForApplying = purpose_for_applying.getText().toString().trim();
                            getMobileNo = mobileno.getText().toString().trim();
                            getLandLineNo = landlineno.getText().toString().trim();
                            if(nationality.getSelectedItem().toString().equalsIgnoreCase("Select Nationality")) {
                                getNationality = "";
                            } else {
                                getNationality = nationality.getSelectedItem().toString();
                            }
                            if(education_qualification.getSelectedItem().toString().equalsIgnoreCase("Select Education Qualification")) {
                                getEducationQualification = "";
                            } else {
                                getEducationQualification = education_qualification.getSelectedItem().toString();
                            }
                            getDob = dob.getText().toString().trim();
                            getAge = applicant_age.getText().toString().trim();
                            // Sent and stored as an empty string; the screen has no view that
                            // feeds it.
                            getAadhaarNo = "";
                            getPlaceOfBirth = place_of_birth.getText().toString().trim();
                            getPresentHouseNo = present_house_no.getText().toString().trim();
                            getPresentStreetNo = present_street_no.getText().toString().trim();
                            getPresentArea = present_area.getText().toString().trim();
                            getPresentCity = present_city.getText().toString().trim();
                            // The country spinners are read without a placeholder test, so
                            // whatever entry is chosen is sent as it is.
                            getPresentCountry = present_country.getSelectedItem().toString();
                            getPresentState = present_state.getSelectedItem().toString();
                            getPresentDistrict = present_district.getSelectedItem().toString();
                            // The station spinners show server names with "PSOC" turned into "PS",
                            // and this turns each whole-word "PS" back before sending. For example, "X PSOC" is
                            // shown as "X PS" and sent as "X PSOC". Pay Now receives this restored
                            // form too.
                            getPresentPs = present_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                            getPresentPincode = present_pincode.getText().toString().trim();
                            getPresentDurationYears = present_duration_years.getText().toString().trim();
                            getPresentDurationMonths = present_duration_months.getText().toString().trim();
                            getPermanentHouseNo = permanent_house_no.getText().toString().trim();
                            getPermanentStreetNo = permanent_street_no.getText().toString().trim();
                            getPermanentArea = permanent_area.getText().toString().trim();
                            getPermanentCity = permanent_city.getText().toString().trim();
                            getPermanentCountry = permanent_country.getSelectedItem().toString();
                            getPermanentState = permanent_state.getSelectedItem().toString();
                            getPermanentDistrict = permanent_district.getSelectedItem().toString();
                            getPermanentPs = permanent_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                            getPermanentPincode = permanent_pincode.getText().toString().trim();
                            getPermanentDurationYears = permanent_duration_years.getText().toString().trim();
                            getPermanentDurationMonths = permanent_duration_months.getText().toString().trim();
                            // The "Select" entry of the criminal status spinner is sent as an
                            // empty string, while "Yes" and other entries are sent as shown.
                            if(criminal_status.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                                getCriminalStatus = "";
                            } else {
                                getCriminalStatus = criminal_status.getSelectedItem().toString();
                            }
                            getCriminalDetails = criminal_details.getText().toString().trim();
                            // The snapshot must be complete before this call, because the save
                            // reads only the fields and never the views.
                            save_character_verification_form();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends every snapshot field plus the three attachment file names as one request, while a
     * progress dialog that cannot be cancelled covers the screen. The response leads to one of
     * three outcomes: a confirmation dialog offering Close or Pay Now, a message whose Ok closes
     * the screen, or a toast.
     */
    void save_character_verification_form() {
        try {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            RequestParams rp = new RequestParams();
            // RequestParams with AsyncHttpClient.get adds each pair to the URL as a query string,
            // so all form fields, including free text, travel in the request URL.
            rp.put("org_name", getOrganisationName);
            rp.put("name", getApplicantName);
            rp.put("alias", getAlias);
            rp.put("relation_type", getRelationType);
            rp.put("relation_name", getRelationName);
            rp.put("marital_status", getMaritalStatus);
            rp.put("name_of_spouse", getSpouseName);
            rp.put("blood_group", getBloodgroup);
            rp.put("gender", getGender);
            rp.put("purpose_for_applying", getPurposeForApplying);
            rp.put("landline_no", getLandLineNo);
            rp.put("mobile_no", getMobileNo);
            rp.put("email_id", getEmailID);
            rp.put("nationality", getNationality);
            rp.put("educational_qualification", getEducationQualification);
            rp.put("aadhaar_no", getAadhaarNo);
            rp.put("dob", getDob);
            rp.put("age", getAge);
            rp.put("place_of_birth", getPlaceOfBirth);
            rp.put("present_house_no", getPresentHouseNo);
            rp.put("present_street_no", getPresentStreetNo);
            rp.put("present_area", getPresentArea);
            rp.put("present_city", getPresentCity);
            rp.put("present_country", getPresentCountry);
            rp.put("present_state", getPresentState);
            rp.put("present_district", getPresentDistrict);
            rp.put("present_ps", getPresentPs);
            rp.put("present_pincode", getPresentPincode);
            rp.put("present_duration_years", getPresentDurationYears);
            rp.put("present_duration_months", getPresentDurationMonths);
            rp.put("permanent_house_no", getPermanentHouseNo);
            rp.put("permanent_street_no", getPermanentStreetNo);
            rp.put("permanent_area", getPermanentArea);
            rp.put("permanent_city", getPermanentCity);
            rp.put("permanent_country", getPermanentCountry);
            rp.put("permanent_state", getPermanentState);
            rp.put("permanent_district", getPermanentDistrict);
            rp.put("permanent_ps", getPermanentPs);
            rp.put("permanent_pincode", getPermanentPincode);
            rp.put("permanent_duration_years", getPermanentDurationYears);
            rp.put("permanent_duration_months", getPermanentDurationMonths);
            rp.put("criminal_status", getCriminalStatus);
            rp.put("criminal_remarks", getCriminalDetails);
            // Only the file names are sent; the image files themselves stay in
            // Pictures/CharacterVerification on the device.
            rp.put("filename_photo", filename_photo);
            rp.put("filename_residence", filename_residence);
            rp.put("filename_id", filename_id);
            new AsyncHttpClient().get(Api_Links.saveCharacterVerificationFormUrl, rp, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    try {
                        final JSONObject ob1 = new JSONObject(response);
                        final String str_suc = ob1.getString("status");
                        // The status is compared ignoring case. A missing "char_id" makes
                        // getString throw, and the catch below closes the progress dialog and
                        // shows a message.
                        if (str_suc.equalsIgnoreCase("Success")) {
                            char_id = ob1.getString("char_id");
                            str_chk = "success";
                            // Called with only the context, once the server has returned char_id
                            // and before the local row and the dialog are created.
                            Upload_pdf_files.uploadCharacterFiles(context);
                            // The helper receives these values only by position. Any change to
                            // this order or length must be matched on the
                            // CharacterVerificationDBSQLiteHelper side. The email, pincodes and
                            // criminal fields are not part of this row.
                            String [] arr = new String[]{char_id,getOrganisationName,getApplicantName,getAlias,getRelationType,getRelationName,
                                    getMaritalStatus,getSpouseName,getBloodgroup,getGender,getPurposeForApplying,getMobileNo,getLandLineNo,getNationality,
                                    getEducationQualification,getDob,getAge,getAadhaarNo,getPlaceOfBirth,getPresentHouseNo,getPresentStreetNo,
                                    getPresentArea,getPresentCity,getPresentCountry,getPresentState,getPresentDistrict,getPresentPs,getPresentDurationYears,getPresentDurationMonths,
                                    getPermanentHouseNo,getPermanentStreetNo,getPermanentArea,getPermanentCity,getPermanentCountry,getPermanentState,getPermanentDistrict,
                                    getPermanentPs,getPermanentDurationYears,getPermanentDurationMonths,filename_photo,filename_residence,filename_id};
                            CharacterVerificationDBSQLiteHelper characterVerificationDBSQLiteHelper = new CharacterVerificationDBSQLiteHelper(context);
                            try {
                                characterVerificationDBSQLiteHelper.addCharacterVerification(arr);
                            } catch (SQLException e) {
                                // The form is saved on the server; only the copy on this device is missing.
                                Toast.makeText(context.getApplicationContext(), "Character Verification Form could not be stored on this device."
                                        , Toast.LENGTH_LONG).show();
                            }
                            // The dialog is dismissed after the local write so that the screen
                            // stays blocked during the database insert.
                            if (progDialog != null) {
                                progDialog.dismiss();
                            }
                            View newView = getLayoutInflater().inflate(R.layout.file_download_layout, null);
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setCancelable(false);
                            adb.setTitle("Police Report Confirmation!");
                            adb.setView(newView);
                            c = Calendar.getInstance();
                            currentDate = dformat.format(c.getTime());
                            // For char_id "57" the message reads "registered with ID No: 57/"
                            // followed by the four-digit year of c, then "Dated:" and the
                            // yyyy-MM-dd date. Lines are joined with the system line separator,
                            // and the applicant's name, relation type and relation name open the
                            // text.
                            adb.setMessage(getApplicantName + " " + getRelationType + " " + getRelationName +
                                    "," + System.getProperty("line.separator") + "Your Character Verification" + System.getProperty("line.separator") +
                                    "is" + System.getProperty("line.separator") + "registered with ID No: " + char_id + "/" + c.get(Calendar.YEAR) + System.getProperty("line.separator") +
                                    "Dated:" + currentDate + "." + System.getProperty("line.separator") + System.getProperty("line.separator") +
                                    "Character Report can also be downloaded by using Character Verification List button on Main Page.");
                            // Both buttons end this screen with finish; the dialog cannot be
                            // cancelled, so one of them must be pressed.
                            adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    finish();
                                }
                            });

                            // Hands over user_mobile from the stored preferences, not the mobile
                            // typed in the form. It also passes the present district, the restored
                            // station name, and getEmailID, which is null when no valid email was
                            // typed.
                            adb.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    Intent in = new Intent(CharacterVerification.this, CharacterVerificationCheckoutActivity.class);
                                    in.putExtra("mobile", user_mobile);
                                    in.putExtra("char_id", char_id);
                                    in.putExtra("district", getPresentDistrict);
                                    in.putExtra("pstation", getPresentPs);
                                    in.putExtra("applicant_name", getApplicantName);
                                    in.putExtra("applicant_relation_name", getRelationName);
                                    in.putExtra("applicant_email", getEmailID);
                                    startActivity(in);
                                    finish();
                                }
                            });
                            adb.create().show();
                        } else {
                            // Any status other than "Success", compared ignoring case, ends here.
                            // Its Ok closes the screen, so the entered data is not kept.
                            str_chk = "UnSuccess";
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setCancelable(false);
                            adb.setTitle("Character Verification Form is Not Successfully Saved!!");
                            adb.setMessage("Please Try Again or Use Citizen Web Portal to Submit Character Verification Form!!");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    finish();
                                }
                            });
                            adb.create().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progDialog != null) {
                            progDialog.dismiss();
                        }
                        Toast.makeText(context.getApplicationContext(), "Character Verification Form could not be processed. Please Try Again!!"
                                , Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if (statusCode == 404) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context.getApplicationContext(),"Requested resource not found"
                                , Toast.LENGTH_LONG).show();
                    }else if (statusCode == 500) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context.getApplicationContext(),"Something went wrong at server end"
                                , Toast.LENGTH_LONG).show();
                    }else {
                        str_chk = "UnSuccess";
                        Toast.makeText(context.getApplicationContext(),"Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]"
                                , Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the price for the given district and, when a price arrives, calls
     * saveCharacterVerificationPayment at once. A "No Data" answer ends the chain with only
     * fetching_price_status set. Parse errors are printed and stop it as well.
     */
    void fetchCharacterVerificationPrice(final String district) {
        try {
            RequestParams rp = new RequestParams();
            rp.put("district", district);
            new AsyncHttpClient().get(Api_Links.fetchCharacterVerificationPriceUrl, rp, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.d("Fetching_price", response);
                    try {
                        final JSONObject ob1 = new JSONObject(response);
                        // getString coerces a JSON array to its text, which never equals "No
                        // Data", so an array answer takes the other branch. A missing "result" key
                        // throws and is only printed.
                        String result = ob1.getString("result");
                        if (result.equalsIgnoreCase("No Data")) {
                            fetching_price_status = "No Data";
                        } else {
                            JSONArray ja = ob1.getJSONArray("result");
                            JSONObject jo;
                            // When several rows arrive, the last one wins because each pass
                            // overwrites module_price and sch_code. An empty array leaves the
                            // previous values and still starts the payment.
                            for (int i = 0; i < ja.length(); i++) {
                                jo = ja.getJSONObject(i);
                                module_price = jo.getString("module_price");
                                sch_code = jo.getString("sch_code");
                            }
                            saveCharacterVerificationPayment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if (statusCode == 404) {
                        fetching_price_status = "Error";
                        Toast.makeText(context.getApplicationContext(),"Requested resource not found"
                                , Toast.LENGTH_LONG).show();
                    }else if (statusCode == 500) {
                        fetching_price_status = "Error";
                        Toast.makeText(context.getApplicationContext(),"Something went wrong at server end"
                                , Toast.LENGTH_LONG).show();
                    }else {
                        fetching_price_status = "Error";
                        Toast.makeText(context.getApplicationContext(),"Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]"
                                , Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a payment line for the saved form. It reads char_id, the present station, the
     * present district and the mobile from the snapshot, so it needs a successful save first, and
     * it needs module_price and sch_code from the price fetch.
     */
    void saveCharacterVerificationPayment() {
        try {
            RequestParams rp = new RequestParams();
            rp.put("pstation", getPresentPs);
            rp.put("district", getPresentDistrict);
            // Plain string joins: module_price "500" gives amount "500.00". With sch_code "S1",
            // the cart text becomes "S1_500.0_0.0".
            rp.put("amount", module_price + ".00");
            rp.put("shopping_cart_details", sch_code + "_" + module_price + ".0_0.0");
            rp.put("pscode", getMobileNo);
            rp.put("module_id", char_id);
            new AsyncHttpClient().get(Api_Links.saveCharacterVerificationPayment, rp, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (progDialog != null) {
                            progDialog.dismiss();
                        }
                        // The progress dialog is dismissed before parsing, so a response that does
                        // not parse still leaves the screen usable.
                        final JSONObject ob1 = new JSONObject(response);
                        final String result = ob1.getString("result");
                        if (result.equalsIgnoreCase("Success")) {
                            saveCharacterVerificationPaymentStatus = "Success";
                        } else {
                            saveCharacterVerificationPaymentStatus = "Failure";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if (statusCode == 404) {
                        saveCharacterVerificationPaymentStatus = "Error";
                        Toast.makeText(context.getApplicationContext(), "Requested resource not found"
                                , Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        saveCharacterVerificationPaymentStatus = "Error";
                        Toast.makeText(context.getApplicationContext(), "Something went wrong at server end"
                                , Toast.LENGTH_LONG).show();
                    } else {
                        saveCharacterVerificationPaymentStatus = "Error";
                        Toast.makeText(context.getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]"
                                , Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the chained spinners, the two station search dialogs and the three attachment
     * choosers. The present chain runs state, then district, then station, using listdistrict,
     * listpstation and dataAdapter_ps_present. The permanent chain mirrors it with its own lists
     * and adapters, but shares str_district, districtarray, pstationarray, str_chk and progDialog
     * with the present chain.
     */
    void onClickEvents() {
        present_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select State" placeholder. Choosing it empties the district
                // list in place and shows it through a fresh adapter.
                if(present_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    listdistrict.clear();
                    ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict);
                    a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    present_district.setAdapter(a);
                } else {
                    statearray.get(position-1).getStr_stateid();
                    /////////////////for district//////////////////////////////////////////////////////////////
                    // The present address districts are always loaded for state code 25
                    new AsyncTask<Void, Void, Void>() {
                        protected Void doInBackground(Void... params) {
                            try {
                                progressBarStatus = doSomeWork_district("25");
                                // The half-second sleep after the request delays onPostExecute and
                                // keeps the progress dialog up at least that long. An interrupt
                                // only cuts the wait short.
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                            }
                            return null;
                        }

                        // Runs on the main thread before the background work and replaces the
                        // shared progDialog with a new dialog that cannot be cancelled.
                        protected void onPreExecute() {
                            progDialog = new ProgressDialog(CharacterVerification.context);
                            progDialog.setMessage("Please wait.");
                            progDialog.setCancelable(false);
                            progDialog.setIndeterminate(true);
                            progDialog.show();
                            progressBarStatus = 0;
                            return;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                if (str_chk.equalsIgnoreCase("Success")) {
                                    // listdistrict is cleared and refilled in place. The
                                    // placeholder comes first again, so district position n
                                    // corresponds to districtarray index n - 1.
                                    listdistrict.clear();
                                    listdistrict.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        String s = districtarray.get(i).getStr_district();
                                        listdistrict.add(s);
                                    }

                                    // The adapter is kept in a field, though the present station
                                    // search uses dataAdapter_ps_present rather than this one.
                                    adapter_district_present = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict);
                                    adapter_district_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    present_district.setAdapter(adapter_district_present);
                                }
                            }
                        }
                    }.execute((Void[]) null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        present_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Choosing the district placeholder empties the station spinner; any other
                    // district starts a station load for that name.
                    if(present_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                        listpstation.clear();
                        ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        present_ps.setAdapter(a);
                    } else{
                        // Stored in the shared field because the background task reads it later.
                        // The permanent listener and both search dialogs write the same field.
                        str_district = present_district.getSelectedItem().toString();
                        ////////////////////Progress bar//////////////////////////////////////////////////
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    progressBarStatus = doSomeWork1(str_district);
                                    Thread.sleep(500);
                                } catch (InterruptedException e1) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPreExecute() {
                                progDialog = new ProgressDialog(CharacterVerification.context);
                                progDialog.setMessage("Please wait.");
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                                progressBarStatus = 0;
                                return;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                if(progDialog!=null){
                                    progDialog.dismiss();
                                    if(str_chk.equalsIgnoreCase("Success")) {
                                        listpstation.clear();
                                        listpstation.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            // Station names are shown with "PSOC" replaced by
                                            // "PS". The register click and the area search both
                                            // repeat this rewrite to match names back to the
                                            // spinner.
                                            String s = pstationarray.get(i).getStr_pstation().replace("PSOC", "PS");
                                            listpstation.add(s);
                                        }
                                        // Kept in a field because the present search dialog looks
                                        // up positions in this adapter by station name.
                                        dataAdapter_ps_present = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation);
                                        dataAdapter_ps_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        present_ps.setAdapter(dataAdapter_ps_present);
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
        });

        permanent_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder handling as the present state, applied to
                // listdistrict_permanent and the permanent district spinner.
                if(permanent_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    listdistrict_permanent.clear();
                    ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict_permanent);
                    a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    permanent_district.setAdapter(a);
                } else {
                    // The state id comes from statearray at position - 1. This works because
                    // liststate, this spinner's list, is the placeholder followed by statearray in
                    // the same order.
                    String str_state = statearray.get(position-1).getStr_stateid();
                    /////////////////for district//////////////////////////////////////////////////////////////
                    new AsyncTask<Void, Void, Void>() {
                        protected Void doInBackground(Void... params) {
                            try {
                                progressBarStatus = doSomeWork_district(str_state);
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                            }
                            return null;
                        }

                        protected void onPreExecute() {
                            progDialog = new ProgressDialog(CharacterVerification.context);
                            progDialog.setMessage("Please wait.");
                            progDialog.setCancelable(false);
                            progDialog.setIndeterminate(true);
                            progDialog.show();
                            progressBarStatus = 0;
                            return;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            if (progDialog != null) {
                                progDialog.dismiss();
                                if (str_chk.equalsIgnoreCase("Success")) {
                                    listdistrict_permanent.clear();
                                    listdistrict_permanent.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        String s = districtarray.get(i).getStr_district();
                                        listdistrict_permanent.add(s);
                                    }

                                    // A new adapter is created on each load over the same list
                                    // object, and setting it resets the selection to the
                                    // placeholder unless the copy below changes it.
                                    ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listdistrict_permanent);
                                    a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    permanent_district.setAdapter(a);

                                    // While a copy is running, the present district position is
                                    // reused here. The flag stays at 1 so that the station load
                                    // started by this selection can copy the station too.
                                    if(same_as_present_flag==1) {
                                        permanent_district.setSelection(present_district.getSelectedItemPosition());
                                    }
                                }
                            }
                        }
                    }.execute((Void[]) null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        permanent_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Choosing the permanent district placeholder empties the permanent station
                    // spinner without a load.
                    if(permanent_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                        listpstation_permanent.clear();
                        ArrayAdapter<String> a = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation_permanent);
                        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        permanent_ps.setAdapter(a);
                    } else{
                        // Written to the same shared field the present listener uses, so the later
                        // of two overlapping loads decides which district the background task
                        // reads.
                        str_district = permanent_district.getSelectedItem().toString();
                        ////////////////////Progress bar//////////////////////////////////////////////////
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    progressBarStatus = doSomeWork1(str_district);
                                    Thread.sleep(500);
                                } catch (InterruptedException e1) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPreExecute() {
                                progDialog = new ProgressDialog(CharacterVerification.context);
                                progDialog.setMessage("Please wait.");
                                progDialog.setCancelable(false);
                                progDialog.setIndeterminate(true);
                                progDialog.show();
                                progressBarStatus = 0;
                                return;
                            }
                            @Override
                            protected void onPostExecute(Void result) {
                                if(progDialog!=null){
                                    progDialog.dismiss();
                                    if(str_chk.equalsIgnoreCase("Success")) {
                                        listpstation_permanent.clear();
                                        listpstation_permanent.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            String s = pstationarray.get(i).getStr_pstation().replace("PSOC", "PS");
                                            listpstation_permanent.add(s);
                                        }
                                        // Kept in a field because the permanent search dialog
                                        // looks up positions in this adapter by station name.
                                        dataAdapter_ps_permanent = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation_permanent);
                                        dataAdapter_ps_permanent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        permanent_ps.setAdapter(dataAdapter_ps_permanent);

                                        // The present station position is copied only during a
                                        // copy. The flag is then cleared after this load whether
                                        // or not a copy happened, so a later manual district
                                        // change is not overridden.
                                        if(same_as_present_flag==1){
                                            permanent_ps.setSelection(present_ps.getSelectedItemPosition());
                                        }
                                        same_as_present_flag=0;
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
        });

        // Opens a search dialog for the present district. The user types an area, the server
        // returns matching areas with their stations, and tapping a row selects that station in
        // the present station spinner and closes the dialog. Each opening replaces the shared
        // edit_area, btn_search, btn_cancel, list_area and head fields with this dialog's views.
        present_knowps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final View newView0 = getLayoutInflater().inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder adb0 = new AlertDialog.Builder(CharacterVerification.this);
                adb0.setTitle("BRAVEVEX || Search Police Station");
                adb0.setView(newView0);
                adb0.setCancelable(true);
                final AlertDialog dialog;
                dialog = adb0.create();
                dialog.show();
                // These views belong to the inflated dialog layout, not the activity, so they are
                // looked up on newView0 after the dialog is shown.
                edit_area = (EditText) newView0.findViewById(R.id.edit_area);
                btn_search = (Button) newView0.findViewById(R.id.knowps_search);
                btn_cancel = (Button) newView0.findViewById(R.id.knowps_cancel);
                list_area = (ListView) newView0.findViewById(R.id.listView1);
                head = (LinearLayout) newView0.findViewById(R.id.head);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Returns true for the search action, even with no district selected, so the
                // keyboard does not handle it further. Other editor actions return false and are
                // left to the default handling.
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (present_district.getSelectedItem() == null) {
                                return true;
                            }
                            str_district = present_district.getSelectedItem().toString();
                            // The area text is read when the search starts, and doSomeWork_area
                            // encodes it for the URL.
                            str_area = edit_area.getText().toString();
                            /////////////////for getting area//////////////////////////////////////////////////////////////
                            new AsyncTask<Void, Void, Void>() {
                                protected Void doInBackground(Void... params) {
                                    try {
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                    }
                                    return null;
                                }

                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(CharacterVerification.context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                    return;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equals("Success")) {
                                            // The header and the list are shown only after a
                                            // successful search; until then the dialog shows the
                                            // search field and buttons.
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The row's station goes through the same "PSOC" to
                                                    // "PS" rewrite as the spinner list, because
                                                    // getPosition only finds an exact match among the
                                                    // displayed names.
                                                    String str_pstation = adapter.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                    int pstation_pos = dataAdapter_ps_present.getPosition(str_pstation);
                                                    present_ps.setSelection(pstation_pos);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                            return true;
                        }
                        return handled;
                    }
                });

                // The button refuses to search while the district spinner is empty or on its
                // placeholder, and says why in a dialog.
                btn_search.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(present_district.getSelectedItem()!=null && !present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            str_district = present_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
                            /////////////////for getting area//////////////////////////////////////////////////////////////
                            new AsyncTask<Void, Void, Void>() {
                                protected Void doInBackground(Void... params) {
                                    try {
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                    }
                                    return null;
                                }

                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(CharacterVerification.context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                    return;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String str_pstation = adapter.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                    int pstation_pos = dataAdapter_ps_present.getPosition(str_pstation);
                                                    present_ps.setSelection(pstation_pos);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        } else {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setCancelable(false);
                            adb.setMessage("Present District is not selected!!");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    // Here dialog is this alert's own DialogInterface, which hides
                                    // the search dialog's variable, so only the alert closes and
                                    // the search dialog stays open.
                                    dialog.dismiss();
                                    present_district.setFocusable(true);
                                    present_district.requestFocus();
                                }
                            });
                            adb.create().show();
                        }
                    }
                });
            }
        });
        // Same search as the present one, but driven by the permanent district. Results are
        // applied to the permanent station spinner through dataAdapter_ps_permanent.
        permanent_knowps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final View newView0 = getLayoutInflater().inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder adb0 = new AlertDialog.Builder(CharacterVerification.this);
                adb0.setTitle("BRAVEVEX || Search Police Station");
                adb0.setView(newView0);
                adb0.setCancelable(true);
                final AlertDialog dialog;
                dialog = adb0.create();
                dialog.show();
                edit_area = (EditText) newView0.findViewById(R.id.edit_area);
                btn_search = (Button) newView0.findViewById(R.id.knowps_search);
                btn_cancel = (Button) newView0.findViewById(R.id.knowps_cancel);
                list_area = (ListView) newView0.findViewById(R.id.listView1);
                head = (LinearLayout) newView0.findViewById(R.id.head);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // A permanent district spinner without a selection ends the action at
                            // once, still returning true.
                            if (permanent_district.getSelectedItem() == null) {
                                return true;
                            }
                            str_district = permanent_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
                            /////////////////for getting area//////////////////////////////////////////////////////////////
                            new AsyncTask<Void, Void, Void>() {
                                protected Void doInBackground(Void... params) {
                                    try {
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                    }
                                    return null;
                                }

                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(CharacterVerification.context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                    return;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String str_pstation = adapter.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                    int pstation_pos = dataAdapter_ps_permanent.getPosition(str_pstation);
                                                    permanent_ps.setSelection(pstation_pos);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                            return true;
                        }
                        return handled;
                    }
                });

                btn_search.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // As in the present search, the button also refuses the district
                        // placeholder, which the keyboard path does not test.
                        if(permanent_district.getSelectedItem()!=null && !permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            str_district = permanent_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
                            /////////////////for getting area//////////////////////////////////////////////////////////////
                            new AsyncTask<Void, Void, Void>() {
                                protected Void doInBackground(Void... params) {
                                    try {
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                    }
                                    return null;
                                }

                                protected void onPreExecute() {
                                    progDialog = new ProgressDialog(CharacterVerification.context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                    return;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String str_pstation = adapter.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                    int pstation_pos = dataAdapter_ps_permanent.getPosition(str_pstation);
                                                    permanent_ps.setSelection(pstation_pos);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        } else {
                            AlertDialog.Builder adb = new AlertDialog.Builder(context);
                            adb.setCancelable(false);
                            adb.setMessage("Permanent District is not selected!!");
                            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                    permanent_district.setFocusable(true);
                                    permanent_district.requestFocus();
                                }
                            });
                            adb.create().show();
                        }
                    }
                });
            }
        });
        // Offers the camera or the gallery for the photo. Both paths point EXTRA_OUTPUT at
        // temp_image.jpg in the app's external files folder. The camera writes there, and
        // onActivityResult tells the attachment apart by the request code.
        photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {
                            // Without camera permission, no camera is launched by this tap; only
                            // the permission request is made.
                            if (PermissionUtils.checkCameraPermission(CharacterVerification.this)) {
                                Intent cameraPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                                cameraPic.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                                startActivityForResult(cameraPic, CAMERA_PIC_REQUEST_FOR_PHOTO);
                            } else {
                                // Request permission if not granted
                                PermissionUtils.requestCameraPermission(CharacterVerification.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            // The gallery result is read from the returned data URI. The temp file
                            // URI put here is not read back for gallery picks.
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                            startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE_FOR_PHOTO);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
        // Same chooser as the photo, tagged with the residence request codes so that the result
        // fills filename_residence and the residence preview.
        residence_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {
                            if (PermissionUtils.checkCameraPermission(CharacterVerification.this)) {
                                Intent cameraPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                                cameraPic.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                                startActivityForResult(cameraPic, CAMERA_PIC_REQUEST_FOR_RESIDENCE);
                            } else {
                                // Request permission if not granted
                                PermissionUtils.requestCameraPermission(CharacterVerification.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                            startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE_FOR_RESIDENCE);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
        // Same chooser again, with the ID request codes, filling filename_id and the ID preview.
        id_proof_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {
                            if (PermissionUtils.checkCameraPermission(CharacterVerification.this)) {
                                Intent cameraPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                                cameraPic.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                                startActivityForResult(cameraPic, CAMERA_PIC_REQUEST_FOR_ID);
                            } else {
                                // Request permission if not granted
                                PermissionUtils.requestCameraPermission(CharacterVerification.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File newImage = new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri outQuri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newImage) : Uri.fromFile(newImage);
                            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outQuri);
                            startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE_FOR_ID);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //----------------------------photo---------------------------------------------------
        if (requestCode == CAMERA_PIC_REQUEST_FOR_PHOTO && resultCode == Activity.RESULT_OK) {
            File imgFile = new File(getExternalFilesDir(null).getAbsolutePath());
            // The files folder is scanned for the fixed temp name that the chooser gave to the
            // camera.
            for (File temp : imgFile.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    imgFile = temp;
                    break;
                }
            }

            try {
                Bitmap bm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves the width and height, so a 4000 x 3000 capture decodes to
                // 2000 x 1500, a quarter of the pixels.
                options.inSampleSize = 2;
                try {
                    URL uri = new URL("file://" + imgFile.getAbsolutePath());
                    final InputStream imageStream = (InputStream) uri.getContent();
                    bm = BitmapFactory.decodeStream(imageStream, null, options);
                    imageStream.close();
                    // copy with isMutable true gives a separate ARGB_8888 bitmap for saving and
                    // display. If decodeStream returned null, this call throws, the outer catch
                    // swallows it, and nothing changes.
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                if (bm == null) {
                    return;
                }
                // The folder is under the shared public Pictures directory, not the app's own
                // files folder; mkdirs does nothing when the folder already exists.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(path);
                folder.mkdirs();
                // The temp file is deleted only after a successful decode. After a failed decode
                // it stays, and the next capture overwrites it.
                imgFile.delete();
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                String format = s.format(new Date());
                // The name is "photo_", then IMEINumber, then the 14-digit yyyyMMddHHmmss time,
                // then ".jpg". Two photos saved within the same second get the same name, and the
                // second overwrites the first.
                String photo_name = "photo_" + IMEINumber + "_" + format + ".jpg";
                File mypath = new File(path + File.separator + photo_name);
                try {
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    // The name is recorded only after the file is written and closed, so a write
                    // failure keeps the previous attachment.
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bm);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_PHOTO && resultCode == RESULT_OK) {
            try {
                // A missing data intent or URI, an unreadable stream or a failed write throws, and
                // the catch leaves the previous attachment in place.
                final Uri imageUri = data.getData();
                final InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap bm = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bm != null) {
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File folder = new File(path);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = s.format(new Date());
                    String photo_name = "photo_" + IMEINumber + "_" + format + ".jpg";
                    File mypath = new File(path + File.separator + photo_name);
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    // A new pick replaces the earlier name and preview; the earlier file stays in
                    // the folder.
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bm);
                }
            } catch (Exception e) {
            }
        }

        //---------------------------residence---------------------------------------------------
        if (requestCode == CAMERA_PIC_REQUEST_FOR_RESIDENCE && resultCode == Activity.RESULT_OK) {
            // Same steps as the photo camera path, writing "residence_" names into
            // filename_residence.
            File imgFile = new File(getExternalFilesDir(null).getAbsolutePath());
            for (File temp : imgFile.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    imgFile = temp;
                    break;
                }
            }

            try {
                Bitmap bm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    URL uri = new URL("file://" + imgFile.getAbsolutePath());
                    final InputStream imageStream = (InputStream) uri.getContent();
                    bm = BitmapFactory.decodeStream(imageStream, null, options);
                    imageStream.close();
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                if (bm == null) {
                    return;
                }
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(path);
                folder.mkdirs();
                imgFile.delete();
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                String format = s.format(new Date());
                String residence_name = "residence_" + IMEINumber + "_" + format + ".jpg";
                File mypath = new File(path + File.separator + residence_name);
                try {
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    filename_residence = residence_name;
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bm);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_RESIDENCE && resultCode == RESULT_OK) {
            // Same gallery steps as the photo, with the residence prefix and fields.
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap bm = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bm != null) {
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File folder = new File(path);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = s.format(new Date());
                    String residence_name = "residence_" + IMEINumber + "_" + format + ".jpg";
                    File mypath = new File(path + File.separator + residence_name);
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    filename_residence = residence_name;
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bm);
                }
            } catch (Exception e) {
            }
        }

        //---------------------------id proof---------------------------------------------------
        if (requestCode == CAMERA_PIC_REQUEST_FOR_ID && resultCode == Activity.RESULT_OK) {
            // Same camera steps again, with the "id_" prefix, filling filename_id and the ID
            // preview.
            File imgFile = new File(getExternalFilesDir(null).getAbsolutePath());
            for (File temp : imgFile.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    imgFile = temp;
                    break;
                }
            }

            try {
                Bitmap bm = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    URL uri = new URL("file://" + imgFile.getAbsolutePath());
                    final InputStream imageStream = (InputStream) uri.getContent();
                    bm = BitmapFactory.decodeStream(imageStream, null, options);
                    imageStream.close();
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                if (bm == null) {
                    return;
                }
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(path);
                folder.mkdirs();
                imgFile.delete();
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                String format = s.format(new Date());
                String id_name = "id_" + IMEINumber + "_" + format + ".jpg";
                File mypath = new File(path + File.separator + id_name);
                try {
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bm);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_ID && resultCode == RESULT_OK) {
            // Same gallery steps, with the ID prefix and fields.
            try {
                final Uri imageUri = data.getData();
                final InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap bm = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bm != null) {
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File folder = new File(path);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = s.format(new Date());
                    String id_name = "id_" + IMEINumber + "_" + format + ".jpg";
                    File mypath = new File(path + File.separator + id_name);
                    FileOutputStream fos = new FileOutputStream(mypath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                    fos.close();
                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bm);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the background thread. When Utilities.hasConnection passes, it requests module=STATE
     * and appends one BeanParameter per row of "district_psname", holding state_cd and state.
     * str_chk becomes "Success" only after every row has parsed. No connection, a null or "{}"
     * response, or a parse error leaves it unchanged, and the result is always 100.
     */
    private int doSomeWork_state() {
        if(Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query = "module="+"STATE";
            String response = ServiceHandler.execute_query(query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            // A null response and a literal "{}" are both treated as no data and skip parsing.
            if (response != null && !response.equals("{}")) {
                try {
                    System.out.println(response);
                    JSONObject reader = new JSONObject(response);
                    JSONArray sys3 = reader.getJSONArray("district_psname");
                    for (int i = 0; i < sys3.length(); i++) {
                        JSONObject explrain = sys3.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_stateid(explrain.getString("state_cd"));
                        bp.setStr_state(explrain.getString("state"));
                        statearray.add(bp);
                    }
                    str_chk = "Success";
                }catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Same request shape as doSomeWork_district, but it appends names to lost_districtarray
     * without clearing and reports through str_chk_district, leaving str_chk alone.
     */
    private int doSomeWork_lostdistrict(String str_state) {
        if(Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query = "module="+"DISTRICT&state=" + str_state;
            String response = ServiceHandler.execute_query(query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            if (response != null && !response.equals("{}")) {
                try {
                    System.out.println(response);
                    JSONObject reader = new JSONObject(response);
                    JSONArray sys3 = reader.getJSONArray("district_psname");
                    for (int i = 0; i < sys3.length(); i++) {
                        JSONObject explrain = sys3.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_district(explrain.getString("district"));
                        lost_districtarray.add(bp);
                    }
                    str_chk_district = "Success";
                }catch (Exception e) {
                }
            }
        }
        return 100;
    }


    /**
     * For str_state "25" the query is "module=DISTRICT&state=25". Once a connection is found,
     * districtarray is cleared before the request, so a failed request leaves it empty. str_chk is
     * set only after every row parses.
     */
    private int doSomeWork_district(String str_state) {
        if(Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query = "module="+"DISTRICT&state=" + str_state;
            districtarray.clear();
            String response = ServiceHandler.execute_query(query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            if (response != null && !response.equals("{}")) {
                try {
                    System.out.println(response);
                    JSONObject reader = new JSONObject(response);
                    JSONArray sys3 = reader.getJSONArray("district_psname");
                    for (int i = 0; i < sys3.length(); i++) {
                        JSONObject explrain = sys3.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_district(explrain.getString("district"));
                        districtarray.add(bp);
                    }
                    str_chk = "Success";
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * This loads station names for one district into pstationarray, clearing the array first. It
     * sets str_chk to "Success" after clearing, so callers rebuild the list, and always returns 100.
     */
    private int doSomeWork1(String str_district) {
        if(Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // The district name is joined into the query as shown in the spinner, so a district
            // "X" gives "module=PSTATION&district=X".
            String query = "module=" + "PSTATION&district=" + str_district;
            pstationarray.clear();
            str_chk = "Success";
            String response = ServiceHandler.execute_query(query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            if (response != null && !response.equals("{}")) {
                try {
                    JSONObject reader = new JSONObject(response);
                    JSONArray sys3 = reader.getJSONArray("district_psname");
                    for (int i = 0; i < sys3.length(); i++) {
                        JSONObject explrain = sys3.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_pstation(explrain.getString("psname"));
                        pstationarray.add(bp);
                    }
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Searches the areas of one district through Api_Links.lostreport_area_android. Only the area
     * text goes through Uri.encode, so "a b" is sent as "a%20b". area_array is cleared first, and
     * rows are read from "object2" with their psname and area.
     */
    private int doSomeWork_area(String district, String area) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String query = "pdistrict=" + district + "&area=" + Uri.encode(area);
            area_array.clear();
            String response = ServiceHandler.execute_query(query, Api_Links.lostreport_area_android);
            Log.d("Response: ", "> " + response);
            if (response != null && !response.equals("{}")) {
                try {
                    JSONObject reader = new JSONObject(response);
                    JSONArray sys3 = reader.getJSONArray("object2");
                    for (int i = 0; i < sys3.length(); i++) {
                        JSONObject explrain = sys3.getJSONObject(i);
                        BeanParameter bp = new BeanParameter();
                        bp.setStr_pstation(explrain.getString("psname"));
                        bp.setStr_area(explrain.getString("area"));
                        area_array.add(bp);
                        // str_chk is set inside the loop, so an empty "object2" array leaves it as
                        // it was.
                        str_chk = "Success";
                    }
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Binds every view, fills the mobile field from stored preferences, attaches the fixed spinner
     * entries from string-array resources, and makes the date-of-birth view open the picker. It
     * must run before onClickEvents and the listeners in onCreate, which use these references.
     */
    void initializingFields() {
        organisation_name = findViewById(R.id.dept_org_name);
		applicant_name = findViewById(R.id.applicant_name);
		alias = findViewById(R.id.alias);
		relation_type = findViewById(R.id.Spinner_rel);
		relation_name = findViewById(R.id.relation_name);
        marital_status = findViewById(R.id.Spinner_marital_status);
		name_of_spouse = findViewById(R.id.name_of_spouse);
		bloodgroup = findViewById(R.id.Spinner_bloodgroup);
		gender = findViewById(R.id.Spinner_gender);
		purpose_for_applying = findViewById(R.id.purpose_for_applying);
		mobileno = findViewById(R.id.mobileno);
		landlineno = findViewById(R.id.landlineno);
		email_id = findViewById(R.id.email_id);
		nationality = findViewById(R.id.Spinner_nationality);
		education_qualification = findViewById(R.id.Spinner_education_qualification);
		dob = findViewById(R.id.dob);
		applicant_age = findViewById(R.id.age);
		place_of_birth = findViewById(R.id.place_of_birth);
		present_house_no = findViewById(R.id.present_house_no);
		present_street_no = findViewById(R.id.present_street_no);
		present_area = findViewById(R.id.present_area);
		present_city = findViewById(R.id.present_city);
		present_country = findViewById(R.id.Spinner_present_country);
		present_state = findViewById(R.id.Spinner_present_state);
		present_district = findViewById(R.id.Spinner_present_district);
		present_ps = findViewById(R.id.Spinner_present_pstation);
		present_pincode = findViewById(R.id.present_pincode);
		present_duration_years = findViewById(R.id.present_duration_of_stay_years);
		present_duration_months = findViewById(R.id.present_duration_of_stay_months);
        present_knowps = findViewById(R.id.present_knowps);
        permanent_address_same_as_present_address = findViewById(R.id.Spinner_same_as_present_address);
		permanent_house_no = findViewById(R.id.permanent_house_no);
		permanent_street_no = findViewById(R.id.permanent_street_no);
		permanent_area = findViewById(R.id.permanent_area);
		permanent_city = findViewById(R.id.permanent_city);
		permanent_country = findViewById(R.id.Spinner_permanent_country);
		permanent_state = findViewById(R.id.Spinner_permanent_state);
		permanent_district = findViewById(R.id.Spinner_permanent_district);
		permanent_ps = findViewById(R.id.Spinner_permanent_pstation);
		permanent_pincode = findViewById(R.id.permanent_pincode);
		permanent_duration_years = findViewById(R.id.permanent_duration_of_stay_years);
		permanent_duration_months = findViewById(R.id.permanent_duration_of_stay_months);
        permanent_knowps = findViewById(R.id.permanent_knowps);
        criminal_status = findViewById(R.id.Spinner_criminal_status);
        criminal_details = findViewById(R.id.criminal_details);
		photo_txt = findViewById(R.id.photo);
		residence_txt = findViewById(R.id.residence_proof);
		id_proof_txt = findViewById(R.id.id_proof);
		photo = findViewById(R.id.img_attachment_photo);
		residence = findViewById(R.id.img_attachment_residence);
		id_proof = findViewById(R.id.img_attachment_id_proof);
		register = findViewById(R.id.registerButton);
		// IMEINumber is placed in every attachment file name, and user_mobile is what Pay Now
		// passes to checkout.
		IMEINumber = AppLockerPreference.getInstance(CharacterVerification.this).getM_imei();
		user_mobile = AppLockerPreference.getInstance(CharacterVerification.this).getM_reg();
		// Only a prefill: the user can edit the field, and the typed value is what the form and
		// payment requests send.
		mobileno.setText(user_mobile);
        ArrayAdapter<CharSequence> rel_adapter= ArrayAdapter.createFromResource(this,R.array.rel_array,android.R.layout.simple_spinner_item);
        rel_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relation_type.setAdapter(rel_adapter);

        ArrayAdapter<CharSequence> country_adapter= ArrayAdapter.createFromResource(this,R.array.country,android.R.layout.simple_spinner_item);
        country_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        present_country.setAdapter(country_adapter);
        // One country adapter serves both country spinners; each spinner keeps its own selection.
        permanent_country.setAdapter(country_adapter);

        ArrayAdapter<CharSequence> gender_adapter= ArrayAdapter.createFromResource(this,R.array.gender,android.R.layout.simple_spinner_item);
        gender_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(gender_adapter);

        ArrayAdapter<CharSequence> same_as_present_adapter= ArrayAdapter.createFromResource(this,R.array.same_as_present,android.R.layout.simple_spinner_item);
        same_as_present_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        permanent_address_same_as_present_address.setAdapter(same_as_present_adapter);
        // The criminal status spinner reuses the same-as-present entries, which is why the
        // register click tests it for "Yes".
        criminal_status.setAdapter(same_as_present_adapter);

        ArrayAdapter<CharSequence> nationality_adapter= ArrayAdapter.createFromResource(this,R.array.nationality,android.R.layout.simple_spinner_item);
        nationality_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nationality.setAdapter(nationality_adapter);

        ArrayAdapter<CharSequence> marital_staus_adapter= ArrayAdapter.createFromResource(this,R.array.marital_status,android.R.layout.simple_spinner_item);
        marital_staus_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marital_status.setAdapter(marital_staus_adapter);

        ArrayAdapter<CharSequence> bloodgroup_adapter= ArrayAdapter.createFromResource(this,R.array.bloodgroup,android.R.layout.simple_spinner_item);
        bloodgroup_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodgroup.setAdapter(bloodgroup_adapter);

        ArrayAdapter<CharSequence> edu_qualification_adapter= ArrayAdapter.createFromResource(this,R.array.education_qualification,android.R.layout.simple_spinner_item);
        edu_qualification_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        education_qualification.setAdapter(edu_qualification_adapter);
        // The date is chosen only through the picker dialog. The register click checks that dob is
        // not empty, which it stays until populateSetDate sets it.
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateOfBirth();
                newFragment.show(getSupportFragmentManager(), "Datepicker");
            }
        });
	}

    /**
     * Date-of-birth picker opened from the dob view. Being a static nested class, it reaches the
     * form only through the static calendar, dformat, context, dob and applicant_age fields.
     */
    public static class SelectDateOfBirth extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Start from the last chosen date, or today
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The picker opens at the year, month and day taken from calendar, and this fragment
            // receives the chosen date.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);

            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            //set selected date
            populateSetDate(year, month, day);
        }

        /**
         * Computes whole years of age: the year difference, less one when this year's birthday has
         * not yet come. For a date 18 years back but one day later in the month, 18 becomes 17 and
         * the date is refused. A future date gives a negative age, which throws and is caught, so
         * nothing is shown or set.
         */
        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                int todayYear = today.get(Calendar.YEAR);
                int todayMonth = today.get(Calendar.MONTH);
                int todayDay = today.get(Calendar.DAY_OF_MONTH);
                GregorianCalendar selectedDate = new GregorianCalendar();
                // set keeps the current time of day, and month is zero-based, as DatePicker
                // delivers it.
                selectedDate.set(year, month, day);
                int selectedYear = selectedDate.get(Calendar.YEAR);
                int selectedMonth = selectedDate.get(Calendar.MONTH);
                int selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
                int age = todayYear - selectedYear;
                if (todayMonth < selectedMonth || (todayMonth == selectedMonth && todayDay < selectedDay)) {
                    age--;
                }
                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }
                // calendar is updated before the age test, so the next picker opens on this date
                // even when it is refused for being under 18.
                calendar.setTime(selectedDate.getTime());
                String dob_formatted = dformat.format(selectedDate.getTime());
                // Under 18, the dob and age views keep their earlier text, which is empty unless a
                // date giving 18 or more was picked before.
                if(age < 18) {
                    final AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setCancelable(false);
                    adb.setMessage("Minimum Age should be 18!!");
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    adb.create().show();
                } else {
                    // The two views are set together, so the register click finds both filled or
                    // both empty.
                    dob.setText(dob_formatted);
                    applicant_age.setText(String.valueOf(age));
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
