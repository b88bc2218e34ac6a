/*
 * Shows the employee verification records registered to the user's mobile number as a list, and
 * lets the user open a saved report or start payment for each one. onCreate captures the context.
 * onCreateView builds the list and, when a network is active, calls fetchEmployeeVerificationList,
 * which sends a GET request and builds EmployeeVerificationModel rows from the JSON reply inside
 * the success callback. The adapter's action callbacks and the row click listener both write the
 * fields employee_id and enterdate, which the dialog's Pay Now button reads later. Every failure
 * ends in a toast, and an HTTP failure also finishes the hosting activity.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class EmployeeVerificationList extends Fragment {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it is only usable while
     * the fragment has a view.
     */
    ListView listView;
    /**
     * URL for the GET request; by the time the request is sent it holds Api_Links.employeeList.
     */
    String server_ip;
    Context context;
    /**
     * Created anew on each fetch. It is dismissed by either HTTP callback and also by onPause and
     * onStop, so it never outlives the visible screen.
     */
    ProgressDialog progDialog;
    /**
     * Belongs to the fragment instance, not the view, so it is cleared before each fill. The
     * adapter is handed this same list object.
     */
    List<EmployeeVerificationModel> list = new ArrayList<>();
    /**
     * Starts as "Error" and is set to "No Data", "Success" or "Error" by the callbacks; the only
     * read is the "Status1" log line.
     */
    String status = "Error";
    /**
     * Filled in onCreateView before the fetch. It is sent as the mobile_no query parameter and
     * passed on as the "mobile" extra to checkout.
     */
    String user_mobile;
    /**
     * Together with enterdate, this holds the last row the user acted on. The Pay Now button reads
     * both fields when it is pressed, not when its dialog was built.
     */
    String employee_id;
    String enterdate;
    private View rootView;
    private int progressBarStatus =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity() is non-null here, and onCreate runs before onCreateView, so context is
        // ready for the dp conversion and connectivity lookup below.
        super.onCreate(savedInstanceState);
        context = getActivity();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_employee_verification_list, container, false);

        // px12 is what Utilities.convertDpToPx returns for 12 and becomes the gap between rows.
        int px12 = Utilities.convertDpToPx(context, 12);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // A colour with zero alpha draws nothing, so rows are separated only by the empty px12 gap
        // set next.
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setDividerHeight(px12);
        //Without an active network connection, a dialog is shown and the user is sent back
        try {
            // Must be read before fetchEmployeeVerificationList runs, because that request sends
            // this value.
            user_mobile = AppLockerPreference.getInstance(context).getM_reg();
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network. The dialog
            // cannot be cancelled, so OK is the only way out, and it goes back only while the
            // fragment is still attached.
            if(activeNetwork == null){
                AlertDialog.Builder errBldr = new AlertDialog.Builder(context);
                errBldr.setTitle("No Internet Connection!!!!");
                errBldr.setCancelable(false);
                errBldr.setIcon(R.drawable.alert);
                errBldr.setMessage("Your Internet Connection Lost!!!");
                errBldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(getActivity() != null){
                            getActivity().onBackPressed();
                        }
                    }
                });
                AlertDialog errdialog = errBldr.create();
                errdialog.show();
            }else{
                // Reached only when a network is present. The request is then started once per
                // created view.
                fetchEmployeeVerificationList();

            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Employee Verification List Error:"+e);
        }
        return rootView;
    }

    void fetchEmployeeVerificationList(){
        // A second connectivity check. If it fails, no progress dialog, request or message appears
        // and the list stays empty.
        if (Utilities.hasConnection(context)) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            // The progress dialog is indeterminate and cannot be cancelled, so it blocks taps
            // until a callback or onPause/onStop dismisses it.
            progDialog.show();
            server_ip = context.getResources().getString(R.string.ipaddress);
            server_ip = Api_Links.employeeList;
            RequestParams requestParams = new RequestParams();

            requestParams.put("mobile_no", user_mobile);

            AsyncHttpClient client = new AsyncHttpClient();
            // 30000 ms is a 30 second timeout for connecting and reading.
            client.setTimeout(30000);
            // The handler is built on the main thread, and the library delivers its callbacks
            // there, so they can touch views and show dialogs directly.
            client.get(server_ip, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the spinner disappears in every branch below, including when
                // parsing throws.
                if (progDialog != null)
                    progDialog.dismiss();
                Log.d("Response", response);
                try {
                    // getString returns an array's JSON text when "result" is an array. For
                    // example, [] gives "[]", which is not "No Data". That case takes the else
                    // branch, loops zero times and shows an empty adapter without the empty-list
                    // dialog.
                    JSONObject jsonObject = new JSONObject(response);
                    //In case of success, "result" is an array of objects used to populate the list
                    //Otherwise "result" holds the text "No Data"
                    String result = jsonObject.getString("result");
                    // The match ignores case, so "no data" or "NO DATA" also leads to the
                    // empty-list dialog.
                    if (result.equalsIgnoreCase("No Data")) {
                        status = "No Data";
                        AlertDialog.Builder errBldr = new AlertDialog.Builder(context);
                        // Cannot be dismissed by tapping outside, so the user must press OK, which
                        // returns to the previous screen.
                        errBldr.setCancelable(false);
                        errBldr.setMessage("Your Employee Verification List is empty!!");
                        errBldr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(getActivity()!= null){
                                    getActivity().onBackPressed();
                                }

                            }
                        });
                        AlertDialog errdialog = errBldr.create();
                        errdialog.show();
                    } else {
                        status = "Success";
                        // If "result" is some other string or not an array, this throws. The catch
                        // below then sets status to "Error", and no adapter is shown, only a short
                        // message, because the progress dialog is already gone.
                        final JSONArray jArr = jsonObject.getJSONArray("result");
                        // Without this, a second successful fetch on the same fragment instance
                        // would append duplicate rows.
                        list.clear();
                        for (int i = 0; i < jArr.length(); i++) {
                            final JSONObject jobject = jArr.getJSONObject(i);
                            EmployeeVerificationModel emp_model = new EmployeeVerificationModel();
                            // Each getString throws when its key is missing, which jumps to the
                            // catch and leaves the list holding only the rows parsed so far, with
                            // no adapter set. Numeric values are returned as text, for example 42
                            // becomes "42".
                            emp_model.setEmployee_id(jobject.getString("employee_id"));
                            emp_model.setDepartment_name(jobject.getString("department_name"));
                            emp_model.setApplication_date(jobject.getString("application_date"));
                            emp_model.setDate_of_join(jobject.getString("date_of_join"));
                            emp_model.setEmail_id(jobject.getString("email_id"));
                            emp_model.setRole_of_employee(jobject.getString("role_of_employee"));
                            emp_model.setApplicant_name(jobject.getString("applicant_name"));
                            emp_model.setApplicant_relation_name(jobject.getString("applicant_relation_name"));
                            emp_model.setApplicant_mobile_no(jobject.getString("applicant_mobile_no"));
                            emp_model.setApplicant_phone_no(jobject.getString("applicant_phone_no"));
                            emp_model.setApplicant_house_no(jobject.getString("applicant_house_no"));
                            emp_model.setApplicant_street_no(jobject.getString("applicant_street_no"));
                            emp_model.setApplicant_city(jobject.getString("applicant_city"));
                            emp_model.setApplicant_country(jobject.getString("applicant_country"));
                            emp_model.setApplicant_state(jobject.getString("applicant_state"));
                            emp_model.setApplicant_district(jobject.getString("applicant_district"));
                            emp_model.setApplicant_ps(jobject.getString("applicant_ps"));
                            emp_model.setEmployee_name(jobject.getString("employee_name"));
                            emp_model.setEmployee_relation_name(jobject.getString("employee_relation_name"));
                            emp_model.setEmployee_gender(jobject.getString("employee_gender"));
                            emp_model.setEmployee_religion(jobject.getString("employee_religion"));
                            emp_model.setEmployee_mobile_no(jobject.getString("employee_mobile_no"));
                            emp_model.setEmployee_dob(jobject.getString("employee_dob"));
                            emp_model.setEmployee_age(jobject.getString("employee_age"));
                            emp_model.setEmployee_email(jobject.getString("employee_email"));
                            emp_model.setEmployee_aadhaar(jobject.getString("employee_aadhaar"));
                            emp_model.setEmployee_present_house_no(jobject.getString("employee_present_house_no"));
                            emp_model.setEmployee_present_street_no(jobject.getString("employee_present_street_no"));
                            emp_model.setEmployee_present_area(jobject.getString("employee_present_area"));
                            emp_model.setEmployee_present_city(jobject.getString("employee_present_city"));
                            emp_model.setEmployee_present_country(jobject.getString("employee_present_country"));
                            emp_model.setEmployee_present_state(jobject.getString("employee_present_state"));
                            emp_model.setEmployee_present_district(jobject.getString("employee_present_district"));
                            emp_model.setEmployee_present_ps(jobject.getString("employee_present_ps"));
                            emp_model.setEmployee_present_pincode(jobject.getString("employee_present_pincode"));
                            emp_model.setEmployee_permanent_house_no(jobject.getString("employee_permanent_house_no"));
                            emp_model.setEmployee_permanent_street_no(jobject.getString("employee_permanent_street_no"));
                            emp_model.setEmployee_permanent_area(jobject.getString("employee_permanent_area"));
                            emp_model.setEmployee_permanent_city(jobject.getString("employee_permanent_city"));
                            emp_model.setEmployee_permanent_country(jobject.getString("employee_permanent_country"));
                            emp_model.setEmployee_permanent_state(jobject.getString("employee_permanent_state"));
                            emp_model.setEmployee_permanent_district(jobject.getString("employee_permanent_district"));
                            emp_model.setEmployee_permanent_ps(jobject.getString("employee_permanent_ps"));
                            emp_model.setEmployee_permanent_pincode(jobject.getString("employee_permanent_pincode"));
                            emp_model.setEnterdate(jobject.getString("enterdate"));
                            emp_model.setStatus(jobject.getString("status"));
                            list.add(emp_model);
                        }
                        Log.d("Status1", status);
                        // The adapter gets two callbacks: one for the status action on a row and
                        // one for the download action on a row.
                        final EmployeeVerificationArrayAdapter adapter = new EmployeeVerificationArrayAdapter(context, R.layout.item_employee_verification, list, new OnActionClickListener<EmployeeVerificationModel>() {
                            @Override
                            public void onStatusActionClicked(EmployeeVerificationModel model, int position) {
                                // Opens the status screen for this row, passing the employee id
                                // under the "UID" key.
                                Intent intent = new Intent(context,Employee_Status_Layout.class);
                                intent.putExtra("UID",model.getEmployee_id());
                                startActivity(intent);
                            }

                            @Override
                            public void onDownloadActionClicked(EmployeeVerificationModel model, int position) {
                                employee_id = model.getEmployee_id();
                                enterdate = model.getEnterdate();

                                // Any casing of "true", such as "TRUE", opens the saved report
                                // directly. Any other value shows the payment confirmation
                                // instead.
                                if(model.getStatus().equalsIgnoreCase("true")){

                                    Intent accessIntent = new Intent(context, EmployeeVerificationSavedReport.class);
                                    accessIntent.putExtra("employee_id", employee_id);
                                    accessIntent.putExtra("enterdate",enterdate);
                                    startActivity(accessIntent);
                                } else {
                                // The extra layout is inflated with a null parent because the
                                // dialog supplies its own container.
                                View layout_dialog = getLayoutInflater().inflate(R.layout.file_download_layout,null);
                    AlertDialog.Builder bulkdownloadDlg = new AlertDialog.Builder(context);
                    bulkdownloadDlg.setCancelable(false);
                    bulkdownloadDlg.setTitle("Police Report Confirmation!");
                    bulkdownloadDlg.setView(layout_dialog);
                    // With id "17" and enterdate "E1", the message reads the applicant name, "
                    // S/D/W ", the relation name, then lines ending "registered with ID No:
                    // 17/E1." followed by two blank lines.
                    bulkdownloadDlg.setMessage(model.getApplicant_name() + " S/D/W " + model.getApplicant_relation_name() + "," + System.getProperty("line.separator") +
                            "Your Employee Verification" + System.getProperty("line.separator") +
                            "is" + System.getProperty("line.separator") +
                            "registered with ID No: " + employee_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")

                    );

                    bulkdownloadDlg.setPositiveButton("Close", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    // Pay Now is the negative button. It hands the row's identity and location
                    // fields to checkout, then finishes the hosting activity so back does not
                    // return to this list.
                    bulkdownloadDlg.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent inetnt = new Intent(context,EmployeeVerificationCheckoutActivity.class);
                            inetnt.putExtra("mobile",user_mobile);
                            inetnt.putExtra("employee_id",employee_id);
                            inetnt.putExtra("district",model.getApplicant_district());
                            inetnt.putExtra("pstation",model.getApplicant_ps());
                            inetnt.putExtra("applicant_name",model.getApplicant_name());
                            inetnt.putExtra("applicant_relation_name",model.getApplicant_relation_name());
                            startActivity(inetnt);
                            // Checked because the dialog can outlive the fragment's attachment.
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });

                        bulkdownloadDlg.create().show();

                        }

                            }
                        });
                        // Rows become visible only after every object in the array has parsed
                        // without an exception.
                        listView.setAdapter(adapter);


                            // A plain row tap repeats the download action's flow, reading the
                            // tapped row through adapter.getItem(position) instead of a model
                            // argument.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                    // These assignments overwrite the same shared fields the
                                    // adapter's download callback writes, so whichever happened
                                    // last wins.
                                    employee_id = adapter.getItem(position).getEmployee_id();
                                    enterdate = adapter.getItem(position).getEnterdate();

                                    // Same rule as the download action: a status of "true" in any
                                    // casing opens the saved report, and anything else shows the
                                    // confirmation.
                                    if(adapter.getItem(position).getStatus().equalsIgnoreCase("true")){

                                        Intent accessIntent = new Intent(context, EmployeeVerificationSavedReport.class);
                                        accessIntent.putExtra("employee_id", employee_id);
                                        accessIntent.putExtra("enterdate",enterdate);
                                        startActivity(accessIntent);
                                    } else {
                                   View layout_dialog = getLayoutInflater().inflate(R.layout.file_download_layout,null);
                    AlertDialog.Builder bulkdownloadDlg = new AlertDialog.Builder(context);
                    bulkdownloadDlg.setCancelable(false);
                    bulkdownloadDlg.setTitle("Police Report Confirmation!");
                    bulkdownloadDlg.setView(layout_dialog);
                    bulkdownloadDlg.setMessage(adapter.getItem(position).getApplicant_name() + " S/D/W " + adapter.getItem(position).getApplicant_relation_name() + "," + System.getProperty("line.separator") +
                            "Your Employee Verification" + System.getProperty("line.separator") +
                            "is" + System.getProperty("line.separator") +
                            "registered with ID No: " + employee_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")

                    );

                    bulkdownloadDlg.setPositiveButton("Close", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });
                    // The listener reads adapter.getItem(position) again when pressed, using the
                    // position captured from the tap.
                    bulkdownloadDlg.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent inetnt = new Intent(context,EmployeeVerificationCheckoutActivity.class);
                            inetnt.putExtra("mobile",user_mobile);
                            inetnt.putExtra("employee_id",employee_id);
                            inetnt.putExtra("district",adapter.getItem(position).getApplicant_district());
                            inetnt.putExtra("pstation",adapter.getItem(position).getApplicant_ps());
                            inetnt.putExtra("applicant_name", adapter.getItem(position).getApplicant_name());
                            inetnt.putExtra("applicant_relation_name", adapter.getItem(position).getApplicant_relation_name());
                            startActivity(inetnt);
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    });

                        bulkdownloadDlg.create().show();

                                    }

                                }
                            });

                        }

                } catch (Exception e) {
                        // Reached on malformed JSON, a missing key, or a non-array "result" other
                        // than "No Data". The user sees only a toast, and the list shows whatever
                        // adapter it already had, if any.
                        Log.d("Error Parsing JSON", e.toString());
                    status = "Error";
                    Toast.makeText(context, "Unable to load Employee Verification List", Toast.LENGTH_LONG).show();
                    }
                }
                // Called for non-2xx responses and for connection errors or timeouts. Every branch
                // sets status to "Error" and shows its own toast.
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    // Hide Progress Dialog
                    if(progDialog!=null)
                        progDialog.dismiss();
                    // When Http response code is '404'
                    if(statusCode == 404){
                        status = "Error";
                        Toast.makeText(context,"Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if(statusCode == 500){
                        status = "Error";
                        Toast.makeText(context,"Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else{
                        status = "Error";
                        Toast.makeText(context,"Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show(); }
                    Log.d("Error","Error");
                    // The toast is queued before finish, and toasts are not tied to an activity
                    // window, so it still appears after the screen closes.
                    if(getActivity()!= null) {
                        getActivity().finish();
                    }

                }
            });
        }

    }


    @Override
    public void onDestroyView() {
        // Only view references are dropped here. list, status and the shared ids stay on the
        // fragment instance for a later view.
        super.onDestroyView();
        listView=null;
        rootView=null;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Prevents a blocking spinner from staying on screen while the fragment is paused with the
        // request still running; the isShowing check makes the call a no-op otherwise.
        if(progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // Same guard as onPause, so a dialog already dismissed there is not touched again.
        if(progDialog != null && progDialog.isShowing()){
            progDialog.dismiss();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up/home button closes the whole hosting activity. Any other item is left to
        // the default handling.
        switch (item.getItemId()){
            case android.R.id.home:
                if (getActivity() != null)
                    getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }




    }



}
