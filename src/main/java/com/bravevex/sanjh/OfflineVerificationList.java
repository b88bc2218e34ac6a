/*
 * Lists offline verification records fetched for the registered mobile number, choosing the
 * endpoint and the status screen by the VerificationType given to newInstance. onCreate restores
 * that type and onCreateView inflates the list and reads the mobile number. The first moment the
 * fragment is both resumed and visible triggers callAPI, which checks connectivity and starts one
 * asynchronous GET. Its handler parses records into the shared list, binds them through an adapter
 * and toggles the empty-state text. onDestroyView clears the list and the load flag so that a new
 * view loads again.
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
import android.widget.ListView;
import android.widget.TextView;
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
 * Lists the user's offline verification records for one VerificationType. The list loads once per
 * view, the first time the fragment is both resumed and visible.
 */
public class OfflineVerificationList extends Fragment {

    /**
     * Argument key under which newInstance stores the enum constant's name() and onCreate reads it
     * back.
     */
    private static final String ARG_VERIFICATION_TYPE = "VERIFICATION_TYPE";

    ListView listView;
    /**
     * Records parsed from the latest response; setupListView hands this same list object to the
     * adapter, and onDestroyView empties it.
     */
    List<OfflineVerificationModel> list = new ArrayList<>();
    /**
     * Set from getActivity() in onCreate and used for the dp conversion, preferences, dialogs,
     * toasts and intents, including inside the asynchronous callbacks.
     */
    Context context;
    TextView noDataTv;

    String char_id;
    String enterdate;
    /**
     * Registered mobile number read in onCreateView and sent as the mobile_no query parameter.
     */
    String user_mobile;
    /**
     * Outcome of the latest load: "Success", "No Data" or "Error", starting as "Error" before any
     * response arrives.
     */
    String status = "Error";
    private View rootView; // Store root view
    /**
     * Keeps the list load to once per view, because onResume and setUserVisibleHint can each
     * be the first to see the fragment visible and resumed.
     */
    private boolean isApiCalled = false;
    /**
     * Kept when there are no arguments, and restored when the stored name matches no constant.
     */
    private VerificationType verType = VerificationType.CHARACTER_VERIFICATION;

    ProgressDialog progDialog;

