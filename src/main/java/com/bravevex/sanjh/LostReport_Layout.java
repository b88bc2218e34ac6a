/*
 * Collects a lost-article report on one screen, submits it to a server, keeps a local copy and
 * offers payment. At start a background task loads the state list and the districts for a fixed
 * state code. After that, chained spinner listeners fetch police stations and areas twice: once
 * for the complainant's residence and once for the place of loss. Date pickers fill the loss date
 * and the age, a gallery pick attaches the ID document, and a search dialog can choose the loss
 * station from a typed area. The register button runs a fixed chain of checks and then submits
 * through doSomeWork, which on success also fetches a price and posts a payment record. Background
 * helpers return nothing useful; they leave their results in shared fields such as str_chk,
 * str_lr_no and the bean lists, which the UI callbacks read afterwards.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bravevex.sanjh.payment.RetroFitClient;
import com.bravevex.sanjh.payment.Service;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Activity that holds every form view, lookup list and status flag as a field. onCreate wires the
 * handlers, and the doSomeWork helpers fill those fields from worker threads.
 */
public class LostReport_Layout extends ActivityBase{

	protected ProgressBar mProgressBar;

    /**
     * Start date for the birth-date picker. SelectDateOfBirth moves it to each picked birth date
     * that is not in the future, including ones rejected as under 18. Reopening the picker
     * therefore starts at the last date picked.
     */
    static Calendar calendar = Calendar.getInstance();

    EditText complaint_name, fname, lostarticle1, lostdetail1, caddress, lostbrief,user_mobile,cemail;
    /**
     * Bound only when the Add More dialog is submitted. Their text is copied into the matching
     * str_lostarticleN / str_lostdescN strings at that moment, and only those strings travel
     * further. edit_area lives in the station-search dialog; edit_lostarea is the typed loss
     * address on the main form.
     */
    EditText lostarticle10,lostarticle9,lostarticle8,lostarticle7,lostarticle6,lostarticle5,lostarticle4,lostarticle3,lostarticle2
    ,lostdetail10,lostdetail9,lostdetail8,lostdetail7,lostdetail6,lostdetail5,lostdetail4,lostdetail3,lostdetail2,edit_area,edit_lostarea;


    /**
     * img_attachment previews the attached ID image after onActivityResult saves it;
     * btn_addArticle opens the extra-articles dialog.
     */
    ImageView btn_addArticle,img_attachment;
    LinearLayout head;
    ScrollView scrollView;
    /**
     * Two independent cascades use these spinners. spinner_state, spinner_district,
     * spinner_pstation and spinner_area describe where the complainant lives. lost_place,
     * spinner_lostps and spinner_lostarea describe where the loss happened.
     */
    Spinner lost_place, spinner_fromhh, spinner_frommm,spinner_pstation,spinner_district,spinner_state,spinner_rel,spinner_area,spinner_photoid,spinner_lostps,spinner_lostarea;
    /**
     * Static helper for the local report table, created in onCreate and written only after the
     * server accepts a report.
     */
    private static LostDBSQLiteOpenHelper openHelper;
    /**
     * Residence areas for the selected residence station, refilled by the one-argument
     * doSomeWork_area and cleared before each request.
     */
    public static List<BeanParameter> areaarray = new ArrayList<BeanParameter>();
    Button btn_register,btn_search,btn_cancel,btn_knowps;
    /**
     * Holds this activity so the static date fragments and the alert builders can show dialogs
     * without an enclosing instance.
     */
    private static Context context;
    /**
     * Static so the static fragments SelectDateFragment and SelectDateOfBirth can write the picked
     * loss date, birth date and computed age straight into the form.
     */
    private static TextView lostdate, txt_dob, txt_yage,txt_doc;

    /**
     * Request code for the gallery pick, checked in onActivityResult. It must differ from
     * CAMERA_PIC_REQUEST so the two results take different branches.
     */
    public static final int RESULT_LOAD_IMAGE2 = 2;
    ListView list_area;
    /**
     * dataAdapter is the last adapter given to spinner_lostps, either empty or the station list.
     * The station-search dialog looks up positions in it. area_dataAdapter plays the same role for
     * spinner_area.
     */
    ArrayAdapter<String> dataAdapter,area_dataAdapter;

    /**
     * Snapshot of the form taken by the register handler just before submission. The local save
     * and the confirmation message read these strings, not the views.
     */
    String str_cname, str_fname, str_mobile, str_cemail, str_caddress, str_lostplace, str_lostdate, str_losttime, str_lostarticle1;
    /**
     * Extra-article strings default to empty, so a report without Add More sends and stores empty
     * values for articles 2 to 10. imgFilename1 stays empty until an image is saved, and the
     * register check depends on that. str_price, str_schcode and str_modulecode are filled by
     * doSomeWork_price.
     */
    String str_lostdesc1, str_lostdetail, str_lostarticle2="", str_lostarticle3="", str_lostarticle4="", str_lostarticle5="", str_lostarticle6="",
            str_lostarticle7="", str_lostarticle8="", str_lostarticle9="", str_lostarticle10="", str_lostdesc2="",str_actuallostplace="",
            str_lostdesc3="", str_lostdesc4="", str_lostdesc5="", str_lostdesc6="",str_lostdesc7="", str_lostdesc8="", str_lostdesc9="",
            str_lostdesc10="",currentDate="", str_price="", str_area="", str_district="", str_schcode="", imgFilename1="", str_chk_district="", str_modulecode="";


    /**
     * Shared yyyy-MM-dd formatter for the loss date, birth date and currentDate; day 5 of month 3
     * prints with "-03-05" at the end.
     */
    private static SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Read from AppLockerPreference in onCreate. It is sent as imei_no, stored with the local
	 * report and used as the prefix of saved image names.
	 */
	public String IMEINumber;

    /**
     * Shared calendar reset to "now" by SelectDateFragment on each pick and by the success path
     * before it prints the LR year.
     */
    private static Calendar c = Calendar.getInstance();

    /**
     * Report number returned by the server as lost_id. doSomeWork empties it before each
     * submission, and the success branch requires it to be non-empty.
     */
    public static String str_lr_no = "";
    private static String server_ip;
    /**
     * Bean lists behind the spinners and the search list. Each lookup helper writes one of them
     * from a worker thread, and onPostExecute reads it on the main thread.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> lost_districtarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> lost_pstationarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> lost_areaarray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> statearray = new ArrayList<BeanParameter>();
    ArrayList<BeanParameter> pstationarray = new ArrayList<BeanParameter>();
    /**
     * Display lists handed to the spinner adapters. Each holds a prompt string at index 0 followed
     * by one name per bean, so a spinner position p maps to bean index p-1.
     */
    List<String> listdistrict = new ArrayList<String>();
    List<String> lost_listdistrict = new ArrayList<String>();
    List<String> liststate = new ArrayList<String>();
    List<String> listpstation = new ArrayList<String>();
    List<String> listarea = new ArrayList<String>();
    List<String> lost_listpstation = new ArrayList<String>();
    List<String> lost_listarea = new ArrayList<String>();
    /**
     * Each background task creates a fresh dialog here in onPreExecute and dismisses whatever this
     * field holds in onPostExecute.
     */
    ProgressDialog progDialog;
    /**
     * m_reg is the registered mobile from preferences; it prefills user_mobile and is sent as
     * pscode. str_chk is shared by the state, district, area and submit helpers. str_chk_lostps
     * and str_chk_lostarea are only ever set to a success value, never back.
     */
    private String m_reg = "", str_chk = "", str_chk_lostps = "", str_chk_lostarea ="";
    /**
     * Receives each helper's return value, which is 100 on every path.
     */
    private int progressBarStatus = 0;

    /**
     * Request code for the camera branch of the attachment chooser; onActivityResult pairs it with
     * temp_image.jpg.
     */
    private static final int CAMERA_PIC_REQUEST = 1;

