/*
 * Fetches the signed-in user's police clearance certificate applications from a remote endpoint
 * and shows them as a list inside a fragment, then sends each row on to status, report, payment or
 * download screens. onCreate stores the host activity as context. onCreateView inflates the list,
 * reads the registered mobile number from AppLockerPreference and, when a network is active, calls
 * fetchPCCList. That method sends an asynchronous GET keyed by the mobile number, parses the JSON
 * reply into PoliceClearanceCertificateModel rows, and attaches an adapter and a row click
 * listener. Row taps and the adapter's download action both store the chosen row's id and entry
 * date in shared fields, then open a confirmation dialog whose buttons launch other activities.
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

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * context must be set in onCreate before onCreateView uses it, and the fetch is started from
 * onCreateView, so each time the view is created with an active network a new request is sent.
 */
public class PoliceClearanceCertificateList extends Fragment {

        /**
         * Host activity, captured in onCreate. Dialogs, toasts, intents and the adapter built
         * later in the network callbacks all use it.
         */
        Context context;
        /**
         * user_mobile is read from preferences in onCreateView and sent both as the mobile_no
         * query parameter and as the checkout "mobile" extra. pcc_id and enterdate hold the most
         * recently chosen row, and dialog buttons read these fields when pressed, not when the
         * dialog was built.
         */
        String user_mobile,pcc_id,enterdate;
        /**
         * Outcome of the last fetch: "No Data", "Success" or "Error". It starts as "Error" until a
         * reply is handled.
         */
        String status = "Error";
        ListView listView;
        /**
         * listView and rootView are both set in onCreateView and set to null in onDestroyView.
         */
        private View rootView;
        /**
         * A new dialog is created on each fetch. The response callbacks and onPause/onStop dismiss
         * it, and their null checks cover the case where no fetch has started yet.
         */
        ProgressDialog progDialog;
        /**
         * Cleared before each fetch adds its rows, so an earlier fetch's rows are not repeated. A
         * parse failure midway keeps the rows added before it.
         */
        List<PoliceClearanceCertificateModel> list = new ArrayList<>();

        /**
         * Runs before onCreateView, so context is available when the view is built and the request
         * is sent.
         */
        @Override

        public void onCreate (Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            context = getActivity();
        }

        /**
         * Builds the list view, then shows either a no-connection dialog or calls fetchPCCList.
         * The inflated root is returned even when the try block throws; in that case the list
         * stays empty.
         */
        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
            rootView = inflater.inflate(R.layout.activity_police_clearance_certificate_list, container, false);
            listView =  rootView.findViewById(R.id.listView);

            // setDividerHeight takes pixels, so 12 dp is converted with Utilities.convertDpToPx.
            // With a transparent divider the result is a blank gap of that height between rows.
            int px = Utilities.convertDpToPx(this.context, 12);
            listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            listView.setDividerHeight(px);
            // Any exception from reading preferences, looking up connectivity or starting the
            // fetch is printed and swallowed, so the screen still appears.
            try{
                AppLockerPreference prefs = AppLockerPreference.getInstance(this.context);
                user_mobile=prefs.getM_reg();

                ConnectivityManager connMgr = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo returns null when no network is active, and that is the
                // only case that shows the offline dialog.
                NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();

                if (nwInfo == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle("No Internet Connection!!!!");
                    builder.setCancelable(false);
                    builder.setIcon(R.drawable.alert);
                    builder.setMessage("Your Internet Connection Lost!!!");
                    // The dialog is not cancelable, so Ok is the only way out. Ok forwards a back
                    // press to the host activity, and the getActivity check skips this if the
                    // fragment is already detached.
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                    builder.create().show();
                } else {
                    fetchPCCList();
                }
            }catch(Exception e){
                e.printStackTrace();
                System.out.println("PCC List Error:"+e);
            }


