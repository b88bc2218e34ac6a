/*
 * Looks up a reported missing phone by IMEI and shows its record. The submit listener first checks
 * that the IMEI is present and valid, then checks for an active network, and only then starts an
 * AsyncTask. That task shows a progress dialog, runs doSomeWork on a background thread, and then
 * fills the details table on the UI thread. doSomeWork and onPostExecute share state through the
 * str_ fields: doSomeWork writes str_chk and the record fields, and onPostExecute reads them only
 * after doInBackground has returned.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/*This java file used for searching a lost mobile. Based on IMEI Number.*/

public class Missing_Mobile_Activity extends Fragment {

    EditText edit_imeino;
    TextView txt_error,txt_name,txt_appdate,txt_regat,txt_missingdate,txt_makemodel,txt_placeofmissing,
            txt_ddrno, txt_ddrdate,txt_psdata,txt_mobno;
    Button btn_submit;
    LinearLayout table_mobiledetail;
    Context context;
    /**
     * Created in onPreExecute; onPostExecute only touches the views when this is non-null.
     */
    ProgressDialog progDialog;

    /**
     * str_chk starts as "Unsuccess". Only "Success" (case ignored) makes onPostExecute show the
     * details table. doSomeWork sets it to "Success" once every key is read, or to "" when the
     * response is null, "{}" or cannot be fully read.
     */
    private String str_chk = "Unsuccess", str_imei="",str_appname="",str_appdate="",str_regat="",str_missingdate="",str_makemodel="",str_placemsng="",
            str_ddrno="",str_ddrdate="",str_psname="",str_mobno2 = "",str_mobno3="" ,str_mobno = "",
            str_moboperator="",str_moboperator2 = "",str_moboperator3="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.lost_mobile_layout, container, false);
        context = getActivity();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Relaxes the thread policy for this thread on API levels above 9, so StrictMode reports
        // no violations for work done on it.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // All view lookups and listener setup sit in this try, so any exception here is swallowed
        // and the root view is returned without a working submit button.
        try {

            edit_imeino = (EditText) rootView.findViewById(R.id.edit_imeino);
            txt_error = (TextView) rootView.findViewById(R.id.Texterror);
            txt_name = (TextView) rootView.findViewById(R.id.txt_name);
            txt_appdate = (TextView) rootView.findViewById(R.id.txt_appdate);
            txt_regat = (TextView) rootView.findViewById(R.id.txt_regat);
            txt_missingdate = (TextView) rootView.findViewById(R.id.txt_missingdate);
            txt_makemodel = (TextView) rootView.findViewById(R.id.txt_makemodel);
            txt_placeofmissing = (TextView) rootView.findViewById(R.id.txt_placeofmissing);
            txt_ddrno = (TextView) rootView.findViewById(R.id.txt_ddrno);
            txt_ddrdate = (TextView) rootView.findViewById(R.id.txt_ddrdate);
            txt_psdata = (TextView) rootView.findViewById(R.id.txt_psdata);
            table_mobiledetail = (LinearLayout) rootView.findViewById(R.id.table_mobiledetail);
            txt_mobno= (TextView)rootView.findViewById(R.id.txt_mobno);

            btn_submit = (Button)rootView.findViewById(R.id.lostSubmitBtn);


            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Validation.check_imei runs even for empty input, but its result is used only
                    // after the empty case has been ruled out below.
                    boolean check_imei = Validation.check_imei(edit_imeino.getText().toString());

                    // The empty check comes first, so blank input gets the "Required" message
                    // rather than the "Valid" one.
                    if (edit_imeino.getText().toString().equalsIgnoreCase("")) {

                        edit_imeino.setError(Html.fromHtml("<font color='red'>IMEI No. is Required</font>"));
                        edit_imeino.requestFocus();
                    } else if (!check_imei) {
                        edit_imeino.setError(Html.fromHtml("<font color='red'>Please Enter Valid IMEI No.</font>"));
                        edit_imeino.requestFocus();
                    } else {
                        // Stored in a field because doSomeWork reads the IMEI from str_imei on the
                        // background thread, not from the EditText.
                        str_imei = edit_imeino.getText().toString();

                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A null active network means no connection, so only an alert with a no-op
                        // OK button is shown and no request is made.
                        if (activeNetworkInfo == null) {
                            // not connected to the internet
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(context);
                            Dialog.setTitle("No Internet Connection!!!!");
                            Dialog.setCancelable(false);
                            Dialog.setIcon(R.drawable.alert);
                            Dialog.setMessage("Your Internet Connection Lost!!!");
                            Dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialoginterface, int i) {
                                }
                            });
                            Dialog.create().show();
                        } else {
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {

                                    // The dialog cannot be cancelled, so it stays up until
                                    // onPostExecute dismisses it.
                                    progDialog = new ProgressDialog(context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);

                                    progDialog.show();
                                }

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

                                    try {

                                        doSomeWork();
                                        // Adds a 500 ms pause after the request before
                                        // onPostExecute runs; an interrupt only ends the pause
                                        // early.
                                        Thread.sleep(500);
                                    } catch (InterruptedException ex) {
                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {

                                    if (progDialog != null) {
                                        progDialog.dismiss();
                                        if(str_chk.equalsIgnoreCase("Success")){

                                            // Hides the soft keyboard, using the fragment root's
                                            // window token, so the results table is not covered.
                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                                            table_mobiledetail.setVisibility(View.VISIBLE);
                                            txt_name.setText(str_appname);
                                            txt_appdate.setText(str_appdate);
                                            txt_regat.setText(str_regat);
                                            txt_missingdate.setText(str_missingdate);
                                            txt_makemodel.setText(str_makemodel);
                                            txt_placeofmissing.setText(str_placemsng);
                                            txt_ddrno.setText(str_ddrno);
                                            txt_ddrdate.setText(str_ddrdate);
                                            txt_psdata.setText(str_psname);
                                            // Shows the first non-empty number with its own
                                            // operator. For example, if mobileno was "9999999999"
                                            // (emptied in doSomeWork) and mobileno2 is "12345"
                                            // with operator "X", the text becomes "12345 - X".
                                            // When all three are empty, txt_mobno keeps whatever
                                            // text it had before.
                                            if(!str_mobno.equalsIgnoreCase("")){
                                                txt_mobno.setText(str_mobno + " - " +str_moboperator);
                                            }else if(!str_mobno2.equalsIgnoreCase("")){
                                                txt_mobno.setText(str_mobno2 + " - " +str_moboperator2);
                                            }else if(!str_mobno3.equalsIgnoreCase("")){
                                                txt_mobno.setText(str_mobno3 + " - " +str_moboperator3);
                                            }

                                            // Clears any error message left by an earlier failed
                                            // search.
                                            txt_error.setText("");

                                        }else{
                                            // Any result other than "Success", including the empty
                                            // string, hides the table and shows the imei_error
                                            // resource text.
                                            table_mobiledetail.setVisibility(View.GONE);
                                            txt_error.setText(context.getResources().getString(R.string.imei_error));
                                        }
                                    }
                                }

                            }.execute((Void[]) null);
                        }
                    }
                }
            });
        }catch (Exception ex){

        }

        return rootView;
    }

    /**
     * Runs on the AsyncTask's background thread. Every record field is blanked before the request,
     * so a failed lookup leaves only empty values or whatever keys were read before the failure.
     */
    private void doSomeWork() {
        if(Utilities.hasConnection(context)){
            // The request body is a single form parameter carrying the IMEI stored by the click
            // handler.
            String str_Params = "str_imeino="+str_imei;
            str_appname="";
            str_appdate="";
            str_regat="";
            str_missingdate="";
            str_makemodel="";
            str_placemsng="";
            str_ddrno="";
            str_ddrdate="";
            str_psname="";
            str_mobno2 = "";
            str_mobno3="" ;
            str_mobno = "";
            str_moboperator="";
            str_moboperator2 = "";
            str_moboperator3="";
            // The response is used as a raw JSON string. The Log.d call below writes it in full to
            // logcat.
            String jsonStr = ServiceHandler.execute_query(str_Params,Api_Links.lostmobile_check);

            Log.d("Response: ", "> " + jsonStr);

            // A null response and an empty JSON object are both treated as no matching record.
            if (jsonStr != null && !jsonStr.equalsIgnoreCase("{}")) {

                //Creating new json object
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // JSONObject.getString throws when a key is absent, so any one missing key
                    // sends control to the catch and str_chk becomes "", even though some fields
                    // are already filled.
                    str_appname = jsonObj.getString("name_relation_fname");
                    str_appdate = jsonObj.getString("reg_date");
                    str_regat = jsonObj.getString("psname");
                    str_missingdate = jsonObj.getString("missingdate");
                    str_makemodel = jsonObj.getString("makemodel");
                    str_placemsng = jsonObj.getString("placeofmissing");
                    str_ddrno = jsonObj.getString("ddrno");
                    str_ddrdate = jsonObj.getString("ddrdate");
                    str_psname = jsonObj.getString("markingps");
                    // replace removes every occurrence of these ten-digit runs, so a number equal
                    // to one of them becomes "" and the fallback in onPostExecute skips it.
                    str_mobno = jsonObj.getString("mobileno").replace("0000000000", "").replace("9999999999", "");
                    str_mobno2 = jsonObj.getString("mobileno2").replace("0000000000", "").replace("9999999999", "");
                    str_mobno3 = jsonObj.getString("mobileno3").replace("0000000000", "").replace("9999999999", "");

                    str_moboperator = jsonObj.getString("mobile_operator");
                    str_moboperator2 = jsonObj.getString("mobile_operator2");
                    str_moboperator3 = jsonObj.getString("mobile_operator3");
                    // Set last, so "Success" is reached only when all fifteen keys were read
                    // without an exception.
                    str_chk = "Success";

                }catch (Exception ex){ str_chk = ""; }
            } else{
                str_chk = "";
            }
        }
    }
}
