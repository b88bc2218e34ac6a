/*
 * Collects the applicant's personal details for one page of a ViewPager form: names, relation, a
 * mobile number confirmed by a one-time code, present and permanent addresses, and three attached
 * images. onCreateView binds the views and loads the states in the background. It then installs
 * listeners that chain network lookups from state to district to police station, once for each
 * address. Static fields hold dates, spinner positions, OTP status and saved file names, and
 * initializeFields writes them back into a re-created view. The Next button runs an ordered
 * validation chain and moves the pager on only when every check passes.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the support-library Fragment so it can sit in a ViewPager and open DialogFragments
 * through getFragmentManager. Most view references are static, which lets the static nested
 * date-picker classes below write straight into date_of_join, dob and applicant_age without
 * holding a reference to this fragment.
 */
public class DomesticPersonalInfo extends Fragment {

    /**
     * Set from the inflated view in initializeFields and then read by every dialog, adapter,
     * progress dialog and background fetch, including the static date pickers. Because it is
     * static, any use before initializeFields runs for the current view would see null or the
     * context of an earlier view.
     */
    private static Context context;

    LinearLayout head;
    /**
     * Adapter most recently built for the present district spinner; a new one replaces it on each
     * successful district fetch for the present address.
     */
    ArrayAdapter<String> adapter_district_present;

    Button present_knowps;
    Button permanent_knowps;
    Button btn_search;
    Button btn_cancel;

    /**
     * These search-dialog fields, together with head, btn_search, btn_cancel and list_area, are
     * reassigned each time either police-station search dialog opens. They therefore always point
     * at the views of the most recently opened dialog, and the search callbacks reach those views
     * through these fields.
     */
    EditText edit_area;
    ListView list_area;

    /**
     * Last accepted joining date, birth date and age as shown on screen. The date pickers and the
     * Next button write them, and initializeFields copies any non-empty value back into the
     * re-created views, so they outlive a view rebuild.
     */
    public static String getDateOfJoin="";
    public static String getAge="";
    public static String getDob="";

    static EditText alias;
    static EditText relation_name;
    static Button verify_otp;
    static Spinner resident;
    static EditText owner_name;
    static EditText owner_address;
    static EditText owner_mobile;

    static TextView date_of_join;
    ArrayAdapter<String> arrayAdapter_state;
    static Spinner type;
    static Spinner language;
    static EditText name;
    static Spinner relation_type;
    static Spinner gender;
    static EditText mobileno;
    /**
     * Number that passed OTP verification. The Next button compares it with the current field
     * text, so a number edited after verification is treated as unverified again.
     */
    static String getMobile="";
    /**
     * Code most recently produced by Validation.getOTP and sent to the number. A resend overwrites
     * it, so only the newest code can match in the verify dialog.
     */
    static String otp_sent="";
    /**
     * Becomes true only in the verify dialog's success branch. Since it is static, it survives a
     * view rebuild, and initializeFields then repaints the verify button with the verified
     * background.
     */
    static boolean verify_otp_status;
    static EditText landlineno;
    static Spinner nationality;
    static TextView dob;
    static TextView applicant_age;
    static EditText place_of_birth;

    /**
     * Last selected positions in the state, district and police-station spinners of each address.
     * Index 0 is the placeholder entry in each of these lists, so 0 also means nothing chosen and
     * restoring is skipped for it. A non-zero value is re-applied after each list reload, and that
     * selection fires the next lookup in the chain.
     */
    public static int domesticPresentState=0;
    public static int domesticPresentDistrict=0;
    public static int domesticPresentPs=0;
    public static int domesticPermanentState=0;
    public static int domesticPermanentDistrict=0;
    public static int domesticPermanentPs=0;

    /**
     * Its Yes or No choice copies the present address into the permanent fields or blanks them;
     * see its listener in onCreateView.
     */
    Spinner same_as_present_address;
    /**
     * Area text typed in the search dialog, read on the UI thread just before the background
     * search uses it.
     */
    String str_area="";
    /**
     * Filled by doSomeWork_state with id and name pairs in server order. Both state spinners list
     * the same names behind a leading placeholder, so spinner position p maps to statearray index
     * p-1.
     */
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    /**
     * Appended to by doSomeWork_lostdistrict without being cleared first, so each call adds to the
     * entries from earlier calls.
     */
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    static Spinner present_state;
    static EditText present_house_no;
    static EditText present_street_no;
    static EditText present_area;
    static EditText present_city;
    static EditText present_pincode;
    static Spinner present_country;
    static Spinner present_district;
    static Spinner present_ps;
    static EditText permanent_house_no;
    static EditText permanent_street_no;
    static EditText permanent_area;
    static EditText permanent_city;
    static EditText permanent_pincode;
    static Spinner permanent_country;
    static Spinner permanent_state;
    static Spinner permanent_district;
    static Spinner permanent_ps;
    /**
     * Backing lists for the state spinner adapters. liststate holds the placeholder plus all
     * states, while liststate_for_applicant receives the placeholder and only the one state name
     * given as a literal in the state-load callback.
     */
    List<String> liststate = new ArrayList<String>();
    List<String> liststate_for_applicant = new ArrayList<String>();
    /**
     * Shared by both address chains. doSomeWork_district clears and refills it for whichever state
     * was chosen last, and the callback copies it at once into the district list of the address
     * that asked for it.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    /**
     * Each address keeps its own district and station lists, so reloading one address's lists does
     * not change the entries shown for the other.
     */
    List<String> listdistrict = new ArrayList<String>();
    List<String> listdistrict_permanent = new ArrayList<String>();

    List<String> listpstation = new ArrayList<String>();
    List<String> listpstation_permanent = new ArrayList<String>();

    /**
     * Like districtarray, this is shared by both addresses. doSomeWork1 refills it, and each
     * station callback copies it into its own list straight away.
     */
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    /**
     * Shared yyyy-MM-dd formatter used by both date pickers; month and day come out zero-padded,
     * so a day of 9 prints as 09. It is used only on the UI thread, in the picker callbacks.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start date of the birth-date picker. It holds today until a pick is made, and afterwards it
     * holds the picked date, so the picker reopens there.
     */
    static Calendar calendar = Calendar.getInstance();
    private static Calendar c = Calendar.getInstance();
    /**
     * Receives the value each fetch method returns, which is 100 on every path in those methods,
     * and is set to 0 in each task's onPreExecute.
     */
    static int progressBarStatus = 0;
    /**
     * Result flag for the fetches. doSomeWork_state, doSomeWork_district and doSomeWork_area set
     * it to Success after parsing, and each onPostExecute rebuilds its lists only when it holds
     * that value.
     */
    static String str_chk = "";
    static String str_chk_district = "";
    /**
     * District name passed to the police-station and area fetches. It is written on the UI thread
     * just before each task starts, and both addresses use the same field.
     */
    static String str_district = "";

    ArrayAdapter<String> dataAdapter_ps;

    /**
     * The present and permanent station adapters are kept as fields because the search dialogs
     * look up a chosen station's name in them to find its spinner position.
     */
    ArrayAdapter<String> dataAdapter_ps_present;
    ArrayAdapter<String> dataAdapter_applicant_ps;
    ArrayAdapter<String> dataAdapter_ps_permanent;
    /**
     * Replaced by every background task in onPreExecute and dismissed in its onPostExecute; the
     * same-as-present listener also dismisses whatever it currently refers to.
     */
    ProgressDialog progDialog;

    ImageView photo;
    ImageView residence;
    ImageView id_proof;
    Button next;
    Button previous;
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();

    TextView photo_txt;
    TextView residence_txt;
    TextView id_proof_txt;

    /**
     * Names of the saved photo, residence-proof and ID images inside the Pictures sub-folder. An
     * empty name means not attached. Next requires all three to be non-empty, and initializeFields
     * reloads the previews from these names.
     */
    static String filename_photo = "";
    static String filename_residence = "";
    static String filename_id = "";
    /**
     * Each attachment has separate codes for camera and gallery, all with distinct values, so
     * onActivityResult can tell which attachment and which source produced a result.
     */
    public static final int CAMERA_PIC_REQUEST_FOR_PHOTO = 1;
    public static final int RESULT_LOAD_IMAGE_FOR_PHOTO = 2;
    public static final int CAMERA_PIC_REQUEST_FOR_RESIDENCE = 4;
    public static final int RESULT_LOAD_IMAGE_FOR_RESIDENCE = 3;
    public static final int CAMERA_PIC_REQUEST_FOR_ID = 6;
    public static final int RESULT_LOAD_IMAGE_FOR_ID = 5;
    /**
     * Timestamp of the most recently saved image in yyyyMMddHHmmss form, which is 14 digits down
     * to the second; it forms the tail of each saved file name.
     */
    String currentDate;
    /**
     * Sub-folder under the public Pictures directory where attachments are written and from which
     * initializeFields reloads previews. Its leading and trailing slashes let it be appended
     * directly to the directory path, with the file name added after it.
     */
    private static String folderName = "/DomesticVerification/";
    /**
     * Read from AppLockerPreference.getM_imei in initializeFields and placed in the middle of
     * every saved file name.
     */
    String IMEINumber;
    /**
     * Set to 1 when Yes is chosen in same_as_present_address. While it is 1, the permanent
     * district and station callbacks copy the present positions instead of the saved permanent
     * ones. The permanent station callback resets it to 0 after the last step of that chain.
     */
    int same_as_present_flag = 0;
    private static String server_ip;

