/*
 * Lists the missing-passport entries registered under the user's mobile number and lets each one
 * be opened. onCreate checks for an active network, then fetchCharacterVerificationList sends the
 * number to the list endpoint, turns each element of the JSON result array into a
 * MissingPassportModel in list, and binds list to the ListView through
 * MissingPassportArrayAdapter. A row tap and the adapter's download action apply the same rule:
 * status "true" opens MissingPassportSavedReport, and anything else opens a dialog whose Pay Now
 * starts MissingPassportCheckoutActivity and finishes this screen. Request failures show a toast
 * and also finish it.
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
import android.os.Bundle;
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

public class MissingPassportList extends ActivityBase {

    /**
     * passport_id and enterdate hold the item last tapped. The Pay Now handlers read passport_id
     * from here after the dialog opens, and the dialog can't be cancelled, so no other tap can
     * change it in between.
     */
    String user_mobile, passport_id, enterdate;
    Context context;
    ProgressDialog progDialog;

    /**
     * Filled only by the success handler and never cleared, so new entries are appended to
     * whatever it already holds.
     */
    List<MissingPassportModel> list = new ArrayList<>();
    /**
     * Set by the response handlers to "No Data", "Success" or "Error" to mark how the last request
     * ended.
     */
    String status = "Error";

    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_passport_list);

        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);

        // A transparent divider with a height of 12 dp, converted to pixels, leaves an empty gap
        // between rows instead of a drawn line.
        int dividerHeight = Utilities.convertDpToPx(this,12);
        listView.setDivider( new ColorDrawable(Color.TRANSPARENT) );
        listView.setDividerHeight(dividerHeight);

        try {
            // The registered mobile number read here is the only parameter sent with the list
            // request.
            user_mobile = AppLockerPreference.getInstance(MissingPassportList.this).getM_reg();

            // getActiveNetworkInfo returns null when no network is active. In that case the alert
            // is shown and no request is made; otherwise the list is fetched.
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // ARE WE CONNECTED TO THE NET?
            if (conMgr.getActiveNetworkInfo() == null) {
                // NO NETWORK CONNECTION
                AlertDialog.Builder builder = new AlertDialog.Builder(MissingPassportList.this);
                builder.setTitle("No Internet Connection!!!!");
                // The alert can't be dismissed by back or an outside touch, so Ok is the only way
                // out, and it leaves the screen.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.alert);
                builder.setMessage("Your Internet Connection Lost!!!");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        /* Go back when Ok is pressed.*/
                        onBackPressed();
                    }
                });
                builder.create().show();
            }else {
                fetchCharacterVerificationList();
            }
        }
        catch (Exception e)
        {
            // An exception while reading the preference or the connectivity service is only
            // logged, and the screen then stays without a list.
            e.printStackTrace();
            System.out.println("Missing Passport List Error:"+e);
        }

    }


    /**
     * Does nothing at all when Utilities.hasConnection reports no connection, so no dialog or
     * toast appears in that case. Otherwise it shows a blocking progress dialog and issues a GET
     * with mobile_no. The response handlers run later, and each one dismisses the dialog first.
     */
    void fetchCharacterVerificationList() {
        if (Utilities.hasConnection(getBaseContext())) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            RequestParams param = new RequestParams();
            param.put("mobile_no", user_mobile);

            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is in milliseconds, so 30000 allows 30 seconds.
            client.setTimeout(30000);
            client.get(Api_Links.missingPassportList, param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // The server sends result either as the string "No Data" or as an array of
                        // entries. On Android, getString on an array returns its JSON text, which
                        // won't equal "No Data", so arrays fall through to the else branch.
                        if (jsonObject.getString("result").equalsIgnoreCase("No Data")) {
                            status = "No Data";
                            // The empty-list alert is not cancellable, and its Ok leaves the
                            // screen because there is nothing to show.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Your Missing Passport List is empty!!");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                            builder.create().show();
                        } else {
                            status = "Success";
                            // Each element must carry all eight keys read below. A missing key
                            // makes getString throw and jumps to the catch, so the adapter isn't
                            // set and a toast appears. Entries appended before the bad one stay in
                            // list.
                            JSONArray candidate = jsonObject.getJSONArray("result");
                            for (int i = 0; i < candidate.length(); i++) {
                                JSONObject c = candidate.getJSONObject(i);
                                MissingPassportModel model = new MissingPassportModel();
                                model.setPassport_id(c.getString("passport_id"));
                                model.setApplicant_name(c.getString("applicant_name"));
                                model.setRelation_name(c.getString("relation_name"));
                                model.setPresent_district(c.getString("present_district"));
                                model.setPresent_ps(c.getString("present_ps"));
                                model.setEnterdate(c.getString("enterdate"));
                                model.setStatus(c.getString("status"));
                                model.setComplainant_email(c.getString("complainant_email"));
                                list.add(model);
                            }
                            // The adapter gets the same list instance that was just filled. Its
                            // download action applies the row-tap logic below to a single item.
                            MissingPassportArrayAdapter arrayAdapter = new MissingPassportArrayAdapter(MissingPassportList.this, R.layout.activity_missing_passport_list_item,
                                    list, new OnActionClickListener<MissingPassportModel>() {
                                @Override
                                public void onDownloadActionClicked(MissingPassportModel listItem, int position) {
                                    passport_id = listItem.getPassport_id();
                                    enterdate = listItem.getEnterdate();
                                    // Only a status of "true", in any letter case, opens the saved
                                    // report with passport_id and enterdate. "false", an empty
                                    // string or any other value leads to the payment dialog.
                                    if (listItem.getStatus().equalsIgnoreCase("true")) {
                                        Intent intent = new Intent(MissingPassportList.this, MissingPassportSavedReport.class);
                                        intent.putExtra("passport_id", passport_id);
                                        intent.putExtra("enterdate", enterdate);
                                        startActivity(intent);
                                    } else {
                                        LayoutInflater li = getLayoutInflater();
                                        // Inflated with no parent, so the layout is attached only
                                        // when the dialog shows it below the message.
                                        final View dialoglayout=li.inflate(R.layout.file_download_layout, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false);
                                        builder.setTitle("Police Report Confirmation!");
                                        builder.setView(dialoglayout);
                                        // The message joins the applicant name and relation name,
                                        // then shows the ID as passport_id, a slash and enterdate;
                                        // for example, id 45 with date d reads 45/d. Lines are
                                        // split with the platform line separator.
                                        builder.setMessage(listItem.getApplicant_name() + " S/D/W " +
                                                listItem.getRelation_name() + "," + System.getProperty("line.separator") + "Your Missing Passport" + System.getProperty("line.separator") + "is" +
                                                System.getProperty("line.separator") + "registered with ID No: " + passport_id + "/" + enterdate + "." +
                                                System.getProperty("line.separator")+System.getProperty("line.separator"));
                                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Close only removes the dialog, and the user stays
                                                // on the list.
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Hands the checkout the stored mobile number plus
                                                // this row's ID, names and email; district and
                                                // police station come from present_district and
                                                // present_ps.
                                                Intent intent = new Intent(MissingPassportList.this, MissingPassportCheckoutActivity.class);
                                                intent.putExtra("mobile", user_mobile);
                                                intent.putExtra("passport_id", passport_id);
                                                intent.putExtra("district", listItem.getPresent_district());
                                                intent.putExtra("pstation", listItem.getPresent_ps());
                                                intent.putExtra("applicant_name", listItem.getApplicant_name());
                                                intent.putExtra("applicant_relation_name", listItem.getRelation_name());
                                                intent.putExtra("applicant_email", listItem.getComplainant_email());
                                                startActivity(intent);
                                                // This screen is finished here. To see updated
                                                // statuses after payment, a new MissingPassportList
                                                // has to be started, as the payment success screen
                                                // does.
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                                // Empty body, so the status action does nothing on this screen.
                                @Override
                                public void onStatusActionClicked(MissingPassportModel listItem, int position) {

                                }
                            }
                            );
                            listView.setAdapter(arrayAdapter);
                            // A tap on the row itself makes the same choice as the download
                            // action, reading the item from the adapter at position i.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                                    passport_id = arrayAdapter.getItem(i).getPassport_id();
                                    enterdate = arrayAdapter.getItem(i).getEnterdate();
                                    // Same rule as above: "true" in any letter case opens the
                                    // saved report, and anything else opens the payment dialog.
                                    if (arrayAdapter.getItem(i).getStatus().equalsIgnoreCase("true")) {
                                        Intent intent = new Intent(MissingPassportList.this, MissingPassportSavedReport.class);
                                        intent.putExtra("passport_id", passport_id);
                                        intent.putExtra("enterdate", enterdate);
                                        startActivity(intent);
                                    } else {
                                        LayoutInflater li = getLayoutInflater();
                                        final View dialoglayout=li.inflate(R.layout.file_download_layout, null);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setCancelable(false);
                                        builder.setTitle("Police Report Confirmation!");
                                        builder.setView(dialoglayout);
                                        builder.setMessage(arrayAdapter.getItem(i).getApplicant_name() + " S/D/W " +
                                                arrayAdapter.getItem(i).getRelation_name() + "," + System.getProperty("line.separator") + "Your Missing Passport" + System.getProperty("line.separator") + "is" +
                                                System.getProperty("line.separator") + "registered with ID No: " + passport_id + "/" + enterdate + "." +
                                                        System.getProperty("line.separator")+System.getProperty("line.separator"));
                                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                dialog.cancel();
                                            }
                                        });
                                        builder.setNegativeButton("Pay Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Same extras as the download action, taken from the
                                                // adapter item at position i.
                                                Intent intent = new Intent(MissingPassportList.this, MissingPassportCheckoutActivity.class);
                                                intent.putExtra("mobile", user_mobile);
                                                intent.putExtra("passport_id", passport_id);
                                                intent.putExtra("district", arrayAdapter.getItem(i).getPresent_district());
                                                intent.putExtra("pstation", arrayAdapter.getItem(i).getPresent_ps());
                                                intent.putExtra("applicant_name", arrayAdapter.getItem(i).getApplicant_name());
                                                intent.putExtra("applicant_relation_name", arrayAdapter.getItem(i).getRelation_name());
                                                intent.putExtra("applicant_email", arrayAdapter.getItem(i).getComplainant_email());
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any JSON error, including a missing key in one entry, ends up here. The
                        // progress dialog was already dismissed, so only the toast remains and the
                        // screen stays open.
                        Log.d("Error Parsing JSON", e.toString());
                        status = "Error";
                        Toast.makeText(getApplicationContext(), "Unable to read the server response. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                }
                // Every failure ends the screen. 404 and 500 get their own messages, and any other
                // code gets the generic one.
                @Override
                public void onFailure(int statusCode,Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Url", Api_Links.missingPassportList);
                    if (statusCode == 404) {
                        status = "Error";
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    } else if (statusCode == 500) {
                        status = "Error";
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    } else {
                        status = "Error";
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                    Log.d("Error", "Error");
                    // The toasts use the application context, so they stay visible after finish
                    // closes this activity.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The Up arrow enabled in onCreate arrives as android.R.id.home and simply closes this screen;
     * any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
