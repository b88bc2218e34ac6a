/*
 * Drives an FIR request from form to checkout. On each resume the form is shown and the district
 * list is fetched if needed. Picking a district fetches its police stations, and Submit validates
 * the form, clears the stored session, sends the request and, on a non-empty module id, stores it
 * and opens the checkout activity with the request details as extras. Network work runs on one
 * background thread and posts its results back through the host activity. The selection fields and
 * FirDownloadStateManager are the state shared between the listeners, the request and navigation.
 */
package com.bravevex.sanjh.download_fir;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravevex.sanjh.Api_Links;
import com.bravevex.sanjh.AppLockerPreference;
import com.bravevex.sanjh.BeanParameter;
import com.bravevex.sanjh.R;
import com.bravevex.sanjh.ServiceHandler;
import com.bravevex.sanjh.Utils;
import com.bravevex.sanjh.payment.RetroFitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * NewFirDownloadFragment
 * ─────────────────────────────────────────────────────────────
 * Shows the FIR request form (district, police station, year, FIR number).
 * The layout also holds a cooldown panel with a countdown timer and a
 * download panel; on every resume the form panel is shown and the district
 * list is loaded if it is still empty.
 */
public class NewFirDownloadFragment extends Fragment {

    private static final String TAG = "NewFirDownload";

    public static NewFirDownloadFragment newInstance() {
        return new NewFirDownloadFragment();
    }


    private LinearLayout layoutCooldown;
    private TextView     tvCooldownMessage;


    private LinearLayout layoutForm;
    private Spinner      spinnerDistrict;
    private Spinner      spinnerPS;
    private Spinner      spinnerYear;
    private EditText     editFirNo;
    private Button       btnSubmit;

    private LinearLayout layoutDownload;
    private Button       btnDownloadFir;





    /**
     * Taken from the inflated view, then used for dialogs, adapters, the connectivity service and
     * preference access.
     */
    private Context ctx;
    /**
     * Cancelled before a new one is created and when the view is destroyed, so at most one
     * countdown updates the message.
     */
    private CountDownTimer cooldownTimer;
    private FirDownloadStateManager stateManager;
    private ProgressDialog progressDialog;
    /**
     * Server results in order; a spinner position p maps to index p - 1 because position 0 is the
     * placeholder.
     */
    private final ArrayList<BeanParameter> districtList  = new ArrayList<>();
    private final ArrayList<BeanParameter> pstationList  = new ArrayList<>();
    /**
     * Adapter data for the district spinner. It stays empty until a district load succeeds, and
     * evaluateAndRenderCurrentState uses that to decide whether to fetch.
     */
    private final List<String>             listDistrict  = new ArrayList<>();
    private final List<String>             listPS        = new ArrayList<>();

