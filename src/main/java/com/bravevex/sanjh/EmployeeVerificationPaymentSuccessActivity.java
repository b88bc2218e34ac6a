/*
 * Reports a finished employee verification payment to the server and uses the reply to decide what
 * the continue button does. onCreate reads the payment details from the launching Intent, puts the
 * employee id in the title, then calls updateEmployeeVerificationPaymentStatus. That method sends
 * the stored values as query parameters of a GET request, and a reply whose JSON result is Success
 * wires continue to open Main_tab_layout. When the device is offline, continue is wired to rerun
 * the update instead.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EmployeeVerificationPaymentSuccessActivity extends ActivityBase {

    Context context;

    /**
     * Filled from Intent extras in onCreate; getStringExtra gives null for any extra the caller
     * did not supply.
     */
    String result,merchant_txn_no,mobile,date,module_id,module_name,employee_id,email;

    ProgressDialog progDialog;
    String server_ip = "";
    Button continueButton;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_verification_payment_success);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context=EmployeeVerificationPaymentSuccessActivity.this;
        try
        {
            continueButton = (Button) findViewById(R.id.btn_continue);
            title=(TextView)findViewById(R.id.title_success);

            Intent intent=getIntent();
            merchant_txn_no = intent.getStringExtra("merchant_txn_no");
            mobile = intent.getStringExtra("str_mobile");
            result = intent.getStringExtra("result");
            module_id= intent.getStringExtra("module_id");
            module_name= intent.getStringExtra("module_name");
            employee_id = intent.getStringExtra("employee_id");
            email = intent.getStringExtra("email");
            date = intent.getStringExtra("date");

            title.setText(getResources().getString(R.string.employee_success_title) + " "+employee_id +"\n"+ getResources().getString(R.string.employee_payment_note));
            // Last step of the try block, so an exception while finding views or reading extras
            // skips the server update entirely.
            updateEmployeeVerificationPaymentStatus();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Relies on the fields set in onCreate. Each call creates a new client and a new progress
     * dialog.
     */
    public void updateEmployeeVerificationPaymentStatus()
    {
        if (Utilities.hasConnection(getBaseContext())==true)
        {
            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            // Not cancelable, so the user cannot close it until onSuccess or onFailure dismisses
            // it.
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            server_ip = context.getResources().getString(R.string.ipaddress);

            // The host comes from the ipaddress string resource and is wrapped with the https
            // scheme and the fixed service path.
            server_ip = "https://"+server_ip+"/Citizen_apis/SaanjhWS/EmployeeVerification/updateEmployeeVerificationPaymentStatus";


            AsyncHttpClient client = new AsyncHttpClient();

            RequestParams params = new RequestParams();

            params.put("merchant_txn_no",merchant_txn_no);
            params.put("mobile",mobile);
            params.put("result",result);
            params.put("employee_id",employee_id);
            params.put("date",date);

            params.put("module_id",module_id);
            params.put("module_name",module_name);
            params.put("email",email);

            // The handler is created on the main thread, so the library delivers its callbacks
            // there, which lets them dismiss the dialog and change views directly.
            client.get(server_ip, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    if (progDialog != null)
                    {
                        progDialog.dismiss();
                    }

                    String result1 = null;
                    Log.d("Response", response);
                    try
                    {

                        // getString throws if the reply is not JSON or has no result key; the
                        // catch below then shows the server-error toast.
                        JSONObject jsonObject=new JSONObject(response);
                        result1 = jsonObject.getString("result");

                        // The continue button only works once the server has recorded the payment
                        if (result1.equalsIgnoreCase("Success"))
                        {
                            // Any other result leaves the button without this listener.
                            // setOnClickListener replaces a retry listener set by an earlier
                            // offline call.
                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(EmployeeVerificationPaymentSuccessActivity.this, Main_tab_layout.class);
                                    intent1.putExtra("VER_TYPE", VerificationType.EMPLOYEE_VERIFICATION);
                                    startActivity(intent1);
                                    // finish removes this screen from the back stack, so Back from
                                    // the tabs does not return to the payment confirmation.
                                    finish();

                                }
                            });

                        }


                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Throwable error,
                                      String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    // Only 404 and 500 get their own messages; any other code, for example 403,
                    // gets the generic connectivity text.
                    if (statusCode == 404)
                    {
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    else if (statusCode == 500)
                    {
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }
                    Log.d("Error", "Error");
                }
            });
        }
        else
        {
            // No request is sent here; the listener below reruns this method, so each tap on
            // continue checks the connection again.
            Toast.makeText(getApplicationContext(), "Device is not connected to Internet. Connect and press continue to try again.", Toast.LENGTH_LONG).show();
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateEmployeeVerificationPaymentStatus();
                }
            });
        }
    }
}
