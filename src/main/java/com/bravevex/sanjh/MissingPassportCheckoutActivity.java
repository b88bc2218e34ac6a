/*
 * Creates a server payment order for a missing-passport report as soon as the screen opens, shows
 * its details, and takes the user through the payment gateway screen. onCreate reads the applicant
 * data from the intent, registers the result launcher and starts order creation; a successful
 * order is kept in payResponse and fills the views through enablePayButton. The pay button first
 * asks the server whether the order is already paid, then either records the payment at once or
 * opens RozarPaymentActivity. A gateway success goes through validateSignature,
 * updatePaymentStatus and doTransactionSuccess, sharing the payData field; failures go through
 * errorDuringTransaction to redirectToPaymentFailed. Each network step shows the progress dialog
 * and dismisses it in its callbacks.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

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

public class MissingPassportCheckoutActivity extends ActivityBase {
    /**
     * Filled by enablePayButton only after the server has created the order, so they stay at their
     * layout defaults until then.
     */
    TextView username, mobile_no, passport_id, transdate, payment_detail, rs_detail, rs_total;
    EditText email;
    Context context;
    Button paymentButton;

    /**
     * Working values for the order; str_email starts as the intent extra and is later replaced by
     * the server's copy and by valid user edits.
     */
    String result, str_merchantcode, str_live_tid, str_imei, str_merchant_txn_refno, str_encr_key, str_encr_iv, str_amount, str_transdate,
            str_chk_error, str_shopping_cart_details, server_ip, str_email;

    ProgressDialog progDialog;

    /**
     * Only getMobile gets an initial value here; the other three stay null until onCreate reads
     * the intent extras.
     */
    String getDistrict, getPStation, getPassportID, getMobile = "";
    String code = ServiceType.M_PR.name();
    String str_applicant_name,str_applicant_relation_name;

    SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Four-digit year pattern used by doTransactionSuccess to build the "date" extra, e.g.
     * passport id "P12" becomes "P12/" followed by the order's creation year.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy");
    String str_schcode = "";
    /**
     * Registered in onCreate through addPaymentActivityListner and used by openPaymentGatewayPage
     * to start the gateway screen.
     */
    private ActivityResultLauncher<Intent> paymentLauncher;
    /**
     * Set from the gateway result or, for an order that is already paid, built with empty payment
     * id and signature; updatePaymentStatus reads it.
     */
    RazorPaymentData payData;
    /**
     * Null until order creation succeeds; later replaced by the server's response from
     * updatePaymentStatus. The pay button refuses to proceed while it is null.
     */
    CreateOrderResponseModel payResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_passport_checkout);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.context = this;
        // Any exception during setup is only printed, so the screen stays up with whatever was
        // bound before the failure.
        try {
            paymentButton = (Button) findViewById(R.id.btn_payment);

            username = (TextView) findViewById(R.id.u_name);
            email = (EditText) findViewById(R.id.u_email);
            mobile_no = (TextView) findViewById(R.id.u_mobno);
            transdate = (TextView) findViewById(R.id.u_transdate);
            payment_detail = (TextView) findViewById(R.id.payment_detail);
            rs_detail = (TextView) findViewById(R.id.rs_detail);
            rs_total = (TextView) findViewById(R.id.rs_total);
            passport_id = (TextView) findViewById(R.id.passport_id);

            Intent i = getIntent();
            getDistrict = i.getStringExtra("district");
            getPStation = i.getStringExtra("pstation");
            getPassportID = i.getStringExtra("passport_id");
            getMobile = i.getStringExtra("mobile");
            str_applicant_name = i.getStringExtra("applicant_name");
            str_applicant_relation_name = i.getStringExtra("applicant_relation_name");
            str_email = i.getStringExtra("applicant_email");

            Log.d("pstation_checkout",getPStation);

            // Starts the asynchronous order request; the views are filled later in its callback,
            // not by the time onCreate returns.
            missingPassportCheckoutDetails();

            // The result launcher has to be registered while onCreate runs, because
            // registerForActivityResult may not be called once the activity has started.
            addPaymentActivityListner();

            email.addTextChangedListener(new TextWatcher() {

                // An empty field gets no error and leaves str_email unchanged. A valid address
                // updates str_email and the order's email, so the gateway prefill uses the edited
                // value. The setText in enablePayButton also triggers this check.
                public void afterTextChanged(Editable s) {
                    boolean result = Validation.email_Validation(email.getText().toString());
                    if (email.getText().length() != 0) {
                        if (!result) {
                            email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (result) {
                            email.setError(null);
                            str_email = email.getText().toString().trim();
                            if(payResponse!=null) payResponse.setEmail(str_email);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            paymentButton.setOnClickListener((View v) -> {
                // The button only proceeds when the trimmed email text is not empty; otherwise the
                // else branch shows a dialog.
                if (email.getText().toString().trim() != null && (email.getText().toString().trim().length() != 0)) {
                    if(null == payResponse){
                        Utils.show_alertdialog(context,"Order is not created yet!!");
                        return;
                    }
                     // Checks the order status on the server before paying, so an order that is
                     // already paid is not charged a second time.
                     verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback(){
                        @Override
                        public void onPaymentVerified(boolean isPaid) {
                            if(isPaid==true){
                                Utils.show_alertdialog(context, "Your payment is already completed successfully.",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Empty payment id and signature are non-null, so
                                                // updatePaymentStatus still sends the update for
                                                // this already-paid order.
                                                payData = RazorPaymentData.builder()
                                                        .paymentId("")
                                                        .signature("")
                                                        .orderId(payResponse.getRazorpayOrderId())
                                                        .build();
                                                showProgressDialog();
                                                updatePaymentStatus();
                                            }
                                        });
                                return;
                            }
                            // Reached only when the status check reports unpaid, including when
                            // the check itself failed.
                            openPaymentGatewayPage();
                        }
                    });


                } else {
                    // The dialog cannot be dismissed by back or an outside tap; its OK moves focus
                    // to the email field.
                    AlertDialog.Builder build1 = new AlertDialog.Builder(context);
                    build1.setCancelable(false);
                    build1.setMessage("Email is Required!!");
                    String no = "Ok";
                    build1.setPositiveButton(no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            email.setFocusable(true);
                            email.requestFocus();
                        }
                    });
                    AlertDialog alert1 = build1.create();
                    alert1.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPaymentGatewayPage() {
        try {
            JSONObject options = new JSONObject();
            // The order id, the raw amount from the order (not the rupee string shown on screen),
            // the name and the prefill contact details go to the gateway screen as one JSON
            // string.
            options.put("order_id",payResponse.getRazorpayOrderId());
            options.put("amount", payResponse.getAmount());
            options.put("name", payResponse.getName());
            options.put("prefill[email]", payResponse.getEmail());
            options.put("prefill[contact]", payResponse.getMobileNo());
            Intent intent = new Intent(this, RozarPaymentActivity.class);
            intent.putExtra("payload", options.toString());
            // The result arrives in the callback registered by addPaymentActivityListner, not
            // here.
            paymentLauncher.launch(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addPaymentActivityListner() {
        paymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                     Intent data;
                    // Only RESULT_OK with a data intent is handled; any other result does nothing,
                    // leaving the screen as it was so the user can press pay again.
                    if (result.getResultCode() == Activity.RESULT_OK &&
                            (data=result.getData())!=null) {
                        // The comparison is exact and case-sensitive; a missing or different
                        // payment_status takes the failure branch.
                        if("SUCCESS".equals(data.getStringExtra("payment_status"))){
                            // The payment id, signature and order id from the gateway result are
                            // checked by the server in validateSignature before the payment is
                            // recorded.
                            payData = RazorPaymentData.builder()
                                    .paymentId(data.getStringExtra("razorpay_payment_id"))
                                    .signature(data.getStringExtra("signature"))
                                    .orderId(data.getStringExtra("order_id"))
                                    .build();
                            validateSignature(payData);
                        }else{
                            // A failure clears any earlier payment data, so it cannot be sent by a
                            // later update.
                            payData =  null;
                            String reasonCode = data.getStringExtra("code");
                            String reasonMsg = data.getStringExtra("description");
                            // payResponse is null when the activity was recreated while the
                            // gateway screen was open, so the order status cannot be checked.
                            if (payResponse == null) {
                                errorDuringTransaction(reasonMsg, getPassportID, ServiceType.M_PR.name());
                                return;
                            }
                            // Even after a gateway failure the order may already be paid, so the
                            // server status decides whether this is reported as a failure or
                            // recorded as paid.
                            verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback(){
                                @Override
                                public void onPaymentVerified(boolean isPaid) {
                                    if(isPaid==true){
                                        Utils.show_alertdialog(context, "Your payment is already completed successfully.",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        payData = RazorPaymentData.builder()
                                                                .paymentId("")
                                                                .signature("")
                                                                .orderId(payResponse.getRazorpayOrderId())
                                                                .build();
                                                        showProgressDialog();
                                                        updatePaymentStatus();
                                                    }
                                                });
                                        return;
                                    }
                                    // Unpaid order: the gateway's description is reported as the
                                    // failure reason.
                                    errorDuringTransaction(reasonMsg,getPassportID, ServiceType.M_PR.name());
                                }
                            });

                        }
                    }
                });

    }

    /**
     * isPaid is true only for a successful response whose JSON "status" equals "paid" ignoring
     * case, e.g. "PAID" gives true and "created" gives false. A non-success response, unparsable
     * JSON, a missing status or a network failure all give false. The callback runs once in either
     * outcome, after the progress dialog is dismissed.
     */
    private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
        Service payService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        payService.getOrderStatus(orderId).enqueue(new Callback<String>() {
            // status "paid" means the payment is done
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgressDialog();
                boolean isPaid=false;
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String responce=jsonObject.getString("status");
                        if(responce.equalsIgnoreCase("paid")){
                            isPaid = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onPaymentVerified(isPaid);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                callback.onPaymentVerified(false);
            }
        });
    }

    public void missingPassportCheckoutDetails() {
        // With no connection nothing is requested, so payResponse stays null and the pay button
        // reports that no order exists.
        if (Utilities.hasConnection(getBaseContext())) {
            server_ip = context.getResources().getString(R.string.ipaddress);
            Service payService = RetroFitClient.getPaymentService(context);
            showProgressDialog();
            // Display name sent with the order, e.g. applicant "A" and relation "B" give "A
            // S/D/W/O B"; enablePayButton shows the same text.
            String applicantDisplayName = (str_applicant_name+" S/D/W/O "+str_applicant_relation_name);
            // A null email from the intent is replaced before it is sent with the order request.
            if (str_email == null) str_email="";

            payService.createPayOrderAPI(
                    getPassportID,
            ServiceType.M_PR.name(), getMobile, applicantDisplayName, str_email, getMobile).enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        CreateOrderResponseModel createOrderResponse = response.body();
                        // The order counts as created only when both status and gateway order id
                        // are present; the server's email and mobile then replace the values from
                        // the intent.
                        if(createOrderResponse.getStatus()!=null && createOrderResponse.getRazorpayOrderId()!=null){
                            payResponse = createOrderResponse;
                            str_transdate = Utils.formattedDateFromTimeStamp(createOrderResponse.getCreatedAtEpoch());
                            str_amount = Utils.convertAmountInRupees(createOrderResponse.getAmount());
                            str_email= createOrderResponse.getEmail();
                            getMobile = createOrderResponse.getMobileNo();
                            str_imei = new AppLockerPreference(context).getM_imei();
                            enablePayButton();
                            return;
                        }else if(createOrderResponse.getError()!=null){
                            String error = createOrderResponse.getError();
                            Utils.show_alertdialog(context, error,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                        }
                                    });
                        }else{
                            Utils.show_alertdialog(context, "An Error occured while creating payment Order!",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                        }
                                    });
                        }
                    }else{
                        Utils.show_alertdialog(context, "An Error occured while creating payment Order!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    Utils.show_alertdialog(context,
                            "An Error occured while creating payment Order!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                }
            });
        }
    }
    private void enablePayButton() {
        // The button label and both price lines append str_amount, the rupee string converted from
        // the order amount.
        paymentButton.setText(getResources().getString(R.string.btn_payment) + str_amount);
        mobile_no.setText(getMobile);
        username.setText(str_applicant_name+" S/D/W/O "+str_applicant_relation_name);
        // Setting the text triggers the email watcher, which copies a valid address back into
        // str_email and the order.
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign) + str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign) + str_amount);
        passport_id.setText(getPassportID);

    }

    /**
     * The progress dialog stays up on success; updatePaymentStatus dismisses it in its own
     * callbacks.
     */
    private void validateSignature(RazorPaymentData rData) {
        Service payService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        payService.paySignatureVerifierAPI(rData.getPaymentId(), rData.getOrderId(), rData.getSignature()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The check passes when the body contains "passed" anywhere; e.g. a body of
                // "Signature passed" qualifies, while a null body or any other text is reported as
                // a failure.
                if(response.isSuccessful() && response.body()!=null
                        && response.body().contains("passed")){
                    payData = rData;
                    updatePaymentStatus();
                }else {
                    dismissProgressDialog();
                    errorDuringTransaction("Payment signature verification failed", getPassportID, ServiceType.M_PR.name());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                // A network failure clears the payment data and shows only an alert, with no
                // failure report to the server.
                payData = null;
                Utils.show_alertdialog(context,"Payment Failed: An Unknown error occurred");
            }
        });
    }

    private void updatePaymentStatus() {
        // Without payment data or with a null signature no request is sent.
        if (null != payData && payData.getSignature() != null) {
            Service payService = RetroFitClient.getPaymentService(context);
            payService.updatePayOrderAPI(payData.getOrderId(), payData.getSignature()).enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful() && response.body() != null) {
                        // The server's updated order replaces payResponse, so doTransactionSuccess
                        // reads the payment id, status and module fields from it.
                        payResponse= response.body();
                        doTransactionSuccess();
                    } else {
                        // Prefers the server's error text when the body carries one; otherwise a
                        // fixed message is reported.
                        String msg = (response.body() != null && response.body().getError() != null)
                                ? response.body().getError():
                                "An error occurred while updating payment!";
                        errorDuringTransaction(msg,getPassportID, ServiceType.M_PR.name());
                    }
                }

                @Override
                public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                    dismissProgressDialog();
                    errorDuringTransaction(t.getLocalizedMessage(),getPassportID, ServiceType.M_PR.name());
                }
            });
        }
    }

    private void doTransactionSuccess() {
        Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
        Log.v("TRANSACTION STATUS=>", "SUCCESS");
        // This formatted date is only used as the fallback for the "date" extra below.
        str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");
        Intent i = new Intent(MissingPassportCheckoutActivity.this, MissingPassportPaymentSuccessActivity.class);
        // The success screen gets the payment id from the updated order under "merchant_txn_no",
        // plus the status, module and contact details.
        i.putExtra("merchant_txn_no", payResponse.getPaymentId());
        i.putExtra("str_mobile", getMobile);
        i.putExtra("passport_id", getPassportID);
        i.putExtra("result", payResponse.getStatus());
        i.putExtra("module_id", payResponse.getModuleId().toString());
        i.putExtra("module_name", payResponse.getService());
        i.putExtra("email", str_email);
        try {
            // If reading the year fails for any reason, the extra falls back to the passport id
            // followed by the full formatted date.
            i.putExtra("date", getPassportID+ "/" + format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
        } catch (Exception e) {
            i.putExtra("date", getPassportID+ "/" + str_transdate);
        }
        startActivity(i);
        // Finishing removes the checkout from the back stack, so going back from the success
        // screen does not return to the pay button.
        finish();
        return;
    }

    /**
     * The dialog cannot be cancelled; its only button opens MissingPassportList and finishes this
     * screen.
     */
    private void redirectToPaymentFailed(String errorCode) {
        Log.v("TRANSACTION STATUS=>", "FAILURE");
        AlertDialog.Builder build1 = new AlertDialog.Builder(this);
        build1.setCancelable(false);
        build1.setTitle("Got Error!!Your Payment is Not Done!!");
        build1.setMessage("Got error :" + errorCode);
        String no = "Ok";
        build1.setPositiveButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MissingPassportCheckoutActivity.this, MissingPassportList.class);
                startActivity(intent);
                finish();
            }
        });
        AlertDialog alert1 = build1.create();
        alert1.show();
    }

    /**
     * Reports the failure to the server before the failure dialog is shown. The dialog appears
     * whatever "result" says, and also when there is no connection or the report fails.
     */
    public void errorDuringTransaction(String errorCode, String passportId, String code) {
        if (Utilities.hasConnection(getBaseContext())) {
            Service qService = RetroFitClient.getService(context);

            showProgressDialog();  //show progress dialog while the web service call runs
            qService.missingPassErrorDuringTransaction(errorCode, passportId, code).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();

                    // str_chk_error records whether the server accepted the report, but every
                    // branch still goes on to the failure dialog.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            String result = obj.getString("result");
                            if (result.equalsIgnoreCase("Success")) {
                                str_chk_error = "success";
                            } else {
                                str_chk_error = "UnSuccess";
                            }
                            redirectToPaymentFailed(errorCode);
                        } catch (JSONException e) {
                            // A body that is not JSON or has no "result" key is treated as
                            // unsuccessful, with a toast before the dialog.
                            str_chk_error = "UnSuccess";
                            Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
                            redirectToPaymentFailed(errorCode);
                        }
                    } else {
                        redirectToPaymentFailed(errorCode);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();
                    // Network failure: a toast is shown, then the same failure dialog as in every
                    // other branch.
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    redirectToPaymentFailed(errorCode);
                }
            });
        } else {
            redirectToPaymentFailed(errorCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button, enabled in onCreate, closes this screen without any request.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
