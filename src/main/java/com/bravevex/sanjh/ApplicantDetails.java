/*
 * Collects the applicant's name, contact details, address and two attached images, then validates
 * them before moving the surrounding ViewPager to its next page. State, district and
 * police-station lists come from a server through background lookups that fill spinners in a
 * cascade: picking a state loads districts, and picking a district loads stations. Camera or
 * gallery images come back through onActivityResult, are re-saved as JPEGs in a public Pictures
 * subfolder, and their file names are kept in static fields. The lookups, the validation and the
 * submission chain share the static str_chk flag and the single progDialog reference. The
 * submission chain runs save_domestic_verification_form, then fetchDomesticVerificationPrice, then
 * saveDomesticVerificationPayment, and it stores a local SQLite copy of the form along the way.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most form state here is static, so spinner positions, attached file names and the str_chk flag
 * belong to the class rather than to one fragment instance. A rebuilt view therefore sees what the
 * previous view left behind, and initializeFields uses this to restore the image previews.
 */
public class ApplicantDetails extends Fragment {

    /**
     * Search box of the police-station lookup dialog. It is looked up again from the newly
     * inflated dialog layout each time that dialog opens, so it always points at the latest
     * dialog.
     */
    EditText edit_area;
    /**
     * module_price and sch_code are filled by fetchDomesticVerificationPrice and read by
     * saveDomesticVerificationPayment. domestic_id comes from the save response and is reused by
     * the payment request and the Pay Now intent. currentDate is formatted once per onCreateView
     * and appears in the confirmation message.
     */
    String user_mobile, fetching_price_status = "", module_price, sch_code = "", domestic_id, currentDate;
    Context context;
    /**
     * These widget references are static, so all instances share them. initializeFields overwrites
     * them each time a view is built, and listeners read them at the moment they fire, so they
     * always reach the most recently inflated widgets.
     */
    static Spinner applicant_district, applicant_ps, applicant_state;
    static EditText applicant_name, applicant_mobileno, applicant_street_no, applicant_house_no, applicant_area, applicant_city,
            applicant_pincode, applicant_email, applicant_criminal_details;
    static Spinner applicant_country, applicant_criminal_status;
    /**
     * Produces year-month-day text (pattern yyyy-MM-dd) for currentDate. It is a single shared
     * SimpleDateFormat instance, and it is only used from onCreateView on the main thread.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    static Calendar calendar = Calendar.getInstance();
    /**
     * Captured once when the class is initialised. currentDate and the year suffix in the
     * registration message are both read from this instance and do not follow a fresh clock
     * reading.
     */
    private static Calendar c = Calendar.getInstance();
    Button register, previous, next, btn_cancel, btn_search;
    ImageView photo, residence, id_proof, applicant_photo, applicant_id_proof;
    TextView photo_txt, residence_txt, id_proof_txt, applicant_photo_txt, applicant_id_proof_txt;
    ListView list_area;
    LinearLayout head;
    /**
     * Form values sent as request parameters by save_domestic_verification_form and stored in the
     * local SQLite row. Among them, the email watcher in onCreateView assigns getApplicantEmailID,
     * and only when the typed address passes validation.
     */
    String IMEINumber, getApplicantEmailID, getName, getDateOfJoin, getAlias, getRelationType, getRelationName, getGender, getMobileNo,
            getDob, getPlaceOfBirth, getPresentHouseNo, getPresentStreetNo, getPresentArea, getPresentCity, getPresentCountry,
            getPresentState, getPresentDistrict, getPresentPS, getPresentPincode, getPermanentHouseNo, getPermanentStreetNo,
            getPermanentArea, getPermanentCity, getPermanentCountry, getPermanentState, getPermanentDistrict, getPermanentPS,
            getPermanentPincode, getRelativeName, getRelativeMobileNo, getRelativeHouseNo, getRelativeStreetNo, getRelativeArea,
            getRelativeCity, getRelativeCountry, getRelativeState, getRelativeDistrict, getRelativePS, getRelativePincode,
            getReferralName, getReferralMobileNo, getReferralHouseNo, getReferralStreetNo, getReferralArea, getReferralCity,
            getReferralCountry, getReferralState, getReferralDistrict, getReferralPS, getReferralPincode, getApplicantName,
            getApplicantMobileNo, getApplicantHouseNo, getApplicantStreetNo, getApplicantArea, getApplicantCity, getApplicantCountry,
            getApplicantState, getApplicantDistrict, getApplicantPS, getApplicantPincode, getApplicantCriminalStatus,
            getApplicantCriminalDetails, getLandlineno, getNationality, getAadhaarNo, getAge, getRefferalLandline;
    /**
     * Receives the value returned by each lookup method, which is 100 on every path. It is reset
     * to 0 in every onPreExecute, but no code in this class reads it back to drive a bar.
     */
    static int progressBarStatus = 0;
    /**
     * str_chk is a status flag shared by every lookup and by the save callback. Background methods
     * set it to "Success" and the onPostExecute handlers test it. The filename_* fields hold the
     * names of saved JPEGs in the Pictures subfolder, and an empty string means nothing is
     * attached. The Next button requires both applicant entries to be non-empty.
     */
    static String str_chk = "", str_chk_district = "", str_district = "", filename_photo = "", filename_residence = "", filename_id = "",
            filename_applicant_photo = "", filename_applicant_id = "";
    /**
     * str_area holds the text from the station-search box that is passed to doSomeWork_area.
     * saveDomesticVerificationPaymentStatus records Success, Failure or Error from the payment
     * request.
     */
    String str_area = "", saveDomesticVerificationPaymentStatus = "";
    /**
     * Appended to the public Pictures directory. Every saved image and every restored preview uses
     * the resulting folder, so changing it orphans files that were saved earlier.
     */
    private static String folderName = "/DomesticVerification/";
    /**
     * Parsed state rows in server order. In the full state list, spinner position p corresponds to
     * statearray index p - 1, because position 0 is the "Select State" placeholder.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<>();
    /**
     * dataAdapter_ps_present is the adapter currently on the applicant station spinner. The
     * area-search result handler calls getPosition on it to turn a chosen station name into a
     * spinner index, so that handler depends on a district having been picked first.
     */
    ArrayAdapter<String> adapter_district_present, dataAdapter_ps_present, dataAdapter_ps, arrayAdapter_state, dataAdapter_ps_permanent, dataAdapter_applicant_ps;
    /**
     * Filled by doSomeWork_lostdistrict when the view loads. That method appends rows without
     * clearing the list, so each further call adds the same districts again.
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<>();
    /**
     * liststate holds every state name. liststate_for_applicant keeps only the placeholder plus
     * the matching "PUNJAB" row, and it is the list the applicant state spinner actually shows.
     */
    List<String> liststate = new ArrayList<>();
    List<String> liststate_for_applicant = new ArrayList<>();
    ArrayList<BeanParameter> districtarray = new ArrayList<>();
    List<String> listdistrict = new ArrayList<>();
    List<String> listpstation = new ArrayList<>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<>();
    /**
     * Area-search results, each pairing an area name with a station name. doSomeWork_area clears
     * the list before each query, and the result ListView is built from it.
     */
    List<BeanParameter> area_array = new ArrayList<>();
    /**
     * Request codes come in pairs, one for the camera and one for the gallery, for each of five
     * images. Every value is distinct so that onActivityResult can route a result to the matching
     * preview and filename field.
     */
    public static final int CAMERA_PIC_REQUEST_FOR_ID = 6, RESULT_LOAD_IMAGE_FOR_ID = 5, RESULT_LOAD_IMAGE_FOR_PHOTO = 2,
            CAMERA_PIC_REQUEST_FOR_PHOTO = 1, CAMERA_PIC_REQUEST_FOR_RESIDENCE = 4, RESULT_LOAD_IMAGE_FOR_RESIDENCE = 3,
            RESULT_LOAD_IMAGE_FOR_APPLICANT_PHOTO = 7, CAMERA_PIC_REQUEST_FOR_APPLICANT_PHOTO = 8, RESULT_LOAD_IMAGE_FOR_APPLICANT_ID = 9,
            CAMERA_PIC_REQUEST_FOR_APPLICANT_ID = 10;
    /**
     * Last selected spinner positions. Each is re-applied after its spinner gets a freshly built
     * adapter, so a reloaded list lands on the previous choice. A value of 0 means the
     * placeholder, and in that case no selection is forced.
     */
    public static int applicantState = 0, applicantDistrict = 0, applicantPs = 0;
    /**
     * Refreshed from the ipaddress string resource by every lookup method before it sends its
     * query.
     */
    private static String server_ip;
    /**
     * One dialog reference shared by every asynchronous operation. Each new operation replaces it,
     * and callbacks dismiss whatever it holds at the time they run. If two operations overlap, the
     * earlier dialog is no longer referenced here.
     */
    ProgressDialog progDialog;
    Button applicant_knowps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the page and binds widgets. Without a network it shows a blocking dialog and wires
     * no listeners. With a network it starts the state load, wires the spinner cascade and
     * attachment pickers, and sets up Next validation and the email checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_applicant_details, container, false);
        // Keeps the fragment instance across configuration changes instead of recreating it. The
        // static fields keep their values in either case.
        setRetainInstance(true);
        currentDate = dformat.format(c.getTime());
        // Must run before anything else here, because it assigns context, which every dialog and
        // adapter below uses.
        initializeFields(rootView);
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        // A null active network means the device has no default connection. In that case the page
        // offers only a dialog that backs out of the screen.
        if (connec.getActiveNetworkInfo() == null) {  //Code for No Internet Connection
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Leaving through onBackPressed returns the user to the previous screen or
                    // page, since nothing on this page can work offline.
                    getActivity().onBackPressed();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // The lookups use blocking network calls, so they run in doInBackground off the main
            // thread. Spinner adapters are only touched in onPostExecute, which runs back on the
            // main thread.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        // Loads states into statearray, then runs the district query for the fixed
                        // value "25" into lost_districtarray. Both run in sequence on the same
                        // worker thread.
                        progressBarStatus = doSomeWork_state();
                        String lost_district = "25";
                        doSomeWork_lostdistrict(lost_district);
                        // Adds a half-second pause before onPostExecute dismisses the progress
                        // dialog. An interrupt only shortens the wait, because the catch is empty.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    // Shows a modal, non-cancelable spinner so the user cannot change the form
                    // while the lists load.
                    progDialog = new ProgressDialog(context);
                    progDialog.setMessage("Please wait.");
                    progDialog.setCancelable(false);
                    progDialog.setIndeterminate(true);
                    progDialog.show();
                    progressBarStatus = 0;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // The null check guards the dismiss. The list rebuild is nested inside it, so
                    // the spinner is only filled while a dialog reference exists.
                    if (progDialog != null) {
                        progDialog.dismiss();
                        // str_chk is only set by doSomeWork_state on a parsed reply. If that
                        // lookup failed, the state spinner keeps whatever adapter it had, which is
                        // none on the first load.
                        if (str_chk.equalsIgnoreCase("Success")) {
                            liststate.clear();
                            liststate_for_applicant.clear();
                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");
                            // Builds both lists in a single pass. For example, statearray rows [A,
                            // PUNJAB, B] give liststate [Select State, A, PUNJAB, B] and
                            // liststate_for_applicant [Select State, PUNJAB].
                            for (int i = 0; i < statearray.size(); i++) {
                                liststate.add(statearray.get(i).getStr_state());
                                if (statearray.get(i).getStr_state().equals("PUNJAB"))
                                    liststate_for_applicant.add(statearray.get(i).getStr_state());
                            }
                            ArrayAdapter<String> dataAdapter_for_applicant_state = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, liststate_for_applicant);
                            dataAdapter_for_applicant_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The full-list adapter is kept in arrayAdapter_state. The applicant
                            // spinner below receives the filtered one instead.
                            arrayAdapter_state = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, liststate);
                            arrayAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            applicant_state.setAdapter(dataAdapter_for_applicant_state);
                            // Restores the earlier state choice once the adapter exists. The
                            // filtered list has at most two entries, so only position 1 is
                            // meaningful here.
                            if (applicantState != 0)
                                applicant_state.setSelection(applicantState);
                        }
                    }
                }
            }.execute();

            // The spinner cascade and attachment pickers are wired only on the online path, so
            // they stay inactive when the no-connection dialog is shown.
            onClickEvents();

            // Checks run in a fixed order and stop at the first failure. Each tap therefore
            // reports one problem, either as an inline field error with focus or as a modal
            // dialog, and the page only advances when every check passes.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (applicant_name.getText().toString().trim().length() == 0) {
                        applicant_name.setError(Html.fromHtml("<font color='red'>Applicant Name is Required</font>"));
                        applicant_name.requestFocus();
                    } else if (applicant_mobileno.getText().toString().trim().length() == 0) {
                        applicant_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                        applicant_mobileno.requestFocus();
                    } else if (!Validation.mobile_Validation(applicant_mobileno.getText().toString().trim())) {
                        applicant_mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                        applicant_mobileno.requestFocus();
                    } else if (applicant_house_no.getText().toString().trim().length() == 0) {
                        applicant_house_no.setError(Html.fromHtml("<font color='red'>Applicant House No is Required</font>"));
                        applicant_house_no.requestFocus();
                    } else if (applicant_city.getText().toString().trim().length() == 0) {
                        applicant_city.setError(Html.fromHtml("<font color='red'>Applicant City is Required</font>"));
                        applicant_city.requestFocus();
                    } else if (applicant_state.getSelectedItem() == null || applicant_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Applicant State is not selected!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // setFocusable(true) comes before requestFocus because a spinner
                                // that is not focusable ignores focus requests.
                                applicant_state.setFocusable(true);
                                applicant_state.requestFocus();
                            }
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else if (applicant_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Applicant District is not selected!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_district.setFocusable(true);
                                applicant_district.requestFocus();
                            }
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else if (applicant_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Applicant Police Station is not selected!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                applicant_ps.setFocusable(true);
                                applicant_ps.requestFocus();
                            }
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else if (!applicant_pincode.getText().toString().trim().isEmpty() && applicant_pincode.getText().toString().trim().length() < 6) {
                        applicant_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                        applicant_pincode.requestFocus();
                    } else if (filename_applicant_photo.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Applicant Photo is required!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else if (filename_applicant_id.equalsIgnoreCase("")) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Applicant ID Proof Document is required!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else if (applicant_email.getError() != null) {
                        AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                        builder6.setCancelable(false);
                        builder6.setMessage("Clear Errors!!");
                        builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        AlertDialog alertDialog6 = builder6.create();
                        alertDialog6.show();
                    } else {
                        ((ViewPager) container.findViewById(R.id.viewPager)).setCurrentItem(1, true);
                    }
                }
            });

            // Validates on every edit. An empty field changes nothing, so clearing the box keeps
            // both the last error and the last valid address stored in getApplicantEmailID.
            applicant_email.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    boolean email_status = Validation.email_Validation(applicant_email.getText().toString());
                    if (applicant_email.getText().length() != 0) {
                        if (!email_status)
                            applicant_email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));

                        // A valid address clears the error, which also unblocks the Next check
                        // above, and it captures the trimmed text for submission.
                        if (email_status) {
                            applicant_email.setError(null);
                            getApplicantEmailID = applicant_email.getText().toString().trim();
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        return rootView;
    }

    /**
     * Starts the submission chain. It shows the progress dialog, sends every field through an
     * asynchronous GET, and on a "Success" status saves a local copy, starts the file upload and
     * the price lookup, and shows a confirmation dialog offering Close or Pay Now.
     */
    void save_domestic_verification_form() {
        try {
            // This dialog is not dismissed on the success path here.
            // fetchDomesticVerificationPrice or saveDomesticVerificationPayment closes it when the
            // later requests finish.
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            // Parameter names must match what the server expects at
            // saveDomesticVerificationFormUrl. The filename_* entries send only bare file names,
            // not paths or image data.
            RequestParams params = new RequestParams();
            params.put("date_of_join", getDateOfJoin);
            params.put("name", getName);
            params.put("alias", getAlias);
            params.put("relation_type", getRelationType);
            params.put("relation_name", getRelationName);
            params.put("gender", getGender);
            params.put("mobileno", getMobileNo);
            params.put("landlineno", getLandlineno);
            params.put("nationality", getNationality);
            params.put("aadhaar_no", getAadhaarNo);
            params.put("dob", getDob);
            params.put("applicant_age", getAge);
            params.put("place_of_birth", getPlaceOfBirth);
            params.put("present_house_no", getPresentHouseNo);
            params.put("present_street_no", getPresentStreetNo);
            params.put("present_area", getPresentArea);
            params.put("present_city", getPresentCity);
            params.put("present_country", getPresentCountry);
            params.put("present_state", getPresentState);
            params.put("present_district", getPresentDistrict);
            params.put("present_ps", getPresentPS);
            params.put("present_pincode", getPresentPincode);
            params.put("permanent_house_no", getPermanentHouseNo);
            params.put("permanent_street_no", getPermanentStreetNo);
            params.put("permanent_area", getPermanentArea);
            params.put("permanent_city", getPermanentCity);
            params.put("permanent_country", getPermanentCountry);
            params.put("permanent_state", getPermanentState);
            params.put("permanent_district", getPermanentDistrict);
            params.put("permanent_ps", getPermanentPS);
            params.put("permanent_pincode", getPermanentPincode);
            params.put("relative_name", getRelativeName);
            params.put("relative_mobileno", getRelativeMobileNo);
            params.put("relative_house_no", getRelativeHouseNo);
            params.put("relative_street_no", getRelativeStreetNo);
            params.put("relative_area", getRelativeArea);
            params.put("relative_city", getRelativeCity);
            params.put("relative_country", getRelativeCountry);
            params.put("relative_state", getRelativeState);
            params.put("relative_district", getRelativeDistrict);
            params.put("relative_ps", getRelativePS);
            params.put("relative_pincode", getRelativePincode);
            params.put("referral_name", getReferralName);
            params.put("referral_mobileno", getReferralMobileNo);
            params.put("referral_landlineno", getRefferalLandline);
            params.put("referral_house_no", getReferralHouseNo);
            params.put("referral_street_no", getReferralStreetNo);
            params.put("referral_area", getReferralArea);
            params.put("referral_city", getReferralCity);
            params.put("referral_country", getReferralCountry);
            params.put("referral_state", getReferralState);
            params.put("referral_district", getReferralDistrict);
            params.put("referral_ps", getReferralPS);
            params.put("referral_pincode", getReferralPincode);
            params.put("applicant_name", getApplicantName);
            params.put("applicant_mobileno", getApplicantMobileNo);
            params.put("applicant_email", getApplicantEmailID);
            params.put("applicant_house_no", getApplicantHouseNo);
            params.put("applicant_street_no", getApplicantStreetNo);
            params.put("applicant_area", getApplicantArea);
            params.put("applicant_city", getApplicantCity);
            params.put("applicant_country", getApplicantCountry);
            params.put("applicant_state", getApplicantState);
            params.put("applicant_district", getApplicantDistrict);
            params.put("applicant_ps", getApplicantPS);
            params.put("applicant_pincode", getApplicantPincode);
            params.put("applicant_criminal_status", getApplicantCriminalStatus);
            params.put("applicant_criminal_details", getApplicantCriminalDetails);
            params.put("filename_photo", filename_photo);
            params.put("filename_residence", filename_residence);
            params.put("filename_id", filename_id);
            params.put("filename_applicant_photo", filename_applicant_photo);
            params.put("filename_applicant_id", filename_applicant_id);

            AsyncHttpClient client = new AsyncHttpClient();
            // AsyncHttpClient.get encodes the params into the query string and delivers the
            // callbacks on the thread that started the request, which is the main thread here, so
            // the callbacks may touch views directly.
            client.get(Api_Links.saveDomesticVerificationFormUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The reply must be a JSON object with a status field. A parse error falls
                        // into the catch below, which dismisses the dialog and shows nothing to
                        // the user.
                        JSONObject js = new JSONObject(response);
                        String status = js.getString("status");
                        if (status.equalsIgnoreCase("Success")) {
                            domestic_id = js.getString("domestic_id");
                            ///////////////////// Storing Data on Mobile SQLite /////////////////////////////
                            str_chk = "success";

                            // Uploads the attached images once the server has accepted the form
                            // record.
                            Upload_pdf_files.uploadDomesticFiles(context);

                            // Passes the applicant district, so the price, and the payment entry
                            // built from it, are looked up per district.
                            fetchDomesticVerificationPrice(getApplicantDistrict);
                            // The order of this array is the column order handed to
                            // addDomesticVerification, with the server-issued domestic_id first.
                            // Inserting or moving a value here shifts every later column.
                            String[] complete_data = {domestic_id, getDateOfJoin, getName, getAlias, getRelationType, getRelationName, getGender, getMobileNo,
                                    getLandlineno, getNationality, getAadhaarNo, getDob, getAge, getPlaceOfBirth, getPresentHouseNo, getPresentStreetNo, getPresentArea,
                                    getPresentCity, getPresentCountry, getPresentState, getPresentDistrict, getPresentPS, getPresentPincode, getPermanentHouseNo,
                                    getPermanentStreetNo, getPermanentArea, getPermanentCity, getPermanentCountry, getPermanentState, getPermanentDistrict, getPermanentPS,
                                    getPermanentPincode, getRelativeName, getRelativeMobileNo, getRelativeHouseNo, getRelativeStreetNo, getRelativeArea, getRelativeCity,
                                    getRelativeCountry, getRelativeState, getRelativeDistrict, getRelativePS, getRelativePincode, getReferralName, getReferralMobileNo, getRefferalLandline,
                                    getReferralHouseNo, getReferralStreetNo, getReferralArea, getReferralCity, getReferralCountry, getReferralState, getReferralDistrict, getReferralPS,
                                    getReferralPincode, getApplicantName, getApplicantMobileNo, getApplicantEmailID, getApplicantHouseNo, getApplicantStreetNo,
                                    getApplicantArea, getApplicantCity, getApplicantCountry, getApplicantState, getApplicantDistrict, getApplicantPS, getApplicantPincode,
                                    getApplicantCriminalStatus, getApplicantCriminalDetails, filename_photo, filename_residence, filename_id,
                                    filename_applicant_photo, filename_applicant_id};

                            DomesticVerificationDBSQLiteHelper oHelper = new DomesticVerificationDBSQLiteHelper(context);
                            oHelper.addDomesticVerification(complete_data);

                            LayoutInflater inflater = getLayoutInflater();
                            // The custom layout is inflated with no parent because the dialog owns
                            // it through setView.
                            View dialog_View = inflater.inflate(R.layout.file_download_layout, null);
                            // Use the Builder class for convenient dialog construction
                            AlertDialog.Builder builder9 = new AlertDialog.Builder(context);
                            builder9.setCancelable(false);

                            builder9.setTitle("Police Report Confirmation!");
                            builder9.setView(dialog_View);
                            // Builds the registration number as domestic_id, a slash, and the year
                            // from c. For example, id 57 shows as 57/ followed by that year. Lines
                            // are separated with the platform line separator.
                            builder9.setMessage(getName + " " + getRelationType + " " + getRelationName + "," + System.getProperty("line.separator") + "Your Domestic Helper Verification" + System.getProperty("line.separator")
                                    + "is" + System.getProperty("line.separator") + "registered with ID No: " + domestic_id + "/" + c.get(Calendar.YEAR) + System.getProperty("line.separator") +
                                    "Dated:" + currentDate + "." + System.getProperty("line.separator") + System.getProperty("line.separator") + "Domestic Helper Report can also be downloaded by using Domestic Helper Verification List button on Main Page.");

                            builder9.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Finishing the host activity ends the whole form flow. The
                                    // local copy and the upload have already been started.
                                    getActivity().finish();
                                }
                            });
                            builder9.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Hands the checkout screen the registered mobile, the record
                                    // id, and the applicant's district, station, name and email,
                                    // and then finishes this activity so Back does not return to a
                                    // submitted form.
                                    Intent payment_activity = new Intent(getActivity(), DomesticVerificationCheckoutActivity.class);
                                    payment_activity.putExtra("mobile", user_mobile);
                                    payment_activity.putExtra("domestic_id", domestic_id);
                                    payment_activity.putExtra("district", getApplicantDistrict);
                                    payment_activity.putExtra("pstation", getApplicantPS);
                                    payment_activity.putExtra("applicant_name", getApplicantName);
                                    payment_activity.putExtra("applicant_email", getApplicantEmailID);
                                    startActivity(payment_activity);
                                    getActivity().finish();
                                }
                            });

                            AlertDialog alertDialog7 = builder9.create();
                            alertDialog7.show();
                        } else {
                            // A non-Success status keeps nothing locally. The dialog tells the
                            // user to retry and then closes the activity.
                            str_chk = "UnSuccess";
                            if (progDialog != null)
                                progDialog.dismiss();
                            AlertDialog.Builder builder8 = new AlertDialog.Builder(context);
                            builder8.setCancelable(false);
                            builder8.setTitle("Domestic Helper Verification Form is Not Successfully Saved!!");
                            builder8.setMessage("Please Try Again or Use Citizen Web Portal to Submit Domestic Helper Verification Form!!");
                            builder8.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            });
                            AlertDialog alertDialog5 = builder8.create();
                            alertDialog5.show();
                        }
                    } catch (Exception e) {
                        if (progDialog != null)
                            progDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                // Any HTTP failure dismisses the dialog and marks str_chk as "UnSuccess". The
                // toast text depends on the code: 404, 500, or anything else, including no
                // response at all.
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null)
                        progDialog.dismiss();

                    if (statusCode == 404) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context, "Requested resource not found",
                                Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context, "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    } else {
                        str_chk = "UnSuccess";
                        Toast.makeText(
                                context,
                                "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the price of this module in the given district. A "No Data" result ends
     * the chain and dismisses the dialog. Otherwise it reads module_price and sch_code and
     * continues to saveDomesticVerificationPayment.
     */
    void fetchDomesticVerificationPrice(String district) {
        try {
            RequestParams params = new RequestParams();
            params.put("district", district);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.fetchDomesticVerificationPriceUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    // Logs the raw reply under the Fetching_price tag for debugging.
                    Log.d("Fetching_price", response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // The result field is either the plain text "No Data" or an array of price
                        // rows. This check must come first because the array read below would fail
                        // on the plain text.
                        if (jobj.getString("result").equalsIgnoreCase("No Data")) {
                            fetching_price_status = "No Data";
                            if (progDialog != null)
                                progDialog.dismiss();
                        } else {
                            JSONArray jarray = jobj.getJSONArray("result");
                            // Every row overwrites the same two fields, so when several rows come
                            // back the last one wins. With rows (100, A) and (200, B),
                            // module_price is 200 and sch_code is B.
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jobject = jarray.getJSONObject(i);
                                module_price = jobject.getString("module_price");
                                sch_code = jobject.getString("sch_code");
                            }
                            saveDomesticVerificationPayment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null)
                        progDialog.dismiss();

                    if (statusCode == 404) {
                        fetching_price_status = "Error";
                        Toast.makeText(context, "Requested resource not found",
                                Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        fetching_price_status = "Error";
                        Toast.makeText(context, "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    } else {
                        fetching_price_status = "Error";
                        Toast.makeText(
                                context,
                                "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a pending payment for the saved form and closes the progress dialog that
     * save_domestic_verification_form opened. Its outcome is kept in
     * saveDomesticVerificationPaymentStatus and is not shown to the user.
     */
    void saveDomesticVerificationPayment() {
        try {
            RequestParams params = new RequestParams();
            params.put("pstation", getApplicantPS);
            params.put("district", getApplicantDistrict);
            // Appends two decimal places to the server price as text. A module_price of "500" is
            // sent as "500.00".
            params.put("amount", module_price + ".00");
            // Joins sch_code, the price with one decimal place, and a trailing 0.0 with
            // underscores. sch_code "X" with price "500" gives "X_500.0_0.0".
            params.put("shopping_cart_details", sch_code + "_" + module_price + ".0_0.0");
            // The pscode parameter carries the applicant mobile number, and module_id ties the
            // payment to the saved form.
            params.put("pscode", getApplicantMobileNo);
            params.put("module_id", domestic_id);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.saveDomesticVerificationPayment, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Dismisses the dialog before parsing, so even an unreadable reply ends
                        // the wait.
                        if (progDialog != null)
                            progDialog.dismiss();

                        JSONObject js = new JSONObject(response);
                        String log_result = js.getString("result");
                        if (log_result.equalsIgnoreCase("Success")) {
                            saveDomesticVerificationPaymentStatus = "Success";
                        } else {
                            saveDomesticVerificationPaymentStatus = "Failure";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null)
                        progDialog.dismiss();

                    if (statusCode == 404) {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    } else {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(context, "Unexpected Error occurred! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking message. Its Ok button gives focus to the passed view, enabling focus first
     * so that a view that is not focusable accepts it.
     */
    void showDialog(final TextView textView, String msg, String title) {
        AlertDialog.Builder builder7 = new AlertDialog.Builder(context);
        builder7.setCancelable(false);
        builder7.setTitle(title);
        builder7.setMessage(msg);
        builder7.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                textView.setFocusable(true);
                textView.requestFocus();
            }
        });
        AlertDialog alertDialog7 = builder7.create();
        alertDialog7.show();
    }

    /**
     * Same behaviour as the TextView overload, for an EditText: Ok makes the field focusable and
     * requests focus for it.
     */
    void showDialog(final EditText editText, String msg, String title) {
        AlertDialog.Builder builder7 = new AlertDialog.Builder(context);
        builder7.setCancelable(false);
        builder7.setTitle(title);
        builder7.setMessage(msg);
        builder7.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                editText.setFocusable(true);
                editText.requestFocus();
            }
        });
        AlertDialog alertDialog7 = builder7.create();
        alertDialog7.show();
    }

    /**
     * Spinner variant of the same message dialog. Spinners often start non-focusable, so
     * setFocusable(true) matters here before requestFocus.
     */
    void showDialog(final Spinner spinner, String msg, String title) {
        AlertDialog.Builder builder7 = new AlertDialog.Builder(context);
        builder7.setCancelable(false);
        builder7.setTitle(title);
        builder7.setMessage(msg);
        builder7.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                spinner.setFocusable(true);
                spinner.requestFocus();
            }
        });
        AlertDialog alertDialog7 = builder7.create();
        alertDialog7.show();
    }

    /**
     * Handles five images, each arriving by camera or by gallery. Every branch decodes the
     * picture, writes it as a quality-60 JPEG named prefix_IMEI_timestamp.jpg into the Pictures
     * subfolder, and only then updates the filename field, the label and the preview. Results that
     * are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera path: the picker stored the shot as temp_image.jpg in the app's external files
        // directory. If the scan finds no such file, file stays the directory itself and decoding
        // fails into the empty catch.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_PHOTO && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    file = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height, which is a quarter of the pixels. A 4000
                // by 3000 capture becomes 2000 by 1500, keeping memory use down before the copy.
                options.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL("file://" + file.getAbsolutePath()).getContent();
                    try {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        in.close();
                    }
                    // Makes a mutable ARGB_8888 copy, which is the bitmap that gets compressed and
                    // shown.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdCard + folderName);
                myDir.mkdirs();
                // The temp file is deleted after decoding, so the next capture writes a fresh
                // temp_image.jpg and a stale one cannot be picked up.
                file.delete();
                // A 14-digit second-resolution timestamp keeps names unique per device. Two saves
                // of the same kind within the same second would share a name, and the second would
                // overwrite the first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());
                String photo_name = "photo_" + IMEINumber + "_" + currentDateandTime + ".jpg";
                File newme = new File(myDir + File.separator + photo_name);

                try {
                    FileOutputStream out = new FileOutputStream(newme);
                    // Quality 60 trades detail for smaller files before upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    // The filename is recorded only after the write completes, so a failed write
                    // leaves the previous attachment, or the empty string, in place.
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_PHOTO && resultCode == Activity.RESULT_OK) {
            // Gallery path: the chosen image arrives as a content URI in data and is read through
            // the ContentResolver instead of from the temp file.
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap img;
                try {
                    // Decodes at full size, with no sampling, so gallery images keep their
                    // original resolution, unlike the halved camera images.
                    img = BitmapFactory.decodeStream(imageStream);
                } finally {
                    imageStream.close();
                }

                // A null bitmap means the content could not be decoded as an image. In that case
                // nothing is saved and the old attachment stays.
                if (img != null) {
                    Bitmap bmpPhoto = img.copy(Bitmap.Config.ARGB_8888, true);
                    String store = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File directory = new File(store);
                    // Creates the folder only when it is missing. The camera branches call mkdirs
                    // unconditionally, which does the same thing.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    final String currentDateandTime = sdf.format(new Date());
                    String photo_name = "photo_" + IMEINumber + "_" + currentDateandTime + ".jpg";

                    File newme = new File(store + File.separator + photo_name);
                    OutputStream outputStream = new FileOutputStream(newme);
                    bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bmpPhoto);
                }
            } catch (Exception e) {
            }
        }

        // Residence image from the camera. It follows the same steps as the photo branch but uses
        // the residence_ prefix and updates filename_residence and its preview.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_RESIDENCE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    file = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL("file://" + file.getAbsolutePath()).getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdCard + folderName);
                myDir.mkdirs();
                file.delete();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());
                String residence_name = "residence_" + IMEINumber + "_" + currentDateandTime + ".jpg";
                File newme = new File(myDir+ File.separator +residence_name);

                try {
                    FileOutputStream out = new FileOutputStream(newme);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    filename_residence = residence_name;
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_RESIDENCE && resultCode == Activity.RESULT_OK) {
            // Residence image chosen from the gallery, decoded at full size and saved under the
            // residence_ prefix.
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap img = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                if (img != null) {
                    Bitmap bmpPhoto = img.copy(Bitmap.Config.ARGB_8888, true);
                    String store = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File directory = new File(store);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    final String currentDateandTime = sdf.format(new Date());
                    String residence_name = "residence_" + IMEINumber + "_" + currentDateandTime + ".jpg";

                    File newme = new File(store + File.separator + residence_name);
                    OutputStream outputStream = new FileOutputStream(newme);
                    bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    filename_residence = residence_name;
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bmpPhoto);
                }
            } catch (Exception e) {
            }
        }

        // ID image from the camera, saved under the id_ prefix into filename_id.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_ID && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    file = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL("file://" + file.getAbsolutePath()).getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdCard + folderName);
                myDir.mkdirs();
                file.delete();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());
                String id_name = "id_" + IMEINumber + "_" + currentDateandTime + ".jpg";
                File newme = new File(myDir+ File.separator +id_name);

                try {
                    FileOutputStream out = new FileOutputStream(newme);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_ID && resultCode == Activity.RESULT_OK) {
            // ID image from the gallery, saved under the id_ prefix.
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap img = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                if (img != null) {
                    Bitmap bmpPhoto = img.copy(Bitmap.Config.ARGB_8888, true);
                    String store = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File directory = new File(store);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    final String currentDateandTime = sdf.format(new Date());
                    String id_name = "id_" + IMEINumber + "_" + currentDateandTime + ".jpg";

                    File newme = new File(store + File.separator + id_name);
                    OutputStream outputStream = new FileOutputStream(newme);
                    bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bmpPhoto);
                }
            } catch (Exception e) {
            }
        }

        // Applicant photo from the camera. Its name goes into filename_applicant_photo, which the
        // Next check requires to be non-empty.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_APPLICANT_PHOTO && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    file = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL("file://" + file.getAbsolutePath()).getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdCard + folderName);
                myDir.mkdirs();
                file.delete();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());
                // The applicant_photo_ prefix keeps these files apart from the photo_ files of the
                // other photo field in the same folder.
                String applicant_photo_name = "applicant_photo_" + IMEINumber + "_" + currentDateandTime + ".jpg";
                File newme = new File(myDir + File.separator + applicant_photo_name);

                try {
                    FileOutputStream out = new FileOutputStream(newme);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    filename_applicant_photo = applicant_photo_name;
                    applicant_photo_txt.setText(filename_applicant_photo);
                    applicant_photo.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_APPLICANT_PHOTO && resultCode == Activity.RESULT_OK) {
            // Applicant photo from the gallery, also satisfying the Next check once saved.
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap img = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                if (img != null) {
                    Bitmap bmpPhoto = img.copy(Bitmap.Config.ARGB_8888, true);
                    String store = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File directory = new File(store);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    final String currentDateandTime = sdf.format(new Date());
                    String applicant_photo_name = "applicant_photo_" + IMEINumber + "_" + currentDateandTime + ".jpg";

                    File newme = new File(store + File.separator + applicant_photo_name);
                    OutputStream outputStream = new FileOutputStream(newme);
                    bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    filename_applicant_photo = applicant_photo_name;
                    applicant_photo_txt.setText(filename_applicant_photo);
                    applicant_photo.setImageBitmap(bmpPhoto);
                }
            } catch (Exception e) {
            }
        }

        // Applicant ID proof from the camera, saved under the applicant_id_ prefix into
        // filename_applicant_id.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_APPLICANT_ID && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : file.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    file = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL("file://" + file.getAbsolutePath()).getContent();
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }

                File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File myDir = new File(sdCard + folderName);
                myDir.mkdirs();
                file.delete();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String currentDateandTime = sdf.format(new Date());
                String applicant_id_name = "applicant_id_" + IMEINumber + "_" + currentDateandTime + ".jpg";
                File newme = new File(myDir + File.separator + applicant_id_name);

                try {
                    FileOutputStream out = new FileOutputStream(newme);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();

                    filename_applicant_id = applicant_id_name;
                    applicant_id_proof_txt.setText(filename_applicant_id);
                    applicant_id_proof.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_APPLICANT_ID && resultCode == Activity.RESULT_OK) {
            // Applicant ID proof from the gallery, saved under the applicant_id_ prefix.
            try {
                Uri imageUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
                Bitmap img = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                if (img != null) {
                    Bitmap bmpPhoto = img.copy(Bitmap.Config.ARGB_8888, true);
                    String store = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File directory = new File(store);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    final String currentDateandTime = sdf.format(new Date());
                    String applicant_id_name = "applicant_id_" + IMEINumber + "_" + currentDateandTime + ".jpg";

                    File newme = new File(store + File.separator + applicant_id_name);
                    OutputStream outputStream = new FileOutputStream(newme);
                    bmpPhoto.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    filename_applicant_id = applicant_id_name;
                    applicant_id_proof_txt.setText(filename_applicant_id);
                    applicant_id_proof.setImageBitmap(bmpPhoto);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wires the state to district to station cascade, the station-search dialog and the two
     * applicant image pickers. Each spinner choice that is not the placeholder starts a background
     * lookup that rebuilds the next spinner's adapter.
     */
    void onClickEvents() {

        applicant_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder empties the district list and gives the spinner a new
                // empty adapter.
                if (applicant_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {
                    listdistrict.clear();
                    ArrayAdapter<String> dataAdapter_district = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listdistrict);
                    dataAdapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    applicant_district.setAdapter(dataAdapter_district);
                } else {
                    // Saves the position so the state can be reselected after a reload.
                    applicantState = adapterView.getSelectedItemPosition();
                    // Offsets by one to skip the placeholder. With a full state list, position 3
                    // reads statearray index 2.
                    String str_stateid = statearray.get(i - 1).getStr_stateid();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... arg0) {
                            try {
                                // The district lookup always sends the fixed state value "25", so
                                // the district list is the same whichever state row was picked.
                                progressBarStatus = doSomeWork_district("25");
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
                            if (progDialog != null) {
                                progDialog.dismiss();
                                // str_chk may still read "Success" from an earlier lookup, because
                                // the lookup methods only ever set it to Success.
                                if (str_chk.equalsIgnoreCase("Success")) {
                                    listdistrict.clear();
                                    // Position 0 is the R.string.District placeholder, so district
                                    // index k in districtarray shows at spinner position k + 1.
                                    listdistrict.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++)
                                        listdistrict.add(districtarray.get(i).getStr_district());

                                    adapter_district_present = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listdistrict);
                                    adapter_district_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    applicant_district.setAdapter(adapter_district_present);

                                    // Reapplies the saved district once the new adapter exists.
                                    // Setting the adapter also fires this spinner's listener,
                                    // which in turn loads stations.
                                    if (applicantDistrict != 0)
                                        applicant_district.setSelection(applicantDistrict);
                                }
                            }
                        }
                    }.execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        applicant_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The placeholder empties the station list. The enclosing try swallows any
                    // failure, including a missing selected item.
                    if (applicant_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                        listpstation.clear();
                        ArrayAdapter<String> dataAdapter_pstation = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listpstation);
                        dataAdapter_pstation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        applicant_ps.setAdapter(dataAdapter_pstation);
                    } else {
                        // Copies the district name into the static str_district, which doSomeWork1
                        // reads on the worker thread.
                        applicantDistrict = adapterView.getSelectedItemPosition();
                        str_district = applicant_district.getSelectedItem().toString();
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... arg0) {
                                try {
                                    // Fetches stations for the chosen district name into
                                    // pstationarray.
                                    progressBarStatus = doSomeWork1(str_district);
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
                                if (progDialog != null) {
                                    progDialog.dismiss();
                                    // doSomeWork1 never writes str_chk, so the station list is
                                    // rebuilt only when an earlier lookup left it at "Success".
                                    if (str_chk.equalsIgnoreCase("Success")) {
                                        listpstation.clear();
                                        listpstation.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++)
                                            listpstation.add(pstationarray.get(i).getStr_pstation().replace("PSOC", "PS"));

                                        dataAdapter_ps_present = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listpstation);
                                        dataAdapter_ps_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        applicant_ps.setAdapter(dataAdapter_ps_present);
                                        // Restores the saved station position after the new
                                        // adapter is attached.
                                        if (applicantPs != 0)
                                            applicant_ps.setSelection(applicantPs);
                                    }
                                }
                            }
                        }.execute();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        applicant_ps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records every station choice, including the placeholder at 0, so a later reload
                // restores it.
                applicantPs = adapterView.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Opens a dialog that searches areas within the selected district and lets the user pick a
        // result to set the station spinner. The dialog's widgets are bound again each time it
        // opens.
        applicant_knowps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li;
                li = getLayoutInflater();
                View factoryView = li.inflate(R.layout.knowps_activity_layout, null);

                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("BRAVEVEX || Search Police Station");
                alert.setView(factoryView);
                alert.setCancelable(true);
                // The dialog is created before its views are looked up. The click handlers close
                // over this final reference so they can dismiss it.
                final AlertDialog dialog = alert.create();
                dialog.show();

                edit_area = (EditText) factoryView.findViewById(R.id.edit_area);
                btn_search = (Button) factoryView.findViewById(R.id.knowps_search);
                btn_cancel = (Button) factoryView.findViewById(R.id.knowps_cancel);
                list_area = (ListView) factoryView.findViewById(R.id.listView1);
                head = (LinearLayout) factoryView.findViewById(R.id.head);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The keyboard search key runs the same lookup as the Search button. Other editor
                // actions return false so the system handles them.
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Without a district, it delegates to the button, whose handler shows
                            // the "District is not selected" message.
                            if (applicant_district.getSelectedItem() == null || applicant_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                                btn_search.performClick();
                                return true;
                            }
                            str_district = applicant_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... arg0) {
                                    try {
                                        // Queries areas matching the typed text within the chosen
                                        // district.
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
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
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        // This path compares case-sensitively and does not check
                                        // for an empty list. A reply with no rows leaves the
                                        // earlier str_chk and shows the list without entries.
                                        if (str_chk.equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            final Area_Array_Adapter adapter1 = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(adapter1);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Applies the same PSOC-to-PS replacement as the
                                                    // station spinner labels, so getPosition can find
                                                    // the name in dataAdapter_ps_present.
                                                    String local_pstation = adapter1.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                    int spinnerPosition = dataAdapter_ps_present.getPosition(local_pstation);
                                                    applicant_ps.setSelection(spinnerPosition);
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            }.execute();
                            return true;
                        }
                        return false;
                    }
                });

                btn_search.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Guards against a null or placeholder district before searching, because
                        // the area query needs a district name.
                        if (applicant_district.getSelectedItem() == null || applicant_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                            builder6.setCancelable(false);
                            builder6.setMessage("District is not selected!!");
                            builder6.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    applicant_district.setFocusable(true);
                                    applicant_district.requestFocus();
                                }
                            });
                            AlertDialog alertDialog6 = builder6.create();
                            alertDialog6.show();
                        } else {
                            str_district = applicant_district.getSelectedItem().toString();
                            str_area = edit_area.getText().toString();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... arg0) {
                                    try {
                                        progressBarStatus = doSomeWork_area(str_district, str_area);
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
                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            // An empty result shows "Area not Found" instead of an
                                            // empty list.
                                            if (area_array.isEmpty()) {
                                                AlertDialog.Builder builder8 = new AlertDialog.Builder(context);
                                                builder8.setCancelable(false);
                                                builder8.setMessage("Area not Found!!");
                                                builder8.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                AlertDialog alertDialog5 = builder8.create();
                                                alertDialog5.show();
                                            } else {
                                                head.setVisibility(View.VISIBLE);
                                                list_area.setVisibility(View.VISIBLE);

                                                final Area_Array_Adapter adapter1 = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                                list_area.setAdapter(adapter1);
                                                list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        String local_pstation = adapter1.getItem(position).getStr_pstation().replace("PSOC", "PS");
                                                        int spinnerPosition = dataAdapter_ps_present.getPosition(local_pstation);
                                                        applicant_ps.setSelection(spinnerPosition);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }.execute();
                        }
                    }
                });
            }
        });

        // Offers camera, gallery or cancel for the applicant photo. The camera needs a granted
        // permission first. Without it, the code asks for the permission and the user must tap
        // again.
        applicant_photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                AlertDialog.Builder newbuilder = new AlertDialog.Builder(context);
                newbuilder.setTitle("Attach Document!");
                newbuilder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("Take Photo")) {
                            if (PermissionUtils.checkCameraPermission(ApplicantDetails.this.getActivity())) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture is written to this fixed temp file, which the camera
                                // result branch later searches for by name.
                                File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(context, (context.getApplicationContext().getPackageName() + ".provider"), file) : Uri.fromFile(file);

                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST_FOR_APPLICANT_PHOTO);
                            } else PermissionUtils.requestCameraPermission(ApplicantDetails.this.getActivity());
                        } else if (options[which].equals("Choose from Gallery")) {
                            // The gallery pick also carries the temp URI, but the result branch
                            // reads the chosen image from data.getData().
                            Intent bulkIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? FileProvider.getUriForFile(context, (context.getApplicationContext().getPackageName() + ".provider"), file) : Uri.fromFile(file);

                            bulkIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(bulkIntent, RESULT_LOAD_IMAGE_FOR_APPLICANT_PHOTO);
                        } else {
                            if (options[which].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                newbuilder.show();
            }
        });

        // The same chooser for the applicant ID proof, routed to the applicant ID request codes.
        applicant_id_proof_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
                AlertDialog.Builder newbuilder = new AlertDialog.Builder(context);
                newbuilder.setTitle("Attach Document!");
                newbuilder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("Take Photo")) {
                            if (PermissionUtils.checkCameraPermission(ApplicantDetails.this.getActivity())) {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(context, (context.getApplicationContext().getPackageName() + ".provider"), file) : Uri.fromFile(file);

                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST_FOR_APPLICANT_ID);
                            } else PermissionUtils.requestCameraPermission(ApplicantDetails.this.getActivity());
                        } else if (options[which].equals("Choose from Gallery")) {
                            Intent bulkIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? FileProvider.getUriForFile(context, (context.getApplicationContext().getPackageName() + ".provider"), file) : Uri.fromFile(file);

                            bulkIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(bulkIntent, RESULT_LOAD_IMAGE_FOR_APPLICANT_ID);
                        } else {
                            if (options[which].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                newbuilder.show();
            }
        });
    }

    /**
     * Runs on a worker thread and blocks on ServiceHandler.execute_query. A null reply or "{}"
     * counts as no data and leaves statearray untouched. A parsed reply replaces the list and sets
     * str_chk to "Success". A failure never resets the flag.
     */
    private int doSomeWork_state() {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String chk_query = "module=" + "STATE";
            String resultServer = ServiceHandler.execute_query(chk_query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + resultServer);
            if (resultServer != null && !resultServer.equals("{}")) {
                try {
                    // Cleared only after a usable reply arrives, so a failed refresh keeps the
                    // previous states.
                    statearray.clear();
                    System.out.println(resultServer);
                    JSONObject parentObject = new JSONObject(resultServer);
                    // States arrive in the district_psname array, each row carrying state_cd and
                    // state.
                    JSONArray jsonarray = parentObject.getJSONArray("district_psname");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.setStr_stateid(jsonobject.getString("state_cd"));
                        beanParameter.setStr_state(jsonobject.getString("state"));
                        statearray.add(beanParameter);
                    }
                    str_chk = "Success";
                } catch (Exception e) {
                }
            }
        }
        // Returns 100 on every path, as a completion value for progressBarStatus.
        return 100;
    }

    /**
     * Same query shape as doSomeWork_district, but it appends into lost_districtarray without
     * clearing and reports through str_chk_district instead of str_chk.
     */
    private int doSomeWork_lostdistrict(String state) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String chk_query = "module=" + "DISTRICT" + "&" + "state=" + state;
            String resultServer = ServiceHandler.execute_query(chk_query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + resultServer);
            if (resultServer != null && !resultServer.equals("{}")) {
                try {
                    System.out.println(resultServer);
                    JSONObject parentObject = new JSONObject(resultServer);
                    JSONArray jsonarray = parentObject.getJSONArray("district_psname");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_district = jsonobject.getString("district");
                        lost_districtarray.add(beanParameter);
                    }
                    str_chk_district = "Success";
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Clears districtarray before querying, so a failed or empty reply leaves the district spinner
     * with only its placeholder after onPostExecute.
     */
    private int doSomeWork_district(String state) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            districtarray.clear();
            String chk_query = "module=" + "DISTRICT" + "&" + "state=" + state;
            String resultServer = ServiceHandler.execute_query(chk_query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + resultServer);
            if (resultServer != null && !resultServer.equals("{}")) {
                try {
                    System.out.println(resultServer);
                    JSONObject parentObject = new JSONObject(resultServer);
                    JSONArray jsonarray = parentObject.getJSONArray("district_psname");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_district = jsonobject.getString("district");
                        districtarray.add(beanParameter);
                    }
                    str_chk = "Success";
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Loads stations for a district name. The list is cleared first. The district text goes into
     * the query unencoded, and success is not reported through str_chk.
     */
    private int doSomeWork1(String district) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String chk_query = "module=" + "PSTATION" + "&" + "district=" + district;
            pstationarray.clear();
            String resultServer = ServiceHandler.execute_query(chk_query, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + resultServer);
            if (resultServer != null && !resultServer.equals("{}")) {
                try {
                    JSONObject parentObject = new JSONObject(resultServer);
                    JSONArray jsonarray = parentObject.getJSONArray("district_psname");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        // Only the psname field is read. Each bean carries just the station name
                        // that the spinner labels are built from.
                        beanParameter.str_pstation = jsonobject.getString("psname");
                        pstationarray.add(beanParameter);
                    }
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Searches areas by district and typed text. The area is URI-encoded, so "Model Town" is sent
     * as "Model%20Town". str_chk is set inside the loop, so a reply with zero rows leaves it
     * unchanged.
     */
    private int doSomeWork_area(String district, String area) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String chk_query = "pdistrict=" + district + "&" + "area=" + Uri.encode(area);
            area_array.clear();
            String resultServer = ServiceHandler.execute_query(chk_query, Api_Links.lostreport_area_android);
            Log.d("Response: ", "> " + resultServer);
            if (resultServer != null && !resultServer.equals("{}")) {
                try {
                    JSONObject parentObject = new JSONObject(resultServer);
                    // Results arrive in object2, each row pairing psname with area for the result
                    // list.
                    JSONArray jsonarray = parentObject.getJSONArray("object2");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_pstation = jsonobject.getString("psname");
                        beanParameter.str_area = jsonobject.getString("area");
                        area_array.add(beanParameter);
                        str_chk = "Success";
                    }
                } catch (Exception e) {
                }
            }
        }
        return 100;
    }

    /**
     * Binds every widget, reads device details from preferences, and restores applicant image
     * previews from the static filenames. It sets context first because the adapters and
     * preferences below need it.
     */
    void initializeFields(View rootView) {
        context = getContext();
        applicant_name = rootView.findViewById(R.id.applicant_name);
        applicant_email = rootView.findViewById(R.id.applicant_email_id);
        applicant_mobileno = rootView.findViewById(R.id.applicant_mobileno);
        applicant_house_no = rootView.findViewById(R.id.applicant_house_no);
        applicant_street_no = rootView.findViewById(R.id.applicant_street_no);
        applicant_area = rootView.findViewById(R.id.applicant_area);
        applicant_city = rootView.findViewById(R.id.applicant_city);
        applicant_country = rootView.findViewById(R.id.applicant_country);
        applicant_state = rootView.findViewById(R.id.applicant_state);
        applicant_district = rootView.findViewById(R.id.applicant_district);
        applicant_ps = rootView.findViewById(R.id.applicant_pstation);
        applicant_pincode = rootView.findViewById(R.id.applicant_pincode);
        applicant_knowps = rootView.findViewById(R.id.applicant_knowps);

        photo_txt = rootView.findViewById(R.id.photo);
        residence_txt = rootView.findViewById(R.id.residence_proof);
        id_proof_txt = rootView.findViewById(R.id.id_proof);
        applicant_photo_txt = rootView.findViewById(R.id.applicant_photo);
        applicant_id_proof_txt = rootView.findViewById(R.id.applicant_id_proof);

        photo = rootView.findViewById(R.id.img_attachment_photo);
        residence = rootView.findViewById(R.id.img_attachment_residence);
        id_proof = rootView.findViewById(R.id.img_attachment_id_proof);
        applicant_photo = rootView.findViewById(R.id.img_attachment_applicant_photo_proof);
        applicant_id_proof = rootView.findViewById(R.id.img_attachment_applicant_id_proof);

        register = rootView.findViewById(R.id.registerButton);
        previous = rootView.findViewById(R.id.previousButton);
        next = rootView.findViewById(R.id.nextButton);

        // The stored IMEI becomes part of every saved image name, and the stored registration
        // mobile prefills the applicant mobile field.
        IMEINumber = AppLockerPreference.getInstance(context).getM_imei();
        user_mobile = AppLockerPreference.getInstance(context).getM_reg();

        applicant_mobileno.setText(user_mobile);

        // The country spinner is filled from the country string-array resource rather than from
        // the server.
        ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(context, R.array.country, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        applicant_country.setAdapter(countryAdapter);

        ArrayAdapter<CharSequence> same_as_present_address = ArrayAdapter.createFromResource(context, R.array.same_as_present, android.R.layout.simple_spinner_item);
        same_as_present_address.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Rebuilds the two applicant previews when the static filenames survive from an earlier
        // view. A name whose file is gone keeps its label but shows no preview.
        String ImageFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
        if (!filename_applicant_id.isEmpty()) {
            applicant_id_proof_txt.setText(filename_applicant_id);
            File file = new File(ImageFolder + "/" + filename_applicant_id);
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                applicant_id_proof.setImageBitmap(myBitmap);
            }
        }

        if (!filename_applicant_photo.isEmpty()) {
            applicant_photo_txt.setText(filename_applicant_photo);
            File file = new File(ImageFolder + "/" + filename_applicant_photo);
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                applicant_photo.setImageBitmap(myBitmap);
            }
        }
    }
}
