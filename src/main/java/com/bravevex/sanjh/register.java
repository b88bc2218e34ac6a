/*
 * Runs a registration form that checks name, mobile, email and password fields, asks the server to
 * send verification codes, and then opens the code-entry screen. Text watchers clear or set field
 * errors while the user types, and the eye buttons switch the two password fields between masked
 * and plain text. The submit listener checks the fields in a fixed order and, once all pass,
 * copies them into fields and calls registerSendOTP asynchronously. Its callback parses the JSON
 * reply and hands off to handleRegisterOTPResponseSuccess or handleRegisterOTPResponseFailed, both
 * of which read the copied values or the form.
 */
package com.bravevex.sanjh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form activity whose fields hold the views, the visibility toggles and the values captured at
 * submit time, which the asynchronous reply callback reads later.
 */
public class register extends ActivityBase {
    /**
     * True while the password field shows plain text; it starts false, so the first click on the
     * eye button reveals the password and the next one masks it again.
     */
    boolean ispressed = false;
    boolean ispressed_c = false;

    EditText USER_NAME, USER_MOBILE, USER_EMAIL, USER_PASS, USER_CPASS;
    TextView NOTE_TEXTV;
    private static String server_ip;
    private static DBSQLiteOpenHelper openHelper;
    private int progressBarStatus = 0;
    ProgressDialog progDialog;
    /**
     * Set to "success" only by doSomeWork after an accepted server reply.
     */
    private String str_chk = "";
    /**
     * Set to "Username" in onCreate; doSomeWork posts only while it holds that value and then
     * replaces it with the server reply, so a second call after a success sends nothing.
     */
    private String str_chk_login = "";
    Button register_2;
    ImageButton imgbtn_showpass, imgbtn_showcpass;
    private Context context;
    /**
     * Copied from the form at the moment every check passes, so the reply callback forwards
     * exactly what was submitted even if the fields are edited while the request is pending.
     */
    String user_name, user_mob, user_email, user_pass;
    protected ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);

        // Any exception during setup is only printed, and every listener after the failing line
        // stays unattached.
        try {
            context = register.this;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // setting portrait mode of Activity
            // Allows blocking work such as the synchronous ServiceHandler call in doSomeWork to
            // run on the main thread without a StrictMode violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The Up arrow enabled here is handled in onOptionsItemSelected, which finishes the
            // activity.
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            server_ip = this.getResources().getString(R.string.ipaddress);
            str_chk_login = "Username";
            openHelper = new DBSQLiteOpenHelper(this);

            //EditText
            USER_NAME = (EditText) findViewById(R.id.u_name);
            USER_MOBILE = (EditText) findViewById(R.id.u_mobile);
            USER_EMAIL = (EditText) findViewById(R.id.u_reg_email);
            USER_PASS = (EditText) findViewById(R.id.u_reg_pass);
            USER_CPASS = (EditText) findViewById(R.id.u_reg_cpass);

            //Button
            register_2 = (Button) findViewById(R.id.registerSubmitBtn);

            //ImageButton
            imgbtn_showcpass=(ImageButton) findViewById(R.id.eyecpassword);
            imgbtn_showpass=(ImageButton)findViewById(R.id.eyepassword);

            //TextView
            NOTE_TEXTV=(TextView)findViewById(R.id.note_txtView);
            // These rules match the regular expression applied to the password on submit.
            NOTE_TEXTV.setText("Note:\n" +
                    "Password must be 8 to 15 characters and include:\n" +
                    "- At least 1 uppercase letter\n" +
                    "- At least 1 lowercase letter\n" +
                    "- At least 1 number\n" +
                    "- At least 1 special character (@, #, $, %, etc.)");



            // The name, mobile and password watchers only clear an error once text exists; the
            // matching errors are set by the submit checks.
            USER_NAME.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (USER_NAME.getText().length() > 0) {
                        USER_NAME.setError(null);
                    }
                }
            });

            USER_MOBILE.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (USER_MOBILE.getText().length() != 0) {
                        USER_MOBILE.setError(null);
                    }


                }
            });

            USER_EMAIL.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The email is revalidated on every edit, and the computed result is used only
                    // when the field is non-empty.
                    boolean valid = Validation.email_Validation(USER_EMAIL.getText().toString());
                    // When the field is empty, any earlier error is left in place, so deleting an
                    // invalid address keeps blocking submit; an email that was never typed has no
                    // error and passes, because submit only checks getError.
                    if (USER_EMAIL.getText().length() != 0) {
                        if (!valid) {
                            USER_EMAIL.setError(Html.fromHtml("<font color='red'>Invalid Email Address!!</font>"));
                        }
                        if (valid) {
                            USER_EMAIL.setError(null);
                        }
                    }
                }
            });
            USER_PASS.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (USER_PASS.getText().length() != 0) {
                        USER_PASS.setError(null);
                    }
                }
            });


