/*
 * Looks up a passport application's status from a UID or file number plus a mobile number, and
 * shows the returned details in a table. The submit button validates the inputs in a fixed order,
 * checks connectivity, copies the field text into string fields and starts an AsyncTask. Its
 * background step, doSomeWork, sends the URL-encoded query through ServiceHandler, resets and
 * refills the detail fields and sets str_chk. onPostExecute then reads str_chk on the UI thread
 * and shows either the table or a toast.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Passport_Layout extends Fragment {

    Button btn_submit;
    EditText txt_uid, txt_mobile,edit_fileno;
    private static String server_ip;
    /**
     * Receives doSomeWork's return value on the background thread and is reset to 0 before each
     * lookup.
     */
    private int progressBarStatus = 0;
    protected ProgressBar mProgressBar;

    /**
     * Copies of the input fields taken on the UI thread before the task starts, so the background
     * step never reads the views.
     */
    String str_uid = "", str_mobile = "",str_fileno="";
    /**
     * Only "Success" shows the table; "Error" (an unreadable reply) gives the "unable to read"
     * toast and any other value the "does not exist" toast.
     */
    private String str_chk = "Unsuccess";

    ProgressDialog progDialog;
    TextView txtfileno,txtregdate,txtname,txtduedate,txtiodetail,txtioduedate,txtcpscstatus,txtdispatch,txt_note,txtpsname;
    LinearLayout passport_detail_table;
    RelativeLayout mainLayout;

    /**
     * str_notemobno holds the "psmobile" value; an empty one hides the contact note.
     */
    String str_editfileno = "", str_notemobno = "";

    /**
     * Detail values written by doSomeWork on the background thread and copied into the table by
     * onPostExecute.
     */
    String str_regdate="", str_name="", str_duedate="", str_iodetail="", str_ioduedate="", str_cpscstatus="", str_dispatch="";

    /**
     * Station name from the "pstation" key, shown in txtpsname.
     */
    String  txtpsnamedata;

    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.passport_layout, container, false);
        context = view.getContext();
        // Locks the host activity to portrait when this fragment's view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Lets the UI thread run any operation, including network and disk access, without
        // StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);



        // If any lookup or listener setup throws, the exception is printed and the view is still
        // returned, with only the listeners attached before the failure.
        try{
            server_ip = getResources().getString(R.string.ipaddress);

            btn_submit = (Button) view.findViewById(R.id.PassSubmitBtn);
            passport_detail_table = (LinearLayout)view.findViewById(R.id.tablepassdetail);
            // The table stays hidden until a lookup returns "Success".
            passport_detail_table.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mymainlayout);
            txt_uid = (EditText) view.findViewById(R.id.passuid);
            txt_mobile = (EditText) view.findViewById(R.id.pass_u_mobile);
            txtfileno = (TextView) view.findViewById(R.id.txtfileno);
            txtregdate = (TextView) view.findViewById(R.id.txtregview);
            txtname = (TextView) view.findViewById(R.id.txtnamedata);
            txtduedate = (TextView) view.findViewById(R.id.txtduedatedata);
            txtiodetail = (TextView) view.findViewById(R.id.txtiodata);
            txtioduedate = (TextView) view.findViewById(R.id.txtioduedatedata);
            txtcpscstatus = (TextView) view.findViewById(R.id.txtcpscstatusdata);
            txtdispatch = (TextView) view.findViewById(R.id.txtdispatchdetail);
            edit_fileno = (EditText) view.findViewById(R.id.passfileno);
            txt_note = (TextView) view.findViewById(R.id.textnote);
            txtpsname = (TextView)view.findViewById(R.id.txtpsnamedata);

            // Clears the UID error as soon as the field has any text.
            txt_uid.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if( txt_uid.getText().length() > 0)
                    {
                        txt_uid.setError(null);
                    }
                }
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {


                }
            });

            edit_fileno.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if( edit_fileno.getText().length() > 0)
                    {
                        edit_fileno.setError(null);
                    }
                }
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {


                }
            });

            txt_mobile.addTextChangedListener(new TextWatcher() {

                // The error set here is what the third submit check reads, so an invalid number
                // blocks submission even when it has 10 or more characters. An empty field keeps
                // whatever error it already had.
                public void afterTextChanged(Editable s) {

                    boolean valid = Validation.mobile_Validation(txt_mobile.getText().toString());

                    if (txt_mobile.getText().length() != 0){
                        if(!valid)
                        {
                            txt_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number!!</font>"));
                        }
                        if(valid)
                        {
                            txt_mobile.setError(null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence s, int start,int before, int count) {


                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                    // The checks run in order and stop at the first failure: UID and file number
                    // both empty, fewer than 10 characters in the mobile field, an error still on
                    // the mobile field, then no active network. Example: UID "123" with mobile
                    // "98765" fails the second check and moves focus to the mobile field.
                    if( txt_uid.getText().length() == 0 && edit_fileno.getText().length() == 0)
                    {
                        // Either identifier is enough, so this error appears only when both fields
                        // are empty.
                        txt_uid.setError(Html.fromHtml("<font color='red'>UID or Fileno is Required</font>"));
                        txt_uid.requestFocus();
                    }
                    else if(txt_mobile.getText().length() < 10)
                    {
                        txt_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
                        txt_mobile.requestFocus();
                    }
                    else if(txt_mobile.getError() != null)
                    {
                        Toast.makeText(
                                context,
                                "Clear Errors in Mobile Number!!",
                                Toast.LENGTH_SHORT).show();
                        txt_mobile.requestFocus();
                    }
                    else {

                        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo ni = cm.getActiveNetworkInfo();

                        // Ok only closes the alert, leaving the inputs in place for a retry.
                        if(ni==null){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            builder.setTitle("No Internet Connection!!!!");
                            builder.setCancelable(false);
                            builder.setIcon(R.drawable.alert);
                            builder.setMessage("Your Internet Connection Lost!!!");

                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            });

                            AlertDialog alert1 = builder.create();
                            alert1.show();
                        }
                        else {
                            // Read here on the UI thread, because doInBackground must not touch
                            // the views.
                            str_uid = txt_uid.getText().toString();
                            str_mobile = txt_mobile.getText().toString();
                            str_editfileno = edit_fileno.getText().toString();

                            // Each tap creates a new task and a new progress dialog; the
                            // non-cancelable dialog stops the button from being tapped again while
                            // a lookup runs.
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

                                // Runs doSomeWork off the UI thread, then sleeps 500 ms so the
                                // dialog stays up that much longer after the reply; an interrupt
                                // only cuts the pause short.
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {

                                        progressBarStatus = doSomeWork();

                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                // Back on the UI thread, the branch depends only on str_chk as
                                // doSomeWork left it.
                                @Override
                                protected void onPostExecute(Void result) {

                                    if (progDialog != null) {
                                        progDialog.dismiss();

                                        if (str_chk.equals("Success")) {

                                            // The keyboard is hidden only while the fragment is
                                            // still attached and has a view, since the service
                                            // lookup needs the activity and the call needs the
                                            // view's window token.
                                            if (getActivity() != null && getView() != null) {
                                                InputMethodManager inputMethodManager = (InputMethodManager)
                                                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

                                                inputMethodManager.hideSoftInputFromWindow(
                                                        getView().getWindowToken(), 0);
                                            }
                                            passport_detail_table.setVisibility(View.VISIBLE);

                                            txtfileno.setText(str_fileno);
                                            txtregdate.setText(str_regdate);
                                            txtname.setText(str_name);
                                            txtduedate.setText(str_duedate);
                                            txtiodetail.setText(str_iodetail);
                                            txtioduedate.setText(str_ioduedate);
                                            txtcpscstatus.setText(str_cpscstatus);
                                            txtdispatch.setText(str_dispatch);
                                            txtpsname.setText(txtpsnamedata);

                                            // An empty "psmobile" hides the note; otherwise the
                                            // note reads "For More detail call at " followed by
                                            // the number.
                                            if(str_notemobno.equalsIgnoreCase(""))
                                            {
                                                txt_note.setVisibility(View.GONE);
                                            }
                                            else
                                            {
                                                txt_note.setVisibility(View.VISIBLE);
                                                txt_note.setText("For More detail call at " + str_notemobno);
                                            }


                                        } else {
                                            // "Error" means the reply could not be read. An empty
                                            // string, left by no connection, a null reply or a
                                            // "{}" reply, gives the "does not exist" message.
                                            passport_detail_table.setVisibility(View.GONE);
                                            Toast.makeText(
                                                    context,
                                                    str_chk.equals("Error") ? "Unable to read server response!!" : "UID or Mobile Number Does not Exist!!!!!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }.execute((Void[]) null);
                        }
                    }

                }
            });
        }
        catch (Exception e)
        {
            System.out.println("Passport Status Error " +e);
        }
        return view;
    }

    /**
     * Runs on the background thread and reports through fields rather than its return value, which
     * is always 100. str_chk is cleared first, so it ends as "" with no connection or an empty
     * reply, "Success" when all ten keys parse, or "Error" when parsing throws.
     */
    private int doSomeWork() {
        str_chk = "";
        if (Utilities.hasConnection(context)) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            // Each value is URL-encoded so that spaces or "&" in the input cannot break the form
            // string; for example a file number "AB 12" is sent as "fileno=AB+12".
            String input_data = "uid="+encodeValue(str_uid)+"&mobile="+encodeValue(str_mobile)+"&fileno="+encodeValue(str_editfileno);

            // Emptied before the query, so after a partial parse each field holds either a new
            // value or "" and never a value from an earlier lookup.
            str_fileno = "";
            str_regdate = "";
            str_name = "";
            str_duedate = "";
            str_iodetail = "";
            str_ioduedate = "";
            str_cpscstatus = "";
            str_dispatch = "";
            txtpsnamedata = "";
            str_notemobno = "";
            String response_data = ServiceHandler.execute_query(input_data, Api_Links.passport_status);
            Log.d("Response: ", "> " + response_data);

            // A null reply or an empty JSON object counts as no record, not as a read error.
            if (response_data == null || response_data.equals("{}")) {
                str_chk = "";

            } else {

                try {

                    System.out.println(response_data);
                    JSONObject jsonObject = new JSONObject(response_data);

                    // Every key must be present; getString throws on a missing one, and the catch
                    // sets "Error" instead of "Success".
                    str_fileno = jsonObject.getString("fileno");
                    str_regdate = jsonObject.getString("reg_date");
                    str_name = jsonObject.getString("name");
                    str_duedate = jsonObject.getString("duedate");
                    str_iodetail = jsonObject.getString("io_details");
                    str_ioduedate = jsonObject.getString("ioduedate");
                    str_cpscstatus = jsonObject.getString("psoc_status");
                    str_dispatch = jsonObject.getString("dispatch_details");
                    str_notemobno=jsonObject.getString("psmobile");
                    txtpsnamedata=jsonObject.getString("pstation");

                    // Reached only when every getString above succeeded.
                    str_chk = "Success";
                }
                catch(Exception e){
                    Log.e("Passport_Layout", "Response parse error", e);
                    str_chk = "Error";
                }
            }

        }
        return 100;
    }

    /**
     * Encodes a value as UTF-8 form data, turning " " into "+" and "&" into "%26". Every Java
     * platform supports UTF-8, so the catch that returns the raw value is not reached in practice.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
