/*
 * Shows the payment-success screen for a police clearance certificate and reports the payment to
 * the server. onCreate copies the transaction details from the launching Intent into fields,
 * builds the title from pcc_id, then calls updatePCCPaymentStatus. That method sends every field
 * as a query parameter of a GET request. The continue button gets a click handler only when the
 * server's JSON "result" equals "Success" in any letter case. Until then, and after any other
 * answer or failure, this class attaches nothing to the button.
 */
package com.bravevex.sanjh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class PoliceClearanceCertificatePaymentSuccessActivity extends ActivityBase {

    TextView title;

    Button continueButton;
    Context context;

    /**
     * Filled from Intent extras in onCreate. A missing extra leaves its field null, and
     * updatePCCPaymentStatus sends whatever each field holds.
     */
    String result, merchant_txn_no, module_id, module_name, pcc_id, email, date, mobile;

    /**
     * Created and shown by updatePCCPaymentStatus, then dismissed by whichever response callback
     * runs.
     */
    ProgressDialog progDialog;

    String server_ip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_clearance_certificate_payment_success);

        // The activity itself is kept as context because the progress dialog must be attached to
        // an activity window.
        this.context = this;


        try {

            continueButton = (Button) findViewById(R.id.btn_continue);
            title = (TextView) findViewById(R.id.title_success);

            Intent i = getIntent();
            merchant_txn_no = i.getStringExtra("merchant_txn_no");
            mobile = i.getStringExtra("str_mobile");
            result = i.getStringExtra("result");
            module_id = i.getStringExtra("module_id");
            module_name = i.getStringExtra("module_name");
            pcc_id = i.getStringExtra("pcc_id");
            email = i.getStringExtra("email");
            date = i.getStringExtra("date");


            // The title is the success text, a space, the ID, a line break and the payment note.
            // For example, ID "P1" gives "<success title> P1" over the note. If the extra is
            // missing, "null" is shown in place of the ID.
            title.setText(getResources().getString(R.string.pcc_success_title) + " "+pcc_id+"\n"+getResources().getString(R.string.pcc_payment_note));

            // Runs last so that every field it sends has already been read from the Intent.
            updatePCCPaymentStatus();


        } catch (Exception e) {
            // An exception here is only printed. If it is thrown before the update call, no
            // request is made and the button stays without a handler.
            e.printStackTrace();
        }
    }


    public void updatePCCPaymentStatus() {
        // With no connection the method does nothing: no dialog, no request, and no message to the
        // user.
        if (Utilities.hasConnection(getBaseContext())) {

            progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            // The dialog is not cancelable, so only a response callback closes it.
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();

            RequestParams params = new RequestParams();
            params.put("merchant_txn_no", merchant_txn_no);
            params.put("mobile", mobile);
            params.put("result", result);
            params.put("pcc_id", pcc_id);
            params.put("date", date);
            params.put("module_id", module_id);
            params.put("module_name", module_name);
            params.put("email", email);

            AsyncHttpClient client = new AsyncHttpClient();
            // All eight fields go out as query parameters on this GET request.
            client.get(Api_Links.updatePCCPaymentStatusUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String str_Response1) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }

                    Log.d("Response", str_Response1);

                    try {
                        String response1 = str_Response1;

                        JSONObject jsonObjMain = new JSONObject(response1);
                        // getString throws if "result" is absent or the body is not JSON. The
                        // catch below then shows the unexpected-response toast.
                        String str_update_result = jsonObjMain.getString("result");

                        // Any other value leaves the continue button without a handler and shows
                        // no message.
                        if (str_update_result.equalsIgnoreCase("Success")) {


                            continueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(PoliceClearanceCertificatePaymentSuccessActivity.this, Main_tab_layout.class);
                                    // Tells Main_tab_layout which verification type to open with.
                                    i.putExtra("VER_TYPE", VerificationType.PCC_FOR_VISA);
                                    startActivity(i);
                                    // Removes this screen from the back stack, so Back from the
                                    // main layout does not return here.
                                    finish();
                                }
                            });

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unexpected response from server", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }

                    // The toast is chosen by status code: 404 and 500 each have their own text,
                    // and every other code gets the generic connection message.
                    if (statusCode == 404) {
                        Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code is '500'
                    else if (statusCode == 500) {
                        Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                    }
                    // When Http response code other than 404, 500
                    else {
                        Toast.makeText(getApplicationContext(), "Unexpected Error occcured! [Most common Error: Device might not be connected to Internet or remote server is not up and running]", Toast.LENGTH_LONG).show();
                    }

                    Log.d("Error", "Error");

                }
            });
        }
    }

}