    /**
     * Builds the form, starts the initial lookups when a network is present, and attaches every
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);
        context = this;
        // Keeping the screen in portrait avoids rotation-driven recreation, which would drop the
        // form state and lookup lists held in fields.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Shows the up arrow; onOptionsItemSelected finishes the activity when it is tapped.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Replaces the main thread's StrictMode policy with one that permits every operation. Disk
        // or network work done on this thread therefore raises no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // All wiring sits in one try. An exception part-way through silently skips the remaining
        // handlers, but showTermsPopup still runs after the catch.
        try {
            openHelper = new LostDBSQLiteOpenHelper(this);


            // Initial value only; every lookup helper overwrites server_ip from the ipaddress
            // string resource.
            server_ip = Constants.getIPAddress(context);

            user_mobile = (EditText) findViewById(R.id.auto_mobile);
            complaint_name = (EditText) findViewById(R.id.auto_name);
            fname = (EditText) findViewById(R.id.parentage_name);
            caddress = (EditText) findViewById(R.id.thfet_addr);
            cemail = (EditText) findViewById(R.id.thfet_email);
            lost_place = (Spinner) findViewById(R.id.auto_place);
            spinner_fromhh = (Spinner) findViewById(R.id.auto_time_hh);
            spinner_frommm = (Spinner) findViewById(R.id.auto_time_mm);
            lostarticle1 = (EditText) findViewById(R.id.artcal0);
            lostdetail1 = (EditText) findViewById(R.id.detail_artcal0);
            lostbrief = (EditText) findViewById(R.id.brief);
            btn_register = (Button) findViewById(R.id.sign);
            btn_addArticle = (ImageView) findViewById(R.id.add_articale0);
            lostdate = (TextView) findViewById(R.id.auto_date_heading);
            spinner_district = (Spinner) findViewById(R.id.Spinnerdistrict);
            spinner_pstation = (Spinner) findViewById(R.id.Spinnerstation);
            btn_knowps = (Button) findViewById(R.id.knowps);
            spinner_rel = (Spinner) findViewById(R.id.Spinner_rel);
            txt_doc = (TextView) findViewById(R.id.lr_docphoto);
            spinner_area = (Spinner) findViewById(R.id.app_village);
            txt_yage = (TextView) findViewById(R.id.age);
            txt_dob = (TextView) findViewById(R.id.dateofbirth);
            spinner_photoid = (Spinner) findViewById(R.id.Spinner_photoid);
            spinner_state = (Spinner) findViewById(R.id.Spinnerstate);
            spinner_lostps = (Spinner) findViewById(R.id.lost_ps);
            spinner_lostarea = (Spinner) findViewById(R.id.lost_area);
            edit_lostarea = (EditText) findViewById(R.id.txt_lostarea);
            img_attachment = (ImageView) findViewById(R.id.img_attachment);


            // The preference singleton supplies the device id and the registered mobile. The
            // mobile is copied into user_mobile, so the contact number starts prefilled.
            AppLockerPreference pref = AppLockerPreference.getInstance(this);
            IMEINumber = pref.getM_imei();
            m_reg = pref.getM_reg();
            user_mobile.setText(m_reg);
            // currentDate is formatted from c and taken again when a save succeeds. It appears in
            // the confirmation message.
            currentDate = dformat.format(c.getTime());

            // The selected relation word goes into the relation field (upper-cased) and between
            // the two names in the confirmation message.
            ArrayAdapter<CharSequence> adapterrel = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray(
                    R.array.rel_array));
            adapterrel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_rel.setAdapter(adapterrel);

            // Hours and minutes are joined with ":" at registration, so entries "10" and "30"
            // become "10:30" in time_of_loss.
            ArrayAdapter<CharSequence> adapterhr = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.hours));
            adapterhr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_fromhh.setAdapter(adapterhr);

            ArrayAdapter<CharSequence> adaptermin = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.min));
            adaptermin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_frommm.setAdapter(adaptermin);

            // The first entry acts as a placeholder. The register check rejects it under either of
            // two spellings before a report can be sent.
            ArrayAdapter<CharSequence> adapterphoto = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.photo_type));
            adapterphoto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_photoid.setAdapter(adapterphoto);

            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            scrollView = (ScrollView) findViewById(R.id.login_form);
            // Touching the scroll area clears focus from the name, parent name, address and email
            // fields and hides the keyboard using the window token of the field that had focus.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    IBinder iBinder = null;

                    if (complaint_name.hasFocus()) {
                        complaint_name.clearFocus();
                        iBinder = complaint_name.getWindowToken();
                    }
                    if (fname.hasFocus()) {
                        fname.clearFocus();
                        iBinder = fname.getWindowToken();
                    }

                    if (caddress.hasFocus()) {
                        caddress.clearFocus();
                        iBinder = caddress.getWindowToken();
                    }

                    if (cemail.hasFocus()) {
                        cemail.clearFocus();
                        iBinder = cemail.getWindowToken();
                    }

                        if (iBinder != null) {
                            imm.hideSoftInputFromWindow(iBinder, 0);
                        }

                    // Returning false leaves the touch unconsumed, so the ScrollView still
                    // scrolls.
                    return false;
                }
            });

            ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            // No active network means no lookups and none of the cascade, watcher or date handlers
            // below. Only the attachment, add-article, station-search and register handlers are
            // attached.
            if(connectivityManager.getActiveNetworkInfo() == null) {
                AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.this);
                builder_about.setTitle("No Internet Connection!!!!");
                // Not cancelable, so Ok is the only way out, and Ok leaves the screen through
                // onBackPressed.
                builder_about.setCancelable(false);
                builder_about.setIcon(R.drawable.alert);
                builder_about.setMessage("Your Internet Connection Lost!!!");
                builder_about.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                builder_about.create().show();
            }
            else {
                // Startup load. Both lookups run one after the other on the same worker thread,
                // and the UI is filled only after both finish.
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
                            // doSomeWork_state fills statearray. doSomeWork_lostdistrict fills
                            // lost_districtarray for the fixed state code "25", so the loss-place
                            // districts always come from that one state. The 500 ms sleep only
                            // delays the closing of the progress dialog.
                            progressBarStatus = doSomeWork_state();
                            doSomeWork_lostdistrict("25");
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (progDialog != null) {
                            progDialog.dismiss();

                            // The "Select State" text is added first, so spinner position p
                            // corresponds to statearray index p-1; the state listener relies on
                            // this offset.
                            if (str_chk.equalsIgnoreCase("Success")) {
                                liststate.add("Select State");
                                for (int i = 0; i < statearray.size(); i++) {
                                    liststate.add(statearray.get(i).getStr_state());
                                }

                                ArrayAdapter<String> dataAdapterstate = new ArrayAdapter<String>(
                                        context, android.R.layout.simple_spinner_item,
                                        liststate);

                                // Drop down layout style - list view with radio button
                                dataAdapterstate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                spinner_state.setAdapter(dataAdapterstate);

                            }
                            // Uses its own flag, so a failed state load does not stop the
                            // loss-place districts from showing, and the reverse is also true.
                            if (str_chk_district.equalsIgnoreCase("Success")) {

                                // The District string is the prompt at index 0. The loss-place
                                // listener, the search button and the register check all compare
                                // the selection against it.
                                lost_listdistrict.add(getResources().getString(
                                        R.string.District));
                                for (int i = 0; i < lost_districtarray.size(); i++) {
                                    lost_listdistrict.add(lost_districtarray.get(i)
                                            .getStr_district());
                                }

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        context, android.R.layout.simple_spinner_item,
                                        lost_listdistrict);

                                // Drop down layout style - list view with radio button
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                lost_place.setAdapter(dataAdapter);

                            }
                        }
                    }

                }.execute((Void[]) null);

                // First link of the loss-place cascade. A district triggers a station lookup, and
                // each station then triggers an area lookup, so each link depends on the previous
                // selection.
                lost_place.setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        try {
                            // Choosing the prompt empties the station spinner; the area spinner
                            // keeps whatever it last showed.
                            if (lost_place.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                                lost_listpstation.clear();
                                dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lost_listpstation );
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_lostps.setAdapter(dataAdapter);
                            }
                            else {
                                // str_district is a shared field that the worker thread reads. The
                                // station search and the register handler also overwrite it.
                                str_district = lost_place.getSelectedItem().toString();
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
                                            // Fills lost_pstationarray for the chosen district and
                                            // sets str_chk_lostps on success.
                                            progressBarStatus = doSomeWork_lost(str_district);
                                            Thread.sleep(500);
                                        } catch (InterruptedException e) {
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void result) {
                                        if (progDialog != null) {
                                            progDialog.dismiss();

                                            // doSomeWork_lost clears lost_pstationarray before
                                            // each request, and this flag never goes back. A later
                                            // failed load therefore rebuilds the spinner with only
                                            // the prompt.
                                            if(str_chk_lostps.equalsIgnoreCase("Success")){
                                                lost_listpstation.clear();
                                                lost_listpstation.add(getResources().getString(R.string.pstation));
                                                for (int i=0; i<lost_pstationarray.size(); i++) {
                                                    // Display form of each station name: "PSOC" becomes
                                                    // "PS", so "PSOC CITY" is listed as "PS CITY". Every
                                                    // place that sends a station back (area lookup,
                                                    // registration, payment, checkout) reverses this
                                                    // with replaceAll("\\bPS\\b", "PSOC"), so the two forms have
                                                    // to stay in step.
                                                    lost_listpstation.add(lost_pstationarray.get(i).getStr_pstation().replace("PSOC", "PS"));
                                                }

                                                // Replacing the dataAdapter field here keeps the
                                                // station-search dialog pointed at the list actually
                                                // shown in spinner_lostps.
                                                dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lost_listpstation );
                                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinner_lostps.setAdapter(dataAdapter);

                                                // A new listener is attached after each successful
                                                // station load, replacing the previous one.
                                                spinner_lostps.setOnItemSelectedListener(new OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                                        // The prompt empties the loss-area spinner. The
                                                        // register check then requires a typed loss address
                                                        // in edit_lostarea.
                                                        if(spinner_lostps.getSelectedItem().equals(getResources().getString(R.string.pstation))){
                                                            lost_listarea.clear();
                                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, lost_listarea);
                                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                            spinner_lostarea.setAdapter(dataAdapter);
                                                        }
                                                        else{

                                                            // The spinner shows station names with "PSOC" turned
                                                            // into "PS", so each whole-word "PS" in the selection is
                                                            // turned back before the area query: "PS CITY" goes
                                                            // back to "PSOC CITY".
                                                            final String selected_area = spinner_lostps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");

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
                                                                        // Fills lost_areaarray for the station and sets
                                                                        // str_chk_lostarea to "success", which the
                                                                        // case-insensitive test below accepts.
                                                                        progressBarStatus = doSomeWork_lostarea(selected_area);
                                                                        Thread.sleep(500);
                                                                    } catch (InterruptedException e) {
                                                                    }
                                                                    return null;
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Void result) {
                                                                    if (progDialog != null) {
                                                                        progDialog.dismiss();

                                                                        if (str_chk_lostarea.equalsIgnoreCase("success")) {
                                                                            lost_listarea.clear();
                                                                            // area_vil is the prompt at index 0. The register
                                                                            // check treats that entry as "no area chosen".
                                                                            lost_listarea.add(getResources().getString(R.string.area_vil));
                                                                            for (int i = 0; i < lost_areaarray.size(); i++) {
                                                                                lost_listarea.add(lost_areaarray.get(i).getStr_area());
                                                                            }
                                                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                                                                    context, android.R.layout.simple_spinner_item, lost_listarea);
                                                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                            spinner_lostarea.setAdapter(dataAdapter);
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


                                            }

                                        }
                                    }

                                }.execute((Void[]) null);

                            }

                        }
                        catch(Exception e){

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                // First link of the residence cascade: state, then district, then station, then
                // area.
                spinner_state.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, final int position, long id) {

                        String str_state = "";
                        // This listener compares against the literal "Select State" text inserted
                        // by the startup task.
                        if (spinner_state.getSelectedItem().toString().equalsIgnoreCase("Select State")) {

                            listdistrict.clear();
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                    context, android.R.layout.simple_spinner_item,
                                    listdistrict);

                            // Drop down layout style - list view with radio button
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            spinner_district.setAdapter(dataAdapter);

                        }
                        else {
                            // Subtracts the prompt offset; selecting position 3 reads statearray
                            // index 2 and sends that entry's state code.
                            str_state = statearray.get(position-1).getStr_stateid();

                            final String finalStr_state1 = str_state;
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
                                        // Fills districtarray for the chosen state code; the state
                                        // code, not the state name, is what the query carries.
                                        progressBarStatus = doSomeWork_district(finalStr_state1);
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    if (progDialog != null) {
                                        progDialog.dismiss();

                                        // str_chk is shared. A "Success" left by the startup state
                                        // load also lets this branch run, and it then lists
                                        // whatever districtarray holds after being cleared.
                                        if (str_chk.equalsIgnoreCase("Success")) {

                                            listdistrict.clear();
                                            listdistrict.add(getResources().getString(
                                                    R.string.District));
                                            for (int i = 0; i < districtarray.size(); i++) {
                                                listdistrict.add(districtarray.get(i)
                                                        .getStr_district());
                                            }
                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                                    context, android.R.layout.simple_spinner_item,
                                                    listdistrict);

                                            // Drop down layout style - list view with radio button
                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            // attaching data adapter to spinner
                                            spinner_district.setAdapter(dataAdapter);

                                            // Station loading for the residence district is
                                            // attached only once a district list exists, and each
                                            // reload installs a fresh listener.
                                            spinner_district.setOnItemSelectedListener(new CustomOnItemSelectedListener() );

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

                // Live check on the complainant's name. Any error left on the field blocks
                // submission at the final getError test in the register handler.
                complaint_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The pattern requires at least one letter or space and nothing else. "AB
                        // 1" fails because of the digit, and an emptied field fails too, so
                        // clearing the name shows the error.
                        if (!Pattern.compile("^[a-zA-Z ]+$").matcher(complaint_name.getText().toString()).matches()) {
                            complaint_name.setError(Html.fromHtml("<font color='red'>Only Alphabets will be Accepted!!</font>"));
                        }
                        if (Pattern.compile("^[a-zA-Z ]+$").matcher(complaint_name.getText().toString()).matches()) {
                            complaint_name.setError(null);
                        }
                    }
                });

                fname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same letters-and-spaces rule as the complainant name, applied to the
                        // parent name.
                        if (!Pattern.compile("^[a-zA-Z ]+$").matcher((fname.getText().toString())).matches()) {

                            fname.setError(Html.fromHtml("<font color='red'>Only Alphabets will be Accepted!!</font>"));
                        }
                        if (Pattern.compile("^[a-zA-Z ]+$").matcher((fname.getText().toString())).matches()) {
                            fname.setError(null);
                        }
                    }
                });

                caddress.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Only clears an error set elsewhere; an empty address is handled by the
                        // register check together with the area spinner.
                        if (caddress.getText().length() > 0) {
                            caddress.setError(null);
                        }
                    }
                });

                // Clearing the error first stops a message from an earlier check staying on the
                // field. The chosen date is validated and written by SelectDateFragment.
                lostdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lostdate.setError(null);
                        DialogFragment newFragment = new SelectDateFragment();
                        newFragment.show(getSupportFragmentManager(), "DatePicker");
                    }
                });

                txt_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // SelectDateOfBirth computes the age and fills txt_dob and txt_yage, which
                        // the register check requires.
                        DialogFragment newFragment2 = new SelectDateOfBirth();
                        newFragment2.show(getSupportFragmentManager(), "DatePicker2");
                    }
                });

                lostarticle1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // These watchers only clear the "required" errors that the register
                        // handler puts on empty fields.
                        if (lostarticle1.getText().length() > 0) {
                            lostarticle1.setError(null);
                        }
                    }
                });

                lostdetail1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (lostdetail1.getText().length() > 0) {
                            lostdetail1.setError(null);
                        }
                    }
                });

                lostbrief.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (lostbrief.getText().length() > 0) {
                            lostbrief.setError(null);
                        }
                    }
                });

                edit_lostarea.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (edit_lostarea.getText().length() > 0) {
                            edit_lostarea.setError(null);
                        }
                    }
                });

                // txt_yage is filled by the birth-date fragment rather than typed, so this clears
                // the "Age is Required" error once an age appears.
                txt_yage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (txt_yage.getText().length() > 0) {
                            txt_yage.setError(null);
                        }
                    }
                });

                // Runs when the field gains or loses focus. An empty field is skipped, so an error
                // already on it stays until the user types.
                cemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Validation.email_Validation decides the format. Any error left here
                        // blocks the final getError check in the register handler.
                        boolean emailValidate = Validation.email_Validation(cemail.getText().toString());
                        if(cemail.getText().length() != 0){
                            if (emailValidate == false) {
                                cemail.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                            }
                            if (emailValidate == true) {
                                cemail.setError(null);
                            }

                        }

                    }
                });

            }

            // Opens a chooser for the ID document. The picked image is saved by onActivityResult,
            // which sets imgFilename1 and the preview.
            txt_doc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final CharSequence[] options = {"Choose from Gallery","Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(LostReport_Layout.context);
                    builder.setTitle("Attach Document!");
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Camera capture writes to temp_image.jpg in the external storage
                            // root. API 24 and up get a FileProvider URI under the package name
                            // plus ".provider", and older releases get a plain file URI.
                            if (options[item].equals("Take Photo")) {
                                // Check permission first
                                if (PermissionUtils.checkCameraPermission(LostReport_Layout.this)) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp_image.jpg");
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri photoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } else {
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                                    }
                                    startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
                                } else {
                                    PermissionUtils.requestCameraPermission(LostReport_Layout.this);
                                }
                            } else if (options[item].equals("Choose from Gallery")) {
                                // The gallery result comes back under RESULT_LOAD_IMAGE2.
                                // onActivityResult reads the chosen image from the returned data
                                // URI.
                                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                File imgFile = new File(Environment.getExternalStorageDirectory(), "temp_gallery.jpg");
                                if (Build.VERSION.SDK_INT >= 24) {
                                    galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imgFile));
                                } else {
                                    galleryIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                                }
                                startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE2);
                            } else if (options[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            });

            // Opens a dialog for articles 2 to 10. Each opening inflates fresh, empty fields.
            btn_addArticle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LayoutInflater inflater = getLayoutInflater();
                    final View alertLayout = inflater.inflate(R.layout.lost_item, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LostReport_Layout.this);
                    builder.setTitle("Add More Lost Articles");
                    builder.setView(alertLayout);
                    builder.setCancelable(true);

                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    // Submitting copies all nine article and description pairs at once.
                    // Resubmitting replaces every earlier value, and fields left blank become
                    // empty strings. Closing the dialog without submitting keeps the previous
                    // values.
                    alertLayout.findViewById(R.id.sub_arcticle_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                lostarticle2 = (EditText) alertLayout.findViewById(R.id.artcal1);
                                str_lostarticle2 = lostarticle2.getText().toString();
                                lostarticle3 = (EditText) alertLayout.findViewById(R.id.artcal2);
                                str_lostarticle3 = lostarticle3.getText().toString();
                                lostarticle4 = (EditText) alertLayout.findViewById(R.id.artcal3);
                                str_lostarticle4 = lostarticle4.getText().toString();
                                lostarticle5 = (EditText) alertLayout.findViewById(R.id.artcal4);
                                str_lostarticle5 = lostarticle5.getText().toString();
                                lostarticle6 = (EditText) alertLayout.findViewById(R.id.artcal5);
                                str_lostarticle6 = lostarticle6.getText().toString();
                                lostarticle7 = (EditText) alertLayout.findViewById(R.id.artcal6);
                                str_lostarticle7 = lostarticle7.getText().toString();
                                lostarticle8 = (EditText) alertLayout.findViewById(R.id.artcal7);
                                str_lostarticle8 = lostarticle8.getText().toString();
                                lostarticle9 = (EditText) alertLayout.findViewById(R.id.artcal8);
                                str_lostarticle9 = lostarticle9.getText().toString();
                                lostarticle10 = (EditText) alertLayout.findViewById(R.id.artcal9);
                                str_lostarticle10 = lostarticle10.getText().toString();
                                lostdetail2 = (EditText) alertLayout.findViewById(R.id.detail_artcal1);
                                str_lostdesc2 = lostdetail2.getText().toString();
                                lostdetail3 = (EditText) alertLayout.findViewById(R.id.detail_artcal2);
                                str_lostdesc3 = lostdetail3.getText().toString();
                                lostdetail4 = (EditText) alertLayout.findViewById(R.id.detail_artcal3);
                                str_lostdesc4 = lostdetail4.getText().toString();
                                lostdetail5 = (EditText) alertLayout.findViewById(R.id.detail_artcal4);
                                str_lostdesc5 = lostdetail5.getText().toString();
                                lostdetail6 = (EditText) alertLayout.findViewById(R.id.detail_artcal5);
                                str_lostdesc6 = lostdetail6.getText().toString();
                                lostdetail7 = (EditText) alertLayout.findViewById(R.id.detail_artcal6);
                                str_lostdesc7 = lostdetail7.getText().toString();
                                lostdetail8 = (EditText) alertLayout.findViewById(R.id.detail_artcal7);
                                str_lostdesc8 = lostdetail8.getText().toString();
                                lostdetail9 = (EditText) alertLayout.findViewById(R.id.detail_artcal8);
                                str_lostdesc9 = lostdetail9.getText().toString();
                                lostdetail10 = (EditText) alertLayout.findViewById(R.id.detail_artcal9);
                                str_lostdesc10 = lostdetail10.getText().toString();
                                // Dismissal comes last, so if any lookup or copy throws, the
                                // dialog stays open and the message is toasted.
                                dialog.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                }
            });

            // Station search: the user types an area, the server returns matching areas with their
            // stations, and tapping a row selects that station in spinner_lostps.
            btn_knowps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater inflater = getLayoutInflater();
                    final View alertLayout = inflater.inflate(R.layout.knowps_activity_layout, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(LostReport_Layout.this);
                    builder.setTitle("BRAVEVEX || Search Police Station");
                    // this is set the view from XML inside AlertDialog
                    builder.setView(alertLayout);

                    builder.setCancelable(true);
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    // These fields are rebound to the new dialog's views on every opening, so the
                    // nested handlers always act on the visible dialog.
                    edit_area = (EditText) alertLayout.findViewById(R.id.edit_area);
                    btn_search = (Button) alertLayout.findViewById(R.id.knowps_search);
                    btn_cancel = (Button) alertLayout.findViewById(R.id.knowps_cancel);
                    list_area = (ListView) alertLayout.findViewById(R.id.listView1);
                    head = (LinearLayout) alertLayout.findViewById(R.id.head);

                    btn_cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            // The keyboard's search action runs the same lookup as the Search
                            // button. It only checks that a district row exists, so the prompt
                            // text can be sent as the district.
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                if (lost_place.getSelectedItem() == null) {
                                    return true;
                                }
                                str_district = lost_place.getSelectedItem().toString();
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
                                            // Fills area_array from the district and the typed
                                            // area, and sets str_chk to "Success" when at least
                                            // one row arrives.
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

                                            // area_array is cleared before each request. A
                                            // "Success" left in str_chk by an earlier lookup
                                            // therefore shows an empty list, not old rows.
                                            if (str_chk.equals("Success")) {

                                                head.setVisibility(View.VISIBLE);
                                                list_area.setVisibility(View.VISIBLE);

                                                final Area_Array_Adapter adapter = new Area_Array_Adapter(
                                                        context, R.layout.area_text_activity,
                                                        area_array);
                                                list_area.setAdapter(adapter);

                                                list_area.setOnItemClickListener(new OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(AdapterView<?> arg0,
                                                                            View arg1, int arg2, long arg3) {

                                                        // The server gives the station in its stored form,
                                                        // so "PSOC" is changed to "PS" before looking it up
                                                        // in the spinner list. "PSOC X" is found as "PS X".
                                                        // ArrayAdapter.getPosition returns -1 when the name
                                                        // is not in the list.
                                                        final BeanParameter staffnamesid = adapter
                                                                .getItem(arg2);
                                                        String Str_pstation = staffnamesid
                                                                .getStr_pstation().replace("PSOC", "PS");
                                                        int spinnerPosition = dataAdapter.getPosition(Str_pstation);
                                                        spinner_lostps.setSelection(spinnerPosition);
                                                        dialog.dismiss();

                                                    }
                                                });

                                            }
                                        }
                                    }

                                }.execute((Void[]) null);

                                return true;
                            } else
                                return false;
                        }
                    });

                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The button path also rejects the District prompt, so a search always
                            // carries a chosen loss district.
                            if(lost_place.getSelectedItem() == null || lost_place.getSelectedItem().equals(getResources().getString(R.string.District))){
                                AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                                builder_about.setCancelable(false);
                                builder_about.setMessage("Lost Place District is not selected!!");
                                builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        lost_place.setFocusable(true);
                                        lost_place.requestFocus();
                                        return;
                                    }
                                });
                                builder_about.create().show();
                            }
                            else{

                                str_district = lost_place.getSelectedItem().toString();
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
                                            // Same lookup as the keyboard path; the results and
                                            // the row-tap behaviour below are identical.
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

                                                final Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity,
                                                        area_array);
                                                list_area.setAdapter(adapter);

                                                list_area.setOnItemClickListener(new OnItemClickListener() {

                                                    @Override
                                                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                                                        final BeanParameter staffnamesid = adapter
                                                                .getItem(arg2);
                                                        String Str_pstation = staffnamesid
                                                                .getStr_pstation().replace("PSOC", "PS");
                                                        int spinnerPosition = dataAdapter.getPosition(Str_pstation);
                                                        spinner_lostps.setSelection(spinnerPosition);
                                                        dialog.dismiss();
                                                    }
                                                });

                                            }
                                        }
                                    }

                                }.execute((Void[]) null);
                            }
                        }
                    });
                }
            });

            // Register runs the checks in a fixed order and stops at the first failure. The order
            // is name, parent, age, state, district, station, address, email, loss district, loss
            // station, loss area, loss date, article, detail, brief, photo ID type, then the
            // attached document.
            btn_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each text failure puts a red error on the field and moves focus there.
                    // Spinner failures show a non-cancelable alert instead.
                    if (complaint_name.getText().length() == 0) {
                        complaint_name.setError(Html.fromHtml("<font color='red'>" + "Complainant Name is Required" + "</font>"));
                        complaint_name.requestFocus();
                        return;
                    }
                    else if (fname.getText().length() == 0) {
                        fname.setError(Html.fromHtml("<font color='red'>" + "Parent Name is Required" + "</font>"));

                        fname.requestFocus();
                        return;
                    }
                    else if (txt_yage.getText().length() == 0) {
                        txt_yage.setError(Html.fromHtml("<font color='red'>" + "Age is Required" + "</font>"));

                        txt_yage.requestFocus();
                        return;
                    }
                 else if (spinner_state.getSelectedItem() == null || spinner_state.getSelectedItem().equals(getResources().getString(R.string.selectstate))) {
                        // An alert for an unselected state; its Ok handler only moves focus, and
                        // the return ends the click without submitting.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("State is not selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_state.setFocusable(true);
                                spinner_state.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }
                    else if (spinner_district.getSelectedItem().equals(getResources().getString(R.string.District))) {
                        // Compares the residence district selection with the District prompt
                        // placed at index 0 after a state loads.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("District is not selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_district.setFocusable(true);
                                spinner_district.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }
                    else if (spinner_pstation.getSelectedItem().equals(getResources().getString(R.string.pstation))) {
                        // Compares the residence station selection with the pstation prompt placed
                        // at index 0 after a district loads.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Police Station is not selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_pstation.setFocusable(true);
                                spinner_pstation.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }
                    else if (spinner_area.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.area_vil)) &&
                            caddress.getText().length() == 0) {
                        // Either a chosen village or a typed address is enough; the alert appears
                        // only when both are missing.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Village is not Selected or Please Enter Complainant's Address!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_area.setFocusable(true);
                                spinner_area.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }

                    else if (cemail.getText().length() == 0) {
                        cemail.setError(Html.fromHtml("<font color='red'>" + "User Email is Required" + "</font>"));
                        cemail.requestFocus();
                        return;
                    }

                    else if (lost_place.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                        // The loss-place district must be a real district, not the District prompt
                        // at index 0.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Lost Place District is not Selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                lost_place.setFocusable(true);
                                lost_place.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }

                    else if (spinner_lostps.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.pstation))){
                            // The loss station must be chosen before the report can be routed to
                            // it.
                            AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                            builder_about.setCancelable(false);
                            builder_about.setMessage("Lost Place Police Station is not Selected!!");
                            builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    spinner_lostps.setFocusable(true);
                                    spinner_lostps.requestFocus();
                                    return;
                                }
                            });
                            builder_about.create().show();
                            return;
                    }

                    else if ((spinner_lostarea.getSelectedItem() == null || spinner_lostarea.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.area_vil))) &&
                            edit_lostarea.getText().length() ==0) {

                        // A null or prompt loss area is accepted when a loss address is typed in
                        // edit_lostarea.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Lost Place Area is not Selected or Please Enter Lost Address!!!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_lostps.setFocusable(true);
                                spinner_lostps.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }

                    else if (lostdate.getText().length() == 0) {
                        // lostdate is empty until SelectDateFragment accepts a date, and it is
                        // emptied again when a picked date is rejected.
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Date of loss is not selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                lostdate.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }

                    else if (lostarticle1.getText().length() == 0) {
                        lostarticle1.setError(Html.fromHtml("<font color='red'>" + "Lost Article is Required" + "</font>"));
                        lostarticle1.requestFocus();
                        return;

                    }
                    else if (lostdetail1.getText().length() == 0) {
                        lostdetail1.setError(Html.fromHtml("<font color='red'>" + "Lost Detail is Required" + "</font>"));
                        lostdetail1.requestFocus();
                        return;
                    }
                    else if (lostbrief.getText().length() == 0) {
                        lostbrief.setError(Html.fromHtml("<font color='red'>" + "Lost Brief Detail is Required" + "</font>"));
                        lostbrief.requestFocus();
                        return;
                    }
                    else if (spinner_photoid.getSelectedItem().toString().equalsIgnoreCase("Select Photo ID Type") || spinner_photoid.getSelectedItem().toString().equalsIgnoreCase("ਚੁਣੋ")) {
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Photo ID is not Selected!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                spinner_photoid.setFocusable(true);
                                spinner_photoid.requestFocus();
                                return;
                            }
                        });
                        builder_about.create().show();
                        return;
                    }
                    else if(imgFilename1.equalsIgnoreCase("")){
                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                        builder_about.setCancelable(false);
                        builder_about.setMessage("Photo ID Proof Document is required!!");
                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder_about.create().show();
                        return;
                    }

                    else if (complaint_name.getError() == null && fname.getError() == null && txt_yage.getError() == null &&
                            cemail.getError() == null) {

                        // Reached only when every earlier check passed and no watcher error
                        // remains on the name, parent, age or email fields. Otherwise the Clear
                        // Errors toast is shown.
                        str_cname = complaint_name.getText().toString();
                        str_fname = fname.getText().toString();

                        // A chosen village wins over the typed address, so typed text is ignored
                        // whenever a village is selected.
                        if (!spinner_area.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.area_vil))) {
                            str_caddress = spinner_area.getSelectedItem().toString();
                        } else
                            str_caddress = caddress.getText().toString();

                        str_mobile = user_mobile.getText().toString();
                        str_cemail = cemail.getText().toString();
                        // The district and the typed loss address are joined with a space. With no
                        // typed address, district "X" becomes "X " with a trailing space.
                        str_lostplace = lost_place.getSelectedItem().toString() + " " +edit_lostarea.getText().toString();
                        str_lostdate = lostdate.getText().toString();
                        str_losttime = spinner_fromhh.getSelectedItem().toString()+":"+spinner_frommm.getSelectedItem().toString();
                        str_lostarticle1 = lostarticle1.getText().toString();
                        str_lostdesc1 = lostdetail1.getText().toString();
                        str_lostdetail = lostbrief.getText().toString();
                        // Set here because doSomeWork passes str_district to the price lookup
                        // after a successful submission.
                        str_district = lost_place.getSelectedItem().toString();

                        // A typed loss address wins over the spinner, so the spinner's prompt text
                        // is used only when nothing is typed and no area was chosen.
                        if(edit_lostarea.getText().length() > 0){
                            str_actuallostplace = edit_lostarea.getText().toString();
                        }
                        else {
                            str_actuallostplace = spinner_lostarea.getSelectedItem().toString();
                        }

                        // Submission task: doSomeWork posts the form and, on success, also runs
                        // the price, payment and upload steps on the same worker thread.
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
                                    progressBarStatus = doSomeWork();
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (progDialog != null) {
                                    progDialog.dismiss();

                                    // Both the status and a non-empty LR number are required.
                                    // doSomeWork reset both before the request, so neither can be
                                    // left over from an earlier run.
                                    if (str_chk.equalsIgnoreCase("success") && !str_lr_no.equalsIgnoreCase("")) {

                                        try{

                                        // The array is positional: the contact fields, the loss
                                        // fields, article 1 and its descriptions, articles 2 to
                                        // 10, descriptions 2 to 10, and then the device id and the
                                        // LR number.
                                        openHelper.addlostreport(new String[]{str_cname, str_fname, str_mobile, str_cemail, str_caddress, str_lostplace,
                                                str_lostdate, str_losttime, str_lostarticle1, str_lostdesc1, str_lostdetail, str_lostarticle2, str_lostarticle3,
                                                str_lostarticle4, str_lostarticle5, str_lostarticle6, str_lostarticle7, str_lostarticle8, str_lostarticle9, str_lostarticle10,
                                                str_lostdesc2, str_lostdesc3, str_lostdesc4, str_lostdesc5, str_lostdesc6, str_lostdesc7, str_lostdesc8, str_lostdesc9, str_lostdesc10,
                                                IMEINumber, str_lr_no});

                                            Toast.makeText(LostReport_Layout.context, "Lost Report Uploaded Successfully", Toast.LENGTH_SHORT).show();

                                            LayoutInflater inflater1 = getLayoutInflater();
                                            View alertLayout1 = inflater1.inflate(R.layout.file_download_layout, null);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(LostReport_Layout.this);
                                            builder.setTitle("Police Report Confirmation!");
                                            builder.setView(alertLayout1);
                                            // The LR number is printed as the report number, then
                                            // "/", then the year of c, so lost_id "123" reads
                                            // "No.123/" followed by that year. c and currentDate
                                            // are both taken again here, when the save succeeds.
                                            c = Calendar.getInstance();
                                            currentDate = dformat.format(c.getTime());
                                            // Combines the name, the relation word, the parent
                                            // name, the first article, the LR number with the year
                                            // and the save date into one message.
                                            builder.setMessage(str_cname + " " + spinner_rel.getSelectedItem().toString() + " " + str_fname + "," + System.getProperty("line.separator")
                                                    + "Your Loss of " + str_lostarticle1 + " is" + System.getProperty("line.separator") + "registered vide LR"
                                                    + System.getProperty("line.separator") + "No." + str_lr_no + "/" + c.get(Calendar.YEAR) + " Dated" + System.getProperty("line.separator") + currentDate + "."
                                                    + System.getProperty("line.separator") + System.getProperty("line.separator")
                                                    + "LR can also be downloaded by using Lost Article List button on Main Page.");

                                            builder.setCancelable(false);

                                            // Close ends the screen. The dialog is not cancelable,
                                            // so the user must choose Close or Pay Now.
                                            builder.setPositiveButton("Close",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            finish();
                                                        }
                                                    });

                                            // Pay Now hands the contact, LR number, loss district
                                            // and station to CheckoutActivity, then finishes this
                                            // screen so back navigation skips the finished form.
                                            builder.setNegativeButton("Pay Now",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {

                                                            Intent it = new Intent(LostReport_Layout.this, CheckoutActivity.class);
                                                            it.putExtra("mobile", str_mobile);
                                                            it.putExtra("lr_id", str_lr_no);
                                                            it.putExtra("name", str_cname);
                                                            it.putExtra("email", str_cemail);
                                                            it.putExtra("district", lost_place.getSelectedItem().toString());
                                                            it.putExtra("pstation", spinner_lostps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC"));
                                                            startActivity(it);
                                                            finish();

                                                        }


                                                    });

                                            builder.create().show();
                                        }
                                        catch (Exception e) {

                                        }

                                    } else {
                                        // Shown when the status or the LR number is missing; Ok
                                        // closes the screen, discarding the form.
                                        AlertDialog.Builder builder_about = new AlertDialog.Builder(LostReport_Layout.context);
                                        builder_about.setCancelable(false);
                                        builder_about.setTitle("Lost Article Report is Not Successfully Saved!!");
                                        builder_about.setMessage("Please Try Again or Use Citizen Web Portal to Lodge Your Lost Article Report");
                                        builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                finish();
                                                return;
                                            }
                                        });
                                        builder_about.create().show();
                                    }

                                }
                            }

                        }.execute((Void[]) null);

                    }
                    else {
                        // Some validation error is still shown on the name, parent, age or email
                        // field.
                        Toast.makeText(getBaseContext(), "Clear Errors!!", Toast.LENGTH_LONG).show();

                    }
                }
            });
        }
        catch (Exception e) {
			
		}

        // Called after the try block, so the terms dialog appears even when setup failed or there
        // is no network.
        showTermsPopup();
    }

    /**
     * Shows LostArticleDialogFragment under the tag "terms" using the support fragment manager.
     */
    private void showTermsPopup() {
        FragmentManager fm = getSupportFragmentManager();
        LostArticleDialogFragment dialog = new LostArticleDialogFragment();
        dialog.show(fm, "terms");
    }

