/*
 * Runs the checkout that pays for an FIR copy download. onCreate reads the FIR and user details
 * from the Intent and asks the backend to create a payment order; the reply fills the screen and
 * sets payResponse. On Pay, the backend is first asked whether that order is already paid; if it
 * is not, the gateway screen is launched through paymentLauncher. Its result then drives signature
 * validation, the status update and, last, the success screen. payResponse and payData are the
 * state shared by these asynchronous callbacks, and errorDuringTransaction reports a failed
 * payment before showing a dialog that leads back to the main screen.
 */
package com.bravevex.sanjh.download_fir;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bravevex.sanjh.ActivityBase;
import com.bravevex.sanjh.MainActivity;
import com.bravevex.sanjh.R;
import com.bravevex.sanjh.Utilities;
import com.bravevex.sanjh.Utils;
import com.bravevex.sanjh.Validation;
import com.bravevex.sanjh.model.ServiceType;
import com.bravevex.sanjh.payment.PaymentStatusCallback;
import com.bravevex.sanjh.payment.RazorPaymentData;
import com.bravevex.sanjh.payment.RetroFitClient;
import com.bravevex.sanjh.payment.RozarPaymentActivity;
import com.bravevex.sanjh.payment.Service;
import com.bravevex.sanjh.pojos.CreateOrderResponseModel;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FirDownloadCheckoutActivity
 *
 * Checkout screen for FIR PDF download payments.
 *
 * Flow:
 *   1. Reads moduleId, mobile, firNo, firYear, psName from the Intent
 *   2. Calls firDownloadCheckoutDetails() → backend creates Razorpay order with ServiceType.FIR_DW
 *   3. Displays order details + enables Pay button
 *   4. Opens Razorpay payment page on button click
 *   5. On payment success → validates signature → updates payment status → navigates to
 *      FirDownloadPaymentSuccessActivity
 */
public class FirDownloadCheckoutActivity extends ActivityBase {

    // ── Retrofit response ─────────────────────────────────────────────────
    CreateOrderResponseModel payResponse;
    /**
     * Gateway outcome for the current payment: payment id, signature and order id. It is set by
     * the result listener, or by the already-paid dialogs with an empty payment id and signature,
     * and updatePaymentStatus reads it. null means there is nothing to report.
     */
    RazorPaymentData         payData;

    // ── Views ─────────────────────────────────────────────────────────────
    Button paymentButton;
    TextView username, mobile_no, tenant_id, transdate;
    /**
     * The only editable field. Its watcher copies a valid address into str_email and, once the
     * order exists, into payResponse.
     */
    EditText email;

    // ── State from Intent ─────────────────────────────────────────────────
    String getModuleId = "";
    /**
     * Starts as the user_mobile extra and is replaced by the order's mobile number once the order
     * is created.
     */
    String getMobile   = "";
    String strFirNo    = "";
    String strFirYear  = "";
    String strPsName   = "";
    String strPsCode   = "";
    String strDistName = "";

    // ── Derived from orderCreationResponse ────────────────────────────────
    String str_email     = "";
    /**
     * Set from the order's creation time and shown in transdate. doTransactionSuccess overwrites
     * it with an explicitly formatted value.
     */
    String str_transdate = "";
    /**
     * Rupee text produced by Utils.convertAmountInRupees from the order amount; it is appended to
     * the Pay button label.
     */
    String str_amount    = "";

    /**
     * Set to "success" or "UnSuccess" from the backend's result in errorDuringTransaction.
     */
    String str_chk_error = "";

    Context context;

    // ── Date formatters ───────────────────────────────────────────────────
    SimpleDateFormat sdfTime  = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat format   = new SimpleDateFormat("yyyy");

    /**
     * Registered in onCreate by addPaymentActivityListener, before the activity starts, as
     * AndroidX requires. openPaymentGatewayPage launches the gateway screen through it.
     */
    private ActivityResultLauncher<Intent> paymentLauncher;

