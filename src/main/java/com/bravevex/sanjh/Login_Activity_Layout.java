/*
 * Runs the login screen: it asks for device permissions, checks the mobile number and password
 * typed in, and sends them through a Retrofit call whose status string decides what happens next.
 * On success it stores the user's name, mobile number and device identifier in preferences, adds
 * the user to a local SQLite table if missing, and opens MainActivity. Permission answers arrive
 * in onRequestPermissionsResult, which asks for the next missing permission in a fixed chain. Lost
 * connectivity, either reported over EventBus or found before a login call, opens
 * NoInternetActivity with request code 1501, and onActivityResult closes this screen unless that
 * activity returns RESULT_OK.
 */
package com.bravevex.sanjh;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Activity_Layout extends ActivityBase {

    EditText edit_mobno ,edit_password;
    TextView txt_forgot, txt_signup;
    Button btn_login;
    ImageButton imgbtn_showpass;
    ProgressDialog progDialog;
    /**
     * Static, so it is shared by every instance of this screen and replaced each time onCreate
     * runs.
     */
    private static DBSQLiteOpenHelper openHelper;
    private static String str_query,server_ip,str_mobno,str_password,str_name="",str_email="",str1="";
    private String str_chk="";
    /**
     * Whether the password is currently shown as plain text. It starts false, so the first tap on
     * the eye button reveals the password.
     */
    boolean ispressed = false;
    public static final int REQUEST_READ_PHONE_STATE=0;
    /**
     * Both the write and the read storage requests use this code, so the result handler cannot
     * tell which of the two was answered.
     */
    public static final int REQUEST_EXTERNAL_STORAGE=1;
    public static final int REQUEST_CAMERA=2;
    public static final int REQUEST_SMS=3;
    /**
     * Static cache of the device identifier. It stays empty until the phone-state permission is
     * granted or a successful login fetches it.
     */
    private static String IMEINumber="";
    protected ProgressBar mProgressBar;
    private int progressBarStatus=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Permits everything the thread policy would otherwise flag, such as disk or network work
        // on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Any exception during setup is printed and the remaining steps are skipped, so listeners
        // after the failing line are never attached.
        try {
            edit_mobno = (EditText) findViewById(R.id.u_mobile);
            edit_password = (EditText) findViewById(R.id.u_reg_pass);
            txt_signup = (TextView) findViewById(R.id.textsignup);
            txt_forgot = (TextView) findViewById(R.id.forget);
            btn_login = (Button) findViewById(R.id.registerSubmitBtn);
            imgbtn_showpass = (ImageButton) findViewById(R.id.eyepassword);

            openHelper = new DBSQLiteOpenHelper(Login_Activity_Layout.this);

            server_ip = getResources().getString(R.string.ipaddress);

            // Each missing permission gets its own request here, so several requests can be raised
            // in a row on first launch.
            int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck4 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int permissionCheck5 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
            }
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
            if (permissionCheck3 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
            if (permissionCheck4 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            if (permissionCheck5 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.READ_SMS}, REQUEST_SMS);
            }
            edit_mobno.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clears the error set by the login button once the field holds text again, so
                    // the warning goes away as the user types.
                    if (edit_mobno.getText().length() != 0) {
                        edit_mobno.setError(null);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            edit_password.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    if (edit_password.getText().length() != 0) {
                        edit_password.setError(null);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }
            });

            // Each tap switches between the password input type and plain text and changes the eye
            // icon to match. The flag is flipped after the branch, so the branch sees the state
            // from before the tap.
            imgbtn_showpass.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (ispressed) {
                        edit_password
                                .setInputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        imgbtn_showpass
                                .setBackgroundResource(R.drawable.ic_visibility_white_18dp);

                    } else {
                        edit_password.setInputType(InputType.TYPE_CLASS_TEXT);
                        imgbtn_showpass
                                .setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                    }
                    ispressed = !ispressed;
                }
            });

            txt_forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addIntent = new Intent(Login_Activity_Layout.this,
                            Forgot_Activity_Layout.class);
                    startActivity(addIntent);
                }
            });

            txt_signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addIntent = new Intent(Login_Activity_Layout.this,
                            register.class);
                    startActivity(addIntent);
                }
            });

            btn_login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Computed before the empty check. The checks then run in order: empty number,
                    // invalid number, empty password, password under six characters. Only the
                    // first failing one sets an error and takes focus.
                    boolean number_valid = Validation.mobile_Validation(edit_mobno.getText().toString());
                    if (edit_mobno.getText().length() == 0) {
                        edit_mobno
                                .setError(Html
                                        .fromHtml("<font color='red'>Mobile Number must be Required</font>"));
                        edit_mobno.requestFocus();
                    } else if (!number_valid) {
                        edit_mobno
                                .setError(Html
                                        .fromHtml("<font color='red'>Invalid Mobile Number</font>"));
                        edit_mobno.requestFocus();
                    } else if (edit_password.getText().length() == 0) {
                        edit_password
                                .setError(Html
                                        .fromHtml("<font color='red'>Password must be Required</font>"));
                        edit_password.requestFocus();
                    } else if (edit_password.getText().length() < 6) {
                        edit_password
                                .setError(Html
                                        .fromHtml("<font color='red'>Password at least six character long!!</font>"));
                        edit_password.requestFocus();
                    } else {
                        check_login(edit_mobno.getText().toString().trim(),edit_password.getText().toString().trim());
                    }
                }
            });
        }catch (Exception e){
        System.out.println("Login Activity Error "+e);}
    }


    /**
     * Does nothing but open NoInternetActivity when there is no connection. Otherwise it shows the
     * progress dialog and runs the request asynchronously, and both callbacks dismiss the dialog
     * before doing anything else. Exceptions raised while building or queueing the call are only
     * printed.
     */
    private void check_login(String phoneNo,String password){
        try{
        if(Utils.hasConnection(context))
        {
            showProgressDialog();
            Call<LoginPojo> call= Retrofit_Api_Client.getInstance().getServiceInstanceWithOutHeader(context).check_login(phoneNo,password);
            call.enqueue(new Callback<LoginPojo>() {
                @Override
                public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                    dismissProgressDialog();
                    // Retrofit gives a null body when the response was not successful or had no
                    // content. That case falls to the generic message in the else branch.
                    LoginPojo l=response.body();
                    if (l != null) {
                        // Compares the server's status string. Each named status except EXIST only
                        // shows an alert, and an unknown status is shown to the user exactly as
                        // the server sent it.
                        switch (l.getStatus()) {
                            case "JUST_LOCKED": {
                                Utils.show_alertdialog(context,"Account locked due to too many failed attempts. Try again in 1 hour." );
                                break;
                            }
                            case "LOCKED": {
                                Utils.show_alertdialog(context,"Account is locked. Please try again after some time." );
                                break;
                            }
                            case "EXIST": {
                                // Fetches the identifier only when the static cache is still
                                // empty, for example when the phone-state permission was granted
                                // on an earlier launch and its callback never ran in this process.
                                if (IMEINumber == null || IMEINumber.isEmpty()) {
                                    IMEINumber = Utilities.imei_get(context.getContentResolver());
                                }
                                AppLockerPreference.getInstance(context).setM_company(l.getName());
                                AppLockerPreference.getInstance(context).setM_reg(l.getMobileno());
                                AppLockerPreference.getInstance(context).setM_imei(IMEINumber);
                                // Inserting Row
                                if (!openHelper.getUser(l.getMobileno()).equals(l.getMobileno())) {
                                    // Reached only when the local lookup for this mobile number
                                    // returns a different value, so a user already stored is not
                                    // added again. The array holds name, mobile number and email
                                    // in that order.
                                    String[] details = new String[3];
                                    details[0] = l.getName();
                                    details[1] = l.getMobileno();
                                    details[2] = l.getEmail();
                                    openHelper.addregister(details);
                                }
                                Intent s = new Intent(context, MainActivity.class);
                                startActivity(s);
                                // Removes the login screen from the back stack, so pressing Back
                                // in MainActivity does not return here.
                                finish();
                                break;
                            }
                            case "NOT_MATCHED": {
                                Utils.show_alertdialog(context,"Invalid Credentials!");
                                break;
                            }
                            case "NOT_EXIST":{
                                Utils.show_alertdialog(context,"Your Mobile Number is not registered with us!" );
                                break;
                            }
                            default:
                                Utils.show_alertdialog(context,l.getStatus());
                                break;
                        }
                    } else {
                        Utils.show_alertdialog(context,"Something Went Wrong! Please Try Again!!");
                    }
                }

                @Override
                public void onFailure(Call<LoginPojo> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    // Only timeouts open NoInternetActivity. Other failures close the dialog and
                    // show a generic message.
                    if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                        // Uses the same 1501 request code as the offline branch below, so
                        // onActivityResult treats both the same way.
                        gotoActivity(NoInternetActivity.class, 1501);
                    } else {
                        Utils.show_alertdialog(context,"Something Went Wrong! Please Try Again!!");
                    }
                }
            });
        }
        else{
                gotoActivity(NoInternetActivity.class, 1501);
        }
    }
        catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Handles each answer by asking for the next permission, if it is still missing, in this
	 * order: phone state, storage, camera, SMS. A denial or a cancelled request (empty
	 * grantResults) ends the chain at that step.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_READ_PHONE_STATE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The identifier is read as soon as phone-state access is granted. Any
                    // exception from reading it or from the follow-up request is ignored.
                    try {
                        IMEINumber = Utilities.imei_get(context.getContentResolver());

                        int permissionCheck2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            // Runs for either storage permission, since both share this code. A grant of either
            // one moves on to the camera request.
            case REQUEST_EXTERNAL_STORAGE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int permissionCheck3 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                    if (permissionCheck3 != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                }
                break;
            }
            case REQUEST_CAMERA:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int permissionCheck4 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
                    if (permissionCheck4 != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(Login_Activity_Layout.this, new String[]{Manifest.permission.READ_SMS}, REQUEST_SMS);
                    }
                }
                break;
            }
            // Last link of the chain, so nothing further is requested.
            case REQUEST_SMS:{
                break;
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so connectivity events reach this screen only while
        // it is in the foreground and it is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void OnEvent(Boolean isConnected) {
        if (!isConnected) {
            gotoActivity(NoInternetActivity.class, 1501);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the 1501 request used for NoInternetActivity. Any result other than
        // RESULT_OK, such as the user backing out with RESULT_CANCELED, closes the login screen
        // too.
        switch (requestCode) {
            case 1501:
                if (resultCode != RESULT_OK) {
                    finish();
                }
        }
    }
}
