/*
 * Runs checkout for a domestic-helper verification payment, from creating the order to reporting
 * success or failure. onCreate reads the applicant extras, asks the payment service to create an
 * order, and stores the reply in payResponse, which fills the screen. The pay button first asks
 * the server whether that order is already paid. If it is, the order is marked paid on the server
 * right away; if not, the gateway activity opens through the launcher registered in onCreate. A
 * successful gateway result goes through signature verification, then updatePaymentStatus, then
 * the success screen. A failed or uncertain result goes to errorDuringTransaction, which reports
 * the error and then shows a failure dialog that returns to the main tab. payResponse, payData,
 * str_email and getMobile are shared by these callbacks, and the later steps read whatever earlier
 * ones stored.
 */
package com.bravevex.sanjh;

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

public class DomesticVerificationCheckoutActivity extends ActivityBase {
    SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Yields only the four-digit year; doTransactionSuccess uses it to build the "date" extra.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy");
    ProgressDialog progDialog;
    Button paymentButton;
    TextView rs_detail,rs_total;
    TextView domestic_id, username, mobile_no, transdate,payment_detail;
    String str_transdate,server_ip;
    String str_merchant_txn_refno;
    String str_email;
    EditText email;
    String str_imei;
    String str_applicant_name,str_chk_error;
    Context context;
    /**
     * Starts empty, then takes the "mobile" extra, and is replaced by the mobile number from the
     * created order.
     */
    String getDomesticID,getMobile="";
    String str_shopping_cart_details;
    String getDistrict,getPStation;
    String result,str_live_tid,str_merchantcode,str_encr_key,str_encr_iv,str_schcode="";
    String str_amount;
    /**
     * Holds the payment id, signature and order id that updatePaymentStatus sends; it is set to
     * null when a payment fails.
     */
    RazorPaymentData payData;
    /**
     * Stays null until order creation succeeds; the pay button refuses to proceed while it is
     * null.
     */
    CreateOrderResponseModel payResponse;
    private ActivityResultLauncher<Intent> paymentLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_domestic_verification_checkout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=this;
        try {
            paymentButton = (Button) findViewById(R.id.btn_payment);
            username = (TextView) findViewById(R.id.u_name);
            email = (EditText) findViewById(R.id.u_email);
            mobile_no = (TextView) findViewById(R.id.u_mobno);
            transdate = (TextView) findViewById(R.id.u_transdate);
            payment_detail=(TextView) findViewById(R.id.payment_detail);
            rs_detail=(TextView) findViewById(R.id.rs_detail);
            rs_total=(TextView) findViewById(R.id.rs_total);
            domestic_id=(TextView) findViewById(R.id.domestic_id);

            Intent intent=getIntent();
            getDistrict=intent.getStringExtra("district");
            getPStation=intent.getStringExtra("pstation");
            getDomesticID=intent.getStringExtra("domestic_id");
            getMobile = intent.getStringExtra("mobile");
            str_applicant_name = intent.getStringExtra("applicant_name");
            str_email = intent.getStringExtra("applicant_email");
            Log.d("pstation_checkout",getPStation);
            // The order request is asynchronous, so its reply fills the screen after onCreate has
            // returned.
            domesticVerificationCheckoutDetails();


            // Must run here in onCreate, because androidx only accepts registerForActivityResult
            // before the activity reaches STARTED.
            addPaymentActivityListner();

            // enablePayButton's email.setText also fires this watcher, so the server's email
            // passes through the same validation.
            email.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    boolean status = Validation.email_Validation(email.getText().toString());

                    // Empty text gets no error and no update, so str_email keeps the last valid
                    // address.
                    if (email.getText().length() != 0)
                    {

                        if (status == false)
                        {
                            email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (status == true)
                        {
                            email.setError(null);
                            // A valid address is also written into payResponse, whose email
                            // becomes the gateway's prefill value.
                            str_email = email.getText().toString().trim();
                            if(payResponse != null) {
                                payResponse.setEmail(str_email);
                            }
                        }

                    }

                }
            });

            //call method when button is clicked.
            paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only blank input is rejected here, and the dialog's OK button puts focus
                    // back on the email field.
                    if (email.getText().toString().trim() == null || email.getText().toString().trim().length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Email is Required!!");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                email.setFocusable(true);
                                email.requestFocus();
                            }


                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }else {
                        if(payResponse == null) {
                            Utils.show_alertdialog(context,"Order is not created yet!!");
                        }else {
                            // The order status is checked before the gateway opens, so an order
                            // the server already reports as paid is not paid again.
                            verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                                @Override
                                public void onPaymentVerified(boolean isPaid) {
                                    if (isPaid) {
                                        Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The payment id and signature are empty but not
                                                // null, so this data passes the signature guard in
                                                // updatePaymentStatus.
                                                payData = RazorPaymentData.builder().paymentId("").signature("").orderId(payResponse.getRazorpayOrderId()).build();
                                                showProgressDialog();
                                                updatePaymentStatus();
                                            }
                                        });
                                    } else {
                                        openPaymentGatewayPage();
                                    }
                                }
                            });
                        }
                    }
                }
            });


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Open the payment gateway activity
    private void openPaymentGatewayPage(){
        // The payload carries the order's amount exactly as the server returned it, while the
        // screen shows the rupee-converted str_amount.
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", payResponse.getRazorpayOrderId());
            jsonObject.put("amount", payResponse.getAmount());
            jsonObject.put("name", payResponse.getName());
            jsonObject.put("prefill[email]", payResponse.getEmail());
            jsonObject.put("prefill[contact]", payResponse.getMobileNo());
            final Intent payIntentCustom = new Intent(this, RozarPaymentActivity.class);
            payIntentCustom.putExtra("payload", jsonObject.toString());
            paymentLauncher.launch(payIntentCustom);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addPaymentActivityListner(){
        paymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A result that is not RESULT_OK, or that has no data Intent, is ignored and
                    // the user stays on the checkout screen.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        String txnStatus = data.getStringExtra("payment_status");
                        // The status must match "SUCCESS" exactly, including case; any other
                        // value, or none, takes the failure branch.
                        if ("SUCCESS".equals(txnStatus)) {
                            payData = RazorPaymentData.builder().paymentId(data.getStringExtra("razorpay_payment_id")).
                                    signature(data.getStringExtra("signature")).orderId(data.getStringExtra("order_id")).build();
                            validateSignature(payData);

                        } else {
                            // Payment failed / cancelled
                            payData= null;
                            String errorCode = data.getStringExtra("code");
                            String reasonMsg = data.getStringExtra("description");
                            // payResponse is null when the activity was recreated while the
                            // gateway screen was open, so the order status cannot be checked.
                            if (payResponse == null) {
                                errorDuringTransaction(reasonMsg, getDomesticID, ServiceType.SRVNT.name());
                                return;
                            }
                            // The gateway may report failure for an order that was paid anyway, so
                            // the server's order status decides whether to finish or report an
                            // error.
                            verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                                @Override
                                public void onPaymentVerified(boolean isPaid) {
                                    if (isPaid) {
                                        Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                payData = RazorPaymentData.builder().paymentId("").signature("").orderId(payResponse.getRazorpayOrderId()).build();
                                                showProgressDialog();
                                                updatePaymentStatus();
                                            }
                                        });
                                    } else {
                                        errorDuringTransaction(reasonMsg,getDomesticID, ServiceType.SRVNT.name());
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Calls back true only when the body's "status" field equals "paid" in any letter case. An
     * HTTP error, a body that does not parse, a missing status key, or a network failure all call
     * back false. For example, {"status":"PAID"} gives true and {"status":"created"} gives false.
     */
    private void verifyIfPayAlreadyDone(String razorpayOrderId,PaymentStatusCallback callback){
        Service paymentService = RetroFitClient.getPaymentService(context);
        // The dialog is dismissed in both callbacks before the caller's callback runs.
        showProgressDialog();
        Call<String> call = paymentService.getOrderStatus(razorpayOrderId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgressDialog();
                boolean alreadyPaid = false;
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body()) ;
                        String status = jsonObject.getString("status");
                        alreadyPaid = status.equalsIgnoreCase("paid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onPaymentVerified(alreadyPaid);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                callback.onPaymentVerified(false);
            }
        });
    }

    /**
     * With no connection nothing is requested, so payResponse stays null and the pay button only
     * reports that the order is not created.
     */
    public void domesticVerificationCheckoutDetails() {
        if (Utilities.hasConnection(getBaseContext())) {

            server_ip=context.getResources().getString(R.string.ipaddress);
            Service paymentService = RetroFitClient.getPaymentService(context);
            showProgressDialog();
            // A missing email extra is sent as an empty string.
            if (str_email == null) {
                str_email = "";
            }
            // The mobile number is passed twice, in the second and last argument positions of
            // createPayOrderAPI.
            Call<CreateOrderResponseModel> call = paymentService.createPayOrderAPI(getDomesticID,ServiceType.SRVNT.name(),
                    getMobile,str_applicant_name, str_email, getMobile);
            call.enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();
                    // An unsuccessful HTTP response only closes the progress dialog, so
                    // payResponse stays null.
                    if(response.isSuccessful()){
                        CreateOrderResponseModel responseModel = response.body();
                        // The order counts as created only when both the status and the order id
                        // are non-null; otherwise the server's error text, or a generic message,
                        // is shown and OK leaves the screen.
                        if(responseModel.getStatus() != null && responseModel.getRazorpayOrderId() != null) {
                            payResponse = responseModel;
                            str_transdate = Utils.formattedDateFromTimeStamp(responseModel.getCreatedAtEpoch());
                            str_amount = Utils.convertAmountInRupees(responseModel.getAmount());
                            // The server's email and mobile number replace the values taken from
                            // the Intent.
                            str_email = responseModel.getEmail();
                            getMobile   = responseModel.getMobileNo();
                            // Get imei address
                            AppLockerPreference appLockerPreference = new AppLockerPreference(context);
                            str_imei   = appLockerPreference.getM_imei();
                            enablePayButton();
                        }else {
                            if(responseModel.getError() != null){
                                String error = responseModel.getError();
                                Utils.show_alertdialog(context,error,new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        onBackPressed();
                                    }
                                });
                            }else{
                                Utils.show_alertdialog(context,"An Error occured while creating payment Order!",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    Utils.show_alertdialog(context,"An Error occured while creating payment Order!",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    });
                }
            });
        }
    }

    private void enablePayButton(){
        // The label is the btn_payment string followed directly by the converted amount.
        paymentButton.setText(getResources().getString(R.string.btn_payment)+str_amount);
        mobile_no.setText(getMobile);
        username.setText(str_applicant_name);
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign)+ str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign)+ str_amount);
        domestic_id.setText(getDomesticID);
    }

    /**
     * On the passing path the progress dialog shown here stays open until updatePaymentStatus's
     * callback dismisses it.
     */
    private void validateSignature(RazorPaymentData rData) {
        Service paymentService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        Call<String> call = paymentService.paySignatureVerifierAPI(rData.getPaymentId(),rData.getOrderId(),rData.getSignature());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Verification passes only when the body contains "passed". Otherwise the progress
                // dialog closes and the failure is reported.
                if(response.isSuccessful() && response.body() != null && response.body().contains("passed")){
                    payData = rData;
                    updatePaymentStatus();
                }else {
                    dismissProgressDialog();
                    errorDuringTransaction("Payment signature verification failed", getDomesticID, ServiceType.SRVNT.name());
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                // A network failure only shows an alert; unlike the other failure paths, it
                // reports nothing to the server and stays on this screen.
                payData = null;
                Utils.show_alertdialog(context,"Payment Failed: An Unknown error occurred");
            }
        });
    }

    private void updatePaymentStatus() {
        // Returns without any request when there is no payment data or no signature; the
        // already-paid path sets an empty signature so that it gets past this check.
        if(payData==null || payData.getSignature()==null) return;
        Service paymentService = RetroFitClient.getPaymentService(context);

        Call<CreateOrderResponseModel> call = paymentService.updatePayOrderAPI(payData.getOrderId(),payData.getSignature());
        call.enqueue(new Callback<CreateOrderResponseModel>() {
            @Override
            public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                dismissProgressDialog();
                if(response.isSuccessful() && response.body() != null) {
                    // The updated order replaces payResponse, and doTransactionSuccess reads the
                    // payment id, status, module and creation time from it.
                    payResponse = response.body();
                    doTransactionSuccess();
                }else{
                    // This default message is used unless a non-null response body carries its own
                    // error text.
                    String error = "An error occurred while updating payment!";
                    if(response.body() != null && response.body().getError() != null)
                        error = response.body().getError();

                   errorDuringTransaction(error,getDomesticID, ServiceType.SRVNT.name());
                }
            }
            @Override
            public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                dismissProgressDialog();
                errorDuringTransaction(t.getLocalizedMessage(),getDomesticID, ServiceType.SRVNT.name());
            }
        });
    }

    /**
     * getModuleId must be non-null, since toString is called on it. finish removes this screen, so
     * back navigation from the success screen does not return to checkout.
     */
    private void doTransactionSuccess(){
            Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
            Log.v("TRANSACTION STATUS=>", "SUCCESS");
            str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");
            Intent intent = new Intent(DomesticVerificationCheckoutActivity.this, DomesticVerificationPaymentSuccessActivity.class);
            intent.putExtra("merchant_txn_no", payResponse.getPaymentId());
            intent.putExtra("str_mobile", getMobile);
            intent.putExtra("domestic_id", getDomesticID);
            intent.putExtra("result", payResponse.getStatus());
            intent.putExtra("module_id", payResponse.getModuleId().toString());
            intent.putExtra("module_name", payResponse.getService());
            intent.putExtra("email", str_email);
            try {
                // The extra is the domestic ID, a slash and the order's year, such as "D12/"
                // followed by four digits. If the year cannot be derived, the full formatted date
                // takes its place.
                intent.putExtra("date", getDomesticID + "/" + format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
            } catch (Exception e) {
                intent.putExtra("date", getDomesticID + "/" + str_transdate);
            }

            startActivity(intent);
            finish();
    }


    /**
     * The dialog cannot be cancelled, so the user leaves this screen only through OK, which opens
     * the main tab for domestic-helper verification and finishes this activity.
     */
    private void redirectToPaymentFailed(String errorMessage){
        Log.v("TRANSACTION STATUS=>", "FAILURE");
        AlertDialog.Builder builder = new AlertDialog.Builder(DomesticVerificationCheckoutActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Got Error!!Your Payment is Not Done!!");
        builder.setMessage("Got error :"+errorMessage);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DomesticVerificationCheckoutActivity.this, Main_tab_layout.class);
                intent.putExtra("VER_TYPE", VerificationType.DOMESTIC_HELPER_VERIFICATION);
                startActivity(intent);
                finish();

            }


        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * The first argument carries error text. It is sent to the server and shown in the failure
     * dialog, which also opens when the report fails or there is no connection.
     */
    public void errorDuringTransaction(final String str_ref_no,final String domestic_id,String service_type) {
        if (Utilities.hasConnection(getBaseContext())) {
            Service service = RetroFitClient.getService(context);
            showProgressDialog();

            Call<String> call = service.domesticErrorDuringTransaction(str_ref_no,domestic_id,service_type);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    if(response.isSuccessful()){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String result = jsonObject.getString("result");
                            // A "result" of "Success" in any letter case marks the report as
                            // accepted; a missing key throws and takes the JSON error path.
                            if (result.equalsIgnoreCase("Success")) {
                                str_chk_error = "success";
                            } else {
                                str_chk_error = "UnSuccess";
                            }
                            redirectToPaymentFailed(str_ref_no);
                        }catch (JSONException e){
                            str_chk_error = "UnSuccess";
                            Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!"
                                    , Toast.LENGTH_LONG).show();
                            redirectToPaymentFailed(str_ref_no);
                        }
                    } else {
                        redirectToPaymentFailed(str_ref_no);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! " +
                            "[Most common Error: Device might not be connected to Internet" +
                            " or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    redirectToPaymentFailed(str_ref_no);
                }
            });
        } else {
            redirectToPaymentFailed(str_ref_no);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here, and it finishes the screen; every other item goes
        // to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