    // ─────────────────────────────────────────────────────────────────────
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fir_download_checkout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.fir_download);
        context = FirDownloadCheckoutActivity.this;

        try {
            paymentButton = findViewById(R.id.btn_payment);
            username      = findViewById(R.id.u_name);
            email         = findViewById(R.id.u_email);
            mobile_no     = findViewById(R.id.u_mobno);
            transdate     = findViewById(R.id.u_transdate);
            tenant_id     = findViewById(R.id.tenant_id);

            // ── Read Intent extras ───────────────────────────────────────
            Intent intent = getIntent();
            getModuleId = intent.getStringExtra("module_id");
            strFirNo    = intent.getStringExtra("fir_no");
            strFirYear  = intent.getStringExtra("fir_year");
            strPsName   = intent.getStringExtra("ps_name");
            strPsCode   = intent.getStringExtra("ps_code");
            strDistName = intent.getStringExtra("district_name");
            getMobile   = intent.getStringExtra("user_mobile");

            // Missing extras become empty strings, so the order description and labels never show
            // the text "null" that Java string concatenation would produce.
            if (getModuleId == null) getModuleId = "";
            if (getMobile   == null) getMobile   = "";
            if (strFirNo    == null) strFirNo    = "";
            if (strFirYear  == null) strFirYear  = "";
            if (strPsName   == null) strPsName   = "";
            if (strPsCode   == null) strPsCode   = "";
            if (strDistName == null) strDistName = "";

            Log.d("FirCheckout", "moduleId=" + getModuleId
                    + " firNo=" + strFirNo + " year=" + strFirYear);

            // ── Step 1: Create Razorpay order ────────────────────────────
            firDownloadCheckoutDetails();
            // Registration happens here in onCreate because registerForActivityResult must be
            // called before the activity reaches STARTED.
            addPaymentActivityListener();

            // ── Email validation ─────────────────────────────────────────
            email.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}
                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {}
                // Runs on every edit. An empty field gets no error. Only a valid address replaces
                // str_email and the order's email, so the gateway prefill uses the latest valid
                // entry.
                @Override public void afterTextChanged(Editable s) {
                    boolean emailValidation = Validation.email_Validation(email.getText().toString());
                    if (email.getText().length() != 0) {
                        if (!emailValidation) {
                            email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        } else {
                            email.setError(null);
                            str_email = email.getText().toString().trim();
                            if (payResponse != null) payResponse.setEmail(str_email);
                        }
                    }
                }
            });

            // ── Pay button ───────────────────────────────────────────────
            paymentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Validate email
                    if (email.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Email is Required!!");
                        builder.setPositiveButton("Ok", (dialog, which) -> {
                            email.setFocusable(true);
                            email.requestFocus();
                        });
                        builder.create().show();
                    } else if (payResponse == null) {
                        Utils.show_alertdialog(context, "Order is not created yet!!");
                    } else {
                        // Check if already paid, then open gateway
                        verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(),
                                new PaymentStatusCallback() {
                                    @Override public void onPaymentVerified(boolean finalStatus) {
                                        if (finalStatus) {
                                            Utils.show_alertdialog(context,
                                                    "Your payment is already completed successfully.",
                                                    (dialog, which) -> {
                                                        // An already-paid order has no gateway result, so
                                                        // payData carries only the order id, with an empty
                                                        // payment id and signature. An empty signature is
                                                        // not null, so updatePaymentStatus still proceeds.
                                                        payData = RazorPaymentData.builder()
                                                                .paymentId("")
                                                                .signature("")
                                                                .orderId(payResponse.getRazorpayOrderId())
                                                                .build();
                                                        // This progress dialog is closed by the callback in
                                                        // updatePaymentStatus.
                                                        showProgressDialog();
                                                        updatePaymentStatus();
                                                    });
                                        } else {
                                            openPaymentGatewayPage();
                                        }
                                    }
                                });
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── Step 1: Create Razorpay order via backend ────────────────────────
    private void firDownloadCheckoutDetails() {
        // With no connection nothing happens here: no order is requested, no message is shown, and
        // payResponse stays null.
        if (Utilities.hasConnection(getBaseContext())) {
            Service retrofitClient = RetroFitClient.getPaymentService(context);
            showProgressDialog();

            // Order description, e.g. "FIR 123/2024 - PSCODE"
            String firDesc = "FIR " + strFirNo + "/" + strFirYear + " - " + strPsCode;
            if (str_email == null) str_email = "";
            // The arguments are module id, the FIR_DW service type name, mobile, description,
            // email and mobile again, in the order the Service method declares. The email is
            // normally still empty because the field is filled only from the reply.
            Call<CreateOrderResponseModel> call = retrofitClient.createPayOrderAPI(
                    getModuleId,
                    ServiceType.FIR_DW.name(),
                    getMobile,
                    firDesc,
                    str_email,
                    getMobile
            );

            call.enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call,
                                       Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();
                    // A non-2xx response shows the generic error; payResponse stays null.
                    if (response.isSuccessful()) {
                        CreateOrderResponseModel resModel = response.body();
                        // A 2xx reply is still rejected when it lacks a status or an order id. The
                        // server's error text is shown when present, and dismissing the dialog
                        // leaves the screen.
                        if (resModel.getStatus() == null || resModel.getRazorpayOrderId() == null) {
                            if (resModel.getError() != null) {
                                Utils.show_alertdialog(context, resModel.getError(),
                                        (dialog, which) -> onBackPressed());
                            } else {
                                Utils.show_alertdialog(context,
                                        "An Error occurred while creating payment Order!",
                                        (dialog, which) -> onBackPressed());
                            }
                        } else {
                            // From here payResponse holds the order. The server's email and mobile
                            // replace the local values, so the screen and the later gateway
                            // prefill show what the backend stored.
                            payResponse  = resModel;
                            str_transdate = Utils.formattedDateFromTimeStamp(resModel.getCreatedAtEpoch());
                            str_amount   = Utils.convertAmountInRupees(resModel.getAmount());
                            str_email    = resModel.getEmail();
                            getMobile    = resModel.getMobileNo();
                            enablePayButton();
                        }
                    } else {
                        Utils.show_alertdialog(context,
                                "An Error occurred while creating payment Order!",
                                (dialog, which) -> onBackPressed());
                    }
                }

                @Override
                public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    Utils.show_alertdialog(context,
                            "An Error occurred while creating payment Order!",
                            (dialog, which) -> onBackPressed());
                }
            });
        }
    }

    // ── Show order details + enable pay button ───────────────────────────
    private void enablePayButton() {
        // The label is the btn_payment string followed directly by the rupee text; no separator is
        // added here.
        String buttonText = getResources().getString(R.string.btn_payment) + str_amount;
        paymentButton.setText(buttonText);
        tenant_id.setText(getModuleId);
        // This view shows the FIR number, the year and the station code rather than a user name.
        username.setText("FIR No: " + strFirNo + " / " + strFirYear + "\n" + strPsCode);
        mobile_no.setText(getMobile);
        // Setting the text fires the email watcher. If the server's address is valid, it is copied
        // back into str_email and payResponse.
        email.setText(str_email);
        transdate.setText(str_transdate);
    }

    // ── Step 2: Open Razorpay payment page ──────────────────────────────
    private void openPaymentGatewayPage() {
        try {
            // The options come entirely from payResponse. The amount is the raw order value, not
            // the rupee text on the button, and the JSON travels as the "payload" extra to
            // RozarPaymentActivity.
            JSONObject payJson = new JSONObject();
            payJson.put("order_id",        payResponse.getRazorpayOrderId());
            payJson.put("amount",          payResponse.getAmount());
            payJson.put("name",            payResponse.getName());
            payJson.put("prefill[email]",  payResponse.getEmail());
            payJson.put("prefill[contact]",payResponse.getMobileNo());

            Intent intent = new Intent(this, RozarPaymentActivity.class);
            intent.putExtra("payload", payJson.toString());
            paymentLauncher.launch(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ── Register activity result listener for Razorpay ──────────────────
    private void addPaymentActivityListener() {
        paymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK with a data Intent is handled. Any other result code, or null
                    // data, leaves the screen unchanged so Pay can be tapped again.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String status = data.getStringExtra("payment_status");
                            // A "SUCCESS" status sends the ids and signature returned by the
                            // gateway screen to the backend for signature validation.
                            if ("SUCCESS".equals(status)) {
                                payData = RazorPaymentData.builder()
                                        .paymentId(data.getStringExtra("razorpay_payment_id"))
                                        .signature(data.getStringExtra("signature"))
                                        .orderId(data.getStringExtra("order_id"))
                                        .build();
                                validateSignature(payData);
                            } else {
                                // Any other status is treated as a failure, but the order status
                                // is checked first. An order the backend already reports as paid
                                // is completed the same way as the Pay button's already-paid path.
                                payData = null;
                                final String _reasoneDescription = data.getStringExtra("description");
                                // payResponse is null when the activity was recreated while the
                                // gateway screen was open, so the order status cannot be checked.
                                if (payResponse == null) {
                                    errorDuringTransaction(_reasoneDescription, getModuleId,
                                            ServiceType.FIR_DW.name());
                                    return;
                                }
                                verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(),
                                        new PaymentStatusCallback() {
                                            @Override
                                            public void onPaymentVerified(boolean finalStatus) {
                                                if (finalStatus) {
                                                    Utils.show_alertdialog(context,
                                                            "Your payment is already completed successfully.",
                                                            (d, w) -> {
                                                                payData = RazorPaymentData.builder()
                                                                        .paymentId("")
                                                                        .signature("")
                                                                        .orderId(payResponse.getRazorpayOrderId())
                                                                        .build();
                                                                showProgressDialog();
                                                                updatePaymentStatus();
                                                            });
                                                } else {
                                                    // The gateway's own description is the message
                                                    // reported and shown.
                                                    errorDuringTransaction(_reasoneDescription,
                                                            getModuleId,
                                                            ServiceType.FIR_DW.name());
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    // ── Ask the backend whether the order is already paid ────────────────
    private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
        // Reports true only for a 2xx reply whose JSON "status" equals "paid", ignoring case. A
        // non-2xx reply, an unparsable body, a missing key or a network failure all report false,
        // so callers treat the order as unpaid.
        Service retrofitClient = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        Call<String> call = retrofitClient.getOrderStatus(orderId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgressDialog();
                boolean finalStatus = false;
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String status = jsonObject.getString("status");
                        finalStatus = status.equalsIgnoreCase("paid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onPaymentVerified(finalStatus);
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                callback.onPaymentVerified(false);
            }
        });
    }

    // ── Step 3: Validate signature ───────────────────────────────────────
    private void validateSignature(RazorPaymentData razorPaymentData) {
        Service retrofitClient = RetroFitClient.getPaymentService(context);
        // On success this progress dialog is left open and is closed by updatePaymentStatus's
        // callback. Only the two failure branches close it here.
        showProgressDialog();
        Call<String> call = retrofitClient.paySignatureVerifierAPI(
                razorPaymentData.getPaymentId(),
                razorPaymentData.getOrderId(),
                razorPaymentData.getSignature());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body only has to contain "passed". Any other reply closes the progress
                // dialog and the failure is reported.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().contains("passed")) {
                    payData = razorPaymentData;
                    updatePaymentStatus();
                } else {
                    dismissProgressDialog();
                    errorDuringTransaction("Payment signature verification failed", getModuleId,
                            ServiceType.FIR_DW.name());
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                payData = null;
                Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
            }
        });
    }

    // ── Step 4: Update payment status on backend ─────────────────────────
    private void updatePaymentStatus() {
        // Needs payData with a non-null signature. The already-paid paths pass an empty signature,
        // which passes this check.
        if (payData == null || payData.getSignature() == null) return;
        Service retrofitClient = RetroFitClient.getPaymentService(context);
        // Sends the order id and signature. The order returned replaces payResponse, and
        // doTransactionSuccess reads its creation time.
        retrofitClient.updatePayOrderAPI(payData.getOrderId(), payData.getSignature())
                .enqueue(new Callback<CreateOrderResponseModel>() {
                    @Override
                    public void onResponse(Call<CreateOrderResponseModel> call,
                                           Response<CreateOrderResponseModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            payResponse = response.body();
                            dismissProgressDialog();
                            doTransactionSuccess();
                        } else {
                            dismissProgressDialog();
                            final String errorMsg = (response.body() != null
                                    && response.body().getError() != null)
                                    ? response.body().getError()
                                    : "An error occurred while updating payment!";
                            // The failure is reported with a module id and the FIR_DW type, then
                            // the failure dialog follows.
                            errorDuringTransaction(errorMsg, getModuleId,
                                    ServiceType.FIR_DW.name());
                        }
                    }
                    @Override
                    public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                        dismissProgressDialog();
                        errorDuringTransaction(t.getLocalizedMessage(), getModuleId,
                                ServiceType.FIR_DW.name());
                    }
                });
    }

    // ── Payment success → open the success page ──────────────────────────
    private void doTransactionSuccess() {
        Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
        Log.v("TRANSACTION STATUS=>", "SUCCESS");

        // Uses the creation time of the order returned by the update, formatted with the explicit
        // pattern "dd-MM-yyyy hh:mm".
        String strCreatedAt = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");
        str_transdate = strCreatedAt;

        // Pass the FIR details to the success page
        Intent intent = new Intent(FirDownloadCheckoutActivity.this,
                FirDownloadPaymentSuccessActivity.class);
        // Only the module id, FIR number, year and station name are passed. The success screen
        // builds its download request from the number, year and station name.
        intent.putExtra("module_id", getModuleId);
        intent.putExtra("fir_no",    strFirNo);
        intent.putExtra("fir_year",  strFirYear);
        intent.putExtra("ps_name",   strPsName);
        startActivity(intent);
        // Finishing removes checkout from the back stack, so Back from the success screen does not
        // reopen a paid order.
        finish();
    }

    // ── Payment failure ──────────────────────────────────────────────────
    private void redirectToPaymentFailed(String error) {
        Log.v("TRANSACTION STATUS=>", "FAILURE");
        // The dialog cannot be cancelled, so OK is the only way out. It reopens MainActivity with
        // open_fragment set to "history".
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Got Error!! Your Payment is Not Done!!");
        alertDialogBuilder.setMessage("Got error: " + error);
        alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> {
            Intent i = new Intent(FirDownloadCheckoutActivity.this, MainActivity.class);
            i.putExtra("open_fragment", "history");
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, delivering
            // the Intent to it and removing the activities above it, instead of stacking a new
            // copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        });
        alertDialogBuilder.create().show();
    }

    // ── Report a failed transaction to the backend ───────────────────────
    public void errorDuringTransaction(final String errorCode,
                                       final String tenantId,
                                       final String serviceType) {
        // With no connection, the failure is not reported but the failure dialog is shown.
        if (Utilities.hasConnection(getBaseContext())) {
            // This call uses getService, whereas the payment calls use getPaymentService.
            Service retrofitClient = RetroFitClient.getService(context);
            showProgressDialog();
            // errorCode carries message text, for example the gateway's description or "Payment
            // signature verification failed". The same text is shown in the failure dialog.
            Call<String> call = retrofitClient.tenantErrorDuringTransaction(
                    errorCode, tenantId, serviceType);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            String result = json.getString("result");
                            // The failure dialog appears whatever the backend's result.
                            str_chk_error = result.equalsIgnoreCase("Success") ? "success" : "UnSuccess";
                            redirectToPaymentFailed(errorCode);
                        } catch (Exception e) {
                            // A body that is not JSON or lacks "result" is recorded as
                            // unsuccessful and still leads to the failure dialog.
                            str_chk_error = "UnSuccess";
                            redirectToPaymentFailed(errorCode);
                        }
                    } else {
                        redirectToPaymentFailed(errorCode);
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();
                    // A network failure shows an extra toast before the same failure dialog.
                    Toast.makeText(getApplicationContext(),
                            "Unexpected Error occurred! Check your internet connection.",
                            Toast.LENGTH_LONG).show();
                    redirectToPaymentFailed(errorCode);
                }
            });
        } else {
            redirectToPaymentFailed(errorCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes checkout without reporting anything to the backend.
        if (item.getItemId() == android.R.id.home) { finish(); return true; }
        return super.onOptionsItemSelected(item);
    }
}