            return rootView;
        }

        /**
         * Does anything only when Utilities.hasConnection returns true; otherwise it returns with
         * no dialog or message. The request is asynchronous, so the method returns at once and all
         * list and dialog work happens in the callbacks below.
         */
        void fetchPCCList() {
            if(Utilities.hasConnection(this.context)) {

                // This non-cancelable, indeterminate dialog blocks input until a callback or
                // onPause/onStop dismisses it.
                progDialog = new ProgressDialog(this.context);
                progDialog.setMessage("Please wait.");
                progDialog.setCancelable(false);
                progDialog.setIndeterminate(true);
                progDialog.show();

                RequestParams params = new RequestParams();
                params.put("mobile_no",user_mobile);
                AsyncHttpClient client = new AsyncHttpClient();
                // 30000 ms, that is 30 seconds, before the request times out.
                client.setTimeout(30000);
                // The list is requested per user by sending the stored mobile number as the
                // mobile_no query parameter.
                client.get(Api_Links.pccListUrl,params,new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed before parsing, so it closes even if the parsing
                        // below throws.
                        if (progDialog != null)
                            progDialog.dismiss();

                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // result holds either the marker "No Data", matched ignoring case, or
                            // an array of rows. A value that is neither makes getJSONArray below
                            // throw into the catch, and a missing result key throws right here.
                            if(jsonObject.getString("result").equalsIgnoreCase("No Data")){

                                    status= "No Data";

                                    // For an empty result, a non-cancelable alert's Ok forwards a
                                    // back press, the same exit as the offline dialog. No adapter
                                    // is set, so the list is left as it was.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setCancelable(false);
                                    builder.setMessage("Your Police Clearance Certificate For VISA List is empty!!");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            if (getActivity() != null) {
                                                getActivity().onBackPressed();
                                            }
                                        }
                                    });
                                    builder.create().show();

                            }else{
                                // status reads Success from this point on while rows are being
                                // added. A later parse failure resets it to Error in the catch.
                                status = "Success";

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                list.clear();

                                // Each row needs all eight keys, because getString throws on a
                                // missing one. If that happens the loop stops there, and the
                                // adapter below is never built for this reply.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    PoliceClearanceCertificateModel empVer_model = new PoliceClearanceCertificateModel();

                                    empVer_model.setPcc_id(obj.getString("pcc_id"));
                                    empVer_model.setApplicant_name(obj.getString("applicant_name"));
                                    empVer_model.setApplicant_email(obj.getString("applicant_email"));
                                    empVer_model.setRelation_name(obj.getString("relation_name"));
                                    empVer_model.setPresent_district(obj.getString("present_district"));
                                    empVer_model.setPresent_ps(obj.getString("present_ps"));
                                    empVer_model.setEnterdate(obj.getString("enterdate"));
                                    empVer_model.setStatus(obj.getString("status"));

                                    list.add(empVer_model);

                                }

                                // The adapter gets two callbacks. The status action opens
                                // Police_Status_Layout for the row. The download action opens the
                                // same confirmation dialog that a row tap shows.
                                final PoliceClearanceCertificateArrayAdapter arrayAdapter = new PoliceClearanceCertificateArrayAdapter(context, R.layout.item_employee_verification, list, new OnActionClickListener<PoliceClearanceCertificateModel>() {
                                    @Override
                                    public void onStatusActionClicked(PoliceClearanceCertificateModel item, int position) {
                                        Intent intent = new Intent(context, Police_Status_Layout.class);
                                        // The status screen receives the id under the key "UID",
                                        // while Report uses lowercase "uid" and the download and
                                        // checkout screens use "pcc_id".
                                        intent.putExtra("UID", item.getPcc_id());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onDownloadActionClicked(PoliceClearanceCertificateModel item, int position) {
                                        // These values are copied into fields so the dialog
                                        // buttons, which run later, can read them.
                                        pcc_id = item.getPcc_id();
                                        enterdate = item.getEnterdate();

                                        // A status of "true", in any letter case, gives a dialog
                                        // with Close, Report and Download. Any other value, such
                                        // as "false", swaps Download for Pay Now. For example,
                                        // "TRUE" shows Download.
                                        if(item.getStatus().equalsIgnoreCase("true")){
                                            // Build the dialog box
                                            LayoutInflater inflater = getLayoutInflater();
                                            View dialoglayout = inflater.inflate(R.layout.file_download_layout, null);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setCancelable(false);

                                            builder.setTitle("Police Report Confirmation!");
                                            builder.setView(dialoglayout);

                                            // Example: applicant "A", relation "B", pcc_id "17"
                                            // and enterdate "E" give "A S/D/W B," followed by the
                                            // lines "Your Police Clearance Certificate For VISA",
                                            // "is" and "registered with ID No: 17/E.", then two
                                            // line separators.
                                            builder.setMessage(item.getApplicant_name() + " S/D/W " + item.getRelation_name() + ","
                                                    + System.getProperty("line.separator") + "Your Police Clearance Certificate For VISA"
                                                    + System.getProperty("line.separator") + "is"
                                                    + System.getProperty("line.separator") + "registered with ID No: "
                                                    + pcc_id + "/" + enterdate + "."
                                                    + System.getProperty("line.separator") + System.getProperty("line.separator"));

                                            // Close both dismisses and cancels the dialog and
                                            // starts nothing.
                                            builder.setPositiveButton("Close",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            dialog.cancel();
                                                        }
                                                    });

                                            // Report opens Report with a fixed service name and
                                            // the stored pcc_id as uid, then finishes the host
                                            // activity, so back does not return to this list.
                                            builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, Report.class);
                                                    intent.putExtra("service_name", "Police Clearance Certificate For VISA");
                                                    intent.putExtra("uid", pcc_id);
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            // Download opens PoliceClearanceCertificateSavedReport
                                            // with the stored id and entry date. Unlike Report and
                                            // Pay Now, it leaves the host activity running, so
                                            // back returns here.
                                            builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent = new Intent(context, PoliceClearanceCertificateSavedReport.class);
                                                    intent.putExtra("pcc_id", pcc_id);
                                                    intent.putExtra("enterdate", enterdate);
                                                    startActivity(intent);
                                                }
                                            });

                                            builder.create().show();

                                        }else{

                                            // Build the dialog box
                                            LayoutInflater inflater = getLayoutInflater();
                                            // This branch handles a row whose status is not
                                            // "true". It shows the same title, layout and message
                                            // as the branch above, but the third button leads to
                                            // payment.
                                            View dialoglayout = inflater.inflate(R.layout.file_download_layout, null);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setCancelable(false);

                                            builder.setTitle("Police Report Confirmation!");
                                            builder.setView(dialoglayout);

                                            builder.setMessage(item.getApplicant_name() + " S/D/W " + item.getRelation_name() + ","
                                                    + System.getProperty("line.separator") + "Your Police Clearance Certificate For VISA"
                                                    + System.getProperty("line.separator") + "is"
                                                    + System.getProperty("line.separator") + "registered with ID No: "
                                                    + pcc_id + "/" + enterdate + "."
                                                    + System.getProperty("line.separator") + System.getProperty("line.separator"));

                                            builder.setPositiveButton("Close",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            dialog.cancel();
                                                        }
                                                    });

                                            builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, Report.class);
                                                    intent.putExtra("service_name", "Police Clearance Certificate For VISA");
                                                    intent.putExtra("uid", pcc_id);
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            // Pay Now passes the user's mobile number, the stored
                                            // pcc_id and the row's district, station, name,
                                            // relation name and email to
                                            // PoliceClearanceCertificateCheckoutActivity, then
                                            // finishes the host activity. The row details come
                                            // from the callback's item parameter.
                                            builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent = new Intent(context, PoliceClearanceCertificateCheckoutActivity.class);
                                                    intent.putExtra("mobile", user_mobile);
                                                    intent.putExtra("pcc_id", pcc_id);
                                                    intent.putExtra("district", item.getPresent_district());
                                                    intent.putExtra("pstation", item.getPresent_ps());
                                                    intent.putExtra("applicant_name", item.getApplicant_name());
                                                    intent.putExtra("applicant_relation_name", item.getRelation_name());
                                                    intent.putExtra("applicant_email", item.getApplicant_email());
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            builder.create().show();
                                        }




                                    }});
                                // Each successful reply installs a new adapter, which wraps the
                                // same list object that was cleared and refilled above.
                                listView.setAdapter(arrayAdapter);

                                // Row taps repeat the download-action flow, but read the row
                                // through arrayAdapter.getItem(position) instead of a passed item.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, final long id) {
                                        // The row's id and entry date are stored in the shared
                                        // fields before any dialog is built, so every button below
                                        // sees this row's values.
                                        pcc_id = arrayAdapter.getItem(position).getPcc_id();
                                        enterdate = arrayAdapter.getItem(position).getEnterdate();

                                        // Same readiness test as the download action: the status
                                        // "true", ignoring letter case, offers Download; anything
                                        // else offers Pay Now.
                                        if(arrayAdapter.getItem(position).getStatus().equalsIgnoreCase("true")){
                                            LayoutInflater inflater = getLayoutInflater();
                                            View dialoglayout = inflater.inflate(R.layout.file_download_layout, null);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setCancelable(false);

                                            builder.setTitle("Police Report Confirmation!");
                                            builder.setView(dialoglayout);

                                            builder.setMessage(arrayAdapter.getItem(position).getApplicant_name() + " S/D/W "
                                                    + arrayAdapter.getItem(position).getRelation_name() + ","
                                                    + System.getProperty("line.separator")
                                                    + "Your Police Clearance Certificate For VISA"
                                                    + System.getProperty("line.separator") + "is"
                                                    + System.getProperty("line.separator") + "registered with ID No: "
                                                    + pcc_id + "/" + enterdate + "."
                                                    + System.getProperty("line.separator") + System.getProperty("line.separator"));

                                            builder.setPositiveButton("Close",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            dialog.cancel();
                                                        }
                                                    });

                                            builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, Report.class);
                                                    intent.putExtra("service_name", "Police Clearance Certificate For VISA");
                                                    intent.putExtra("uid", pcc_id);
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, PoliceClearanceCertificateSavedReport.class);
                                                    intent.putExtra("pcc_id", pcc_id);
                                                    intent.putExtra("enterdate", enterdate);
                                                    startActivity(intent);
                                                }
                                            });

                                            builder.create().show();

                                        }else{
                                            LayoutInflater inflater = getLayoutInflater();
                                            View dialoglayout = inflater.inflate(R.layout.file_download_layout, null);

                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setCancelable(false);

                                            builder.setTitle("Police Report Confirmation!");
                                            builder.setView(dialoglayout);

                                            builder.setMessage(arrayAdapter.getItem(position).getApplicant_name() + " S/D/W "
                                                    + arrayAdapter.getItem(position).getRelation_name() + ","
                                                    + System.getProperty("line.separator")
                                                    + "Your Police Clearance Certificate For VISA"
                                                    + System.getProperty("line.separator") + "is"
                                                    + System.getProperty("line.separator") + "registered with ID No: "
                                                    + pcc_id + "/" + enterdate + "."
                                                    + System.getProperty("line.separator") + System.getProperty("line.separator"));


                                            builder.setPositiveButton("Close",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            dialog.cancel();
                                                        }
                                                    });

                                            builder.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(context, Report.class);
                                                    intent.putExtra("service_name", "Police Clearance Certificate For VISA");
                                                    intent.putExtra("uid", pcc_id);
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            // The row is looked up again by position each time Pay
                                            // Now is pressed, so it reads whatever row the adapter
                                            // holds at that position then.
                                            builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    Intent intent = new Intent(context, PoliceClearanceCertificateCheckoutActivity.class);
                                                    intent.putExtra("mobile", user_mobile);
                                                    intent.putExtra("pcc_id", pcc_id);
                                                    intent.putExtra("district", arrayAdapter.getItem(position).getPresent_district());
                                                    intent.putExtra("pstation", arrayAdapter.getItem(position).getPresent_ps());
                                                    intent.putExtra("applicant_name", arrayAdapter.getItem(position).getApplicant_name());
                                                    intent.putExtra("applicant_relation_name", arrayAdapter.getItem(position).getRelation_name());
                                                    intent.putExtra("applicant_email", arrayAdapter.getItem(position).getApplicant_email());
                                                    startActivity(intent);
                                                    if (getActivity() != null) {
                                                        getActivity().finish();
                                                    }
                                                }
                                            });

                                            builder.create().show();
                                        }
                                    }
                                });
                            }
                        }catch (Exception e) {
                            // Any parse failure, including a missing key or a result that is not
                            // an array, is only logged, with status set to Error. No message is
                            // shown, and the progress dialog has already been dismissed.
                            Log.d("Error Parsing JSON", e.toString());
                            status = "Error";
                        }
                    }

                    // statusCode selects the toast text: 404 and 500 each have their own message,
                    // and any other code, such as 403, gets the generic one. Every branch sets
                    // status to Error.
                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        if(progDialog != null )
                            progDialog.dismiss();


                        Log.d("Url", Api_Links.pccListUrl);

                        if (statusCode == 404) {
                            status= "Error";
                            Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();

                        } else if (statusCode == 500) {
                            status= "Error";
                            Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();

                        } else {
                            status= "Error";
                            Toast.makeText(context, "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();

                        }

                        Log.d("Error", "Error");
                        // Every failure path ends here by finishing the host activity, so the user
                        // leaves the list after the toast. The getActivity check skips this if the
                        // fragment is already detached.
                        if(getActivity()!=null){
                            getActivity().finish();
                        }

                    }
                });

            }
        }

        /**
         * Drops the view references so this fragment does not hold the destroyed view hierarchy.
         * context, the row list and the shared id fields stay, because they are not tied to the
         * view.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();

            listView = null;
            rootView = null;
        }

        /**
         * Hides the progress dialog when the fragment pauses, so it does not stay over another
         * screen. The request is not cancelled here, and its callbacks can still run later.
         */
        @Override
        public void onPause() {
            super.onPause();
            if(progDialog != null && progDialog.isShowing())
                progDialog.dismiss();
        }

        /**
         * Repeats the onPause dismissal; isShowing skips a dialog that is already closed.
         */
        @Override
        public void onStop() {
            super.onStop();
            if(progDialog != null && progDialog.isShowing())
                progDialog.dismiss();
        }

        /**
         * The toolbar home item finishes the host activity and returns true to mark the event as
         * handled. Every other item goes to the default handling.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if(getActivity()!=null){
                        getActivity().finish();
                    }
                    return true;
            }


            return super.onOptionsItemSelected(item);
        }

}
