/*
 * Collects two referral contacts for a domestic helper verification form and checks each referral
 * mobile number with a one-time code. It then validates the whole multi-page form and submits it.
 * On Register it reads widgets and file names held in static fields of ApplicantDetails,
 * DomesticPersonalInfo and RelativeInfo, copies them into string fields, and sends them as query
 * parameters through AsyncHttpClient. A successful reply yields a domestic_id: the record is
 * stored through DomesticVerificationDBSQLiteHelper, the other pages' shared static state is
 * reset, and a dialog offers to close or to go to payment. The state list is loaded on a
 * background task when the view is created; the district, police station and area loaders follow
 * the same blocking request-and-parse pattern.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment page shown inside a ViewPager. Most form state lives in fields so that the click
 * handlers, HTTP callbacks and dialogs created in onCreateView can share it after that method
 * returns.
 */
public class ReferralDetail extends Fragment {

    /**
     * Assigned from getContext() in initializeFields. Every dialog, toast, adapter and preference
     * lookup here uses it, so initializeFields must run before any of them.
     */
    Context context;
    ListView list_area;
    EditText edit_area;
    LinearLayout head;
    String str_area="";

    /**
     * Static, so every instance of this fragment and other classes see the same widget references.
     * Of these, initializeFields binds only the name, address and mobile fields of both referrals.
     */
    static EditText referral_name,referral_house_no,referral_street_no,referral_area,
            referral_city,referral_pincode,referral_landlineno,referral_mobileno,
            referral_address,referral_name2,referral_address2,referral_mobile2;

    static Spinner referral_country,referral_state,referral_district,referral_ps;

    ArrayAdapter<String> dataAdapter_ps,adapter_district_present,arrayAdapter_state,
            dataAdapter_ps_permanent,dataAdapter_ps_present,dataAdapter_applicant_ps;

    Button previous,next,register,referral_knowps,btn_search,btn_cancel,verify_otp1,verify_otp2;

    /**
     * Last one-time codes generated for referral 1 and referral 2. A Resend replaces the stored
     * code, so only the most recently sent code matches in the verify handlers.
     */
    static String otp_sent1="",otp_sent2="";

    boolean otpStatus =false;

    /**
     * Filled by doSomeWork_state from the state list reply. Each entry carries a state code and a
     * state name, and onPostExecute builds the spinner lists from it.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    /**
     * Receives district names from doSomeWork_lostdistrict. Entries are appended and nothing in
     * that method clears the list first, so each call adds to what earlier calls left.
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();

    /**
     * Spinner item lists built in onPostExecute. liststate holds the placeholder followed by every
     * state; liststate_for_applicant holds the placeholder and only the entry named PUNJAB.
     */
    List<String> liststate = new ArrayList<String>();
    List<String> liststate_for_applicant = new ArrayList<String>();
    /**
     * districtarray and pstationarray are cleared and then refilled by doSomeWork_district and
     * doSomeWork1 respectively.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    List<String> listdistrict = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    /**
     * Area rows, each carrying an area name and its police station name. doSomeWork_area clears
     * this list and refills it on each call.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();

    /**
     * Looked up through the container in onCreateView. The Previous button uses it to switch to
     * page index 2.
     */
    ViewPager viewPager;
    /**
     * Static verification flags for the two referral numbers. They outlive a fragment instance,
     * which is why initializeFields repaints the verify buttons when a flag is already true.
     * Register will not submit until both flags are true and the numbers still match the verified
     * ones.
     */
    static boolean verify_otp_status1 = false,verify_otp_status2=false;

    /**
     * Reassigned from a string resource by each loader before it sends its query.
     */
    private static String server_ip;

    /**
     * str_chk is shared status text. doSomeWork_state, doSomeWork_district and doSomeWork_area set
     * it to Success, and the save callbacks set it to success or UnSuccess. onPostExecute compares
     * it case-insensitively.
     */
    static String str_chk = "", str_chk_district = "",str_district="";
    /**
     * The Register handler builds each of these as a list joined with :::::, with one segment per
     * RelativeInfo entry in list order.
     */
    String getRelativeName="",getRelativeRelationType="",getRelativeRelationName="",
            getRelativeGender="",getRelativeDob="",getRelativeAge="";
    /**
     * Snapshot of the referral and applicant inputs taken just before submission.
     * getReferralMobile1 and getReferralMobile2 are also set when a code is verified, which lets
     * Register detect a number edited after verification.
     */
    String getReferralName1,getReferralAddress1,getReferralMobile1,
            getReferralName2,getReferralAddress2,getReferralMobile2,
            getApplicantName,getApplicantMobileNo,getApplicantEmailID,getApplicantHouseNo,
    getApplicantStreetNo,getApplicantArea,getApplicantCity,getApplicantCountry,
    getApplicantState,getApplicantDistrict,getApplicantPS,getApplicantPincode,
            getApplicantCriminalStatus,getApplicantCriminalDetails;

    /**
     * Record id assigned by the server in the save reply. It is used for the local row, the
     * confirmation text, the checkout intent and the payment module_id.
     */
    String domestic_id;

    /**
     * Helper values copied from DomesticPersonalInfo on Register. They feed both the request
     * parameters and the row stored on the device.
     */
    String getDateOfJoin,getName,getAlias,getRelationType,getRelationName,
            getGender,getType,getLanguage,getResident,getOwnerName,getOwnerAddress,
            getOwnerMobile,getMobileNo,getLandlineno,getNationality,getAadhaarNo,
            getDob,getAge,getPlaceOfBirth,getPresentHouseNo,getPresentStreetNo,
            getPresentArea,getPresentCity,getPresentCountry,getPresentState,
            getPresentDistrict,getPresentPS,getPresentPincode,getPermanentHouseNo,
            getPermanentStreetNo,getPermanentArea,getPermanentCity,getPermanentCountry,
            getPermanentState,getPermanentDistrict,getPermanentPS,getPermanentPincode;

    /**
     * Formats currentDate as a four-digit year, two-digit month and two-digit day joined by
     * hyphens.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    static Calendar calendar = Calendar.getInstance();
    /**
     * Static and created once when the class loads. currentDate and the year in the confirmation
     * id therefore reflect that moment, not the time of each submission.
     */
    private static Calendar c = Calendar.getInstance();

    /**
     * Reset to 0 in onPreExecute and then set to the 100 returned by doSomeWork_state.
     */
    static int progressBarStatus = 0;

    /**
     * Shared progress dialog. The state load, the save request and the payment calls each assign
     * or dismiss this one field, so a newer dialog replaces the reference to an older one.
     */
    ProgressDialog progDialog;
    /**
     * currentDate comes from dformat. IMEINumber and user_mobile are read from
     * AppLockerPreference, and user_mobile is passed to the checkout activity.
     */
    String currentDate,user_mobile,IMEINumber;

    /**
     * Outcome text set by the price and payment callbacks: No Data, Error, Success or Failure.
     */
    String fetching_price_status = "",saveDomesticVerificationPaymentStatus="";
    /**
     * Set from the last row of the price reply and combined into the payment amount and the cart
     * string.
     */
    String sch_code="";
    String module_price;

