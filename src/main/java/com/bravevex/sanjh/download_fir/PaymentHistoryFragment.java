/*
 * Shows the user's FIR copy requests as a paged list with pull-to-refresh, and sends each row
 * either to checkout or to the download screen. loadPage fetches one page on a single background
 * thread and parses the JSON into FirLogModel rows. It then hands the result back to the main
 * thread, which updates the shared items list, the paging counters and which of the list, empty
 * and error layouts is visible. The scroll listener asks for the next page near the end of the
 * list, while resume and swipe refresh start again from page 1.
 */
package com.bravevex.sanjh.download_fir;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravevex.sanjh.AppLockerPreference;
import com.bravevex.sanjh.R;
import com.bravevex.sanjh.Utils;
import com.bravevex.sanjh.adapter.PaymentHistoryAdapter;
import com.bravevex.sanjh.model.FirLogModel;
import com.bravevex.sanjh.payment.FileDownloadService;
import com.bravevex.sanjh.payment.RetroFitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class PaymentHistoryFragment extends Fragment {

    private static final String TAG           = "PaymentHistory";
    private static final String PDF_FOLDER    = "SAANJH";
    /**
     * Rows asked for per page; sent as the size query parameter.
     */
    private static final int    PAGE_SIZE     = 20;

    // ── Views ────────────────────────────────────────────────────────────
    private RecyclerView         recyclerView;
    private SwipeRefreshLayout   swipeRefresh;
    private LinearLayout         layoutEmpty;
    private LinearLayout         layoutError;
    private TextView             tvErrorMessage;
    /**
     * Taken from the inflated view in onCreateView; used for the dialog, the API client and the
     * connectivity checks.
     */
    private Context              ctx;

    // ── Data ─────────────────────────────────────────────────────────────
    private final List<FirLogModel> items = new ArrayList<>();
    /**
     * Built over items, so page 1 clears that list directly and later pages are added through
     * appendPage.
     */
    private PaymentHistoryAdapter   adapter;
    private FileDownloadService     firApi;
    /**
     * One worker thread, so page fetches run one at a time in the order they were asked for.
     */
    private final ExecutorService   executor    = Executors.newSingleThreadExecutor();
    /**
     * Last page loaded successfully; the scroll listener only asks for currentPage + 1 while it is
     * below totalPages. Both start at 1, so nothing pages before the first response.
     */
    private int currentPage = 1;
    private int totalPages  = 1;
    /**
     * True from the start of loadPage until its result reaches the main thread; stops the scroll
     * listener from queuing another page in the meantime.
     */
    private boolean isLoading  = false;

    private ProgressDialog progressDialog;
    /**
     * Registered mobile number read from preferences; sent as the mobile query and passed to
     * checkout.
     */
    private String userMobile = "";

    public static PaymentHistoryFragment newInstance() {
        return new PaymentHistoryFragment();
    }
/**
 * Read by loadPage only when page is 1, to decide whether to show the blocking dialog.
 */
private Boolean isFirstTime=true;
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_history, container, false);
        ctx = v.getContext();
        // The API client and mobile number are set here, before onResume can start any load.
        firApi = RetroFitClient.getFileDownloadService(ctx);
        userMobile = AppLockerPreference.getInstance(ctx).getM_reg();

        // Locks the hosting activity to portrait while this fragment's view is created.
        requireActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Views must be bound before the adapter and refresh listener are attached, since both
        // setups use the bound fields.
        bindViews(v);
        setupRecyclerView();
        setupSwipeRefresh();

