/*
 * Runs the checkout for a character verification payment: on creation it asks the payment service
 * to create an order for the character ID from the launching intent, then shows the returned
 * amount, date and contact details. A pay click first asks the server whether the order is already
 * paid; if it is not, the gateway screen opens through an activity result launcher. The launcher's
 * result drives signature checking, then an order update, then the success screen. The fields
 * payResponse (the current order) and payData (the gateway's payment proof) are shared across
 * these asynchronous callbacks, and a progress dialog covers each running request. Gateway
 * failures, signature rejections and update errors are reported to the server by
 * errorDuringTransaction, which can then show a dialog leading back to the main tabs.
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

/**
 * Extends ActivityBase; showProgressDialog and dismissProgressDialog are not defined here and come
 * from that base chain.
 */
public class CharacterVerificationCheckoutActivity extends ActivityBase {
    Button paymentButton;
    TextView rs_total, username, payment_detail, rs_detail, mobile_no, char_id;
    EditText email;
    TextView transdate;
    Context context;
    ProgressDialog progDialog;

    String getCharID, getDistrict, getPStation;
    /**
     * Starts empty, but is overwritten by the intent extra and later by the mobile number the
     * created order returns.
     */
    String getMobile = "";
    String server_ip;
    String result;

    String str_live_tid, str_merchantcode, str_transdate, str_shopping_cart_details, str_amount, str_merchant_txn_refno,
            str_applicant_name, str_applicant_relation_name,
            str_email, str_chk_error, str_imei;
    /**
     * Payment proof passed to updatePaymentStatus. It is set from the gateway result, or built
     * with an empty ID and signature when the server already reports the order paid. It is cleared
     * on gateway failure or when the signature request fails.
     */
    RazorPaymentData payData;
    String str_schcode = "";
    String str_encr_key, str_encr_iv;

    SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Year-only pattern, used to build the date extra for the success screen.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy");


    /**
     * Registered during onCreate, because activity result launchers must be registered before the
     * activity starts; it opens the gateway screen, and its result goes to the handler built in
     * addPaymentActivityListner.
     */
    private ActivityResultLauncher<Intent> paymentLauncher;
    /**
     * Order from createPayOrderAPI, later replaced by the update response. It stays null until
     * creation succeeds, and the pay button checks that before doing anything else.
     */
    CreateOrderResponseModel payResponse;

