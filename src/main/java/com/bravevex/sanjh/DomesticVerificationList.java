/*
 * Shows the signed-in user's domestic helper verification requests as a list and routes each row
 * to status, report, download or payment screens. On view creation it reads the stored mobile
 * number, checks for an active network and, if there is one, fetches rows from
 * Api_Links.domesticVerificationList with an async GET. A successful reply is parsed into
 * DomesticViewModel rows kept in the list field and bound through
 * DomesticVerificationArrayAdapter. Row taps and the adapter's download action open a confirmation
 * dialog whose buttons depend on whether the row's status is "true". The fields domestic_id and
 * enterdate carry the tapped row's values from the click into that dialog's button handlers, and
 * failures end in a toast, a dialog or the host activity finishing.
 */
package com.bravevex.sanjh;

import android.annotation.SuppressLint;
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

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list and all dialogs rely on context being set in onCreate, which the fragment lifecycle
 * runs before onCreateView.
 */
public class DomesticVerificationList extends Fragment {

    /**
     * Rows are appended on every successful fetch; the list is cleared before each fetch's rows
     * are added, so it holds only the latest fetch.
     */
    List<DomesticViewModel> list=new ArrayList<>();
    ListView listView;
    /**
     * Created anew on each fetch and dismissed on success, on failure, in onPause and in onStop;
     * the null checks cover the time before the first fetch.
     */
    ProgressDialog progDialog;
    /**
     * Host activity captured once in onCreate; every dialog, toast, intent and preference lookup
     * here uses it, so it stays the activity that was attached at creation.
     */
    Context context;
    private View rootView;
    /**
     * Starts as "Error" and is set to "No Data", "Success" or "Error" by the response handlers.
     */
    String status="Error";
    /**
     * user_mobile is filled in onCreateView before the fetch sends it; domestic_id and enterdate
     * are overwritten on each row tap or download action and are read later by the dialog buttons
     * when they are pressed.
     */
    String user_mobile,domestic_id,enterdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getActivity() is non-null here because onCreate runs only after the fragment is
        // attached.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView =
                inflater.inflate(R.layout.activity_domestic_verification_list, container, false);

        listView = rootView.findViewById(R.id.listView);

        // A transparent divider 12 dp high, converted to pixels by Utilities.convertDpToPx, turns
        // the divider into plain spacing between rows.
        int itemDecorationHeight_dp = 12;

        int paddingDecorationInPixels = Utilities.convertDpToPx(context, itemDecorationHeight_dp);

        ColorDrawable shape = new ColorDrawable(Color.TRANSPARENT);
        listView.setDivider(shape);
        listView.setDividerHeight(paddingDecorationInPixels);

        try {

            AppLockerPreference appLockerPreference = AppLockerPreference.getInstance(context);
            // Must be read before fetchDomesticVerificationList runs, because the request sends
            // this value as mobile_no.
            user_mobile = appLockerPreference.getM_reg();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A null active network means there is no connection, so the fetch is skipped and only
            // this dialog is shown.
            if (activeNetwork == null) {

                AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);

                alertDialog.setTitle("No Internet Connection!!!!");
                // The dialog cannot be cancelled, so Ok is the only way out, and it hands control
                // to the host's back handling.
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.alert);
                alertDialog.setMessage("Your Internet Connection Lost!!!");

                alertDialog.setPositiveButton("Ok", (dialog, which) -> {

                    // The dialog can outlive the fragment's attachment, so getActivity() may be
                    // null by the time Ok is pressed.
                    if(getActivity()!=null) {

                        getActivity().onBackPressed();
                    }

                });


