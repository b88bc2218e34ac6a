/*
 * Collects an employee verification form, checks it on the register tap, and submits it to the
 * server. onCreate binds the views, loads the state lists for the three addresses and links each
 * state spinner to its district and station spinners. A tap that passes every check copies each
 * field into the get* strings and calls save_employee_verification_form, which sends them with the
 * three attachment file names in a single GET request. A "Success" reply gives the employee_id,
 * which drives the document upload, a row in the local table and a dialog that either closes the
 * form or opens checkout. The two static date fragments write into static TextViews, so the
 * activity must have bound those views first.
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
 * Form for an employee (labour) verification: the organisation, the employer who applies, the
 * employee, the employee's present and permanent addresses and three documents (photo, residence
 * proof, ID proof). A saved form gets an employee_id from the server, is kept in the local table,
 * has its documents uploaded and can be paid for at once.
 */
public class EmployeeVerification extends VerificationForm {

    /**
     * Static so the static date fragments can reach the form; each onCreate replaces it.
     */
    private static Context context;
    /**
     * Bound in initializingFields; every listener and the register tap read these, so they must be
     * bound before any of them runs.
     */
    EditText department_name, role_of_employee, email_id, applicant_name, applicant_relation_name, applicant_mobile,
            applicant_phone, applicant_house_no, applicant_street_no, applicant_city, employee_name, employee_relation_name,
            employee_mobile, employee_email, employee_aadhaar, present_house_no, present_street_no, present_area,
            present_city, present_pincode, permanent_house_no, permanent_street_no, permanent_area, permanent_city,
            permanent_pincode;
    /**
     * Country spinners are filled from string arrays here; state, district and station spinners
     * are filled through loadStates and onStateSelected.
     */
    Spinner applicant_relation_type, applicant_country, applicant_state, applicant_district, applicant_ps,
            employee_relation_type, employee_gender, employee_religion, present_country, present_state, present_district,
            present_ps, permanent_country, permanent_state, permanent_district, permanent_ps;
    TextView application_date;
    /**
     * Static so the static date fragments can write to them; each onCreate points them at the
     * newest activity's views.
     */
    static TextView date_of_join, employee_dob, employee_age;
    Button register;
    /**
     * One Attachment for each required document, created by attach in initializingFields. Only
     * their filename values are sent and stored.
     */
    Attachment photo, residence_proof, id_proof;
    /**
     * A copy of the form taken when a tap passes every check. Only getEmailID and getEmployeeEmail
     * start as "", and the rest are null until the first passing tap.
     */
    String user_mobile, IMEINumber, employee_id, getDepartmentName, getApplicationDate, getDateOfJoin, getEmailID = "",
            getRoleOfEmployee, getApplicantName, getApplicantRelationType, getApplicantRelationName, getApplicantMobile,
            getApplicantPhone, getApplicantHouseNo, getApplicantStreetNo, getApplicantCity, getApplicantCountry,
            getApplicantState, getApplicantDistrict, getApplicantPs, getEmployeeName, getEmployeeRelationType,
            getEmployeeRelationName, getEmployeeGender, getEmployeeReligion, getEmployeeMobile, getEmployeeDob,
            getEmployeeAge, getEmployeeEmail = "", getEmployeeAadhaar, getPresentHouseNo, getPresentStreetNo,
            getPresentArea, getPresentCity, getPresentCountry, getPresentState, getPresentDistrict, getPresentPs,
            getPresentPincode, getPermanentHouseNo, getPermanentStreetNo, getPermanentArea, getPermanentCity,
            getPermanentCountry, getPermanentState, getPermanentDistrict, getPermanentPs, getPermanentPincode;
    /**
     * Shared by the application date, joining date and birth date, so all three are sent as
     * four-digit year, two-digit month and two-digit day.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The birth-date picker opens at this value, and populateSetDate moves it to each picked date,
     * so the next picker opens at the last choice.
     */
    static Calendar calendar = Calendar.getInstance();
    /**
     * Created once when the class loads and never changed afterwards. currentDate and the year in
     * the confirmation ID both come from that moment.
     */
    private static Calendar c = Calendar.getInstance();
    String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_verification);
        // Set before anything else, because the static fragments and the HTTP callbacks reach the
        // activity through it.
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.employee_tag));
        // The thread policy is replaced with one that permits everything, so StrictMode no longer
        // flags or stops disk or network work on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must come before initializingFields, which writes currentDate into application_date.
        currentDate = dformat.format(c.getTime());
        initializingFields();
        // When offline() is true, setup stops after the views are bound: no state lists, no email
        // watchers and no register listener.
        if (offline()) {
            return;
        }
        // States are loaded for all three addresses before the spinners are linked below.
        loadStates(applicant_state, present_state, permanent_state);

        onStateSelected(applicant_state, applicant_district, applicant_ps);
        onStateSelected(present_state, present_district, present_ps);
        onStateSelected(permanent_state, permanent_district, permanent_ps);
        // The watchers set errors on the two email fields, and the register tap refuses to send
        // while either field shows one.
        email_id.addTextChangedListener(new EmailWatcher(email_id));
        employee_email.addTextChangedListener(new EmailWatcher(employee_email));

        // The checks run in form order and stop at the first failure, so each tap reports one
        // problem; the form is sent only when every check passes.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each helper in this chain is given the message for its field, and a true result
                // ends the tap, so the later checks do not run.
                if (isEmpty(department_name, "Department / Organisation Name is Required")
                        || isEmpty(role_of_employee, "Role of Employee is Required")) {
                    return;
                } else if (date_of_join.getText().toString().trim().length() == 0) {
                    alert("Date of Joining is Required!!", date_of_join);
                } else if (isEmpty(applicant_name, "Applicant Name is Required")) {
                    return;
                } else if (applicant_relation_type.getSelectedItem().equals("")) {
                    alert("Applicant Relation Type is not selected!!", applicant_relation_type);
                } else if (isEmpty(applicant_relation_name, "Applicant Relation Name is Required")
                        || isEmpty(applicant_mobile, "Applicant Mobile No is Required")) {
                    return;
                } else if (!Validation.mobile_Validation(applicant_mobile.getText().toString().trim())) {
                    applicant_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    applicant_mobile.requestFocus();
                } else if (isEmpty(applicant_house_no, "Applicant House No is Required")
                        || isEmpty(applicant_city, "Applicant City is Required")
                        || notSelected(applicant_state, applicant_district, applicant_ps, "Applicant")) {
                    return;
                } else if (isEmpty(employee_name, "Employee Name is Required")) {
                    return;
                } else if (employee_relation_type.getSelectedItem().equals("")) {
                    alert("Employee Relation Type is not selected!!", employee_relation_type);
                } else if (isEmpty(employee_relation_name, "Employee Relation Name is Required")) {
                    return;
                } else if (employee_gender.getSelectedItem().equals("Select Gender")) {
                    alert("Employee Gender is not selected!!", employee_gender);
                } else if (employee_religion.getSelectedItemPosition() == 0) {
                    alert("Employee Religion is not selected!!", employee_religion);
                } else if (isEmpty(employee_mobile, "Employee Mobile No is Required")) {
                    return;
                } else if (!Validation.mobile_Validation(employee_mobile.getText().toString().trim())) {
                    employee_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                    employee_mobile.requestFocus();
                } else if (employee_dob.getText().toString().trim().length() == 0) {
                    alert("Employee Date of Birth is Required!!", employee_dob);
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
                } else if (email_id.getError() != null || employee_email.getError() != null) {
                    alert("Clear Errors!!", null);
                } else {
                    // Text fields are trimmed, while spinner values are taken as shown except for
                    // the station rewrite.
                    getDepartmentName = department_name.getText().toString().trim();
                    getApplicationDate = application_date.getText().toString().trim();
                    getDateOfJoin = date_of_join.getText().toString().trim();
                    getEmailID = email_id.getText().toString().trim();
                    getRoleOfEmployee = role_of_employee.getText().toString().trim();
                    getApplicantName = applicant_name.getText().toString().trim();
                    getApplicantRelationType = applicant_relation_type.getSelectedItem().toString();
                    getApplicantRelationName = applicant_relation_name.getText().toString().trim();
                    getApplicantMobile = applicant_mobile.getText().toString().trim();
                    getApplicantPhone = applicant_phone.getText().toString().trim();
                    getApplicantHouseNo = applicant_house_no.getText().toString().trim();
                    getApplicantStreetNo = applicant_street_no.getText().toString().trim();
                    getApplicantCity = applicant_city.getText().toString().trim();
                    getApplicantCountry = applicant_country.getSelectedItem().toString();
                    getApplicantState = applicant_state.getSelectedItem().toString();
                    getApplicantDistrict = applicant_district.getSelectedItem().toString();
                    // The station spinners show "PSOC" as "PS"; the server's form goes back.
                    getApplicantPs = applicant_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                    getEmployeeName = employee_name.getText().toString().trim();
                    getEmployeeRelationType = employee_relation_type.getSelectedItem().toString();
                    getEmployeeRelationName = employee_relation_name.getText().toString().trim();
                    getEmployeeGender = employee_gender.getSelectedItem().toString();
                    getEmployeeReligion = employee_religion.getSelectedItem().toString();
                    getEmployeeMobile = employee_mobile.getText().toString().trim();
                    getEmployeeDob = employee_dob.getText().toString().trim();
                    getEmployeeAge = employee_age.getText().toString().trim();
                    getEmployeeEmail = employee_email.getText().toString().trim();
                    getEmployeeAadhaar = employee_aadhaar.getText().toString().trim();
                    getPresentHouseNo = present_house_no.getText().toString().trim();
                    getPresentStreetNo = present_street_no.getText().toString().trim();
                    getPresentArea = present_area.getText().toString().trim();
                    getPresentCity = present_city.getText().toString().trim();
                    getPresentCountry = present_country.getSelectedItem().toString();
                    getPresentState = present_state.getSelectedItem().toString();
                    getPresentDistrict = present_district.getSelectedItem().toString();
                    // With word boundaries, a station "Model Town PS" becomes "Model Town PSOC",
                    // but "PSX" or an existing "PSOC" is left unchanged.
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
                    // Runs only after every value above is copied, because the request and the
                    // local row both read the get* fields.
                    save_employee_verification_form();
                }
            }
        });
    }

    /**
     * Sends the form as query parameters of one GET request. A "Success" reply carries the new
     * employee_id, which is stored with the form and offered for payment.
     */
    void save_employee_verification_form() {
        // Shown before the request and dismissed in both onSuccess and onFailure.
        progDialog = new ProgressDialog(context);
        progDialog.setMessage("Please wait.");
        progDialog.setCancelable(false);
        progDialog.setIndeterminate(true);
        progDialog.show();
        // The keys are the server's parameter names; renaming one here breaks that field on the
        // server side.
        RequestParams rp = new RequestParams();
        rp.put("imei_no", IMEINumber);
        rp.put("department_name", getDepartmentName);
        rp.put("application_date", getApplicationDate);
        rp.put("date_of_join", getDateOfJoin);
        rp.put("email_id", getEmailID);
        rp.put("role_of_employee", getRoleOfEmployee);
        rp.put("applicant_name", getApplicantName);
        rp.put("applicant_relation_type", getApplicantRelationType);
        rp.put("applicant_relation_name", getApplicantRelationName);
        rp.put("applicant_mobile_no", getApplicantMobile);
        rp.put("applicant_phone_no", getApplicantPhone);
        rp.put("applicant_house_no", getApplicantHouseNo);
        rp.put("applicant_street_no", getApplicantStreetNo);
        rp.put("applicant_city", getApplicantCity);
        rp.put("applicant_country", getApplicantCountry);
        rp.put("applicant_state", getApplicantState);
        rp.put("applicant_district", getApplicantDistrict);
        rp.put("applicant_ps", getApplicantPs);
        rp.put("employee_name", getEmployeeName);
        rp.put("employee_relation_type", getEmployeeRelationType);
        rp.put("employee_relation_name", getEmployeeRelationName);
        rp.put("employee_gender", getEmployeeGender);
        rp.put("employee_religion", getEmployeeReligion);
        rp.put("employee_mobile_no", getEmployeeMobile);
        rp.put("employee_dob", getEmployeeDob);
        rp.put("employee_age", getEmployeeAge);
        rp.put("employee_email", getEmployeeEmail);
        rp.put("employee_aadhaar", getEmployeeAadhaar);
        rp.put("employee_present_house_no", getPresentHouseNo);
        rp.put("employee_present_street_no", getPresentStreetNo);
        rp.put("employee_present_area", getPresentArea);
        rp.put("employee_present_city", getPresentCity);
        rp.put("employee_present_country", getPresentCountry);
        rp.put("employee_present_state", getPresentState);
        rp.put("employee_present_district", getPresentDistrict);
        rp.put("employee_present_ps", getPresentPs);
        rp.put("employee_present_pincode", getPresentPincode);
        rp.put("employee_permanent_house_no", getPermanentHouseNo);
        rp.put("employee_permanent_street_no", getPermanentStreetNo);
        rp.put("employee_permanent_area", getPermanentArea);
        rp.put("employee_permanent_city", getPermanentCity);
        rp.put("employee_permanent_country", getPermanentCountry);
        rp.put("employee_permanent_state", getPermanentState);
        rp.put("employee_permanent_district", getPermanentDistrict);
        rp.put("employee_permanent_ps", getPermanentPs);
        rp.put("employee_permanent_pincode", getPermanentPincode);
        // Only the attachment file names go with the form; the files themselves are uploaded after
        // a successful reply.
        rp.put("filename_photo", photo.filename);
        rp.put("filename_residence", residence_proof.filename);
        rp.put("filename_id", id_proof.filename);
        // The handler was created on the UI thread, so the library delivers onSuccess and
        // onFailure there, and the dialogs and toasts can be shown directly.
        new AsyncHttpClient().get(Api_Links.saveEmployeeFormURL, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                try {
                    // A reply that is not JSON, or has no status or employee_id, throws and ends
                    // up in the catch below.
                    JSONObject ob1 = new JSONObject(response);
                    // Any status other than "Success", ignoring case, counts as a failed save.
                    if (ob1.getString("status").equalsIgnoreCase("Success")) {
                        // Kept in the field because the local row, the confirmation text and Pay
                        // Now all use it.
                        employee_id = ob1.getString("employee_id");
                        Upload_pdf_files.uploadEmployeeFiles(context);
                        // Element i goes to column i+1 of the local table.
                        try {
                            // The array holds 50 values, so employee_id goes to column 1 and
                            // id_proof's file name to column 50; adding a field means changing
                            // both this order and the table.
                            new EmployeeVerificationDBSQLiteHelper(context).addEmployeeVerification(new String[]{employee_id, IMEINumber,
                                    getDepartmentName, getApplicationDate, getDateOfJoin, getEmailID, getRoleOfEmployee, getApplicantName,
                                    getApplicantRelationType, getApplicantRelationName, getApplicantMobile, getApplicantPhone,
                                    getApplicantHouseNo, getApplicantStreetNo, getApplicantCity, getApplicantCountry, getApplicantState,
                                    getApplicantDistrict, getApplicantPs, getEmployeeName, getEmployeeRelationType, getEmployeeRelationName,
                                    getEmployeeGender, getEmployeeReligion, getEmployeeMobile, getEmployeeDob, getEmployeeAge,
                                    getEmployeeEmail, getEmployeeAadhaar, getPresentHouseNo, getPresentStreetNo, getPresentArea,
                                    getPresentCity, getPresentCountry, getPresentState, getPresentDistrict, getPresentPs, getPresentPincode,
                                    getPermanentHouseNo, getPermanentStreetNo, getPermanentArea, getPermanentCity, getPermanentCountry,
                                    getPermanentState, getPermanentDistrict, getPermanentPs, getPermanentPincode, photo.filename, residence_proof.filename, id_proof.filename});
                        } catch (SQLException e) {
                            // The form is saved on the server; only the copy on this device failed.
                            e.printStackTrace();
                            // An application-context toast does not depend on this activity's
                            // window.
                            Toast.makeText(context.getApplicationContext(), "Employee Verification Form could not be stored on this device.", Toast.LENGTH_LONG).show();
                        }
                        View newView = getLayoutInflater().inflate(R.layout.file_download_layout, null);
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        // The dialog cannot be dismissed by back or an outside tap; both of its
                        // buttons finish the form.
                        adb.setCancelable(false);
                        adb.setTitle("Police Report Confirmation!");
                        adb.setView(newView);
                        // The shown ID is employee_id, a slash and the year of c; for example,
                        // employee_id "57" shows as "57/" followed by that year.
                        adb.setMessage(getApplicantName + " S/D/W " + getApplicantRelationName + "," + System.getProperty("line.separator")
                                + "Your Employee Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator")
                                + "registered with ID No: " + employee_id + "/" + c.get(Calendar.YEAR) + System.getProperty("line.separator")
                                + "Dated:" + currentDate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")
                                + "Employee Verification Report can also be downloaded by using Employee Verification List button on Main Page.");
                        adb.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                finish();
                            }
                        });
                        // Pay Now hands the employer's district and station (PSOC form) to the
                        // checkout, as the list's Pay Now does.
                        adb.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                // The checkout receives user_mobile, the registered number read
                                // from preferences, and not the possibly edited applicant mobile.
                                Intent in = new Intent(EmployeeVerification.this, EmployeeVerificationCheckoutActivity.class);
                                in.putExtra("mobile", user_mobile);
                                in.putExtra("employee_id", employee_id);
                                in.putExtra("district", getApplicantDistrict);
                                in.putExtra("pstation", getApplicantPs);
                                in.putExtra("applicant_name", getApplicantName);
                                in.putExtra("applicant_relation_name", getApplicantRelationName);
                                startActivity(in);
                                // Finishing after starting checkout means back from checkout does
                                // not return to a form that was already sent.
                                finish();
                            }
                        });
                        adb.create().show();
                    } else {
                        // A reply without success shows a dialog whose only button closes the
                        // form, so what was entered is not kept on the screen.
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setCancelable(false);
                        adb.setTitle("Employee Verification Form is Not Successfully Saved!!");
                        adb.setMessage("Please Try Again or Use Citizen Web Portal to Submit Employee Verification Form!!");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                finish();
                            }
                        });
                        adb.create().show();
                    }
                } catch (Exception e) {
                    // Any exception while handling a reply only shows a toast; the form stays open
                    // and can be sent again.
                    e.printStackTrace();
                    Toast.makeText(context.getApplicationContext(), "Employee Verification Form is Not Successfully Saved!! Please Try Again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (progDialog != null) {
                    progDialog.dismiss();
                }
                // Only 404 and 500 get their own messages; every other failure code gets the
                // general message about connectivity or the server.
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

    /**
     * Binds the views, wires attachments and pickers and fills fixed values. It relies on
     * currentDate being set already and runs before the offline check.
     */
    void initializingFields() {
        department_name = findViewById(R.id.dept_org_name);
        application_date = findViewById(R.id.application_date);
        date_of_join = findViewById(R.id.date_of_join);
        role_of_employee = findViewById(R.id.role_of_employee);
        email_id = findViewById(R.id.email_id);
        applicant_name = findViewById(R.id.applicant_name);
        applicant_relation_type = findViewById(R.id.Spinner_applicant_rel_type);
        applicant_relation_name = findViewById(R.id.applicant_relation_name);
        applicant_mobile = findViewById(R.id.applicant_mobile_no);
        applicant_phone = findViewById(R.id.applicant_phone_no);
        applicant_house_no = findViewById(R.id.applicant_house_no);
        applicant_street_no = findViewById(R.id.applicant_street_no);
        applicant_city = findViewById(R.id.applicant_city);
        applicant_country = findViewById(R.id.Spinner_applicant_country);
        applicant_state = findViewById(R.id.Spinner_applicant_state);
        applicant_district = findViewById(R.id.Spinner_applicant_district);
        applicant_ps = findViewById(R.id.Spinner_applicant_pstation);
        employee_name = findViewById(R.id.employee_name);
        employee_relation_type = findViewById(R.id.Spinner_employee_rel);
        employee_relation_name = findViewById(R.id.employee_relation_name);
        employee_gender = findViewById(R.id.Spinner_employee_gender);
        employee_religion = findViewById(R.id.Spinner_employee_religion);
        employee_mobile = findViewById(R.id.employee_mobile);
        employee_dob = findViewById(R.id.employee_dob);
        employee_age = findViewById(R.id.age);
        employee_email = findViewById(R.id.employee_email);
        employee_aadhaar = findViewById(R.id.employee_adhaar);
        present_house_no = findViewById(R.id.employee_present_house_no);
        present_street_no = findViewById(R.id.employee_present_street_no);
        present_area = findViewById(R.id.employee_present_area);
        present_city = findViewById(R.id.employee_present_city);
        present_country = findViewById(R.id.Spinner_employee_present_country);
        present_state = findViewById(R.id.Spinner_employee_present_state);
        present_district = findViewById(R.id.Spinner_employee_present_district);
        present_ps = findViewById(R.id.Spinner_employee_present_pstation);
        present_pincode = findViewById(R.id.employee_present_pincode);
        permanent_house_no = findViewById(R.id.employee_permanent_house_no);
        permanent_street_no = findViewById(R.id.employee_permanent_street_no);
        permanent_area = findViewById(R.id.employee_permanent_area);
        permanent_city = findViewById(R.id.employee_permanent_city);
        permanent_country = findViewById(R.id.Spinner_employee_permanent_country);
        permanent_state = findViewById(R.id.Spinner_employee_permanent_state);
        permanent_district = findViewById(R.id.Spinner_employee_permanent_district);
        permanent_ps = findViewById(R.id.Spinner_employee_permanent_pstation);
        permanent_pincode = findViewById(R.id.employee_permanent_pincode);
        register = findViewById(R.id.registerButton);
        // Set before the three attach calls that follow it.
        folderName = "EmployeeVerification";
        photo = attach(R.id.employee_photo, R.id.img_attachment_employee_photo, "photo");
        residence_proof = attach(R.id.employee_residence_proof, R.id.img_attachment_employee_residence, "residence");
        id_proof = attach(R.id.employee_id_proof, R.id.img_attachment_employee_id_proof, "id");
        // knowPs is given each address's district and station spinners and the label used in its
        // messages.
        knowPs(R.id.employee_present_knowps, present_district, present_ps, "Present");
        knowPs(R.id.employee_permanent_knowps, permanent_district, permanent_ps, "Permanent");
        // Both values come from the shared preferences singleton: the IMEI for the request and the
        // row, the registered mobile for the form and checkout.
        IMEINumber = AppLockerPreference.getInstance(this).getM_imei();
        user_mobile = AppLockerPreference.getInstance(this).getM_reg();
        // The employer's mobile starts with the registered number and stays editable.
        applicant_mobile.setText(user_mobile);
        // The application date is always today's date from c and is never chosen by the user.
        application_date.setText(currentDate);

        // The register checks depend on these lists: an empty first entry for relation types, a
        // "Select Gender" entry for gender and a placeholder at position 0 for religion.
        applicant_relation_type.setAdapter(arrayAdapter(R.array.rel_array));
        employee_relation_type.setAdapter(arrayAdapter(R.array.rel_array));
        employee_gender.setAdapter(arrayAdapter(R.array.gender));
        employee_religion.setAdapter(arrayAdapter(R.array.tenant_religion));
        applicant_country.setAdapter(arrayAdapter(R.array.country));
        present_country.setAdapter(arrayAdapter(R.array.country));
        permanent_country.setAdapter(arrayAdapter(R.array.country));
        // Both date fields open a picker dialog fragment on tap instead of taking typed text.
        date_of_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateOfJoin().show(getSupportFragmentManager(), "Datepicker");
            }
        });
        employee_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateOfBirth().show(getSupportFragmentManager(), "Datepicker");
            }
        });
    }

    /**
     * Date of joining, at the latest today.
     */
    public static class SelectDateOfJoin extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on today, and the max date set below stops a joining date
            // later than now.
            Calendar today = Calendar.getInstance();
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this,
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months count from 0, as GregorianCalendar's do, so they are passed on
            // unchanged.
            date_of_join.setText(dformat.format(new GregorianCalendar(year, month, day).getTime()));
        }
    }

    /**
     * The employee's date of birth; it fills the age and is accepted only for an age of 18 or
     * more.
     */
    public static class SelectDateOfBirth extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens at the shared calendar, which starts at the class load time and then follows
            // the last pick.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // All the work, including the age check, is done in populateSetDate.
            populateSetDate(year, month, day);
        }

        /**
         * Completed years between the date and today: the year difference, less one when this
         * year's birthday is still to come.
         */
        public void populateSetDate(int year, int month, int day) {
            // Age in whole years: if today is month 5, day 10 and the birth date is month 5, day
            // 11 of the year 18 years back, the difference 18 drops to 17 and the date is
            // rejected; with day 10 the age stays 18 and the date is accepted.
            GregorianCalendar today = new GregorianCalendar();
            GregorianCalendar selectedDate = new GregorianCalendar(year, month, day);
            int age = today.get(Calendar.YEAR) - year;
            if (today.get(Calendar.MONTH) < month || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // The calendar moves even when the age is rejected, so the picker reopens at the
            // rejected date.
            calendar.setTime(selectedDate.getTime());
            if (age < 18) {
                // The alert uses the static context, which is the activity most recently created.
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setCancelable(false);
                adb.setMessage("Minimum Age should be 18!!");
                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.create().show();
            } else {
                // Birth date and age are written only when the age is 18 or more; a rejected pick
                // leaves the earlier values, or empty fields.
                employee_dob.setText(dformat.format(selectedDate.getTime()));
                employee_age.setText(String.valueOf(age));
            }
        }
    }
}