    /**
     * Forces portrait and shows the action bar home button as up, which onOptionsItemSelected
     * handles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_character_verification_checkout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        context = CharacterVerificationCheckoutActivity.this;
        try {
            paymentButton = (Button) findViewById(R.id.btn_payment);
            username = (TextView) findViewById(R.id.u_name);
            email = (EditText) findViewById(R.id.u_email);
            mobile_no = (TextView) findViewById(R.id.u_mobno);
            transdate = (TextView) findViewById(R.id.u_transdate);
            payment_detail = (TextView) findViewById(R.id.payment_detail);
            rs_detail = (TextView) findViewById(R.id.rs_detail);
            rs_total = (TextView) findViewById(R.id.rs_total);
            char_id = (TextView) findViewById(R.id.char_id);


            Intent intent = getIntent();

            getDistrict = intent.getStringExtra("district");
            getPStation = intent.getStringExtra("pstation");
            getCharID = intent.getStringExtra("char_id");
            getMobile = intent.getStringExtra("mobile");

            // The char ID, mobile, name and email extras all feed the order request sent just
            // below.
            str_applicant_name = intent.getStringExtra("applicant_name");
            str_applicant_relation_name = intent.getStringExtra("applicant_relation_name");
            str_email = intent.getStringExtra("applicant_email");
            Log.d("pstation_checkout", getPStation);

            // Starts the asynchronous order creation; until its callback stores payResponse, the
            // pay button only reports that no order exists.
            characterVerificationCheckoutDetails();
            addPaymentActivityListner();
            // Keeps str_email and the order's email in step with the field, but only while the
            // text is a valid address. Invalid text only shows an error, so the last valid address
            // stays in use.
            email.addTextChangedListener(new TextWatcher() {


                public void afterTextChanged(Editable s) {
                    boolean is_email_Validate = Validation.email_Validation((email.getText().toString()));
                    // Empty text is skipped entirely: no error is shown and the stored email is
                    // not cleared.
                    if (email.getText().toString().length() != 0) {
                        if (!is_email_Validate) {
                            email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (is_email_Validate) {
                            email.setError(null);
                            str_email = email.getText().toString().trim();
                            if (payResponse != null) payResponse.setEmail(str_email);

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
            paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-blank field is required here; the format is not checked again, so
                    // the order keeps whatever address the watcher last stored.
                    if (email.getText().toString().trim() != null && email.getText().toString().trim().length() != 0) {

                        if (payResponse == null) {
                            Utils.show_alertdialog(context, "Order is not created yet!!");
                            return;
                        }
                        // Checks the order status on the server first, so a paid order skips the
                        // gateway and goes straight to the update.
                        verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                            @Override
                            public void onPaymentVerified(boolean isPaid) {

                                if (isPaid) {
                                    Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Empty payment ID and signature are enough to pass
                                            // the null check in updatePaymentStatus, which sends
                                            // the order ID and this signature.
                                            payData = RazorPaymentData.builder().paymentId("").signature("").orderId(payResponse.getRazorpayOrderId()).build();
                                            // updatePaymentStatus does not show the dialog itself;
                                            // its callbacks dismiss this one.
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
                        // For a blank email, a non-cancelable dialog moves focus back to the email
                        // field.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Email is Required!!");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        email.setFocusable(true);
                                        email.requestFocus();

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }
            });
        } catch (Exception e) {
            // An exception here is only printed, and every setup step after the throwing line is
            // skipped.
            e.printStackTrace();
        }

    }

    /**
     * Builds the gateway payload from the current order. The amount goes in as the order holds it,
     * while the screen shows the text from convertAmountInRupees.
     */
    private void openPaymentGatewayPage() {
        try {

            JSONObject object = new JSONObject();
            object.put("order_id", payResponse.getRazorpayOrderId());
            object.put("amount", payResponse.getAmount());
            object.put("name", payResponse.getName());
            // The bracketed keys are plain flat key names in this JSON, not nested objects.
            object.put("prefill[email]", payResponse.getEmail());
            object.put("prefill[contact]", payResponse.getMobileNo());
            object.put("webview_intent", true);

            Intent intent = new Intent(CharacterVerificationCheckoutActivity.this, RozarPaymentActivity.class);
            intent.putExtra("payload", object.toString());
            // The result returns to the handler registered in addPaymentActivityListner; if
            // building the JSON fails, the error is only printed and nothing is launched.
            paymentLauncher.launch(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void addPaymentActivityListner() {
        paymentLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A result code other than RESULT_OK, or a result with no data, is ignored and
                    // leaves the screen as it was.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String status = data.getStringExtra("payment_status");
                            // Handle result
                            if ("SUCCESS".equals(status)) {
                                // payData is set before validation; validateSignature stores the
                                // same object again when the check passes.
                                RazorPaymentData razorPaymentData = RazorPaymentData.builder().paymentId(data.getStringExtra("razorpay_payment_id")).signature(data.getStringExtra("signature")).orderId(data.getStringExtra("order_id")).build();
                                payData = razorPaymentData;

                                validateSignature(razorPaymentData);
                            } else {
                                payData = null;
                                String code = data.getStringExtra("code");
                                String reasonMsg = data.getStringExtra("description");
                                // A failed gateway result is checked against the server before it
                                // is reported, since the order may be paid anyway. Only an unpaid
                                // order is reported, with the gateway's description as the detail.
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

                                        } else errorDuringTransaction(reasonMsg, getCharID, ServiceType.CH_EN.name());
                                    }

                                });

                            }
                        }
                    }
                }
        );
    }

    /**
     * Checks whether the payment for the given order is already done
     *
     * @param orderId order to look up
     * @param callback receives true if the order is paid
     */
    private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
        // The dialog is dismissed before the callback runs, so a callback that starts another
        // request must show it again, as the paid branches do.
        Service paymentService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        paymentService.getOrderStatus(orderId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                dismissProgressDialog();
                // Defaults to unpaid. A non-2xx reply, JSON without a status, unparsable JSON or a
                // network failure all report false, so the caller goes on to the gateway or to
                // error reporting.
                boolean isPaid = false;
                if (response.isSuccessful()) {

                    try {
                        String paymentStatus = new JSONObject(response.body()).getString("status");
                        // Compared without regard to case, so paid and PAID both count; any other
                        // value counts as unpaid.
                        if (paymentStatus.equalsIgnoreCase("paid")) {
                            isPaid = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isPaid = false;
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

    public void characterVerificationCheckoutDetails() {

        // Without a connection, nothing is sent and no message appears; payResponse stays null.
        if (Utilities.hasConnection(getBaseContext())) {

            server_ip = context.getResources().getString(R.string.ipaddress);
            Service paymentService = RetroFitClient.getPaymentService(context);
            showProgressDialog();


            // For example, the names A and B give "A S/D/W/O B"; a null part appears as the text
            // null.
            String applicantDetails = str_applicant_name + " S/D/W/O " + str_applicant_relation_name;
            // A missing email is sent as empty text rather than null.
            if (str_email == null) str_email = "";


            paymentService.createPayOrderAPI(getCharID, ServiceType.CH_EN.name(), getMobile, applicantDetails, str_email, getMobile).enqueue(new Callback<CreateOrderResponseModel>() {
                @Override
                public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                    dismissProgressDialog();
                    // A non-2xx reply only dismisses the dialog: no message is shown and no order
                    // is stored.
                    if (response.isSuccessful()) {
                        CreateOrderResponseModel body = response.body();


                        // An order counts as created only when both the status and the gateway
                        // order ID are present. Otherwise the server's error text, or a generic
                        // message, is shown, and dismissing it leaves the screen.
                        if (body.getStatus() != null && body.getRazorpayOrderId() != null) {

                            payResponse = body;
                            // Server values replace the ones from the intent, so the form shows
                            // what the order holds.
                            str_transdate = Utils.formattedDateFromTimeStamp(body.getCreatedAtEpoch());

                            // The raw amount stays in payResponse for the gateway; only this
                            // converted text is displayed.
                            str_amount = Utils.convertAmountInRupees(body.getAmount());
                            str_email = body.getEmail();
                            getMobile = body.getMobileNo();
                            str_imei = new AppLockerPreference(context).getM_imei();
                            enablePayButton();
                        } else if (body.getError() != null) {
                            String error = body.getError();
                            Utils.show_alertdialog(context, error, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });

                        } else {

                            Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });

                        }


                    }
                }

                @Override
                public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    // A network failure gets the same generic message, and dismissing it also
                    // leaves the screen.
                    Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                }
            });
        }

    }

    /**
     * Fills the form from the order. Setting the email text also fires the watcher, which stores a
     * valid address again in str_email and the order.
     */
    private void enablePayButton() {
        // The button label is the button text resource followed directly by the amount text.
        paymentButton.setText(getResources().getString(R.string.btn_payment) + str_amount);
        mobile_no.setText(getMobile);
        username.setText(str_applicant_name + " S/D/W/O " + str_applicant_relation_name);
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign) + str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign) + str_amount);
        char_id.setText(getCharID);
    }

    /**
     * Verifies the payment signature
     *
     * @param rData payment data returned by the gateway
     */
    private void validateSignature(RazorPaymentData rData) {
        Service paymentService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        // On the passing path, the progress dialog stays up until the callback in
        // updatePaymentStatus dismisses it.
        paymentService.paySignatureVerifierAPI(rData.getPaymentId(), rData.getOrderId(), rData.getSignature()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Passing needs a 2xx reply whose body contains the substring passed anywhere. An
                // empty or different body counts as a failed check and is reported.
                if (response.isSuccessful() && response.body() != null && response.body().contains("passed")) {
                    payData = rData;
                    updatePaymentStatus();
                } else {

                    dismissProgressDialog();
                    errorDuringTransaction("Payment signature verification failed", getCharID, ServiceType.CH_EN.name());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure here is not reported to the server. It only clears payData and
                // shows an alert, leaving the activity open.
                dismissProgressDialog();
                t.printStackTrace();
                payData = null;
                Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
            }
        });


    }

    private void updatePaymentStatus() {
        // This check lets through the already-paid path with its empty signature; a gateway result
        // with no signature extra stops here.
        if (payData == null || payData.getSignature() == null) return;

        Service paymentService = RetroFitClient.getPaymentService(context);

        paymentService.updatePayOrderAPI(payData.getOrderId(), payData.getSignature()).enqueue(new Callback<CreateOrderResponseModel>() {
            @Override
            public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // The update response replaces the stored order; its payment ID, status,
                    // module and creation time feed the success screen.
                    payResponse = response.body();
                    doTransactionSuccess();
                } else {

                    String errorMsg = "An error occurred while updating payment!";
                    if (response.body() != null && response.body().getError() != null) {
                        errorMsg = response.body().getError();
                    }

                    errorDuringTransaction(errorMsg, getCharID, ServiceType.CH_EN.name());
                }


            }

            @Override
            public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
                dismissProgressDialog();
                // On a network failure, the exception's localized message becomes the error
                // detail.
                errorDuringTransaction(t.getLocalizedMessage(), getCharID, ServiceType.CH_EN.name());
            }
        });
    }

    private void doTransactionSuccess() {
        Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
        Log.v("TRANSACTION STATUS=>", "SUCCESS");
        // Reformats the creation time with an explicit pattern; it is used in the date extra only
        // if the year formatting below throws.
        str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");

        Intent i = new Intent(CharacterVerificationCheckoutActivity.this, CharacterVerificationPaymentSuccessActivity.class);

        i.putExtra("merchant_txn_no", payResponse.getPaymentId());
        i.putExtra("str_mobile", getMobile);
        i.putExtra("char_id", getCharID);
        i.putExtra("result", payResponse.getStatus());
        // Needs a non-null module ID in the update response, because toString is called on it
        // directly.
        i.putExtra("module_id", payResponse.getModuleId().toString());
        i.putExtra("module_name", payResponse.getService());
        i.putExtra("email", str_email);

        try {
            // The date extra is the char ID, a slash and the four-digit year of the order's
            // creation; for example, char ID C12 gives C12/ followed by that year.
            i.putExtra("date", getCharID + "/" + format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));

        } catch (Exception e) {
            i.putExtra("date", getCharID + "/" + str_transdate);
        }
        startActivity(i);
        // finish removes checkout from the back stack, so going back from the success screen does
        // not return here.
        finish();
    }

    private void redirectToPaymentFailed(String errorDetail) {
        Log.v("TRANSACTION STATUS=>", "FAILURE");
        AlertDialog.Builder builder = new AlertDialog.Builder(CharacterVerificationCheckoutActivity.this);
        // Non-cancelable, so Ok is the only way out; it opens the main tab screen with VER_TYPE
        // set to character verification and finishes this screen.
        builder.setCancelable(false);
        builder.setTitle("Got Error!!Your Payment is Not Done!!");
        builder.setMessage("Got error :" + errorDetail);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(CharacterVerificationCheckoutActivity.this, Main_tab_layout.class).putExtra("VER_TYPE", VerificationType.CHARACTER_VERIFICATION);
                        startActivity(i);
                        finish();

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reports the failure to the server. The failure dialog appears when that reply is not 2xx,
     * or is 2xx and valid JSON, whatever its result value. Without a connection nothing is
     * reported or shown.
     */
    public void errorDuringTransaction(String pstr_chk_error_type,
                                       String char_id, String module_name) {

        if (Utilities.hasConnection(getBaseContext())) {

            // Uses the general service rather than the payment service used by the other requests
            // here.
            Service apiService = RetroFitClient.getService(context);
            showProgressDialog();
            Call<String> call = apiService.characterErrorDuringTransaction(pstr_chk_error_type, char_id, module_name);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        try {

                            JSONObject j = new JSONObject(response.body());

                            // The result value only sets str_chk_error; the failure dialog follows
                            // either way.
                            String status = j.getString("result");
                            if (status.equalsIgnoreCase("Success")) {
                                str_chk_error = "success";
                            } else {
                                str_chk_error = "UnSuccess";
                            }
                            redirectToPaymentFailed(pstr_chk_error_type);
                        } catch (JSONException e) {
                            // Bad JSON in a 2xx reply shows a toast but no dialog, leaving the
                            // user on the checkout screen.
                            str_chk_error = "UnSuccess";

                            Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();

                        }
                    } else {
                        redirectToPaymentFailed(pstr_chk_error_type);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();
                    // A network failure shows only a toast; the failure dialog does not appear.
                    Toast.makeText(getApplicationContext(),
                            "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]",
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate just finishes this screen; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
