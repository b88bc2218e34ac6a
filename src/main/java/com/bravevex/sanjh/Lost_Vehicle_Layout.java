/*
 * Looks up a lost vehicle by vehicle number, chassis number or engine number and shows its
 * details. The submit handler checks that at least one field is filled and that a network is
 * active, then runs an AsyncTask. A progress dialog appears, doSomeWork sends the query and copies
 * the JSON reply into the fragment's string fields, and onPostExecute either fills the detail
 * table from them or shows an error line. The str_ fields and str_chk are the only channel between
 * the background step and the UI step, so doSomeWork must set them all before returning.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public class Lost_Vehicle_Layout extends Fragment {
    EditText edit_vehicleno, edit_chasisno, edit_engineno;
    TextView txterror, txt_vehicleno, txt_chasisno, txt_engineno, txt_color, txt_descrip, txt_remarks, txt_name;
    /**
     * Results of the last lookup; doSomeWork clears them before each request, so a failed parse
     * leaves them empty rather than showing the previous vehicle.
     */
    String str_color = "", str_descrip = "", str_reamrks = "", str_name = "", str_vehiclenoget = "", str_chasisnoget = "", str_enginenoget = "";
    Button btn_submit;
    LinearLayout lostvehicle_detail_table;
    private Context context;
    ProgressDialog progDialog;
    /**
     * Set to 0 before each lookup and to doSomeWork's return value afterwards; nothing in this
     * class reads it.
     */
    private int progressBarStatus = 0;
    /**
     * Becomes "Success" only after a full JSON parse; onPostExecute compares it, ignoring case, to
     * choose between the detail table and the error message.
     */
    private String str_chk = "Unsuccess";
    TextView txt_regat, txt_regdate, txt_vstatus;
    String str_regat = "", str_regdate = "", str_status = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.lost_vehicle_layout, container, false);
        context = view.getContext();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // permitAll turns off StrictMode detection in the UI thread's policy; the lookup itself
        // runs on the AsyncTask's background thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // If finding a view or attaching the listener throws, the exception is printed and the
        // inflated view is still returned, perhaps without a working submit button.
        try {

            btn_submit = (Button) view.findViewById(R.id.lostSubmitBtn);
            edit_vehicleno = (EditText) view.findViewById(R.id.lostvehicle);
            edit_chasisno = (EditText) view.findViewById(R.id.lostchasis);
            edit_engineno = (EditText) view.findViewById(R.id.lostengine);

            txt_vehicleno = (TextView) view.findViewById(R.id.txtvehiclenodata);
            txt_chasisno = (TextView) view.findViewById(R.id.txtchasisnodata);
            txt_engineno = (TextView) view.findViewById(R.id.txtenginenodata);
            txt_color = (TextView) view.findViewById(R.id.txtlostcolordata);
            txt_descrip = (TextView) view.findViewById(R.id.txtlostdescdata);
            txt_remarks = (TextView) view.findViewById(R.id.txtlostremarksdata);
            txt_name = (TextView) view.findViewById(R.id.txtlostnamedata);
            lostvehicle_detail_table = (LinearLayout) view.findViewById(R.id.tablelostvehicledetail);
            // The table stays hidden until a lookup succeeds.
            lostvehicle_detail_table.setVisibility(View.GONE);
            txterror = (TextView) view.findViewById(R.id.Texterror);

            txt_regat = (TextView) view.findViewById(R.id.txtregatdata);
            txt_regdate = (TextView) view.findViewById(R.id.txtregdatedata);
            txt_vstatus = (TextView) view.findViewById(R.id.txtlost_status);

            btn_submit.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    final String str_lostvehicle = edit_vehicleno.getText()
                            .toString();
                    final String str_lostchasis = edit_chasisno.getText()
                            .toString();
                    final String str_lostengine = edit_engineno.getText()
                            .toString();

                    // Validation fails only when all three fields are empty; one filled field is
                    // enough to search, for example just a chassis number.
                    if (str_lostvehicle.length() == 0
                            && str_lostchasis.length() == 0 && str_lostengine.length() == 0) {
                        AlertDialog.Builder b = new AlertDialog.Builder(
                                context);
                        b.setTitle("BRAVEVEX Validation Failed");
                        b.setCancelable(false);
                        b.setIcon(R.drawable.alert);
                        b.setMessage("Please Enter Valid Data!!!Try Again!!!");
                        b.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Returning only closes the dialog; the fields keep what
                                        // the user typed.
                                        return;
                                    }
                                });

                        AlertDialog dialog = b.create();
                        dialog.show();

                    } else {
                        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A null active network means there is no connection at all, so no request
                        // is made; any non-null network goes ahead.
                        final NetworkInfo ACTIVE_NETWORK_INFO = connectivityManager.getActiveNetworkInfo();
                        if (ACTIVE_NETWORK_INFO == null) {
                            AlertDialog.Builder b = new AlertDialog.Builder(
                                    getActivity());
                            b.setTitle("No Internet Connection!!!!");
                            b.setCancelable(false);
                            b.setIcon(R.drawable.alert);
                            b.setMessage("Your Internet Connection Lost!!!");
                            b.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            return;
                                        }
                                    });

                            AlertDialog dialog = b.create();
                            dialog.show();
                        } else {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    // The dialog cannot be cancelled, so the user waits until
                                    // onPostExecute dismisses it.
                                    progDialog = new ProgressDialog(context);
                                    progDialog.setMessage("Please wait.");
                                    progDialog.setCancelable(false);
                                    progDialog.setIndeterminate(true);
                                    progDialog.show();
                                    progressBarStatus = 0;
                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // The request and parse run on the background thread, and the
                                    // extra 500 ms sleep keeps the dialog up a little longer; an
                                    // interruption only cuts the sleep short.
                                    try {
                                        // Do some work
                                        progressBarStatus = doSomeWork();
                                        // Sleep for half a second
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    // Close the progress bar dialog
                                    if (progDialog != null) {
                                        // onPreExecute sets progDialog before the background step,
                                        // so in the normal flow it is non-null here.
                                        progDialog.dismiss();
                                        if (str_chk.equalsIgnoreCase("Success")) {
                                            // Hides the keyboard so it does not cover the detail
                                            // table.
                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                            lostvehicle_detail_table.setVisibility(View.VISIBLE);
                                            txt_vehicleno.setText(str_vehiclenoget);
                                            txt_chasisno.setText(str_chasisnoget);
                                            txt_engineno.setText(str_enginenoget);
                                            txt_color.setText(str_color);
                                            txt_descrip.setText(str_descrip);
                                            txt_remarks.setText(str_reamrks);
                                            txt_name.setText(str_name);

                                            txt_regat.setText(str_regat);
                                            txt_regdate.setText(str_regdate);
                                            txt_vstatus.setText(str_status);

                                            // Clears any error left by an earlier failed lookup.
                                            txterror.setText("");

                                            // Compared ignoring case: "Still Missing" or
                                            // "Destroyed" blinks in the primary colour, and any
                                            // other status shows in dark green.
                                            if (txt_vstatus.getText().toString().equalsIgnoreCase("Still Missing") || txt_vstatus.getText().toString().equalsIgnoreCase("Destroyed")) {
                                                Animation anim = AnimationUtils.loadAnimation(context, R.anim.blink);
                                                txt_vstatus.setAnimation(anim);
                                                txt_vstatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                                            } else {
                                                txt_vstatus.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
                                            }
                                        } else {
                                            // Reached whenever str_chk is not "Success":
                                            // Utilities.hasConnection found no connection, the
                                            // reply was null or "{}", or the JSON failed partway
                                            // through parsing.
                                            lostvehicle_detail_table.setVisibility(View.GONE);

                                            txterror.setText("Vehicle No, Chasis No or Engine No Does not Exist!!!!!");


                                        }
                                    }
                                }
                            }.execute();
                        }
                    }

                }
            });
        } catch (Exception ex) {
            System.out.println("Lost Vehicle Status Error " + ex);
        }

        return view;
    }

    /**
     * Runs on the AsyncTask's background thread. It reads the three inputs, sends them as a
     * form-style query to the lost-vehicle endpoint through ServiceHandler, and on a usable reply
     * copies ten JSON string fields into the shared str_ fields. str_chk becomes "Success" only if
     * every getString succeeds; a missing key throws, the exception is printed, and str_chk stays
     * empty.
     */
    private int doSomeWork() {
        // Cleared first so the result of an earlier lookup cannot count as success if this one
        // fails.
        str_chk = "";
        // If this check fails, nothing else runs, str_chk stays empty and the str_ fields keep
        // their old values, although onPostExecute still hides the table.
        if (Utilities.hasConnection(context)) {
            String str_vehicleno = edit_vehicleno.getText().toString();
            String str_chasisno = edit_chasisno.getText().toString();
            String str_engineno = edit_engineno.getText().toString();

            // The fields are joined URL-encoded, and empty ones are sent empty. For example, vehicle
            // "AB12" alone gives "v_no=AB12&c_no=&e_no=".
            String query = "v_no=" + Uri.encode(str_vehicleno) + "&c_no=" + Uri.encode(str_chasisno) + "&e_no=" + Uri.encode(str_engineno);
            // Cleared before the request so a failed or partial parse never mixes old and new
            // vehicle data.
            str_vehiclenoget = "";
            str_chasisnoget = "";
            str_enginenoget = "";
            str_name = "";
            str_reamrks = "";
            str_color = "";
            str_descrip = "";
            str_regat = "";
            str_regdate = "";
            str_status = "";
            String ServerResponse = ServiceHandler.execute_query(query, Api_Links.lostvehicle_status);
            Log.d("Response: ", "> " + ServerResponse);
            // A null reply or the literal "{}" means no matching vehicle; any other text is
            // parsed, and text that is not JSON throws into the catch below.
            if (ServerResponse != null && !ServerResponse.equals("{}")) {
                try {
                    System.out.println(ServerResponse);
                    JSONObject json = new JSONObject(ServerResponse);

                    str_vehiclenoget = json.getString("vehicle_no");
                    str_chasisnoget = json.getString("chasis_no");
                    str_enginenoget = json.getString("engine_no");
                    str_color = json.getString("color");
                    str_descrip = json.getString("description");
                    str_reamrks = json.getString("remarks");
                    str_name = json.getString("name");
                    str_regat = json.getString("reg_at");
                    str_regdate = json.getString("reg_date");
                    // The status is read from the key "str_status", not "status".
                    str_status = json.getString("str_status");
                    // Set last, so it is reached only when all ten keys above were present.
                    str_chk = "Success";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                str_chk = "";

            }
        }

        // A constant, so it does not show whether the lookup succeeded.
        return 100;
    }
}
