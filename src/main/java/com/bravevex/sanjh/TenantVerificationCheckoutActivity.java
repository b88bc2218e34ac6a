/*
 * Runs the checkout for a tenant-verification fee. On creation it asks the payment service to
 * create an order from the intent extras, then fills the screen from that order. The pay button
 * first asks the service whether the order is already paid. If it is, the gateway is skipped and
 * the status is recorded. Otherwise RozarPaymentActivity is launched through paymentLauncher, a
 * successful result has its signature checked by the server, and updatePaymentStatus records the
 * payment before doTransactionSuccess opens the success screen. Failures go to
 * errorDuringTransaction, which reports them and then shows a dialog leading back to
 * Tenant_Verification_List. The fields payResponse and payData carry the order and the latest
 * payment result between these asynchronous callbacks.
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

public class TenantVerificationCheckoutActivity extends ActivityBase {
    Context context;
    Button paymentButton;

    SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Used only in doTransactionSuccess to take the four-digit year of the order's creation time
     * for the "date" extra.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy");
    ProgressDialog progDialog;
    String result;
    /**
     * Only getMobile gets the empty-string initializer; the other three start as null until
     * onCreate reads the intent.
     */
    String getDistrict, getPStation, getTenantID, getMobile = "";
    EditText email;
    TextView username, mobile_no, transdate, payment_detail, rs_detail, rs_total, tenant_id;
    /**
     * str_email is kept in step with the order: it is filled from the order response and later
     * overwritten whenever the user types an address that passes validation.
     */
    String str_email, str_owner_name, str_owner_relation_name, str_amount, str_imei, str_transdate, str_live_tid,
            str_schcode = "", str_merchantcode, str_encr_key,
            str_encr_iv, str_merchant_txn_refno, str_shopping_cart_details, server_ip, str_chk_error;

    /**
     * Holds the result of the latest payment attempt. It is cleared to null on any failure, and
     * updatePaymentStatus refuses to run while it or its signature is null.
     */
    RazorPaymentData payData;
    /**
     * Null until the order-creation call succeeds, and the pay button refuses to proceed while it
     * is null. updatePaymentStatus replaces it with the server's updated record before the success
     * screen reads it.
     */
    CreateOrderResponseModel payResponse;

    /**
     * Registered in onCreate by addPaymentActivityListner, because androidx result launchers must
     * be registered before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> paymentLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_verification_checkout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        // Any exception during setup is only printed, which leaves the inflated layout without the
        // listeners added after the failing step.
        try {
            paymentButton = findViewById(R.id.btn_payment);
            username = findViewById(R.id.u_name);
            email = findViewById(R.id.u_email);
            mobile_no = findViewById(R.id.u_mobno);
            transdate = findViewById(R.id.u_transdate);
            payment_detail = findViewById(R.id.payment_detail);
            rs_detail = findViewById(R.id.rs_detail);
            rs_total = findViewById(R.id.rs_total);
            tenant_id = findViewById(R.id.tenant_id);

            Intent intent = getIntent();
            // tenant_id and mobile are sent when the order is created, and the owner names are
            // combined into the displayed user line.
            getDistrict = intent.getStringExtra("district");
            getPStation = intent.getStringExtra("pstation");
            getTenantID = intent.getStringExtra("tenant_id");
            getMobile = intent.getStringExtra("mobile");
            str_owner_name = intent.getStringExtra("owner_name");
            str_owner_relation_name = intent.getStringExtra("owner_relation_name");
            Log.d("pstation_checkout", getPStation);

            // Calling job for webservice
            tenantVerificationCheckoutDetails();

            // The order call above is only enqueued here, so its response, and therefore
            // payResponse, arrives after this point.
            addPaymentActivityListner();

            email.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validation runs on every edit. An empty field sets no error and leaves
                    // str_email unchanged.
                    boolean str = Validation.email_Validation(email.getText().toString());

                    if (email.getText().length() != 0) {

                        if (str == false) {
                            email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }

                        // Only a valid address is copied into str_email and into the order, so the
                        // gateway's prefilled email follows the user's last valid edit.
                        if (str == true) {
                            email.setError(null);
                            str_email = email.getText().toString().trim();

                            // The order may still be in flight while the user types, so the copy
                            // into it is skipped until it exists.
                            if(payResponse != null) {
                                payResponse.setEmail(str_email);
                            }
                        }

                    }

                }
            });


            paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // trim() never returns null, so the length test alone decides. An all-spaces
                    // field counts as empty, and the address is not re-validated here.
                    if (email.getText().toString().trim() != null && email.getText().toString().trim().length() != 0) {

                        if (payResponse == null) {
                            Utils.show_alertdialog(context, "Order is not created yet!!");
                            return;
                        }

                        // Checking the order status before opening the gateway means an order that
                        // was already paid is completed instead of being charged again.
                        verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                            @Override
                            public void onPaymentVerified(boolean isPaid) {
                                if (isPaid) {
                                    Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Empty id and signature are used because an empty
                                            // signature is not null, which lets
                                            // updatePaymentStatus pass its guard and record the
                                            // paid order.
                                            payData = RazorPaymentData.builder()
                                                    .paymentId("")
                                                    .signature("")
                                                    .orderId(payResponse.getRazorpayOrderId())
                                                    .build();

                                            // Shown here because updatePaymentStatus never shows a
                                            // progress dialog itself but dismisses one in both of
                                            // its callbacks.
                                            showProgressDialog();
                                            updatePaymentStatus();
                                        }
                                    });
                                } else {
                                    openPaymentGatewayPage();
                                }
                            }
                        });

                    } else {
                        // A non-cancelable dialog forces the user to acknowledge it, and its Ok
                        // button moves focus back to the email field.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Email is Required!!");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                email.setFocusable(true);
                                email.requestFocus();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });

            } catch(Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Builds the JSON payload that RozarPaymentActivity reads from the "payload" extra. It
     * requires payResponse to be non-null, which the click handler ensures. If a JSONException is
     * thrown, only a stack trace is printed and the gateway is not opened.
     */
    private void openPaymentGatewayPage() {
        try {
            JSONObject orderRequest = new JSONObject();
            orderRequest.put("order_id", payResponse.getRazorpayOrderId());
            // The raw amount from the order is sent here, not the rupee string that is shown on
            // screen.
            orderRequest.put("amount", payResponse.getAmount());
            orderRequest.put("name", payResponse.getName());
            orderRequest.put("prefill[email]", payResponse.getEmail());
            orderRequest.put("prefill[contact]", payResponse.getMobileNo());

            Intent intent = new Intent(this, RozarPaymentActivity.class);
            intent.putExtra("payload", orderRequest.toString());

            paymentLauncher.launch(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK with non-null data is acted on. A cancelled or other result leaves the screen
     * unchanged so the user can press pay again.
     */
    private void addPaymentActivityListner() {
        paymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // The constant comes first in the comparison, so a missing
                            // payment_status is treated as a failure rather than throwing.
                            if("SUCCESS".equals(data.getStringExtra("payment_status"))) {
                                payData = RazorPaymentData.builder()
                                        .paymentId(data.getStringExtra("razorpay_payment_id"))
                                        .signature(data.getStringExtra("signature"))
                                        .orderId(data.getStringExtra("order_id"))
                                        .build();

                                // The signature is checked by the server first;
                                // updatePaymentStatus is reached only through validateSignature's
                                // success branch.
                                validateSignature(payData);

                            } else {
                                // Even when the gateway reports a failure, the order status is
                                // re-checked. A paid order then takes the same completion path as
                                // the button's already-paid branch.
                                payData = null;
                                data.getStringExtra("code");
                                // The description becomes the message reported by
                                // errorDuringTransaction if the order turns out to be unpaid.
                                String reasonMsg = data.getStringExtra("description");
                                verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                                    @Override
                                    public void onPaymentVerified(boolean isPaid) {
                                        if (isPaid) {
                                            Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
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
                                        } else {
                                            // Reports the failed transaction to the server
                                            errorDuringTransaction(reasonMsg, getTenantID, ServiceType.T_EN.name());
                                        }
                                    }
                                });


                            }
                        }
                    }
                }
        );
    }

    /**
     * Shows progress and enqueues a status request for the order, dismissing progress before
     * calling back in every outcome. isPaid is true only for a successful response whose JSON body
     * has "status" equal to "paid" ignoring case. For example {"status":"PAID"} gives true, while
     * {"status":"created"}, an HTTP error, a parse error or a network failure all give false.
     */
    private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
        Service paymentService = RetroFitClient.getPaymentService(context);
        showProgressDialog();

        Call<String> call = paymentService.getOrderStatus(orderId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                dismissProgressDialog();

                boolean isPaid = false;

                if(response.isSuccessful()) {
                    try {
                        if (new JSONObject(response.body())
                                .getString("status")
                                .equalsIgnoreCase("paid"))
                            isPaid = true;
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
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

    /**
     * Creates the payment order and stores it in payResponse. Without a connection nothing is
     * requested and no message is shown, so payResponse stays null and the pay button keeps
     * showing "Order is not created yet!!".
     */
    public void tenantVerificationCheckoutDetails() {

        if (Utilities.hasConnection(getBaseContext())) {

            server_ip = context.getResources().getString(R.string.ipaddress);

            Service paymentService = RetroFitClient.getPaymentService(context);
            showProgressDialog();

            // With owner name X and relation name Y this gives "X S/D/W/O Y", the same text
            // enablePayButton shows.
            String userInfo = str_owner_name+" S/D/W/O "+str_owner_relation_name;
            // On the first call the email watcher has not fired yet, so a null address is sent as
            // an empty string.
            if(str_email == null) str_email = "";

            Call<CreateOrderResponseModel> call = paymentService.createPayOrderAPI(getTenantID, ServiceType.T_EN.name(), getMobile, userInfo, str_email, getMobile);

            call.enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        CreateOrderResponseModel createResponse = response.body();

                        // The order is accepted only when both status and order id are present.
                        // Otherwise the server's error text, or a generic message, is shown, and
                        // dismissing it leaves the screen through onBackPressed.
                        if (createResponse.getStatus() != null && createResponse.getRazorpayOrderId() != null) {

                            payResponse = createResponse;

                            // Creation time and amount are formatted here for display only; the
                            // gateway payload later reads the raw values from payResponse.
                            str_transdate = Utils.formattedDateFromTimeStamp(createResponse.getCreatedAtEpoch());
                            str_amount = Utils.convertAmountInRupees(createResponse.getAmount());

                            // The server's email and mobile overwrite the local copies, so the
                            // screen shows what the order actually holds.
                            str_email = createResponse.getEmail();
                            getMobile = createResponse.getMobileNo();
                            str_imei = new AppLockerPreference(context).getM_imei();

                            enablePayButton();

                        } else if (createResponse.getError() != null) {
                            String errorMsg = createResponse.getError();
                            Utils.show_alertdialog(context, errorMsg, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                        } else {
                            Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                        }
                    } else {
                        Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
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

                    Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                }
            });

        } //end if block network

    }

    /**
     * Fills the labels from the fields set by the order response. Setting the email text triggers
     * the watcher, which re-validates the address and copies it into payResponse, already set by
     * this point.
     */
    private void enablePayButton() {
        // The button label is the resource text followed directly by the formatted amount.
        paymentButton.setText(getResources().getString(R.string.btn_payment) + str_amount);
        mobile_no.setText(getMobile);
        username.setText(str_owner_name + " S/D/W/O " + str_owner_relation_name);
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign) + str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign) + str_amount);
        tenant_id.setText(getTenantID);
    }

    /**
     * Asks the server to verify the gateway's payment id, order id and signature. A body
     * containing "passed" counts as success. In that case progress stays visible, because
     * updatePaymentStatus dismisses it in its own callbacks.
     */
    private void validateSignature(RazorPaymentData rData) {
        Service paymentService = RetroFitClient.getPaymentService(context);
        showProgressDialog();

        Call<String> call = paymentService.paySignatureVerifierAPI(rData.getPaymentId(), rData.getOrderId(), rData.getSignature());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if(response.isSuccessful() &&  response.body() != null && response.body().contains("passed")) {
                    payData = rData;
                    updatePaymentStatus();
                }
                else {
                    // PAYMENT FAILURE BECAUSE SIGNATURE VALIDATION FAILED
                    dismissProgressDialog();
                    // A failed check clears the payment and reports it, which ends on the failure
                    // dialog once the report is answered.
                    payData = null;
                    errorDuringTransaction("Payment signature verification failed", getTenantID, ServiceType.T_EN.name());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgressDialog();

                t.printStackTrace();

                // A network failure here only shows a dialog and reports nothing, so the user
                // stays on the checkout screen.
                payData = null;
                Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
            }
        });
    }

    private void updatePaymentStatus() {
        // Returns before any request when there is no usable payment result, so nothing is sent to
        // the server.
        if(payData == null || payData.getSignature() == null) return;

        Service paymentService = RetroFitClient.getPaymentService(context);
        Call<CreateOrderResponseModel> call = paymentService.updatePayOrderAPI(payData.getOrderId(), payData.getSignature());

        call.enqueue(new Callback<CreateOrderResponseModel>() {
            @Override
            public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                dismissProgressDialog();

                if(response.isSuccessful() && response.body() != null) {
                    // The updated record replaces the order, because doTransactionSuccess reads
                    // the payment id, status, module id and service from it.
                    payResponse = response.body();
                    doTransactionSuccess();
                } else {
                    // The server's own error text is used when the body provides one; otherwise
                    // the generic message is reported.
                    String errorMsg = "An error occurred while updating payment!";
                    if(response.body() != null && response.body().getError() != null)
                        errorMsg = response.body().getError();

                    errorDuringTransaction(errorMsg, getTenantID, ServiceType.T_EN.name());
                }
            }

            @Override
            public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                dismissProgressDialog();
                // On a network failure the exception's message is what gets reported as the
                // transaction error.
                errorDuringTransaction(t.getLocalizedMessage(), getTenantID, ServiceType.T_EN.name());
            }
        });
    }

    /**
     * Announces success and hands the updated order's details to
     * TenantVerificationPaymentSuccessActivity as extras.
     */
    private void doTransactionSuccess() {

        Toast.makeText(getApplicationContext(),
                "Transaction Status - Success", Toast.LENGTH_SHORT).show();
        Log.v("TRANSACTION STATUS=>", "SUCCESS");

        // Recomputed with an explicit pattern; it is used only as the fallback for the "date"
        // extra below.
        str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");

        Intent earning = new Intent(TenantVerificationCheckoutActivity.this, TenantVerificationPaymentSuccessActivity.class);
        earning.putExtra("merchant_txn_no", payResponse.getPaymentId());
        earning.putExtra("str_mobile", getMobile);
        earning.putExtra("tenant_id", getTenantID);
        earning.putExtra("result", payResponse.getStatus());
        earning.putExtra("module_id", payResponse.getModuleId().toString());
        earning.putExtra("module_name", payResponse.getService());
        earning.putExtra("email", str_email);
        try {
            // The extra is the tenant id, a slash, then the four-digit year the order was created.
            // If that conversion throws, the full formatted date and time follows the slash
            // instead.
            earning.putExtra("date", getTenantID+"/"+format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
        } catch(Exception e) {
            earning.putExtra("date", getTenantID+"/"+str_transdate);
        }

        startActivity(earning);
        // Finishing removes the checkout from the back stack, so going back cannot reach the pay
        // button of a completed order.
        finish();
    }

    /**
     * Shows a non-cancelable dialog with the error message. Its Ok button opens
     * Tenant_Verification_List and finishes this screen.
     */
    private void redirectToPaymentFailed(String errorMsg) {
        Log.v("TRANSACTION STATUS=>", "FAILURE");

        AlertDialog.Builder builder = new AlertDialog.Builder(TenantVerificationCheckoutActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Got Error!!Your Payment is Not Done!!");
        builder.setMessage("Got error :" + errorMsg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(TenantVerificationCheckoutActivity.this, Tenant_Verification_List.class);
                startActivity(i);
                finish();

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Reports a failed transaction through the general service rather than the payment service,
     * and only when a connection exists. Once the reply parses as JSON, the failure dialog is
     * shown whatever its "result" value. A parse error shows only a toast, an HTTP error only
     * dismisses progress, and a network failure shows a toast, so in those cases the user stays on
     * the checkout screen.
     */
    public void errorDuringTransaction(final String errMsg, String tenantId, String service) {
        if (Utilities.hasConnection(getBaseContext())) {

            Service service_API = RetroFitClient.getService(context);
            showProgressDialog();

            Call<String> call = service_API.tenantErrorDuringTransaction(errMsg, tenantId, service);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();

                    if (response.isSuccessful()) {

                        try {

                            JSONObject jobj = new JSONObject(response.body());

                            if (jobj.getString("result").equalsIgnoreCase("Success")) {

                                // str_chk_error records the outcome of the report, but the shown
                                // code does not branch on it.
                                str_chk_error = "success";

                            } else {
                                str_chk_error = "UnSuccess";
                            }

                            redirectToPaymentFailed(errMsg);

                        } catch (JSONException e) {
                            str_chk_error = "UnSuccess";
                            Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();

                    Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the screen directly instead of opening its parent, and other
        // items fall through to the base class.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