    ImageView applicant_photo;
    ImageView applicant_id_proof;

    public static final int CAMERA_PIC_REQUEST_FOR_APPLICANT_PHOTO = 8;
    public static final int RESULT_LOAD_IMAGE_FOR_APPLICANT_PHOTO = 7;
    public static final int CAMERA_PIC_REQUEST_FOR_APPLICANT_ID = 10;
    public static final int RESULT_LOAD_IMAGE_FOR_APPLICANT_ID = 9;

    String filename_applicant_photo = "";
    String filename_applicant_id = "";

    TextView applicant_photo_txt;
    TextView applicant_id_proof_txt;

    /**
     * Snapshot of the present address taken when Yes is chosen. The snapshot is checked for
     * completeness and then copied into the permanent fields.
     */
    String getPresentHouseNo;
    String getPresentStreetNo;
    String getPresentArea;
    String getPresentCity;
    String getPresentPincode;
    String getPresentCountry;
    String getPresentDistrict;
    String getPresentState;
    String getPresentPS;
    String user_mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, then either shows a blocking no-connection alert or starts the state load
     * and installs every listener. The order matters: initializeFields sets the static context
     * that the alert, the progress dialog and onClickEvents use, and the listeners need the views
     * it binds. Without a connection no listeners are installed, so the form does not respond
     * until the user goes back.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_domestic_personal_info,container, false);
        // Keeps this fragment instance across configuration changes while the view itself is
        // re-created. Instance fields such as the spinner lists and same_as_present_flag therefore
        // survive a rotation together with the static ones.
        setRetainInstance(true);
        initializeFields(view);

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any active network counts as connected; reachability is not tested here. Each fetch
        // method checks again with Utilities.hasConnection before it queries.
        boolean isConnected = activeNetwork != null;
        if (!isConnected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The alert cannot be cancelled, so its button is the only way out,
                            // and it leaves the page by simulating a back press.
                            getActivity().onBackPressed();
                        }
                    });

            final AlertDialog alert11 = builder.create();
            alert11.show();

        } else {

            // Loads the state list off the UI thread. doInBackground only fills statearray,
            // lost_districtarray and the flags; all adapter and spinner work waits for
            // onPostExecute, which AsyncTask runs on the UI thread after the background work
            // completes.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {

                        // doSomeWork_state fills statearray; doSomeWork_lostdistrict then fetches
                        // districts for the fixed state id "25" into lost_districtarray. The
                        // half-second sleep keeps the progress dialog up a little longer after
                        // both fetches return.
                        progressBarStatus = doSomeWork_state();
                        doSomeWork_lostdistrict("25");
                        Thread.sleep(500);

                    } catch (InterruptedException e) {
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    // The dialog is indeterminate and not cancelable, so the form is blocked until
                    // onPostExecute dismisses it.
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

                        // The lists are rebuilt only when str_chk reads Success. Otherwise the
                        // state spinners keep whatever adapter they already had, which on the
                        // first load is none.
                        if (str_chk.equalsIgnoreCase("Success")) {

                            // liststate receives the placeholder at index 0 and then every state
                            // in statearray order. That keeps spinner position p matched to
                            // statearray index p-1, which the state listeners rely on when they
                            // read the state id.
                            liststate.clear();
                            liststate.add("Select State");
                            liststate_for_applicant.add("Select State");
                            for (int i = 0; i < statearray.size(); i++) {
                                BeanParameter beanParameter = statearray.get(i);
                                liststate.add(beanParameter.getStr_state());
                                if(beanParameter.getStr_state().equals("PUNJAB")) {
                                    liststate_for_applicant.add(beanParameter.getStr_state());
                                }

                            }


                            ArrayAdapter<String> dataAdapter_app_state = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, liststate_for_applicant);
                            dataAdapter_app_state
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // The present and permanent spinners get separate adapters over the
                            // same liststate. arrayAdapter_state is kept as a field because the
                            // same-as-present listener later puts it on the permanent spinner as
                            // well.
                            arrayAdapter_state = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, liststate);
                            arrayAdapter_state
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            ArrayAdapter<String> dataAdapter_state = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_spinner_item, liststate);
                            dataAdapter_state
                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            arrayAdapter_state.notifyDataSetChanged();
                            permanent_state.setAdapter(dataAdapter_state);
                            present_state.setAdapter(arrayAdapter_state);

                            // Restoring a saved state position fires that spinner's listener,
                            // which reloads districts. Through the saved district and station
                            // positions, this rebuilds the rest of the chain. A saved 0 is skipped
                            // because it is the placeholder.
                            try {
                                if (domesticPresentState != 0)
                                    present_state.setSelection(domesticPresentState);
                                if (domesticPermanentState != 0)
                                    permanent_state.setSelection(domesticPermanentState);
                            } catch (Exception e) {

                                e.printStackTrace();

                            }


                        }

                    }


                }

            }.execute((Void[]) null);

            try {
                // Installs the address-chain, search and attachment listeners. If one of them
                // throws, the exception is printed and the setup below still runs, so the
                // navigation, same-as-present and OTP handlers are installed either way.
                onClickEvents();

            } catch (Exception e) {

                e.printStackTrace();

            }
            // Moves back to pager page 0 with smooth scrolling, using the ViewPager found in the
            // container passed to onCreateView.
            previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewPager viewPager = (ViewPager) container.findViewById(R.id.viewPager);
                    viewPager.setCurrentItem(0, true);
                }
            });

            // Checks fields in a fixed order and stops at the first problem. Text fields get an
            // inline red error and focus; spinners, dates and attachments get a modal alert. Only
            // when every check passes are the dates and age stored in the static fields and the
            // pager moved on. Reordering the branches changes which message the user sees first.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // date_of_join is a TextView filled only by its picker, so an alert is shown
                    // instead of an inline error; its button tries to move focus to the field.
                    if (date_of_join.getText().toString().trim().length()==0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Date Of Join is Required!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        date_of_join.setFocusable(true);
                                        date_of_join.requestFocus();
                                    }
                                });

                        final AlertDialog alert11 = builder.create();
                        alert11.show();

                    }

                    else if (name.getText().toString().trim().length()==0){
                        // Html.fromHtml lets the error text carry its red font colour in the error
                        // balloon.
                        name.setError(Html.fromHtml("<font color='red'>Name is Required</font>"));
                        name.requestFocus();
                    }
                    else if (relation_type.getSelectedItem().equals("")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Relation Type is not selected!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        relation_type.setFocusable(true);
                                        relation_type.requestFocus();
                                    }
                                });

                        final AlertDialog alert11 = builder.create();
                        alert11.show();

                    }

                    else if (relation_name.getText().toString().trim().length()==0){
                        relation_name.setError(Html.fromHtml("<font color='red'>Relation Name is Required</font>"));
                        relation_name.requestFocus();
                    }
                    else if (gender.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.select_gender))) {
                        // Gender is compared, ignoring case, with the select_gender resource
                        // string, so the check catches only the entry whose text equals that
                        // string.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Gender is not selected!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        gender.setFocusable(true);
                                        gender.requestFocus();
                                    }
                                });

                        final AlertDialog alert11 = builder.create();
                        alert11.show();
                    }

                        else if (type.getSelectedItem().equals(getResources().getString(R.string.select_type))) {
                            // Type, language and resident type are each compared with their own
                            // placeholder resource string. The check rejects only the entry equal
                            // to that string, so it depends on that string matching the entry in
                            // the spinner's array resource.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Type is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            type.setFocusable(true);
                                            type.requestFocus();
                                        }
                                    });

                            final AlertDialog alert11 = builder.create();
                            alert11.show();

                        }

                        else if (language.getSelectedItem().equals(getResources().getString(R.string.select_language_spoken))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Language Spoken is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            language.setFocusable(true);
                                            language.requestFocus();
                                        }
                                    });

                            final AlertDialog alert11 = builder.create();
                            alert11.show();

                        }
                            else if (resident.getSelectedItem().equals(getResources().getString(R.string.select_resident_type))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Resident Type is not selected!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        resident.setFocusable(true);
                                        resident.requestFocus();
                                    }
                                });

                        final AlertDialog alert11 = builder.create();
                        alert11.show();

                    }
                        else if (owner_mobile.getText().toString().trim().length()!=0
                                && !Validation.mobile_Validation(owner_mobile.getText().toString().trim())) {
                            // The landlord mobile is optional. It is run through
                            // Validation.mobile_Validation only when something was typed, and the
                            // owner fields are visible only for the off-premises resident type.
                            owner_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                            owner_mobile.requestFocus();
                        }


                    else if (mobileno.getText().toString().trim().length()==0){
                        // The applicant mobile is required and must pass the same validator used
                        // for the landlord number.
                        mobileno.setError(Html.fromHtml("<font color='red'>Mobile No is Required</font>"));
                        mobileno.requestFocus();
                    }
                        else if(!Validation.mobile_Validation(mobileno.getText().toString().trim())){
                            mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                            mobileno.requestFocus();
                        }

                            else if (owner_mobile.getText().toString().trim().length()!=0
                                    &&mobileno.getText().toString().trim().equals(owner_mobile.getText().toString().trim())){
                                // A typed landlord number must differ from the applicant's after
                                // trimming; an empty landlord field skips this comparison.
                                mobileno.setError(Html.fromHtml("<font color='red'>Mobile Number can't be same as Landlord Mobile</font>"));
                                mobileno.requestFocus();
                            }

                            else if (!verify_otp_status) {
                                // Without a successful verification in the OTP dialog, Next stops
                                // here with a plain alert.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Please verify Mobile no!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (verify_otp_status && !mobileno.getText().toString().trim().equals(getMobile)){
                                    // The number was verified, but the field no longer equals
                                    // getMobile. The button's background and verify_otp_status are
                                    // reset, so the user has to verify the new number before Next
                                    // can pass this point.
                                    verify_otp.setBackground(getResources().getDrawable(R.drawable.roundborder2));
                                    verify_otp_status=false;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setCancelable(false);
                                    builder.setMessage("Please verify Mobile no!!");
                                    builder.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    final AlertDialog alert11 = builder.create();
                                    alert11.show();
                            }

                    else if ((nationality.getSelectedItem()).equals("Select Nationality")) {
                        // Nationality is compared with a literal placeholder text rather than a
                        // resource string.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Nationality is not selected!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        nationality.setFocusable(true);
                                        nationality.requestFocus();
                                    }
                                });

                        final AlertDialog alert11 = builder.create();
                        alert11.show();
                    }

                            else if (dob.getText().toString().trim().length()==0) {
                                // dob is filled only by the birth-date picker, which also fills
                                // applicant_age, so both are usually empty or set together.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("DOB is Required!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dob.setFocusable(true);
                                                dob.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }

                            else if (applicant_age.getText().toString().trim().length()==0) {
                                applicant_age.setError(Html.fromHtml("<font color='red'>Age is Required</font>"));
                                applicant_age.requestFocus();
                            }

                            else if (place_of_birth.getText().toString().trim().length()==0) {
                                place_of_birth.setError(Html.fromHtml("<font color='red'>Place of Birth is Required</font>"));
                                place_of_birth.requestFocus();
                            }
                            else if (present_house_no.getText().toString().trim().length()==0) {
                                // The present house number, city, state, district and police
                                // station are required; street, area and pincode may be left
                                // blank.
                                present_house_no.setError(Html.fromHtml("<font color='red'>Present House No is Required</font>"));
                                present_house_no.requestFocus();
                            }

                            else if (present_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                                // The state, district and station spinners are each compared with
                                // their placeholder resource strings (selectstate, District,
                                // pstation); those are the same strings the lists are built with,
                                // so index 0 is always rejected here.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Present State is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                present_state.setFocusable(true);
                                                present_state.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (present_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Present District is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                present_district.setFocusable(true);
                                                present_district.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (present_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Present Police Station is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                present_ps.setFocusable(true);
                                                present_ps.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }

                            else if (present_city.getText().toString().trim().length()==0) {
                                present_city.setError(Html.fromHtml("<font color='red'>Present City is Required</font>"));
                                present_city.requestFocus();
                            }
                            else if (!present_pincode.getText().toString().trim().isEmpty()&&present_pincode.getText().toString().trim().length()<6){
                                // An empty pincode is accepted. A typed one shorter than 6
                                // characters is rejected, so 5 characters fail while 6 or more
                                // pass this check.
                                present_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                                present_pincode.requestFocus();
                            }

                            else if (permanent_house_no.getText().toString().trim().length()==0) {
                                // The permanent address is checked with the same rules as the
                                // present one, whether it was typed or copied by choosing Yes.
                                permanent_house_no.setError(Html.fromHtml("<font color='red'>Permanent House No is Required</font>"));
                                permanent_house_no.requestFocus();
                            }

                            else if (permanent_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Permanent State is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                permanent_state.setFocusable(true);
                                                permanent_state.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Permanent District is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                permanent_district.setFocusable(true);
                                                permanent_district.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (permanent_ps.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Permanent Police Station is not selected!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                permanent_ps.setFocusable(true);
                                                permanent_ps.requestFocus();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }
                            else if (permanent_city.getText().toString().trim().length()==0) {
                                permanent_city.setError(Html.fromHtml("<font color='red'>Permanent City is Required</font>"));
                                permanent_city.requestFocus();
                            }
                            else if (!permanent_pincode.getText().toString().trim().isEmpty()&&permanent_pincode.getText().toString().trim().length()<6){
                                // The same pincode rule applies: blank is accepted, and 1 to 5
                                // characters are rejected.
                                permanent_pincode.setError(Html.fromHtml("<font color='red'>Invalid PinCode</font>"));
                                permanent_pincode.requestFocus();
                            }

                            else if (filename_photo.equalsIgnoreCase("")){
                                // The three attachments are checked through the static file names
                                // set by onActivityResult, so an image saved before a view rebuild
                                // still counts here.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Photo is required!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }

                            else if (filename_residence.equalsIgnoreCase("")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Residence Proof Document is required!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }

                            else if (filename_id.equalsIgnoreCase("")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("Photo ID Proof Document is required!!");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                            }

                    else {

                        // Stores the on-screen strings in the static fields before leaving, so
                        // initializeFields can restore them if this page's view is rebuilt.
                        getDateOfJoin = date_of_join.getText().toString();
                        getDob = dob.getText().toString();
                        getAge = applicant_age.getText().toString();

                        // Page index 2 is the page after this one, as the Previous button uses 0
                        // for the page before.
                        ViewPager viewPager = (ViewPager) container.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(2,true);
                    }
                }
            });

            // Also runs when the spinner first lays out its initial entry. Yes snapshots and
            // checks the present address and then copies it. No blanks the permanent text fields
            // and empties the district and station spinners. Any other entry changes nothing.
            same_as_present_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getSelectedItem().toString().equalsIgnoreCase("Yes")){
                        same_as_present_flag = 1;
                        getPresentHouseNo = present_house_no.getText().toString().trim();
                        getPresentStreetNo = present_street_no.getText().toString().trim();
                        getPresentArea = present_area.getText().toString().trim();
                        getPresentCity = present_city.getText().toString().trim();
                        getPresentCountry = present_country.getSelectedItem().toString();
                        // The selected items can be null while a spinner has no adapter or an
                        // empty one, so these three reads are guarded.
                        if (present_state.getSelectedItem() != null)
                        getPresentState = present_state.getSelectedItem().toString();
                        if (present_district.getSelectedItem() != null)
                        getPresentDistrict = present_district.getSelectedItem().toString();
                        if(present_ps.getSelectedItem() != null)
                        getPresentPS = present_ps.getSelectedItem().toString();
                        getPresentPincode = present_pincode.getText().toString().trim();
                        // The present address counts as complete when house number and city are
                        // filled and state, district and police station are real choices rather
                        // than placeholders. Street, area and pincode may be blank and are copied
                        // as they are.
                        if (getPresentHouseNo.isEmpty() || getPresentCity.isEmpty() || getPresentState.isEmpty() || getPresentState.equalsIgnoreCase(getResources().getString(R.string.selectstate)) || getPresentDistrict.isEmpty() || (getPresentDistrict.equalsIgnoreCase(getResources().getString(R.string.District))) || getPresentPS.isEmpty() || getPresentPS.equalsIgnoreCase(getResources().getString(R.string.pstation))){

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Please Complete Present Address First!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                            final AlertDialog alert11 = builder.create();
                            alert11.show();
                            // Setting position 0 refuses the copy. It fires this listener again,
                            // which then handles whatever entry sits at position 0 of the
                            // spinner's array.
                            parent.setSelection(0);

                        }
                        else {

                            permanent_house_no.setText(getPresentHouseNo);
                            permanent_street_no.setText(getPresentStreetNo);
                            permanent_area.setText(getPresentArea);
                            permanent_city.setText(getPresentCity);
                            permanent_pincode.setText(getPresentPincode);

                            // Putting the shared state adapter on the permanent spinner and
                            // selecting the present position starts the permanent chain. The state
                            // listener fetches districts, and because same_as_present_flag is 1,
                            // the district and station callbacks copy the present positions. For
                            // example, a present state at position 5 selects position 5 here, and
                            // statearray index 4 supplies the state id.
                            permanent_state.setAdapter(arrayAdapter_state);
                            permanent_state.setSelection(present_state.getSelectedItemPosition());

                            if (progDialog !=null) {
                                progDialog.dismiss();
                            }

                        }
                    }

                    else if (parent.getSelectedItem().toString().equalsIgnoreCase("No")){

                        // The permanent house number, street, area, city and pincode fields are
                        // blanked here; the country spinner is left as it was.
                        permanent_house_no.setText("");
                        permanent_street_no.setText("");
                        permanent_area.setText("");
                        permanent_city.setText("");
                        permanent_pincode.setText("");


                        List<String> list;
                        list = new ArrayList<String>();
                        // The district and station spinners get the same new adapter over an empty
                        // list, so neither offers any entry until a permanent state is picked
                        // again.
                        ArrayAdapter<String> dataAdapter_district_same = new ArrayAdapter<String>(context,
                                android.R.layout.simple_spinner_item, list);
                        dataAdapter_district_same
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                        // The state spinner gets the shared state adapter again, so the user can
                        // pick a permanent state and start a fresh permanent chain.
                        permanent_state.setAdapter(arrayAdapter_state);
                        permanent_district.setAdapter(dataAdapter_district_same);
                        permanent_ps.setAdapter(dataAdapter_district_same);
                        progDialog.dismiss();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            // Checks the number, generates and sends a code through Validation, then opens a
            // cancelable dialog to enter it. The sent code is kept in otp_sent and compared on the
            // device when the user presses the verify button.
            verify_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mobileno.getText().toString().trim().length()==0){
                        mobileno.setError(Html.fromHtml("<font color='red'>Please enter Mobile No</font>"));
                        mobileno.requestFocus();
                    }
                    else if(!Validation.mobile_Validation(mobileno.getText().toString().trim())){
                        mobileno.setError(Html.fromHtml("<font color='red'>Invalid Mobile No</font>"));
                        mobileno.requestFocus();
                    }
                    else {

                        otp_sent = Validation.getOTP();

                        Validation.sendOTP(mobileno.getText().toString().trim(), otp_sent);

                        Toast.makeText(context,"OTP Sent",Toast.LENGTH_SHORT).show();

                        View dialogView = getLayoutInflater().inflate(R.layout.verify_otp_layout, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("BRAVEVEX || Verify OTP");
                        builder.setView(dialogView);
                        builder.setCancelable(true);

                        final AlertDialog dialog = builder.create();
                        dialog.show();

                        final EditText otp = (EditText) dialogView.findViewById(R.id.verify_otp);
                        Button verify_otp_button  = (Button) dialogView.findViewById(R.id.verify_otp_button);
                        Button cancel  = (Button) dialogView.findViewById(R.id.cancel);
                        final TextView resend_otp = (TextView) dialogView.findViewById(R.id.resend_otp);

                        // Replaces the code and sends it again, so an earlier code stops matching.
                        // The resend link is then disabled and greyed for 60000 milliseconds, one
                        // minute, and a delayed post on the same view re-enables it and turns its
                        // text black.
                        resend_otp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                otp_sent = Validation.getOTP();
                                Validation.sendOTP(mobileno.getText().toString().trim(), otp_sent);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("OTP Sent");
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                final AlertDialog alert11 = builder.create();
                                alert11.show();
                                resend_otp.setEnabled(false);
                                resend_otp.setTextColor(Color.parseColor("#666666"));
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
                                dialog.dismiss();
                            }
                        });

                        verify_otp_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The checks run in order: empty, then shorter than 6 characters,
                                // then an exact match with otp_sent. A longer entry reaches the
                                // comparison and passes only if it equals the sent code.
                                if (otp.getText().toString().trim().length()==0){
                                    otp.setError(Html.fromHtml("<font color='red'>Please enter OTP</font>"));
                                    otp.requestFocus();
                                }
                                else if (otp.getText().toString().trim().length()<6){
                                    otp.setError(Html.fromHtml("<font color='red'>OTP Length should be 6</font>"));
                                    otp.requestFocus();
                                }

                                else if(otp.getText().toString().trim().equals(otp_sent)){
                                    // On a match the number is recorded in getMobile, and both the
                                    // mobile field and the verify button are disabled, so the
                                    // verified number cannot be edited in this view afterwards.
                                    getMobile = mobileno.getText().toString().trim();
                                    verify_otp_status = true;
                                    verify_otp.setBackground(getResources().getDrawable(R.drawable.otp_verified_background));
                                    Toast.makeText(context, "OTP Verified", Toast.LENGTH_LONG).show();

                                    dialog.dismiss();
                                    mobileno.setEnabled(false);
                                    verify_otp.setEnabled(false);
                                }
                                else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setCancelable(false);
                                    builder.setMessage("Invalid OTP");
                                    builder.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    final AlertDialog alert11 = builder.create();
                                    alert11.show();
                                }

                            }

                        });

                    }


                }
            });
        }

        return view;
    }

    /**
     * Installs the address-chain listeners, the two police-station search dialogs and the three
     * attachment pickers. It must run after initializeFields, because every listener reads views
     * and the static context bound there.
     */
    void onClickEvents(){


        present_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                if (present_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {


                    // The placeholder clears the present district list and gives the district
                    // spinner an adapter over it. The stations are rebuilt only when a real
                    // district is chosen.
                    listdistrict.clear();
                    ArrayAdapter<String> dataAdapter_district = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, listdistrict);
                    dataAdapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    present_district.setAdapter(dataAdapter_district);

                } else {

                    // Records the state choice so it can be restored after a reload; position 0
                    // never reaches this line, because the branch above handles the placeholder.
                    domesticPresentState=parent.getSelectedItemPosition();

                    // the state list has a "Select State" entry at index 0
                    final String str_state = statearray.get(position-1).getStr_stateid();
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // Refills the shared districtarray for the chosen state id; the
                                // list copy happens later in onPostExecute.
                                progressBarStatus = doSomeWork_district(str_state);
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
                                    listdistrict.clear();
                                    // The district list starts with the District placeholder and
                                    // then the names in server order. A saved
                                    // domesticPresentDistrict therefore points at the same name
                                    // only while the server keeps that order.
                                    listdistrict.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        BeanParameter beanParameter = districtarray.get(i);
                                        listdistrict.add(beanParameter.getStr_district());
                                    }
                                    adapter_district_present = new ArrayAdapter<String>(context,
                                            android.R.layout.simple_spinner_item, listdistrict);
                                    adapter_district_present
                                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                                    present_district.setAdapter(adapter_district_present);



                                    // Restoring a saved district fires the district listener,
                                    // which fetches stations and restores the saved station as
                                    // well.
                                    if (domesticPresentDistrict!=0) {
                                        present_district.setSelection(domesticPresentDistrict);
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


        present_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any exception in this handler, such as a null selected item, is caught and
                // ignored, and the spinners stay as they are.
                try {
                    if (present_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {


                        listpstation.clear();
                        ArrayAdapter<String> dataAdapter_ps = new ArrayAdapter<String>(context,
                                android.R.layout.simple_spinner_item, listpstation);
                        dataAdapter_ps.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        present_ps.setAdapter(dataAdapter_ps);


                    } else {

                        domesticPresentDistrict=parent.getSelectedItemPosition();
                        // The station lookup sends the district name, not an id. str_district is
                        // set here, on the UI thread, before the task reads it.
                        str_district = present_district.getSelectedItem().toString();
                        new AsyncTask<Void, Void, Void>() {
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
                                        listpstation.clear();
                                        // Each station name has every "PSOC" replaced with "PS"
                                        // before it is listed. The search dialogs apply the same
                                        // replacement, so a name from either source matches; for
                                        // example, "CITY PSOC" is listed as "CITY PS".
                                        listpstation.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            BeanParameter beanParameter = pstationarray.get(i);
                                            String pstation= beanParameter.getStr_pstation();
                                            pstation = pstation.replace("PSOC","PS");
                                            listpstation.add(pstation);
                                        }
                                        dataAdapter_ps_present = new ArrayAdapter<String>(context,
                                                android.R.layout.simple_spinner_item, listpstation);
                                        dataAdapter_ps_present.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        present_ps.setAdapter(dataAdapter_ps_present);


                                        // Restores a saved non-placeholder station once the new
                                        // list is in place.
                                        if (domesticPresentPs!=0)
                                            present_ps.setSelection(domesticPresentPs);

                                    }
                                }
                            }

                        }.execute((Void[]) null);


                    }
                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        present_ps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // Records every station choice, including the placeholder at 0, so the next reload
                // restores the user's last choice or nothing.
                domesticPresentPs=parent.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });





        permanent_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                if (permanent_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {


                    // The placeholder clears the permanent district list and gives the district
                    // spinner an adapter over it, just as on the present side.
                    listdistrict_permanent.clear();
                    ArrayAdapter<String> dataAdapter_district = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, listdistrict_permanent);
                    dataAdapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    permanent_district.setAdapter(dataAdapter_district);
                } else {

                    // The saved position feeds restoration after a reload, as on the present side.
                    domesticPermanentState=parent.getSelectedItemPosition();

                    // Uses the same mapping as the present side. Position 3, for example, reads
                    // statearray index 2 for its state id.
                    String str_state = statearray.get(position - 1).getStr_stateid();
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
                                // The fetch writes to the same districtarray the present chain
                                // uses; onPostExecute copies it into listdistrict_permanent before
                                // any other fetch can refill it.
                                progressBarStatus = doSomeWork_district(str_state);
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
                                    listdistrict_permanent.clear();
                                    listdistrict_permanent.add(getResources().getString(R.string.District));
                                    for (int i = 0; i < districtarray.size(); i++) {
                                        BeanParameter beanParameter = districtarray.get(i);
                                        listdistrict_permanent.add(beanParameter.getStr_district());
                                    }
                                    ArrayAdapter<String> dataAdapter_district = new ArrayAdapter<String>(context,
                                            android.R.layout.simple_spinner_item, listdistrict_permanent);
                                    dataAdapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    permanent_district.setAdapter(dataAdapter_district);

                                    // While the present address is being copied, the present
                                    // district position is used. Both lists come from a fetch for
                                    // the same state id, so the same position names the same
                                    // district as long as the server keeps its order. Otherwise a
                                    // saved permanent district is restored.
                                    if (same_as_present_flag==1)
                                        permanent_district.setSelection(present_district.getSelectedItemPosition());

                                    else if (domesticPermanentDistrict!=0)
                                        permanent_district.setSelection(domesticPermanentDistrict);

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
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                try {
                    // The permanent district handler is also wrapped so that any exception is
                    // caught and ignored.
                    if (permanent_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {


                        listpstation_permanent.clear();
                        ArrayAdapter<String> dataAdapter_ps = new ArrayAdapter<String>(context,
                                android.R.layout.simple_spinner_item, listpstation_permanent);
                        dataAdapter_ps.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        permanent_ps.setAdapter(dataAdapter_ps);


                    } else {

                        // The district name is captured into the shared str_district before the
                        // background fetch starts.
                        str_district = permanent_district.getSelectedItem().toString();
                        domesticPermanentDistrict=parent.getSelectedItemPosition();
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
                                    if (str_chk.equalsIgnoreCase("Success")) {
                                        listpstation_permanent.clear();
                                        // The station list is built the same way as on the present
                                        // side: placeholder first, then names with "PSOC" replaced
                                        // by "PS".
                                        listpstation_permanent.add(getResources().getString(R.string.pstation));
                                        for (int i = 0; i < pstationarray.size(); i++) {
                                            BeanParameter beanParameter = pstationarray.get(i);
                                            String pstation= beanParameter.getStr_pstation();
                                            pstation = pstation.replace("PSOC","PS");
                                            listpstation_permanent.add(pstation);
                                        }
                                        dataAdapter_ps_permanent = new ArrayAdapter<String>(context,
                                                android.R.layout.simple_spinner_item, listpstation_permanent);
                                        dataAdapter_ps_permanent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        permanent_ps.setAdapter(dataAdapter_ps_permanent);

                                        // Copies the present station position while the present
                                        // address is being copied, then resets
                                        // same_as_present_flag to 0, which ends the copy chain. A
                                        // later manual change of the permanent district then
                                        // restores domesticPermanentPs instead. The reset happens
                                        // only inside the Success branch.
                                        if (same_as_present_flag==1)
                                            permanent_ps.setSelection(present_ps.getSelectedItemPosition());

                                        else if (domesticPermanentPs!=0)
                                            permanent_ps.setSelection(domesticPermanentPs);
                                        same_as_present_flag =0;
                                    }
                                }
                            }

                        }.execute((Void[]) null);


                    }

                }
                catch (Exception e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        permanent_ps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

               // Records every permanent station choice, including the placeholder, for restoring
               // after the next reload.
               domesticPermanentPs=parent.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });



        // Opens a dialog to find a police station by area within the present district. The shared
        // fields are pointed at this dialog's views. Both the keyboard search action and the
        // search button run doSomeWork_area, and choosing a result selects the matching entry in
        // present_ps and closes the dialog.
        present_knowps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View dialogView = getLayoutInflater().inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("BRAVEVEX || Search Police Station");
                builder.setView(dialogView);
                builder.setCancelable(true);

                final AlertDialog dialog = builder.create();
                dialog.show();


                edit_area = (EditText) dialogView.findViewById(R.id.edit_area);
                btn_search = (Button) dialogView.findViewById(R.id.knowps_search);
                btn_cancel = (Button) dialogView.findViewById(R.id.knowps_cancel);
                list_area = (ListView) dialogView.findViewById(R.id.listView1);
                head= (LinearLayout) dialogView.findViewById(R.id.head);


                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard path requires only a non-null district, while the button
                        // also rejects the placeholder. Returning true tells the editor the search
                        // action was handled; other actions fall through to false.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && present_district.getSelectedItem() != null) {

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
                                        // doSomeWork_area clears area_array and refills it with
                                        // station and area pairs for the given district name and
                                        // typed area.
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
                                        if (str_chk.equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            // The result list is shown through Area_Array_Adapter
                                            // over area_array, with the header row made visible
                                            // above it.
                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context,
                                                    R.layout.area_text_activity, area_array);

                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view,
                                                                        int position, long id) {

                                                    // The station name gets the same "PSOC" to "PS"
                                                    // replacement used when the spinner list was built.
                                                    // Its position is then looked up by name in
                                                    // dataAdapter_ps_present, the adapter from the last
                                                    // present station fetch.
                                                    String str= adapter.getItem(position).getStr_pstation();
                                                    str = str.replace("PSOC","PS");

                                                    int spinnerPosition = dataAdapter_ps_present.getPosition(str);


                                                    present_ps.setSelection(spinnerPosition);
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

                        // A missing district or the placeholder is rejected before searching,
                        // because the area search is scoped to the selected district's name.
                        if (present_district.getSelectedItem()==null || present_district.getSelectedItem().equals(getResources().getString(R.string.District))){

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Present District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            present_district.setFocusable(true);
                                            present_district.requestFocus();
                                        }
                                    });

                            final AlertDialog alert11 = builder.create();
                            alert11.show();

                        }

                        else {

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

                                            // An empty result shows an alert and leaves the list
                                            // hidden; otherwise the header and list are shown with
                                            // the results.
                                            if (area_array.isEmpty()){
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setCancelable(false);
                                                builder.setMessage("Area not Found!!");
                                                builder.setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                final AlertDialog alert11 = builder.create();
                                                alert11.show();
                                            }
                                            else {
                                                head.setVisibility(View.VISIBLE);
                                                list_area.setVisibility(View.VISIBLE);
                                                final Area_Array_Adapter adapter = new Area_Array_Adapter(context,
                                                        R.layout.area_text_activity, area_array);

                                                list_area.setAdapter(adapter);
                                                list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view,
                                                                            int position, long id) {

                                                        String str= adapter.getItem(position).getStr_pstation();
                                                        str = str.replace("PSOC","PS");
                                                        // The lookup works only for names present in the
                                                        // adapter from the last present station fetch, which
                                                        // lists stations of the currently selected present
                                                        // district.
                                                        int spinnerPosition = dataAdapter_ps_present.getPosition(str);
                                                        present_ps.setSelection(spinnerPosition);
                                                        dialog.dismiss();

                                                    }
                                                });
                                            }

                                        }
                                    }
                                }

                            }.execute((Void[]) null);
                            return;
                        }
                    }
                });

            }
        });



        // Works like the present search dialog, but is scoped to the permanent district and writes
        // the chosen station into permanent_ps through dataAdapter_ps_permanent.
        permanent_knowps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View dialogView = getLayoutInflater().inflate(R.layout.knowps_activity_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("BRAVEVEX || Search Police Station");
                builder.setView(dialogView);
                builder.setCancelable(true);

                final AlertDialog dialog = builder.create();
                dialog.show();

                edit_area = (EditText) dialogView.findViewById(R.id.edit_area);
                btn_search = (Button) dialogView.findViewById(R.id.knowps_search);
                btn_cancel = (Button) dialogView.findViewById(R.id.knowps_cancel);
                list_area = (ListView) dialogView.findViewById(R.id.listView1);
                head= (LinearLayout) dialogView.findViewById(R.id.head);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // As on the present side, the keyboard path checks only that a district
                        // item exists.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH && permanent_district.getSelectedItem() != null) {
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
                                        if (str_chk.equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);

                                            final Area_Array_Adapter adapter = new Area_Array_Adapter(context,
                                                    R.layout.area_text_activity, area_array);

                                            list_area.setAdapter(adapter);
                                            list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view,
                                                                        int position, long id) {
                                                    String str= adapter.getItem(position).getStr_pstation();

                                                    str = str.replace("PSOC","PS");
                                                    // The permanent station spinner position is found by
                                                    // name in dataAdapter_ps_permanent after the same
                                                    // "PSOC" to "PS" replacement.
                                                    int spinnerPosition = dataAdapter_ps_permanent.getPosition(str);
                                                    permanent_ps.setSelection(spinnerPosition);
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

                        // The button path rejects a missing district or the placeholder, as on the
                        // present side.
                        if (permanent_district.getSelectedItem()==null || permanent_district.getSelectedItem().equals(getResources().getString(R.string.District))){

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Permanent District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            permanent_district.setFocusable(true);
                                            permanent_district.requestFocus();
                                        }
                                    });

                            final AlertDialog alert11 = builder.create();
                            alert11.show();

                        }

                        else {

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

                                            // An empty result shows an alert; otherwise the list
                                            // is shown and a tap selects the station in
                                            // permanent_ps.
                                            if (area_array.isEmpty()){
                                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                                builder.setCancelable(false);
                                                builder.setMessage("Area not Found!!");
                                                builder.setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                final AlertDialog alert11 = builder.create();
                                                alert11.show();
                                            }
                                            else {
                                                head.setVisibility(View.VISIBLE);
                                                list_area.setVisibility(View.VISIBLE);

                                                final Area_Array_Adapter adapter = new Area_Array_Adapter(context,
                                                        R.layout.area_text_activity, area_array);

                                                list_area.setAdapter(adapter);
                                                list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view,
                                                                            int position, long id) {
                                                        String str= adapter.getItem(position).getStr_pstation();

                                                        str = str.replace("PSOC","PS");
                                                        int spinnerPosition = dataAdapter_ps_permanent.getPosition(str);
                                                        permanent_ps.setSelection(spinnerPosition);
                                                        dialog.dismiss();

                                                    }
                                                });

                                            }

                                        }
                                    }
                                }

                            }.execute((Void[]) null);
                        }
                    }
                });

            }
        });

        // Offers camera or gallery for the photo attachment. The camera starts only when
        // PermissionUtils reports the permission granted; otherwise the permission is requested
        // and the user must choose again. Both intents name the same temp_image.jpg in the app's
        // external files directory, and the request code tells onActivityResult which attachment
        // the result belongs to.
        photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {

                            if(PermissionUtils.checkCameraPermission(getActivity())) {

                                Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File f = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri photoURI = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(context,
                                        context.getApplicationContext().getPackageName()+ ".provider", f)
                                        : Uri.fromFile(f);
                                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                                startActivityForResult(i, CAMERA_PIC_REQUEST_FOR_PHOTO);

                            }

                            else {
                                PermissionUtils.requestCameraPermission(getActivity());
                            }

                        } else if (options[item].equals("Choose from Gallery")) {

                            // ACTION_PICK hands back the chosen image's URI in the result data,
                            // and onActivityResult reads the image from that URI.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri uri = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName()+ ".provider", file)
                                    : Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, RESULT_LOAD_IMAGE_FOR_PHOTO);

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();


            }
        });

        // Uses the same camera-or-gallery flow as the photo attachment, with the residence request
        // codes.
        residence_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {
                            if(PermissionUtils.checkCameraPermission(getActivity())) {
                                Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File f = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri photoURI = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(context,
                                        context.getApplicationContext().getPackageName()+ ".provider", f)
                                        : Uri.fromFile(f);
                                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(i, CAMERA_PIC_REQUEST_FOR_RESIDENCE);
                            }
                            else {
                                PermissionUtils.requestCameraPermission(getActivity());
                            }

                        } else if (options[item].equals("Choose from Gallery")) {

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri uri = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName()+ ".provider", file)
                                    : Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, RESULT_LOAD_IMAGE_FOR_RESIDENCE);

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });

        // Uses the same camera-or-gallery flow again, with the ID request codes.
        id_proof_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = { "Take Photo", "Choose from Gallery", "Cancel" };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Attach Document!");

                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Take Photo")) {

                            if(PermissionUtils.checkCameraPermission(getActivity())) {
                                Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                File f = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                                Uri photoURI = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(context,
                                        context.getApplicationContext().getPackageName()+ ".provider", f)
                                        : Uri.fromFile(f);
                                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                                startActivityForResult(i, CAMERA_PIC_REQUEST_FOR_ID);
                            }

                            else {
                                PermissionUtils.requestCameraPermission(getActivity());
                            }

                        } else if (options[item].equals("Choose from Gallery")) {

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), "temp_image.jpg");
                            Uri uri = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(context,
                                    context.getApplicationContext().getPackageName()+ ".provider", file)
                                    : Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, RESULT_LOAD_IMAGE_FOR_ID);

                        } else if (options[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });

    }

    /**
     * Date picker for the joining date, limited to three months either side of today. As a static
     * nested class it writes the result through the static date_of_join view and the getDateOfJoin
     * field.
     */
    public static class SelectDateFragmentForDateOfJoin extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // The picker opens on today's date, taken from a fresh Calendar each time the dialog
            // is built.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            Calendar threeMonthsBack = Calendar.getInstance();
            threeMonthsBack.setTime(new Date());
            // Calendar.add clamps the day to the target month's length, so from day 31 of a month
            // whose target month has 30 days, the bound lands on day 30.
            threeMonthsBack.add(Calendar.MONTH, -3);

            Calendar threeMonthsFront = Calendar.getInstance();
            threeMonthsFront.setTime(new Date());
            threeMonthsFront.add(Calendar.MONTH, 3);

            // The bounds are set in milliseconds since the epoch, which is what
            // DatePicker.setMinDate and setMaxDate take.
            dpd.getDatePicker().setMinDate(threeMonthsBack.getTimeInMillis());
            dpd.getDatePicker().setMaxDate(threeMonthsFront.getTimeInMillis());


            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months are zero-based. Adding 1 here and subtracting 1 in populateSetDate
            // cancel out: picking the fourth month arrives as 3, is passed as 4, and
            // GregorianCalendar receives 3 again, which prints as 04.
            populateSetDate(year, month + 1, day);


        }

        public void populateSetDate(int year, int month, int day) {

            System.out.println(c.get(Calendar.MONTH));
            System.out.println("DAY" + c.get(Calendar.DATE));


            // The chosen day is formatted as yyyy-MM-dd and written both to the view and to the
            // static field, so Next and initializeFields see the same text.
            GregorianCalendar g1 = new GregorianCalendar(year, (month-1), day);
            String date = dformat.format(g1.getTime());
            date_of_join.setText(date);
            getDateOfJoin = date;
        }

    }

    /**
     * Date picker for the birth date. It computes the age in whole years and accepts only ages of
     * 14 or more, writing date and age through the static dob and applicant_age views.
     */
    public static class SelectDateOfBirth extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {


            // The picker opens at the static calendar, which holds today until a date has been
            // picked.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);


            return dpd;

        }

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            // monthOfYear is passed through unchanged as a zero-based month, which is what
            // GregorianCalendar.set expects.
            populateSetDate(year, monthOfYear, dayOfMonth);

        }

        public void populateSetDate(int year, int month, int day) {


            try {
                GregorianCalendar g = new GregorianCalendar();
                int y = g.get(Calendar.YEAR);
                int m = g.get(Calendar.MONTH);
                int d = g.get(Calendar.DATE);


                g.set(year, month, day);
                // The age is the difference in years, reduced by one if this year's birthday has
                // not come yet. Example: with today in month index 4, day 10, a birth 20 years
                // back in month index 4, day 12 gives 20, then 19 from the same-month branch.
                // Month index 6 also gives 19; month index 2 stays at 20.
                int result = y - g.get(Calendar.YEAR);

                if (m < g.get(Calendar.MONTH)) {
                    result--;
                } else if (m == g.get(Calendar.MONTH)
                        && d < g.get(Calendar.DAY_OF_MONTH)) {
                    result--;

                }

                // A future date gives a negative age. The exception is caught below, so the pick
                // is ignored, the fields keep their previous values, and calendar is not moved.
                if (result < 0)
                    throw new IllegalArgumentException("Age < 0");


                // The picker's next start date is updated before the minimum-age check, so a date
                // rejected for being under 14 still becomes the next starting point.
                calendar.setTime(g.getTime());
                String date = dformat.format(g.getTime());
                // An age under 14 only shows an alert; dob, applicant_age and their static copies
                // keep their earlier values.
                if(result<14){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage("Minimum Age should be 14!!");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    final AlertDialog alert11 = builder.create();
                    alert11.show();
                }
                else {
                    dob.setText(date);
                    applicant_age.setText(String.valueOf(result));
                    getDob = date;
                    getAge = String.valueOf(result);
                }

            } catch (Exception e) {


            }
        }
    }

    /**
     * Runs on a background thread. Sends the query "module=STATE" through ServiceHandler to the
     * district endpoint and reads the district_psname array, taking state_cd as the id and state
     * as the name. It returns 100 on every path and reports success only by setting str_chk.
     */
    private  int doSomeWork_state(){

        // Without a connection nothing is fetched and statearray keeps its previous contents.
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String URL="";
            URL="module=STATE";

            String response = ServiceHandler.execute_query(URL, Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + response);

            // A null or "{}" response leaves statearray untouched. statearray is cleared only
            // after a real response arrives, so a parse error part-way keeps the entries read
            // before it.
            if(response==null||response.equals("{}")){
                return  100;
            }
            else{
                try {
                    statearray.clear();
                    System.out.println(response);
                    JSONObject jsonObj= new JSONObject(response);
                    JSONArray pstation_Array = jsonObj.getJSONArray("district_psname");
                    for (int i = 0; i < pstation_Array.length(); i++) {
                        JSONObject jObject = pstation_Array.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.setStr_stateid(jObject.getString("state_cd"));
                        beanParameter.setStr_state(jObject.getString("state"));
                        statearray.add(beanParameter);
                    }
                    str_chk="Success";
                }


                catch (Exception e){}
            }
        }

        return  100;
    }

    /**
     * Fetches districts for the given state id with module DISTRICT, appends each district name to
     * lost_districtarray, and sets str_chk_district after a full parse. It returns 100 on every
     * path.
     */
    private  int doSomeWork_lostdistrict(String stageid){
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String URL="";
            URL="module=DISTRICT&state="+stageid;

            String response = ServiceHandler.execute_query(URL, Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + response);

            if(response==null||response.equals("{}")){
                return  100;
            }
            else{
                try {

                    System.out.println(response);
                    JSONObject jsonObj= new JSONObject(response);
                    JSONArray pstation_Array = jsonObj.getJSONArray("district_psname");
                    for (int i = 0; i < pstation_Array.length(); i++) {
                        JSONObject jObject = pstation_Array.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_district = jObject.getString("district");
                        lost_districtarray.add(beanParameter);
                    }
                    str_chk_district="Success";
                }
                catch (Exception e){}
            }
        }
        return  100;
    }


    /**
     * Fetches districts for a state id with module DISTRICT. districtarray is cleared before the
     * request, so a failed or "{}" response leaves it empty. Each entry keeps only the district
     * name, and str_chk is set after a full parse.
     */
    private  int doSomeWork_district(String stateid){
        if (Utilities.hasConnection(context)) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            String URL="";
            URL="module=DISTRICT&state="+stateid;
            districtarray.clear();

            String response = ServiceHandler.execute_query(URL, Api_Links.get_district_bravevex);

            Log.d("Response: ", "> " + response);

            if(response==null||response.equals("{}")){
                return  100;
            }
            else{
                try {

                    System.out.println(response);
                    JSONObject jsonObj= new JSONObject(response);
                    JSONArray pstation_Array = jsonObj.getJSONArray("district_psname");
                    for (int i = 0; i < pstation_Array.length(); i++) {
                        JSONObject jObject = pstation_Array.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_district = jObject.getString("district");
                        districtarray.add(beanParameter);
                    }
                    str_chk="Success";
                }
                catch (Exception e){}
            }
        }
        return  100;
    }

    /**
     * Fetches police stations for a district name with module PSTATION and stores only each psname
     * into pstationarray, which is cleared first. Unlike the other fetches, it does not set
     * str_chk.
     */
    private  int doSomeWork1(String str_district){
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String URL="";
            URL="module=PSTATION&district="+str_district;
            pstationarray.clear();

            String response = ServiceHandler.execute_query(URL, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + response);
            if(response==null||response.equals("{}")){
                return  100;
            }
            else{
                JSONObject jsonObj= null;
                try {
                    jsonObj = new JSONObject(response);
                    JSONArray pstation_Array = jsonObj.getJSONArray("district_psname");
                    for (int i = 0; i < pstation_Array.length(); i++) {
                        JSONObject jObject = pstation_Array.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_pstation = jObject.getString("psname");
                        pstationarray.add(beanParameter);
                    }

                }
                catch (Exception e){}
            }
        }
        return  100;
    }


    /**
     * Searches the area endpoint with the district name and the typed area. Uri.encode escapes the
     * area so spaces or ampersands in it do not split the query. Results come from the object2
     * array as station and area pairs. str_chk is set inside the loop, so here it is set only when
     * at least one entry is parsed.
     */
    private  int doSomeWork_area(String pdistrict,String area){
        if (Utilities.hasConnection(context)) {


            server_ip = context.getResources().getString(R.string.ipaddress);
            String URL="";
            URL="pdistrict="+pdistrict+"&area="+Uri.encode(area);
            area_array.clear();
            String response = ServiceHandler.execute_query(URL, Api_Links.lostreport_area_android);
            Log.d("Response: ", "> " + response);
            if(response==null||response.equals("{}")){
                return  100;
            }
            else{
                JSONObject jsonObj= null;
                try {
                    jsonObj = new JSONObject(response);
                    JSONArray pstation_Array = jsonObj.getJSONArray("object2");
                    for (int i = 0; i < pstation_Array.length(); i++) {
                        JSONObject jObject = pstation_Array.getJSONObject(i);
                        BeanParameter beanParameter = new BeanParameter();
                        beanParameter.str_pstation = jObject.getString("psname");
                        beanParameter.str_area = jObject.getString("area");
                        area_array.add(beanParameter);
                        str_chk="Success";
                    }

                }
                catch (Exception e){}
            }
        }
        return  100;
    }

    /**
     * Handles six request codes, one for camera and one for gallery for each of the three
     * attachments. Camera results are read back from temp_image.jpg and decoded at half size;
     * gallery results are decoded at full size from the returned URI. Both are re-encoded as JPEG
     * under Pictures plus folderName with a prefix_identifier_timestamp.jpg name. The label and
     * preview change only after the write succeeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_PIC_REQUEST_FOR_PHOTO  && resultCode == Activity.RESULT_OK) {

            // Finds the temporary capture file by name in the app's external files directory; if
            // it is missing, f stays as the directory itself.
            File f = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves width and height, so a 4000 by 3000 capture decodes as
                // 2000 by 1500, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = null;
                try {
                    URL url = new URL("file://" + f.getAbsolutePath());
                    InputStream in = (InputStream)url.getContent();
                    Bitmap mybitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    // copy with mutable set to true yields an ARGB_8888 bitmap, which is the one
                    // compressed and shown in the preview.
                    bitmap = mybitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch(IOException e) {
                }

                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +folderName;
                File folder = new File(dir);
                // mkdirs creates Pictures plus folderName if needed. The temporary file is deleted
                // after decoding, so the next capture writes a fresh one.
                folder.mkdirs();
                f.delete();
                // The yyyyMMddHHmmss timestamp is 14 digits down to the second; two saves of the
                // same kind within one second would produce the same name.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date currentTime = new Date();
                currentDate = timeStampFormat.format(currentTime);
                String photo_name = "photo_"+IMEINumber+"_"+currentDate+".jpg";
                File file = new File(dir, photo_name);

                OutputStream fOut = null;

                try {
                    fOut = new FileOutputStream(file);
                    // Compresses at JPEG quality 60 on a scale of 0 to 100, trading detail for a
                    // smaller file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    // The static name is set only after the file is written and closed. An
                    // IOException clears it instead, so Next then reports the photo as missing.
                    filename_photo = photo_name;
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bitmap);

                } catch (IOException e) {
                    filename_photo = "";
                }


            } catch (Exception e) {

            }
        }

        // Gallery photo: the image comes from the URI in the result data, so the temporary file is
        // neither read nor deleted on this path.
        if (requestCode == RESULT_LOAD_IMAGE_FOR_PHOTO && resultCode == Activity.RESULT_OK && null != data) {
            try {
                Uri pickedImage = data.getData();
                InputStream in = context.getContentResolver().openInputStream(pickedImage);
                // decodeStream returns null for data it cannot decode; in that case nothing is
                // saved and the earlier attachment stays.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (in != null)
                    in.close();

                if (bitmap != null) {

                    Bitmap bitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +folderName;
                    File folder = new File(dir);
                    if (!folder.exists())
                    {
                        folder.mkdirs();
                    }

                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date currentTime = new Date();
                    currentDate = timeStampFormat.format(currentTime);
                    // Here the static name is assigned before the write. The catch below clears it
                    // if any step fails, so it ends up non-empty only after a successful save.
                    filename_photo = "photo_"+IMEINumber+"_"+currentDate+".jpg";
                    File file = new File(dir, filename_photo);
                    OutputStream fOut=null;

                    fOut = new FileOutputStream(file);
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    photo_txt.setText(filename_photo);
                    photo.setImageBitmap(bitmap1);


                }


            } catch (Exception e) {
                filename_photo = "";
            }
        }





        // Residence capture follows the same steps as the photo capture, saving under the
        // residence_ prefix and updating filename_residence.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_RESIDENCE  && resultCode == Activity.RESULT_OK) {

            File f = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = null;
                try {
                    URL url = new URL("file://" + f.getAbsolutePath());
                    InputStream in = (InputStream)url.getContent();
                    Bitmap mybitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = mybitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch(IOException e) {
                }

                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +folderName;
                File folder = new File(dir);
                folder.mkdirs();
                f.delete();
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date currentTime = new Date();
                currentDate = timeStampFormat.format(currentTime);
                String residence_name = "residence_"+IMEINumber+"_"+currentDate+".jpg";
                File file = new File(dir, residence_name);

                OutputStream fOut = null;

                try {
                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    filename_residence = residence_name;
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bitmap);

                } catch (IOException e) {
                    filename_residence = "";
                }


            } catch (Exception e) {

            }
        }

        // Residence from gallery follows the same steps as the photo gallery branch, with the
        // residence_ prefix.
        if (requestCode == RESULT_LOAD_IMAGE_FOR_RESIDENCE && resultCode == Activity.RESULT_OK && null != data) {
            try {
                Uri pickedImage = data.getData();
                InputStream in = context.getContentResolver().openInputStream(pickedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (in != null)
                    in.close();

                if (bitmap != null) {

                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                    File folder = new File(dir);
                    if (!folder.exists())
                    {
                        folder.mkdirs();
                    }

                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date currentTime = new Date();
                    currentDate = timeStampFormat.format(currentTime);
                    filename_residence = "residence_"+IMEINumber+"_"+currentDate+".jpg";
                    File file = new File(dir, filename_residence);
                    OutputStream fOut=null;

                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    residence_txt.setText(filename_residence);
                    residence.setImageBitmap(bitmap);


                }


            } catch (Exception e) {
                filename_residence = "";
            }
        }

        // ID capture follows the same steps as the photo capture, saving under the id_ prefix and
        // updating filename_id.
        if (requestCode == CAMERA_PIC_REQUEST_FOR_ID  && resultCode == Activity.RESULT_OK) {

            File f = new File(context.getExternalFilesDir(null).getAbsolutePath());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = null;
                try {
                    URL url = new URL("file://" + f.getAbsolutePath());
                    InputStream in = (InputStream)url.getContent();
                    Bitmap mybitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    bitmap = mybitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch(IOException e) {
                }

                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + folderName;
                File folder = new File(dir);
                folder.mkdirs();
                f.delete();
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date currentTime = new Date();
                currentDate = timeStampFormat.format(currentTime);
                String id_name = "id_"+IMEINumber+"_"+currentDate+".jpg";
                File file = new File(dir, id_name);

                OutputStream fOut = null;

                try {
                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    filename_id = id_name;
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bitmap);

                } catch (IOException e) {
                    filename_id = "";
                }


            } catch (Exception e) {

            }
            // Returns early after the ID capture. Each branch tests a distinct request code, so
            // the remaining branch would not match anyway.
            return;
        }

        // ID from gallery follows the same steps as the photo gallery branch, with the id_ prefix.
        if (requestCode == RESULT_LOAD_IMAGE_FOR_ID && resultCode == Activity.RESULT_OK && null != data) {
            try {
                Uri pickedImage = data.getData();
                InputStream in = context.getContentResolver().openInputStream(pickedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (in != null)
                    in.close();

                if (bitmap != null) {

                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +folderName;
                    File folder = new File(dir);
                    if (!folder.exists())
                    {
                        folder.mkdirs();
                    }

                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date currentTime = new Date();
                    currentDate = timeStampFormat.format(currentTime);
                    filename_id = "id_"+IMEINumber+"_"+currentDate+".jpg";
                    File file = new File(dir, filename_id);
                    OutputStream fOut=null;

                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    id_proof_txt.setText(filename_id);
                    id_proof.setImageBitmap(bitmap);


                }


            } catch (Exception e) {
                filename_id = "";
            }
        }

    }

    /**
     * Binds every view from the inflated layout, sets the static context, reads the stored
     * identifiers, and fills the fixed spinners from array resources. It also wires the two date
     * pickers and the resident toggle. It ends by restoring previews, the OTP button look and the
     * date values from the static fields, which is how a rebuilt view shows earlier input.
     */
    void initializeFields(View dialogView){

        // This must come first: the adapters below, the preference lookups and every later dialog
        // use the static context.
        context = dialogView.getContext();


        date_of_join = (TextView) dialogView.findViewById(R.id.date_of_join);
        name = dialogView.findViewById(R.id.name);
        alias = dialogView.findViewById(R.id.alias);
        relation_type = dialogView.findViewById(R.id.Spinner_rel);
        relation_name = dialogView.findViewById(R.id.relation_name);
        gender = dialogView.findViewById(R.id.Spinner_gender);
        mobileno = dialogView.findViewById(R.id.mobileno);
        verify_otp = (Button) dialogView.findViewById(R.id.verify_otp);
        landlineno = dialogView.findViewById(R.id.landlineno);
        nationality = dialogView.findViewById(R.id.Spinner_nationality);
        dob = dialogView.findViewById(R.id.dob);
        applicant_age = dialogView.findViewById(R.id.age);
        place_of_birth = dialogView.findViewById(R.id.place_of_birth);
        type = dialogView.findViewById(R.id.Spinner_type);
        language = dialogView.findViewById(R.id.Spinner_language);
        resident = dialogView.findViewById(R.id.Spinner_resident);
        owner_name = dialogView.findViewById(R.id.owner_name);
        owner_address = dialogView.findViewById(R.id.owner_address);
        owner_mobile = dialogView.findViewById(R.id.owner_mobileno);

        present_house_no = dialogView.findViewById(R.id.present_house_no);
        present_street_no = dialogView.findViewById(R.id.present_street_no);
        present_area = dialogView.findViewById(R.id.present_area);
        present_city = dialogView.findViewById(R.id.present_city);
        present_country = dialogView.findViewById(R.id.Spinner_present_country);
        present_state = dialogView.findViewById(R.id.Spinner_present_state);
        present_district = dialogView.findViewById(R.id.Spinner_present_district);
        present_ps = dialogView.findViewById(R.id.Spinner_present_pstation);
        present_knowps = dialogView.findViewById(R.id.present_knowps);


        present_pincode = dialogView.findViewById(R.id.present_pincode);
        permanent_house_no = dialogView.findViewById(R.id.permanent_house_no);
        permanent_street_no = dialogView.findViewById(R.id.permanent_street_no);
        permanent_area = dialogView.findViewById(R.id.permanent_area);
        permanent_city = dialogView.findViewById(R.id.permanent_city);
        permanent_country = dialogView.findViewById(R.id.Spinner_permanent_country);
        permanent_state = dialogView.findViewById(R.id.Spinner_permanent_state);
        permanent_district = dialogView.findViewById(R.id.Spinner_permanent_district);
        permanent_ps = dialogView.findViewById(R.id.Spinner_permanent_pstation);
        permanent_knowps = (Button) dialogView.findViewById(R.id.permanent_knowps);
        permanent_pincode = dialogView.findViewById(R.id.permanent_pincode);
        same_as_present_address = dialogView.findViewById(R.id.Spinner_same_as_present_address);
        photo_txt = (TextView) dialogView.findViewById(R.id.photo);
        residence_txt = (TextView) dialogView.findViewById(R.id.residence_proof);
        id_proof_txt = (TextView) dialogView.findViewById(R.id.id_proof);

        photo = dialogView.findViewById(R.id.img_attachment_photo);
        residence = dialogView.findViewById(R.id.img_attachment_residence);
        id_proof = dialogView.findViewById(R.id.img_attachment_id_proof);
        next = (Button) dialogView.findViewById(R.id.nextButton);
        previous = (Button) dialogView.findViewById(R.id.previousButton);

        // The value read here goes into every saved attachment file name.
        IMEINumber= AppLockerPreference.getInstance(context).getM_imei();
        user_mobile=AppLockerPreference.getInstance(context).getM_reg();

        // Each fixed spinner gets its entries from an array resource. The Next checks compare
        // against placeholder strings, so those resources and the strings they are compared with
        // must agree.
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter
                .createFromResource(context, R.array.rel_array,
                        android.R.layout.simple_spinner_item);

        staticAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        relation_type.setAdapter(staticAdapter);

        ArrayAdapter<CharSequence> staticAdapter2 = ArrayAdapter
                .createFromResource(context, R.array.type,
                        android.R.layout.simple_spinner_item);

        staticAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(staticAdapter2);

        ArrayAdapter<CharSequence> staticAdapter3 = ArrayAdapter
                .createFromResource(context, R.array.languages,
                        android.R.layout.simple_spinner_item);

        staticAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language.setAdapter(staticAdapter3);

        ArrayAdapter<CharSequence> staticAdapter4 = ArrayAdapter
                .createFromResource(context, R.array.resident,
                        android.R.layout.simple_spinner_item);
        staticAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resident.setAdapter(staticAdapter4);

        ArrayAdapter<CharSequence> staticAdapter5 = ArrayAdapter
                .createFromResource(context, R.array.country,
                        android.R.layout.simple_spinner_item);

        staticAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both country spinners share one adapter over the same array resource.
        present_country.setAdapter(staticAdapter5);
        permanent_country.setAdapter(staticAdapter5);

        ArrayAdapter<CharSequence> staticAdapter7 = ArrayAdapter
                .createFromResource(context, R.array.gender,
                        android.R.layout.simple_spinner_item);

        staticAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(staticAdapter7);

        ArrayAdapter<CharSequence> staticAdapternationality = ArrayAdapter.createFromResource(context, R.array.nationality_domestic, android.R.layout.simple_spinner_item);

        staticAdapternationality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nationality.setAdapter(staticAdapternationality);

        ArrayAdapter<CharSequence> staticAdapter10 = ArrayAdapter
                .createFromResource(context, R.array.same_as_present,
                        android.R.layout.simple_spinner_item);

        staticAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        same_as_present_address.setAdapter(staticAdapter10);

        dob.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                SelectDateOfBirth selectDateOfBirth = new SelectDateOfBirth();
                // Each tap creates a new picker fragment and shows it through getFragmentManager
                // with the tag Datepicker.
                selectDateOfBirth.show(getFragmentManager(), "Datepicker");
            }
        });


        date_of_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SelectDateFragmentForDateOfJoin selectDateFragmentForDateOfJoin = new SelectDateFragmentForDateOfJoin();
                selectDateFragmentForDateOfJoin.show(getFragmentManager(), "Datepicker");
            }
        });

        // The landlord name, address and mobile are shown only for the off-premises entry and
        // hidden for every other entry; Next checks the landlord mobile only when text is present.
        resident.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (resident.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.off_premises))){
                    owner_name.setVisibility(View.VISIBLE);
                    owner_address.setVisibility(View.VISIBLE);
                    owner_mobile.setVisibility(View.VISIBLE);
                }
                else {
                    owner_name.setVisibility(View.GONE);
                    owner_address.setVisibility(View.GONE);
                    owner_mobile.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Previews are reloaded from the same folder onActivityResult writes to. If a file is
        // missing, only the name label is set; if it exists, decodeFile reads the saved JPEG as it
        // is.
        String dir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+folderName;

        if (!filename_photo.isEmpty()){
            photo_txt.setText(filename_photo);
            File imgFile = new  File(dir+"/"+filename_photo);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                photo.setImageBitmap(myBitmap);
            }

        }
        if (!filename_residence.isEmpty()){
            residence_txt.setText(filename_residence);
            File imgFile = new  File(dir+"/"+filename_residence);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                residence.setImageBitmap(myBitmap);
            }
        }
        if (!filename_id.isEmpty()){
            id_proof_txt.setText(filename_id);
            File imgFile = new  File(dir+"/"+filename_id);
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                id_proof.setImageBitmap(myBitmap);
            }
        }
        // Re-applies the verified background when the status survived from an earlier view.
        if (verify_otp_status){
            verify_otp.setBackground(getResources().getDrawable(R.drawable.otp_verified_background));
        }


        // Dates and age are restored only when non-empty, so a fresh view keeps the layout's own
        // text.
        if (!getDateOfJoin.isEmpty()){
            date_of_join.setText(getDateOfJoin);
        }
        if (!getDob.isEmpty()){
            dob.setText(getDob);
        }
        if (!getAge.isEmpty()){
            applicant_age.setText(getAge);
        }
    }

}
