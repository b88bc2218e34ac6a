/*
 * Lists the signed-in user's character verification applications, fetched from a remote API.
 * onCreateView checks for an active network. With none, it shows a blocking alert that goes back.
 * Otherwise it calls fetchCharacterVerificationList, which sends a GET with the registered mobile
 * number and, in the callback, parses the JSON into CharacterVerificationModel objects bound to
 * the ListView. Tapping a row or its download action opens the saved report when the record's
 * status is "true". Otherwise it shows a confirmation dialog whose Pay Now button starts the
 * checkout activity. The char_id and enterdate fields carry the tapped record into that dialog's
 * handlers. Lifecycle callbacks dismiss the progress dialog and drop view references.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CharacterVerificationList extends Fragment {

    List<CharacterVerificationModel> list;
    private View rootView;

    ListView listView;
    /**
     * Outcome of the latest fetch. It starts as "Error" and is set to "No Data", "Success" or
     * "Error" by the response callbacks.
     */
    String status = "Error";
    /**
     * Read in onCreateView, sent as the mobile_no request parameter, and forwarded to checkout as
     * "mobile".
     */
    String user_mobile;
    Context context;
    /**
     * Kept as a field so onPause and onStop can dismiss a dialog that is still showing.
     */
    ProgressDialog progDialog;
    /**
     * Hold the most recently tapped record. Each tap overwrites them, and the Pay Now handler
     * reads them when pressed, not when the dialog was built.
     */
    String char_id,enterdate;

    /**
     * The list is created once per fragment instance. Each successful fetch clears it before adding
     * its rows, so an earlier fetch's rows are not repeated.
     */
    public CharacterVerificationList() {

        list = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is captured once here. Dialogs, toasts, the adapter and the
        // connectivity checks all use it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_character_verification_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // Divider height is set in pixels, so the 12 dp gap goes through Utilities.convertDpToPx
        // first.
        int dp = 12;
        int px = Utilities.convertDpToPx(context, dp);

        // A transparent divider leaves only the spacing visible between rows.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(px);

        try {
            // Read before the network check, so user_mobile is set even on the offline path.
            user_mobile = AppLockerPreference.getInstance(context).getM_reg();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network. The alert cannot
            // be cancelled, so the only way out is Ok, which goes back if the fragment is still
            // attached.
            if (netInfo == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("No Internet Connection!!!!");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.alert);
                builder.setMessage("Your Internet Connection Lost!!!");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                            int id) {
                                if (getActivity() != null)
                                    getActivity().onBackPressed();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else {

                // The fetch repeats its own connection check through Utilities.hasConnection. If
                // that check fails, nothing is shown and the list stays empty.
                fetchCharacterVerificationList();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Domestic Verification List Error:" + e);
        }
        return rootView;
    }

    /**
     * Starts the request and returns at once. All parsing, binding and dialogs happen later in the
     * onSuccess or onFailure callback, so callers cannot rely on the list being filled when this
     * returns.
     */
    void fetchCharacterVerificationList() {
        if (Utilities.hasConnection(context)) {

            // Non-cancellable and indeterminate. It is dismissed by either callback, or earlier by
            // onPause or onStop.
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            RequestParams params = new RequestParams();
            params.put("mobile_no", user_mobile);
            final AsyncHttpClient client = new AsyncHttpClient();
            // 30 000 ms timeout. A request that times out ends in onFailure rather than onSuccess.
            client.setTimeout(30000);
            client.get(Api_Links.characterVerificationList, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String stringResponse) {
                    if (progDialog != null)
                        progDialog.dismiss();
                    Log.d("Response", stringResponse);
                    try {
                        JSONObject response = new JSONObject(stringResponse);
                        // The server signals an empty list with the string "No Data" under
                        // "result". Any other value must be a JSON array. A different string makes
                        // getJSONArray throw, and the catch below shows the error toast.
                        if (response.getString("result").equalsIgnoreCase("No Data")) {
                            status = "No Data";
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Your Character Verification List is empty!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (getActivity() != null)
                                                getActivity().onBackPressed();
                                            
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {

                            status = "Success";
                            CharacterVerificationModel item;
                            JSONArray jsonArray = response.getJSONArray("result");
                            list.clear();
                            // Every field is read with getString, which throws JSONException when
                            // a key is absent. One missing key in any row therefore stops the
                            // loop. Rows parsed so far remain in the list, but the adapter is
                            // never set, so nothing is displayed.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                item = new CharacterVerificationModel();
                                item.setChar_id(jobj.getString("char_id"));
                                item.setOrganisation_name(jobj.getString("organisation_name"));
                                item.setApplicant_name(jobj.getString("applicant_name"));
                                item.setAlias(jobj.getString("alias"));
                                item.setRelation_name(jobj.getString("relation_name"));
                                item.setGender(jobj.getString("gender"));
                                item.setMobile_no(jobj.getString("mobile_no"));
                                item.setEmail(jobj.getString("email"));
                                item.setLandline(jobj.getString("landline"));
                                item.setPurpose_for_applying(jobj.getString("purpose_for_applying"));
                                item.setPresent_house_no(jobj.getString("present_house_no"));
                                item.setPresent_street_no(jobj.getString("preset_street_no"));
                                item.setPresent_area(jobj.getString("present_area"));
                                item.setPresent_city(jobj.getString("present_city"));
                                item.setPresent_country(jobj.getString("present_country"));
                                item.setPresent_state(jobj.getString("present_state"));
                                item.setPresent_district(jobj.getString("present_district"));
                                item.setPresent_ps(jobj.getString("present_ps"));
                                item.setPresent_pincode(jobj.getString("present_pincode"));
                                item.setPresent_duration_years(jobj.getString("present_duration_years"));
                                item.setPresent_duration_months(jobj.getString("present_duration_months"));
                                item.setPermanent_house_no(jobj.getString("permanent_house_no"));
                                item.setPermanent_street_no(jobj.getString("permanent_street_no"));
                                item.setPermanent_area(jobj.getString("permanent_area"));
                                item.setPermanent_city(jobj.getString("permanent_city"));
                                item.setPermanent_country(jobj.getString("permanent_country"));
                                item.setPermanent_state(jobj.getString("permanent_state"));
                                item.setPermanent_district(jobj.getString("permanent_district"));
                                item.setPermanent_ps(jobj.getString("permanent_ps"));
                                item.setPermanent_pincode(jobj.getString("permanent_pincode"));
                                item.setPermanent_duration_years(jobj.getString("permanent_duration_years"));
                                item.setPermanent_duration_months(jobj.getString("permanent_duration_months"));
                                // enterdate is shown in the dialog message and passed to the saved
                                // report. status decides between the report screen and the payment
                                // dialog.
                                item.setEnterdate(jobj.getString("enterdate"));
                                item.setStatus(jobj.getString("status"));
                                list.add(item);

                            }
                            // The adapter wraps the same list object that was just filled. Its
                            // listener handles two per-row actions: status and download.
                            final CharacterVerificationArrayAdapter arrayAdapter = new CharacterVerificationArrayAdapter(context, R.layout.item_employee_verification, list, new OnActionClickListener<CharacterVerificationModel>() {
                                @Override
                                public void onStatusActionClicked(CharacterVerificationModel item, int pos) {
                                    Intent intent = new Intent(context, Character_Status_Layout.class);
                                    intent.putExtra("UID", item.getChar_id());
                                    startActivity(intent);
                                }
                                @Override
                                public void onDownloadActionClicked(CharacterVerificationModel item, int pos) {
                                    char_id = item.getChar_id();
                                    enterdate = item.getEnterdate();
                                    // Case-insensitive match on "true". Any other value, such as
                                    // "false" or an empty string, leads to the payment
                                    // confirmation dialog.
                                    if (item.getStatus().equalsIgnoreCase("true")) {
                                        Intent intent = new Intent(context, CharacterVerificationSavedReport.class);
                                        intent.putExtra("char_id", char_id);
                                        intent.putExtra("enterdate", enterdate);
                                        startActivity(intent);
                                    } else {
                                        // The dialog combines a custom view with a text message.
                                        // With applicant "A", relation "B", char_id "12" and
                                        // enterdate "E", the message reads "A S/D/W B,", then
                                        // "Your Character Verification", "is", "registered with ID
                                        // No: 12/E." on separate lines, followed by a blank line.
                                        View alertDialogView = getLayoutInflater().inflate(R.layout.file_download_layout, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false);
                                        builder.setTitle("Police Report Confirmation!");
                                        builder.setView(alertDialogView);
                                        builder.setMessage(item.getApplicant_name() + " S/D/W " + item.getRelation_name() + "," + System.getProperty("line.separator") +
                                                "Your Character Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator") + "registered with ID No: " + char_id + "/" + enterdate + "." + System.getProperty("line.separator") +
                                                System.getProperty("line.separator"));
                                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        // Pay Now sends the mobile number, char_id, present
                                        // district, present police station, applicant name,
                                        // relation name and email to checkout. It then finishes
                                        // the host activity, so Back from checkout does not return
                                        // to this list.
                                        builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent checkoutIntent = new Intent(context, CharacterVerificationCheckoutActivity.class);
                                                checkoutIntent.putExtra("mobile", user_mobile);
                                                checkoutIntent.putExtra("char_id", char_id);
                                                checkoutIntent.putExtra("district", item.getPresent_district());
                                                checkoutIntent.putExtra("pstation", item.getPresent_ps());
                                                checkoutIntent.putExtra("applicant_name", item.getApplicant_name());
                                                checkoutIntent.putExtra("applicant_relation_name", item.getRelation_name());
                                                checkoutIntent.putExtra("applicant_email", item.getEmail());
                                                startActivity(checkoutIntent);
                                                if (getActivity() != null)
                                                    getActivity().finish();
                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();

                                    }
                                }
                            });
                            listView.setAdapter(arrayAdapter);
                            // A plain row tap repeats the download-action logic, reading the
                            // record through arrayAdapter.getItem(position) instead of a callback
                            // argument.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    char_id = (String) arrayAdapter.getItem(position).getChar_id();
                                    enterdate = (String) arrayAdapter.getItem(position).getEnterdate();
                                    // The same "true" test as the download action decides between
                                    // the saved report and the payment dialog.
                                    if (arrayAdapter.getItem(position).getStatus().equalsIgnoreCase("true")) {
                                        Intent intent = new Intent(context, CharacterVerificationSavedReport.class);
                                        intent.putExtra("char_id", char_id);
                                        intent.putExtra("enterdate", enterdate);
                                        startActivity(intent);
                                    } else {
                                        View alertDialogView = getLayoutInflater().inflate(R.layout.file_download_layout, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false);
                                        builder.setTitle("Police Report Confirmation!");
                                        builder.setView(alertDialogView);
                                        // Builds the same message as the download-action dialog,
                                        // using the tapped row's applicant and relation names.
                                        builder.setMessage(arrayAdapter.getItem(position).getApplicant_name() + " S/D/W " + arrayAdapter.getItem(position).getRelation_name() + "," + System.getProperty("line.separator") +
                                                "Your Character Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator") + "registered with ID No: " + char_id + "/" + enterdate + "." + System.getProperty("line.separator") +
                                                System.getProperty("line.separator"));
                                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent checkoutIntent = new Intent(context, CharacterVerificationCheckoutActivity.class);
                                                checkoutIntent.putExtra("mobile", user_mobile);
                                                // char_id comes from the field, which still holds
                                                // the value set by the tap that opened this dialog.
                                                checkoutIntent.putExtra("char_id", char_id);
                                                checkoutIntent.putExtra("district", arrayAdapter.getItem(position).getPresent_district());
                                                checkoutIntent.putExtra("pstation", arrayAdapter.getItem(position).getPresent_ps());
                                                checkoutIntent.putExtra("applicant_name", arrayAdapter.getItem(position).getApplicant_name());
                                                checkoutIntent.putExtra("applicant_relation_name", arrayAdapter.getItem(position).getRelation_name());
                                                checkoutIntent.putExtra("applicant_email", arrayAdapter.getItem(position).getEmail());
                                                startActivity(checkoutIntent);
                                                if (getActivity() != null)
                                                    getActivity().finish();
                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();

                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A parse failure logs, sets status and tells the user. The progress
                        // dialog is already dismissed.
                        Log.d("Error Parsing JSON", e.toString());
                        status = "Error";
                        // The check skips the toast when the fragment is no longer attached,
                        // because the response can arrive after the user has left.
                        if (getActivity() != null)
                            Toast.makeText(context, "Unable to load the Character Verification List. Please try again.", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {

                    if (progDialog != null)
                        progDialog.dismiss();
                    Log.d("Url", Api_Links.characterVerificationList);
                    // status is set to "Error" in all three branches. Only the toast text differs
                    // between them.
                    if (statusCode == 404) {
                        status = "Error";
                        Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        status = "Error";
                        Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    } else {
                        status = "Error";
                        Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                    Log.d("Error", "Error");
                    if (getActivity() != null)
                        getActivity().finish();

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references keeps the fragment from holding an old view hierarchy while
        // its view is destroyed.
        listView = null;
        rootView = null;
    }

    /**
     * Dismissing here lets the user interact while the request may still be running. The later
     * callback calls dismiss again on the already-dismissed dialog.
     */
    public void onPause() {
        super.onPause();
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progDialog != null) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }

    /**
     * The home/up item finishes the host activity. Every other item is passed on to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
