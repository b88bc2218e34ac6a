/*
 * Runs the checkout step of a police clearance certificate payment. When the screen is created, it
 * reads the applicant details from the launching intent and asks the payment service to create an
 * order, and a good response fills the screen and stores `payResponse`. Pressing pay first asks
 * the server whether that order is already paid. If it is, the order is updated directly; if not,
 * `RozarPaymentActivity` is launched through `paymentLauncher`. A successful gateway result has
 * its signature verified, then the order is updated and the success screen opens. Most failure
 * paths go through `errorDuringTransaction`, which reports to the server and then shows a dialog
 * leading back to `Main_tab_layout`.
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
import androidx.annotation.NonNull;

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
 * The network callbacks all run on the main thread and share this activity's fields, so the order
 * of the asynchronous steps matters. `payResponse` must be set before payment can start, and
 * `payData` must be set before `updatePaymentStatus` does anything.
 */
public class PoliceClearanceCertificateCheckoutActivity extends ActivityBase{
	String str_applicant_name, str_applicant_relation_name, str_email;
	String result, str_chk_error;
	String str_amount,str_transdate,str_merchantcode,str_live_tid,str_merchant_txn_refno,str_shopping_cart_details;
	String str_encr_key,str_encr_iv, str_imei;

	String code= ServiceType.PCC_N.name();

	Button paymentButton;
	TextView username, mobile_no,transdate,payment_detail,rs_detail,rs_total,pcc_id;
	EditText email;
	String getDistrict,getPStation,getPCCID;
	String server_ip;
	Context context;
	ProgressDialog progDialog;