    /**
     * Stores the type by name, so onCreate rebuilds it with valueOf; for example PCC_FOR_VISA is
     * stored as the string "PCC_FOR_VISA".
     */
    public static OfflineVerificationList newInstance(VerificationType verificationType) {
        OfflineVerificationList fragment = new OfflineVerificationList();
        Bundle args = new Bundle();
        args.putString(ARG_VERIFICATION_TYPE, verificationType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            String typeStr = getArguments().getString(ARG_VERIFICATION_TYPE);
            if (typeStr != null) {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // the catch falls back to character verification.
                try {
                    verType = VerificationType.valueOf(typeStr);
                } catch (IllegalArgumentException e) {
                    verType = VerificationType.CHARACTER_VERIFICATION;
                }
            }
        }
        Log.d("Fragment", "Verification Type: " + verType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate your layout for this fragment
        rootView = inflater.inflate(R.layout.activity_character_verification_list, container, false);

        // Initialize UI components
        listView = rootView.findViewById(R.id.listView);
        noDataTv = rootView.findViewById(R.id.tvNoData);

        // A 12 dp transparent divider spaces the rows without drawing a line; the pixel count
        // depends on screen density.
        int dividerHeight = Utilities.convertDpToPx(context, 12);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(dividerHeight);

        // A failure while reading preferences is only logged, and user_mobile keeps its previous
        // value, which is then sent with the request.
        try {
            AppLockerPreference pref = AppLockerPreference.getInstance(context);
            user_mobile = pref.getM_reg();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Domestic Verification List Error:" + e);
        }

        return rootView;
    }

    /**
     * Loads here when the visible hint, which defaults to true, is already set as the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check if this fragment is currently visible to the user
        if (getUserVisibleHint() && !isApiCalled) {
            callAPI();
            isApiCalled = true;
        }
    }

    /**
     * Example: a page resumed while off-screen has its hint false, so onResume skips the load;
     * when the page is shown, this call sees isResumed() true and loads instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isApiCalled) {
            callAPI();
            isApiCalled = true;
        }
    }

    /**
     * Only an active network reaches the request. With none, a non-cancelable alert appears whose
     * Ok button makes the host activity go back, leaving a screen that has nothing to show.
     */
    private void callAPI() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Your Internet Connection Lost!!!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Handle back navigation
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
            builder.create().show();
        } else {
            fetchCharacterVerificationList();
        }
    }

    /**
     * Picks the list endpoint for verType; any constant without its own case uses the character
     * verification list.
     */
    private String getAPIUrl() {
        switch (verType) {
            case CHARACTER_VERIFICATION:
                return Api_Links.characterVerificationSaanjhList;
            case EMPLOYEE_VERIFICATION:
                return Api_Links.employeeSaanjhList;
            case DOMESTIC_HELPER_VERIFICATION:
                return Api_Links.domesticVerificationSaanjhList;
            case PCC_FOR_VISA:
                return Api_Links.pccSaanjhListUrl;
            default:
                return Api_Links.characterVerificationSaanjhList;
        }
    }

    /**
     * Checks connectivity again with Utilities.hasConnection; if that reports none, the method
     * returns with no dialog, toast or empty-state text. Otherwise it shows a blocking progress
     * dialog and sends a GET with mobile_no, allowing 30000 ms (30 s) before the request times
     * out.
     */
    void fetchCharacterVerificationList() {
        if (Utilities.hasConnection(context)) {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            RequestParams rp = new RequestParams();
            rp.put("mobile_no", user_mobile);
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(30000);
            client.get(getAPIUrl(), rp, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    // The dialog is dismissed first, so every outcome below, including a parse
                    // failure, leaves the screen usable.
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Response", response);
                    try {
                        // "result" holds either the string "No Data" or an array of records.
                        // getString also returns the text of an array value, so an array falls
                        // through to the else branch. A missing "result" key throws and ends in
                        // the catch with the empty-state text.
                        JSONObject object = new JSONObject(response);
                        String actualResponse = object.getString("result");
                        // The match ignores case, so "no data" also counts. The alert only
                        // informs, and its Ok button just closes it.
                        if (actualResponse.equalsIgnoreCase("No Data")) {
                            status = "No Data";
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setMessage("Offline Verification List is empty!!");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                            showNoDataMessage();
                        } else {
                            status = "Success";
                            // Any other string in "result" makes getJSONArray throw, which the
                            // catch reports as an error with the empty-state text.
                            JSONArray ar = object.getJSONArray("result");
                            for (int i = 0; i < ar.length(); i++) {
                                // Each record must carry all six keys. A missing key throws, stops
                                // the loop and skips binding, but records added before it stay in
                                // the list until onDestroyView.
                                JSONObject obj = ar.getJSONObject(i);
                                OfflineVerificationModel model = new OfflineVerificationModel();
                                model.setSaanjhId(obj.getString("saanjh_id"));
                                model.setApplicationDate(obj.getString("application_date"));
                                model.setApplicantName(obj.getString("applicant_name"));
                                model.setApplicant_relation_name(obj.getString("applicant_relation_name"));
                                model.setApplicant_mobile_no(obj.getString("applicant_mobile_no"));
                                model.setEnterdate(obj.getString("enterdate"));
                                // Records are appended here and cleared in onDestroyView;
                                // isApiCalled keeps this to one load per view.
                                list.add(model);
                            }
                            // An empty array takes this branch and shows the empty-state text
                            // without the alert used for "No Data".
                            if (list.isEmpty()) {
                                showNoDataMessage();
                            } else {
                                hideNoDataMessage();
                                setupListView();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("Error Parsing JSON", e.toString());
                        status = "Error";
                        showNoDataMessage();
                    }
                }

                // Builds a new adapter over the shared list after each successful load. Tapping a
                // row's status action opens the status screen that matches verType and passes the
                // record's saanjhId as the "saanjhId" extra.
                private void setupListView() {
                    OfflineVerificationArrayAdapter adapter = new OfflineVerificationArrayAdapter(context, R.layout.item_offline_verification, list, new OnActionClickListener<OfflineVerificationModel>() {
                        @Override
                        public void onStatusActionClicked(OfflineVerificationModel model, int position) {
                            Intent intent;
                            switch (verType) {
                                case CHARACTER_VERIFICATION:
                                    intent = new Intent(context, Character_Status_Layout.class);
                                    break;
                                case EMPLOYEE_VERIFICATION:
                                    intent = new Intent(context, Employee_Status_Layout.class);
                                    break;
                                case DOMESTIC_HELPER_VERIFICATION:
                                    intent = new Intent(context, Domestic_Status_Layout.class);
                                    break;
                                case PCC_FOR_VISA:
                                    intent = new Intent(context, Police_Status_Layout.class);
                                    break;
                                default:
                                    intent = new Intent(context, Character_Status_Layout.class);
                            }
                            intent.putExtra("saanjhId", model.getSaanjhId());
                            startActivity(intent);
                        }

                        @Override
                        public void onDownloadActionClicked(OfflineVerificationModel item, int position) {
                        }
                    });

                    listView.setAdapter(adapter);
                }

                // Runs when the request fails. For any status code it dismisses the dialog, shows
                // a specific toast for 404 and 500 and a general one otherwise, and then shows the
                // empty-state text.
                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    Log.d("Url", getAPIUrl());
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
                    showNoDataMessage();
                }
            });
        }
    }

    /**
     * Every outcome other than a non-empty list ends here: an empty array, "No Data", a parse
     * error or a failed request all show the same text.
     */
    private void showNoDataMessage() {
        noDataTv.setText("No Offline Verification Records Found");
        noDataTv.setVisibility(View.VISIBLE);
    }

    private void hideNoDataMessage() {
        noDataTv.setVisibility(View.GONE);
    }

    /**
     * Clearing the list and resetting the flag work as a pair. Without the reset, a recreated view
     * would never load and would stay empty. Without the clear, the reload would append the same
     * records a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clean up views to prevent memory leaks
        listView = null;
        rootView = null;
        // A recreated view loads and binds the list again.
        list.clear();
        isApiCalled = false;
    }

    /**
     * Dismisses only the dialog; the request keeps running, and its callback still updates the
     * list and the text later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    /**
     * Repeats the check from onPause; isShowing skips a dialog that is already dismissed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    /**
     * Handles the Up (home) item by finishing the whole host activity instead of popping the
     * fragment; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button for fragment if needed
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
