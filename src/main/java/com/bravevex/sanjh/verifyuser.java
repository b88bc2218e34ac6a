/*
 * Verifies the two codes that the registration screen passed in, under a two-minute countdown that
 * closes the screen when it runs out. The codes typed by the user are compared with the extras in
 * the same order as the fields, mobile first and then email. Only when both match and a connection
 * exists is registerVerifyAndSubmit called. A successful reply leads to doSuccessfullRegisterTask,
 * which stores the user locally, stops the shared timer and restarts the app at MainActivity. The
 * timer field t and the counter time are shared between the countdown task and the success path.
 */
package com.bravevex.sanjh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class verifyuser extends ActivityBase {
    private Button button;
    private Context context;

    EditText otpMobileField, otpEmailField;

    /**
     * Filled from the extras set by register; the name, mobile, email and password are sent again
     * to the server once both codes match.
     */
    String user_name, user_mob, user_email, user_pass, otp_mob, otp_mail;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private String IMEINumber;
    private static DBSQLiteOpenHelper openHelper;

    private BroadcastReceiver mIntentReceiver;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        context = verifyuser.this;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // setting portrait mode of Activity
        try {




            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            otpEmailField = (EditText) findViewById(R.id.inputOtpMail);
            otpMobileField = (EditText) findViewById(R.id.inputOtpMob);
            button = (Button) findViewById(R.id.btn_verify_otp);
            // A missing extra reads as null, and a null code never equals typed text, so that
            // field's check cannot pass.
            Intent i = getIntent();
            user_name = i.getStringExtra("name");
            user_mob = i.getStringExtra("mobileno");
            user_email = i.getStringExtra("emailid");
            user_pass = i.getStringExtra("pass");
            otp_mob = i.getStringExtra("otp_mob");
            otp_mail = i.getStringExtra("otp_mail");

            openHelper = new DBSQLiteOpenHelper(this);
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Countdown shown every second; closes the screen once it runs out
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the view updates are posted to
                    // the UI thread.
                    verifyuser.this.runOnUiThread(new Runnable() {
                        public void run() {
                            TextView tv1 = (TextView) findViewById(R.id.timer);

                            // With time 75, minutes is 1 and seconds is 15, shown as "01:15"; the
                            // first tick shows "02:00".
                            int seconds = time % 60;
                            int minutes = time / 60;

                            String timeString = String.format("%02d:%02d", minutes, seconds);

                            // The sum stays non-negative down to time 0 ("00:00"); at time -1,
                            // seconds is -1 and minutes is 0, so the toast shows, the timer stops
                            // and the screen closes after 121 ticks.
                            if (minutes + seconds >= 0) {
                                tv1.setText(timeString);
                            } else {
                                Toast.makeText(context, "OTP Failed!!Please Try Again!!", Toast.LENGTH_SHORT).show();
                                t.cancel();
                                finish();
                            }
                            // Decremented after display, so each tick shows the value before
                            // counting down.
                            time--;
                        }
                    });
                }
            }, 0, 1000);






            /* Otp verify set onclick listener for the button to verify*/
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vry__mob_Code = otpMobileField.getText().toString();
                    String vry__mail_Code = otpEmailField.getText().toString();
                    // Codes are checked locally before any network call, and the first mismatch
                    // stops the click with an alert.
                    if (!vry__mob_Code.equals(otp_mob)) {
                        Utils.show_alertdialog(context, "Entered Mobile OTP is invalid!");
                        return;
                    }
                    if (!vry__mail_Code.equals(otp_mail)) {
                        Utils.show_alertdialog(context, "Entered E-mail OTP is invalid!");
                        return;
                    }
                    // Without a connection the click does nothing and shows no message.
                    if (Utilities.hasConnection(getBaseContext())) {
                        showProgressDialog();

                        Retrofit_Api_Client.getInstance().getServiceInstanceWithOutHeader(context).registerVerifyAndSubmit(user_name, user_mob, user_email, user_pass).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                dismissProgressDialog();
                                // A 2xx reply whose body contains "Error" goes to the else branch,
                                // where the message is taken from the response through Utils.
                                if (response.isSuccessful() && !response.body().contains("Error")) {

                                    if (!response.body().contains("Error")) {
                                        doSuccessfullRegisterTask();
                                    }
                                } else {
                                    String error_body = Utils.getErrorMsgFrom(response);
                                    Utils.show_alertdialog(context, error_body);
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                dismissProgressDialog();
                                Utils.show_alertdialog(context, t.getLocalizedMessage());
                            }
                        });
                    }

                }
            });

        } catch (Exception e) {
            System.out.println("Verify User Error " + e);
        }
    }

    private void doSuccessfullRegisterTask() {
        try {
            // Name, mobile and device identifier go to AppLockerPreference; the local database row
            // holds name, mobile and email but not the password.
            IMEINumber = Utilities.imei_get(getContentResolver());
            AppLockerPreference.getInstance(context).setM_company(user_name);
            AppLockerPreference.getInstance(context).setM_reg(user_mob);
            AppLockerPreference.getInstance(context).setM_imei(IMEINumber);
            String register_data[] = {user_name, user_mob, user_email};
            openHelper.addregister(register_data);
            Toast.makeText(context, "Registered Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(verifyuser.this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back from MainActivity does not
            // return to the registration screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Cancelling the timer keeps the countdown from firing again after this screen has
            // closed; an exception before this line is swallowed, so the timer keeps running and
            // the screen stays open.
            t.cancel();
            finish();
        } catch (Exception e) {

        }

    }

    /* Seconds left on the OTP countdown */
    int time = 120;

    /* Timer driving the countdown */
    Timer t = new Timer();


}