    /**
     * The framework recreates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public ReferralDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view =  inflater.inflate(R.layout.fragment_referral_detail, container, false);
        // Formatted from the static calendar c each time the view is created.
        currentDate = dformat.format(c.getTime());
        // Keeps this fragment instance across configuration changes, so its instance fields
        // survive a rotation.
        setRetainInstance(true);
        // findViewById searches the container and its descendants, so either the container or a
        // child of it must carry this id.
        viewPager = (ViewPager)container.findViewById(R.id.viewPager);
        // Must run before the preference reads below, because those reads use the context that
        // this call assigns.
        initializeFields(view);
        IMEINumber = AppLockerPreference.getInstance(context).getM_imei();
        user_mobile = AppLockerPreference.getInstance(context).getM_reg();


        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // With no active network only this alert is shown. The loading task and every button
        // listener below are attached only in the else branch, so when offline the page's buttons
        // have no handlers.
        if (activeNetwork == null) {

            // Builds the alert with the context that initializeFields assigned.
            AlertDialog.Builder alert = new AlertDialog.Builder(this.context);
            alert.setTitle("No Internet Connection!!!!");
            alert.setCancelable(false);
            alert.setIcon(R.drawable.alert);
            alert.setMessage("Your Internet Connection Lost!!!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ok leaves the screen by triggering the activity's back handling.
                    getActivity().onBackPressed();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        } else {
            // Loads the state list off the main thread, because the doSomeWork loaders block on
            // the network until a reply arrives.
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        // doSomeWork_state fills statearray and sets str_chk. Its return value of
                        // 100 goes into progressBarStatus.
                        progressBarStatus = doSomeWork_state();
                        // In the same background pass, appends the district names for the given
                        // state code to lost_districtarray.
                        doSomeWork_lostdistrict("25");

                        // Adds a half-second pause before onPostExecute runs. An interrupt ends
                        // the pause early and is silently ignored.
                        Thread.sleep(500);

                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before doInBackground, so the dialog is visible
                    // while the states load. The user cannot cancel it.
                    progDialog = new ProgressDialog(context);
                    progDialog.setMessage("Please wait.");
                    progDialog.setCancelable(false);
                    progDialog.setIndeterminate(true);
                    progDialog.show();
                    progressBarStatus = 0;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // The list building is nested inside this null check, so it runs only when a
                    // progress dialog exists.
                    if (progDialog != null) {
                        progDialog.dismiss();


                        // Only a parsed state reply sets str_chk to Success. Otherwise the lists
                        // are left exactly as they were.
                        if (str_chk.equalsIgnoreCase("Success")) {
                            // Clearing first stops a repeated load from duplicating entries. Each
                            // list then starts with a Select State placeholder at position 0.
                            liststate.clear();
                            liststate_for_applicant.clear();

                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");

                            // Example: states A, PUNJAB and C give liststate [Select State, A,
                            // PUNJAB, C] and liststate_for_applicant [Select State, PUNJAB]. The
                            // match is exact and case-sensitive.
                            for (int i = 0; i < statearray.size(); i++) {
                                liststate.add(statearray.get(i).getStr_state());

                                if(statearray.get(i).getStr_state().equals("PUNJAB")) {

                                    liststate_for_applicant.add(statearray.get(i).getStr_state());
                                }
                            }

                            // Both adapters use the platform's simple spinner layouts, one for the
                            // closed view and one for the drop-down.
                            ArrayAdapter<String> arrayAdapter_state_applicant=new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, liststate_for_applicant);
                            arrayAdapter_state_applicant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            arrayAdapter_state =new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, liststate);
                            arrayAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        }

                    }

                }
            }.execute((Void[]) null);

        onClickEvents();

        // Previous moves the pager to index 2 with a smooth scroll.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2, true);
            }
        });

        // Register runs one long else-if chain. The first failing check shows its error or dialog
        // and stops, so each click reports only one problem. The checks run over referral 1,
        // referral 2, the applicant, the helper details and then the relatives. Values are copied
        // and the form is saved only when every check passes.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Inline errors use setError with red HTML text and move focus to the field.
                // Because of trim, input made only of spaces counts as empty.
                if (referral_name.getText().toString().trim().length() == 0) {
                    referral_name.setError(Html.fromHtml("<font color='red'>Referral Name 1 is Required</font>"));
                    referral_name.requestFocus();
                }else if (referral_address.getText().toString().trim().length() == 0) {
                    referral_address.setError(Html.fromHtml("<font color='red'>Referral Address 1 is Required</font>"));
                    referral_address.requestFocus();
                }else if (referral_mobileno.getText().toString().trim().length() == 0) {
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                    referral_mobileno.requestFocus();
                } else if (!Validation.mobile_Validation(referral_mobileno.getText().toString().trim())) {
                    // Validation.mobile_Validation decides the number format, and a false result
                    // stops the chain here.
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No!!</font>"));
                    referral_mobileno.requestFocus();
                } else if (!verify_otp_status1) {
                    // Submission requires referral 1's number to be verified by code; the
                    // String-free overload taking the EditText is used, so Ok focuses the field.
                    showDialog(referral_mobileno,"Please verify Referral 1 Mobile no!!","Referral Info");

                }else if (verify_otp_status1 && !referral_mobileno.getText().toString()
                        .equals(getReferralMobile1)) {
                    (verify_otp1)
                            .setBackground(getResources().getDrawable(R.drawable.roundborder2));
                    // The number was verified but no longer matches getReferralMobile1. The flag
                    // is cleared and the button returns to its unverified background before the
                    // user is asked again. Example: the number verified ended in 10 and the field
                    // now ends in 11, so this branch fires.
                    verify_otp_status1 = false;
                    showDialog(referral_mobileno,"Please verify Referral 1 Mobile no!!","Referral Info");
                }

                else if (referral_name2.getText().toString().trim().length() == 0) {
                    // Referral 2 goes through the same sequence of checks as referral 1.
                    referral_name2.setError(Html.fromHtml("<font color='red'>Referral Name 2 is Required</font>"));
                    referral_name2.requestFocus();
                }else if (referral_address2.getText().toString().trim().length() == 0) {
                    referral_address2.setError(Html.fromHtml("<font color='red'>Referral Address 2 is Required</font>"));
                    referral_address2.requestFocus();
                }else if (referral_mobile2.getText().toString().trim().length() == 0) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                    referral_mobile2.requestFocus();
                } else if (!Validation.mobile_Validation(referral_mobile2.getText().toString().trim())) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Invalid Mobile No!!</font>"));
                    referral_mobile2.requestFocus();
                } else if (!verify_otp_status2) {
                    showDialog(referral_mobile2,"Please verify Referral 2 Mobile no!!","Referral Info");

                }else if (verify_otp_status2 && !referral_mobile2.getText().toString()
                        .equals(getReferralMobile2)) {
                    (verify_otp2)
                            .setBackground(getResources().getDrawable(R.drawable.roundborder2));
                    // Same re-verification rule as referral 1, compared against
                    // getReferralMobile2.
                    verify_otp_status2 = false;
                    showDialog(referral_mobile2,"Please verify Referral 2 Mobile no!!","Referral Info");
                }


                else if (ApplicantDetails.applicant_name.getText().toString().trim().length() == 0) {
                    // Applicant checks read static widgets of ApplicantDetails. Because those
                    // fields sit on another page, problems are reported through dialogs titled for
                    // that page instead of inline errors.
                    showDialog(ApplicantDetails.applicant_name,"Applicant Name is Required","Applicant Info");
                } else if (ApplicantDetails.applicant_mobileno.getText().toString().trim().length() == 0) {
                    showDialog(ApplicantDetails.applicant_mobileno,"Mobile No is Required!!","Applicant Info");
                } else if (!Validation.mobile_Validation(ApplicantDetails.applicant_mobileno.getText().toString().trim())) {
                    showDialog(ApplicantDetails.applicant_mobileno,"Invalid Mobile No","Applicant Info");
                } else if (ApplicantDetails.applicant_house_no.getText().toString().trim().length() == 0) {
                    showDialog(ApplicantDetails.applicant_house_no,"Applicant House No is Required!!","Applicant Info");
                } else if (ApplicantDetails.applicant_city.getText().toString().trim().length() == 0) {
                    showDialog(ApplicantDetails.applicant_city,"Applicant City is Required!!","Applicant Info");
                } else if (ApplicantDetails.applicant_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                    // A spinner is checked by comparing its selected item with the placeholder
                    // string resource; if the placeholder is still selected, nothing was chosen.
                    showDialog(ApplicantDetails.applicant_state,"Applicant State is not selected!!","Applicant Info");
                } else if (ApplicantDetails.applicant_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                    showDialog(ApplicantDetails.applicant_district,"Applicant District is not selected!!","Applicant Info");
                } else if (ApplicantDetails.applicant_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                    showDialog(ApplicantDetails.applicant_ps,"Applicant Police Station is not selected!!","Applicant Info");
                } else if (!ApplicantDetails.applicant_pincode.getText().toString().trim().isEmpty()
                        && ApplicantDetails.applicant_pincode.getText().toString().trim().length() < 6) {
                    // Pincode is optional. An empty value passes, and any non-empty value shorter
                    // than 6 characters fails: 1234 fails, 123456 passes, and longer values are
                    // not rejected here.
                    showDialog(ApplicantDetails.applicant_pincode,"Invalid Applicant PinCode","Applicant Info");
                }

                else if (ApplicantDetails.filename_applicant_photo.equalsIgnoreCase("")) {
                    // filename_applicant_photo is a String, so this call picks the String overload
                    // of showDialog. That overload shows only the second argument and moves no
                    // focus.
                    showDialog(ApplicantDetails.filename_applicant_photo,"Applicant Photo is required!!","Applicant Info");
                }

                else if (ApplicantDetails.filename_applicant_id.equalsIgnoreCase("")) {
                    // An empty ID proof file name blocks submission in the same way as the photo.
                    showDialog(ApplicantDetails.filename_applicant_id,"Applicant ID Proof Document is required!!","Applicant Info");
                }

                else if (ApplicantDetails.applicant_email.getError()!=null) {
                    // Any error still set on the email field, whatever set it, blocks submission
                    // until it is cleared.
                    showDialog(ApplicantDetails.applicant_email,"Clear Errors in Applicant Info Panel!!","Applicant Info");
                }

                else if (DomesticPersonalInfo.date_of_join.getText().toString().trim().length() == 0) {
                    // Helper checks read DomesticPersonalInfo's static widgets in the order they
                    // appear on that page.
                    showDialog(DomesticPersonalInfo.date_of_join,"Date Of Join is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.name.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.name,"Name is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.relation_type.getSelectedItem().equals("")) {
                    // relation_type counts as unselected only when its selected item equals the
                    // empty string.
                    showDialog(DomesticPersonalInfo.relation_type,"Relation Type is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.relation_name.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.relation_name,"Relation Name is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.gender.getSelectedItem().toString().equalsIgnoreCase(getResources().
                        getString(R.string.select_gender))) {
                    // These spinners are compared case-insensitively with their select prompts
                    // taken from string resources.
                    showDialog(DomesticPersonalInfo.gender,"Gender is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.type.getSelectedItem().toString().equalsIgnoreCase(getResources().
                        getString(R.string.select_type))) {
                    showDialog(DomesticPersonalInfo.type,"Type is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.language.getSelectedItem().toString().equalsIgnoreCase(getResources().
                        getString(R.string.select_language_spoken))) {
                    showDialog(DomesticPersonalInfo.language,"Language Spoken is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.resident.getSelectedItem().toString().equalsIgnoreCase(getResources().
                        getString(R.string.select_resident_type))) {
                    showDialog(DomesticPersonalInfo.resident,"Resident is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.owner_mobile.getText().toString().trim().length() != 0
                        && !Validation.mobile_Validation
                        (DomesticPersonalInfo.owner_mobile.getText().toString().trim())) {
                    // Owner mobile is optional. When it is filled it must pass mobile_Validation,
                    // and a failure is shown inline rather than in a dialog.
                    DomesticPersonalInfo.owner_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    DomesticPersonalInfo.owner_mobile.requestFocus();
                } else if (DomesticPersonalInfo.mobileno.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.mobileno,"Mobile No is Required!!","Domestic Personal Information");
                } else if (!Validation.mobile_Validation
                        (DomesticPersonalInfo.mobileno.getText().toString().trim())) {
                    showDialog(DomesticPersonalInfo.mobileno,"Invalid Mobile No!!","Domestic Personal Information");
                } else if (!DomesticPersonalInfo.verify_otp_status) {
                    // The helper's own number must also be verified by code on its page.
                    showDialog(DomesticPersonalInfo.mobileno,"Please verify Mobile no!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.verify_otp_status && !DomesticPersonalInfo.mobileno.getText().toString().trim()
                        .equals(DomesticPersonalInfo.getMobile)) {
                    // As with the referrals, a number edited after verification clears
                    // DomesticPersonalInfo.verify_otp_status. Here the field is trimmed before the
                    // comparison.
                    DomesticPersonalInfo.verify_otp_status = false;
                    showDialog(DomesticPersonalInfo.mobileno,"Please verify Mobile no!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.nationality.getSelectedItem().equals("Select Nationality")) {
                    // Nationality is compared with a literal prompt text rather than a string
                    // resource.
                    showDialog(DomesticPersonalInfo.nationality,"Nationality is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.dob.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.dob,"DOB is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.applicant_age.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.applicant_age,"Age is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.place_of_birth.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.place_of_birth,"Place Of Birth is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.present_house_no.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.present_house_no,"Present House No is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.present_city.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.present_city,"Present City is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.present_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                    // Present and permanent addresses each need a house number, city, state,
                    // district and station, and follow the same optional 6-character pincode rule.
                    showDialog(DomesticPersonalInfo.present_state,"Present State is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                    showDialog(DomesticPersonalInfo.present_district,"Present District is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.present_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                    showDialog(DomesticPersonalInfo.present_ps,"Present Police Station is not selected!!","Domestic Personal Information");
                } else if (!DomesticPersonalInfo.present_pincode.getText().toString().trim().isEmpty()
                        && DomesticPersonalInfo.present_pincode.getText().toString().trim().length() < 6) {
                    showDialog(DomesticPersonalInfo.present_pincode,"Invalid PinCode!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.permanent_house_no.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.permanent_house_no,"Permanent House No is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.permanent_city.getText().toString().trim().length() == 0) {
                    showDialog(DomesticPersonalInfo.permanent_city,"Permanent City is Required!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.permanent_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                    showDialog(DomesticPersonalInfo.permanent_state,"Permanent State is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                    showDialog(DomesticPersonalInfo.permanent_district,"Permanent District is not selected!!","Domestic Personal Information");
                } else if (DomesticPersonalInfo.permanent_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                    showDialog(DomesticPersonalInfo.permanent_ps,"Permanent Police Station is not selected!!","Domestic Personal Information");
                } else if (!DomesticPersonalInfo.permanent_pincode.getText().toString().trim().isEmpty()
                        && DomesticPersonalInfo.permanent_pincode.getText().toString().trim().length() < 6) {
                    showDialog(DomesticPersonalInfo.permanent_pincode,"Invalid PinCode!!","Domestic Personal Information");
                } else if (RelativeInfo.martialStatusRadioGroup.getCheckedRadioButtonId()==R.id.marriedRadioButton &&
                RelativeInfo.list.isEmpty()) {
                    // Married status with an empty relatives list blocks submission. Any other
                    // status allows an empty list.
                    showDialog(RelativeInfo.relative_name,"Please add atleast one member!!","Relative Information");
                }

                else {

                                // All checks passed. Values are copied into fields because the
                                // save callback runs later and reads them to build the local row.
                                getDateOfJoin = DomesticPersonalInfo.date_of_join.getText().toString().trim();
                                getName = DomesticPersonalInfo.name.getText().toString().trim();
                                getAlias = DomesticPersonalInfo.alias.getText().toString().trim();
                                getRelationType = DomesticPersonalInfo.relation_type.getSelectedItem().toString();
                                getRelationName = DomesticPersonalInfo.relation_name.getText().toString().trim();
                                getGender = DomesticPersonalInfo.gender.getSelectedItem().toString();
                                getType = DomesticPersonalInfo.type.getSelectedItem().toString();
                                getLanguage = DomesticPersonalInfo.language.getSelectedItem().toString();
                                getResident = DomesticPersonalInfo.resident.getSelectedItem().toString();
                                // Owner fields are kept only for the off-premises resident type.
                                // Any other choice sends empty strings, even if the owner fields
                                // hold text.
                                if(getResident.equalsIgnoreCase(getResources().getString(R.string.off_premises))) {
                                    getOwnerName = DomesticPersonalInfo.owner_name.getText().toString().trim();
                                    getOwnerAddress = DomesticPersonalInfo.owner_address.getText().toString().trim();
                                    getOwnerMobile = DomesticPersonalInfo.owner_mobile.getText().toString().trim();
                                }
                                else {
                                    getOwnerName = "";
                                    getOwnerAddress = "";
                                    getOwnerMobile = "";
                                }
                                getMobileNo = DomesticPersonalInfo.mobileno.getText().toString().trim();
                                getLandlineno = DomesticPersonalInfo.landlineno.getText().toString().trim();
                                getNationality = DomesticPersonalInfo.nationality.getSelectedItem().toString();
                                // The Aadhaar number is always sent as an empty string.
                                getAadhaarNo = "";
                                getDob = DomesticPersonalInfo.dob.getText().toString().trim();
                                getAge = DomesticPersonalInfo.applicant_age.getText().toString().trim();
                                getPlaceOfBirth = DomesticPersonalInfo.place_of_birth.getText().toString().trim();
                                getPresentHouseNo = DomesticPersonalInfo.present_house_no.getText().toString().trim();
                                getPresentStreetNo = DomesticPersonalInfo.present_street_no.getText().toString().trim();
                                getPresentArea = DomesticPersonalInfo.present_area.getText().toString().trim();
                                getPresentCity = DomesticPersonalInfo.present_city.getText().toString().trim();
                                getPresentCountry = DomesticPersonalInfo.present_country.getSelectedItem().toString();
                                getPresentState = DomesticPersonalInfo.present_state.getSelectedItem().toString();
                                getPresentDistrict = DomesticPersonalInfo.present_district.getSelectedItem().toString();
                                // \b marks word boundaries, so only a standalone PS is replaced.
                                // Model Town PS becomes Model Town PSOC, while PSX or XPS stay
                                // unchanged.
                                getPresentPS = DomesticPersonalInfo.present_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                                getPresentPincode = DomesticPersonalInfo.present_pincode.getText().toString().trim();
                                getPermanentHouseNo = DomesticPersonalInfo.permanent_house_no.getText().toString().trim();
                                getPermanentStreetNo = DomesticPersonalInfo.permanent_street_no.getText().toString().trim();
                                getPermanentArea = DomesticPersonalInfo.permanent_area.getText().toString().trim();
                                getPermanentCity = DomesticPersonalInfo.permanent_city.getText().toString().trim();
                                getPermanentCountry = DomesticPersonalInfo.permanent_country.getSelectedItem().toString();
                                getPermanentState = DomesticPersonalInfo.permanent_state.getSelectedItem().toString();
                                getPermanentDistrict = DomesticPersonalInfo.permanent_district.getSelectedItem().toString();
                                // Same standalone-PS replacement as for the present station.
                                getPermanentPS = DomesticPersonalInfo.permanent_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                                getPermanentPincode = DomesticPersonalInfo.permanent_pincode.getText().toString().trim();


                                // Relative values are joined with ":::::", without a trailing separator
                                getRelativeName="";
                                // Resetting first stops a second Register click from appending to
                                // the previous join.
                                getRelativeRelationType="";
                                getRelativeRelationName="";
                                getRelativeGender="";
                                getRelativeDob="";
                                getRelativeAge="";
                                // Example: relatives A and B give getRelativeName A:::::B. A
                                // single relative gives just the name, and an empty list leaves
                                // every relative field empty.
                                for(int i=0;i<RelativeInfo.list.size();i++)
                                {
                                    // The last index gets no separator; every earlier index is
                                    // followed by one.
                                    if((i+1)==RelativeInfo.list.size())
                                    {   getRelativeName=getRelativeName+RelativeInfo.list.get(i).getName();
                                        getRelativeRelationType=getRelativeRelationType+RelativeInfo.list.get(i).getRelation_type();
                                        getRelativeRelationName=getRelativeRelationName+RelativeInfo.list.get(i).getRelation_name();
                                        getRelativeGender=getRelativeGender+RelativeInfo.list.get(i).getGender();
                                        getRelativeDob=getRelativeDob+RelativeInfo.list.get(i).getDob();
                                        getRelativeAge=getRelativeAge+RelativeInfo.list.get(i).getAge();}
                                    else
                                    {   getRelativeName=getRelativeName+RelativeInfo.list.get(i).getName()+":::::";
                                        getRelativeRelationType=getRelativeRelationType+RelativeInfo.list.get(i).getRelation_type()+":::::";
                                        getRelativeRelationName=getRelativeRelationName+RelativeInfo.list.get(i).getRelation_name()+":::::";
                                        getRelativeGender=getRelativeGender+RelativeInfo.list.get(i).getGender()+":::::";
                                        getRelativeDob=getRelativeDob+RelativeInfo.list.get(i).getDob()+":::::";
                                        getRelativeAge=getRelativeAge+RelativeInfo.list.get(i).getAge()+":::::";}
                                }

                                // Referral values are read again here, so getReferralMobile1 and
                                // getReferralMobile2 hold the submitted text even though they were
                                // set earlier at verification.
                                getReferralName1=referral_name.getText().toString().trim();
                                getReferralAddress1=referral_address.getText().toString().trim();
                                getReferralMobile1=referral_mobileno.getText().toString().trim();
                                getReferralName2=referral_name2.getText().toString().trim();
                                getReferralAddress2=referral_address2.getText().toString().trim();
                                getReferralMobile2=referral_mobile2.getText().toString().trim();

                                getApplicantName=ApplicantDetails.applicant_name.getText().toString().trim();
                                getApplicantMobileNo=ApplicantDetails.applicant_mobileno.getText().toString().trim();
                                getApplicantEmailID=ApplicantDetails.applicant_email.getText().toString().trim();
                                getApplicantHouseNo=ApplicantDetails.applicant_house_no.getText().toString().trim();
                                getApplicantStreetNo=ApplicantDetails.applicant_street_no.getText().toString().trim();
                                getApplicantArea=ApplicantDetails.applicant_area.getText().toString().trim();
                                getApplicantCity=ApplicantDetails.applicant_city.getText().toString().trim();
                                getApplicantCountry=ApplicantDetails.applicant_country.getSelectedItem().toString();
                                getApplicantState=ApplicantDetails.applicant_state.getSelectedItem().toString();
                                getApplicantDistrict=ApplicantDetails.applicant_district.getSelectedItem().toString();
                                // The applicant's station gets the same standalone-PS replacement.
                                getApplicantPS=ApplicantDetails.applicant_ps.getSelectedItem().toString()
                                        .replaceAll("\\bPS\\b", "PSOC");
                                getApplicantPincode=ApplicantDetails.applicant_pincode.getText().toString().trim();


                                // Sends the request. The results arrive later in its response
                                // handler.
                                save_domestic_verification_form();

                }
                }

        });

        // Verify for referral 1 validates the number and rejects duplicates of the helper,
        // landlord and referral 2 numbers. It then sends a code and opens an entry dialog.
        verify_otp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referral_mobileno.getText().toString().trim().length() == 0) {
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Please enter Mobile No</font>"));
                    referral_mobileno.requestFocus();
                } else if (!Validation.mobile_Validation(referral_mobileno.getText().toString().trim())) {
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    referral_mobileno.requestFocus();
                }  else if (DomesticPersonalInfo.mobileno.getText().toString().trim().length() != 0
                && referral_mobileno.getText().toString().trim().equals(DomesticPersonalInfo.mobileno.getText().toString().trim())) {
                    // Each duplicate check applies only when the other number is filled, and
                    // compares trimmed text.
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No should not be same as Helper Mobile No</font>"));
                    referral_mobileno.requestFocus();
                }else if (DomesticPersonalInfo.owner_mobile.getText().toString().trim().length() != 0
                        && referral_mobileno.getText().toString().trim().equals
                        (DomesticPersonalInfo.owner_mobile.getText().toString().trim())) {
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No should not be same as Landlord Mobile No</font>"));
                    referral_mobileno.requestFocus();
                }else if (referral_mobile2.getText().toString().trim().length() != 0
                        && referral_mobileno.getText().toString().trim().equals(referral_mobile2.getText().toString().trim())) {
                    referral_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No should not be same as Referral 2 Mobile No</font>"));
                    referral_mobileno.requestFocus();
                }

                else {
                    // Cleared before sending, so a fresh request always starts unverified even if
                    // this number was verified before.
                    verify_otp_status1 = false;
                    (verify_otp1).setBackground(getResources().getDrawable(R.drawable.roundborder2));

                    // The generated code is kept in otp_sent1 for later comparison;
                    // Validation.sendOTP receives the number and that code.
                    otp_sent1 = Validation.getOTP();

                    Validation.sendOTP(referral_mobileno.getText().toString().trim(), otp_sent1);

                    Toast.makeText(context,"OTP Sent",Toast.LENGTH_SHORT).show();

                    // Inflating with a null parent gives a root-less view, which becomes the
                    // dialog's content.
                    View mView = getLayoutInflater().inflate(R.layout.verify_otp_layout, null);
                    final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                    alertDialogBuilderUserInput.setTitle("BRAVEVEX || Verify OTP");
                    alertDialogBuilderUserInput.setView(mView);
                    // The entry dialog can be dismissed with back or an outside touch, which
                    // leaves the flag false.
                    alertDialogBuilderUserInput.setCancelable(true);
                    final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    alertDialog.show();

                    final EditText otp = (EditText) mView.findViewById(R.id.verify_otp);
                    Button verify = (Button) mView.findViewById(R.id.verify_otp_button);
                    Button cancel = (Button) mView.findViewById(R.id.cancel);
                    final TextView resend_otp = (TextView) mView.findViewById(R.id.resend_otp);

                    resend_otp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resend replaces otp_sent1, so a code from an earlier send no longer
                            // matches.
                            otp_sent1 = Validation.getOTP();
                            Validation.sendOTP(referral_mobileno.getText().toString().trim(), otp_sent1);

                            AlertDialog.Builder a_builder=new AlertDialog.Builder(context);
                            // Setting Dialog Message
                            a_builder.setCancelable(false);
                            a_builder.setMessage("OTP Sent");
                            // Setting Positive "OK" Button
                            a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            // Showing Alert Message
                            AlertDialog alertDialog=a_builder.create();
                            alertDialog.show();

                            // Resend stays disabled for one minute
                            resend_otp.setEnabled(false);
                            resend_otp.setTextColor(Color.parseColor("#666666"));

                            // After 60000 ms the posted task re-enables Resend and restores black
                            // text. It runs on the view's UI thread.
                            resend_otp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resend_otp.setEnabled(true);
                                    resend_otp.setTextColor(Color.parseColor("#000000"));
                                }
                            }, 60000);
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    verify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry must be non-empty and at least 6 characters long before it
                            // is compared. A longer entry passes these checks but then fails the
                            // exact match.
                            if (otp.getText().toString().trim().length() == 0) {
                                otp.setError(Html.fromHtml("<font color='red'>Please enter OTP</font>"));
                                otp.requestFocus();

                            } else if (otp.getText().toString().trim().length() < 6) {
                                otp.setError(Html.fromHtml("<font color='red'>OTP Length should be 6</font>"));
                                otp.requestFocus();

                            } else if (otp.getText().toString().trim().equals(otp_sent1)) {
                                // On a match the verified number is recorded so Register can
                                // detect later edits. The field and the button are both disabled
                                // to freeze it.
                                getReferralMobile1=referral_mobileno.getText().toString().trim();
                                verify_otp_status1 = true;
                                (verify_otp1).setBackground(getResources().getDrawable(R.drawable.otp_verified_background));

                                Toast.makeText(context,"OTP Verified",Toast.LENGTH_LONG).show();
                                alertDialog.dismiss();

                                referral_mobileno.setEnabled(false);
                                verify_otp1.setEnabled(false);
                            }
                            else{
                                // A wrong code clears the flag and shows an Invalid OTP alert. The
                                // entry dialog stays open for another try.
                                verify_otp_status1 = false;
                                (verify_otp1).setBackground(getResources().getDrawable(R.drawable.roundborder2));

                                AlertDialog.Builder a_builder=new AlertDialog.Builder(context);
                                // Setting Dialog Message
                                a_builder.setCancelable(false);
                                a_builder.setMessage("Invalid OTP");
                                // Setting Positive "OK" Button
                                a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                                // Showing Alert Message
                                AlertDialog alertDialog=a_builder.create();
                                alertDialog.show();
                            }
                        }
                    });
                }
            }
        });

        // Verify for referral 2 mirrors referral 1. It checks against the referral 1, helper and
        // landlord numbers and uses otp_sent2 and verify_otp_status2.
        verify_otp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referral_mobile2.getText().toString().trim().length() == 0) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Please enter Mobile No</font>"));
                    referral_mobile2.requestFocus();
                } else if (!Validation.mobile_Validation(referral_mobile2.getText().toString().trim())) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    referral_mobile2.requestFocus();

                }else if (referral_mobileno.getText().toString().trim().length() != 0
                        && referral_mobile2.getText().toString().trim().equals(referral_mobileno.getText().toString().trim())) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Mobile No Should not be same as Referral 1</font>"));
                    referral_mobile2.requestFocus();
                }else if (DomesticPersonalInfo.mobileno.getText().toString().trim().length() != 0
                        && referral_mobile2.getText().toString().trim().equals(DomesticPersonalInfo.mobileno.getText().toString().trim())) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Mobile No Should not be same as Helper Mobile No</font>"));
                    referral_mobile2.requestFocus();
                }else if (DomesticPersonalInfo.owner_mobile.getText().toString().trim().length() != 0
                        && referral_mobile2.getText().toString().trim().equals(DomesticPersonalInfo.owner_mobile.getText().toString().trim())) {
                    referral_mobile2.setError(Html.fromHtml("<font color='red'>Mobile No Should not be same as Landlord Mobile No</font>"));
                    referral_mobile2.requestFocus();
                }
                else {
                    // Cleared before sending, as for referral 1.
                    verify_otp_status2 = false;
                    (verify_otp2).setBackground(getResources().getDrawable(R.drawable.roundborder2));

                    otp_sent2 = Validation.getOTP();

                    Validation.sendOTP(referral_mobile2.getText().toString().trim(), otp_sent2);

                    Toast.makeText(context,"OTP Sent",Toast.LENGTH_SHORT).show();
                    View mView = getLayoutInflater().inflate(R.layout.verify_otp_layout, null);
                    final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                    alertDialogBuilderUserInput.setTitle("BRAVEVEX || Verify OTP");
                    alertDialogBuilderUserInput.setView(mView);
                    alertDialogBuilderUserInput.setCancelable(true);
                    final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
                    alertDialog.show();

                    final EditText otp = (EditText) mView.findViewById(R.id.verify_otp);
                    Button verify = (Button) mView.findViewById(R.id.verify_otp_button);
                    Button cancel = (Button) mView.findViewById(R.id.cancel);
                    final TextView resend_otp = (TextView) mView.findViewById(R.id.resend_otp);

                    resend_otp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each resend replaces otp_sent2, so only the newest code matches.
                            otp_sent2 = Validation.getOTP();
                            Validation.sendOTP(referral_mobile2.getText().toString().trim(), otp_sent2);

                            AlertDialog.Builder a_builder=new AlertDialog.Builder(context);
                            // Setting Dialog Message
                            a_builder.setCancelable(false);
                            a_builder.setMessage("OTP Sent");
                            // Setting Positive "OK" Button
                            a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog,int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                            // Showing Alert Message
                            AlertDialog alertDialog=a_builder.create();
                            alertDialog.show();

                            // Resend stays disabled for one minute
                            resend_otp.setEnabled(false);
                            resend_otp.setTextColor(Color.parseColor("#666666"));

                            // Re-enables Resend and restores its text colour after 60000 ms.
                            resend_otp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resend_otp.setEnabled(true);
                                    resend_otp.setTextColor(Color.parseColor("#000000"));
                                }
                            }, 60000);
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    verify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same empty and minimum-length checks as in referral 1's dialog.
                            if (otp.getText().toString().trim().length() == 0) {
                                otp.setError(Html.fromHtml("<font color='red'>Please enter OTP</font>"));
                                otp.requestFocus();

                            } else if (otp.getText().toString().trim().length() < 6) {
                                otp.setError(Html.fromHtml("<font color='red'>OTP Length should be 6</font>"));
                                otp.requestFocus();

                            } else if (otp.getText().toString().trim().equals(otp_sent2)) {
                                // Stores the verified number so Register can compare it later,
                                // then freezes the field and the button.
                                getReferralMobile2=referral_mobile2.getText().toString().trim();
                                verify_otp_status2 = true;
                                (verify_otp2).setBackground(getResources().getDrawable(R.drawable.otp_verified_background));

                                Toast.makeText(context,"OTP Verified",Toast.LENGTH_LONG).show();

                                alertDialog.dismiss();

                                referral_mobile2.setEnabled(false);
                                verify_otp2.setEnabled(false);
                            }
                            else{
                                // Wrong code: the flag is cleared, an alert is shown, and the
                                // entry dialog stays open.
                                verify_otp_status2 = false;
                                (verify_otp2).setBackground(getResources().getDrawable(R.drawable.roundborder2));

                                AlertDialog.Builder a_builder=new AlertDialog.Builder(context);
                                // Setting Dialog Message
                                a_builder.setCancelable(false);
                                a_builder.setMessage("Invalid OTP");
                                // Setting Positive "OK" Button
                                a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                                // Showing Alert Message
                                AlertDialog alertDialog=a_builder.create();
                                alertDialog.show();
                            }
                        }
                    });
                }
            }
        });

        }

        // Returned from both branches. When offline the buttons simply have no listeners.
        return view;

    }

    /**
     * Submits every copied value as query parameters of a GET request. The success handler saves
     * the record locally, resets the other pages' shared state and shows the confirmation;
     * failures only show a message.
     */
    void save_domestic_verification_form(){

        try {

            // A dialog that cannot be cancelled; every branch of both callbacks dismisses it.
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();


            // Keys are the names the server reads. The file name parameters come straight from the
            // other pages' static fields.
            RequestParams params = new RequestParams();

            params.put("date_of_join", getDateOfJoin);
            params.put("name", getName);
            params.put("alias", getAlias);
            params.put("relation_type", getRelationType);
            params.put("relation_name", getRelationName);
            params.put("gender", getGender);
            params.put("type", getType);
            params.put("language_spoken", getLanguage);
            params.put("resident", getResident);
            params.put("owner_name", getOwnerName);
            params.put("owner_address", getOwnerAddress);
            params.put("owner_mobile", getOwnerMobile);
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
            params.put("relative_relation_type", getRelativeRelationType);
            params.put("relative_relation_name", getRelativeRelationName);
            params.put("relative_gender", getRelativeGender);
            params.put("relative_dob", getRelativeDob);
            params.put("relative_age", getRelativeAge);
            params.put("referral_name1", getReferralName1);
            params.put("referral_address1", getReferralAddress1);
            params.put("referral_mobile1", getReferralMobile1);
            params.put("referral_name2", getReferralName2);
            params.put("referral_address2", getReferralAddress2);
            params.put("referral_mobile2", getReferralMobile2);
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
            params.put("filename_photo", DomesticPersonalInfo.filename_photo);
            params.put("filename_residence", DomesticPersonalInfo.filename_residence);
            params.put("filename_id", DomesticPersonalInfo.filename_id);
            params.put("filename_applicant_photo", ApplicantDetails.filename_applicant_photo);
            params.put("filename_applicant_id", ApplicantDetails.filename_applicant_id);

            AsyncHttpClient client = new AsyncHttpClient();
            // GET places all parameters in the query string. The handler's callbacks run when the
            // reply arrives, not before this method returns.
            client.get(Api_Links.saveDomesticVerificationFormUrl, params, new AsyncHttpResponseHandler() {

                /**********
                 * When the response returned by REST has Http
                 * response code '200'
                 **********/
                @Override
                public void onSuccess(String response) {

                    try {
                        // A reply that is not JSON, or that lacks status or domestic_id, throws
                        // and lands in the catch below.
                        JSONObject jsonObj = new JSONObject(response);
                        // The status is compared with Success case-insensitively.
                        if(jsonObj.getString("status").equalsIgnoreCase("Success")) {
                            domestic_id=jsonObj.getString("domestic_id");

                            // Written in lowercase; the readers compare it case-insensitively.
                            str_chk = "success";

                            // Called before the static file name fields are cleared further below.
                            Upload_pdf_files.uploadDomesticFiles(context);

                            // Array of 74 slots. Indices 0 to 68 are filled in the order below and
                            // the rest stay null, so this index order is what
                            // addDomesticVerification receives.
                            String[] data = new String[74];
                            data[0] = domestic_id;
                            data[1] = getDateOfJoin;
                            data[2] = getName;
                            data[3] = getAlias;
                            data[4] = getRelationType;
                            data[5] = getRelationName;
                            data[6] = getGender;
                            data[7] = getType;
                            data[8] = getLanguage;
                            data[9] = getResident;
                            data[10] = getOwnerName;
                            data[11] = getOwnerAddress;
                            data[12] = getOwnerMobile;
                            data[13] = getMobileNo;
                            data[14] = getLandlineno;
                            data[15] = getNationality;
                            data[16] = getAadhaarNo;
                            data[17] = getDob;
                            data[18] = getAge;
                            data[19] = getPlaceOfBirth;
                            data[20] = getPresentHouseNo;
                            data[21] = getPresentStreetNo;
                            data[22] = getPresentArea;
                            data[23] = getPresentCity;
                            data[24] = getPresentCountry;
                            data[25] = getPresentState;
                            data[26] = getPresentDistrict;
                            data[27] = getPresentPS;
                            data[28] = getPresentPincode;
                            data[29] = getPermanentHouseNo;
                            data[30] = getPermanentStreetNo;
                            data[31] = getPermanentArea;
                            data[32] = getPermanentCity;
                            data[33] = getPermanentCountry;
                            data[34] = getPermanentState;
                            data[35] = getPermanentDistrict;
                            data[36] = getPermanentPS;
                            data[37] = getPermanentPincode;
                            data[38] = getRelativeName;
                            data[39] = getRelativeRelationType;
                            data[40] = getRelativeRelationName;
                            data[41] = getRelativeGender;
                            data[42] = getRelativeDob;
                            data[43] = getRelativeAge;
                            data[44] = getReferralName1;
                            data[45] = getReferralAddress1;
                            data[46] = getReferralMobile1;
                            data[47] = getReferralName2;
                            data[48] = getReferralAddress2;
                            data[49] = getReferralMobile2;
                            data[50] = getApplicantName;
                            data[51] = getApplicantMobileNo;
                            data[52] = getApplicantEmailID;
                            data[53] = getApplicantHouseNo;
                            data[54] = getApplicantStreetNo;
                            data[55] = getApplicantArea;
                            data[56] = getApplicantCity;
                            data[57] = getApplicantCountry;
                            data[58] = getApplicantState;
                            data[59] = getApplicantDistrict;
                            data[60] = getApplicantPS;
                            data[61] = getApplicantPincode;
                            data[62] = getApplicantCriminalStatus;
                            data[63] = getApplicantCriminalDetails;
                            data[64] = DomesticPersonalInfo.filename_photo;
                            data[65] = DomesticPersonalInfo.filename_residence;
                            data[66] = DomesticPersonalInfo.filename_id;
                            data[67] = ApplicantDetails.filename_applicant_photo;
                            data[68] = ApplicantDetails.filename_applicant_id;

                            // Stores the submitted record on the device.
                            new DomesticVerificationDBSQLiteHelper(context).
                                    addDomesticVerification(data);
                            // Resets the shared static state of the other pages, so the next form
                            // starts without old files, relatives, spinner positions, dates or
                            // verification.
                            ApplicantDetails.filename_applicant_id = "";
                            ApplicantDetails.filename_applicant_photo = "";
                            DomesticPersonalInfo.filename_id = "";
                            DomesticPersonalInfo.filename_photo = "";
                            DomesticPersonalInfo.filename_residence = "";
                            RelativeInfo.list.clear();

                            // Spinner position indexes go back to 0, the first entry.
                            ApplicantDetails.applicantState = 0;
                            ApplicantDetails.applicantDistrict = 0;
                            ApplicantDetails.applicantPs = 0;

                            DomesticPersonalInfo.domesticPresentState = 0;
                            DomesticPersonalInfo.domesticPresentDistrict = 0;
                            DomesticPersonalInfo.domesticPresentPs = 0;

                            DomesticPersonalInfo.getDateOfJoin = "";
                            DomesticPersonalInfo.getDob = "";
                            DomesticPersonalInfo.getAge = "";
                            DomesticPersonalInfo.verify_otp_status = false;


                            // The referral flags are cleared as well. The buttons keep their
                            // current look until the view is rebuilt.
                            verify_otp_status1 = false;
                            verify_otp_status2 = false;


                            if (progDialog != null)
                                progDialog.dismiss();

                            // The popup view from file_download_layout is placed in the
                            // confirmation dialog along with the message.
                            LayoutInflater li = getLayoutInflater();
                            View popupView = li.inflate(R.layout.file_download_layout, null);

                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setCancelable(false);
                            alert.setTitle("Police Report Confirmation!");
                            alert.setView(popupView);
                            // Example: domestic_id 57 in year Y produces registration ID 57/Y,
                            // followed by currentDate on a later line.
                            alert.setMessage(getName+" "+getRelationType+" "
                                    +getRelationName+","+System.getProperty("line.separator")
                                    +"Your Domestic Helper Verification"+System.getProperty("line.separator")+
                                    "is"+System.getProperty("line.separator")+ "registered with ID No: "+domestic_id+"/"
                                    +c.get(Calendar.YEAR) +System.getProperty("line.separator")
                                    +"Dated:"+currentDate+"."+System.getProperty("line.separator")+System.getProperty("line.separator")
                                    +
                                    "Domestic Helper Report can also be downloaded by using Domestic Helper Verification List button on Main Page.");

                            alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Close ends the hosting activity.
                                    getActivity().finish();

                                }
                            });
                            // Pay Now starts checkout with the record id, the applicant's
                            // district, station, name and email, and the stored user mobile, then
                            // ends this activity.
                            alert.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(getActivity(), DomesticVerificationCheckoutActivity.class);
                                    intent.putExtra("mobile",user_mobile);
                                    intent.putExtra("domestic_id",domestic_id);
                                    intent.putExtra("district",getApplicantDistrict);
                                    intent.putExtra("pstation",getApplicantPS);
                                    intent.putExtra("applicant_name", getApplicantName);
                                    intent.putExtra("applicant_email", getApplicantEmailID);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            });
                            alert.create().show();
                        }
                        else {
                            // Any status other than Success means the record was not saved. The
                            // alert's Ok ends the activity.
                            str_chk = "UnSuccess";
                            if (progDialog != null)
                                progDialog.dismiss();
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setCancelable(false);
                            alert.setTitle("Domestic Helper Verification Form is Not Successfully Saved!!");
                            alert.setMessage(
                                    "Please Try Again or Use Citizen Web Portal to Submit Domestic Helper Verification Form!!");

                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().finish();
                                }
                            });
                            alert.create().show();
                        }
                    }
                    catch (Exception e) {
                        // Parse and processing errors only log, dismiss the dialog and show a
                        // toast; the activity stays open so the user can try again.
                        e.printStackTrace();
                        if (progDialog != null)
                            progDialog.dismiss();
                        Toast.makeText(context,
                                "Domestic Helper Verification Form is Not Successfully Saved!!",
                                Toast.LENGTH_LONG).show();
                    }

                }

                /**********
                 * When the response returned by REST has
                 * Http response code other than '200' such
                 * as '404', '500' or '403' etc
                 **********/
                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    // Non-200 replies dismiss the dialog and set str_chk to UnSuccess. The toast
                    // depends on the status code: 404, 500, or anything else.
                    if (progDialog != null)
                        progDialog.dismiss();
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context,
                                "Requested resource not found",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        str_chk = "UnSuccess";
                        Toast.makeText(context,
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        str_chk = "UnSuccess";
                        Toast.makeText(
                                context,
                                "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the price for a district. A result of No Data sets fetching_price_status; otherwise
     * the rows are read and saveDomesticVerificationPayment is called, so a successful price reply
     * always leads to the payment call.
     */
    void fetchDomesticVerificationPrice(final String district) {
        try {

            RequestParams params = new RequestParams();
            params.put("district",district);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.fetchDomesticVerificationPriceUrl, params, new AsyncHttpResponseHandler() {

                /**********
                 * When the response returned by REST has Http
                 * response code '200'
                 **********/
                @Override
                public void onSuccess(String response) {
                    // Logs the raw reply under the Fetching_price tag.
                    Log.d("Fetching_price", response);

                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getString converts a JSON array to its text, so when result holds rows
                        // this comparison is false and the else branch parses them.
                        if (jsonObj.getString("result").equalsIgnoreCase("No Data")) {
                            fetching_price_status = "No Data";
                        }

                        else {
                            JSONArray jsonArray = jsonObj.getJSONArray("result");
                            // Each row overwrites module_price and sch_code, so only the last
                            // row's values are used. An empty array leaves both as they were but
                            // still triggers the payment call.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                module_price = obj.getString("module_price");
                                sch_code = obj.getString("sch_code");
                            }

                            // Called from inside the callback, so the payment uses the price that
                            // was just read.
                            saveDomesticVerificationPayment();

                        }

                    } catch (Exception e) {
                        // Missing keys or malformed JSON skip the payment call, and nothing is
                        // shown to the user.
                        e.printStackTrace();
                    }
                }

                /**********
                 * When the response returned by REST has
                 * Http response code other than '200' such
                 * as '404', '500' or '403' etc
                 **********/
                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    // Failures dismiss the shared dialog, set fetching_price_status to Error and
                    // show a toast chosen by status code.
                    if (progDialog != null)
                        progDialog.dismiss();
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        fetching_price_status = "Error";
                        Toast.makeText(context,
                                "Requested resource not found",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        fetching_price_status = "Error";
                        Toast.makeText(context,
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        fetching_price_status = "Error";
                        Toast.makeText(
                                context,
                                "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Sends the payment record: station, district, amount, cart string, the applicant mobile as
     * pscode and domestic_id as module_id.
     */
    void saveDomesticVerificationPayment() {
        try {

            RequestParams params = new RequestParams();
            params.put("pstation", getApplicantPS);
            params.put("district",getApplicantDistrict);
            // Example: module_price 500 gives amount 500.00.
            params.put("amount",module_price+".00");
            // Example: sch_code S1 with price 500 gives S1_500.0_0.0.
            params.put("shopping_cart_details",sch_code+"_"+module_price+".0_0.0");
            params.put("pscode",getApplicantMobileNo);
            params.put("module_id",domestic_id);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.saveDomesticVerificationPayment, params, new AsyncHttpResponseHandler() {

                /**********
                 * When the response returned by REST has Http
                 * response code '200'
                 **********/
                @Override
                public void onSuccess(String response) {

                    try {
                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // is malformed.
                        if (progDialog != null)
                            progDialog.dismiss();

                        JSONObject meterObj = new JSONObject(response);
                        // A result of Success sets the status to Success and any other value sets
                        // Failure. A parse error leaves the status unchanged.
                        if (meterObj.getString("result").equalsIgnoreCase("Success")) {

                            saveDomesticVerificationPaymentStatus = "Success";
                        }

                        else
                            saveDomesticVerificationPaymentStatus = "Failure";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**********
                 * When the response returned by REST has
                 * Http response code other than '200' such
                 * as '404', '500' or '403' etc
                 **********/
                @Override
                public void onFailure(final int statusCode, Throwable error,
                                      String content) {
                    // Non-200 replies set the status to Error and show a toast chosen by status
                    // code.
                    if (progDialog != null)
                        progDialog.dismiss();
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(context,
                                "Requested resource not found",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(context,
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        saveDomesticVerificationPaymentStatus = "Error";
                        Toast.makeText(
                                context,
                                "Unexpected Error occurred! [Most common Error: Device might not "
                                        + "be connected to Internet or remote " +
                                        "server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TextView overload: shows an alert that cannot be cancelled, and Ok makes the view focusable
     * and focuses it. Java picks the most specific overload, so EditText arguments go to the next
     * variant and Spinners to the third.
     */
    void showDialog(final TextView text, String msg, String title){
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                text.setFocusable(true);
                text.requestFocus();

            }
        });
        alert.create().show();
    }

    /**
     * Chosen for EditText arguments. Behaves the same way, focusing the field after Ok.
     */
    void showDialog(final EditText text, String msg, String title){
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                text.setFocusable(true);
                text.requestFocus();

            }
        });
        alert.create().show();
    }

    /**
     * For spinners; setFocusable(true) lets the spinner accept focus when Ok is pressed.
     */
    void showDialog(final Spinner spinner, String msg, String title){
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                spinner.setFocusable(true);
                spinner.requestFocus();

            }
        });
        alert.create().show();
    }

    /**
     * Chosen for String arguments. msg is not displayed, content becomes the message, and Ok only
     * dismisses the alert.
     */
    void showDialog(String msg, String content, String title){
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
        alert.setCancelable(false);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        alert.create().show();
    }


    /**
     * Validates an address-style referral form in order: name, mobile, house, city, state,
     * district, station, then pincode. On success it moves the pager found in container to index
     * 3. The mobile check here looks only at length, so fewer than 10 characters fails.
     */
    void validate(final ViewGroup container){
        if (referral_name.getText().toString().trim().length() == 0) {
            referral_name.setError(Html.fromHtml("<font color='red'>Refferal Name is Required</font>"));
            referral_name.requestFocus();
        } else if (referral_mobileno.getText().toString().trim().length() == 0) {
            referral_mobileno.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
            referral_mobileno.requestFocus();
        } else if (referral_mobileno.getText().toString().trim().length() < 10) {
            referral_mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
            referral_mobileno.requestFocus();
        } else if (referral_house_no.getText().toString().trim().length() == 0) {
            referral_house_no.setError(Html.fromHtml("<font color='red'>Refferal House No is Required</font>"));
            referral_house_no.requestFocus();
        } else if (referral_city.getText().toString().trim().length() == 0) {
            referral_city.setError(Html.fromHtml("<font color='red'>Refferal City is Required</font>"));
            referral_city.requestFocus();
        } else if (referral_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {

            // Spinner problems get an alert with no title that focuses the spinner on Ok.
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
            alert.setCancelable(false);
            alert.setMessage("Refferal State is not selected!!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    referral_state.setFocusable(true);
                    referral_state.requestFocus();

                }
            });
            alert.create().show();
        } else if (referral_district.getSelectedItem().equals(getResources().getString(R.string.District))) {

            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
            alert.setCancelable(false);
            alert.setMessage("Refferal District is not selected!!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    referral_district.setFocusable(true);
                    referral_district.requestFocus();

                }
            });
            alert.create().show();
        } else if (referral_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
            alert.setCancelable(false);
            alert.setMessage("Refferal Police Station is not selected!!");
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    referral_ps.setFocusable(true);
                    referral_ps.requestFocus();

                }
            });
            alert.create().show();
        } else if (!referral_pincode.getText().toString().trim().isEmpty()
                && referral_pincode.getText().toString().trim().length() < 6) {
            referral_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
            referral_pincode.requestFocus();
        } else {
            // This local shadows the field; the pager is looked up again through the container
            // argument.
            ViewPager viewPager = (ViewPager) container.findViewById(R.id.viewPager);
            viewPager.setCurrentItem(3, true);
        }
    }


    /**
     * Blocking request, so call it off the main thread. With a connection it asks for
     * module=STATE, parses the district_psname rows into statearray and sets str_chk to Success.
     * No connection, a null or {} reply, or a parse error leaves str_chk unchanged. It always
     * returns 100.
     */
    private int doSomeWork_state() {
            if (Utilities.hasConnection(context)) {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String urlParameters = "module=STATE";
                String retval = ServiceHandler.execute_query(urlParameters,Api_Links.get_district_bravevex);
                Log.d("Response: ", "> " + retval);
                // Null and {} replies are both treated as no data and skipped.
                if (retval == null || retval.equals("{}")) {
                } else {
                    try {
                        // Cleared only once a reply has arrived, so a failed request keeps the
                        // previous states.
                        statearray.clear();
                        System.out.println(retval);
                        JSONObject jsonobj = new JSONObject(retval);

                        JSONArray jsonarray = jsonobj.getJSONArray("district_psname");
                        // Each row needs state_cd and state. A missing key throws and stops the
                        // loop, which keeps the rows read so far without setting Success.
                        for (int i = 0; i < (jsonarray.length()); i++) {
                            JSONObject jObj = jsonarray.getJSONObject(i);
                            BeanParameter district = new BeanParameter();
                            district.setStr_stateid(jObj.getString("state_cd"));
                            district.setStr_state(jObj.getString("state"));
                            statearray.add(district);
                        }
                        str_chk = "Success";
                    } catch (Exception e) {
                    }
                }
            }
        return 100;
    }

    /**
     * Same pattern for the districts of one state, using the query module=DISTRICT&state=<code>.
     * Rows are appended to lost_districtarray, and str_chk_district becomes Success after a full
     * parse.
     */
    private int doSomeWork_lostdistrict(String state_code) {
            if (Utilities.hasConnection(context)) {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String urlParameters = "module=DISTRICT&state=" + state_code;

                String retval = ServiceHandler.execute_query(urlParameters,Api_Links.get_district_bravevex);
                Log.d("Response: ", "> " + retval);
                if (retval == null || retval.equals("{}")) {

                } else {
                    try {
                        System.out.println(retval);
                        JSONObject jsonobj = new JSONObject(retval);

                        JSONArray jsonarray = jsonobj.getJSONArray("district_psname");
                        for (int i = 0; i < (jsonarray.length()); i++) {
                            JSONObject jObj = jsonarray.getJSONObject(i);
                            BeanParameter district = new BeanParameter();
                            // Only the district name is taken from each row.
                            district.str_district = jObj.getString("district");
                            lost_districtarray.add(district);

                        }
                        str_chk_district = "Success";
                    } catch (Exception e) {
                    }
                }
            }
        return 100;
    }

    /**
     * Like doSomeWork_lostdistrict, but it clears districtarray before the request and reports
     * through str_chk. A failed request therefore leaves the list empty.
     */
    private int doSomeWork_district(String state_code) {
            if (Utilities.hasConnection(context)) {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String urlParameters = "module=DISTRICT&state=" + state_code;
                districtarray.clear();
                String retval = ServiceHandler.execute_query(urlParameters,Api_Links.get_district_bravevex);
                Log.d("Response: ", "> " + retval);
                if (retval == null || retval.equals("{}")) {

                } else {
                    try {
                        System.out.println(retval);
                        JSONObject jsonobj = new JSONObject(retval);

                        JSONArray jsonarray = jsonobj.getJSONArray("district_psname");
                        for (int i = 0; i < (jsonarray.length()); i++) {
                            JSONObject jObj = jsonarray.getJSONObject(i);
                            BeanParameter district = new BeanParameter();
                            district.str_district = jObj.getString("district");
                            districtarray.add(district);
                        }
                        str_chk = "Success";
                    } catch (Exception e) {
                    }
                }
            }
        return 100;
    }

    /**
     * Loads police station names for a district with module=PSTATION into pstationarray. The list
     * is cleared before the request, and no status field is set.
     */
    private int doSomeWork1(String district) {
            if (Utilities.hasConnection(context)) {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String urlParameters = "module=PSTATION&district=" + district;
                pstationarray.clear();
                String retval = ServiceHandler.execute_query(urlParameters,Api_Links.get_district_bravevex);
                Log.d("Response: ", "> " + retval);
                if (retval == null || retval.equals("{}")) {

                } else {
                    try {

                        JSONObject jsonobj = new JSONObject(retval);

                        JSONArray jsonarray = jsonobj.getJSONArray("district_psname");
                        for (int i = 0; i < (jsonarray.length()); i++) {
                            JSONObject jObj = jsonarray.getJSONObject(i);
                            BeanParameter pstation = new BeanParameter();
                            pstation.str_pstation = jObj.getString("psname");
                            pstationarray.add(pstation);
                        }

                    } catch (Exception e) {
                    }
                }
            }
        return 100;
    }

    /**
     * Queries the area endpoint with pdistrict and area, reading rows from object2 into
     * area_array. Each row carries a station name and an area name.
     */
    private int doSomeWork_area(String pdistrict, String area) {
            if (Utilities.hasConnection(context)) {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String urlParameters = "pdistrict=" + pdistrict + "&area=" + area;
                area_array.clear();
                String retval = ServiceHandler.execute_query(urlParameters,Api_Links.lostreport_area_android);
                Log.d("Response: ", "> " + retval);
                if (retval == null || retval.equals("{}")) {

                } else {
                    try {
                        JSONObject jsonobj = new JSONObject(retval);

                        JSONArray jsonarray = jsonobj.getJSONArray("object2");
                        for (int i = 0; i < (jsonarray.length()); i++) {
                            JSONObject jObj = jsonarray.getJSONObject(i);
                            BeanParameter area_bean = new BeanParameter();
                            area_bean.str_pstation = jObj.getString("psname");
                            area_bean.str_area = jObj.getString("area");
                            area_array.add(area_bean);
                            // Set inside the loop, so an empty object2 array leaves str_chk
                            // unchanged.
                            str_chk = "Success";
                        }
                    } catch (Exception e) {
                    }
                }
            }
        return 100;
    }

    /**
     * Binds the referral widgets and buttons. context is assigned first because every later call
     * needs it.
     */
    void initializeFields(View view){
        context = getContext();

        referral_name=(EditText)view.findViewById(R.id.referral_name);
        referral_mobileno=(EditText)view.findViewById(R.id.referral_mobileno);
        referral_address=(EditText)view.findViewById(R.id.referral_address);

        referral_name2=(EditText)view.findViewById(R.id.referral_name2);
        referral_mobile2=(EditText)view.findViewById(R.id.referral_mobileno2);
        referral_address2=(EditText)view.findViewById(R.id.referral_address2);

        previous=(Button)view.findViewById(R.id.previousButton);
        next=(Button)view.findViewById(R.id.nextButton);

        register=(Button)view.findViewById(R.id.registerButton);

        verify_otp1 = (Button) view.findViewById(R.id.verify_otp1);
        verify_otp2 = (Button) view.findViewById(R.id.verify_otp2);

        ArrayAdapter.createFromResource(context,R.array.country, android.R.layout.simple_spinner_item)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Because the flags are static they can already be true when the view is rebuilt, and the
        // buttons then get the verified background again.
        if(verify_otp_status1)
        {
            verify_otp1.setBackground(getResources().getDrawable(R.drawable.otp_verified_background));
        }
        if(verify_otp_status2)
        {
            verify_otp2.setBackground(getResources().getDrawable(R.drawable.otp_verified_background));
        }
    }

    void onClickEvents(){
    }

}