                AlertDialog dialog = alertDialog.create();
                dialog.show();


            }
            else {

                fetchDomesticVerificationList();
            }

        } catch (Exception e) {

            // Errors from the preference lookup, the connectivity service or the dialog are only
            // logged; the inflated view is still returned, just without rows.
            e.printStackTrace();

            System.out.println("Domestic Verification List Error:" + e);
        }

        return rootView;
    }

    /**
     * Sends the GET only when Utilities.hasConnection returns true, and otherwise returns without
     * any message. The reply arrives in the callbacks below, which dismiss progDialog and then
     * either fill the list or report the failure.
     */
    void fetchDomesticVerificationList(){

        if (Utilities.hasConnection(context)) {

            // Indeterminate and not cancelable, so it covers the screen until a callback, onPause
            // or onStop dismisses it.
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            RequestParams params = new RequestParams();
            // For a GET the params go on the query string, giving a request such as
            // ...?mobile_no=<user_mobile>.
            params.put("mobile_no",user_mobile);

            AsyncHttpClient client = new AsyncHttpClient();

            // 30000 ms, so a request gets 30 seconds before the failure callback runs.
            client.setTimeout(30000);
            client.get(Api_Links.domesticVerificationList, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    // called when response HTTP status is "200 OK"
                    if (progDialog != null) {
                        // Dismissed first, so every outcome below, the parse catch included,
                        // leaves no spinner behind.
                        progDialog.dismiss();
                    }

                    Log.d("Response", response);
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // The value of "result" picks the branch: the text "No Data", in any
                        // letter case, shows the empty-list dialog, and anything else is treated
                        // as the row array.
                        String responseStatus = jsonObject.getString("result");
                        if(responseStatus.equalsIgnoreCase("No Data")){

                            status="No Data";

                            AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);

                            // Not cancelable, and Ok backs out, so an empty list never stays on
                            // screen.
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Your Domestic Helper Verification List is empty!!");

                            alertDialog.setPositiveButton("Ok", (dialog, which) -> {

                                if(getActivity()!=null) {

                                    getActivity().onBackPressed();
                                }

                            });

                            AlertDialog dialog = alertDialog.create();
                            dialog.show();

                        }
                        else {

                            status="Success";

                            // If "result" is some other string rather than an array, this throws
                            // and the catch sets status to "Error" and shows a toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // Cleared only after getJSONArray has succeeded, so a reply without an
                            // array leaves the earlier rows in place.
                            list.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {


                                // Every key below is read with getString, so a row that lacks any
                                // of them sends the whole parse to the catch, with the rows before
                                // it already added to list but no adapter set.
                                JSONObject object = jsonArray.getJSONObject(i);

                                DomesticViewModel list_of_my_domestic_helper = new DomesticViewModel();
                                list_of_my_domestic_helper.setDomestic_id(object.getString("domestic_id"));
                                list_of_my_domestic_helper.setName(object.getString("name"));
                                list_of_my_domestic_helper.setRelation_type(object.getString("relation_type"));
                                list_of_my_domestic_helper.setRelation_name(object.getString("relation_name"));
                                list_of_my_domestic_helper.setEnterdate(object.getString("enterdate"));
                                list_of_my_domestic_helper.setApplicant_district(object.getString("applicant_district"));
                                list_of_my_domestic_helper.setApplicant_ps(object.getString("applicant_ps"));
                                // The JSON key is applicant_email while the model setter is
                                // setEmail_id; Pay Now later sends the value under applicant_email
                                // again.
                                list_of_my_domestic_helper.setEmail_id(object.getString("applicant_email"));
                                // This string is later compared with "true", ignoring case, to
                                // choose between the Download and Pay Now dialogs.
                                list_of_my_domestic_helper.setStatus(object.getString("status"));
                                list_of_my_domestic_helper.setApplicant_name(object.getString("applicant_name"));

                                list.add(list_of_my_domestic_helper);

                            }

                            // A new adapter is built on each successful fetch over the shared
                            // list; its two callbacks handle a row's status action and its
                            // download action.
                            DomesticVerificationArrayAdapter arrayAdapter = new DomesticVerificationArrayAdapter(context, R.layout.item_employee_verification, list,new OnActionClickListener<DomesticViewModel>() {

                                @Override
                                public void onStatusActionClicked(DomesticViewModel t, int position) {

                                    Intent checkStatus = new Intent(context, Domestic_Status_Layout.class);
                                    // Sent under the upper-case key "UID", unlike the lower-case
                                    // "uid" key used for Report.
                                    checkStatus.putExtra("UID",t.getDomestic_id());
                                    startActivity(checkStatus);
                                }

                                @Override
                                public void onDownloadActionClicked(DomesticViewModel t, int position) {
                                    // Stored in fields rather than locals because the dialog's
                                    // button lambdas read them only when pressed.
                                    domestic_id=t.getDomestic_id();
                                    enterdate=t.getEnterdate();
                                    // A status of "true" in any case offers Download; any other
                                    // value, "false" or an empty string included, offers Pay Now
                                    // instead.
                                    if (t.getStatus().equalsIgnoreCase("true")) {

                                        LayoutInflater inflater = getLayoutInflater();

                                        // Inflated with no parent because the dialog supplies one;
                                        // the annotation silences the lint warning about a null
                                        // root.
                                        @SuppressLint("InflateParams")
                                        View alertLayout = inflater.inflate(R.layout.file_download_layout, null);


                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                        alert.setCancelable(false);
                                        alert.setTitle("Police Report Confirmation!");

                                        alert.setView(alertLayout);

                                        // Example: name "N", relation "R", id "17" and enterdate
                                        // "E" give "N S/D/W R,", then the lines "Your Domestic
                                        // Helper Verification", "is" and "registered with ID No:
                                        // 17/E.", a blank line, the payment_info string and a
                                        // final line break.
                                        alert.setMessage(t.getName() + " S/D/W " + t.getRelation_name() + "," +
                                                System.getProperty("line.separator") + "Your Domestic Helper Verification" +
                                                System.getProperty("line.separator") + "is" +
                                                System.getProperty("line.separator") + "registered with ID No: " + domestic_id + "/" + enterdate + "." +
                                                System.getProperty("line.separator") +
                                                System.getProperty("line.separator") + getResources().getString(R.string.payment_info) +
                                                System.getProperty("line.separator"));

                                        // Close only removes the dialog, and the list stays as it
                                        // was.
                                        alert.setPositiveButton("Close", (dialog, which) -> {
                                            dialog.dismiss();
                                            dialog.cancel();
                                        });

                                        alert.setNeutralButton("Report", (dialog, which) -> {

                                            // Report finishes the host activity after starting the
                                            // report screen, so going back from Report does not
                                            // return to this list.
                                            Intent w = new Intent(context, Report.class);
                                            w.putExtra("service_name", "Domestic Help Verification");
                                            w.putExtra("uid", domestic_id);
                                            startActivity(w);

                                            if(getActivity()!=null) {

                                                getActivity().finish();
                                            }
                                        });

                                        alert.setNegativeButton("Download", (dialog, which) -> {

                                            // Download leaves the host activity running, so going
                                            // back returns here with the dialog closed.
                                            Intent w = new Intent(context, DomesticVerificationSavedReport.class);
                                            w.putExtra("domestic_id", domestic_id);
                                            w.putExtra("enterdate",enterdate);
                                            startActivity(w);

                                        });

                                        AlertDialog dialog = alert.create();
                                        dialog.show();

                                    } else {

                                        LayoutInflater inflater = getLayoutInflater();

                                        @SuppressLint("InflateParams")
                                        View alertLayout = inflater.inflate(R.layout.file_download_layout, null);


                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                        alert.setCancelable(false);
                                        alert.setTitle("Police Report Confirmation!");

                                        alert.setView(alertLayout);

                                        alert.setMessage(t.getName() + " S/D/W " + t.getRelation_name() + "," +
                                                System.getProperty("line.separator") + "Your Domestic Helper Verification" +
                                                System.getProperty("line.separator") + "is" +
                                                System.getProperty("line.separator") + "registered with ID No: " + domestic_id + "/" + enterdate + "." +
                                                System.getProperty("line.separator") +
                                                System.getProperty("line.separator") + getResources().getString(R.string.payment_info) +
                                                System.getProperty("line.separator"));

                                        alert.setPositiveButton("Close", (dialog, which) -> {
                                            dialog.dismiss();
                                            dialog.cancel();
                                        });

                                        alert.setNeutralButton("Report", (dialog, which) -> {

                                            Intent w = new Intent(context, Report.class);
                                            w.putExtra("service_name", "Domestic Help Verification");
                                            w.putExtra("uid", domestic_id);
                                            startActivity(w);

                                            if(getActivity()!=null) {

                                                getActivity().finish();
                                            }
                                        });

                                        alert.setNegativeButton("Pay Now", (dialog, which) -> {

                                            // Pay Now passes the checkout screen user_mobile plus
                                            // the row's id, district, police station, names and
                                            // email, then finishes the host activity.
                                            Intent w = new Intent(context, DomesticVerificationCheckoutActivity.class);
                                            w.putExtra("mobile", user_mobile);
                                            w.putExtra("domestic_id", domestic_id);
                                            w.putExtra("district", t.getApplicant_district());
                                            w.putExtra("pstation", t.getApplicant_ps());
                                            w.putExtra("applicant_name",t.getApplicant_name());
                                            w.putExtra("applicant_relation_name",t.getRelation_name());
                                            w.putExtra("applicant_email", t.getEmail_id());

                                            startActivity(w);

                                            if(getActivity()!=null) {

                                                getActivity().finish();
                                            }


                                        });


                                        AlertDialog dialog = alert.create();
                                        dialog.show();

                                    }
                                }


                            });

                            // The adapter is attached only after every row has parsed, so the list
                            // view never shows a partial result.
                            listView.setAdapter(arrayAdapter);
                            // Row taps open the same confirmation dialog as the adapter's download
                            // action, but read the row through arrayAdapter.getItem(position)
                            // rather than from a callback argument; a change to one dialog needs
                            // the same change in the other.
                            listView.setOnItemClickListener((parent, view, position, id) -> {

                                // Position indexes the adapter's items, which are the rows of list
                                // in the order they were parsed.
                                domestic_id = arrayAdapter.getItem(position).getDomestic_id();
                                enterdate = arrayAdapter.getItem(position).getEnterdate();


                                if (arrayAdapter.getItem(position).getStatus().equalsIgnoreCase("true")) {


                                    LayoutInflater inflater = getLayoutInflater();

                                    @SuppressLint("InflateParams")
                                    View alertLayout = inflater.inflate(R.layout.file_download_layout, null);


                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setCancelable(false);
                                    alert.setTitle("Police Report Confirmation!");

                                    alert.setView(alertLayout);

                                    alert.setMessage(arrayAdapter.getItem(position).getName() + " S/D/W " + arrayAdapter.getItem(position).getRelation_name() + "," +
                                            System.getProperty("line.separator") + "Your Domestic Helper Verification" +
                                            System.getProperty("line.separator") + "is" +
                                            System.getProperty("line.separator") + "registered with ID No: " + domestic_id + "/" + enterdate + "." +
                                            System.getProperty("line.separator") +
                                            System.getProperty("line.separator") + getResources().getString(R.string.payment_info) +
                                            System.getProperty("line.separator"));

                                    alert.setPositiveButton("Close", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    });

                                    alert.setNeutralButton("Report", (dialog, which) -> {

                                        Intent w = new Intent(context, Report.class);
                                        w.putExtra("service_name", "Domestic Help Verification");
                                        w.putExtra("uid", domestic_id);
                                        startActivity(w);

                                        if(getActivity()!=null) {

                                            getActivity().finish();
                                        }
                                    });

                                    alert.setNegativeButton("Download", (dialog, which) -> {

                                        Intent w = new Intent(context, DomesticVerificationSavedReport.class);
                                        w.putExtra("domestic_id", domestic_id);
                                        w.putExtra("enterdate",enterdate);
                                        startActivity(w);

                                    });


                                    AlertDialog dialog = alert.create();
                                    dialog.show();

                                } else {

                                    LayoutInflater inflater = getLayoutInflater();

                                    @SuppressLint("InflateParams")
                                    View alertLayout = inflater.inflate(R.layout.file_download_layout, null);


                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setCancelable(false);
                                    alert.setTitle("Police Report Confirmation!");

                                    alert.setView(alertLayout);

                                    alert.setMessage(arrayAdapter.getItem(position).getName() + " S/D/W " + arrayAdapter.getItem(position).getRelation_name() + "," +
                                            System.getProperty("line.separator") + "Your Domestic Helper Verification" +
                                            System.getProperty("line.separator") + "is" +
                                            System.getProperty("line.separator") + "registered with ID No: " + domestic_id + "/" + enterdate + "." +
                                            System.getProperty("line.separator") +
                                            System.getProperty("line.separator") + getResources().getString(R.string.payment_info) +
                                            System.getProperty("line.separator"));

                                    alert.setPositiveButton("Close", (dialog, which) -> {
                                        dialog.dismiss();
                                        dialog.cancel();
                                    });

                                    alert.setNeutralButton("Report", (dialog, which) -> {

                                        Intent w = new Intent(context, Report.class);
                                        w.putExtra("service_name", "Domestic Help Verification");
                                        w.putExtra("uid", domestic_id);
                                        startActivity(w);

                                        if(getActivity()!=null) {

                                            getActivity().finish();
                                        }
                                    });

                                    alert.setNegativeButton("Pay Now", (dialog, which) -> {

                                        Intent w = new Intent(context, DomesticVerificationCheckoutActivity.class);
                                        w.putExtra("mobile", user_mobile);
                                        w.putExtra("domestic_id", domestic_id);
                                        // getItem(position) is evaluated when Pay Now is pressed,
                                        // not when the row was tapped.
                                        w.putExtra("district", arrayAdapter.getItem(position).getApplicant_district());
                                        w.putExtra("pstation", arrayAdapter.getItem(position).getApplicant_ps());
                                        w.putExtra("applicant_name",arrayAdapter.getItem(position).getApplicant_name());
                                        w.putExtra("applicant_relation_name",arrayAdapter.getItem(position).getRelation_name());
                                        w.putExtra("applicant_email", arrayAdapter.getItem(position).getEmail_id());

                                        startActivity(w);

                                        if(getActivity()!=null) {

                                            getActivity().finish();
                                        }
                                    });

                                    AlertDialog dialog = alert.create();
                                    dialog.show();

                                }

                            });
                        }
                    } catch (Exception e) {

                        // Parse, missing-key and view errors all end here: the progress dialog is
                        // already gone and a toast reports the failed load.
                        Log.d("Error Parsing JSON",e.toString());
                        status="Error";
                        Toast.makeText(context,
                                "Unable to load the verification list",
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Non-2xx replies and request errors both arrive here; the status code picks the
                // toast text, and afterwards the host activity finishes whenever it is still
                // attached.
                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    // called when the request fails

                    if (progDialog != null) {
                        progDialog.dismiss();
                    }

                    Log.d("Url",Api_Links.domesticVerificationList);

                    // Example: 404 gives "Requested resource not found", 500 gives the server-side
                    // message, and any other code gives the generic text.
                    if (statusCode == 404) {

                        status="Error";
                        Toast.makeText(context,
                                "Requested resource not found",
                                Toast.LENGTH_LONG).show();

                    } else if (statusCode == 500) {

                        status="Error";
                        Toast.makeText(context,
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();

                    } else {

                        status="Error";
                        Toast.makeText(
                                context,
                                "Unexpected Error occurred! [Most common Error: Device might not be "
                                        + "connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();

                    }
                    Log.d("Error", "Error");
                    // The toast stays visible after finish because toasts are not part of the
                    // activity's window.
                    if(getActivity()!=null) {

                        getActivity().finish();
                    }

                }

            });

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be freed while the fragment itself
        // lives on; a reply handled after this finds listView null and ends in the parse catch.
        listView = null;
        rootView = null;
    
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog is not left on a window that is going away; the request
        // keeps running and its callbacks still fire.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same guard as in onPause; by this point it normally finds nothing showing.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's Up arrow finishes the host activity outright, and returning true marks
            // the event as consumed.
            case android.R.id.home:
                if(getActivity()!=null) {

                    getActivity().finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
