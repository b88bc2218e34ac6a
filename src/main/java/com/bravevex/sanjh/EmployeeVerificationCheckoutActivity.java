/*
 * Creates a payment order on the server when the screen opens, fills the checkout form from that
 * order, and takes the user through the payment gateway and server-side confirmation. onCreate
 * reads the intent extras, employeeVerificationCheckoutDetails stores the order in payResponse,
 * and enablePayButton shows it. The pay button first asks the server for the order status. If the
 * order is unpaid, the gateway screen opens and its result goes through validateSignature and
 * updatePaymentStatus to the success screen. Failures go through errorDuringTransaction to a
 * blocking dialog. payResponse and payData are the shared state that links these steps.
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

public class EmployeeVerificationCheckoutActivity extends ActivityBase {

    String str_merchantcode;
    String str_live_tid;  
    String str_schcode ="";
    String str_amount;
    String str_transdate;
    String str_merchant_txn_refno;
    String str_chk_error;
    String str_imei;
    String str_encr_key;
    String str_encr_iv;
    String str_shopping_cart_details;
    String result; 
    String getDistrict, getPStation,getEmployeeID;
    TextView rs_total;
    /**
     * Date patterns held by the activity; only format, the year pattern, is read, in
     * doTransactionSuccess.
     */
    SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
    String server_ip;
    Context context;
    SimpleDateFormat format = new SimpleDateFormat("yyyy");
    ProgressDialog progDialog;
    String str_applicant_name;
    String str_applicant_relation_name;
    /**
     * Starts as an empty string, is replaced by the "mobile" extra, then by the mobile number the
     * created order returns.
     */
    String getMobile="";
    Button paymentButton;
    TextView username;
    EditText email;
    TextView mobile_no;
    TextView transdate;
    TextView payment_detail;
    TextView rs_detail;
    TextView employee_id;
    /**
     * Holds the last address that passed validation; it is sent when the order is created and is
     * overwritten by the order's own email.
     */
    String str_email;
    /**
     * Payment being confirmed: either the gateway's id, signature and order id, or a placeholder
     * with empty id and signature when the server already reports the order paid.
     */
    RazorPaymentData payData;
    /**
     * Null until order creation succeeds. After updatePaymentStatus succeeds it holds the updated
     * order that doTransactionSuccess reads.
     */
    CreateOrderResponseModel payResponse;
    /**
     * Must be registered in onCreate, because registerForActivityResult has to be called before
     * the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> paymentLauncher;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_verification_checkout);
        // The screen is locked to portrait, which limits recreation while a payment is in
        // progress.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The up arrow this enables is handled in onOptionsItemSelected, which just finishes the
        // screen.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                     
        // Kept so the anonymous listeners and Retrofit callbacks can build dialogs and services
        // from the activity.
        context = this;
        // An exception anywhere in setup is only printed, and the remaining setup steps in this
        // block are skipped.
        try {
            paymentButton=(Button)findViewById(R.id.btn_payment);
            username=(TextView)findViewById(R.id.u_name);            
            email=(EditText)findViewById(R.id.u_email);
            mobile_no=(TextView)findViewById(R.id.u_mobno);
            transdate=(TextView)findViewById(R.id.u_transdate);
            payment_detail=(TextView)findViewById(R.id.payment_detail);
            rs_detail=(TextView)findViewById(R.id.rs_detail);
            rs_total=(TextView)findViewById(R.id.rs_total);
            employee_id=(TextView)findViewById(R.id.employee_id);          

            // These extras feed the order request and the screens that follow; employee_id is also
            // sent with every error report.
            Intent intent = getIntent();
            getDistrict = intent.getStringExtra("district");
            getPStation = intent.getStringExtra("pstation");
            getEmployeeID = intent.getStringExtra("employee_id");
            getMobile = intent.getStringExtra("mobile");
            str_applicant_name = intent.getStringExtra("applicant_name");
            str_applicant_relation_name = intent.getStringExtra("applicant_relation_name");
            Log.d("pstation_checkout", getPStation);
            // The order request is asynchronous, so the pay button can be pressed before
            // payResponse exists; the click handler checks for that.
            employeeVerificationCheckoutDetails();
            // Registered before any click can call paymentLauncher.launch in
            // openPaymentGatewayPage.
            addPaymentActivityListner();
            // Re-validates after every edit. Only valid addresses are stored, and they are copied
            // into the order so the gateway prefill uses them.
            email.addTextChangedListener( new TextWatcher() {

                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                                  final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before,
                                              final int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable es) {

                        final boolean email_valid = Validation.email_Validation(email.getText().toString());

                        final int count = email.getText().length();
                        // An empty field shows no error, and str_email keeps its last valid value.
                        if (count != 0) {
                            if (!email_valid) {
                                email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                            }
                            if (email_valid) {
                                email.setError(null);
                                str_email = email.getText().toString().trim();
                                // Before the order arrives only str_email is updated;
                                // enablePayButton later writes the order's email back into the
                                // field, which runs this watcher again.
                                if (EmployeeVerificationCheckoutActivity.this.payResponse != null) {
                                    payResponse.setEmail(str_email);
                                }
                            }

                        }
                    }

                });

            paymentButton.setOnClickListener(new View.OnClickListener(){
                
                public void onClick(View view){                 
                    // The trimmed text is checked for length; a blank or whitespace-only field
                    // gets the blocking alert below.
                    if (email.getText().toString().trim() == null || email.getText().toString().trim().length() == 0 )
                        {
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
                                final AlertDialog alert = builder.create();
                                alert.show();

                        }
                    else{
                        // Still null while the create-order call is pending, or after it failed or
                        // was skipped for lack of connection.
                        if (payResponse == null) {
                            Utils.show_alertdialog(context, "Order is not created yet!!");
                            return;
                        }
                        // Queries the server before opening the gateway, so an order that is
                        // already paid is confirmed instead of being paid a second time.
                        verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                                @Override
                                public void onPaymentVerified(boolean isPayDone) {
                                    if (isPayDone) {
                                        Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Empty id and signature are enough here, because
                                                    // updatePaymentStatus only needs a non-null
                                                    // signature and sends the order id with it.
                                                    payData = RazorPaymentData.builder()
                                                        .paymentId("")
                                                        .signature("")
                                                        .orderId(payResponse.getRazorpayOrderId())
                                                        .build();
                                                    // verifyIfPayAlreadyDone has already dismissed its
                                                    // own dialog, so a new one is shown for the update
                                                    // call, which dismisses it when it returns.
                                                    showProgressDialog();
                                                    updatePaymentStatus();
                                                }
                                            });
                                    } else {
                                        // The order is unpaid, or its status could not be read;
                                        // both cases fall back to the gateway.
                                        openPaymentGatewayPage();
                                    }
                                }
                            });
                    }

                }
            });          
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

 /**
  * Builds the gateway payload from the stored order. The amount is passed exactly as the server
  * returned it, not the rupee string shown on screen. Prefill values use flat keys such as
  * "prefill[email]". If a JSONException occurs, it is only printed and the gateway is not
  * launched.
  */
 private void openPaymentGatewayPage() {
        try {
            JSONObject payload = new JSONObject();
            payload.put("order_id", payResponse.getRazorpayOrderId());
            payload.put("amount", payResponse.getAmount());
            payload.put("name", payResponse.getName());
            payload.put("prefill[email]", payResponse.getEmail());
            payload.put("prefill[contact]", payResponse.getMobileNo());
            Intent intent =  new Intent(this, RozarPaymentActivity.class);
            intent.putExtra("payload", payload.toString());
            paymentLauncher.launch(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the gateway screen's result. Any result code other than RESULT_OK, or a missing data
     * intent, is ignored, so no dialog or report follows a cancelled screen.
     */
    private void addPaymentActivityListner() {
        paymentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String paymentStatus = data.getStringExtra("payment_status");
                            // Comparing from the constant side means a missing payment_status
                            // extra counts as failure instead of throwing.
                            if ("SUCCESS".equals(paymentStatus)) {
                            payData = RazorPaymentData.builder()
                                .paymentId(data.getStringExtra("razorpay_payment_id"))
                                .signature(data.getStringExtra("signature"))
                                .orderId(data.getStringExtra("order_id"))
                                .build();
                            // A reported success is not trusted on its own; the signature goes to
                            // the server first.
                            validateSignature(payData);
                        } else {
                            // Cleared so that no gateway data from a failed attempt can reach
                            // updatePaymentStatus.
                            payData = null;
                            String failCode = data.getStringExtra("code");
                            String failReason= data.getStringExtra("description");

                            // payResponse can be null here when the activity was recreated while
                            // the gateway screen was open, so the order status cannot be checked.
                            if (payResponse == null) {
                                errorDuringTransaction(failReason, getEmployeeID, ServiceType.S_EN.name());
                                return;
                            }
                            // Even when the gateway reports failure, the server may hold the order
                            // as paid, so its status decides between confirming and reporting the
                            // error.
                            verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                                    @Override
                                    public void onPaymentVerified(boolean isPayDone) {
                                        if (isPayDone) {
                                            Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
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
                                            // The gateway's description text is reported, and
                                            // later shown to the user, as the error.
                                            errorDuringTransaction(failReason, getEmployeeID, ServiceType.S_EN.name());
                                            
                                        }
                                    }
                                });



                        }
                    }
                }
            });
    }

    /**
     * Shows a progress dialog, asks the server for the order's status, and dismisses the dialog on
     * both outcomes before invoking the callback. Callers must show a new dialog if they continue
     * with another request. The callback receives true only for a successful response whose
     * "status" equals "paid" in any letter case. For example, "PAID" gives true and "attempted"
     * gives false.
     */
    private void verifyIfPayAlreadyDone(String razorpayOrderId, PaymentStatusCallback callback) {
        Service service = RetroFitClient.getPaymentService(context);
         showProgressDialog();
        service.getOrderStatus(razorpayOrderId).enqueue(new Callback<String>() {
                   
                   @Override
                   public void onResponse(Call<String> call, Response<String> response) {
                       dismissProgressDialog();
                       boolean paidStatus = false;
                       if (response.isSuccessful()) {
                           try {
                               JSONObject jsonObject = new JSONObject(response.body());
                               // A missing "status" key throws JSONException, which is caught, so
                               // paidStatus stays false.
                               paidStatus = jsonObject.getString("status").equalsIgnoreCase("paid");
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                       callback.onPaymentVerified(paidStatus);
                   }
                   
                   @Override
                   public void onFailure(Call<String> call, Throwable t) {
                       t.printStackTrace();
                       dismissProgressDialog();
                       // A network failure counts as unpaid, so the caller opens the gateway or
                       // reports the error.
                       callback.onPaymentVerified(false);
                   }
               });
    }

    /**
     * Sends the create-order request. With no connection, nothing is sent and payResponse stays
     * null, so the pay button only shows the "not created yet" alert.
     */
    public void  employeeVerificationCheckoutDetails(){       
        //--- Checking Mobile Connection ---//
        if (Utilities.hasConnection(getBaseContext()))
        {                   
            server_ip = context.getResources().getString(R.string.ipaddress);

            final Service service = RetroFitClient.getPaymentService(context);
            showProgressDialog();
            // The display name joins the applicant and relation names with the literal " S/D/W/O "
            // separator; enablePayButton repeats the same text.
            String userDetail = str_applicant_name+ " S/D/W/O " +str_applicant_relation_name;
            // Called from onCreate before the email watcher exists, so str_email is normally null
            // here and an empty string is sent.
            if (str_email == null) str_email = "";
             service.createPayOrderAPI(getEmployeeID, ServiceType.S_EN.name(), getMobile, userDetail, str_email, getMobile)
                 .enqueue(new Callback<CreateOrderResponseModel>() {                         
                         @Override
                         public void onResponse(Call<CreateOrderResponseModel> call,
                                                Response<CreateOrderResponseModel> response) {
                             dismissProgressDialog();                                 
                             if (response.isSuccessful()) {
                                 CreateOrderResponseModel orderData = response.body();
                                 // The order is accepted only when both a status and a gateway
                                 // order id are present. Otherwise the server's error text is
                                 // shown if there is one, and a generic message if not.
                                 if (orderData.getStatus() != null && orderData.getRazorpayOrderId() != null) {
                                     payResponse = orderData ;
                                     // Display date and rupee amount are derived once by Utils and
                                     // kept for enablePayButton and the button label.
                                     str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch());
                                     str_amount = Utils.convertAmountInRupees(payResponse.getAmount());
                                     // The server's email and mobile replace the values from the
                                     // intent, so the form shows what the order actually holds.
                                     str_email = orderData.getEmail();
                                     getMobile = orderData.getMobileNo();
                                     AppLockerPreference store = new AppLockerPreference(context);
                                     str_imei = store.getM_imei();
                                     enablePayButton();
                                 }  else if (orderData.getError() != null) {
                                     String errorMsg = orderData.getError();
                                     Utils.show_alertdialog(context, errorMsg, new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 // With no usable order the screen has nothing to
                                                 // pay, so confirming the alert leaves it.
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
                             }
                         }

                         @Override
                         public void onFailure(Call<CreateOrderResponseModel> call, Throwable e) {
                             dismissProgressDialog();
                             e.printStackTrace();
                             // A transport failure ends the same way as a rejected order: the user
                             // is sent back.
                             Utils.show_alertdialog(context, "An Error occured while creating payment Order!", new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int which) {
                                         onBackPressed();
                                     }
                                 });
                         }
                     });        
        }
    }
    /**
     * Fills every display view from the fields set by order creation and appends the rupee amount
     * to the button label. Setting the email text runs the email watcher, which pushes a valid
     * address back into payResponse.
     */
    private void enablePayButton(){
        String buttonText = getResources().getString(R.string.btn_payment)+str_amount ;
        paymentButton.setText(buttonText);
        mobile_no.setText(getMobile);
        username.setText(str_applicant_name+" S/D/W/O "+str_applicant_relation_name);
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign)+str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign)+str_amount);
        employee_id.setText(getEmployeeID);
    }

    /**
     * Sends the gateway's payment id, order id and signature to the server for checking. Only a
     * successful response whose body contains "passed" moves on to updatePaymentStatus.
     */
    private void validateSignature(RazorPaymentData razorPayData) {
        Service service = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        service.paySignatureVerifierAPI(
                         razorPayData.getPaymentId(),
                         razorPayData.getOrderId(),
                         razorPayData.getSignature())
            .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // On a "passed" verification the progress dialog stays open.
                        // updatePaymentStatus dismisses it when its own call returns. Any other
                        // body closes the dialog and the failure is reported.
                        if (response.isSuccessful() && (null != response.body() && response.body().contains("passed"))) {
                             // Kept as the current payment data, since updatePaymentStatus reads
                             // the field rather than a parameter.
                             payData = razorPayData;
                            updatePaymentStatus();
                        } else {
                             dismissProgressDialog();
                             // A non-2xx response or a body without "passed" is reported as a
                             // failed verification, which ends on the failure dialog.
                             errorDuringTransaction("Payment signature verification failed", getEmployeeID, ServiceType.S_EN.name());
                          }
                    }                        
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        // A transport failure clears the payment data and shows a plain alert; no
                        // error report is sent and the user stays on this screen.
                        payData = null;
                        Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
                    }
                });
    }

 /**
  * Sends the order id and signature from payData to the server; with no payData or a null
  * signature, no request is made. A successful response with a body replaces payResponse and leads
  * to the success screen. Anything else is reported as a transaction error.
  */
 private void updatePaymentStatus() {
                if(payData != null && payData.getSignature() != null){
            RetroFitClient.getPaymentService(context)
                .updatePayOrderAPI(payData.getOrderId(), payData.getSignature())
                .enqueue(new Callback<CreateOrderResponseModel>() {
                        @Override
                        public void onResponse(Call<CreateOrderResponseModel> call,
                                               Response<CreateOrderResponseModel> response) {
                            dismissProgressDialog();
                            if (response.isSuccessful() && response.body() != null) {
                                payResponse = response.body();
                                doTransactionSuccess();
                            } else {                              
                                // The server's own error text is preferred; the generic message is
                                // used when the body or its error is missing.
                                String errorMessage = (null != response.body() && response.body().getError() != null)
                                     ? response.body().getError()
                                     : "An error occurred while updating payment!";
                             errorDuringTransaction(errorMessage, getEmployeeID, ServiceType.S_EN.name());
                             return;
                            }
                        }

                        @Override
                        public void onFailure(Call<CreateOrderResponseModel> call, Throwable e) {
                            dismissProgressDialog();                          
                            // The exception's localized message becomes the error code that is
                            // reported and shown.
                            errorDuringTransaction(e.getLocalizedMessage(), getEmployeeID, ServiceType.S_EN.name());
                           
                        }
                    });
        }
    }

   /**
    * Reads the updated payResponse, so it must run only after updatePaymentStatus has stored it.
    */
   private void doTransactionSuccess() {
        Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
        Log.v("TRANSACTION STATUS=>","SUCCESS");
        //--- Redirecting to Success Page ---//
        str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");
        Intent intent = new Intent(EmployeeVerificationCheckoutActivity.this,EmployeeVerificationPaymentSuccessActivity.class);
                  
        intent.putExtra("merchant_txn_no",payResponse.getPaymentId());
        intent.putExtra("str_mobile", getMobile);
        intent.putExtra("employee_id", getEmployeeID);
        intent.putExtra("result", payResponse.getStatus());
        // Module id is turned into text with toString, so a null module id would throw here.
        intent.putExtra("module_id", payResponse.getModuleId().toString());
        intent.putExtra("module_name", payResponse.getService());
        intent.putExtra("email", str_email);
        try {
            // The "date" extra is the employee id, a slash and the four-digit year the order was
            // created, taken from the shared yyyy format. If building the date object throws, the
            // fallback uses the full formatted timestamp instead of the year.
            intent.putExtra("date", getEmployeeID + "/" + format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
        } catch (Exception pe) {
            intent.putExtra("date", getEmployeeID + "/" + str_transdate);

        }

        startActivity(intent);
        // Finishing stops the back button from returning to a checkout whose order is already
        // paid.
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the user must press Ok. That always opens the employee
     * verification lists and closes this screen.
     */
    private void redirectToPaymentFailed(String errorMessage){

         Log.v("TRANSACTION STATUS=>","FAILURE"); 
         AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeVerificationCheckoutActivity.this);
        
         builder.setCancelable(false);
         builder.setTitle("Got Error!!Your Payment is Not Done!!");
          // The error text is shown exactly as passed in, after the "Got error :" prefix.
          builder.setMessage("Got error :" + errorMessage);
          builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                      // VER_TYPE tells the list screen which verification type to open.
                      Intent intent = new Intent(EmployeeVerificationCheckoutActivity.this,Main_tab_layout.class).putExtra("VER_TYPE", VerificationType.EMPLOYEE_VERIFICATION);
                      startActivity(intent);
                      finish();       

                  }
              });

          final AlertDialog alert = builder.create();
                                                      
          alert.show();      
    }
    //--- error during transaction ---//
    public void errorDuringTransaction(String errorCode, String employeeId, String serviceType){
        //--- Checking Mobile Connection ---//
        if (Utilities.hasConnection(getBaseContext()))
        {
            // Reports the failure through RetroFitClient.getService rather than the payment
            // service used elsewhere in this class. Every outcome, including no connection, ends
            // in redirectToPaymentFailed with the original error text. The server's answer only
            // sets str_chk_error.
            final Service service = RetroFitClient.getService(context);
            showProgressDialog();
            service.employeeErrorDuringTransaction(errorCode, employeeId, serviceType).enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissProgressDialog();
                        //--- Checking Response Success or not ---//
                        if (response.isSuccessful()) {
                            try {
                                JSONObject json_object = new JSONObject(response.body());
                                String result = json_object.getString("result");
                                // Only a "result" equal to "Success" in any letter case counts as
                                // a recorded report; any other value marks it "UnSuccess", and the
                                // user flow is the same either way.
                                if (result.equalsIgnoreCase("Success")) {
                                    str_chk_error = "success";
                                } else {
                                    str_chk_error = "UnSuccess";
                                }
                                redirectToPaymentFailed(errorCode);

                            } catch (JSONException localJSONException) {
                                // Malformed JSON or a missing "result" key shows a toast but still
                                // leads to the failure dialog.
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
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                        redirectToPaymentFailed(errorCode);
                    }
                });

        } else {
            // Without a connection the failure is not reported to the server, but the user still
            // sees the failure dialog.
            redirectToPaymentFailed(errorCode);
        }
    }
   //--- Options Menu-> For Showing Home ---//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is handled, by closing the screen; every other item goes to
        // the superclass.
        switch (item.getItemId()) {         
            case android.R.id.home:
                finish();
                return true;
        }       
        return super.onOptionsItemSelected(item);
    }                      
    
}