    /**
     * Posts the report synchronously on the worker thread. The outcome is left in str_chk and
     * str_lr_no, and the return value is always 100.
     */
    private int doSomeWork() {
        // Resetting both outputs first means every path that does not reach the success line
        // leaves "UnSuccess" and an empty LR number.
        str_chk = "UnSuccess";
        str_lr_no = "";
        // Without a connection, nothing is sent and the reset values stand, so the caller shows
        // the failure dialog.
        if (Utilities.hasConnection(getBaseContext())) {
            try {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String the_string_response = null;
                Constants.getPath();

                // Include all params
                Map<String, String> map = new HashMap<>();
                // Names, places and article 1 are sent upper-cased; the mobile number, email and
                // dates go as typed.
                map.put("c_name", complaint_name.getText().toString().toUpperCase());
                map.put("relation", spinner_rel.getSelectedItem().toString().toUpperCase());
                map.put("c_fname", fname.getText().toString().toUpperCase());
                map.put("c_mobileno", user_mobile.getText().toString());
                map.put("c_email", cemail.getText().toString());
                map.put("place_of_loss", lost_place.getSelectedItem().toString().toUpperCase() + " " + edit_lostarea.getText().toString().toUpperCase());
                map.put("date_of_loss", str_lostdate);
                map.put("time_of_loss", str_losttime);
                map.put("age", txt_yage.getText().toString());
                map.put("lost_article1", lostarticle1.getText().toString().toUpperCase());
                map.put("lost_article1_desc", lostdetail1.getText().toString().toUpperCase());
                map.put("brief_desc", lostbrief.getText().toString().toUpperCase());
                // Articles 2 to 10 and their descriptions are sent as typed in the Add More
                // dialog, not upper-cased.
                map.put("lost_article2", str_lostarticle2);
                map.put("lost_article2_desc", str_lostdesc2);
                map.put("lost_article3", str_lostarticle3);
                map.put("lost_article3_desc", str_lostdesc3);
                map.put("lost_article4", str_lostarticle4);
                map.put("lost_article4_desc", str_lostdesc4);
                map.put("lost_article5", str_lostarticle5);
                map.put("lost_article5_desc", str_lostdesc5);
                map.put("lost_article6", str_lostarticle6);
                map.put("lost_article6_desc", str_lostdesc6);
                map.put("lost_article7", str_lostarticle7);
                map.put("lost_article7_desc", str_lostdesc7);
                map.put("lost_article8", str_lostarticle8);
                map.put("lost_article8_desc", str_lostdesc8);
                map.put("lost_article9", str_lostarticle9);
                map.put("lost_article9_desc", str_lostdesc9);
                map.put("lost_article10", str_lostarticle10);
                map.put("lost_article10_desc", str_lostdesc10);
                map.put("imei_no", IMEINumber);
                // pscode carries the registered mobile from preferences, not the edited
                // user_mobile text.
                map.put("pscode", m_reg);
                map.put("district", lost_place.getSelectedItem().toString());
                // Station names are turned back from the display form, so "PS X" goes out as "PSOC
                // X".
                map.put("pstation", spinner_lostps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC"));
                // str_caddress was set by the register handler just before this task started.
                map.put("pre_village", str_caddress);
                map.put("pre_country", "INDIA");
                map.put("pre_state", spinner_state.getSelectedItem().toString());
                map.put("village", str_actuallostplace.toUpperCase());
                map.put("country", "INDIA");
                map.put("prm_state", spinner_state.getSelectedItem().toString());
                map.put("prm_district", spinner_district.getSelectedItem().toString());
                map.put("perm_policestation", spinner_pstation.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC"));
                map.put("idproof", spinner_photoid.getSelectedItem().toString());
                // Only the saved file's name is sent as file_data.
                map.put("file_data", imgFilename1);

                // execute() blocks this worker thread until the response arrives or an IOException
                // is thrown.
                Service service = RetroFitClient.getService(context);
                try {
                    Response<String> response = service.lostArticleEntry(map).execute();
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.body());
                        the_string_response = json.getString("status");
                        // On "Success" the price lookup runs first, because doSomeWork_payment
                        // reads str_price, str_schcode and str_modulecode. The file upload follows
                        // the payment post.
                        if (the_string_response.equalsIgnoreCase("Success")) {
                            str_lr_no = json.getString("lost_id");
                            str_chk = "success";
                            doSomeWork_price(str_district);
                            doSomeWork_payment();
                            Upload_pdf_files.uploadfiles(context);
                        } else {
                            str_chk = "UnSuccess";
                        }
                    } else if (response.code() == 404) {
                        // Any non-2xx code leaves "UnSuccess", with a toast that depends on the
                        // code.
                        str_chk = "UnSuccess";
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    } else if (response.code() == 500) {
                        str_chk = "UnSuccess";
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    } else {
                        str_chk = "UnSuccess";
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure and a body that is not valid JSON both end as "UnSuccess"
                    // with a toast.
                    str_chk = "UnSuccess";
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    str_chk = "UnSuccess";
                    Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }

        }
        // The constant return only feeds progressBarStatus; callers read str_chk and str_lr_no for
        // the outcome.
        return 100;
    }

    /**
     * The action bar's up arrow finishes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Loads states into statearray. It appends without clearing, which suits its single call from
     * onCreate.
     */
    private int doSomeWork_state() {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // States come from the same endpoint as districts and stations, selected by the module
            // parameter, and the array key is district_psname for all three.
            String url = "module=STATE";
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                // A null body or a bare "{}" counts as no data and leaves str_chk unchanged.
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("district_psname");
                        // Each row yields one bean holding the state code (sent by the state
                        // listener) and the state name (shown in the spinner).
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.setStr_stateid(c.getString("state_cd"));
                            data.setStr_state(c.getString("state"));
                            statearray.add(data);
                        }
                        // Set only after every row parsed. A JSON error part-way through leaves
                        // the flag unchanged but keeps any beans already added.
                        str_chk = "Success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Residence districts for a state code. It clears districtarray first, so a failed request
     * leaves the list empty.
     */
    private int doSomeWork_district(String param1) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "module=DISTRICT&state=" + param1;
            districtarray.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("district_psname");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_district = c.getString("district");
                            districtarray.add(data);
                        }
                        str_chk = "Success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Loss-place districts for the given state code, stored in lost_districtarray without clearing
     * and flagged through str_chk_district.
     */
    private int doSomeWork_lostdistrict(String param1) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "module=DISTRICT&state=" + param1;
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("district_psname");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_district = c.getString("district");
                            lost_districtarray.add(data);
                        }
                        str_chk_district = "Success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Residence stations for a district, stored in pstationarray after clearing it. It sets no
     * status field.
     */
    private int doSomeWork1(String param1) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "module=PSTATION&district=" +  param1;
            pstationarray.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {

                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("district_psname");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_pstation = c.getString("psname");
                            pstationarray.add(data);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Loss-place stations for a district. It clears lost_pstationarray first and sets
     * str_chk_lostps only after the rows are parsed.
     */
    private int doSomeWork_lost(String param1) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "module=PSTATION&district=" +  param1;
            lost_pstationarray.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.get_district_bravevex);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {

                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("district_psname");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_pstation = c.getString("psname");
                            lost_pstationarray.add(data);
                        }
                        str_chk_lostps = "Success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Station search by district and typed area, against a separate endpoint. Each result row
     * carries both the station and the area name.
     */
    private int doSomeWork_area(String str_district1, String str_area1
    ) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // Only the area is URL-encoded, so "MODEL TOWN" travels as "MODEL%20TOWN"; the
            // district is appended as given.
            String url = "pdistrict=" + str_district1 + "&area=" + Uri.encode(str_area1);
            area_array.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.lostreport_area_android);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {

                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("object2");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);

                            BeanParameter data = new BeanParameter();
                            data.str_pstation = c.getString("psname");
                            data.str_area = c.getString("area");
                            area_array.add(data);
                            // Set inside the loop, so an empty result array leaves str_chk as it
                            // was.
                            str_chk = "Success";
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Fee lookup by loss district. It fills str_price, str_schcode and str_modulecode only when
     * status is the string "true"; otherwise their earlier values, initially empty, remain.
     */
    private int doSomeWork_price(String param1) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "district=" + param1;
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.module_price_android);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {

                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        String status = obj.getString("status");
                        if(status.equals("true")){
                            str_price = obj.getString("price");
                            str_schcode = obj.getString("sch_code");
                            str_modulecode = obj.getString("merchant_code");

                        }

                    }
                    catch (Exception e){

                    }
                }
            }
        }
        return 100;
    }

    /**
     * Posts a payment record for the new report through AsyncHttpClient. The request runs
     * asynchronously, so doSomeWork returns before any response is handled.
     */
    private int doSomeWork_payment() {
        if (Utilities.hasConnection(getBaseContext())) {
            try {
                server_ip = context.getResources().getString(R.string.ipaddress);
                String url = Api_Links.baseUrl+"/Citizen_apis/SaanjhWS/AppService/LostArticle_Payment";
                RequestParams params = new RequestParams();
                params.put("pstation", spinner_lostps.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC"));
                params.put("district", lost_place.getSelectedItem().toString());
                // A price of "50" gives amount "50.00" and cart "<sch_code>_50.0_0.0". With no
                // price fetched, the amount is just ".00".
                params.put("amount", str_price + ".00");
                params.put("shopping_cart_details", str_schcode + "_" + str_price + ".0_0.0");
                // pscode here is str_mobile, the contact number snapshot taken at registration.
                params.put("pscode", str_mobile);
                params.put("module_id", str_lr_no);
                params.put("merchant_code", str_modulecode);

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, params, new AsyncHttpResponseHandler() {
                    // When the response returned by REST has Http
                    // response code '200'
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            // This local str_chk shadows the field, so the payment reply never
                            // changes the registration outcome.
                            String str_chk = json.getString("status");
                            if (str_chk.equalsIgnoreCase("Success")) {

                            }

                        } catch (JSONException e) {
                            Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
                        }
                    }

                    // When the response returned by REST has Http
                    // response code other than '200' such as '404',
                    // '500' or '403' etc
                    @Override
                    public void onFailure(int statusCode, Throwable error,
                                          String content) {
                        // Failure toasts mirror the ones in doSomeWork: 404, 500, and everything
                        // else.
                        if (statusCode == 404) {
                            Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                        } else if (statusCode == 500) {
                            Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
            }

        }
        return 100;
    }

    /**
     * Overload with one argument: residence areas for a station, stored in the static areaarray
     * and flagged as "success" through the shared str_chk.
     */
    private int doSomeWork_area(String str_pstation) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "psname=" + str_pstation;
            areaarray.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.fetch_area_android);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("object2");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_area = c.getString("area");
                            areaarray.add(data);
                        }
                        str_chk = "success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Loss-place areas for a station. It clears lost_areaarray first and sets only
     * str_chk_lostarea.
     */
    private int doSomeWork_lostarea(String str_pstation) {
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            String url = "psname=" + str_pstation;
            lost_areaarray.clear();
            String jsonStr = ServiceHandler.execute_query(url, Api_Links.fetch_area_android);
            Log.d("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                if (!jsonStr.equals("{}")) {
                    try {
                        System.out.println(jsonStr);
                        JSONObject obj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        JSONArray contacts = obj.getJSONArray("object2");
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);
                            BeanParameter data = new BeanParameter();
                            data.str_area = c.getString("area");
                            lost_areaarray.add(data);
                        }
                        str_chk_lostarea = "success";
                    } catch (Exception e) {
                    }

                }
            }
        }
        return 100;
    }

    /**
     * Saves the attached image as a JPEG under Pictures/LostReport and records its name. Only the
     * branch matching the request code and RESULT_OK runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {

            Bitmap c_bMap = null;

            // Scans the external storage root for temp_image.jpg. If it is absent, f stays the
            // directory and decoding yields no bitmap, so nothing is attached.
            File f = new File(android.os.Environment.getExternalStorageDirectory().toString());
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp_image.jpg")) {
                    f = temp;
                    break;
                }
            }

            try {
                BitmapFactory.Options op = new BitmapFactory.Options();
                // inSampleSize 2 halves each side, so a 4000x3000 capture decodes as 2000x1500, a
                // quarter of the pixels.
                op.inSampleSize = 2;
                try {
                    InputStream in = (InputStream) new URL(
                            "file://" + f.getAbsolutePath()).getContent();
                    c_bMap = BitmapFactory.decodeStream(in, null, op);
                    in.close();
                    // The copy gives a mutable ARGB_8888 bitmap. If decoding returned null, this
                    // call throws and the outer catch ends the method with nothing attached.
                    c_bMap = c_bMap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                }
                if (c_bMap == null) {
                    return;
                }

                String path = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).toString()
                        + "/LostReport/";
                File file1 = new File(path);
                file1.mkdirs();

                // The temporary capture is deleted once decoded, before the copy is written.
                f.delete();
                OutputStream fOut = null;

                // The stamp is 14 digits, from the year down to the second.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The stored name pairs IMEINumber with a formatted time string. The register
                // check and the file_data field both rely on imgFilename1 being non-empty once an
                // image is attached, so it is set only after the image is written.
                String name = IMEINumber + "_" + timeStamp + ".jpg";

                File pathfilename = new File(path + File.separator + name);

                try {
                    fOut = new FileOutputStream(pathfilename);
                    // JPEG quality 60 keeps the stored document small; the same setting is used
                    // for gallery picks.
                    c_bMap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    imgFilename1 = name;
                    txt_doc.setText(imgFilename1);
                    img_attachment.setImageBitmap(c_bMap);
                } catch (IOException e) {
                }
            } catch (Exception e) {
            }

        } else

        if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {

            try {
                // Gallery picks are decoded at full size from the returned content URI.
                Uri targetUri = data.getData();
                InputStream imageStream = context.getContentResolver().openInputStream(targetUri);
                Bitmap c_bMap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (c_bMap != null) {
                    c_bMap.copy(Bitmap.Config.ARGB_8888, true);

                    String path = Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES)
                            + "/LostReport/";

                    File f = new File(path);
                    if (!f.exists())
                        f.mkdirs();
                    OutputStream fOut = null;
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    // Same naming as the camera branch: device id, underscore, 14-digit stamp,
                    // ".jpg".
                    String name = IMEINumber + "_" + timeStamp + ".jpg";

                    File pathfilename = new File(path + File.separator + name);
                    fOut = new FileOutputStream(pathfilename);
                    c_bMap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();
                    // Only after a successful write does imgFilename1 become non-empty, which
                    // satisfies the register check.
                    imgFilename1 = name;
                    txt_doc.setText(imgFilename1);
                    img_attachment.setImageBitmap(c_bMap);
                }
            } catch (Exception e) {

            }


        }

    }

    /**
     * Passes the camera permission result to PermissionUtils after the base-class handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Date picker for the date of loss; it accepts only dates up to today in the current or
     * previous month of this year.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int year, month, day;
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), 3, this, year, month, day);

        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePickerDialog reports months from 0, so the month is made 1-based before
            // validation.
            month++;
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            String strdate;

            // Replaces the shared c with the current time, which the success path later reads
            // again.
            c = Calendar.getInstance();
            System.out.println(c.get(Calendar.MONTH));
            System.out.println("DAY" + c.get(Calendar.DAY_OF_MONTH));
            // Any year other than the current one is rejected and the loss date is emptied.
            if (year > c.get(c.YEAR) || year < c.get(c.YEAR)) {
                AlertDialog.Builder builder_about = new AlertDialog.Builder(context);
                builder_about.setCancelable(false);
                builder_about.setMessage("Date of loss year should not be greater then or smaller then current date!!");
                builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        lostdate.setText("");
                        lostdate.requestFocus();
                        return;
                    }
                });
                builder_about.create().show();
            } else if (month < c.get(Calendar.MONTH) || month > c.get(Calendar.MONTH) + 1) {
                AlertDialog.Builder builder_about = new AlertDialog.Builder(context);
                builder_about.setCancelable(false);
                builder_about.setMessage("Date of loss month should not be greater than or smaller than current date!!");
                builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        lostdate.setText("");
                        lostdate.requestFocus();
                        return;
                    }
                });
                builder_about.create().show();
            } else if (day > c.get(Calendar.DAY_OF_MONTH) && month >= c.get(Calendar.MONTH) + 1) {
                AlertDialog.Builder builder_about = new AlertDialog.Builder(context);
                builder_about.setCancelable(false);
                builder_about.setMessage("Date of loss date should not be greater then current date!!");
                builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        lostdate.setText("");
                        lostdate.requestFocus();
                        return;
                    }
                });
                builder_about.create().show();
            } else {
                // Converts back to the 0-based month Calendar expects before formatting as
                // yyyy-MM-dd.
                GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);

                strdate = dformat.format(gc.getTime());

                lostdate.setText(strdate);

            }

        }
    }

    /**
     * Birth-date picker that computes the complainant's age and accepts only adults.
     */
    public static class SelectDateOfBirth extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int year, month, day;

            // Starts from the shared static calendar, so the dialog opens on the last birth date
            // picked.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog_date = new DatePickerDialog(getActivity(), 3,
                    this, year, month, day);
            return dialog_date;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month stays 0-based here, which matches the Calendar.set call below.
            populateSetDate(year, month, day);
        }

        public void populateSetDate(int year, int month, int day) {
            try {

                GregorianCalendar currentDate = new GregorianCalendar();
                int currentYear = currentDate.get(GregorianCalendar.YEAR);
                int currentMonth = currentDate.get(GregorianCalendar.MONTH);
                int currentDay = currentDate.get(GregorianCalendar.DATE);

                GregorianCalendar birthDate = new GregorianCalendar();
                // birthDate starts from now and only the date fields change, so the time of day is
                // the current one.
                birthDate.set(year, month, day);
                int hiredYear = birthDate.get(GregorianCalendar.YEAR);
                int hiredMonth = birthDate.get(GregorianCalendar.MONTH);
                int hiredDay = birthDate.get(GregorianCalendar.DATE);

                // Whole years: born in month index 3 on day 10, twenty years back, with today
                // being month index 3 day 9, the subtraction gives 20 and the decrement gives 19.
                int age = currentYear - hiredYear;
                if (currentMonth < hiredMonth
                        || (currentMonth == hiredMonth && currentDay < hiredDay)) {
                    age--;
                }

                // A future birth date makes age negative. The throw goes to the catch below, which
                // leaves every field unchanged.
                if (age < 0) {
                    throw new IllegalArgumentException("Age < 0");
                }

                // Updated before the 18-year check, so even a rejected birth date becomes the
                // picker's next start.
                calendar.setTime(birthDate.getTime());
                String d = dformat.format(birthDate.getTime());

                // Under 18 only shows an alert. txt_dob and txt_yage keep their earlier values, so
                // the age check at registration still fails if no adult date was chosen before.
                if(age < 18){
                    AlertDialog.Builder builder_about = new AlertDialog.Builder(context);
                    builder_about.setCancelable(false);
                    builder_about.setMessage("Minimum Age should be 18!!");
                    builder_about.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder_about.create().show();
                }
                else {
                    txt_dob.setText(d);
                    txt_yage.setText(String.valueOf(age));
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Residence-district listener, attached after the district list loads. It loads stations for
     * the district and attaches the area loader to the station spinner.
     */
    public class CustomOnItemSelectedListener implements OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {
            try {
                // The District prompt empties the residence station list; the area spinner keeps
                // its contents.
                if (spinner_district.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.District))) {
                    listpstation.clear();
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation );
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_pstation.setAdapter(dataAdapter);
                }
                else {

                    // str_district is shared. The worker reads whatever value this field holds
                    // when doSomeWork1 runs.
                    str_district = spinner_district.getSelectedItem().toString();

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
                                // doSomeWork1 sets no status field, so the test below depends on
                                // the value str_chk already holds.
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
                                    listpstation.clear();
                                    listpstation.add(getResources().getString(R.string.pstation));
                                    for (int i = 0; i < pstationarray.size(); i++) {
                                        // Same display form as the loss-place stations: "PSOC X"
                                        // appears as "PS X".
                                        listpstation.add(pstationarray.get(i).getStr_pstation().replace("PSOC", "PS"));
                                    }

                                    // attaching data adapter to spinner
                                    ArrayAdapter<String> dataAdapterpstation = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listpstation );
                                    dataAdapterpstation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_pstation.setAdapter(dataAdapterpstation);
                                    // Replaced after each station load, so area loading always
                                    // uses the current station list.
                                    spinner_pstation.setOnItemSelectedListener(new OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                            // The prompt empties the area spinner. The register
                                            // check then needs a typed address in caddress.
                                            if(spinner_pstation.getSelectedItem().equals(getResources().getString(R.string.pstation))){
                                                listarea.clear();
                                                area_dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listarea);
                                                area_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                spinner_area.setAdapter(area_dataAdapter);
                                            }
                                            else{

                                                // Turns the display name back into the stored form
                                                // ("PS X" to "PSOC X") before the area query.
                                                final String selected_area = spinner_pstation.getSelectedItem().toString().replaceAll("\\bPS\\b", "PSOC");
                                                System.out.println(selected_area);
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
                                                            // One-argument doSomeWork_area: fills the static
                                                            // areaarray and sets str_chk to "success".
                                                            progressBarStatus = doSomeWork_area(selected_area);
                                                            Thread.sleep(500);
                                                        } catch (InterruptedException e) {
                                                        }
                                                        return null;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Void result) {
                                                        if (progDialog != null) {
                                                            progDialog.dismiss();

                                                            // The area_vil prompt goes first. The register
                                                            // handler treats that entry as "no village" and uses
                                                            // the typed address instead.
                                                            if (str_chk.equalsIgnoreCase("success")) {
                                                                listarea.clear();
                                                                listarea.add(getResources().getString(R.string.area_vil));
                                                                for (int i = 0; i < areaarray.size(); i++) {
                                                                    listarea.add(areaarray.get(i).getStr_area());
                                                                }
                                                                area_dataAdapter = new ArrayAdapter<String>(
                                                                        context, android.R.layout.simple_spinner_item, listarea);

                                                                // Drop down layout style - list view with radio button
                                                                area_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                                // attaching data adapter to spinner
                                                                spinner_area.setAdapter(area_dataAdapter);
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
                                }

                            }
                        }

                    }.execute((Void[]) null);

                }

            }
            catch(Exception e){

            }
        }

        /**
         * Nothing is cleared when the selection disappears; the station and area spinners keep
         * their last lists.
         */
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

}