    /**
     * districtCd and districtName are set by the district listener; psCd, psName, year and firNo
     * are set on submit. navigateToPayment sends whatever values they hold at the time, which may
     * be empty strings.
     */
    private String districtCd   = "";
    private String districtName = "";
    private String psCd         = "";
    private String psName       = "";
    private String year         = "";
    private String firNo        = "";
    /**
     * A single thread, so district, station and submit tasks run one after another in the order
     * they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registered mobile number, read once per view creation and passed on to checkout.
     */
    private String user_mobile = "";


    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_new_fir_download, container, false);

        ctx          = v.getContext();
        stateManager = FirDownloadStateManager.getInstance(ctx);

        requireActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Views must be bound before listeners are attached, since setupClickListeners uses the
        // bound buttons.
        bindViews(v);
        setupClickListeners();

        user_mobile = AppLockerPreference.getInstance(ctx).getM_reg();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluate state every resume
        evaluateAndRenderCurrentState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer touch this view, and closes any progress
        // dialog still open for it.
        if (cooldownTimer != null) cooldownTimer.cancel();
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor is shut down only when the fragment itself goes, not on view recreation, so
        // tasks already queued still run to completion.
        executor.shutdown();
    }




    private void bindViews(View v) {
        // Cooldown panel
        layoutCooldown    = v.findViewById(R.id.layout_cooldown);
        tvCooldownMessage = v.findViewById(R.id.tv_cooldown_message);

        // Form panel
        layoutForm      = v.findViewById(R.id.layout_form);
        spinnerDistrict = v.findViewById(R.id.spinner_district);
        spinnerPS       = v.findViewById(R.id.spinner_ps);
        spinnerYear     = v.findViewById(R.id.spinner_year);
        editFirNo       = v.findViewById(R.id.edit_fir_no);
        btnSubmit       = v.findViewById(R.id.btn_fir_submit);

        // Download panel
        layoutDownload = v.findViewById(R.id.layout_download);
        btnDownloadFir = v.findViewById(R.id.btn_download_fir);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // State Evaluation
    // ─────────────────────────────────────────────────────────────────────────

    private void evaluateAndRenderCurrentState() {
        // The form is always shown first; this also cancels any running countdown.
        showFormPanel();
        // Three cases: no districts and offline shows a dialog that leaves the screen; no
        // districts and online starts a fetch; districts loaded but the spinner has no adapter
        // refills the spinners. Otherwise the current selections are left as they are.
        if (listDistrict.isEmpty()) {
            if (!isNetworkAvailable()) {
                showNoInternetDialog(true);
            } else {
                loadDistrictData();
            }
        } else if (spinnerDistrict.getAdapter() == null) {
            // A recreated view has new spinners, so refill them from the loaded districts.
            populateDistrictSpinner();
            populateYearSpinner();
        }
    }

    /**
     * Shows only the cooldown panel and starts the countdown from the stored start time.
     */
    private void showCooldownPanel() {
        layoutCooldown.setVisibility(View.VISIBLE);
        layoutForm.setVisibility(View.GONE);
        layoutDownload.setVisibility(View.GONE);
        startCooldownCountdown();
    }

    private void showFormPanel() {
        layoutCooldown.setVisibility(View.GONE);
        layoutForm.setVisibility(View.VISIBLE);
        layoutDownload.setVisibility(View.GONE);
        if (cooldownTimer != null) cooldownTimer.cancel();
    }

    private void showDownloadPanel() {
        layoutCooldown.setVisibility(View.GONE);
        layoutForm.setVisibility(View.GONE);
        layoutDownload.setVisibility(View.VISIBLE);
        if (cooldownTimer != null) cooldownTimer.cancel();
    }

    /**
     * Any earlier timer is cancelled so that two countdowns never write the message.
     */
    private void startCooldownCountdown() {
        if (cooldownTimer != null) cooldownTimer.cancel();

        long remaining = stateManager.getRemainingCooldownMs();
        // A remaining time of 0 means the cooldown has expired or never started; re-evaluating
        // then shows the form.
        if (remaining <= 0) {
            // Already expired — revert immediately
            evaluateAndRenderCurrentState();
            return;
        }

        // Ticks every second. Example: 125000 ms left gives 125000 / 60000 = 2 minutes and (125000
        // % 60000) / 1000 = 5 seconds, shown as 02:05.
        cooldownTimer = new CountDownTimer(remaining, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCooldownMessage != null) {
                    long minutes = millisUntilFinished / 60_000;
                    long seconds = (millisUntilFinished % 60_000) / 1_000;
                    tvCooldownMessage.setText(
                            String.format(Locale.getDefault(),
                                    "Please wait %02d:%02d before making a new request.",
                                    minutes, seconds));
                }
            }

            @Override
            public void onFinish() {
                // Cooldown over → clear and show form
                stateManager.clearCooldown();
                evaluateAndRenderCurrentState();
            }
        };
        cooldownTimer.start();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Click Listeners
    // ─────────────────────────────────────────────────────────────────────────

    private void setupClickListeners() {
        // The download button skips the form and goes to checkout with the stored module id and
        // the current field values.
        btnSubmit.setOnClickListener(v -> onSubmitClicked());
        btnDownloadFir.setOnClickListener(v -> navigateToPayment());
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Submit Form → request FIR file
    // ─────────────────────────────────────────────────────────────────────────

    private void onSubmitClicked() {
        // Validation runs before the network check; on either failure nothing is stored or sent.
        if (!validateForm()) return;

        if (!isNetworkAvailable()) {
            showNoInternetDialog(false);
            return;
        }

        // Resolve selected PS code/name
        int psPos = spinnerPS.getSelectedItemPosition();
        // A position outside the loaded station list leaves psCd and psName at their earlier
        // values.
        if (psPos > 0 && psPos <= pstationList.size()) {
            psCd   = pstationList.get(psPos - 1).ps_code;
            psName = pstationList.get(psPos - 1).str_pstation;
        }

        // The year is the label text, for example the current year at position 1.
        year  = spinnerYear.getSelectedItem().toString();
        firNo = editFirNo.getText().toString().trim();

        // Clear any old session state before starting a fresh request
        stateManager.resetSession();

        // districtCd comes from the district listener, not from the current spinner position.
        submitFirRequest(districtCd, psCd, firNo, year);
    }

    /**
     * Calls the Retrofit FIR file download endpoint.
     * On success, saves the moduleId and opens FirDownloadCheckoutActivity.
     */
    private void submitFirRequest(String districtCode, String psCode,
                                  String firNo, String firYear) {
        // The dialog is dismissed in the posted UI callback, whatever the outcome, as long as an
        // activity is attached.
        showProgress("Processing request…");

        executor.execute(() -> {
            // A null or empty moduleId marks failure; errorMsg then carries the message to show.
            String moduleId = null;
            String errorMsg = "";

            try {
                Response<ResponseBody> response =
                        RetroFitClient.getFileDownloadService(ctx)
                                .downloadFirFile(
                                        districtCode,
                                        districtName,
                                        psCode,
                                        psName,
                                        firNo,
                                        firYear
                                )
                                .execute();

                // Expects a body like {"status":true,"data":{"id":...}}; with status false the
                // server's errMessage is used.
                if (response.isSuccessful() && response.body() != null) {
                    String raw  = response.body().string();
                    JSONObject json = new JSONObject(raw);

                    if (json.optBoolean("status", false)) {
                        // getJSONObject throws when "data" is missing, which the catch below turns
                        // into the generic message.
                        JSONObject data = json.getJSONObject("data");
                        moduleId = data.optString("id", "");
                        if (moduleId.isEmpty()) errorMsg = "Server returned an empty moduleId.";
                    } else {
                        errorMsg = json.optString("errMessage", "Request failed.");
                    }

                } else if (response.errorBody() != null) {
                    // The error body is parsed as JSON too; if it is not JSON, the exception falls
                    // to the generic message.
                    String err = response.errorBody().string();
                    JSONObject errJson = new JSONObject(err);
                    errorMsg = errJson.optString("errMessage", "Server error.");
                } else {
                    errorMsg = "No response from server.";
                }

            } catch (Exception e) {
                // Network, I/O and JSON failures all end here with one generic message.
                Log.e(TAG, "submitFirRequest error", e);
                errorMsg = "An error occurred. Please try again.";
            }

            // Copied into final locals so the UI lambda can capture them.
            final String finalModuleId = moduleId;
            final String finalError    = errorMsg;

            // When the fragment is detached the callback is dropped, so the module id is not
            // stored and no navigation happens.
            runOnUiThread(() -> {
                dismissProgress();
                if (finalModuleId != null && !finalModuleId.isEmpty()) {

                    // SUCCESS → save moduleId, navigate to payment
                    stateManager.setModuleId(finalModuleId);
                    // navigateToPayment reads the module id back from stateManager, so setModuleId
                    // must run first.
                    navigateToPayment();

                } else {
                    // An empty error string falls back to a default message.
                    Utils.show_alertdialog(ctx,
                            finalError.isEmpty() ? "Could not process request." : finalError);
                }
            });
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Navigation
    // ─────────────────────────────────────────────────────────────────────────

    private void navigateToPayment() {
        Intent intent = new Intent(
                getActivity(), FirDownloadCheckoutActivity.class);

        // ── Pass the request details to the checkout activity ──
        intent.putExtra("module_id",     stateManager.getModuleId());
        intent.putExtra("fir_no",        firNo);
        intent.putExtra("fir_year",      year);
        intent.putExtra("ps_name",       psName);
        intent.putExtra("ps_code",       psCd);
        intent.putExtra("district_name", districtName);
        intent.putExtra("user_mobile",   user_mobile);
        startActivity(intent);

    }




    /**
     * On failure a non-cancelable alert is shown and false is returned, which stops the submit.
     */
    private boolean validateForm() {
        // Position 0 of each spinner is the placeholder, so 0 means "nothing chosen"; -1 means its
        // list never loaded.
        if (spinnerDistrict.getSelectedItemPosition() <= 0
                || spinnerPS.getSelectedItemPosition() <= 0
                || spinnerYear.getSelectedItemPosition() <= 0
                || editFirNo.getText().length() == 0) {

            new AlertDialog.Builder(ctx)
                    .setMessage("Please fill all fields with valid data.")
                    .setCancelable(false)
                    .setPositiveButton("OK", null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Results are collected separately and applied only on success, so a failed reload leaves the
     * previous districts in place.
     */
    private void loadDistrictData() {
        showProgress("Loading districts…");
        executor.execute(() -> {
            ArrayList<BeanParameter> loaded = new ArrayList<>();
            boolean success = false;
            try {
                String res = ServiceHandler.execute_query(
                        "module=DISTRICT", Api_Links.get_district);
                // A null or "{}" response counts as failure; an empty array counts as success and
                // leaves only the placeholder.
                if (res != null && !res.equals("{}")) {
                    JSONObject json = new JSONObject(res);
                    // District and station responses both put their rows under the
                    // "district_psname" key.
                    JSONArray  arr  = json.getJSONArray("district_psname");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        BeanParameter b = new BeanParameter();
                        b.str_district   = o.getString("district_name");
                        b.district_code = o.getString("district_cd");
                        // Collected on the worker thread and copied into districtList on the UI
                        // thread by the posted callback.
                        loaded.add(b);
                    }
                    success = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "loadDistrictData", e);
            }
            boolean finalSuccess = success;
            runOnUiThread(() -> {
                dismissProgress();
                if (finalSuccess) {
                    // Cleared before filling so a reload replaces the list instead of appending to
                    // it.
                    districtList.clear();
                    districtList.addAll(loaded);
                    // Both spinners are filled together, so the year list appears only after
                    // districts load.
                    populateDistrictSpinner();
                    populateYearSpinner();
                } else {
                    Utils.show_alertdialog(ctx, "Failed to load district data.");
                }
            });
        });
    }

    /**
     * The station lists are emptied before the request starts, so the selection for the previous
     * district no longer applies.
     */
    private void loadPSData(String districtCode) {
        showProgress("Loading police stations…");
        pstationList.clear();
        listPS.clear();

        executor.execute(() -> {
            boolean success = false;
            try {
                // Same endpoint as the district list, with a different module value and the
                // district code as a parameter.
                String res = ServiceHandler.execute_query(
                        "module=PSTATION&district_cd=" + districtCode,
                        Api_Links.get_district);
                if (res != null && !res.equals("{}")) {
                    JSONObject json = new JSONObject(res);
                    JSONArray  arr  = json.getJSONArray("district_psname");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        BeanParameter b = new BeanParameter();
                        b.str_pstation = o.getString("psname");
                        b.ps_code     = o.getString("ps_cd");
                        pstationList.add(b);
                    }
                    success = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "loadPSData", e);
            }
            boolean finalSuccess = success;
            runOnUiThread(() -> {
                dismissProgress();
                // On success the spinner is rebuilt with the placeholder followed by the loaded
                // stations.
                if (finalSuccess) populatePSSpinner();
                else {
                    // Resets the station spinner to its placeholder so no old selection remains.
                    pstationList.clear();
                    populatePSSpinner();
                    Utils.show_alertdialog(ctx, "Failed to load police station data.");
                }
            });
        });
    }

    /**
     * The list is rebuilt as the placeholder plus one name per district, and the selection
     * listener is attached again on each call.
     */
    private void populateDistrictSpinner() {
        listDistrict.clear();
        listDistrict.add(getString(R.string.District));
        for (BeanParameter b : districtList) listDistrict.add(b.str_district);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item, listDistrict);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistrict.setAdapter(adapter);

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // Setting an adapter reports the initial position 0; returning here avoids a
                // station request before a district is picked.
                if (pos == 0) return;
                districtCd   = districtList.get(pos - 1).district_code;
                districtName = districtList.get(pos - 1).str_district;
                // Every district pick starts a new station load, replacing the old station list.
                if (isNetworkAvailable()) loadPSData(districtCd);
                else showNoInternetDialog(false);
            }
            @Override public void onNothingSelected(AdapterView<?> p) {}
        });
    }

    private void populatePSSpinner() {
        listPS.clear();
        listPS.add(getString(R.string.pstation));
        // Only the shown label is altered; pstationList keeps the raw name, so psName is sent
        // unchanged.
        for (BeanParameter b : pstationList)
            listPS.add(b.str_pstation.replace("PSOC", "PS"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item, listPS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPS.setAdapter(adapter);
    }

    private void populateYearSpinner() {
        List<String> years = new ArrayList<>();
        years.add(getString(R.string.firyear));
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Example: with 2025 as the current year the list is the placeholder, then 2025 down to
        // 2010, which is 17 entries.
        for (int y = currentYear; y >= 2010; y--) years.add(String.valueOf(y));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(adapter);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Utilities
    // ─────────────────────────────────────────────────────────────────────────

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the device is treated as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void showNoInternetDialog(boolean goBackOnOk) {
        new AlertDialog.Builder(ctx)
                .setTitle("No Internet Connection")
                .setMessage("Please reconnect and try again.")
                .setIcon(R.drawable.alert)
                .setCancelable(false)
                .setPositiveButton("OK", (d, w) -> {
                    // goBackOnOk is true only on the resume path when districts never loaded,
                    // since the form cannot be used without them.
                    if (goBackOnOk && getActivity() != null) getActivity().onBackPressed();
                })
                .show();
    }

    private void showProgress(String msg) {
        // Only one dialog at a time: if one is already showing, it stays and the new message is
        // not shown.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void runOnUiThread(Runnable r) {
        // With no host activity the runnable is dropped, so neither the progress dialog nor the
        // results are handled.
        if (getActivity() != null) getActivity().runOnUiThread(r);
    }
}