	/**
	 * Only `format` is read in this file, where it extracts the four-digit year of the order's
	 * creation time for the "date" extra passed to the success screen.
	 */
	SimpleDateFormat sdfTime= new SimpleDateFormat("dd-MM-yyyy hh:mm"),
	sdfTime1= new SimpleDateFormat("dd-MM-yyyy"),
			format = new SimpleDateFormat("yyyy");
	/**
	 * Starts empty and is replaced by the launching intent's "mobile" extra. Once the order is
	 * created, it is overwritten again with the mobile number the server returns.
	 */
	String getMobile = "", str_schcode = "";
	/**
	 * Registered in `onCreate` by `addPaymentActivityListner`. It carries the gateway's result
	 * back into this activity.
	 */
	private ActivityResultLauncher<Intent> paymentLauncher;
    /**
     * Stays null until order creation succeeds. The pay button refuses to proceed while it is
     * null. `updatePaymentStatus` later replaces it with the updated order, which is what
     * `doTransactionSuccess` reads.
     */
    CreateOrderResponseModel payResponse;
    /**
     * Holds the gateway's payment id, signature and order id. When the order turns out to be
     * already paid, it holds empty strings with the known order id instead. `updatePaymentStatus`
     * does nothing while this is null.
     */
    RazorPaymentData payData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_police_clearance_certificate_checkout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context=this;
		// Every view lookup and listener setup sits inside this try. An exception anywhere here is
		// only printed, and the screen stays up without the steps that follow the failure point.
		try {

            paymentButton = findViewById(R.id.btn_payment);
			username=(TextView)findViewById(R.id.u_name);
			email=(EditText)findViewById(R.id.u_email);
			mobile_no=(TextView)findViewById(R.id.u_mobno);
			transdate=(TextView)findViewById(R.id.u_transdate);
			payment_detail=(TextView)findViewById(R.id.payment_detail);
			rs_detail=(TextView)findViewById(R.id.rs_detail);
			rs_total=(TextView)findViewById(R.id.rs_total);
			pcc_id=(TextView)findViewById(R.id.pcc_id);

			Intent intent= getIntent();
			getDistrict=intent.getStringExtra("district");
			getPStation=intent.getStringExtra("pstation");
			getPCCID=intent.getStringExtra("pcc_id");
			getMobile=intent.getStringExtra("mobile");
			str_applicant_name=intent.getStringExtra("applicant_name");
			str_applicant_relation_name=intent.getStringExtra("applicant_relation_name");
			str_email=intent.getStringExtra("applicant_email");

			Log.d("pstation_checkout", getPStation);

        //Payment Details
        pccCheckoutDetails();
        //Activity result Listner
        addPaymentActivityListner();
			email.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable number) {
					// An empty field shows no error and changes nothing. A valid address is
					// trimmed into `str_email` and copied into `payResponse`, so the gateway
					// prefill uses the latest email. An invalid address only shows the red error
					// and leaves the previous email in place.
					boolean validate_email =  Validation.email_Validation(email.getText().toString());
					if(email.getText().length()!=0) {
						if(!validate_email) {
							email.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
						}
						if (validate_email) {
							email.setError(null);
							str_email = email.getText().toString().trim();
                            if (payResponse != null) {
								payResponse.setEmail(str_email);
                            }
						}
                    }
				}
			});
			paymentButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				// Payment proceeds only when the trimmed email text is non-empty. Otherwise the
				// dialog below asks for it and moves focus back to the field.
				if(!email.getText().toString().trim().equals(null)&& !email.getText().toString().trim().equals("")) {

                    if (payResponse == null) {
                        Utils.show_alertdialog(context, "Order is not created yet!!");
                        return;
                    }
                    // The order status is checked before the gateway opens so that an order
                    // already paid (for example, after an interrupted earlier attempt) is not
                    // charged again.
                    verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                        @Override
                        public void onPaymentVerified(boolean success) {
                            if (success) {
                                Utils.show_alertdialog(context, "Your payment is already completed successfully.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The signature is a non-null empty string, so it
                                                // passes the null check in `updatePaymentStatus`,
                                                // and the update is sent with the known order id.
                                                payData = RazorPaymentData.builder().paymentId("").signature("").orderId(payResponse.getRazorpayOrderId()).build();
                                                // The progress dialog is shown here because
                                                // `updatePaymentStatus` never shows one itself; its
                                                // callbacks only dismiss it.
                                                showProgressDialog();
                                                updatePaymentStatus();
                                            }
                                        });
                            } else {
                                openPaymentGatewayPage();
                            }

                        }
                    });
					}else{
						AlertDialog.Builder alert =new AlertDialog.Builder(context);
						alert.setCancelable(false);
						alert.setMessage("Email is Required!!");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								email.setFocusable(true);
								email.requestFocus();
							}
						});
						alert.create().show();
					}

				}
			});

            }catch(Exception e){
	         	e.printStackTrace();
	      }
	}

    /**
     * Packs the created order into a JSON string handed to `RozarPaymentActivity` as the "payload"
     * extra. The bracketed "prefill[...]" keys are put in as literal key names. This requires
     * `payResponse` to be non-null, which the pay button guarantees. The outcome arrives in the
     * `paymentLauncher` callback.
     */
    private void openPaymentGatewayPage() {
        try {
            JSONObject orderReq = new JSONObject();
            orderReq.put("order_id", payResponse.getRazorpayOrderId());
            orderReq.put("amount", payResponse.getAmount());
            orderReq.put("name", payResponse.getName());
            orderReq.put("prefill[email]", payResponse.getEmail());
            orderReq.put("prefill[contact]", payResponse.getMobileNo());

            Intent paymentIntent = new Intent(this, RozarPaymentActivity.class);
            paymentIntent.putExtra("payload", orderReq.toString());
            paymentLauncher.launch(paymentIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addPaymentActivityListner() {
        // Only `RESULT_OK` with a non-null data intent is handled; any other result code is
        // ignored with no message. A "SUCCESS" status goes on to signature verification. Any other
        // status triggers an order-status check, because the order may still have been paid even
        // though the gateway reported a failure.
        paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    if ("SUCCESS".equals(data.getStringExtra("payment_status"))) {
                        payData = RazorPaymentData.builder().paymentId(data.getStringExtra("razorpay_payment_id"))
                                .signature(data.getStringExtra("signature"))
                                .orderId(data.getStringExtra("order_id")).build();
                        validateSignature(payData);
                    } else {
                        // The failed attempt's data is cleared so that a later
                        // `updatePaymentStatus` call cannot send stale values.
                        payData = null;
                        String reasonCode = data.getStringExtra("code");
                        String reasonMsg = data.getStringExtra("description");
                        // payResponse is null when the activity was recreated while the gateway
                        // screen was open, so the order status cannot be checked.
                        if (payResponse == null) {
                            errorDuringTransaction(reasonMsg, getPCCID, ServiceType.PCC_N.name());
                            return;
                        }
                        verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
                            @Override
                            public void onPaymentVerified(boolean paid) {
                                if (paid) {
                                    Utils.show_alertdialog(context, "Your payment is already completed successfully.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    payData = RazorPaymentData.builder().paymentId("").signature("").orderId(payResponse.getRazorpayOrderId()).build();
                                                    showProgressDialog();
                                                    updatePaymentStatus();
                                                }
                                            });
                                } else {
                                    errorDuringTransaction(reasonMsg, getPCCID, ServiceType.PCC_N.name());
                                }
                            }

                        });
                    }
                }
            }
        });
    }

    /**
     * Reports paid as true only when the HTTP call succeeds and the body's "status" field equals
     * "paid", ignoring case. A non-2xx response, a JSON parse error or a network failure all
     * report false. The caller then treats the order as unpaid.
     */
    private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
        Service apiService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        apiService.getOrderStatus(orderId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                dismissProgressDialog();
                boolean paid = false;
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body());
                        paid = responseJson.getString("status").equalsIgnoreCase("paid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onPaymentVerified(paid);

            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                t.printStackTrace();
                dismissProgressDialog();
                callback.onPaymentVerified(false);

            }
        });
    }


    /**
     * Does nothing when there is no connection, which leaves `payResponse` null; the pay button
     * then only says the order is not created yet. The name is sent as, for example, "Asha S/D/W/O
     * Ravi" for applicant "Asha" and relation "Ravi". A missing email is sent as an empty string.
     */
    public void pccCheckoutDetails()
	   {
		   if(Utilities.hasConnection(getBaseContext()))
		   {
               server_ip =context.getResources().getString(R.string.ipaddress);

               Service apiService = RetroFitClient.getPaymentService(context);
               showProgressDialog();

               String userDetails = str_applicant_name + " S/D/W/O " + str_applicant_relation_name;
               if (str_email == null) {
                   str_email = "";
               }

               apiService.createPayOrderAPI(getPCCID, ServiceType.PCC_N.name(), getMobile, userDetails, str_email, getMobile)
                       .enqueue(new Callback<CreateOrderResponseModel>() {
                           @Override
                           public void onResponse(@NonNull Call<CreateOrderResponseModel> call, @NonNull Response<CreateOrderResponseModel> response) {
                               dismissProgressDialog();
                               if (response.isSuccessful()) {
                                   CreateOrderResponseModel resObj = response.body();
                                   // An order is accepted only when both the status and the order
                                   // id are present. The server's email and mobile number then
                                   // replace the values from the intent, and the amount is
                                   // converted to rupees for display.
                                   if (resObj.getStatus() != null && resObj.getRazorpayOrderId() != null) {
                                       payResponse = resObj;
                                       str_transdate = Utils.formattedDateFromTimeStamp(resObj.getCreatedAtEpoch());
                                       str_amount = Utils.convertAmountInRupees(resObj.getAmount());
                                       str_email = resObj.getEmail();
                                       getMobile = resObj.getMobileNo();
                                       AppLockerPreference prefs = new AppLockerPreference(context);
                                       str_imei = prefs.getM_imei();
                                       enablePayButton();

                                   } else if (resObj.getError() != null) {
                                       String errrMsg = resObj.getError();
                                       Utils.show_alertdialog(context, errrMsg, new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               onBackPressed();
                                           }
                                       });
                                   } else {
                                       Utils.show_alertdialog(context, "An Error occured while creating payment Order!",
                                               new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialogInterface, int i) {
                                                       onBackPressed();
                                                   }
                                               });
                                   }
                               } else {
                                   Utils.show_alertdialog(context, "An Error occured while creating payment Order!",
                                           new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialogInterface, int i) {
                                                   onBackPressed();
                                               }
                                           });
                               }
                           }

                           @Override
                           public void onFailure(@NonNull Call<CreateOrderResponseModel> call, @NonNull Throwable t) {
                               dismissProgressDialog();
                               t.printStackTrace();
                               Utils.show_alertdialog(context, "An Error occured while creating payment Order!",
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               onBackPressed();
                                           }
                                       });
                           }
                       });
           }
    }

    /**
     * Despite its name, it never changes the button's enabled state; the click handler itself
     * checks `payResponse`. It fills the summary views, and the amount shown on the button, detail
     * line and total is the same converted `str_amount`.
     */
    private void enablePayButton() {
        paymentButton.setText(getResources().getString(R.string.btn_payment) + str_amount);
        mobile_no.setText(getMobile);
        username.setText(str_applicant_name + " S/D/W/O " + str_applicant_relation_name);
        email.setText(str_email);
        transdate.setText(str_transdate);
        payment_detail.setText(getResources().getString(R.string.report_fees));
        rs_detail.setText(getResources().getString(R.string.rs_sign) + str_amount);
        rs_total.setText(getResources().getString(R.string.rs_sign) + str_amount);
        pcc_id.setText(getPCCID);
    }

    /**
     * The progress dialog shown here stays open on the success path until `updatePaymentStatus`
     * dismisses it in its own callbacks.
     */
    private void validateSignature(RazorPaymentData razPay) {
        Service apiService = RetroFitClient.getPaymentService(context);
        showProgressDialog();
        apiService.paySignatureVerifierAPI
                (razPay.getPaymentId(), razPay.getOrderId(), razPay.getSignature())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        // The signature counts as verified only when a non-null body contains
                        // "passed". Otherwise the dialog is dismissed and the failure is
                        // reported.
                        if (response.isSuccessful() && response.body() != null && response.body().contains("passed")) {
                            payData = razPay;
                            updatePaymentStatus();

                        } else {
                            dismissProgressDialog();
                            // The failure is reported to the server, and the report's callback
                            // then shows the failure dialog.
                            errorDuringTransaction("Payment signature verification failed", getPCCID, ServiceType.PCC_N.name());
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        // After a network failure, only an alert is shown. The failure is not
                        // reported to the server, and the user stays on this screen.
                        payData = null;
                        Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
                    }
                });
    }

    /**
     * Sends only the order id and signature. A successful response with a body replaces
     * `payResponse`, so the success screen shows the server's updated order. A failed response
     * uses the server's error text when the body carries one, and the generic message otherwise.
     */
    private void updatePaymentStatus() {
        if (payData == null || payData.getSignature() == null) {
            return;
        }
        Service apiService = RetroFitClient.getPaymentService(context);
        apiService.updatePayOrderAPI(payData.getOrderId(), payData.getSignature())
                .enqueue(new Callback<CreateOrderResponseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<CreateOrderResponseModel> call, @NonNull Response<CreateOrderResponseModel> response) {
                        dismissProgressDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            payResponse = response.body();
                            doTransactionSuccess();
                        } else {
                            String errorMessage = "An error occurred while updating payment!";
                            if (response.body() != null && response.body().getError() != null)
                                errorMessage = response.body().getError();
                            errorDuringTransaction(errorMessage, getPCCID, ServiceType.PCC_N.name());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CreateOrderResponseModel> call, @NonNull Throwable t) {
                        dismissProgressDialog();
                        errorDuringTransaction(t.getLocalizedMessage(), getPCCID, ServiceType.PCC_N.name());
                    }
                });
    }

     private void doTransactionSuccess() {
         Toast.makeText(getApplicationContext(),"Transaction Status - Success",Toast.LENGTH_SHORT).show();
         Log.v("TRANSACTION STATUS=>","SUCCESS");
         // Formatted with minutes here. This value is used only if extracting the year below
         // throws.
         str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");

         Intent in=new Intent(this,PoliceClearanceCertificatePaymentSuccessActivity.class);
         in.putExtra("merchant_txn_no",payResponse.getPaymentId());
         in.putExtra("str_mobile", getMobile);
         in.putExtra("pcc_id", getPCCID);
         in.putExtra("result", payResponse.getStatus());
         in.putExtra("module_id",payResponse.getModuleId().toString());
         in.putExtra("module_name", payResponse.getService());
         in.putExtra("email",str_email);
         try{
         // The "date" extra is the PCC id, a slash, and the order's creation year; for PCC id 77,
         // it is "77/" followed by the four-digit year. If converting the timestamp fails, the
         // formatted creation time from above takes the year's place.
         in.putExtra("date",getPCCID+"/"+format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
         }catch(Exception e){
         in.putExtra("date",getPCCID+"/"+ str_transdate);
         }
         startActivity(in);
         // Finishing the activity stops the back button from returning to a checkout for an order
         // that is already paid.
         finish();
	}

	/**
	 * The dialog cannot be cancelled, so the only way out is OK. That opens the main tabs in the
	 * visa clearance mode and finishes this screen.
	 */
	private void redirectToPaymentFailed(String errorMessage) {
		Log.v("TRANSACTION STATUS=>","FAILURE");
		AlertDialog.Builder alert =new AlertDialog.Builder(PoliceClearanceCertificateCheckoutActivity.this);
		alert.setCancelable(false);
		alert.setTitle("Got Error!!Your Payment is Not Done!!");
		alert.setMessage("Got error :"+errorMessage);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent in =new Intent(PoliceClearanceCertificateCheckoutActivity.this,Main_tab_layout.class).putExtra("VER_TYPE", VerificationType.PCC_FOR_VISA);
				startActivity(in);
				finish();
			}
		});
		alert.create().show();
	}
	
	 /**
	  * Reports the failed transaction to the server and only then shows the failure dialog. A JSON
	  * error or a network failure also shows a toast, and with no connection nothing is sent; the
	  * dialog appears in every case.
	  */
	 public void errorDuringTransaction(String Error_desc,String userid,String schcode)
	  {
  	   if(Utilities.hasConnection(getBaseContext()))
  	   {
            // Uses `RetroFitClient.getService` rather than the payment service client that the
            // other calls here use.
            Service apiService = RetroFitClient.getService(context);
            showProgressDialog();

            apiService.pccErrorDuringTransaction(Error_desc, userid, schcode).enqueue(new Callback<String>() {
	        		@Override
	        		public void onResponse(Call<String> call, Response<String> response) {
	        			dismissProgressDialog();
	        			if(response.isSuccessful()){
	        				try {
                                JSONObject jobj=new JSONObject(response.body());
	        					String Error= jobj.getString("result");

			        					// `str_chk_error` records whether the server accepted the
			        					// error report, comparing "Success" case-insensitively.
			        					// The user sees the same failure dialog either way.
			        					if (Error.equalsIgnoreCase("Success"))
			        					{
			        			    	   str_chk_error="success";
			        					}
			        					else
			        					{
			        					   str_chk_error="UnSuccess";
				        				}
			        					redirectToPaymentFailed(Error_desc);
			        			   }
	        					catch (JSONException e) {
	        						str_chk_error="UnSuccess";
	        						Toast.makeText(context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
	        						redirectToPaymentFailed(Error_desc);
	        						}
	        				}
	        				else {
	        					redirectToPaymentFailed(Error_desc);
	        				}
	        			}

	 			 @Override
                 public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
		    		dismissProgressDialog();
     				Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
     				redirectToPaymentFailed(Error_desc);
     			}
  	   		});
  	   }
  	   else {
  		   redirectToPaymentFailed(Error_desc);
  	   }
	 }


    /**
     * The toolbar home button closes this screen directly instead of using up navigation.
     */
    @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	      switch (item.getItemId()) {
	      case android.R.id.home:
	    	finish();
	         return true;
	      default:
	         return super.onOptionsItemSelected(item);
	      }
	}
}
