/*
 * Lets a user enter a mobile number, checks it, and asks the server whether that number is
 * registered, so the password change screen can open. onCreate wires the submit button, and its
 * click handler validates the field and calls doSomeWork. doSomeWork shows a progress dialog,
 * sends the number through the shared Retrofit client and dismisses the dialog in both callbacks.
 * A reply of EXIST opens Change_pass_activiy with the number as the mobile_no extra, and NOT_EXIST
 * or any other reply shows an alert. No connection or a timeout opens NoInternetActivity.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forgot_Activity_Layout extends ActivityBase {
    private static String server_ip;
    private int progressBarStatus = 0;
    Button btn_submit;
    EditText edit_mobile;
    private String str_chk = "";
    private String otp_sent = null;
    Context context;
    ProgressDialog progDialog;
    protected ProgressBar mProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_activity_layout);
        // Kept so the Retrofit callbacks, which run later, can pass this activity to the client
        // and to the alert dialogs.
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // An exception in any of these steps is printed and the steps after it are skipped, so the
        // submit listener is set only if the action bar and view lookups before it succeed.
        try {
            // Lifts every StrictMode thread check on the main thread, and the policy stays in
            // place after this screen closes.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            edit_mobile = (EditText) findViewById(R.id.u_mobile);
            btn_submit = (Button) findViewById(R.id.registerSubmitBtn);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String mobile = edit_mobile.getText().toString();

                    boolean mobile_Flag = Validation.mobile_Validation(mobile);

                    // The empty check wins over the validator result computed above. An empty
                    // field shows the required message, and a non-empty one that fails
                    // mobile_Validation shows the invalid message. Only a number passing both
                    // checks reaches doSomeWork.
                    if (edit_mobile.getText().length() == 0) {
                        edit_mobile.setError(Html.fromHtml("<font color='red'>Mobile Number must be Required</font>"));
                        edit_mobile.requestFocus();
                    }
                    else if (!mobile_Flag) {
                        edit_mobile.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number</font>"));
                        edit_mobile.requestFocus();
                    } else{
                        doSomeWork();
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("Forgot Activity Error " + e);
        }
    }
    private void doSomeWork() {
        try {
            if (Utilities.hasConnection(getBaseContext())) {
                String mobile_no = edit_mobile.getText().toString();
                // The dialog is shown before the call is queued, and each callback dismisses it
                // first, so it closes on every reply or failure.
                showProgressDialog();
                Retrofit_Api_Client.getInstance().getServiceInstanceWithOutHeader(context).forgotPassword(mobile_no).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            // Trimming lets a reply such as EXIST followed by a newline still
                            // match, and the comparisons below are case sensitive.
                            String msg = response.body().trim();
                            if ("EXIST".equals(msg)) {
                                Intent i = new Intent(Forgot_Activity_Layout.this, Change_pass_activiy.class);
                                i.putExtra("mobile_no", mobile_no);
                                startActivity(i);
                            } else if("NOT_EXIST".equals(msg)){
                                Utils.show_alertdialog(context,"Mobile Number does't Registered with us! Please Try Again!!");
                            }else{
                                Utils.show_alertdialog(context,"Something Went Wrong! "+msg);
                            }
                        }else
                            Utils.show_alertdialog(context,"Something Went Wrong! ");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        dismissProgressDialog();
                        t.printStackTrace();
                        // Only timeout failures leave this screen. Other failures close the
                        // dialog and show a generic message.
                        if(t instanceof SocketTimeoutException
                                || t instanceof TimeoutException){
                            gotoActivity(NoInternetActivity.class, 1501);
                        } else {
                            Utils.show_alertdialog(context,"Something Went Wrong! ");
                        }
                    }
                });
            }else{

                // Without a connection no request is sent and no progress dialog is shown.
                gotoActivity(NoInternetActivity.class, 1501);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menu);
        }
    }
}
