/*
 * Searches for missing persons by the name, gender and age passed in the Intent and shows the
 * matches in a list. onCreate reads the extras and starts an AsyncTask. Its doInBackground calls
 * doSomeWork, which posts the search and fills missingarray and loadFailed. Its onPostExecute
 * reads those two fields on the main thread and either sets the list adapter or shows an alert
 * that closes the screen.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists the missing persons that match the name, gender and age chosen on
 * Missing_Search_Layout, one MPArrayAdapter row each.
 */
public class Missing_Layout extends ActivityBase {
    ListView listView;
    ProgressDialog progDialog;
    /**
     * Each value is replaced by its Intent extra, which may be null; encodeQueryValue sends a null
     * as an empty value.
     */
    String str_name = "", str_gender = "", str_age = "";
    /**
     * Filled by doSomeWork off the main thread and read in onPostExecute, which AsyncTask runs
     * only after doInBackground has returned.
     */
    ArrayList<MissingParameter> missingarray = new ArrayList<MissingParameter>();
    /**
     * Set only when the reply cannot be parsed, so an alert can tell a broken reply apart from an
     * empty result.
     */
    boolean loadFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_listview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.missinglist);
        listView = (ListView) findViewById(R.id.listView);

        Intent intent = getIntent();
        str_name = intent.getStringExtra("name");
        str_gender = intent.getStringExtra("gender");
        str_age = intent.getStringExtra("age");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                progDialog = new ProgressDialog(context);
                progDialog.setMessage("Please wait.");
                // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses
                // it.
                progDialog.setCancelable(false);
                progDialog.setIndeterminate(true);
                progDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                doSomeWork();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progDialog.dismiss();
                // Both a failed parse and an empty list end the screen: the alert's button calls
                // finish, and loadFailed picks which message is shown.
                if (loadFailed || missingarray.isEmpty()) {
                    Utils.show_alertdialog(context, loadFailed ? "Unable to load missing persons." : "No Missing Person Found!!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    listView.setAdapter(new MPArrayAdapter(context, R.layout.missing_layout, missingarray));
                }
            }
        }.execute((Void[]) null);
    }

    /**
     * Reads {"url":..,"object2":[{name,height,infoname,mobile,age,missingdate,reg_at,photo}]}
     * from missingperson_status; a null or "{}" reply leaves the list empty.
     */
    private void doSomeWork() {
        // Clearing and resetting first means each run starts with no rows and no failure flag.
        missingarray.clear();
        loadFailed = false;
        // With no connection nothing is fetched, so the list stays empty and the screen shows "No
        // Missing Person Found!!".
        if (Utilities.hasConnection(context)) {
            // For a name "Ram Kumar", gender "Male" and age "30", the query is
            // name=Ram+Kumar&gender=Male&age=30.
            String query = "name=" + encodeQueryValue(str_name) + "&gender=" + encodeQueryValue(str_gender)
                    + "&age=" + encodeQueryValue(str_age);
            String response = ServiceHandler.execute_query(query, Api_Links.missingperson_status);
            Log.d("Response: ", "> " + response);
            // ServiceHandler returns null on a failed call or a status outside 2xx; both null and
            // "{}" leave the list empty without marking a failure.
            if (response != null && !response.equals("{}")) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // A missing "object2" key throws here, which the catch below turns into
                    // loadFailed.
                    JSONArray rows = reply.getJSONArray("object2");
                    // Rows are collected apart and added only at the end, so a bad field in any
                    // row adds no rows at all.
                    ArrayList<MissingParameter> found = new ArrayList<MissingParameter>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        MissingParameter mp = new MissingParameter();
                        mp.setStr_missing_name(row.getString("name"));
                        mp.setStr_missing_height(row.getString("height"));
                        mp.setStr_infoname(row.getString("infoname"));
                        mp.setStr_missing_mob(row.getString("mobile"));
                        mp.setStr_missing_age(row.getString("age"));
                        mp.setStr_missingdate(row.getString("missingdate"));
                        mp.setStr_regat(row.getString("reg_at"));
                        mp.setStr_missing_photo(row.getString("photo"));
                        // The url is read from the top level of the reply and copied into every
                        // row.
                        mp.setStr_url(reply.getString("url"));
                        found.add(mp);
                    }
                    missingarray.addAll(found);
                } catch (Exception e) {
                    Log.e("Missing_Layout", "Could not read missing person reply", e);
                    loadFailed = true;
                }
            }
        }
    }

    private static String encodeQueryValue(String value) {
        try {
            // URL-encodes the value as UTF-8 and turns null into an empty string, so "a&b" becomes
            // "a%26b" and cannot split the query.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so this line is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
