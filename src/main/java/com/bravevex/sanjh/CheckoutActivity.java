/*
 * Runs a checkout screen for one record: on start it asks the payment service to create an order
 * from the intent's lr_id, mobile, name and email, then shows the returned amount and date.
 * Pressing pay first asks the server whether that order is already paid, and if it is not, starts
 * the gateway activity with a JSON payload and reads its result through a launcher registered in
 * onCreate. A successful gateway result has its signature checked by the server, then the order is
 * updated and the success screen opened. Failures are reported through paymentErrorInsert and end
 * in an alert that returns to the lost article list. Fields payResponse and payData are shared
 * across these asynchronous callbacks, and pay does nothing useful until the create-order reply
 * has set payResponse.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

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

public class CheckoutActivity extends ActivityBase
{

	/**
	 * Views bound in onCreate and filled by enablePayButton once the order exists.
	 */
	TextView txt_rsdetail, txt_rstotal, txt_name, txt_email;
	TextView txt_mobno, txt_paymentdetail, txt_transdate;
	TextView txt_lrid;
	Context context;
	Button btn_payment;


	/**
	 * str_lrid, str_mobile, str_name and str_email come from the starting intent, and str_mobile
	 * is later overwritten by the mobile number in the server's order reply.
	 */
	String str_district = "", str_pstation = "", str_lrid = "", str_mobile = ""; //string declarations
	String str_chk1 = "", server_ip = "", str_merchantcode = "", str_amount = "";
	String str_encr_key = "", str_encr_iv = "", str_live_tid = "", str_transdate = "";
	String str_merchant_txn_refno = "", str_shopping_cart_details = "";
	String str_user = "", str_email = "", str_chk_error = "", str_name = "";
	String str_imei = "", result = "", str_schcode = "";

	ProgressDialog progDialog;
	/**
	 * Payment id, signature and order id handed to updatePaymentStatus; set to null after a failed
	 * gateway result or a network failure during the signature check.
	 */
	RazorPaymentData payData;
	/**
	 * Latest order reply: first from the create-order call, then replaced by the update-order
	 * reply before the success screen reads it.
	 */
	CreateOrderResponseModel payResponse;

	private int progressBarStatus = 0;
	SimpleDateFormat sdfTime = new SimpleDateFormat("dd-MM-yyyy hh:mm"); //small hh is the 12-hour format, HH would be 24 hrs.
	SimpleDateFormat sdfTime1 = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Only the year pattern is used, to build the "lrdate" extra in doTransactionSuccess.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy");



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_activity_checkout);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //locking mode to portrait for this intent
		context = CheckoutActivity.this;
		// Any exception while binding views or reading extras is only printed, so the screen can
		// stay partly set up with no order request sent.
		try
		{
			btn_payment = findViewById(R.id.btn_payment);
			txt_name = (TextView) findViewById(R.id.u_name);
			txt_email = (TextView) findViewById(R.id.u_email);
			txt_mobno = (TextView) findViewById(R.id.u_mobno);
			txt_transdate = (TextView) findViewById(R.id.u_transdate);
			txt_paymentdetail = (TextView) findViewById(R.id.payment_detail);
			txt_rsdetail = (TextView) findViewById(R.id.rs_detail);
			txt_rstotal = (TextView) findViewById(R.id.rs_total);
			txt_lrid = (TextView) findViewById(R.id.u_lrid);

			Intent i1 = getIntent();
			str_district = i1.getStringExtra("district");  //not required
			str_pstation = i1.getStringExtra("pstation");  //not required
			str_lrid = i1.getStringExtra("lr_id");
			str_mobile = i1.getStringExtra("mobile");
			str_name = i1.getStringExtra("name");
			str_email = i1.getStringExtra("email");

			// The order request is asynchronous, so payResponse is still null when this returns;
			// the click handler checks it for that reason.
			doSomeWork();

			// Must run here in onCreate, because AndroidX only accepts registerForActivityResult
			// before the activity reaches the started state and throws otherwise.
			addPaymentActivityListner();

			btn_payment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A press before the create-order reply, or after a failed reply, only shows
					// the "not created yet" alert.
					if (payResponse != null) {
							verifyIfPayAlreadyDone(payResponse.getRazorpayOrderId(), new PaymentStatusCallback() {
								@Override
								public void onPaymentVerified(boolean isPaid) {
									if (isPaid)
									{
										Utils.show_alertdialog(context, "Your payment is already completed successfully.", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Already-paid path: the payment id and signature
												// are empty strings rather than null, so
												// updatePaymentStatus passes its null check and
												// sends just the order id with an empty signature.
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
					} else {
						Utils.show_alertdialog(context, "Order is not created yet!!");
					}
				}

				// Builds the gateway payload from the order reply; the prefill keys are flat names
				// containing brackets, not nested objects.
				private void openPaymentGatewayPage() {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("order_id", payResponse.getRazorpayOrderId());
						// The raw amount from the server is sent as is; only the on-screen text
						// goes through convertAmountInRupees.
						jsonObject.put("amount", payResponse.getAmount());
						jsonObject.put("name", payResponse.getName());
						jsonObject.put("prefill[email]", payResponse.getEmail());
						jsonObject.put("prefill[contact]", payResponse.getMobileNo());

						Intent intent = new Intent(CheckoutActivity.this, RozarPaymentActivity.class);
						intent.putExtra("payload", jsonObject.toString());
						paymentLauncher.launch(intent);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception errormsg)
		{
			System.out.println("Check Out Activity Error " + errormsg);
		}
	}//on create finish here.

	/**
	 * Sends nothing when there is no connection, so the pay button keeps reporting that no order
	 * exists; the return value is always 100 and onCreate ignores it.
	 */
	private int doSomeWork()
	{
		if (Utilities.hasConnection(getBaseContext()) == true)
		{
			server_ip = context.getResources().getString(R.string.ipaddress);
			Service service = RetroFitClient.getPaymentService(this);
			showProgressDialog();
			// "L_AR" is the module code, the same one later sent with every failure report; the
			// mobile number fills two parameters.
			service.createPayOrderAPI(
				str_lrid, "L_AR", str_mobile, str_name, str_email, str_mobile
			).enqueue(new Callback<CreateOrderResponseModel>() {
				@Override
				public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
					dismissProgressDialog();
					if (response.isSuccessful()) {
						CreateOrderResponseModel Response = response.body();
						// An order is accepted only when both status and order id are present;
						// otherwise the server's error text, or a generic message, is shown.
						if (Response.getStatus() != null && Response.getRazorpayOrderId() != null) {
							payResponse = Response;
							// Date and amount are formatted before enablePayButton reads them from
							// these fields.
							str_transdate = Utils.formattedDateFromTimeStamp(Response.getCreatedAtEpoch());
							str_amount = Utils.convertAmountInRupees(Response.getAmount());
							str_mobile = Response.getMobileNo();
							enablePayButton();
						} else {
							if (Response.getError() != null) {
								String error = Response.getError();
								Utils.show_alertdialog(context, error);
							} else {
								Utils.show_alertdialog(context, "An Error occured while creating payment Order!");
							}
						}
					}
				}

				@Override
				public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
					dismissProgressDialog();
					t.printStackTrace();
					Utils.show_alertdialog(context, "An Error occured while creating payment Order!");
				}
			});
		} //main outer if to check internet connected or not..
		return 100;
	}



	/**
	 * Appends the formatted amount to the button label and copies the stored fields into the
	 * summary views.
	 */
	private void enablePayButton()
	{
		btn_payment.setText(getResources().getString(R.string.btn_payment) + str_amount);
		txt_mobno.setText(str_mobile);
		txt_name.setText(str_name);
		txt_email.setText(str_email);
		txt_transdate.setText(str_transdate);

		txt_paymentdetail.setText(getResources().getString(R.string.report_fees));
		txt_rsdetail.setText(getResources().getString(R.string.rs_sign) + str_amount);
		txt_rstotal.setText(getResources().getString(R.string.rs_sign) + str_amount);
		txt_lrid.setText(str_lrid);
	}

	private void openPaymentRedirectPopup() {
		Intent intent = new Intent(this, PaymentPopupActivity.class);
		popupLauncher.launch(intent);
	}
	private ActivityResultLauncher<Intent> paymentLauncher;
	private ActivityResultLauncher<Intent> popupLauncher;

	private void addPaymentActivityListner() {
		// Razor payment API response receiver
		paymentLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
					// Results other than RESULT_OK, and OK results with no data, are dropped
					// without any message.
					if (result.getResultCode() == RESULT_OK) {
						Intent data = result.getData();
						if (data != null) {
							String paymentStatus = data.getStringExtra("payment_status");
							// Only "SUCCESS" leads to the signature check; any other status first
							// asks the server whether the order was paid anyway, before treating
							// it as a failure.
							if ("SUCCESS".equals(paymentStatus)) {
								String paymentId = data.getStringExtra("razorpay_payment_id");
								String signature = data.getStringExtra("signature");
								String orderId = data.getStringExtra("order_id");
								payData = RazorPaymentData.builder().paymentId(paymentId).signature(signature).orderId(orderId).build();
								validateSignature(payData);
							} else {
								payData = null;
								String errorMsg = data.getStringExtra("code");
								String reasonMsg = data.getStringExtra("description");
								// payResponse is set here, since the gateway is launched only
								// after the create-order reply stored it.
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
										}else {
											// The gateway's description text, not its code, is
											// what gets reported and shown.
											doTransactionFailed(reasonMsg, str_lrid, "L_AR");
										}
									}
								});
							}
						}
					}
				}
		);
		// Popup result
		popupLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
					// Shows the returned "status" extra in a toast when the popup activity
					// finishes with RESULT_OK.
					if (result.getResultCode() == RESULT_OK) {
						Intent data = result.getData();
						String status = data.getStringExtra("status");
						Toast.makeText(this, "Popup Result: " + status, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Asks the server whether the order has already been paid.
	 * @param orderId
	 * @param callback
	 */
	private void verifyIfPayAlreadyDone(String orderId, PaymentStatusCallback callback) {
		Service service = RetroFitClient.getPaymentService(this);
		showProgressDialog();
		// The body is read as raw text and parsed as JSON; the order counts as paid only if
		// "status" equals "paid" ignoring case.
		service.getOrderStatus(orderId).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				dismissProgressDialog();
				// Starts false, so a non-success reply, a JSON error or a missing status key all
				// report the order as unpaid to the callback.
				boolean isPaid = false;
				if (response.isSuccessful()){
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						isPaid = jsonObject.getString("status").equalsIgnoreCase("paid");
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
				// Network failure is also reported as unpaid, which sends the click path on to the
				// gateway and the result path on to a failure report.
				callback.onPaymentVerified(false);
			}
		});
	}

	/**
	 * Has the server verify the payment signature before updating the payment status.
	 * @param rData
	 */
	private void validateSignature(RazorPaymentData rData) {
		Service service = RetroFitClient.getPaymentService(this);
		showProgressDialog();
		// The progress dialog opened here is closed either below or by updatePaymentStatus's
		// reply, depending on the outcome.
		service.paySignatureVerifierAPI(rData.getPaymentId(), rData.getOrderId(), rData.getSignature()).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The body only has to contain "passed" somewhere. On success the progress dialog
				// stays open until the update call answers; on a failed check it is closed and the
				// failure is reported.
				if (response.isSuccessful() && response.body() != null && response.body().contains("passed")){
					payData = rData;
					updatePaymentStatus();
					return;
				}
				dismissProgressDialog();
				doTransactionFailed("Payment signature verification failed", str_lrid, "L_AR");
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				dismissProgressDialog();
				t.printStackTrace();
				// Handle connection/network error
				payData = null;
				// Only an alert is shown here; unlike a failed check, nothing is reported to the
				// server.
				Utils.show_alertdialog(context, "Payment Failed: An Unknown error occurred");
			}
		});
	}

	/**
	 * Needs payData with a non-null signature; otherwise no request is made and the method returns
	 * quietly.
	 */
	private void updatePaymentStatus() {
		if (payData != null && payData.getSignature() != null){
			Service service = RetroFitClient.getPaymentService(this);
			// Only the order id and signature are sent, so an empty payment id from the
			// already-paid path has no effect on this call.
			service.updatePayOrderAPI(payData.getOrderId(), payData.getSignature()).enqueue(new Callback<CreateOrderResponseModel>(){
				@Override
				public void onResponse(Call<CreateOrderResponseModel> call, Response<CreateOrderResponseModel> response) {
					dismissProgressDialog();
					if (response.isSuccessful() && response.body() != null){
						// The update reply replaces payResponse, so the success screen uses the
						// payment id, status and module fields from it.
						payResponse = response.body();
						doTransactionSuccess();
					}else {
						String errorMsg = "An error occurred while updating payment!";
						if (response.body() != null && response.body().getError() != null){
							errorMsg = response.body().getError();
						}
						doTransactionFailed(errorMsg, str_lrid, "L_AR");
					}
				}

				@Override
				public void onFailure(Call<CreateOrderResponseModel> call, Throwable t) {
					dismissProgressDialog();
					doTransactionFailed(t.getLocalizedMessage(), str_lrid, "L_AR");
				}
			});
		}
	}

	private void doTransactionSuccess() {
		Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
		Log.v("TRANSACTION STATUS=>", "SUCCESS");
		// Kept as the fallback text for "lrdate" if the year cannot be derived below.
		str_transdate = Utils.formattedDateFromTimeStamp(payResponse.getCreatedAtEpoch(), "dd-MM-yyyy hh:mm");
		Intent intent = new Intent(CheckoutActivity.this, payment_success_activity.class);
		intent.putExtra("merchant_txn_no", payResponse.getPaymentId());
		intent.putExtra("str_mobile", str_mobile);
		intent.putExtra("lrid", str_lrid);
		intent.putExtra("result", payResponse.getStatus());
		// getModuleId() must not be null here, or toString() throws before the success screen
		// opens.
		intent.putExtra("module_id", payResponse.getModuleId().toString());
		intent.putExtra("module_name", payResponse.getService());
		intent.putExtra("email", str_email);
		try {
			// Gives lr_id, a slash and the four-digit year of the order's creation; any failure
			// falls back to lr_id, a slash and the full date and time.
			intent.putExtra("lrdate", str_lrid + "/" + format.format(Utils.dateObjFromTimeStamp(payResponse.getCreatedAtEpoch())));
		} catch (Exception e) {
			intent.putExtra("lrdate", str_lrid + "/" + str_transdate);
		}
		startActivity(intent);
		// Finishing removes checkout from the back stack, so the user cannot return to pay the
		// same order again.
		finish();
	}

	/**
	 * Reports through the general service, not the payment one; with no connection the method does
	 * nothing at all, so no failure alert appears.
	 */
	private void doTransactionFailed(final String str_errorcode, String lrId, String moduleCode) {
		if (Utilities.hasConnection(getBaseContext()) == true) {
			try {
				Service service = RetroFitClient.getService(CheckoutActivity.this);
				showProgressDialog();
				service.paymentErrorInsert(str_errorcode, lrId, moduleCode).enqueue(new Callback<String>() {
					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						dismissProgressDialog();
						if (response.isSuccessful()){
							try {
								JSONObject json = new JSONObject(response.body());
								// Whether the server records the error or not, the user is still
								// sent to the failure alert; str_chk_error only remembers which
								// case happened.
								if (json.getString("status").equalsIgnoreCase("Success")){
									str_chk_error = "success";
								}else {
									str_chk_error = "UnSuccess";
								}
								redirectToPaymentFailed(str_errorcode);
							} catch (JSONException e) {
								// A reply that is not valid JSON shows a toast and skips the
								// redirect, leaving the user on the checkout screen.
								str_chk_error = "UnSuccess";
								Toast.makeText(CheckoutActivity.this.context, "Error Occured [Server's JSON response might be invalid]!", Toast.LENGTH_LONG).show();
							}
						} else {
							// A non-success HTTP reply still shows the failure alert, with no
							// recorded outcome.
							redirectToPaymentFailed(str_errorcode);
						}
					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						// A network failure only shows a toast; the user stays on checkout without
						// the failure alert.
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
					}
				});
			}
			catch (Exception a) {}
		}
	}

	private void redirectToPaymentFailed(String str_errorcode) {
		Log.v("TRANSACTION STATUS=>", "FAILURE");
		AlertDialog.Builder builder = new AlertDialog.Builder(CheckoutActivity.this);
		// Not cancelable, so the only way out is OK, which opens the lost article list and
		// finishes checkout.
		builder.setCancelable(false);
		builder.setTitle("Got Error!!Your Payment is Not Done!!");
		builder.setMessage("Got error :" + str_errorcode);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(CheckoutActivity.this, LostArticleListActivity.class);
				startActivity(intent);
				finish();
			}
		});
		builder.create().show();
	}
}
