/*
 * Shows the signed-in user's tenant verification requests as a list and routes each entry to a
 * report, a saved-report download or a payment screen. onCreate checks for an active network, then
 * fetchTenantVerificationList sends a GET with the stored mobile number and builds one
 * TenantVerificationModel per JSON element. Once the adapter is attached, tapping a row or its
 * download action opens a confirmation dialog. Its buttons depend on whether the entry's status is
 * "true" (Download) or not (Pay Now). The fields tenant_id and enterdate carry the chosen entry
 * from the click handler to the dialog buttons, so they must be set before a dialog is built.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tenant_Verification_List extends ActivityBase {
    /**
     * Set to this activity in onCreate; used as the owner of every dialog, the progress spinner
     * and the adapter.
     */
    Context context;
    /**
     * Shown before the request starts and dismissed in both onSuccess and onFailure, so each
     * callback path must keep its dismiss call.
     */
    ProgressDialog progDialog;
    /**
     * user_mobile comes from AppLockerPreference and is sent as mobile_no. It is also passed to
     * the checkout screen. server_ip holds the URL used for the GET.
     */
    String user_mobile, server_ip;
    ListView listView;
    /**
     * Filled by the parsing loop and handed to the adapter. onCreate calls the fetch once, so the
     * list starts empty for each activity instance.
     */
    List<TenantVerificationModel> list = new ArrayList<TenantVerificationModel>();
    /**
     * status is set to "No Data", "Success" or "Error" as the response is handled. enterdate and
     * tenant_id hold the entry most recently clicked, and the dialog buttons read them when
     * pressed.
     */
    String status = "Error", enterdate, tenant_id;
    /**
     * Payment notice built once in onCreate with a red span over its whole length. The
     * "true"-status dialogs reuse it.
     */
    SpannableString payment_info;
    TenantVerificationArrayAdapter tenantVerificationArrayAdapter;

    private int progressBarStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant__verification__list);
        // Must be assigned before fetchTenantVerificationList runs, because the progress dialog
        // and alert builders there are created with this context.
        context = Tenant_Verification_List.this;

        // Locks the screen to portrait so a rotation does not recreate the activity while the
        // request or a dialog is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Turns on the up arrow, which onOptionsItemSelected handles as android.R.id.home by
        // finishing the activity.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        payment_info = new SpannableString(getResources().getString(R.string.payment_info));
        // The span runs from 0 to the full string length, so the whole notice is red.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        payment_info.setSpan(new ForegroundColorSpan(Color.RED), 0, getResources().getString(R.string.payment_info).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        listView = (ListView) findViewById(R.id.listView);

        // The value Utilities.convertDpToPx returns for 12 becomes the gap between rows. The
        // divider is transparent, so rows are separated by empty space only.
        int dividerHeight = Utilities.convertDpToPx(context, 12);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(dividerHeight);
        try {
            AppLockerPreference mprefs = AppLockerPreference.getInstance(this);

            // The mobile number stored in preferences identifies whose verification list the
            // server returns.
            user_mobile = mprefs.getM_reg();
            ConnectivityManager connectivityManager = (ConnectivityManager) Tenant_Verification_List.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active. Only that case shows
            // the alert; a connected but unusable network still goes on to the request.
            NetworkInfo nw_info = connectivityManager.getActiveNetworkInfo();
            if (nw_info == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Tenant_Verification_List.this);
                builder.setTitle("No Internet Connection!!!!");
                // Not cancelable, so the only way out is the Ok button, which leaves the screen
                // through onBackPressed instead of showing an empty list.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.alert);
                builder.setMessage("Your Internet Connection Lost!!!");

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tenant_Verification_List.this.onBackPressed();

                    }
                });
                builder.create().show();

            } else {
                // Starts the asynchronous load. The screen stays empty until the callback attaches
                // the adapter.
                fetchTenantVerificationList();
            }
        } catch (Exception e) {
            // Any exception during setup is printed to standard output and the activity stays open
            // without a list.
            System.out.println("Tenant Verification List Error:" + e);
        }

    }

    /**
     * Starts the load and returns at once. Results arrive later in onSuccess or onFailure, which
     * fill the list, attach the adapter and wire row clicks, or show a toast and finish. Nothing
     * happens at all when Utilities.hasConnection is false. The return value is always 100 and
     * does not report the outcome.
     */
    int fetchTenantVerificationList() {
        if (Utilities.hasConnection(getBaseContext())) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            // Non-cancelable and indeterminate, so the user cannot interact with the screen until
            // a callback dismisses it.
            progDialog.show();
            server_ip = context.getResources().getString(R.string.ipaddress);

            // The GET goes to Api_Links.tenantList with mobile_no as its only query parameter.
            server_ip = Api_Links.tenantList;
            RequestParams rp = new RequestParams();
            rp.put("mobile_no", user_mobile);
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout in milliseconds: 30000 gives the server 30 seconds before onFailure is
            // called.
            client.setTimeout(30000);
            // The handler is created on the UI thread, and the library delivers its callbacks to
            // that thread, so dialogs, toasts and list updates can be done directly inside them.
            client.get(server_ip, rp, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {

                    // Dismissed before parsing, so the spinner disappears even if parsing then
                    // throws and the activity finishes.
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Response", response);
                    try {
                        // Any parse or missing-key error from here to the end of the else branch
                        // jumps to the catch, which shows a toast and closes the screen.
                        JSONObject jsonObject = new JSONObject(response);

                        // Android's JSONObject.getString coerces any non-null value to a string.
                        // An array under "result" therefore becomes its JSON text, fails this
                        // comparison and falls through to the array branch.
                        if (jsonObject.getString("result").equalsIgnoreCase("No Data")) {
                            status = "No Data";
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);

                            // The empty-list notice cannot be dismissed by tapping outside, so Ok
                            // is the only exit and it leaves the screen.
                            builder.setCancelable(false);
                            builder.setMessage("Your Tenant Verification List is empty!!");

                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Tenant_Verification_List.this.onBackPressed();

                                }
                            });
                            builder.create().show();
                        } else {
                            status = "Success";
                            // In the data case "result" must be an array; an object or plain
                            // string here throws and reaches the catch block.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // One model per array element, in server order. getString throws when
                            // a key is missing, so a single incomplete element aborts the loop.
                            // Elements already added stay in the list, but no adapter is attached.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = jsonArray.getJSONObject(i);
                                TenantVerificationModel employeeVerificationModel = new TenantVerificationModel();

                                employeeVerificationModel.setOwner_name(json_data.getString("owner_name"));
                                employeeVerificationModel.setOwner_relation_name(json_data.getString("owner_relation_name"));
                                employeeVerificationModel.setOwner_mobile_no(json_data.getString("owner_mobile_no"));
                                employeeVerificationModel.setOwner_phone_no(json_data.getString("owner_phone_no"));
                                employeeVerificationModel.setOwner_house_no(json_data.getString("owner_house_no"));
                                employeeVerificationModel.setOwner_street_no(json_data.getString("owner_street_no"));
                                employeeVerificationModel.setOwner_city(json_data.getString("owner_city"));
                                employeeVerificationModel.setOwner_country(json_data.getString("owner_country"));
                                employeeVerificationModel.setOwner_state(json_data.getString("owner_state"));
                                employeeVerificationModel.setOwner_district(json_data.getString("owner_district"));
                                employeeVerificationModel.setOwner_ps(json_data.getString("owner_ps"));
                                employeeVerificationModel.setOwner_occupation(json_data.getString("owner_occupation"));

                                employeeVerificationModel.setTenant_name(json_data.getString("tenant_name"));
                                employeeVerificationModel.setTenant_relation_type(json_data.getString("tenant_relation_type"));
                                employeeVerificationModel.setTenant_relation_name(json_data.getString("tenant_relation_name"));
                                employeeVerificationModel.setTenant_gender(json_data.getString("tenant_gender"));
                                employeeVerificationModel.setTenant_religion(json_data.getString("tenant_religion"));
                                employeeVerificationModel.setTenant_occupation(json_data.getString("tenant_occupation"));
                                employeeVerificationModel.setTenant_mobile(json_data.getString("tenant_mobile"));
                                employeeVerificationModel.setTenant_phone(json_data.getString("tenant_phone"));
                                employeeVerificationModel.setTenant_dob(json_data.getString("tenant_dob"));
                                employeeVerificationModel.setTenant_age(json_data.getString("tenant_age"));
                                employeeVerificationModel.setTenant_email(json_data.getString("tenant_email"));
                                employeeVerificationModel.setTenant_purpose_of_tenancy(json_data.getString("tenant_purpose_of_tenancy"));
                                employeeVerificationModel.setTenant_aadhaar(json_data.getString("tenant_aadhaar"));
                                employeeVerificationModel.setTenant_present_house_no(json_data.getString("tenant_present_house_no"));
                                employeeVerificationModel.setTenant_present_street_no(json_data.getString("tenant_present_street_no"));
                                employeeVerificationModel.setTenant_present_area(json_data.getString("tenant_present_area"));
                                employeeVerificationModel.setTenant_present_city(json_data.getString("tenant_present_city"));
                                employeeVerificationModel.setTenant_present_country(json_data.getString("tenant_present_country"));
                                employeeVerificationModel.setTenant_present_state(json_data.getString("tenant_present_state"));
                                employeeVerificationModel.setTenant_present_district(json_data.getString("tenant_present_district"));
                                employeeVerificationModel.setTenant_present_ps(json_data.getString("tenant_present_ps"));
                                employeeVerificationModel.setTenant_present_pincode(json_data.getString("tenant_present_pincode"));

                                employeeVerificationModel.setTenant_permanent_house_no(json_data.getString("tenant_permanent_house_no"));
                                employeeVerificationModel.setTenant_permanent_street_no(json_data.getString("tenant_permanent_street_no"));
                                employeeVerificationModel.setTenant_permanent_area(json_data.getString("tenant_permanent_area"));
                                employeeVerificationModel.setTenant_permanent_city(json_data.getString("tenant_permanent_city"));
                                employeeVerificationModel.setTenant_permanent_country(json_data.getString("tenant_permanent_country"));
                                employeeVerificationModel.setTenant_permanent_state(json_data.getString("tenant_permanent_state"));
                                employeeVerificationModel.setTenant_permanent_district(json_data.getString("tenant_permanent_district"));
                                employeeVerificationModel.setTenant_permanent_ps(json_data.getString("tenant_permanent_ps"));
                                employeeVerificationModel.setTenant_permanent_pincode(json_data.getString("tenant_permanent_pincode"));

                                // enterdate, status and tenant_id drive the dialogs. tenant_id and
                                // enterdate form the displayed ID, and status picks Download
                                // versus Pay Now.
                                employeeVerificationModel.setEnterdate(json_data.getString("enterdate"));
                                employeeVerificationModel.setStatus(json_data.getString("status"));
                                employeeVerificationModel.setTenant_id(json_data.getString("tenant_id"));

                                // Appended after all fields are set, so the list only ever holds
                                // fully read entries.
                                list.add(employeeVerificationModel);
                            }
                            Log.d("Status1", status);

                            // The adapter gets the list and an action listener. Its download
                            // action builds the same dialogs as the row click handler below, so
                            // changes to one should be mirrored in the other.
                            final TenantVerificationArrayAdapter arrayAdapter = new TenantVerificationArrayAdapter(context, R.layout.item_employee_verification, list, new OnActionClickListener<TenantVerificationModel>() {
                                @Override
                                public void onStatusActionClicked(TenantVerificationModel tenantVerificationModel, int pos) {
                                    // The status action only shows a toast and does not navigate.
                                    Toast.makeText(context, "Status Coming Soon", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onDownloadActionClicked(final TenantVerificationModel tenantVerificationModel, int pos) {
                                    // Copied into fields before the dialog is built, because the
                                    // button listeners read the fields when pressed. The
                                    // non-cancelable dialog keeps another entry from overwriting
                                    // them in between.
                                    tenant_id = tenantVerificationModel.getTenant_id();
                                    enterdate = tenantVerificationModel.getEnterdate();
                                    // Compared case-insensitively, so "TRUE" or "True" also give
                                    // the Download dialog. Any other value, including "false" or
                                    // an empty string, gives the Pay Now dialog.
                                    if (tenantVerificationModel.getStatus().equalsIgnoreCase("true")) {
                                        LayoutInflater inflater1 = getLayoutInflater();
                                        // Inflated with a null parent because it is handed
                                        // straight to the dialog via setView.
                                        View view1 = inflater1.inflate(R.layout.file_download_layout, null);

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                        builder1.setCancelable(false);
                                        builder1.setTitle("Police Report Confirmation!");
                                        builder1.setView(view1);
                                        // Example: owner "A", relation "B", tenant_id "17",
                                        // enterdate "E" give "A S/D/W B," then "Your Tenant
                                        // Verification", "is" and "registered with ID No: 17/E."
                                        // on separate lines. A blank line, the red payment notice
                                        // and a final line separator follow. TextUtils.concat
                                        // keeps the notice's colour span.
                                        builder1.setMessage(TextUtils.concat(tenantVerificationModel.getOwner_name() + " S/D/W " + tenantVerificationModel.getOwner_relation_name() + "," + System.getProperty("line.separator")
                                                + "Your Tenant Verification" + System.getProperty("line.separator")
                                                + "is" + System.getProperty("line.separator")
                                                + "registered with ID No: " + tenant_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator"), payment_info, System.getProperty("line.separator")));
                                        // Only closes the dialog; the list screen and its stored
                                        // selection stay as they are.
                                        builder1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        // Opens Report with a fixed service name and the tenant_id
                                        // as uid, then finishes this screen, so going back does
                                        // not return to the list.
                                        builder1.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, Report.class);
                                                i.putExtra("service_name", "Tenant Verification");
                                                i.putExtra("uid", tenant_id);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        // The negative slot here is Download, which opens
                                        // TenantVerificationSavedReport with the id and entry date
                                        // that form the displayed ID.
                                        builder1.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, TenantVerificationSavedReport.class);
                                                i.putExtra("tenant_id", tenant_id);
                                                i.putExtra("enterdate", enterdate);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder1.create().show();
                                    } else {
                                        LayoutInflater inflater1 = getLayoutInflater();
                                        View view1 = inflater1.inflate(R.layout.file_download_layout, null);

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                        builder1.setCancelable(false);
                                        builder1.setTitle("Police Report Confirmation!");
                                        builder1.setView(view1);
                                        // The red notice here comes from an HTML font tag through
                                        // Html.fromHtml instead of the prebuilt span. The visible
                                        // text is the same.
                                        builder1.setMessage(TextUtils.concat(tenantVerificationModel.getOwner_name() + " S/D/W " + tenantVerificationModel.getOwner_relation_name() + "," + System.getProperty("line.separator")
                                                + "Your Tenant Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator") + "registered with ID No: "
                                                + tenant_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")
                                                , Html.fromHtml("<font color='red'>" + getResources().getString(R.string.payment_info) + "</font>"), System.getProperty("line.separator")));
                                        builder1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder1.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, Report.class);
                                                i.putExtra("service_name", "Tenant Verification");
                                                i.putExtra("uid", tenant_id);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        // Starts checkout with the user's mobile number, the
                                        // tenant_id and the owner details of this entry, then
                                        // finishes the list screen.
                                        builder1.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, TenantVerificationCheckoutActivity.class);
                                                i.putExtra("mobile", user_mobile);
                                                i.putExtra("tenant_id", tenant_id);
                                                // The owner's district and police station are sent
                                                // under the keys district and pstation, which the
                                                // checkout screen reads.
                                                i.putExtra("district", tenantVerificationModel.getOwner_district());
                                                i.putExtra("pstation", tenantVerificationModel.getOwner_ps());
                                                i.putExtra("owner_name", tenantVerificationModel.getOwner_name());
                                                i.putExtra("owner_relation_name", tenantVerificationModel.getOwner_relation_name());
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder1.create().show();
                                    }
                                }
                            });
                            // Attached only after the loop finishes, so rows appear all at once. A
                            // parse failure leaves the list unset.
                            listView.setAdapter(arrayAdapter);
                            // Tapping anywhere on a row builds the same dialogs as the adapter's
                            // download action, reading the entry through
                            // arrayAdapter.getItem(position).
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {
                                    // Stored in the shared fields before the dialog is built, for
                                    // the same reason as in the download action.
                                    tenant_id = arrayAdapter.getItem(position).getTenant_id();
                                    enterdate = arrayAdapter.getItem(position).getEnterdate();
                                    // The same case-insensitive "true" test as the download
                                    // action, so both entry points offer the same buttons for a
                                    // given entry.
                                    if (arrayAdapter.getItem(position).getStatus().equalsIgnoreCase("true")) {
                                        LayoutInflater inflater1 = getLayoutInflater();
                                        View view1 = inflater1.inflate(R.layout.file_download_layout, null);

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                        builder1.setCancelable(false);
                                        builder1.setTitle("Police Report Confirmation!");
                                        builder1.setView(view1);
                                        builder1.setMessage(TextUtils.concat(arrayAdapter.getItem(position).getOwner_name() + " S/D/W " + arrayAdapter.getItem(position).getOwner_relation_name() + "," + System.getProperty("line.separator")
                                                + "Your Tenant Verification" + System.getProperty("line.separator")
                                                + "is" + System.getProperty("line.separator")
                                                + "registered with ID No: " + tenant_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator"), payment_info, System.getProperty("line.separator")));
                                        builder1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder1.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, Report.class);
                                                i.putExtra("service_name", "Tenant Verification");
                                                i.putExtra("uid", tenant_id);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder1.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, TenantVerificationSavedReport.class);
                                                i.putExtra("tenant_id", tenant_id);
                                                i.putExtra("enterdate", enterdate);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder1.create().show();
                                    } else {
                                        LayoutInflater inflater1 = getLayoutInflater();
                                        View view1 = inflater1.inflate(R.layout.file_download_layout, null);

                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                        builder1.setCancelable(false);
                                        builder1.setTitle("Police Report Confirmation!");
                                        builder1.setView(view1);
                                        // Same message layout as the traced example above, with
                                        // the entry taken from the adapter by position.
                                        builder1.setMessage(TextUtils.concat(arrayAdapter.getItem(position).getOwner_name() + " S/D/W " + arrayAdapter.getItem(position).getOwner_relation_name() + "," + System.getProperty("line.separator")
                                                + "Your Tenant Verification" + System.getProperty("line.separator") + "is" + System.getProperty("line.separator") + "registered with ID No: "
                                                + tenant_id + "/" + enterdate + "." + System.getProperty("line.separator") + System.getProperty("line.separator")
                                                , Html.fromHtml("<font color='red'>" + getResources().getString(R.string.payment_info) + "</font>"), System.getProperty("line.separator")));

                                        builder1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder1.setNeutralButton("Report", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, Report.class);
                                                i.putExtra("service_name", "Tenant Verification");
                                                i.putExtra("uid", tenant_id);
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        // Like the action-button path, but the owner details are
                                        // read from the adapter item at the captured position when
                                        // the button is pressed.
                                        builder1.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent i = new Intent(Tenant_Verification_List.this, TenantVerificationCheckoutActivity.class);
                                                i.putExtra("mobile", user_mobile);
                                                i.putExtra("tenant_id", tenant_id);
                                                i.putExtra("district", arrayAdapter.getItem(position).getOwner_district());
                                                i.putExtra("pstation", arrayAdapter.getItem(position).getOwner_ps());
                                                i.putExtra("owner_name", arrayAdapter.getItem(position).getOwner_name());
                                                i.putExtra("owner_relation_name", arrayAdapter.getItem(position).getOwner_relation_name());
                                                startActivity(i);
                                                finish();
                                            }
                                        });
                                        builder1.create().show();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any JSON problem, including a missing field in one element, ends here:
                        // the error is logged, a toast is shown and the screen closes.
                        Log.d("Error Parsing JSON", e.toString());
                        status = "Error";
                        Toast.makeText(getApplicationContext(),
                                "Unable to read the tenant verification list", Toast.LENGTH_LONG)
                                .show();
                        // Finishing here keeps the user from staying on a blank list after a bad
                        // response.
                        finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    // The spinner is dismissed first so it does not stay on screen while the
                    // activity finishes.
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    // 404 and 500 get their own messages. Any other code, including the one the
                    // library reports when no HTTP response arrives, gets the general message.
                    if (statusCode == 404) {
                        status = "Error";
                        Toast.makeText(getApplicationContext(),
                                "Requested resource not found", Toast.LENGTH_LONG)
                                .show();
                    } else if (statusCode == 500) {
                        status = "Error";
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong at server end",
                                Toast.LENGTH_LONG).show();
                    } else {
                        status = "Error";
                        Toast.makeText(
                                getApplicationContext(),
                                "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                                Toast.LENGTH_LONG).show();
                    }
                    Log.d("Error", "Error");
                    // Every failure closes the screen after the toast, so there is no retry from
                    // here.
                    finish();

                }
            });
        }
        // Fixed value, returned both when the request is started and when the connection check
        // fails.
        return 100;
    }

    /**
     * Only defers to the base class; no clean-up of the dialogs or the request is done here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only defers to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Only the up arrow is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes instead of navigating to a parent, so the user returns to whichever
                // screen started this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