return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a request paid in the checkout shows its new status on return.
        // Only the first load shows the progress dialog.
        loadFirstPage();
            // Cleared only after loadPage has read it synchronously, so the first call still sees
            // true.
            isFirstTime = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tries to interrupt a running fetch and drops any queued ones.
        executor.shutdownNow();
    }

    private void bindViews(View v) {
        recyclerView   = v.findViewById(R.id.rv_transactions);
        swipeRefresh   = v.findViewById(R.id.swipe_refresh);
        layoutEmpty    = v.findViewById(R.id.layout_empty);
        layoutError    = v.findViewById(R.id.layout_error);
        tvErrorMessage = v.findViewById(R.id.tv_error_message);
    }

    private void setupRecyclerView() {
        adapter = new PaymentHistoryAdapter(items);
        LinearLayoutManager lm = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);

        // Row button callbacks from the adapter are routed to handlePayNow and handleDownload.
        adapter.setOnPayNowClickListener(this::handlePayNow);
        adapter.setOnDownloadClickListener(this::handleDownload);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward scrolls trigger paging, and never while a fetch is in flight.
                if (dy > 0 && !isLoading) {
                    int lastVisible = lm.findLastVisibleItemPosition();
                    int total       = lm.getItemCount();
                    // Prefetches when the last visible row is within three of the end. With 20
                    // rows loaded, reaching position 17 (17 >= 20 - 3) loads page 2 if totalPages
                    // is at least 2.
                    if (lastVisible >= total - 3
                            && currentPage < totalPages) {
                        loadPage(currentPage + 1);
                    }
                }
            }
        });
    }

    private void setupSwipeRefresh() {
        // A pull starts again from page 1, whose result replaces the list and stops the spinner.
        swipeRefresh.setOnRefreshListener(this::loadFirstPage);
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * Fetches one page of the user's requests from GetFIRRequestList on the executor. Page 1
     * replaces the list; later pages are appended behind the loader row.
     */
    private void loadPage(int page) {
        // When offline, no request is made and the error layout replaces the list, even for a
        // later page.
        if (!isNetworkAvailable()) {
            swipeRefresh.setRefreshing(false);
            showError("No internet connection.");
            return;
        }
        isLoading = true;
        // Only the very first page-1 load shows a blocking dialog; later pages show the adapter's
        // loader row instead.
        if (page == 1 && isFirstTime) showProgress("Loading requests…");
        if (page > 1) adapter.showLoader();

        executor.execute(() -> {
            // Worker-side results: rows stays empty, pages stays 1 and errorMsg stays null unless
            // the response changes them.
            List<FirLogModel> rows = new ArrayList<>();
            int pages = 1;
            String errorMsg = null;
            try {
                Response<ResponseBody> response =
                        firApi.getFirRequestList(userMobile, page, PAGE_SIZE).execute();
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing status key counts as false, so errMessage, or the default text, is
                    // reported.
                    if (json.optBoolean("status", false)) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            rows.add(FirLogModel.fromJson(data.getJSONObject(i)));
                        }
                        // A missing totalPages means 1, which stops further paging.
                        pages = json.optInt("totalPages", 1);
                    } else {
                        errorMsg = json.optString("errMessage", "Could not load your requests.");
                    }
                } else {
                    errorMsg = "Server error.";
                }
            } catch (Exception e) {
                // Any network, I/O or parse failure, including a missing data array, becomes one
                // generic message, and rows parsed so far are discarded.
                errorMsg = "An error occurred. Please try again.";
            }

            final int finalPages = pages;
            final String finalError = errorMsg;
            // Everything below touches views and shared fields, so it runs on the main thread;
            // with no activity attached the update is dropped.
            runOnUiThread(() -> {
                dismissProgress();
                swipeRefresh.setRefreshing(false);
                // Cleanup runs before the error check, so every outcome hides the dialog, spinner
                // and loader row and clears isLoading.
                adapter.hideLoader();
                isLoading = false;
                if (finalError != null) {
                    // A failed later page leaves the shown list and currentPage as they were, so
                    // the next scroll near the end asks for the same page again.
                    if (page == 1) showError(finalError);
                    return;
                }
                if (page == 1) {
                    // Page 1 replaces the list; clearing first stops a refresh from duplicating
                    // rows.
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                // The counters move only on success.
                currentPage = page;
                totalPages  = finalPages;
                adapter.appendPage(rows);
                // Reads items, the list the adapter was built over, after the page was added; an
                // empty first page shows the empty layout.
                if (items.isEmpty()) showEmpty();
                else hideAllStateLayouts();
            });
        });
    }
    private void showProgress(String msg) {
        // Does not create a second dialog while one is already showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void handlePayNow(FirLogModel item) {
        // Passes the row's module id, FIR number, year, station and district, plus the user's
        // mobile, to the checkout screen.
        Intent intent = new Intent(getActivity(), FirDownloadCheckoutActivity.class);
        intent.putExtra("module_id",    item.getModuleId());
        intent.putExtra("user_mobile",  userMobile);
        intent.putExtra("fir_no",       item.getFirno());
        intent.putExtra("fir_year",     item.getFiryearn());
        intent.putExtra("ps_name",      item.getPs());
        intent.putExtra("district_name",item.getDistrict());
        startActivity(intent);
    }



    private void handleDownload(FirLogModel item) {
        // Alerts instead of opening the download screen when offline; unlike checkout, no mobile
        // or district is passed.
        if (!isNetworkAvailable()) {
            Utils.show_alertdialog(ctx, "No internet connection.");
            return;
        }
        Intent intent = new Intent(getActivity(), FirDownloadPaymentSuccessActivity.class);
        intent.putExtra("module_id",   item.getModuleId());
        intent.putExtra("fir_no",      item.getFirno());
        intent.putExtra("fir_year",    item.getFiryearn());
        intent.putExtra("ps_name",     item.getPs());
        startActivity(intent);
    }

    // ── Open PDF ──────────────────────────────────────────────────────────────

    private void openPdfFile(File file) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(
                ctx, "com.bravevex.sanjh.provider", file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the viewer read the content URI; NO_HISTORY keeps the viewer out of the back stack
        // once the user leaves it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.show_alertdialog(ctx,
                    "No PDF viewer found. Please install a PDF reader.");
        }
    }

    // ── UI States ────────────────────────────────────────────────────────────

    private void hideAllStateLayouts() {
        // Each of the three state methods leaves exactly one of the list, empty and error layouts
        // visible.
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showError(String msg) {
        recyclerView.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(msg);
    }

    // ── Utilities ────────────────────────────────────────────────────────────

    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) ctx.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) return false;
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        // Needs an active network that is connected; a network that exists but is not connected
        // counts as offline.
        return info != null && info.isConnected();
    }

    private void runOnUiThread(Runnable r) {
        // Posts to the activity's main thread; with no activity attached the runnable is quietly
        // dropped.
        if (getActivity() != null) getActivity().runOnUiThread(r);
    }

}
