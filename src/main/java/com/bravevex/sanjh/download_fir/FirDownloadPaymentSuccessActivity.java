/*
 * Shows which FIR was paid for and, on Download, fetches its PDF from the server on a background
 * thread. The file is saved under Downloads/SAANJH and opened in an external viewer. onCreate
 * reads the FIR number, year and station name passed by the checkout screen. downloadFir runs the
 * blocking request on the single-thread executor and returns to the UI thread to close the
 * progress dialog and either open the file or show the error. The executor is shut down in
 * onDestroy.
 */
package com.bravevex.sanjh.download_fir;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bravevex.sanjh.ActivityBase;
import com.bravevex.sanjh.R;
import com.bravevex.sanjh.Utils;
import com.bravevex.sanjh.payment.RetroFitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * FirDownloadPaymentSuccessActivity
 *
 * Shown after a successful FIR download payment via Razorpay.
 * Displays the FIR number, year and police station of the paid FIR; its Download button fetches
 * the FIR copy and opens it.
 */
public class FirDownloadPaymentSuccessActivity extends ActivityBase {

    private static final String TAG        = "FirPaySuccess";
    private static final String PDF_FOLDER = "SAANJH";

    // ── UI ────────────────────────────────────────────────────────────────
    private Button   btnDownloadFir;
    private TextView tvFirInfo;
    private Context  context;

    // ── State from Intent ─────────────────────────────────────────────────
    private String strModuleId = "";
    private String strFirNo    = "";
    private String strFirYear  = "";
    private String strPsName   = "";

    /**
     * One worker thread, so repeated taps queue their downloads one after another instead of
     * running them at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fir_download_payment_success);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment Successful");

        context = FirDownloadPaymentSuccessActivity.this;

        try {
            tvFirInfo       = findViewById(R.id.tv_success_fir_info);
            btnDownloadFir  = findViewById(R.id.btn_download_fir);

            // ── Read extras passed from the checkout screen ──────────────
            Intent intent = getIntent();
            // nvl turns missing extras into empty strings, so neither the screen nor the request
            // carries the text "null".
            strModuleId  = nvl(intent.getStringExtra("module_id"));
            strFirNo     = nvl(intent.getStringExtra("fir_no"));
            strFirYear   = nvl(intent.getStringExtra("fir_year"));
            strPsName    = nvl(intent.getStringExtra("ps_name"));

            // ── Show FIR info on screen ──────────────────────────────────
            tvFirInfo.setText("FIR No: " + strFirNo + " / " + strFirYear + "\n" + strPsName);

            btnDownloadFir.setOnClickListener(v -> downloadFir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── Fetch the paid FIR copy into the app's download folder and open it ─────────
    private void downloadFir() {
        showProgressDialog();
        executor.execute(() -> {
            File pdf = null;
            String errorMsg = "";
            try {
                // This screen knows the FIR by number, year and station name only; the server
                // answers the PDF once that FIR's request is paid.
                Response<ResponseBody> response = RetroFitClient.getFileDownloadService(context)
                        .downloadFirFile("", "", "", strPsName, strFirNo, strFirYear)
                        .execute();
                // A file is written only for a 2xx reply with a body. The name is the FIR number
                // plus "-FIR.pdf", so FIR 123 gives 123-FIR.pdf, and a later download with the
                // same number overwrites it.
                if (response.isSuccessful() && response.body() != null) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), PDF_FOLDER);
                    // The result of mkdirs is not checked. If the folder cannot be made,
                    // FileOutputStream throws and the generic error message is shown.
                    folder.mkdirs();
                    File file = new File(folder, strFirNo + "-FIR.pdf");
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        // Copies in 4096-byte chunks, so the PDF is streamed rather than held
                        // whole in memory. The try-with-resources block closes both streams even
                        // if a read or write fails.
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    pdf = file;
                } else if (response.errorBody() != null) {
                    // An error body is read as JSON. A missing "errMessage" key gives "Server
                    // error.", and a non-JSON body throws into the catch, which gives the generic
                    // message.
                    errorMsg = new JSONObject(response.errorBody().string())
                            .optString("errMessage", "Server error.");
                } else {
                    errorMsg = "No response from server.";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = "An error occurred. Please try again.";
            }

            final File finalPdf = pdf;
            final String finalError = errorMsg;
            // Views and dialogs are touched only on the UI thread. pdf stays null on every failure
            // path, which selects the error dialog.
            runOnUiThread(() -> {
                dismissProgressDialog();
                if (finalPdf != null) openPdfFile(finalPdf);
                else Utils.show_alertdialog(context, finalError);
            });
        });
    }

    // ── Open a PDF in the device's PDF viewer ────────────────────────────
    private void openPdfFile(File file) {
        // The authority must match a FileProvider declared for the app, with paths covering this
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(
                context, "com.bravevex.sanjh.provider", file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/pdf");
        // The read grant lets the viewer open the content URI. NO_HISTORY keeps the viewer out of
        // the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.show_alertdialog(context,
                    "No PDF viewer found. Please install a PDF reader and try again.");
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown accepts no new tasks but lets a download already running finish.
        executor.shutdown();
        super.onDestroy();
    }

    // ── Null-safe string ─────────────────────────────────────────────────
    private String nvl(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
