/*
 * Runs a missing-passport report form: the user enters applicant, address, passport, loss and visa
 * details, attaches a photo and an ID image, and submits everything as query parameters of one GET
 * request through AsyncHttpClient. State, district and police-station spinners are filled in
 * cascade by AsyncTasks whose doInBackground calls a doSomeWork method to fill a shared buffer and
 * whose onPostExecute rebuilds the adapter, with static str_chk carrying the outcome between the
 * two threads. The six static date-picker fragments share the static calendar and write into
 * static TextViews that initializingFields binds, so onCreate must call it before onClickEvents.
 * The register handler validates, copies widget values into the get fields, and only then calls
 * save_missing_passport_form.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class MissingPassport extends ActivityBase {

    /**
     * Staging copies of the form values. The register handler fills nearly all of them just before
     * save_missing_passport_form reads them, so they hold the values of the last submission, not
     * live ones. getComplainantEmailID is the exception: only the email TextWatcher writes it, and
     * only when the text passes validation. The same-as-present listener also writes the
     * getPresent fields, to test whether the present address is complete before copying it.
     */
    String getApplicantName, getFatherName, getMotherName, getAlias, getGender, getDob, getAge, getPresentHouseNo, getPresentStreetNo, getPresentArea, getPresentCity,
            getPresentCountry, getPresentState, getPresentDistrict, getPresentPs, getPresentPincode, getPermanentHouseNo, getPermanentStreetNo, getPermanentArea,
            getPermanentCity, getPermanentCountry, getPermanentState, getPermanentDistrict, getPermanentPs, getPermanentPincode, getComplainantEmailID,
            getComplainantNationality, getComplainantMobileNo, getComplainantLandline, getComplainantAadhaar,
            getPassportIssuingCountry,getPassportNo, getDateOfIssue, getPlaceOfIssue, getDistrictOfMissingPassport, getOccPs, getPlaceOfLost,
            getDateOfExpiry, getDateOfLost, getReasonOfLost, getAnyOtherInfo, getWhetherRejectedByEmbassy, getSubmittedToTravelAgent,
            getReasonPassportHolderNotPresent, getDescription, getValidVisa, getPhotoIDType, getVisaCountry, getTypeOfVisa,
             getDateOfVisa, getDateOfVisaValidUpto;
    /**
     * register is wired in onCreate; the three knowps buttons are wired in onClickEvents, and each
     * opens a police-station search dialog that selects a station in its own spinner: present_ps,
     * permanent_ps or occ_ps.
     */
    Button register,occ_ps_knowps,present_knowps,permanent_knowps;
    EditText any_other_info;

    /**
     * Static so that the static date-picker fragments, which hold no activity reference, can write
     * their results here. initializingFields points them at the views of the current activity on
     * each onCreate. The expiry and valid-until pickers also read date_of_issue and date_of_visa
     * from here to set their minimum dates.
     */
    static TextView applicant_dob,applicant_age,date_of_issue,date_of_expiry,date_of_lost,date_of_visa,date_of_visa_valid_upto;
    /**
     * Request codes for startActivityForResult. onActivityResult tells the four image sources
     * apart only by these values, so they must stay distinct: camera and gallery results for the
     * photo use 1 and 2, those for the ID image use 6 and 5.
     */
    public static final int CAMERA_PIC_REQUEST_FOR_PHOTO = 1;
    public static final int RESULT_LOAD_IMAGE_FOR_PHOTO = 2;
    public static final int CAMERA_PIC_REQUEST_FOR_ID = 6;
    public static final int RESULT_LOAD_IMAGE_FOR_ID = 5;
    /**
     * Names of the saved attachment files, sent as parameters. An empty string means nothing is
     * attached yet: the register handler refuses to submit while either is empty, and
     * onActivityResult sets them only after the JPEG has been written and closed.
     */
    String filename_photo="",filename_id="";
    /**
     * Set to 1 when the user picks Yes for same-as-present. While it is 1, the permanent district
     * and police-station loaders select the same positions the present spinners hold; the
     * police-station loader then resets it to 0, which ends that copy chain.
     */
    int same_as_present_flag = 0;
    ImageView photo,id_proof;
    /**
     * user_mobile comes from preferences and pre-fills the mobile field; passport_id is the ID
     * returned by a successful submission, later sent as module_id in the payment request and as
     * an extra to the checkout screen.
     */
    String user_mobile,passport_id;
    /**
     * Read from preferences in initializingFields and placed in the name of every saved image
     * file.
     */
    String IMEINumber;
    /**
     * Submission date in yyyy-MM-dd, shown on the Dated line of the confirmation dialog.
     */
    String currentDate;

    EditText applicant_name,applicant_father_name,applicant_mother_name,applicant_alias,present_house_no,present_street_no,
            present_area,present_city,present_pincode,permanent_house_no,permanent_street_no,permanent_area,permanent_city,permanent_pincode,
            complainant_email,complainant_landline,complainant_mobile,passport_issuing_country,passport_no,place_of_issue,place_of_lost,
            reason_of_lost,submitted_to_travel_agent,reason_passport_holder_not_present,description,visa_country,type_of_visa;

    TextView photo_txt,id_proof_txt;

    private static String server_ip;

    Spinner applicant_gender,permanent_address_same_as_present_address,present_country,present_state,
            present_district,present_ps,permanent_country,permanent_state,permanent_district,
            permanent_ps,complainant_nationality,district_of_missing_passport,occ_ps,
            Spinner_rejected_by_embassy,Spinner_valid_visa,Spinner_photoid;
    /**
     * Shared yyyy-MM-dd format for every date the form shows and sends, and the pattern the expiry
     * and valid-until pickers parse back, so writer and readers must keep the same pattern. A
     * picker result with year Y, zero-based month 0 and day 5 is written as Y-01-05.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date every picker opens on. Each populateSetDate that gets past its checks stores its chosen
     * date here, so opening any picker shows the last date chosen in any of them.
     * SelectDateOfBirth stores the date even when it then rejects the age as under 18.
     */
    static Calendar calendar = Calendar.getInstance();
    LinearLayout visa_details_block;
    /**
     * Created once when the class loads. SelectDateOfLost sets its month and day to January 1 but
     * keeps its year and time of day, so the date-of-lost picker runs from the first day of the
     * year this class was loaded in up to today.
     */
    static Calendar dateOfLostCalendar=Calendar.getInstance();
    /**
     * Refreshed each time the form is submitted. currentDate and the year shown after the
     * registration ID both come from it.
     */
    private static Calendar c = Calendar.getInstance();

    /**
     * adapter_for_applicant_state backs present_state and holds the placeholder plus only the
     * entries named PUNJAB; arrayAdapter_state backs permanent_state and holds every state. Both
     * are built in onCreate once the state list loads, and the same-as-present listener finds
     * PUNJAB in arrayAdapter_state by name.
     */
    ArrayAdapter<String> adapter_for_applicant_state, arrayAdapter_state;

    /**
     * Set to this activity at the start of onCreate. The static date-picker fragments use it to
     * build their alerts, and the AsyncTasks use it for progress dialogs and adapters.
     */
    private static Context context;
    /**
     * Subfolder of the public Pictures directory where onActivityResult writes the compressed
     * photo and ID images.
     */
    private static String folderName = "/MissingPassport/";

    /**
     * Date-of-birth picker with no range limit on the dialog, so all filtering happens after the
     * pick. onDateSet hands the choice to populateSetDate, which computes the age in whole years,
     * drops future dates, warns below 18, and otherwise fills applicant_dob and applicant_age
     * together.
     */
    public static class SelectDateOfBirth extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        /**
         * Age is the difference in years, minus one when this year's birthday is still ahead.
         * Example: today is day 10 of month index 5 and the pick is 20 years back on day 11 of
         * month 5; the months match and 10 is less than 11, so 20 becomes 19.
         */
        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar dob = new GregorianCalendar();
                // set changes only year, month and day; the time of day stays the current one,
                // which the day-level comparisons and the date-only format both ignore.
                dob.set(year, month, day);

                int age = y - dob.get(GregorianCalendar.YEAR);
                // anniversary not yet reached this year
                if (m < dob.get(GregorianCalendar.MONTH)
                        || (m == dob.get(GregorianCalendar.MONTH)) && d < dob.get(GregorianCalendar.DATE)) {
                    age--;
                }

                // Any date after today lands here: the exception jumps to the empty catch, so
                // neither text view nor calendar changes and no message is shown.
                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }

                // calendar moves before the age test, so an under-18 pick still becomes the
                // starting date of the next picker opened.
                calendar.setTime(dob.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(dob.getTime());


                // Below 18 the alert is shown and both text views keep what they held, so an
                // earlier accepted date of birth and age stay in place. The alert is built on the
                // static context, the activity from the latest onCreate.
                if (age < 18) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage("Minimum Age should be 18!!");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Show selected date
                    applicant_dob.setText(Selected_date);
                    // Show Age
                    applicant_age.setText(String.valueOf(age));


                }


            } catch (Exception e) {

            }
        }
    }

    /**
     * Date-of-issue picker capped at today. Its populateSetDate reuses the whole-year difference
     * of the birth picker only as a future-date test: the result is negative exactly for picks
     * after today, and the throw then leaves date_of_issue unchanged through the empty catch.
     */
    public static class SelectDateOfIssue extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog =new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            // setMaxDate takes the current instant, so today is the last selectable day.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar dob = new GregorianCalendar();
                dob.set(year, month, day);

                int age = y - dob.get(GregorianCalendar.YEAR);
                // anniversary not yet reached this year
                if (m < dob.get(GregorianCalendar.MONTH)
                        || (m == dob.get(GregorianCalendar.MONTH)) && d < dob.get(GregorianCalendar.DATE)) {
                    age--;
                }

                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }

                // Storing the issue date here makes the expiry picker, usually opened next, start
                // on the issue date.
                calendar.setTime(dob.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(dob.getTime());


                // Show selected date
                date_of_issue.setText(Selected_date);


            } catch (Exception e) {

            }
        }
    }

    /**
     * Date-of-expiry picker limited to ten years from the date of issue. It parses date_of_issue
     * back with yyyy-MM-dd, relying on the click handler in initializingFields, which opens it
     * only when that text is not empty. Its populateSetDate has no age or future check: any date
     * inside the dialog's range is written to date_of_expiry and stored in calendar.
     */
    public static class SelectDateOfExpiry extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            // Text written by the issue picker through dformat, so it is in the same yyyy-MM-dd
            // pattern this parser uses.
            String dateOfIssue=date_of_issue.getText().toString().trim();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dateOfIssue_mindate = null;
            try {
                dateOfIssue_mindate = sdf.parse(dateOfIssue);


                System.out.println(dateOfIssue_mindate);

            } catch (ParseException e) {

                e.printStackTrace();
            }



            // The expiry range starts on the issue date itself, so expiry equal to issue is
            // accepted.
            dialog.getDatePicker().setMinDate(dateOfIssue_mindate.getTime());

            // Ten calendar years are added to the issue date for the upper bound: an issue on day
            // 5 of month index 2 of year Y allows an expiry up to day 5 of month 2 of year Y plus
            // 10. Calendar.add moves 29 February to 28 February when the target year has no leap
            // day.
            Calendar dateOfIssue_maxdate = Calendar.getInstance();
            dateOfIssue_maxdate.setTime(dateOfIssue_mindate);
            dateOfIssue_maxdate.add(Calendar.YEAR,10);

            dialog.getDatePicker().setMaxDate(dateOfIssue_maxdate.getTimeInMillis());

            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar doEx = new GregorianCalendar();
                // Unlike the birth and issue pickers, no age or future check runs here; the
                // dialog's minimum and maximum are the only limits on the date.
                doEx.set(year, month, day);

                calendar.setTime(doEx.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(doEx.getTime());


                // Show selected date
                date_of_expiry.setText(Selected_date);


            } catch (Exception e) {

            }
        }
    }

    /**
     * Date-of-lost picker limited from January 1 of dateOfLostCalendar's year through today. Its
     * populateSetDate repeats the whole-year test only to reject dates after today, which the
     * dialog's maximum already blocks.
     */
    public static class SelectDateOfLost extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dateofLostdialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            // Setting the same month and day on the static calendar again changes nothing, so
            // every reopening of the picker gives the same minimum.
            dateOfLostCalendar.set(Calendar.MONTH, Calendar.JANUARY);
            dateOfLostCalendar.set(Calendar.DATE, 1);
            dateofLostdialog.getDatePicker().setMinDate(dateOfLostCalendar.getTimeInMillis());

            dateofLostdialog.getDatePicker().setMaxDate(new Date().getTime());

            return dateofLostdialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar dol = new GregorianCalendar();
                dol.set(year, month, day);

                int age = y - dol.get(GregorianCalendar.YEAR);
                // anniversary not yet reached this year
                if (m < dol.get(GregorianCalendar.MONTH)
                        || (m == dol.get(GregorianCalendar.MONTH)) && d < dol.get(GregorianCalendar.DATE)) {
                    age--;
                }

                // Negative only for a pick after today; the throw skips to the empty catch and
                // date_of_lost stays as it was.
                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }

                calendar.setTime(dol.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(dol.getTime());


                // Show selected date
                date_of_lost.setText(Selected_date);


            } catch (Exception e) {

            }
        }
    }

    /**
     * Date-of-visa picker with no range limits. Its click handler clears date_of_visa_valid_upto
     * when it opens this, because the valid-until picker takes its minimum from the date chosen
     * here.
     */
    public static class SelectDateOfVisa extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar dov = new GregorianCalendar();
                dov.set(year, month, day);

                // No range or future check: any date picked is written to date_of_visa and stored
                // in calendar.
                calendar.setTime(dov.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(dov.getTime());


                // Show selected date
                date_of_visa.setText(Selected_date);


            } catch (Exception e) {

            }
        }
    }

    /**
     * Picker for the date the visa is valid up to. Its minimum is date_of_visa parsed back with
     * yyyy-MM-dd, and its click handler opens it only when date_of_visa has text; it sets no
     * maximum.
     */
    public static class SelectDateOfVisaValidUpto extends DialogFragment implements OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
            String dateOfVisa=date_of_visa.getText().toString().trim();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dateOfVisa_mindate = null;
            try {
                dateOfVisa_mindate = sdf.parse(dateOfVisa);


                System.out.println(dateOfVisa_mindate);

            } catch (ParseException e) {

                e.printStackTrace();
            }

            // The minimum includes the visa date itself, so valid-until may equal the date of
            // visa.
            dialog.getDatePicker().setMinDate(dateOfVisa_mindate.getTime());

            return dialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {
                GregorianCalendar today = new GregorianCalendar();
                final int d = today.get(GregorianCalendar.DATE); // current day
                final int m = today.get(GregorianCalendar.MONTH); // current month
                final int y = today.get(GregorianCalendar.YEAR);

                // converts selected date to gregorian calendar
                GregorianCalendar doV = new GregorianCalendar();
                doV.set(year, month, day);

                // Stored in calendar like the other pickers, so the next picker opened starts on
                // this date.
                calendar.setTime(doV.getTime()); // sets calendar time/date
                String Selected_date = dformat.format(doV.getTime());


                // Show selected date
                date_of_visa_valid_upto.setText(Selected_date);


            } catch (Exception e) {

            }
        }


    }


    /**
     * Views of the police-station search dialog. Each knowps click inflates a fresh dialog layout
     * and rebinds list_area, head, btn_search, btn_cancel and edit_area to it, so these fields
     * always refer to the most recently opened dialog.
     */
    ListView list_area;

    LinearLayout head;

    /**
     * Search text of the latest police-station search, copied from edit_area on the UI thread
     * before the background query starts, so doInBackground reads a plain String and not the view.
     */
    String str_area = "";
    Button btn_search, btn_cancel;
    EditText edit_area;

    /**
     * States from doSomeWork_state, in server order. liststate puts a placeholder at index 0 and
     * then these states, so spinner position p on permanent_state maps to statearray index p minus
     * 1. The list is only appended to, and onCreate fills it once.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    /**
     * Districts loaded once in onCreate with state code 25; they become the choices of the
     * district_of_missing_passport spinner.
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    /**
     * liststate backs permanent_state with every state; liststate_for_applicant backs
     * present_state with only the PUNJAB entries. Both start with the literal Select State, the
     * text both state listeners test for.
     */
    List<String> liststate = new ArrayList<String>();
    List<String> liststate_for_applicant = new ArrayList<String>();
    /**
     * Result buffer of doSomeWork_district, shared by the present and permanent district loads.
     * Each load clears it first, so it holds the districts of the latest request, and each
     * onPostExecute copies it into its own list.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();

    /**
     * listdistrict backs present_district, listdistrict_permanent backs permanent_district and
     * listdistrict_missing_passport backs district_of_missing_passport. Each is cleared and
     * refilled with its placeholder first after a load, and a new adapter then wraps it.
     */
    List<String> listdistrict = new ArrayList<String>();
    ArrayAdapter<String> adapter_district_present, adapter_district_missing_passport;
    List<String> listdistrict_permanent = new ArrayList<String>();
    List<String> listdistrict_missing_passport = new ArrayList<String>();

    /**
     * Display lists of the present and permanent police-station spinners: the R.string.pstation
     * placeholder, then station names with PSOC shown as PS.
     */
    List<String> listpstation = new ArrayList<String>();
    List<String> listpstation_permanent = new ArrayList<String>();
    /**
     * Result buffer of doSomeWork1, shared by all three police-station loads; the onPostExecute of
     * whichever load finished copies it into its own spinner list.
     */
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();

    /**
     * Results of doSomeWork_area. Each entry carries a station name and an area, and every search
     * dialog shows this list through an Area_Array_Adapter.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();

    ArrayAdapter<String> dataAdapter_applicant_ps;
    /**
     * Adapters behind the present, occ_ps and permanent police-station spinners. The search
     * dialogs look up a chosen station's position in them, so each exists only after its spinner
     * has been loaded from a district.
     */
    ArrayAdapter<String> dataAdapter_ps_present;
    ArrayAdapter<String> dataAdapter_occ_ps;
    ArrayAdapter<String> dataAdapter_ps_permanent;

    /**
     * One progress-dialog reference shared by every task and request. Each onPreExecute and
     * save_missing_passport_form replace it with a new dialog, so a dismiss acts on the one
     * created most recently.
     */
    ProgressDialog progDialog;

    /**
     * Outcome flag shared between background loaders and UI callbacks. doSomeWork_state,
     * doSomeWork_district, doSomeWork1 and doSomeWork_area set it to Success once a reply parses,
     * and each onPostExecute reads it before rebuilding a list; the submit callbacks write success
     * or UnSuccess.
     */
    static String str_chk = "";
    static int progressBarStatus = 0;
    static String str_chk_district = "";
    /**
     * District name for the next police-station load or area search, set on the UI thread just
     * before each AsyncTask starts and read in its doInBackground.
     */
    static String str_district = "";

    /**
     * module_price and sch_code come from the last entry of the price reply and feed
     * saveMissingPassportPayment; the two status strings record No Data, Error, Success or Failure
     * from those two requests.
     */
    String module_price;
    String fetching_price_status="";
    String saveMissingPassportPaymentStatus="";
    String sch_code="";


    /**
     * Camera permission is requested from the attachment dialogs when
     * PermissionUtils.checkCameraPermission fails; the user's answer arrives here and goes to
     * PermissionUtils.handleCameraPermissionResult together with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleCameraPermissionResult(this, requestCode, grantResults);
    }


    /**
     * Builds the form, checks for an active network, then loads the states and the
     * missing-passport districts in the background and attaches the remaining listeners. Without a
     * network only the alert appears: no lists load, and only the date-field listeners from
     * initializingFields are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_passport);

        // Must come first: initializingFields builds the photo type adapter from context, and
        // every dialog, adapter and task below uses it.
        context = this;

        // Locking portrait stops rotation from changing the configuration, so the activity is not
        // recreated mid-form and onCreate does not rebuild the form and restart its loads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.missing_passport));

        // permitAll turns off every StrictMode thread check for the main thread, so disk or
        // network work done there is neither reported nor stopped by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Taken from c; save_missing_passport_form refreshes both before submitting.
        currentDate = dformat.format(c.getTime());

        // Runs before the listeners below because it binds every view field that onClickEvents,
        // the email watcher and the register handler use.
        initializingFields();

        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means no connection. Ok calls onBackPressed and leaves the form;
        // this branch attaches none of the listeners that follow.
        if (networkInfo == null) {
            // Intializing the builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog,
                                            int id) {
                            onBackPressed();
                        }
                    });
            AlertDialog alert = builder.create(); // Creating the alert box
            alert.show(); // show the alert dialog box
        } else {

            // Async Task for getting state list
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        // Both loads run on the AsyncTask thread: all states into statearray, then
                        // the districts for the fixed code 25 into lost_districtarray. The spinner
                        // lists are built only afterwards, in onPostExecute on the main thread.
                        progressBarStatus = doSomeWork_state();
                        doSomeWork_lostdistrict("25");
                        // Holds the background thread another 500 ms after both replies, so the
                        // progress dialog stays up at least that long; every later load uses the
                        // same pause.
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
                        // Do something with the result
                        if (str_chk.equalsIgnoreCase("Success")) {
                            // Reached only when the state load set str_chk to Success. The
                            // district load reports through str_chk_district instead, so a failed
                            // district load still produces a district list holding just its
                            // placeholder.
                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");
                            // Every state goes into liststate; only entries named exactly PUNJAB
                            // also go into liststate_for_applicant. With a reply of three states
                            // including PUNJAB, present_state offers two items and permanent_state
                            // four.
                            for (int i = 0; i < statearray.size(); i++) {
                                liststate.add(statearray.get(i).getStr_state());
                                if (statearray.get(i).getStr_state().equals("PUNJAB")) {
                                    liststate_for_applicant.add(statearray.get(i).getStr_state());
                                }
                            }

                            adapter_for_applicant_state = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item,
                                    liststate_for_applicant);
                            adapter_for_applicant_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            arrayAdapter_state = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item,
                                    liststate);
                            arrayAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // Setting these adapters selects position 0, the placeholder, so the
                            // state listeners take their placeholder branch and give each district
                            // spinner an empty list until a state is chosen.
                            present_state.setAdapter(adapter_for_applicant_state);
                            permanent_state.setAdapter(arrayAdapter_state);

                            // For Missing Passport
                            listdistrict_missing_passport.clear();
                            // The placeholder added first is R.string.district_missing_passport,
                            // the same text the district listener, the occ_ps search button and
                            // the register check compare with.
                            listdistrict_missing_passport.add(getResources().getString(R.string.district_missing_passport));
                            for (int i = 0; i < lost_districtarray.size(); i++) {
                                listdistrict_missing_passport.add(lost_districtarray.get(i).getStr_district());

                            }

                            adapter_district_missing_passport = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item,
                                    listdistrict_missing_passport);

							Log.d("Districts:",listdistrict_missing_passport.toString());

                            adapter_district_missing_passport.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            district_of_missing_passport.setAdapter(adapter_district_missing_passport);



                        }
                    }

                }
            }.execute((Void[]) null);

            // An exception while attaching listeners is printed and skips the ones after it inside
            // onClickEvents, while onCreate still goes on to wire the email watcher and the
            // register button.
            try {
                onClickEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Realtime Validation for EmailID
            complainant_email.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    // Runs after each edit. Non-empty invalid text gets an error mark; valid text
                    // clears it and becomes getComplainantEmailID. Emptying the field changes
                    // neither, so an earlier error or stored address stays until new text is
                    // typed; the register handler tests for an empty field early and for a
                    // leftover error last.
                    boolean isEmailChecked = Validation.email_Validation(complainant_email.getText().toString());
                    if (complainant_email.getText().length() != 0) {
                        if (!isEmailChecked) {
                            complainant_email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (isEmailChecked) {
                            complainant_email.setError(null);
                            getComplainantEmailID=complainant_email.getText().toString().trim();

                        }
                    }


                }
            });

            try {
                // Yes copies the present address into the permanent fields, but only when house
                // number, city, state, district and police station are filled and not
                // placeholders. Selecting PUNJAB on permanent_state then fires the permanent state
                // listener, which loads districts and, with same_as_present_flag at 1, selects the
                // present district's position; that in turn loads stations and selects the present
                // station's position.
                permanent_address_same_as_present_address.setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (parent.getSelectedItem().toString().equalsIgnoreCase("Yes")) {

                            // Set first so the permanent loaders started further down see it when
                            // their onPostExecute runs.
                            same_as_present_flag = 1;

                            getPresentHouseNo=present_house_no.getText().toString().trim();
                            getPresentStreetNo=present_street_no.getText().toString().trim();
                            getPresentArea =present_area.getText().toString().trim();
                            getPresentCity=present_city.getText().toString().trim();
                            getPresentCountry =present_country.getSelectedItem().toString();
                            if (present_state.getSelectedItem()!=null) {
                                getPresentState = present_state.getSelectedItem().toString();
                            }
                            if (present_district.getSelectedItem()!=null) {
                                getPresentDistrict = present_district.getSelectedItem().toString();
                            }
                            if (present_ps.getSelectedItem()!=null) {
                                getPresentPs = present_ps.getSelectedItem().toString();
                            }



                            getPresentPincode=present_pincode.getText().toString().trim();

                            // Checking for null fields
                            if (!getPresentHouseNo.isEmpty() &&  !getPresentCity.isEmpty()
                                    && !getPresentState.isEmpty() && !getPresentState.equalsIgnoreCase(getResources().getString(R.string.selectstate)) && !getPresentDistrict.isEmpty() && !getPresentDistrict.equalsIgnoreCase(getResources().getString(R.string.District))
                                    && !getPresentPs.isEmpty() && !getPresentPs.equalsIgnoreCase(getResources().getString(R.string.pstation)) ) {
                                // Only house number and city are required for the copy; street
                                // number, area and pincode are copied as they are, even when
                                // empty.
                                permanent_house_no.setText(getPresentHouseNo);
                                permanent_street_no.setText(getPresentStreetNo);
                                permanent_area.setText(getPresentArea);
                                permanent_city.setText(getPresentCity);
                                permanent_pincode.setText(getPresentPincode);


                                // Re-setting the full adapter and then selecting PUNJAB by name
                                // leaves permanent_state on that state, which starts the permanent
                                // district load through its listener.
                                permanent_state.setAdapter(arrayAdapter_state);
                                permanent_state.setSelection(arrayAdapter_state.getPosition("PUNJAB"));

                                if (progDialog!=null)
                                    progDialog.dismiss();

                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Please Complete Present Address First!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                // Puts the Yes/No spinner back on its first entry after the
                                // warning, so Yes does not stay shown for an address that was not
                                // copied.
                                parent.setSelection(0);

                            }
                        } else if (parent.getSelectedItem().toString().equalsIgnoreCase("No")) {

                            // No clears the copied text fields and gives the permanent district
                            // and police-station spinners an empty list, so both are picked again
                            // after a state is chosen.
                            permanent_house_no.setText("");
                            permanent_street_no.setText("");
                            permanent_area.setText("");
                            permanent_city.setText("");

                            permanent_pincode.setText("");


                            List<String> listEmptyPermanentDistrict = new ArrayList<String>();
                            ArrayAdapter<String> EmptyPermanentAdapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item,
                                    listEmptyPermanentDistrict);
                            EmptyPermanentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                            permanent_state.setAdapter(arrayAdapter_state);
                            // One empty adapter serves both spinners until a state is picked and
                            // the permanent loaders set their own adapters.
                            permanent_district.setAdapter(EmptyPermanentAdapter);
                            permanent_ps.setAdapter(EmptyPermanentAdapter);

                            progDialog.dismiss();

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Submitting Data to Server
                register.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Checks run top to bottom and stop at the first failure, so one tap
                        // reports one problem. Text fields get an error mark and focus; spinners
                        // and date fields get an alert whose Ok moves focus to them. Spinner
                        // checks compare the selected item with that spinner's placeholder text.
                        if (applicant_name.getText().toString().trim().length() == 0) {
                            applicant_name.setError(Html.fromHtml("<font color='red'>Applicant Name is Required</font>"));
                            applicant_name.requestFocus();

                        } else if (applicant_father_name.getText().toString().trim().length() == 0) {
                            applicant_father_name.setError(Html.fromHtml("<font color='red'>Father Name is Required</font>"));
                            applicant_father_name.requestFocus();

                        } else if (applicant_gender.getSelectedItem().equals("Select Gender")) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Gender is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            // setFocusable(true) comes first because requestFocus
                                            // does nothing on a view that is not focusable.
                                            applicant_gender.setFocusable(true);
                                            applicant_gender.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (applicant_dob.getText().toString().trim().length() == 0) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Date of Birth is Required!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            applicant_dob.setFocusable(true);
                                            applicant_dob.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (applicant_age.getText().toString().trim().length() == 0) {
                            applicant_age.setError(Html.fromHtml("<font color='red'>Age is Required</font>"));
                            applicant_age.requestFocus();

                        } else if (present_house_no.getText().toString().trim().length() == 0) {
                            present_house_no.setError(Html.fromHtml("<font color='red'>Present House No is Required</font>"));
                            present_house_no.requestFocus();

                        } else if (present_city.getText().toString().trim().length() == 0) {
                            present_city.setError(Html.fromHtml("<font color='red'>Present City is Required</font>"));
                            present_city.requestFocus();

                        } else if (present_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Present State is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            present_state.setFocusable(true);
                                            present_state.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Present District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            present_district.setFocusable(true);
                                            present_district.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (present_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Present Police Station is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            present_ps.setFocusable(true);
                                            present_ps.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (!present_pincode.getText().toString().trim().isEmpty() && present_pincode.getText().toString().trim().length() < 6) {
                            // Pincode is optional: an empty field passes, and a non-empty trimmed
                            // value needs at least 6 characters, so 1234 fails here while 123456
                            // passes.
                            present_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                            present_pincode.requestFocus();

                        } else if (permanent_house_no.getText().toString().trim().length() == 0) {
                            permanent_house_no.setError(Html.fromHtml("<font color='red'>Permanent House No is Required</font>"));
                            permanent_house_no.requestFocus();

                        } else if (permanent_city.getText().toString().trim().length() == 0) {
                            permanent_city.setError(Html.fromHtml("<font color='red'>Permanent City is Required</font>"));
                            permanent_city.requestFocus();

                        } else if (permanent_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Permanent State is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            permanent_state.setFocusable(true);
                                            permanent_state.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Permanent District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            permanent_district.setFocusable(true);
                                            permanent_district.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (permanent_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Permanent Police Station is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            permanent_ps.setFocusable(true);
                                            permanent_ps.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }  else if (!permanent_pincode.getText().toString().trim().isEmpty() && permanent_pincode.getText().toString().trim().length() < 6) {
                            permanent_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                            permanent_pincode.requestFocus();

                        }  else if (complainant_email.getText().toString().trim().length() == 0) {
                            // Only emptiness is tested here; the format check comes from the
                            // TextWatcher's error mark, which is tested last.
                            complainant_email.setError(Html.fromHtml("<font color='red'>Email ID is Required</font>"));
                            complainant_email.requestFocus();

                        } else if (complainant_nationality.getSelectedItem().equals(getResources().getString(R.string.select_nationality_title))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Nationality is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            complainant_nationality.setFocusable(true);
                                            complainant_nationality.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (complainant_mobile.getText().toString().trim().length() == 0) {
                            complainant_mobile.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                            complainant_mobile.requestFocus();

                        } else if (complainant_mobile.getText().toString().trim().length() < 10) {
                            // Length is the only test: a trimmed mobile number of 10 or more
                            // characters passes, one of 9 fails.
                            complainant_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                            complainant_mobile.requestFocus();

                        } else if (passport_no.getText().toString().trim().length() == 0) {
                            passport_no.setError(Html.fromHtml("<font color='red'>Passport No is Required</font>"));
                            passport_no.requestFocus();

                        } else if (passport_no.getText().toString().trim().length() < 8) {
                            // A passport number needs at least 8 trimmed characters, so one of 7
                            // stops here.
                            passport_no.setError(Html.fromHtml("<font color='red'>Invalid Passport No</font>"));
                            passport_no.requestFocus();

                        } else if (district_of_missing_passport.getSelectedItem().equals(getResources().getString(R.string.district_missing_passport))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("District Of Missing Passport is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            district_of_missing_passport.setFocusable(true);
                                            district_of_missing_passport.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (occ_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Nearest Police Station is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            occ_ps.setFocusable(true);
                                            occ_ps.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (place_of_lost.getText().toString().trim().length() == 0) {
                            place_of_lost.setError(Html.fromHtml("<font color='red'>Place Of Lost is Required</font>"));
                            place_of_lost.requestFocus();

                        } else if (date_of_lost.getText().toString().trim().length() == 0) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Date of Lost is Required!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            date_of_lost.setFocusable(true);
                                            date_of_lost.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (reason_of_lost.getText().toString().trim().length() == 0) {
                            reason_of_lost.setError(Html.fromHtml("<font color='red'>Reason Of Lost is Required</font>"));
                            reason_of_lost.requestFocus();

                        } else if (Spinner_rejected_by_embassy.getSelectedItem().equals(getResources().getString(R.string.whether_rejected_by_embassy_title))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Select Whether Rejected By Any Embassy!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            Spinner_rejected_by_embassy.setFocusable(true);
                                            Spinner_rejected_by_embassy.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (Spinner_valid_visa.getSelectedItem().equals(getResources().getString(R.string.have_valid_visa_title))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Select If You Have Any Valid Visa!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            Spinner_valid_visa.setFocusable(true);
                                            Spinner_valid_visa.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (filename_photo.equalsIgnoreCase("")) {

                            // filename_photo stays empty until onActivityResult has saved a photo,
                            // so this alert blocks submission without a photo attached.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Photo is required!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {


                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (Spinner_photoid.getSelectedItem().equals(getResources().getString(R.string.select_photo_id_proof_title))) {
                            // Building Alert Dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Photo ID is not Selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            Spinner_photoid.setFocusable(true);
                                            Spinner_photoid.requestFocus();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (filename_id.equalsIgnoreCase("")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Photo ID Proof Document is required!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {


                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (complainant_email.getError() != null) {


                            // Tested after every other check, so it catches only non-empty text
                            // that the TextWatcher marked invalid.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Clear Errors!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {


                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {

                            // Values are read only now, after every check passes, so the get
                            // fields match the screen at the moment of submission. The email is
                            // not read here; getComplainantEmailID keeps the value the TextWatcher
                            // stored.
                            getApplicantName = applicant_name.getText().toString().trim();
                            getFatherName = applicant_father_name.getText().toString().trim();
                            getMotherName = applicant_mother_name.getText().toString().trim();
                            getAlias = applicant_alias.getText().toString().trim();
                            getGender = applicant_gender.getSelectedItem().toString();
                            getDob = applicant_dob.getText().toString().trim();
                            getAge = applicant_age.getText().toString().trim();
                            getPresentHouseNo = present_house_no.getText().toString().trim();
                            getPresentStreetNo = present_street_no.getText().toString().trim();
                            getPresentArea = present_area.getText().toString().trim();
                            getPresentCity = present_city.getText().toString().trim();
                            getPresentCountry = present_country.getSelectedItem().toString();
                            getPresentState = present_state.getSelectedItem().toString();
                            getPresentDistrict = present_district.getSelectedItem().toString();
                            // The present PS spinner shows station names with "PSOC" turned into
                            // "PS". This turns each whole-word "PS" back before sending, so "PS"
                            // inside a word stays. Example: a shown "CITY PS" is sent as "CITY PSOC".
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
                            getComplainantNationality = complainant_nationality.getSelectedItem().toString();
                            getComplainantMobileNo = complainant_mobile.getText().toString().trim();
                            getComplainantLandline = complainant_landline.getText().toString().trim();
                            // The form has no Aadhaar input, so this is always sent empty.
                            getComplainantAadhaar = "";
                            getPassportIssuingCountry = passport_issuing_country.getText().toString().trim();
                            getPassportNo = passport_no.getText().toString().trim();
                            getDateOfIssue = date_of_issue.getText().toString().trim();
                            getPlaceOfIssue = place_of_issue.getText().toString().trim();
                            getDistrictOfMissingPassport = district_of_missing_passport.getSelectedItem().toString();
                            getOccPs = occ_ps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                            getPlaceOfLost = place_of_lost.getText().toString().trim();
                            getDateOfExpiry = date_of_expiry.getText().toString().trim();
                            getDateOfLost = date_of_lost.getText().toString().trim();
                            getReasonOfLost = reason_of_lost.getText().toString().trim();
                            getAnyOtherInfo = any_other_info.getText().toString().trim();
                            getWhetherRejectedByEmbassy = Spinner_rejected_by_embassy.getSelectedItem().toString();
                            getSubmittedToTravelAgent = submitted_to_travel_agent.getText().toString().trim();
                            getReasonPassportHolderNotPresent = reason_passport_holder_not_present.getText().toString().trim();
                            getDescription = description.getText().toString().trim();

                            if (Spinner_valid_visa.getSelectedItem().toString().equals(getResources().getString(R.string.have_valid_visa_title))) {
                                getValidVisa = "No";
                            } else

                                getValidVisa = Spinner_valid_visa.getSelectedItem().toString();

                            getPhotoIDType = Spinner_photoid.getSelectedItem().toString();
                            getVisaCountry = visa_country.getText().toString().trim();
                            getTypeOfVisa = type_of_visa.getText().toString().trim();

                            getDateOfVisa = date_of_visa.getText().toString().trim();
                            getDateOfVisaValidUpto = date_of_visa_valid_upto.getText().toString().trim();



                            // save_missing_passport_form reads the get fields set just above, so
                            // it must be called after them.
                            save_missing_passport_form();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Method for Save Missing Passport Form

    void save_missing_passport_form() {

        try {

            // Without this refresh a form opened before midnight and sent after it would show the
            // opening day on the Dated line and could carry the wrong year after the ID.
            c = Calendar.getInstance();
            currentDate = dformat.format(c.getTime());

            // Not cancelable; it stays up until onSuccess, its parse-error catch or onFailure
            // dismisses it.
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            RequestParams params = new RequestParams();

            // Adding Parameters
            params.put("applicantName", getApplicantName);
            // Keys are the parameter names of the save request. Values are the get fields from the
            // register handler, getComplainantEmailID from the watcher, and the two attachment
            // file names.
            params.put("fatherName", getFatherName);
            params.put("motherName", getMotherName);
            params.put("alias", getAlias);
            params.put("gender",getGender);
            params.put("dob",getDob);
            params.put("age",getAge);
            params.put("presentHouseNo",getPresentHouseNo);
            params.put("presentStreetNo",getPresentStreetNo);
            params.put("presentArea",getPresentArea);
            params.put("presentCity",getPresentCity);
            params.put("presentCountry",getPresentCountry);
            params.put("presentState",getPresentState);
            params.put("presentDistrict",getPresentDistrict);
            params.put("presentPs",getPresentPs);
            params.put("presentPincode",getPresentPincode);
            params.put("permanentHouseNo",getPermanentHouseNo);
            params.put("permanentStreetNo",getPermanentStreetNo);
            params.put("permanentArea",getPermanentArea);
            params.put("permanentCity",getPermanentCity);
            params.put("permanentCountry",getPermanentCountry);
            params.put("permanentState",getPermanentState);
            params.put("permanentDistrict",getPermanentDistrict);
            params.put("permanentPs",getPermanentPs);
            params.put("permanentPincode",getPermanentPincode);
            params.put("complainantEmailID",getComplainantEmailID);
            params.put("complainantNationality",getComplainantNationality);
            params.put("complainantMobileNo",getComplainantMobileNo);
            params.put("complainantLandline",getComplainantLandline);
            params.put("complainantAadhaar",getComplainantAadhaar);
            params.put("passportIssuingCountry",getPassportIssuingCountry);
            params.put("passportNo",getPassportNo);
            params.put("dateOfIssue",getDateOfIssue);
            params.put("placeOfIssue",getPlaceOfIssue);
            params.put("districtOfMissingPassport",getDistrictOfMissingPassport);
            params.put("occps",getOccPs);
            params.put("placeOfLost",getPlaceOfLost);
            params.put("dateOfExpiry",getDateOfExpiry);
            params.put("dateOfLost",getDateOfLost);
            params.put("reasonOfLost",getReasonOfLost);
            params.put("anyOtherInfo",getAnyOtherInfo);

            params.put("whetherRejectedByEmbassy",getWhetherRejectedByEmbassy);
            params.put("submittedToTravelAgent",getSubmittedToTravelAgent);
            params.put("reasonPassportHolderNotPresent",getReasonPassportHolderNotPresent);
            params.put("description",getDescription);
            params.put("validVisa",getValidVisa);
            params.put("visa_country",getVisaCountry);
            params.put("type_of_visa",getTypeOfVisa);
            params.put("date_of_visa",getDateOfVisa);
            params.put("date_of_visa_valid_upto",getDateOfVisaValidUpto);
            // Only the saved file names go in this request; the images are handed to
            // Upload_pdf_files after a successful save.
            params.put("filename_photo",filename_photo);
            params.put("photoIDType",getPhotoIDType);
            params.put("filename_id",filename_id);


            AsyncHttpClient client = new AsyncHttpClient();
            // Everything goes as query parameters of a GET. AsyncHttpClient runs it off the main
            // thread and calls the handler back on the thread that created it, here the main
            // thread, so the callbacks can touch views and dialogs.
            client.get(Api_Links.saveMissingPassportFormUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    try {
                        // A reply whose status is Success, in any letter case, must also carry
                        // passport_id; otherwise getString throws and the catch only dismisses the
                        // progress dialog.
                        JSONObject jObj = new JSONObject(response);
                        String str_status = jObj.getString("status");
                        if (str_status.equalsIgnoreCase("Success")) {

                            passport_id = jObj.getString("passport_id");
                            str_chk = "success";


                            // Called with only the context, after passport_id is known and before
                            // the confirmation is shown.
                            Upload_pdf_files.uploadPassportFiles(context);


                            if (progDialog!=null)
                                progDialog.dismiss();


                            // The confirmation shows file_download_layout as its view together
                            // with the message text; neither button is offered until the save has
                            // succeeded.
                            final View view_get_PDF_Layout = getLayoutInflater().inflate(R.layout.file_download_layout, null);


                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setTitle("Police Report Confirmation!");
                            builder.setView(view_get_PDF_Layout);
                            // The shown ID is passport_id, a slash and the year of c: an ID of 57
                            // sent in year N reads 57/N. The date comes from currentDate,
                            // refreshed at the start of this method.
                            builder.setMessage(
                                    getApplicantName + " S/D/W "
                                            + getFatherName
                                            + "," + System.getProperty("line.separator") + "Your Missing Passport"
                                            + System.getProperty("line.separator")
                                            + "is" + System.getProperty("line.separator")
                                            + "registered with ID No: "
                                            + passport_id + "/" + c.get(Calendar.YEAR)
                                            + System.getProperty("line.separator") + "Dated:" + currentDate
                                            + "."
                                            + System.getProperty("line.separator") + System.getProperty("line.separator")
                                            + "Missing Passport Report can also be downloaded by using Missing Passport List button on Main Page.");
                            // Close ends the activity; as the message tells the user, the report
                            // is also reachable from the list on the main page.
                            builder.setPositiveButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            finish();

                                        }
                                    });

                            // Pay Now gives the checkout activity the registered mobile, the new
                            // passport_id and the present district and station; the station is the
                            // PSOC form sent to the server, not the PS form shown. This activity
                            // finishes right after starting it.
                            builder.setNegativeButton("Pay Now",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            Intent aIntent = new Intent(MissingPassport.this,
                                                    MissingPassportCheckoutActivity.class);
                                            aIntent.putExtra("mobile", user_mobile);
                                            aIntent.putExtra("passport_id", passport_id);
                                            aIntent.putExtra("district", getPresentDistrict);
                                            aIntent.putExtra("pstation", getPresentPs);
                                            aIntent.putExtra("applicant_name", getApplicantName);
                                            aIntent.putExtra("applicant_relation_name", getFatherName);
                                            aIntent.putExtra("applicant_email", getComplainantEmailID);


                                            startActivity(aIntent);



                                            finish();


                                        }
                                    });


                            AlertDialog alert = builder.create(); // Creating dialog
                            alert.show(); // Showing the dialog



                        } else {
                            // Any other status ends the form once Ok is tapped, so the entered
                            // data is dropped and the user has to start again.
                            str_chk = "UnSuccess";
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setCancelable(false);
                            builder1.setTitle(
                                    "Missing Passport Form is Not Successfully Saved!!");
                            builder1.setMessage(
                                    "Please Try Again or Use Citizen Web Portal to Submit Missing Passport Form!!");
                            builder1.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {

                                            finish();

                                        }
                                    });
                            builder1.create().show();
                        }


                    } catch (Exception e) {
                        // A reply that is not JSON or lacks status ends here: the dialog goes away
                        // with no message and the form stays filled in.
                        e.printStackTrace();
                        if (progDialog!=null)
                            progDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    // The dialog goes first, then a toast chosen by status code: 404, 500, or
                    // anything else, including no response at all. The activity stays open with
                    // every field intact, so register can be tapped again.
                    if (progDialog!=null) {
                        progDialog.dismiss();
                    }
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        str_chk = "UnSuccess";
                        Toast.makeText(getApplicationContext(),
                                "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        str_chk = "UnSuccess";
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        str_chk = "UnSuccess";
                        Toast.makeText(
                                getApplicationContext(),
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
     * Looks up the price for a district and, when there is data, goes straight on to
     * saveMissingPassportPayment. The result field is either the text No Data or an array; for an
     * array getString yields its JSON text, which is not No Data, so the else branch reads it as
     * an array. With several entries the loop keeps the last one's module_price and sch_code.
     */
    void fetchMissingPassportPrice(String district) {

        try {


            RequestParams params = new RequestParams();

            // Adding Parameters
            params.put("district", district);


            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.fetchMissingPassportPriceUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    Log.d("Fetching_price",response);
                    try {
                        JSONObject object1 = new JSONObject(response);
                        String result = object1.getString("result");
                        if (result.equalsIgnoreCase("No Data")) {
                            fetching_price_status = "No Data";
                        } else {
                            JSONArray object = object1.getJSONArray("result");
                            for (int i = 0; i < object.length(); i++) {

                                JSONObject jobj = object.getJSONObject(i);
                                module_price = jobj.getString("module_price");
                                sch_code = jobj.getString("sch_code");


                            }
                            // Saving Missing Passport Payment
                            saveMissingPassportPayment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    // This method creates no progress dialog of its own; the dismiss acts on
                    // whatever dialog progDialog last pointed to.
                    if (progDialog!=null) {
                        progDialog.dismiss();
                    }
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        fetching_price_status = "Error";

                        Toast.makeText(getApplicationContext(),
                                "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        fetching_price_status = "Error";
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        fetching_price_status = "Error";
                        Toast.makeText(
                                getApplicationContext(),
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
     * Records a payment for the saved report. module_id is passport_id, so it needs a successful
     * submission first, and module_price and sch_code must already hold the price reply. amount
     * appends .00 to the price, so 250 is sent as 250.00; the cart entry is sch_code, an
     * underscore, the price with .0, then _0.0, so S1 and 250 give S1_250.0_0.0.
     */
    void saveMissingPassportPayment() {

        try {

            RequestParams params = new RequestParams();

            // Adding Parameters
            params.put("pstation", getPresentPs);
            params.put("district", getPresentDistrict);
            params.put("amount", module_price+".00");

            // Shopping cart entry built from sch_code and price
            params.put("shopping_cart_details", sch_code
                    + "_"+module_price+".0_0.0");

            // pscode carries the complainant's mobile number as the register handler read it.
            params.put("pscode", getComplainantMobileNo);
            params.put("module_id", passport_id);


            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Api_Links.saveMissingPassportPayment, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    try {

                        // The dialog is dismissed before parsing, so a malformed reply leaves no
                        // dialog and only a printed stack trace, with the status unchanged.
                        if (progDialog!=null)
                            progDialog.dismiss();

                        JSONObject object1 = new JSONObject(response);
                        String result = object1.getString("result");
                        // Only a result of Success, ignoring letter case, counts as Success; a
                        // reply without result throws before either assignment and leaves the
                        // status as it was.
                        if (result.equalsIgnoreCase("Success")) {
                            saveMissingPassportPaymentStatus = "Success";
                        } else {
                            saveMissingPassportPaymentStatus = "Failure";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog!=null) {
                        progDialog.dismiss();
                    }
                    // When Http response code is '404'
                    if (statusCode == 404) {
                        saveMissingPassportPaymentStatus = "Error";

                        Toast.makeText(getApplicationContext(),
                                "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        saveMissingPassportPaymentStatus = "Error";
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        saveMissingPassportPaymentStatus = "Error";
                        Toast.makeText(
                                getApplicationContext(),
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
     * Attaches the listeners for the visa block, the three cascading address chains, the three
     * police-station search dialogs and the two attachment pickers. Each cascade step runs one
     * AsyncTask that fills a shared buffer in the background and rebuilds a spinner adapter in
     * onPostExecute; the new adapter selects its placeholder, which fires the next listener's
     * placeholder branch.
     */
    void onClickEvents() {


        // When Valid Visa is Selected
        Spinner_valid_visa.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The placeholder and No both clear and hide the visa fields. The submit handler
                // reads these fields whatever is chosen, so clearing them keeps visa details typed
                // earlier from being sent with a No answer. Any other choice shows the block.
                if (Spinner_valid_visa.getSelectedItem().toString().equals(getResources().getString(R.string.have_valid_visa_title))) {

                    // Once Again setting values to empty.
                    visa_country.setText("");
                    type_of_visa.setText("");
                    date_of_visa.setText("");
                    date_of_visa_valid_upto.setText("");

                    visa_details_block.setVisibility(View.GONE);


                } else if (Spinner_valid_visa.getSelectedItem().toString().equals(getResources().getString(R.string.no_title))){


                    visa_country.setText("");
                    type_of_visa.setText("");
                    date_of_visa.setText("");
                    date_of_visa_valid_upto.setText("");

                    visa_details_block.setVisibility(View.GONE);

                }else {
                    visa_details_block.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                visa_country.setText("");
                type_of_visa.setText("");
                date_of_visa.setText("");
                date_of_visa_valid_upto.setText("");

                visa_details_block.setVisibility(View.GONE);

            }
        });


        // For Applicant Address
        present_state.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // getting selected item of State Spinner
                if (present_state.getSelectedItem().toString()
                        .equalsIgnoreCase("Select State")) {
                    // With the placeholder chosen, present_district gets an empty list, so no
                    // district from an earlier choice remains selectable.
                    listdistrict.clear();
                    ArrayAdapter<String> listadapter_district = new ArrayAdapter<String>(
                            context,
                            android.R.layout.simple_spinner_item, listdistrict);
                    listadapter_district
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    present_district.setAdapter(listadapter_district);
                } else {
                    statearray
                            .get(arg2-1).getStr_stateid();
                    // Async Task for getting district list; present districts always use state code 25
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            try {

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
                                // Do something with the result
                                if (str_chk
                                        .equalsIgnoreCase("Success")) {
                                    // The present district list is rebuilt from districtarray with
                                    // the R.string.District placeholder first, the text the
                                    // register check, the police-station listener and the present
                                    // search button compare with.
                                    listdistrict.clear();
                                    listdistrict.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        listdistrict.add(districtarray.get(i)
                                                .getStr_district());
                                    }

                                    adapter_district_present = new ArrayAdapter<String>(
                                            context,
                                            android.R.layout.simple_spinner_item,
                                            listdistrict);
                                    adapter_district_present
                                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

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
        present_district
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        try {

                            // The placeholder gives present_ps an empty list; any real district
                            // starts a police-station load for that district name.
                            if (present_district.getSelectedItem()
                                    .toString()
                                    .equalsIgnoreCase(getResources().getString(R.string.District))) {
                                listpstation.clear();
                                ArrayAdapter<String> listadapter_pstation = new ArrayAdapter<String>(
                                        context,
                                        android.R.layout.simple_spinner_item,
                                        listpstation);
                                listadapter_pstation
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                present_ps
                                        .setAdapter(listadapter_pstation);
                            } else {

                                str_district = present_district.getSelectedItem().toString();
                                // Async Task for getting Police Station list
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected Void doInBackground(
                                            Void... params) {

                                        try {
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
                                            // Do something with the result
                                            if (str_chk
                                                    .equalsIgnoreCase("Success")) {

                                                // listpstation is rebuilt in place from
                                                // pstationarray, then a new adapter wraps it and
                                                // goes on present_ps, which selects the
                                                // R.string.pstation placeholder.
                                                listpstation.clear();

                                                listpstation.add(getResources().getString(R.string.pstation));
                                                for (int i = 0; i < pstationarray
                                                        .size(); i++) {
                                                    listpstation.add(pstationarray
                                                            .get(i)
                                                            .getStr_pstation()
                                                            .replace("PSOC", "PS"));
                                                }

                                                dataAdapter_ps_present = new ArrayAdapter<String>(
                                                        context,
                                                        android.R.layout.simple_spinner_item,
                                                        listpstation);
                                                dataAdapter_ps_present
                                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                                                present_ps
                                                        .setAdapter(dataAdapter_ps_present);
                                            }
                                        }

                                    }
                                }.execute((Void[]) null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


        // For Permanent Address

        permanent_state.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // getting selected item of State Spinner
                if (permanent_state.getSelectedItem().toString()
                        .equalsIgnoreCase("Select State")) {
                    listdistrict_permanent.clear();
                    ArrayAdapter<String> listadapter_permanent_district = new ArrayAdapter<String>(
                            context,
                            android.R.layout.simple_spinner_item, listdistrict_permanent);
                    listadapter_permanent_district
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    permanent_district.setAdapter(listadapter_permanent_district);
                } else {
                    // Position p maps to statearray index p minus 1 because of the placeholder:
                    // with states A, B and C, choosing B at position 2 sends B's state_cd. Unlike
                    // the present chain, the permanent districts follow the chosen state's code.
                    String str_stateid =statearray
                            .get(arg2-1).getStr_stateid();
                    // Async Task for getting district list
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {

                            try {

                                progressBarStatus = doSomeWork_district(str_stateid);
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
                                // Do something with the result
                                if (str_chk
                                        .equalsIgnoreCase("Success")) {
                                    listdistrict_permanent.clear();
                                    listdistrict_permanent.add(getResources().getString(R.string.District));
                                    for (int j = 0; j < districtarray.size(); j++) {
                                        listdistrict_permanent.add(districtarray.get(j)
                                                .getStr_district());
                                    }

                                    ArrayAdapter<String> adapter_district_permanent = new ArrayAdapter<String>(
                                            context,
                                            android.R.layout.simple_spinner_item,
                                            listdistrict_permanent);
                                    adapter_district_permanent
                                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                    permanent_district.setAdapter(adapter_district_permanent);

                                    // After a Yes copy, the permanent district takes the same
                                    // index position as the present district, matching by
                                    // position, not by name.
                                    if (same_as_present_flag == 1) {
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

        permanent_district
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        try {

                            // The placeholder empties permanent_ps; any real district starts a
                            // station load for its name.
                            if (permanent_district.getSelectedItem()
                                    .toString()
                                    .equalsIgnoreCase(getResources().getString(R.string.District))) {
                                listpstation_permanent.clear();
                                ArrayAdapter<String> listadapter_pstation_permanent = new ArrayAdapter<String>(
                                        context,
                                        android.R.layout.simple_spinner_item,
                                        listpstation_permanent);
                                listadapter_pstation_permanent
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                permanent_ps
                                        .setAdapter(listadapter_pstation_permanent);
                            } else {

                                str_district = permanent_district.getSelectedItem().toString();
                                // Async Task for getting Police Station list
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected Void doInBackground(
                                            Void... params) {

                                        try {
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
                                            // Do something with the result
                                            if (str_chk
                                                    .equalsIgnoreCase("Success")) {

                                                listpstation_permanent.clear();

                                                listpstation_permanent.add(getResources().getString(R.string.pstation));
                                                for (int j = 0; j < pstationarray
                                                        .size(); j++) {
                                                    listpstation_permanent
                                                            .add(pstationarray
                                                                    .get(j)
                                                                    .getStr_pstation()
                                                                    .replace("PSOC", "PS"));
                                                }

                                                dataAdapter_ps_permanent = new ArrayAdapter<String>(
                                                        context,
                                                        android.R.layout.simple_spinner_item,
                                                        listpstation_permanent);
                                                dataAdapter_ps_permanent
                                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                                                permanent_ps
                                                        .setAdapter(dataAdapter_ps_permanent);

                                                // Copies the present station's position after a Yes
                                                // copy, then resets the flag, so later manual
                                                // district changes leave the station on its
                                                // placeholder.
                                                if (same_as_present_flag == 1) {
                                                    permanent_ps.setSelection(present_ps.getSelectedItemPosition());
                                                    same_as_present_flag = 0;
                                                }

                                            }
                                        }

                                    }
                                }.execute((Void[]) null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


        // For Missing Passport
        district_of_missing_passport
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        try {

                            // Compares with R.string.district_missing_passport, the first entry
                            // of this list, set up in onCreate.
                            if (district_of_missing_passport.getSelectedItem()
                                    .toString()
                                    .equalsIgnoreCase(getResources().getString(R.string.district_missing_passport))) {
                                // A list of its own: the field listpstation backs the present PS spinner.
                                List<String> listpstation = new ArrayList<String>();
                                ArrayAdapter<String> listadapter_pstation = new ArrayAdapter<String>(
                                        context,
                                        android.R.layout.simple_spinner_item,
                                        listpstation);
                                listadapter_pstation
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                occ_ps
                                        .setAdapter(listadapter_pstation);
                            } else {

                                // Any real district loads its stations through doSomeWork1 into
                                // the shared pstationarray; onPostExecute turns the reply into
                                // occ_ps's list.
                                str_district = district_of_missing_passport.getSelectedItem().toString();
                                // Async Task for getting Police Station list
                                new AsyncTask<Void, Void, Void>() {

                                    @Override
                                    protected Void doInBackground(
                                            Void... params) {

                                        try {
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
                                            // Do something with the result
                                            if (str_chk
                                                    .equalsIgnoreCase("Success")) {

                                                // A list of its own: the field listpstation backs the present PS spinner.
                                                List<String> listpstation = new ArrayList<String>();

                                                listpstation.add(getResources().getString(R.string.pstation));
                                                for (int i = 0; i < pstationarray
                                                        .size(); i++) {
                                                    listpstation.add(pstationarray
                                                            .get(i)
                                                            .getStr_pstation()
                                                            .replace("PSOC", "PS"));
                                                }

                                                // dataAdapter_occ_ps is the adapter the occ_ps
                                                // search dialog looks names up in, so it has to be
                                                // the one set on occ_ps.
                                                dataAdapter_occ_ps = new ArrayAdapter<String>(
                                                        context,
                                                        android.R.layout.simple_spinner_item,
                                                        listpstation);
                                                dataAdapter_occ_ps
                                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                occ_ps
                                                        .setAdapter(dataAdapter_occ_ps);
                                            }
                                        }

                                    }
                                }.execute((Void[]) null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


        // Opens a search dialog for present_ps. The typed area and the present district go to
        // doSomeWork_area, and tapping a result selects that station in present_ps by looking its
        // name up in dataAdapter_ps_present, so the match works against stations loaded for the
        // present district.
        present_knowps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final View view = getLayoutInflater().inflate(
                        R.layout.knowps_activity_layout, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MissingPassport.this);
                builder.setTitle("BRAVEVEX || Search Police Station");

                builder.setView(view);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                edit_area = (EditText) view.findViewById(R.id.edit_area);
                btn_search = (Button) view.findViewById(R.id.knowps_search);
                btn_cancel = (Button) view
                        .findViewById(R.id.knowps_cancel);
                list_area = (ListView) view
                        .findViewById(R.id.listView1);
                head = (LinearLayout) view.findViewById(R.id.head);

                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        alertDialog.dismiss();

                    }
                });

                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard search action starts the query without the placeholder check
                        // the button makes. It does nothing while present_district has no selected
                        // item.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && present_district.getSelectedItem() != null) {

                            str_district = present_district.getSelectedItem().toString();


                            str_area = edit_area.getText().toString();
                            // Async Task for for Searching Police Station
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

                                    try {
                                        // Runs on the background thread with the two strings
                                        // copied on the UI thread just above; area_array is
                                        // cleared and refilled inside doSomeWork_area.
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
                                        // Do something with the result
                                        if (str_chk
                                                .equals("Success")) {
                                            // The header and result list stay hidden until a
                                            // search in this dialog succeeds, then show area_array
                                            // through a new Area_Array_Adapter.
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area
                                                    .setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Result names keep the server's PSOC and the
                                                    // spinner list shows PS, so the same String.replace
                                                    // is applied, which swaps every occurrence; a result
                                                    // MODEL TOWN PSOC is looked up as MODEL TOWN PS.
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    // ArrayAdapter.getPosition finds the item by equals
                                                    // among the current items of the adapter last set on
                                                    // present_ps.
                                                    int spinnerPosition = dataAdapter_ps_present.getPosition(seletemstation);

                                                    present_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
                                                }
                                            });

                                        }
                                    }

                                }
                            }.execute((Void[]) null);

                            // Returning true marks the search action as handled; any other action,
                            // or a null district, returns false and gets the default handling.
                            return true;
                        }
                        return false;
                    }
                });

                btn_search.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Checking for Selected District
                        if (present_district.getSelectedItem() != null
                                && !present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {

                            str_district = present_district.getSelectedItem().toString();

                            str_area = edit_area.getText().toString();
                            new AsyncTask<Void, Void, Void>() {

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
                                        // Do something with the result
                                        if (str_chk
                                                .equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area
                                                    .setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area.setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    int spinnerPosition = dataAdapter_ps_present.getPosition(seletemstation);

                                                    present_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
                                                }
                                            });


                                        }
                                    }

                                }
                            }.execute((Void[]) null);
                        } else {
                            // Asking to select the district first
                            AlertDialog.Builder builder_state = new AlertDialog.Builder(
                                    context);
                            builder_state.setCancelable(false);
                            builder_state
                                    .setMessage("Present District is not selected!!");
                            builder_state.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                final DialogInterface dialog,
                                                int id) {

                                            // Ok closes the warning and moves focus to
                                            // present_district; the search dialog stays open
                                            // behind it.
                                            dialog.dismiss();
                                            present_district
                                                    .setFocusable(true);
                                            present_district.requestFocus();

                                        }
                                    });
                            builder_state.create().show();
                        }

                    }
                });


            }


        });

        // The same search dialog as the present one, but reading permanent_district and selecting
        // the result in permanent_ps through dataAdapter_ps_permanent.
        permanent_knowps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final View view = getLayoutInflater().inflate(
                        R.layout.knowps_activity_layout, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MissingPassport.this);
                builder.setTitle("BRAVEVEX || Search Police Station");

                builder.setView(view);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                edit_area = (EditText) view.findViewById(R.id.edit_area);
                btn_search = (Button) view.findViewById(R.id.knowps_search);
                btn_cancel = (Button) view
                        .findViewById(R.id.knowps_cancel);
                list_area = (ListView) view
                        .findViewById(R.id.listView1);
                head = (LinearLayout) view.findViewById(R.id.head);

                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        alertDialog.dismiss();

                    }
                });

                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && permanent_district.getSelectedItem() != null) {

                            // Like the present search, this path skips the placeholder check the
                            // button makes.
                            str_district = permanent_district.getSelectedItem().toString();


                            str_area = edit_area.getText().toString();
                            // Async Task for for Searching Police Station
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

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
                                        // Do something with the result
                                        if (str_chk
                                                .equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area
                                                    .setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    // Looked up in the permanent adapter, so the match
                                                    // is against the stations loaded for the permanent
                                                    // district.
                                                    int spinnerPosition = dataAdapter_ps_permanent.getPosition(seletemstation);

                                                    permanent_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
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
                    public void onClick(View arg0) {

                        // Checking for Selected District
                        if (permanent_district.getSelectedItem() != null
                                && !permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {

                            str_district = permanent_district.getSelectedItem().toString();

                            str_area = edit_area.getText().toString();
                            new AsyncTask<Void, Void, Void>() {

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
                                        // Do something with the result
                                        if (str_chk
                                                .equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area
                                                    .setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area.setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    int spinnerPosition = dataAdapter_ps_permanent.getPosition(seletemstation);

                                                    permanent_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
                                                }
                                            });


                                        }
                                    }

                                }
                            }.execute((Void[]) null);
                        } else {
                            // Asking to select the district first
                            AlertDialog.Builder builder_state = new AlertDialog.Builder(
                                    context);
                            builder_state.setCancelable(false);
                            builder_state
                                    .setMessage("Permanent District is not selected!!");
                            builder_state.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                final DialogInterface dialog,
                                                int id) {

                                            dialog.dismiss();
                                            permanent_district
                                                    .setFocusable(true);
                                            permanent_district.requestFocus();

                                        }
                                    });
                            builder_state.create().show();
                        }

                    }
                });


            }


        });


        // The same search dialog again, driven by district_of_missing_passport: its button path
        // refuses the R.string.district_missing_passport placeholder instead of R.string.District,
        // and a picked result is selected in occ_ps through dataAdapter_occ_ps.
        occ_ps_knowps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final View view = getLayoutInflater().inflate(
                        R.layout.knowps_activity_layout, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MissingPassport.this);
                builder.setTitle("BRAVEVEX || Search Police Station");

                builder.setView(view);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                edit_area = (EditText) view.findViewById(R.id.edit_area);
                btn_search = (Button) view.findViewById(R.id.knowps_search);
                btn_cancel = (Button) view
                        .findViewById(R.id.knowps_cancel);
                list_area = (ListView) view
                        .findViewById(R.id.listView1);
                head = (LinearLayout) view.findViewById(R.id.head);

                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        alertDialog.dismiss();

                    }
                });

                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // As in the other two dialogs, the keyboard path accepts any non-null
                        // district, the placeholder included.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && district_of_missing_passport.getSelectedItem() != null) {

                            str_district = district_of_missing_passport.getSelectedItem().toString();


                            str_area = edit_area.getText().toString();
                            // Async Task for for Searching Police Station
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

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
                                        // Do something with the result
                                        if (str_chk
                                                .equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area
                                                    .setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    int spinnerPosition = dataAdapter_occ_ps.getPosition(seletemstation);

                                                    occ_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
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
                    public void onClick(View arg0) {

                        // Checking for Selected District
                        if (district_of_missing_passport.getSelectedItem() != null
                                && !district_of_missing_passport.getSelectedItem().equals(getResources().getString(R.string.district_missing_passport))) {

                            str_district = district_of_missing_passport.getSelectedItem().toString();

                            str_area = edit_area.getText().toString();
                            new AsyncTask<Void, Void, Void>() {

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
                                        // Do something with the result
                                        if (str_chk
                                                .equalsIgnoreCase("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area
                                                    .setVisibility(View.VISIBLE);

                                            Area_Array_Adapter adapter_listview_text_layout = new Area_Array_Adapter(
                                                    context,
                                                    R.layout.area_text_activity,
                                                    area_array);
                                            list_area.setAdapter(adapter_listview_text_layout);


                                            list_area.setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String seletemstation = adapter_listview_text_layout.getItem(position).getStr_pstation().replace("PSOC", "PS");

                                                    int spinnerPosition = dataAdapter_occ_ps.getPosition(seletemstation);

                                                    occ_ps.setSelection(spinnerPosition);

                                                    alertDialog.dismiss();
                                                }
                                            });

                                        }
                                    }

                                }
                            }.execute((Void[]) null);
                        } else {
                            // Asking to select the district first
                            AlertDialog.Builder builder_state = new AlertDialog.Builder(
                                    context);
                            builder_state.setCancelable(false);
                            builder_state
                                    .setMessage("Missing Passport District is not selected!!");
                            builder_state.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                final DialogInterface dialog,
                                                int id) {

                                            dialog.dismiss();
                                            district_of_missing_passport
                                                    .setFocusable(true);
                                            district_of_missing_passport.requestFocus();

                                        }
                                    });
                            builder_state.create().show();
                        }

                    }
                });


            }


        });


        // Lets the user attach the applicant photo from the camera or the gallery; results come
        // back to onActivityResult under codes 1 and 2. Without camera permission, Take Photo only
        // requests it and starts no camera.
        photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branches below compare these option texts by value, so renaming an option
                // means renaming it in both places.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

                final AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("Attach Document!");
                alert.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (options[item].equals("Take Photo")) {
                            // Checking for CAMERA Permission
                            if (PermissionUtils.checkCameraPermission(MissingPassport.this)) {
                                // If permission have been granted then
                                // dispatching the take picture intent
                                Intent SEmailIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                                // The camera writes its full image to temp_image.jpg in the app's
                                // external files directory, where onActivityResult looks the file
                                // up by name.
                                File tempImageFile =
                                        new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri tempImageUri =
                                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                                                FileProvider.getUriForFile(context,
                                                        context.getApplicationContext().getPackageName() + ".provider",
                                                        tempImageFile) :
                                                Uri.fromFile(tempImageFile);
                                SEmailIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);

                                startActivityForResult(SEmailIntent,
                                        CAMERA_PIC_REQUEST_FOR_PHOTO);
                            } else {
                                // If permission is not granted then requesting
                                // permission
                                PermissionUtils.requestCameraPermission(MissingPassport.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            // The gallery result is read from data.getData() in onActivityResult;
                            // the EXTRA_OUTPUT set below is not read there.
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            File tempImageFile =
                                    new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri tempImageUri =
                                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                                            FileProvider.getUriForFile(context,
                                                    context.getApplicationContext().getPackageName() + ".provider",
                                                    tempImageFile) :
                                            Uri.fromFile(tempImageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);

                            startActivityForResult(intent, RESULT_LOAD_IMAGE_FOR_PHOTO);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                alert.show();


            }
        });

        // The same picker for the ID image, returning under codes 6 and 5 so onActivityResult
        // fills filename_id and id_proof instead of the photo fields. Both pickers use the same
        // temp_image.jpg.
        id_proof_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

                final AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle("Attach Document!");
                alert.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        if (options[item].equals("Take Photo")) {
                            // Checking for CAMERA Permission
                            if (PermissionUtils.checkCameraPermission(MissingPassport.this)) {
                                // If permission have been granted then
                                // dispatching the take picture intent
                                Intent SEmailIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                                File tempImageFile =
                                        new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri tempImageUri =
                                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                                                FileProvider.getUriForFile(context,
                                                        context.getApplicationContext().getPackageName() + ".provider",
                                                        tempImageFile) :
                                                Uri.fromFile(tempImageFile);
                                SEmailIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);

                                startActivityForResult(SEmailIntent,
                                        CAMERA_PIC_REQUEST_FOR_ID);
                            } else {
                                // If permission is not granted then requesting
                                // permission
                                PermissionUtils.requestCameraPermission(MissingPassport.this);
                            }
                        } else if (options[item].equals("Choose from Gallery")) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            File tempImageFile =
                                    new File(getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri tempImageUri =
                                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                                            FileProvider.getUriForFile(context,
                                                    context.getApplicationContext().getPackageName() + ".provider",
                                                    tempImageFile) :
                                            Uri.fromFile(tempImageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);

                            startActivityForResult(intent, RESULT_LOAD_IMAGE_FOR_ID);
                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                alert.show();


            }
        });


    }


    /**
     * Background worker: asks the shared endpoint for module STATE and appends one BeanParameter
     * per entry of the district_psname array. Nothing happens without a connection, on a null
     * reply or on an empty object {}. str_chk becomes Success only after every entry parsed; a bad
     * entry midway leaves the earlier ones added and str_chk unchanged. The return value is always
     * 100.
     */
    private int doSomeWork_state() {
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String entity_parameters = "module=STATE";
            String jsonStr = ServiceHandler.execute_query(entity_parameters,
                    Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + jsonStr);
            // A reply of exactly {} means no data and is skipped like a null one.
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {

                    System.out.println(jsonStr);
                    JSONObject object = new JSONObject(
                            jsonStr);
                    // Getting JSON Array node
                    JSONArray json_menu = object
                            .getJSONArray("district_psname");

                    for (int i = 0; i < json_menu.length(); i++) {
                        JSONObject jStudent = json_menu.getJSONObject(i);

                        // Each entry becomes a BeanParameter holding state_cd and state; the
                        // permanent chain later sends that state_cd back as the state parameter of
                        // the district request.
                        BeanParameter filter_beanitem = new BeanParameter();
                        filter_beanitem.setStr_stateid(jStudent
                                .getString("state_cd"));
                        filter_beanitem.setStr_state(jStudent
                                .getString("state"));

                        statearray.add(filter_beanitem);

                    }
                    str_chk = "Success";

                } catch (Exception e) {

                }
            }
        }
        return 100;
    }

    /**
     * Like the state loader but for module DISTRICT of the given state code, appending districts
     * to lost_districtarray without clearing it. Its success flag is str_chk_district, so it never
     * changes str_chk.
     */
    private int doSomeWork_lostdistrict(String stateid) {
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String entity_parameters = "module=DISTRICT&state="+stateid;
            String jsonStr = ServiceHandler.execute_query(entity_parameters,
                    Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {

                    System.out.println(jsonStr);
                    JSONObject object = new JSONObject(
                            jsonStr);
                    // Getting JSON Array node
                    JSONArray json_menu = object
                            .getJSONArray("district_psname");

                    for (int i = 0; i < json_menu.length(); i++) {
                        JSONObject jStudent = json_menu.getJSONObject(i);

                        BeanParameter filter_beanitem = new BeanParameter();
                        filter_beanitem.str_district = jStudent
                                .getString("district");

                        lost_districtarray.add(filter_beanitem);

                    }
                    str_chk_district = "Success";

                } catch (Exception e) {

                }
            }
        }
        return 100;
    }

    /**
     * Same district request, but it clears districtarray before asking whenever a connection
     * exists, so a failed or empty reply leaves it empty, and it reports through str_chk for the
     * present and permanent onPostExecute checks.
     */
    private int doSomeWork_district(String stateid) {
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            districtarray.clear();
            String entity_parameters = "module=DISTRICT&state=" + stateid;
            String jsonStr = ServiceHandler.execute_query(entity_parameters,
                    Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {

                    System.out.println(jsonStr);
                    JSONObject object = new JSONObject(
                            jsonStr);
                    // Getting JSON Array node
                    JSONArray json_menu = object
                            .getJSONArray("district_psname");

                    for (int i = 0; i < json_menu.length(); i++) {
                        JSONObject jStudent = json_menu.getJSONObject(i);

                        BeanParameter filter_beanitem = new BeanParameter();
                        filter_beanitem.str_district = jStudent
                                .getString("district");

                        districtarray.add(filter_beanitem);

                    }
                    str_chk = "Success";

                } catch (Exception e) {

                }
            }
        }
        return 100;
    }

    /**
     * Loads the police stations of one district into pstationarray. The list is cleared before the
     * request, so a failed or empty reply leaves it empty rather than holding the previous
     * district's stations. It sets str_chk to "Success" once the reply parses. Names keep the
     * server spelling with "PSOC"; the spinners swap
     * that for "PS" when they build their lists.
     */
    private int doSomeWork1(String district) {
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            // The district name is appended to module=PSTATION unencoded, exactly as the spinner
            // shows it.
            String entity_parameters = "module=PSTATION&district=" + district;
            pstationarray.clear();
            String jsonStr = ServiceHandler.execute_query(entity_parameters,
                    Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {

                    JSONObject object = new JSONObject(
                            jsonStr);
                    // Getting JSON Array node
                    JSONArray json_menu = object
                            .getJSONArray("district_psname");

                    for (int i = 0; i < json_menu.length(); i++) {
                        JSONObject jStudent = json_menu.getJSONObject(i);

                        BeanParameter filter_beanitem = new BeanParameter();
                        filter_beanitem.str_pstation = jStudent
                                .getString("psname");

                        pstationarray.add(filter_beanitem);

                    }
                    str_chk = "Success";

                } catch (Exception e) {

                }
            }
        }
        return 100;
    }

    /**
     * Searches stations by area within a district on its own endpoint, reading psname and area
     * from each entry of the object2 array. Only the area is URL-encoded, so Model Town is sent as
     * Model%20Town, while the district name goes in unchanged. area_array is cleared first when a
     * connection exists, and str_chk is set inside the loop, so an empty result array leaves it as
     * it was.
     */
    private int doSomeWork_area(String pdistrictName, String area) {
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String entity_parameters = "pdistrict=" + pdistrictName
                    + "&area=" + Uri.encode(area);
            area_array.clear();
            String jsonStr = ServiceHandler.execute_query(entity_parameters,
                    Api_Links.lostreport_area_android);

            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null && !jsonStr.equals("{}")) {
                try {

                    JSONObject object = new JSONObject(
                            jsonStr);
                    // Getting JSON Array node
                    JSONArray json_menu = object
                            .getJSONArray("object2");

                    for (int i = 0; i < json_menu.length(); i++) {
                        JSONObject jStudent = json_menu.getJSONObject(i);

                        BeanParameter filter_beanitem = new BeanParameter();
                        filter_beanitem.str_pstation = jStudent
                                .getString("psname");
                        filter_beanitem.str_area = jStudent
                                .getString("area");

                        area_array.add(filter_beanitem);
                        str_chk = "Success";

                    }


                } catch (Exception e) {

                }
            }
        }
        return 100;
    }


    /**
     * Binds every form view to its field, pre-fills the mobile number from preferences, gives the
     * fixed-choice spinners their resource-array adapters and wires the six date fields to their
     * pickers. It runs before onClickEvents and before any adapter that depends on a server reply.
     */
    void initializingFields(){


        // Each ID must exist in activity_missing_passport, and each cast must match the view type
        // declared there.
        applicant_name=(EditText) findViewById(R.id.applicant_name);
        applicant_father_name=(EditText) findViewById(R.id.father_name);
        applicant_mother_name=(EditText) findViewById(R.id.mother_name);
        applicant_alias=(EditText) findViewById(R.id.alias);

        applicant_gender=(Spinner) findViewById(R.id.Spinner_gender);
        applicant_dob=(TextView) findViewById(R.id.dob);
        applicant_age=(TextView) findViewById(R.id.age);

        present_house_no=(EditText) findViewById(R.id.present_house_no);
        present_street_no=(EditText) findViewById(R.id.present_street_no);
        present_area=(EditText) findViewById(R.id.present_area);
        present_city=(EditText) findViewById(R.id.present_city);

        present_country=(Spinner) findViewById(R.id.Spinner_present_country);
        present_state=(Spinner) findViewById(R.id.Spinner_present_state);
        present_district=(Spinner) findViewById(R.id.Spinner_present_district);
        present_ps=(Spinner) findViewById(R.id.Spinner_present_pstation);

        present_pincode=(EditText) findViewById(R.id.present_pincode);
        present_knowps=(Button) findViewById(R.id.present_knowps);

        permanent_address_same_as_present_address=(Spinner) findViewById(R.id.Spinner_same_as_present_address);
        permanent_house_no=(EditText) findViewById(R.id.permanent_house_no);
        permanent_street_no=(EditText) findViewById(R.id.permanent_street_no);
        permanent_area=(EditText) findViewById(R.id.permanent_area);
        permanent_city=(EditText) findViewById(R.id.permanent_city);

        permanent_country=(Spinner) findViewById(R.id.Spinner_permanent_country);
        permanent_state=(Spinner) findViewById(R.id.Spinner_permanent_state);
        permanent_district=(Spinner) findViewById(R.id.Spinner_permanent_district);
        permanent_ps=(Spinner) findViewById(R.id.Spinner_permanent_pstation);

        permanent_pincode=(EditText) findViewById(R.id.permanent_pincode);

        permanent_knowps=(Button) findViewById(R.id.permanent_knowps);

        complainant_email=(EditText) findViewById(R.id.email_id);
        complainant_nationality=(Spinner) findViewById(R.id.Spinner_nationality);
        complainant_mobile=(EditText) findViewById(R.id.mobileno);
        complainant_landline=(EditText) findViewById(R.id.landlineno);

        passport_issuing_country=(EditText) findViewById(R.id.passport_issuing_country);
        passport_no=(EditText) findViewById(R.id.passport_no);
        // date_of_issue, date_of_expiry, date_of_lost and the two visa dates are TextViews that
        // only the pickers and the clearing handlers set, so their text is either empty or in
        // yyyy-MM-dd.
        date_of_issue=(TextView) findViewById(R.id.date_of_issue);
        place_of_issue=(EditText) findViewById(R.id.place_of_issue);

        district_of_missing_passport=(Spinner) findViewById(R.id.district_of_missing_passport);
        occ_ps=(Spinner) findViewById(R.id.Spinner_occ_ps);
        occ_ps_knowps=(Button) findViewById(R.id.occ_ps_knowps);
        place_of_lost=(EditText) findViewById(R.id.place_of_lost);
        date_of_expiry=(TextView) findViewById(R.id.date_of_expiry);
        date_of_lost=(TextView) findViewById(R.id.date_of_lost);
        reason_of_lost=(EditText) findViewById(R.id.reason_of_lost);

        any_other_info=(EditText) findViewById(R.id.any_other_info);

        Spinner_rejected_by_embassy=(Spinner) findViewById(R.id.Spinner_rejected_by_embassy);
        submitted_to_travel_agent=(EditText) findViewById(R.id.submitted_to_travel_agent);
        reason_passport_holder_not_present=(EditText) findViewById(R.id.reason_passport_holder_not_present);
        description=(EditText) findViewById(R.id.description);

        Spinner_valid_visa=(Spinner) findViewById(R.id.Spinner_valid_visa);

        // Shown only while the valid-visa spinner holds an answer other than its placeholder or
        // No.
        visa_details_block=(LinearLayout)findViewById(R.id.visa_details_block);

        visa_country=(EditText) findViewById(R.id.country);
        type_of_visa=(EditText) findViewById(R.id.type_of_visa);
        date_of_visa=(TextView) findViewById(R.id.date_of_visa);
        date_of_visa_valid_upto=(TextView) findViewById(R.id.date_of_visa_valid_upto);

        Spinner_photoid=(Spinner) findViewById(R.id.Spinner_photoid);
        photo_txt = (TextView) findViewById(R.id.photo);
        id_proof_txt = (TextView) findViewById(R.id.id_proof);

        photo = (ImageView) findViewById(R.id.img_attachment_photo);
        id_proof = (ImageView) findViewById(R.id.img_attachment);

        register = (Button) findViewById(R.id.registerButton);


        // Getting IMEI Number and registered mobile from preferences
        IMEINumber = AppLockerPreference.getInstance(this).getM_imei();
        // IMEINumber goes into saved image names; the registered mobile pre-fills
        // complainant_mobile and is later passed to checkout as mobile.
        user_mobile = AppLockerPreference.getInstance(this).getM_reg();
        complainant_mobile.setText(user_mobile);



        // One adapter serves both country spinners, so both show the same list.
        ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(this,
                R.array.country, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        present_country.setAdapter(countryAdapter);
        permanent_country.setAdapter(countryAdapter);


        // The register check compares the gender selection with the literal Select Gender, not
        // with a string resource.
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        applicant_gender.setAdapter(genderAdapter);


        // This array supplies the Yes and No texts that the same-as-present listener compares,
        // ignoring case.
        ArrayAdapter<CharSequence> permanent_address_same_as_present_address_adapter =
                ArrayAdapter.createFromResource(this,
                R.array.same_as_present, android.R.layout.simple_spinner_item);
        permanent_address_same_as_present_address_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        permanent_address_same_as_present_address.setAdapter(permanent_address_same_as_present_address_adapter);

        // The visa listener and the register check compare this spinner's selection with
        // R.string.have_valid_visa_title and R.string.no_title.
        ArrayAdapter<CharSequence> have_valid_visa_adapter =
                ArrayAdapter.createFromResource(this, R.array.have_valid_visa, android.R.layout.simple_spinner_item);
        have_valid_visa_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner_valid_visa.setAdapter(have_valid_visa_adapter);

        ArrayAdapter<CharSequence> whether_rejected_by_embassy_adapter =
                ArrayAdapter.createFromResource(this, R.array.whether_rejected_by_embassy, android.R.layout.simple_spinner_item);
        whether_rejected_by_embassy_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner_rejected_by_embassy.setAdapter(whether_rejected_by_embassy_adapter);


        // The register check refuses the R.string.select_nationality_title entry.
        ArrayAdapter<CharSequence> adapter_nationality = ArrayAdapter.createFromResource(this, R.array.nationality, android.R.layout.simple_spinner_item);
        adapter_nationality
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        complainant_nationality.setAdapter(adapter_nationality);



        // Built from getStringArray, so its items are Strings; the register check compares the
        // selection with R.string.select_photo_id_proof_title.
        ArrayAdapter<String> photoTypeAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.photo_type));
        photoTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner_photoid.setAdapter(photoTypeAdapter);



        applicant_dob.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new SelectDateOfBirth();
                newFragment.show(getSupportFragmentManager(), "Datepicker");

            }});

        date_of_issue.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new SelectDateOfIssue();
                newFragment.show(getSupportFragmentManager(), "Datepicker");

                // Clears the expiry date whenever the issue picker opens, because the expiry range
                // is the issue date plus ten years and an old expiry could fall outside the new
                // range.
                date_of_expiry.setText("");

            }});

        date_of_expiry.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // The expiry picker parses date_of_issue for its minimum, so it opens only when
                // that text exists; otherwise an alert moves focus to date_of_issue.
                if (date_of_issue.getText().toString().trim().length() == 0) {
                    AlertDialog.Builder builder =new AlertDialog.Builder(context);

                    builder.setCancelable(false);
                    builder.setMessage("Please Select Date of Issue First!!");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog,
                                        int id) {

                                    date_of_issue.setFocusable(true);
                                    date_of_issue.requestFocus();

                                }
                            });
                    builder.create().show();
                }else {

                    DialogFragment newFragment = new SelectDateOfExpiry();
                    newFragment.show(getSupportFragmentManager(), "Datepicker");


                }



            }});


        date_of_lost.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new SelectDateOfLost();
                newFragment.show(getSupportFragmentManager(), "Datepicker");

            }});

        date_of_visa.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                DialogFragment newFragment = new SelectDateOfVisa();
                newFragment.show(getSupportFragmentManager(), "Datepicker");

                // Clears valid-until whenever the visa-date picker opens, since valid-until may
                // not fall before the visa date it is based on.
                date_of_visa_valid_upto.setText("");

            }});

        date_of_visa_valid_upto.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // Valid-until takes its minimum from date_of_visa, so without that date an alert
                // is shown instead of the picker.
                if (date_of_visa.getText().toString().trim().length() == 0) {
                    AlertDialog.Builder builder =new AlertDialog.Builder(context);

                    builder.setCancelable(false);
                    builder.setMessage("Select Date of Visa First!!");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        final DialogInterface dialog,
                                        int id) {

                                    date_of_visa.setFocusable(true);
                                    date_of_visa.requestFocus();

                                }
                            });
                    builder.create().show();
                }
                else {
                    DialogFragment newFragment = new SelectDateOfVisaValidUpto();
                    newFragment.show(getSupportFragmentManager(), "Datepicker");


                }



            }});

    }


    /**
     * Turns a camera or gallery result into a JPEG in the Pictures folder plus folderName and
     * records its name. The photo and ID parts are two separate if chains keyed on distinct
     * request codes, so at most one branch runs per result. Failures are swallowed and leave
     * filename_photo or filename_id as they were, so the register check keeps refusing a form
     * without that attachment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For Photo
        if (requestCode == CAMERA_PIC_REQUEST_FOR_PHOTO
                && resultCode == RESULT_OK) {

            // The camera wrote to temp_image.jpg in this directory; the loop looks the file up by
            // name among its entries.
            File tempFile = new File(this.getExternalFilesDir(null).getAbsolutePath());
            File imageFile = tempFile;

            // Listing files in directory path
            for (File file : tempFile.listFiles()) {
                if (file.getName().equals("temp_image.jpg")) {
                    imageFile = file;
                    break;
                }
            }

            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half width and half height, a quarter of the pixels: a
                // 4000x3000 capture becomes 2000x1500.
                options.inSampleSize = 2;


                Bitmap bitmap = null;
                try {

                    URL url = new URL("file://"+imageFile.getAbsolutePath());
                    InputStream in = (InputStream) url.getContent();

                    try {
                        bitmap  = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        in.close();
                    }

                    // copy gives a mutable ARGB_8888 bitmap. If decoding returned null, this call
                    // throws, the outer catch swallows it, and the temp file stays in place.
                    bitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);

                } catch (IOException e) {
                    // An IO failure while reading returns at once, before the folder is created or
                    // the temp file deleted.
                    return;
                }

                // Created on demand; mkdirs also creates any missing parent folders.
                File file2 = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + folderName);
                if (!file2.exists()) {
                    file2.mkdirs();

                }

                // Delete File
                imageFile.delete();


                try {

                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date time = new Date();
                    // The name is photo_, IMEINumber, an underscore and a 14-digit yyyyMMddHHmmss
                    // stamp, then .jpg; two saves in the same second get the same name, and the
                    // later one overwrites the earlier.
                    String photo_name = "photo_"+IMEINumber+"_"+ timeStampFormat.format(time)+".jpg";

                    imageFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + folderName + File.separator + photo_name);

                    OutputStream fout;
                    fout = new FileOutputStream(imageFile);
                    try {
                        // JPEG at quality 60 out of 100, trading some detail for a smaller file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }

                    // Set only after the file is written and closed, so a failed write leaves the
                    // form without a photo name.
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);

                    photo.setImageBitmap(bitmap);


                } catch (IOException e) {

                }
            }catch (Exception e){
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_PHOTO && resultCode == RESULT_OK) {

            try {
                // The gallery path decodes the picked image at full size with no sampling; a
                // stream that is not an image decodes to null and changes nothing.
                final Uri selectedImage = data.getData();
                Bitmap bitmap2 = null;
                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                bitmap2 = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap2 != null) {
                    bitmap2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);

                    File file2 = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + folderName);
                    if (!file2.exists()) {
                        file2.mkdirs();

                    }

                    File imageFile2 = null;
                    try {

                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date time = new Date();
                        String photo_name = "photo_"+IMEINumber+"_"+ timeStampFormat.format(time)+".jpg";

                        imageFile2 = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + folderName + File.separator + photo_name);

                        OutputStream fout;
                        fout = new FileOutputStream(imageFile2);
                        // Same name pattern and JPEG quality as the camera branch.
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                        fout.flush();
                        fout.close();

                        filename_photo = photo_name;
                        photo_txt.setText(filename_photo);

                        photo.setImageBitmap(bitmap2);


                    } catch (IOException e) {

                    }




                }
            } catch (Exception e) {

            }
        }

        // For Id Proof
        if (requestCode == CAMERA_PIC_REQUEST_FOR_ID
                && resultCode == RESULT_OK) {

            // ID camera branch: the same steps as the photo camera branch, but it writes an id_
            // file and sets filename_id and id_proof.
            File tempFile = new File(this.getExternalFilesDir(null).getAbsolutePath());
            File imageFile = tempFile;

            // Listing files in directory path
            for (File file : tempFile.listFiles()) {
                if (file.getName().equals("temp_image.jpg")) {
                    imageFile = file;
                    break;
                }
            }

            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;


                Bitmap bitmap = null;
                try {

                    URL url = new URL("file://"+imageFile.getAbsolutePath());
                    InputStream in = (InputStream) url.getContent();

                    try {
                        bitmap  = BitmapFactory.decodeStream(in, null, options);
                    } finally {
                        in.close();
                    }

                    bitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);

                } catch (IOException e) {
                    return;
                }

                File file2 = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + folderName);
                if (!file2.exists()) {
                    file2.mkdirs();

                }

                // Delete File
                imageFile.delete();


                try {

                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date time = new Date();
                    // The id_ prefix keeps ID images apart from photos in the shared folder.
                    String id_name = "id_"+IMEINumber+"_"+ timeStampFormat.format(time)+".jpg";

                    imageFile = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + folderName + File.separator + id_name);

                    OutputStream fout;
                    fout = new FileOutputStream(imageFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }

                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);

                    id_proof.setImageBitmap(bitmap);


                } catch (IOException e) {

                }
            }catch (Exception e){
            }
        } else if (requestCode == RESULT_LOAD_IMAGE_FOR_ID && resultCode == RESULT_OK) {

            try {
                // ID gallery branch: the same steps as the gallery photo path, saved under an id_
                // name.
                final Uri selectedImage = data.getData();
                Bitmap bitmap2 = null;
                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                bitmap2 = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (bitmap2 != null) {
                    bitmap2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);

                    File file2 = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + folderName);
                    if (!file2.exists()) {
                        file2.mkdirs();

                    }

                    File imageFile2 = null;
                    try {

                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date time = new Date();
                        String id_name = "id_"+IMEINumber+"_"+ timeStampFormat.format(time)+".jpg";

                        imageFile2 = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + folderName + File.separator + id_name);

                        OutputStream fout;
                        fout = new FileOutputStream(imageFile2);
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, fout);
                        fout.flush();
                        fout.close();

                        filename_id = id_name;
                        id_proof_txt.setText(filename_id);

                        id_proof.setImageBitmap(bitmap2);


                    } catch (IOException e) {

                    }




                }
            } catch (Exception e) {

            }
        }


    }

    /**
     * android.R.id.home is the up button enabled in onCreate; it finishes this activity without
     * submitting, so the entered data is dropped. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // finish the current Activity.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