//show or hide APP Password
            imgbtn_showpass.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // If the text is visible, restore password masking and show the "visible"
                    // icon; otherwise show plain text with the "off" icon.
                    if (ispressed) {
                        USER_PASS.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        imgbtn_showpass.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
                    } else {
                        // TYPE_CLASS_TEXT without the password variation displays the characters
                        // as typed.
                        USER_PASS.setInputType(InputType.TYPE_CLASS_TEXT);
                        imgbtn_showpass.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                    }

                    ispressed = !ispressed;
                }
            });

            //show or hide RE Password
            imgbtn_showcpass.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same toggle as the password field, kept with its own flag so the two fields
                    // switch independently.
                    if (ispressed_c) {
                        USER_CPASS.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        imgbtn_showcpass.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
                    } else {
                        USER_CPASS.setInputType(InputType.TYPE_CLASS_TEXT);
                        imgbtn_showcpass.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                    }

                    ispressed_c = !ispressed_c;
                }
            });

            //Verify and Submit User Data
            register_2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Mobile validity is computed before the checks run but is used only after the
                    // length check has passed.
                    boolean valid = Validation.mobile_Validation(USER_MOBILE.getText().toString());
                    String pass = USER_PASS.getText().toString();

                    // Only the first failing check sets its error or message and takes focus, so a
                    // single click flags at most one field.
                    if (USER_NAME.getText().length() == 0) {
                        USER_NAME.setError(Html.fromHtml("<font color='red'>Name is Required</font>"));
                        USER_NAME.requestFocus();
                    }
                    // Check for a valid mobile.
                    else if (USER_MOBILE.getText().length() < 10) {
                        USER_MOBILE.setError(Html.fromHtml("<font color='red'>Mobile Number is Required</font>"));
                        USER_MOBILE.requestFocus();
                    } else if (!valid) {
                        USER_MOBILE.setError(Html.fromHtml("<font color='red'>Invalid Mobile Number</font>"));
                        USER_MOBILE.requestFocus();
                    }
                    // Check for a valid email address.
                    else if (USER_EMAIL.getError() != null) {
                        Toast.makeText(getBaseContext(), "Clear Errors in Email Address!!", Toast.LENGTH_SHORT).show();
                        USER_EMAIL.requestFocus();
                    }

                    // Check for a valid Password.
                    else if (USER_PASS.getText().length() == 0) {
                        USER_PASS.setError(Html.fromHtml("<font color='red'>Password is Required!!</font>"));
                        USER_PASS.requestFocus();
                    } else if (!pass.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%#?&^+=\\-_])[A-Za-z\\d@$!%#?&^+=\\-_]{8,15}$")) {
                        USER_PASS.setError(Html.fromHtml("<font color='red'>Password must contain at least one uppercase letter, one lowercase letter, one digit, and one special character.</font>"));
                        USER_PASS.requestFocus();
                    }
                    //Check for a match password.
                    else if (!USER_PASS.getText().toString().equals(USER_CPASS.getText().toString())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("Your Confirm Password is not matched!!Please Try Again");

                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                USER_CPASS.setText("");

                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else { //SUCCESS CASE
                        // Snapshot taken before the request so the reply handlers use these values
                        // rather than the live fields.
                        user_name = USER_NAME.getText().toString();
                        user_mob = USER_MOBILE.getText().toString();
                        user_email = USER_EMAIL.getText().toString();
                        user_pass = USER_PASS.getText().toString();
                        // The progress dialog is dismissed in both onResponse and onFailure, so
                        // every outcome closes it.
                        showProgressDialog(); //SHOW PROGRESS DIALOG
                        // Only the mobile number and email go to registerSendOTP; enqueue returns
                        // at once and the callback runs when the reply arrives.
                        Retrofit_Api_Client.getInstance().getServiceInstanceWithOutHeader(context).registerSendOTP(user_mob, user_email).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                dismissProgressDialog();
                                if (response.isSuccessful()) {//Response from Server is OK
                                    try {
                                        // A body that is not JSON, or that lacks a key read for
                                        // its status, throws JSONException, and the exception
                                        // message is shown in an alert.
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        String status = jsonObject.getString("status");

                                        // A status other than SUCCESS or FAILED matches no case,
                                        // so the user sees nothing after the progress dialog
                                        // closes.
                                        switch (status) {
                                            case "SUCCESS":
                                                String otp_mob = jsonObject.getString("otp_code_mob");
                                                String otp_mail = jsonObject.getString("otp_code_mail");
                                                handleRegisterOTPResponseSuccess(otp_mob, otp_mail); //Handle an api response for success
                                                break;

                                            case "FAILED":
                                                String reason = jsonObject.getString("reason");
                                                handleRegisterOTPResponseFailed(reason);//Handle an api response for failed
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        Utils.show_alertdialog(context, e.getLocalizedMessage());
                                    }

                                } else {
                                    // Non-2xx replies show the message that Utils extracts from
                                    // the error body.
                                    String error_body = Utils.getErrorMsgFrom(response);//fetching error message from a response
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
            // Setup failures go only to standard output; the user gets no message.
            System.out.println("Register Activity Error " + e);
        }
    }

    /**
     * MOVING THE USERDATA TO VERIFY ACTITVITY FOR VERIFY USER MOBILE
     *
     * @param otp_mob OTP on mobile
     * @param otp_mail OTP on E-mail
     */
    private void handleRegisterOTPResponseSuccess(String otp_mob, String otp_mail) {
        // These extra keys must match the names verifyuser reads in onCreate; both codes travel
        // with the user data so verifyuser can compare them with what the user types.
        Intent i = new Intent(this, verifyuser.class);
        i.putExtra("name", user_name);
        i.putExtra("mobileno", user_mob);
        i.putExtra("emailid", user_email);
        i.putExtra("pass", user_pass);
        i.putExtra("otp_mob", otp_mob);
        i.putExtra("otp_mail", otp_mail);
        startActivity(i);
    }

    /**
     *
     * @param reason Reason for Api failed
     */
    private void handleRegisterOTPResponseFailed(String reason) {
        // The dialog cannot be cancelled, and its Ok button clears the mobile field, so the user
        // must type a number again before resubmitting.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(reason);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                USER_MOBILE.setText("");
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    // Sends the registration data through the query endpoint
    private int doSomeWork() {
        // Without a connection nothing is sent, but the method still returns 100.
        if (Utilities.hasConnection(getBaseContext())) {
            if (str_chk_login.equals("Username")) {
                // Joins name, mobile, email and password from the live fields as key=value pairs
                // separated by '&'.
                String register_data = "str_name=" + USER_NAME.getText().toString() +
                        "&str_mobile=" + USER_MOBILE.getText().toString() +
                        "&str_email=" + USER_EMAIL.getText().toString() +
                        "&str_pass=" + USER_PASS.getText().toString();
                // Blocking call on the calling thread; the reply string is logged before it is
                // checked.
                String resdt = ServiceHandler.execute_query(register_data, Api_Links.insert_query);
                Log.d("Response: ", "> " + resdt);
                if (resdt != null) {
                    // A reply counts as accepted only if it is non-null, contains no "Error" and
                    // is not equal to the submitted mobile number; the outcome is stored in
                    // str_chk and str_chk_login, not in the return value.
                    if (!resdt.contains("Error") && !resdt.equals(user_mob)) {
                        str_chk = "success";
                        str_chk_login = resdt;
                    }
                }
            }


        }
        // The constant return does not reflect whether the post succeeded.
        return 100;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The action bar Up arrow closes the form and returns to the previous screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
