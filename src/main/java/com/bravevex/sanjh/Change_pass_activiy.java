/*
 * Handles the last step of a password reset. It takes the mobile number from the launching Intent,
 * collects the OTP and the new password twice, and checks them locally. It then sends the mobile
 * number, OTP and new password to the forgot-password confirm call and acts on the server's
 * plain-text reply. A 60-second countdown started in onCreate shows when the OTP expires. It is
 * stopped when the user confirms leaving, or when the server answers UPDATED or OTP_EXPIRED.
 */
package com.bravevex.sanjh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Html;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_pass_activiy extends ActivityBase {

    EditText otp_f, newpass_f, conpass_f;
    Button submit_btn;
    ImageButton imgbtn_showpass, imgbtn_showcpass;
    /**
     * True while the matching password field shows plain text. Both start false, so the first tap
     * on each eye button shows the text.
     */
    boolean ispressed1 = false;
    boolean ispressed2 = false;

    /**
     * Filled from the "mobile_no" Intent extra and sent unchanged with the confirm request. It is
     * null if the caller did not supply the extra.
     */
    String mobile_no;
    /**
     * Null whenever no countdown is running; the start and stop methods rely on this null check.
     */
    CountDownTimer countDownTimer;
    TextView otpTimerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        context = this;
        // Lifts StrictMode thread checks for this thread, so disk or network work on the main
        // thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobile_no = getIntent().getStringExtra("mobile_no");

        otp_f = findViewById(R.id.u_otp);
        newpass_f = findViewById(R.id.u_npass);
        conpass_f = findViewById(R.id.u_cpass);
        submit_btn = findViewById(R.id.u_registerSubmitBtn);
        imgbtn_showpass = findViewById(R.id.eyepassword1);
        imgbtn_showcpass = findViewById(R.id.eyepassword2);

        otpTimerTextView = findViewById(R.id.otpTimerTextView);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first failing field and focuses it, so submit only runs
                // when every check passes.
                if (validateData()) {
                    submit();
                }
            }
        });


        imgbtn_showpass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The branch applies the opposite of the current state, and the flag is flipped
                // afterwards so the next tap reverses it.
                if(ispressed1 == true)
                {
                    // hidepass
                    newpass_f.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgbtn_showpass.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
                }
                else
                {
                    // showpass
                    newpass_f.setInputType(InputType.TYPE_CLASS_TEXT);
                    imgbtn_showpass.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                }
                ispressed1 = !ispressed1;
            }
        });

        imgbtn_showcpass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(ispressed2 == true)
                {
                    // hidepass
                    conpass_f.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgbtn_showcpass.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
                }
                else
                {
                    // showpass
                    conpass_f.setInputType(InputType.TYPE_CLASS_TEXT);
                    imgbtn_showcpass.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                }
                ispressed2 = !ispressed2;
            }
        });

        // Back is intercepted, and the activity finishes only after the user confirms.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                // The countdown is cancelled before finishing so the timer does not keep ticking
                // and updating the text view after the activity is gone.
                Utils.showConfirmationDialog(context, "Confirmation", "Are you sure you want to go back ?", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        stopOtpCountdown();
                        finish();
                    }
                });
            }
        });
        // 60 seconds becomes a 60000 ms timer with one tick per second.
        startOtpCountdown(60);
    }


    //region | menus |

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, not only home, opens this dialog. The super result is returned at once,
        // before the user answers.
        Utils.showConfirmationDialog(context, "Confirmation", "Are you sure you want to go back ?", new Runnable()
        {
            @Override
            public void run()
            {
                stopOtpCountdown();
                finish();
            }
        });
        return super.onOptionsItemSelected(item);
    }

    //endregion


    private boolean validateData()
    {
        String otp = otp_f.getText().toString();
        String newPass = newpass_f.getText().toString();
        String confirmPass = conpass_f.getText().toString();

        // OTP Validation
        if (otp.trim().isEmpty())
        {
            // Each failure sets an HTML-styled error on the field, moves focus there and returns
            // false, so later fields are not checked.
            otp_f.setError(Html.fromHtml("<font color='red'>OTP is Empty!</font>"));
            otp_f.requestFocus();
            return false;
        }
        else if (otp.trim().length() < 6)
        {
            otp_f.setError(Html.fromHtml("<font color='red'>Entered OTP is Invalid!</font>"));
            otp_f.requestFocus();
            return false;
        }

        // New Password Validation
        if (newPass.trim().isEmpty())
        {
            newpass_f.setError(Html.fromHtml("<font color='red'>New Password is Required!!</font>"));
            newpass_f.requestFocus();
            return false;
        }
        else if (!newPass.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%#?&^+=\\-_])[A-Za-z\\d@$!%#?&^+=\\-_]{8,15}$"))
        {
            newpass_f.setError(Html.fromHtml("<font color='red'>Password must contain at least one uppercase letter, one lowercase letter, one digit, and one special character.</font>"));
            newpass_f.requestFocus();
            return false;
        }

        // Confirm Password Validation
        if (confirmPass.trim().isEmpty())
        {
            conpass_f.setError(Html.fromHtml("<font color='red'>Confirm Password is Required!!</font>"));
            conpass_f.requestFocus();
            return false;
        }
        else if (!confirmPass.trim().equals(newPass.trim()))
        {
            conpass_f.setError(Html.fromHtml("<font color='red'>New and Confirm Password mismatched!!</font>"));
            conpass_f.requestFocus();
            return false;
        }

        return true;
    }
    private void startOtpCountdown(int seconds)
    {
        // Any running timer is cancelled first, so two timers never write to the same text view.
        otpTimerTextView.setVisibility(View.VISIBLE);
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Multiplying by 1000L keeps the arithmetic in long. For example, 60 becomes 60000 ms,
        // ticking every 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Integer division rounds down, so 59999 ms left shows as 59 sec.
                long secondsRemaining = millisUntilFinished / 1000;
                otpTimerTextView.setText("OTP expires in: " + secondsRemaining + " sec");
            }

            @Override
            public void onFinish()
            {
                otpTimerTextView.setText("OTP expired! Go back to previous page to retry.");
            }
        }.start();
    }
    private void stopOtpCountdown()
    {
        // Hiding the view and cancelling happen only when a timer exists, so repeated calls are
        // harmless.
        if (countDownTimer != null)
        {
            otpTimerTextView.setVisibility(View.GONE);
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void submit()
    {
        try
        {
            // Without a connection no request is made and the no-internet screen opens with
            // request code 1501.
            if (Utilities.hasConnection(getBaseContext()))
            {
                String otp = otp_f.getText().toString();
                String newPass = newpass_f.getText().toString();

                // The progress dialog is shown before the request, and both callbacks dismiss it
                // before doing anything else.
                showProgressDialog();
                // Retrofit delivers these callbacks on the Android main thread, so they can touch
                // views and show dialogs directly.
                Retrofit_Api_Client.getInstance().getServiceInstanceWithOutHeader(context)
                        .forgotPasswordConfirm(mobile_no, otp, newPass).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        dismissProgressDialog();

                        if (response.isSuccessful()) {
                            // The trimmed body must match one of the codes below exactly,
                            // including case.
                            String responseText = response.body().trim();
                            switch (responseText) {
                                // On success the dialog's OK opens the login screen with CLEAR_TOP
                                // and NEW_TASK, and this activity finishes.
                                case "UPDATED":
                                    stopOtpCountdown();
                                    Utils.show_alertdialog(context, "Password Changed Successfully.",
                                         new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Finish current activity and go back to login
                                                Intent intent = new Intent(Change_pass_activiy.this, Login_Activity_Layout.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                    });
                                    break;
                                // Expiry stops the timer, and OK finishes this screen, returning
                                // to the previous one for a new OTP.
                                case "OTP_EXPIRED":
                                    stopOtpCountdown();
                                    Utils.show_alertdialog(context, "Your OTP has been Expired.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Finish current activity
                                                    finish();
                                                }
                                            });
                                    break;
                                // The timer keeps running here, so the user can correct the OTP
                                // within the remaining time.
                                case "INVALID_OTP":
                                    Utils.show_alertdialog(context, "You have entered wrong OTP.");
                                    break;
                                default:
                                    // Any other reply is shown to the user verbatim after the
                                    // prefix.
                                    Utils.show_alertdialog(context, "Something went wrong: " + responseText);
                                    break;
                            }
                        }

                        else {
                            // Covers non-2xx HTTP responses, whatever their body.
                            Utils.show_alertdialog(context, "Something Went Wrong! ");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {
                        dismissProgressDialog();
                        t.printStackTrace();
                        // Only timeouts open the no-internet screen. Other failures are
                        // logged and the user sees an error message.
                        if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                            gotoActivity(NoInternetActivity.class, 1501);
                        }
                        else {
                            Utils.show_alertdialog(context, "Something Went Wrong! ");
                        }
                    }
                });
            }
            else {
                gotoActivity(NoInternetActivity.class, 1501);
            }
        }
        catch (Exception e)
        {
            // Exceptions thrown while reading fields or enqueueing the request are only printed;
            // the user is not told.
            e.printStackTrace();
        }
    }
}
