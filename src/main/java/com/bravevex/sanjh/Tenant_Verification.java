/*
 * Collects a tenant verification form, confirms the tenant's mobile with a code sent by SMS, and
 * sends the form to the server. A register tap runs the checks in form order. It then copies every
 * view into the get* fields, joins the family members from TenantListView's static list, and calls
 * save_tenant_verification_form. On success, that method uploads the documents, stores a local
 * copy and offers payment. The static SelectDateOfBirth fragment writes tenant_dob, tenant_age and
 * calendar, and the register tap reads them later.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * Form for a tenant verification: the owner, the tenant with the family members living with the
 * tenant, the tenant's present and permanent addresses and the documents (the tenant's photo and
 * residence proof, the owner's ID proof and, if there is one, the rent deed). The tenant's mobile is
 * confirmed by OTP. A saved form gets a tenant_id from the server, is kept in the local table, has
 * its documents uploaded and can be paid for at once.
 */
public class Tenant_Verification extends VerificationForm {

    /**
     * Static so the static date fragment can reach the form; each onCreate replaces it.
     */
    private static Context context;
    EditText owner_name, owner_relation_name, owner_mobile, owner_phone, owner_house_no, owner_street_no, owner_city,
            tenant_name, tenant_relation_name, tenant_mobile, tenant_phone, tenant_email, tenant_aadhaar,
            present_house_no, present_street_no, present_area, present_city, present_pincode, permanent_house_no,
            permanent_street_no, permanent_area, permanent_city, permanent_pincode, family_name, family_age, family_mobile;
    Spinner owner_relation_type, owner_country, owner_state, owner_district, owner_ps, owner_occupation,
            tenant_relation_type, tenant_gender, tenant_religion, tenant_occupation, purpose_of_tenancy, tenant_living,
            present_country, present_state, present_district, present_ps, permanent_country, permanent_state,
            permanent_district, permanent_ps, family_relation, family_occupation;
    /**
     * Static so the date fragment can write to it; initializingFields rebinds it to each new
     * form's view.
     */
    static TextView tenant_dob;
    /**
     * Holds the completed years for the last accepted birth date and is sent as tenant_age;
     * initializingFields resets it, because a static value would otherwise carry over from an
     * earlier form.
     */
    static String tenant_age = "";
    Button register, verify_otp;
    Attachment photo, residence_proof, id_proof, rent_deed;
    /**
     * Holds the family block, the list of members and its add button; the members themselves are
     * kept in its static list.
     */
    TenantListView tenantListView = new TenantListView();
    TenantFamilyArrayAdapter familyAdapter;
    /**
     * otp_sent is the last code sent by SMS; the mobile counts as verified only while it still
     * equals verified_mobile.
     */
    String otp_sent = "", verified_mobile = "";
    /**
     * Once set true it stays true. The register tap also requires tenant_mobile to still equal
     * verified_mobile, so verifying one number and then typing another asks for verification
     * again.
     */
    boolean verify_otp_status;
    /**
     * A snapshot of the form, taken by the register tap just before saving, that the save request,
     * the local copy and the payment Intent all read.
     */
    String user_mobile, IMEINumber, tenant_id, getOwnerName, getOwnerRelationType, getOwnerRelationName, getOwnerMobile,
            getOwnerPhone, getOwnerHouseNo, getOwnerStreetNo, getOwnerCity, getOwnerCountry, getOwnerState,
            getOwnerDistrict, getOwnerPs, getOwnerOccupation, getTenantName, getTenantRelationType,
            getTenantRelationName, getTenantGender, getTenantReligion, getTenantOccupation, getTenantMobile,
            getTenantPhone, getTenantDob, getTenantAge, getTenantEmail = "", getPurposeOfTenancy, getTenantAadhaar,
            getTenantLiving, getPresentHouseNo, getPresentStreetNo, getPresentArea, getPresentCity, getPresentCountry,
            getPresentState, getPresentDistrict, getPresentPs, getPresentPincode, getPermanentHouseNo,
            getPermanentStreetNo, getPermanentArea, getPermanentCity, getPermanentCountry, getPermanentState,
            getPermanentDistrict, getPermanentPs, getPermanentPincode, getFamilyName, getFamilyAge, getFamilyRelation,
            getFamilyOccupation, getFamilyMobile;
    /**
     * Produces a four-digit year, a two-digit month and a two-digit day joined by hyphens; it is
     * used both for currentDate and for the birth date shown in tenant_dob.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The date the birth-date picker opens on; the fragment moves it to each date picked.
     */
    static Calendar calendar = Calendar.getInstance();
    private static Calendar c = Calendar.getInstance();
    String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant__verification);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tenant Verification");
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Formatted once per form and shown as the date in the confirmation dialog after a save.
        currentDate = dformat.format(c.getTime());
        // Must run first, because every listener wired below uses the views and attachments it
        // looks up.
        initializingFields();
        // When offline() is true, onCreate returns here, so no states are loaded and no listener
        // below is set.
        if (offline()) {
            return;
        }
        // Fills the owner, present and permanent state spinners.
        loadStates(owner_state, present_state, permanent_state);

        // Each address block has its own state, district and station spinners, so each state
        // choice works only on its own block.
        onStateSelected(owner_state, owner_district, owner_ps);
        onStateSelected(present_state, present_district, present_ps);
        onStateSelected(permanent_state, permanent_district, permanent_ps);
        onFamilyEvents();
        // The register tap refuses the form while tenant_email shows any error, so this watcher's
        // errors block saving.
        tenant_email.addTextChangedListener(new EmailWatcher(tenant_email));
        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile must be present and pass Validation.mobile_Validation before any code
                // is sent to it.
                if (isEmpty(tenant_mobile, "Please enter Mobile No")) {
                    return;
                } else if (!Validation.mobile_Validation(tenant_mobile.getText().toString().trim())) {
                    tenant_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    tenant_mobile.requestFocus();
                } else {
                    sendAndVerifyOtp();
                }
            }
        });

        // The checks run in form order and stop at the first failure, so each tap reports one
        // problem; the form is sent only when every check passes.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmpty(owner_name, "Owner Name is Required")) {
                    return;
                } else if (owner_relation_type.getSelectedItem().equals("")) {
                    alert("Owner Relation Type is not selected!!", owner_relation_type);
                } else if (isEmpty(owner_relation_name, "Owner Relation Name is Required")
                        || isEmpty(owner_mobile, "Owner Mobile No is Required")) {
                    return;
                } else if (!Validation.mobile_Validation(owner_mobile.getText().toString().trim())) {
                    owner_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    owner_mobile.requestFocus();
                } else if (isEmpty(owner_house_no, "Owner House No is Required")
                        || isEmpty(owner_city, "Owner City is Required")
                        || notSelected(owner_state, owner_district, owner_ps, "Owner")) {
                    return;
                } else if (owner_occupation.getSelectedItemPosition() == 0) {
                    alert("Owner Occupation is not selected!!", owner_occupation);
                } else if (isEmpty(tenant_name, "Tenant Name is Required")) {
                    return;
                } else if (tenant_relation_type.getSelectedItem().equals("")) {
                    alert("Tenant Relation Type is not selected!!", tenant_relation_type);
                } else if (isEmpty(tenant_relation_name, "Tenant Relation Name is Required")) {
                    return;
                } else if (tenant_gender.getSelectedItem().equals("Select Gender")) {
                    alert("Tenant Gender is not selected!!", tenant_gender);
                } else if (tenant_religion.getSelectedItemPosition() == 0) {
                    alert("Tenant Religion is not selected!!", tenant_religion);
                } else if (tenant_occupation.getSelectedItemPosition() == 0) {
                    alert("Tenant Occupation is not selected!!", tenant_occupation);
                } else if (isEmpty(tenant_mobile, "Tenant Mobile No is Required")) {
                    return;
                } else if (!verify_otp_status || !tenant_mobile.getText().toString().trim().equals(verified_mobile)) {
                    alert("Please verify Mobile no!!", verify_otp);
                } else if (tenant_dob.getText().toString().trim().length() == 0) {
                    alert("Tenant Date of Birth is Required!!", tenant_dob);
                } else if (purpose_of_tenancy.getSelectedItemPosition() == 0) {
                    alert("Purpose of Tenancy is not selected!!", purpose_of_tenancy);
                } else if (tenant_living.getSelectedItemPosition() == 0) {
                    alert("Please select whether the Tenant lives Alone or With Family!!", tenant_living);
                } else if (withFamily() && TenantListView.list.isEmpty()) {
                    alert("Please add atleast one member!!", null);
                } else if (isEmpty(present_house_no, "Present House No is Required")
                        || isEmpty(present_city, "Present City is Required")
                        || notSelected(present_state, present_district, present_ps, "Present")
                        || shortPincode(present_pincode)
                        || isEmpty(permanent_house_no, "Permanent House No is Required")
                        || isEmpty(permanent_city, "Permanent City is Required")
                        || notSelected(permanent_state, permanent_district, permanent_ps, "Permanent")
                        || shortPincode(permanent_pincode)
                        || notAttached(photo) || notAttached(residence_proof) || notAttached(id_proof)) {
                    return;
                } else if (tenant_email.getError() != null) {
                    alert("Clear Errors!!", null);
                } else {
                    // Text fields are trimmed; spinner values are taken as shown.
                    getOwnerName = owner_name.getText().toString().trim();
                    getOwnerRelationType = owner_relation_type.getSelectedItem().toString();
                    getOwnerRelationName = owner_relation_name.getText().toString().trim();
                    getOwnerMobile = owner_mobile.getText().toString().trim();
                    getOwnerPhone = owner_phone.getText().toString().trim();
                    getOwnerHouseNo = owner_house_no.getText().toString().trim();
                    getOwnerStreetNo = owner_street_no.getText().toString().trim();
                    getOwnerCity = owner_city.getText().toString().trim();
                    getOwnerCountry = owner_country.getSelectedItem().toString();
                    getOwnerState = owner_state.getSelectedItem().toString();
                    getOwnerDistrict = owner_district.getSelectedItem().toString();
                    // The station spinners show "PSOC" as "PS"; the server's form goes back.
                    getOwnerPs = owner_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                    getOwnerOccupation = owner_occupation.getSelectedItem().toString();
                    getTenantName = tenant_name.getText().toString().trim();
                    getTenantRelationType = tenant_relation_type.getSelectedItem().toString();
                    getTenantRelationName = tenant_relation_name.getText().toString().trim();
                    getTenantGender = tenant_gender.getSelectedItem().toString();
                    getTenantReligion = tenant_religion.getSelectedItem().toString();
                    getTenantOccupation = tenant_occupation.getSelectedItem().toString();
                    getTenantMobile = tenant_mobile.getText().toString().trim();
                    getTenantPhone = tenant_phone.getText().toString().trim();
                    getTenantDob = tenant_dob.getText().toString().trim();
                    getTenantAge = tenant_age;
                    getTenantEmail = tenant_email.getText().toString().trim();
                    getPurposeOfTenancy = purpose_of_tenancy.getSelectedItem().toString();
                    getTenantAadhaar = tenant_aadhaar.getText().toString().trim();
                    getTenantLiving = tenant_living.getSelectedItem().toString();
                    getPresentHouseNo = present_house_no.getText().toString().trim();
                    getPresentStreetNo = present_street_no.getText().toString().trim();
                    getPresentArea = present_area.getText().toString().trim();
                    getPresentCity = present_city.getText().toString().trim();
                    getPresentCountry = present_country.getSelectedItem().toString();
                    getPresentState = present_state.getSelectedItem().toString();
                    getPresentDistrict = present_district.getSelectedItem().toString();
                    getPresentPs = present_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                    getPresentPincode = present_pincode.getText().toString().trim();
                    getPermanentHouseNo = permanent_house_no.getText().toString().trim();
                    getPermanentStreetNo = permanent_street_no.getText().toString().trim();
                    getPermanentArea = permanent_area.getText().toString().trim();
                    getPermanentCity = permanent_city.getText().toString().trim();
                    getPermanentCountry = permanent_country.getSelectedItem().toString();
                    getPermanentState = permanent_state.getSelectedItem().toString();
                    getPermanentDistrict = permanent_district.getSelectedItem().toString();
                    getPermanentPs = permanent_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                    getPermanentPincode = permanent_pincode.getText().toString().trim();
                    // Members go out as one value per field, joined by ":::::" in list order.
                    getFamilyName = "";
                    getFamilyAge = "";
                    getFamilyRelation = "";
                    getFamilyOccupation = "";
                    getFamilyMobile = "";
                    // For members A, B and C, family_name becomes "A:::::B:::::C". One member
                    // gives no separator, and no members leave every field as "".
                    for (int i = 0; i < TenantListView.list.size(); i++) {
                        // The separator is left off after the last member, so the server can split
                        // each value back into the same count.
                        String separator = (i + 1) == TenantListView.list.size() ? "" : ":::::";
                        TenantFamilyListModel member = TenantListView.list.get(i);
                        getFamilyName = getFamilyName + member.getFamilyName() + separator;
                        getFamilyAge = getFamilyAge + member.getFamilyAge() + separator;
                        getFamilyRelation = getFamilyRelation + member.getFamilyRelation() + separator;
                        getFamilyOccupation = getFamilyOccupation + member.getFamilyOccupation() + separator;
                        getFamilyMobile = getFamilyMobile + member.getFamilyMobile() + separator;
                    }
                    // Reached only when every check above has passed.
                    save_tenant_verification_form();
                }
            }
        });
    }

    boolean withFamily() {
        // Compares the living choice by its text, in any letter case.
        return tenant_living.getSelectedItem().toString().equalsIgnoreCase("With Family");
    }

    /**
     * Sends a new code to the tenant's mobile and opens the dialog that checks it against the code
     * typed in.
     */
    void sendAndVerifyOtp() {
        // A new code replaces the previous one, so only the most recently sent code can pass.
        otp_sent = Validation.getOTP();
        Validation.sendOTP(tenant_mobile.getText().toString().trim(), otp_sent);
        Toast.makeText(context, "OTP Sent", Toast.LENGTH_SHORT).show();
        View dialogView = getLayoutInflater().inflate(R.layout.verify_otp_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("BRAVEVEX || Verify OTP");
        builder.setView(dialogView);
        // Cancelling the dialog leaves the verification state as it was.
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final EditText otp = (EditText) dialogView.findViewById(R.id.verify_otp);
        Button verify_otp_button = (Button) dialogView.findViewById(R.id.verify_otp_button);
        Button cancel = (Button) dialogView.findViewById(R.id.cancel);
        TextView resend_otp = (TextView) dialogView.findViewById(R.id.resend_otp);
        resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend replaces otp_sent, so a code from an earlier SMS no longer matches.
                otp_sent = Validation.getOTP();
                Validation.sendOTP(tenant_mobile.getText().toString().trim(), otp_sent);
                Toast.makeText(context, "OTP Sent", Toast.LENGTH_SHORT).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        verify_otp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.getText().toString().trim().length() == 0) {
                    otp.setError(Html.fromHtml("<font color='red'>Please enter OTP</font>"));
                    otp.requestFocus();
                } else if (otp.getText().toString().trim().equals(otp_sent)) {
                    verify_otp_status = true;
                    // Records which number passed, so that a later edit of tenant_mobile undoes
                    // the verification at register time.
                    verified_mobile = tenant_mobile.getText().toString().trim();
                    // Marks the verify button to show that this number is confirmed.
                    verify_otp.setBackground(getResources().getDrawable(R.drawable.otp_verified_background));
                    Toast.makeText(context, "OTP Verified", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                } else {
                    // A wrong code shows an alert and keeps the dialog open for another try.
                    alert("Invalid OTP", null);
                }
            }
        });
    }

    /**
     * Wires the living spinner, which shows the family block only for "With Family", the add
     * button's checks and the tap-to-remove confirmation of the member list.
     */
    void onFamilyEvents() {
        tenant_living.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows or hides both the input block and the member list together.
                if (withFamily()) {
                    tenantListView.familyBlockLayout.setVisibility(View.VISIBLE);
                    tenantListView.familyListLayout.setVisibility(View.VISIBLE);
                } else {
                    tenantListView.familyBlockLayout.setVisibility(View.GONE);
                    tenantListView.familyListLayout.setVisibility(View.GONE);
                    // Members are dropped when the tenant lives alone, so none are sent.
                    if (position != 0) {
                        TenantListView.list.clear();
                        familyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tenantListView.add_family_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member needs a name, a relation and an age; the mobile may be left empty but
                // must be valid if typed.
                if (isEmpty(family_name, "Family Member Name is Required")) {
                    return;
                } else if (family_relation.getSelectedItemPosition() == 0) {
                    alert("Relation with Tenant is not selected!!", family_relation);
                } else if (isEmpty(family_age, "Age is Required")) {
                    return;
                } else if (family_mobile.getText().toString().trim().length() != 0
                        && !Validation.mobile_Validation(family_mobile.getText().toString().trim())) {
                    family_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    family_mobile.requestFocus();
                } else {
                    TenantFamilyListModel member = new TenantFamilyListModel();
                    member.setFamilyName(family_name.getText().toString().trim());
                    member.setFamilyAge(family_age.getText().toString().trim());
                    member.setFamilyRelation(family_relation.getSelectedItem().toString());
                    // An occupation left at its prompt is stored as "", not as the prompt text.
                    member.setFamilyOccupation(family_occupation.getSelectedItemPosition() == 0 ? "" : family_occupation.getSelectedItem().toString());
                    member.setFamilyMobile(family_mobile.getText().toString().trim());
                    TenantListView.list.add(member);
                    familyAdapter.notifyDataSetChanged();
                    // Called after every change to the list, as after the removal below.
                    RelativeInfo.setListViewHeightBasedOnItems(tenantListView.family_member_list);
                    Toast.makeText(context, "Family Member Added", Toast.LENGTH_SHORT).show();
                    // The inputs are reset so the next member starts from a blank block.
                    family_name.setText("");
                    family_relation.setSelection(0);
                    family_age.setText("");
                    family_occupation.setSelection(0);
                    family_mobile.setText("");
                }
            }
        });
        tenantListView.family_member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setCancelable(false);
                adb.setTitle("Confirm");
                adb.setMessage("Do you want to remove this record?");
                // Here the positive button only closes the dialog, and the negative "Yes" button
                // removes the member.
                adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TenantListView.list.remove(position);
                        familyAdapter.notifyDataSetChanged();
                        RelativeInfo.setListViewHeightBasedOnItems(tenantListView.family_member_list);
                    }
                });
                adb.create().show();
            }
        });
    }

    /**
     * Sends the form as query parameters of one GET request. A "Success" reply carries the new
     * tenant_id, which is stored with the form and offered for payment.
     */
    void save_tenant_verification_form() {
        progDialog = new ProgressDialog(context);
        progDialog.setMessage("Please wait.");
        progDialog.setCancelable(false);
        progDialog.setIndeterminate(true);
        progDialog.show();
        // With a GET, AsyncHttpClient sends these parameters in the query string.
        RequestParams rp = new RequestParams();
        // The device id from AppLockerPreference goes with the form and is also kept in the local
        // copy.
        rp.put("imei_no", IMEINumber);
        rp.put("owner_name", getOwnerName);
        rp.put("owner_relation_type", getOwnerRelationType);
        rp.put("owner_relation_name", getOwnerRelationName);
        rp.put("owner_mobile_no", getOwnerMobile);
        rp.put("owner_phone_no", getOwnerPhone);
        rp.put("owner_house_no", getOwnerHouseNo);
        rp.put("owner_street_no", getOwnerStreetNo);
        rp.put("owner_city", getOwnerCity);
        rp.put("owner_country", getOwnerCountry);
        rp.put("owner_state", getOwnerState);
        rp.put("owner_district", getOwnerDistrict);
        rp.put("owner_ps", getOwnerPs);
        rp.put("owner_occupation", getOwnerOccupation);
        rp.put("tenant_name", getTenantName);
        rp.put("tenant_relation_type", getTenantRelationType);
        rp.put("tenant_relation_name", getTenantRelationName);
        rp.put("tenant_gender", getTenantGender);
        rp.put("tenant_religion", getTenantReligion);
        rp.put("tenant_occupation", getTenantOccupation);
        rp.put("tenant_mobile", getTenantMobile);
        rp.put("tenant_phone", getTenantPhone);
        rp.put("tenant_dob", getTenantDob);
        rp.put("tenant_age", getTenantAge);
        rp.put("tenant_email", getTenantEmail);
        rp.put("tenant_purpose_of_tenancy", getPurposeOfTenancy);
        rp.put("tenant_aadhaar", getTenantAadhaar);
        rp.put("tenant_living", getTenantLiving);
        rp.put("tenant_present_house_no", getPresentHouseNo);
        rp.put("tenant_present_street_no", getPresentStreetNo);
        rp.put("tenant_present_area", getPresentArea);
        rp.put("tenant_present_city", getPresentCity);
        rp.put("tenant_present_country", getPresentCountry);
        rp.put("tenant_present_state", getPresentState);
        rp.put("tenant_present_district", getPresentDistrict);
        rp.put("tenant_present_ps", getPresentPs);
        rp.put("tenant_present_pincode", getPresentPincode);
        rp.put("tenant_permanent_house_no", getPermanentHouseNo);
        rp.put("tenant_permanent_street_no", getPermanentStreetNo);
        rp.put("tenant_permanent_area", getPermanentArea);
        rp.put("tenant_permanent_city", getPermanentCity);
        rp.put("tenant_permanent_country", getPermanentCountry);
        rp.put("tenant_permanent_state", getPermanentState);
        rp.put("tenant_permanent_district", getPermanentDistrict);
        rp.put("tenant_permanent_ps", getPermanentPs);
        rp.put("tenant_permanent_pincode", getPermanentPincode);
        rp.put("family_name", getFamilyName);
        rp.put("family_age", getFamilyAge);
        rp.put("family_relation", getFamilyRelation);
        rp.put("family_occupation", getFamilyOccupation);
        rp.put("family_mobile", getFamilyMobile);
        rp.put("filename_photo", photo.filename);
        rp.put("filename_residence", residence_proof.filename);
        rp.put("filename_id", id_proof.filename);
        // The rent deed's file name is sent with the others, whether or not a document was
        // attached.
        rp.put("filename_rent_deed", rent_deed.filename);
        new AsyncHttpClient().get(Api_Links.saveTenantFormURL, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before the reply is read, so it closes on every success
                // path.
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                try {
                    JSONObject ob1 = new JSONObject(response);
                    // Only "Success", in any letter case, counts as saved; any other status leads
                    // to the "Not Successfully Saved" dialog.
                    if (ob1.getString("status").equalsIgnoreCase("Success")) {
                        // The server's id for this form; it is used for the upload, the local
                        // copy, the message and the payment.
                        tenant_id = ob1.getString("tenant_id");
                        // The documents are uploaded only once the server has confirmed the form
                        // and returned an id.
                        Upload_pdf_files.uploadTenantFiles(context);
                        // The local table takes owner, tenant and address fields first, then the
                        // file names (it has no column for the rent deed), tenant_id and the device id.
                        try {
                            new TenantVerificationDBSQLiteOpenHelper(context).addTenantVerification(new String[]{getOwnerName,
                                    getOwnerRelationType, getOwnerRelationName, getOwnerMobile, getOwnerPhone, getOwnerHouseNo,
                                    getOwnerStreetNo, getOwnerCity, getOwnerCountry, getOwnerState, getOwnerDistrict, getOwnerPs,
                                    getOwnerOccupation, getTenantName, getTenantRelationType, getTenantRelationName, getTenantGender,
                                    getTenantReligion, getTenantOccupation, getTenantMobile, getTenantPhone, getTenantDob, getTenantAge,
                                    getTenantEmail, getPurposeOfTenancy, getTenantAadhaar, getPresentHouseNo, getPresentStreetNo,
                                    getPresentArea, getPresentCity, getPresentCountry, getPresentState, getPresentDistrict, getPresentPs,
                                    getPresentPincode, getPermanentHouseNo, getPermanentStreetNo, getPermanentArea, getPermanentCity,
                                    getPermanentCountry, getPermanentState, getPermanentDistrict, getPermanentPs, getPermanentPincode,
                                    photo.filename, residence_proof.filename, id_proof.filename, tenant_id, IMEINumber});
                        } catch (SQLException e) {
                            // The form is saved on the server; only the copy on this device failed.
                            e.printStackTrace();
                            Toast.makeText(context.getApplicationContext(), "Tenant Verification Form could not be stored on this device.", Toast.LENGTH_LONG).show();
                        }
                        // The members belong to this form only.
                        TenantListView.list.clear();
                        View newView = getLayoutInflater().inflate(R.layout.file_download_layout, null);
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setTitle("Police Report Confirmation!");
                        adb.setView(newView);
                        // The id is shown with the year appended, so id 123 appears as "123/"
                        // followed by the four-digit year.
                        adb.setMessage(getOwnerName + " S/D/W " + getOwnerRelationName + "," + System.getProperty("line.separator")
                                + "Your Tenant Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator")
                                + "registered with ID No: " + tenant_id + "/" + c.get(Calendar.YEAR) + System.getProperty("line.separator")
                                + "Dated:" + currentDate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")
                                + "Tenant Verification Report can also be downloaded by using Tenant Verification List button on Main Page.");
                        // Close ends the form without paying; payment can still be made later from
                        // the list.
                        adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                finish();
                            }
                        });
                        // Pay Now hands the owner's district and station (PSOC form) to the
                        // checkout, as the list's Pay Now does.
                        adb.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                Intent in = new Intent(Tenant_Verification.this, TenantVerificationCheckoutActivity.class);
                                // The checkout gets the registered mobile, not the tenant's or
                                // owner's mobile typed on the form.
                                in.putExtra("mobile", user_mobile);
                                in.putExtra("tenant_id", tenant_id);
                                in.putExtra("district", getOwnerDistrict);
                                in.putExtra("pstation", getOwnerPs);
                                in.putExtra("owner_name", getOwnerName);
                                in.putExtra("owner_relation_name", getOwnerRelationName);
                                startActivity(in);
                                // Finishing means that going back from the checkout does not
                                // return to a form that has already been saved.
                                finish();
                            }
                        });
                        adb.create().show();
                    } else {
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setTitle("Tenant Verification Form is Not Successfully Saved!!");
                        adb.setMessage("Please Try Again or Use Citizen Web Portal to Submit Tenant Verification Form!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                finish();
                            }
                        });
                        adb.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), "Could not confirm whether the Tenant Verification Form was saved. Please check the Tenant Verification List before submitting again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                // 404 and 500 get their own messages; every other status falls to the general
                // error.
                if (statusCode == 404) {
                    Toast.makeText(context.getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context.getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void initializingFields() {
        owner_name = findViewById(R.id.owner_name);
        owner_relation_type = findViewById(R.id.Spinner_owner_rel);
        owner_relation_name = findViewById(R.id.owner_relation_name);
        owner_mobile = findViewById(R.id.owner_mobile_no);
        owner_phone = findViewById(R.id.landlineno);
        owner_house_no = findViewById(R.id.owner_house_no);
        owner_street_no = findViewById(R.id.owner_street_no);
        owner_city = findViewById(R.id.owner_city);
        owner_country = findViewById(R.id.Spinner_owner_country);
        owner_state = findViewById(R.id.Spinner_owner_state);
        owner_district = findViewById(R.id.Spinner_owner_district);
        owner_ps = findViewById(R.id.Spinner_owner_pstation);
        owner_occupation = findViewById(R.id.Spinner_owner_occupation);
        tenant_name = findViewById(R.id.tenant_name);
        tenant_relation_type = findViewById(R.id.Spinner_tenant_rel);
        tenant_relation_name = findViewById(R.id.tenant_relation_name);
        tenant_gender = findViewById(R.id.Spinner_tenant_gender);
        // R names no tenant religion spinner; the employee form's religion id serves here too.
        tenant_religion = findViewById(R.id.Spinner_employee_religion);
        tenant_occupation = findViewById(R.id.Spinner_tenant_occupation);
        tenant_mobile = findViewById(R.id.tenant_mobile);
        verify_otp = findViewById(R.id.verify_otp_tenant);
        tenant_phone = findViewById(R.id.tenant_phone);
        tenant_dob = findViewById(R.id.tenant_dob);
        tenant_email = findViewById(R.id.tenant_email);
        purpose_of_tenancy = findViewById(R.id.Spinner_purpose_of_tenancy);
        tenant_aadhaar = findViewById(R.id.aadhaar_no);
        tenant_living = findViewById(R.id.Spinner_tenant_living);
        tenantListView.familyBlockLayout = findViewById(R.id.familyBlockLayout);
        tenantListView.familyListLayout = findViewById(R.id.familyBlockListLayout);
        tenantListView.family_member_list = findViewById(R.id.family_mem_list);
        tenantListView.add_family_member = findViewById(R.id.add_family_member);
        family_name = findViewById(R.id.tenant_family_name);
        family_relation = findViewById(R.id.Spinner_rel_tenant);
        family_age = findViewById(R.id.age);
        family_occupation = findViewById(R.id.Spinner_tenant_family_occupation);
        family_mobile = findViewById(R.id.tenant_family_mobile);
        present_house_no = findViewById(R.id.tenant_present_house_no);
        present_street_no = findViewById(R.id.tenant_present_street_no);
        present_area = findViewById(R.id.tenant_present_area);
        present_city = findViewById(R.id.tenant_present_city);
        present_country = findViewById(R.id.Spinner_tenant_present_country);
        present_state = findViewById(R.id.Spinner_tenant_present_state);
        present_district = findViewById(R.id.Spinner_tenant_present_district);
        present_ps = findViewById(R.id.Spinner_tenant_present_pstation);
        present_pincode = findViewById(R.id.tenant_present_pincode);
        permanent_house_no = findViewById(R.id.tenant_permanent_house_no);
        permanent_street_no = findViewById(R.id.tenant_permanent_street_no);
        permanent_area = findViewById(R.id.tenant_permanent_area);
        permanent_city = findViewById(R.id.tenant_permanent_city);
        permanent_country = findViewById(R.id.Spinner_tenant_permanent_country);
        permanent_state = findViewById(R.id.Spinner_tenant_permanent_state);
        permanent_district = findViewById(R.id.Spinner_tenant_permanent_district);
        permanent_ps = findViewById(R.id.Spinner_tenant_permanent_pstation);
        permanent_pincode = findViewById(R.id.tenant_permanent_pincode);
        register = findViewById(R.id.registerButton);
        // Set before the attach calls below create the four documents.
        folderName = "TenantVerification";
        // Each document gets its own Attachment; only photo, residence_proof and id_proof are
        // required at register.
        photo = attach(R.id.tenant_photo, R.id.img_attachment_tenant_photo, "photo");
        residence_proof = attach(R.id.tenant_residence_proof, R.id.img_attachment_tenant_residence, "residence");
        id_proof = attach(R.id.owner_id_proof, R.id.img_attachment_owner_id_proof, "id");
        rent_deed = attach(R.id.rent_deed_proof, R.id.img_attachment_rent_deed, "rentdeed");
        // Each address block gets its own station helper, tied to that block's district and
        // station spinners.
        knowPs(R.id.owner_knowps, owner_district, owner_ps, "Owner");
        knowPs(R.id.tenant_present_knowps, present_district, present_ps, "Present");
        knowPs(R.id.tenant_permanent_knowps, permanent_district, permanent_ps, "Permanent");
        IMEINumber = AppLockerPreference.getInstance(this).getM_imei();
        user_mobile = AppLockerPreference.getInstance(this).getM_reg();
        // The owner's mobile starts with the registered number and stays editable.
        owner_mobile.setText(user_mobile);
        // Reset here because the field is static and would otherwise hold the previous form's age.
        tenant_age = "";

        // The relation, occupation and country lists are shared by every spinner that offers the
        // same choices.
        owner_relation_type.setAdapter(arrayAdapter(R.array.rel_array));
        tenant_relation_type.setAdapter(arrayAdapter(R.array.rel_array));
        tenant_gender.setAdapter(arrayAdapter(R.array.gender));
        tenant_religion.setAdapter(arrayAdapter(R.array.tenant_religion));
        owner_occupation.setAdapter(arrayAdapter(R.array.tenant_occupation));
        tenant_occupation.setAdapter(arrayAdapter(R.array.tenant_occupation));
        family_occupation.setAdapter(arrayAdapter(R.array.tenant_occupation));
        family_relation.setAdapter(arrayAdapter(R.array.family_rel_array));
        purpose_of_tenancy.setAdapter(arrayAdapter(R.array.purpose_of_tenancy));
        tenant_living.setAdapter(arrayAdapter(R.array.living_array));
        owner_country.setAdapter(arrayAdapter(R.array.country));
        present_country.setAdapter(arrayAdapter(R.array.country));
        permanent_country.setAdapter(arrayAdapter(R.array.country));
        // Members added before the form was recreated are still in the static list.
        familyAdapter = new TenantFamilyArrayAdapter(context, R.layout.activity_tenant_family_list_info, TenantListView.list);
        tenantListView.family_member_list.setAdapter(familyAdapter);
        // Sized right away, because the list may already hold members when the form is recreated.
        RelativeInfo.setListViewHeightBasedOnItems(tenantListView.family_member_list);
        tenant_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment reaches this form through the static fields, not through its
                // arguments.
                new SelectDateOfBirth().show(getSupportFragmentManager(), "Datepicker");
            }
        });
    }

    /**
     * The tenant's date of birth; it sets the age sent with the form and is accepted only for an
     * age of 18 or more.
     */
    public static class SelectDateOfBirth extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the shared calendar, so a second opening starts at the date picked before.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Dates after today cannot be picked.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        /**
         * Completed years between the date and today: the year difference, less one when this
         * year's birthday is still to come.
         */
        public void populateSetDate(int year, int month, int day) {
            GregorianCalendar today = new GregorianCalendar();
            GregorianCalendar selectedDate = new GregorianCalendar(year, month, day);
            // Born on month 5, day 12, with today on month 5, day 10, the year difference is cut
            // by one because this year's birthday has not come yet. Calendar months are
            // zero-based, like the picker's month, so the two compare directly.
            int age = today.get(Calendar.YEAR) - year;
            if (today.get(Calendar.MONTH) < month || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // Moved to the picked date even when it is refused, so the picker reopens on that
            // date.
            calendar.setTime(selectedDate.getTime());
            // A refused date changes neither tenant_dob nor tenant_age, so the last accepted date
            // and age stay as they were.
            if (age < 18) {
                // The alert uses the static context, which is the form most recently created.
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setCancelable(false);
                adb.setMessage("Minimum Age should be 18!!");
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.create().show();
            } else {
                tenant_dob.setText(dformat.format(selectedDate.getTime()));
                // Stored as text and sent unchanged as tenant_age.
                tenant_age = String.valueOf(age);
            }
        }
    }
}
