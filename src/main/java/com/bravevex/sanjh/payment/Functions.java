/*
 * Static helpers that start a payment and refresh its status through the Retrofit Service API.
 * Both show a non-cancelable progress dialog, queue the call asynchronously and dismiss the dialog
 * in whichever callback runs. payNow sends a successful result to WebActivity, while paymentStatus
 * recreates the calling activity when the server confirms an update.
 */
package com.bravevex.sanjh.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Functions {
    /**
     * Returns false for a null or empty id, or for any of the six listed statuses matched without
     * regard to case; every other status, for example "Success", returns true.
     */
    public static boolean allowPaymentStatusView(String id,String status){
        if (id == null || id.isEmpty())
            return false;
        else if (status.equalsIgnoreCase("aborted")||status.equalsIgnoreCase("initiated")||status.equalsIgnoreCase("unsuccessful")||status.equalsIgnoreCase("failure")||status.equalsIgnoreCase("invalid")||status.equalsIgnoreCase("timeout"))
            return false;
        else
            return true;
    }

    public static void payNow(String id,String email, String service, Context context){
        try{
            // Created before the request and captured by both callbacks, each of which dismisses
            // it.
            ProgressDialog progDialog = new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            Service serviceApi = RetroFitClient.getService(context);
            PayNowModel model = new PayNowModel();
            model.setId(id);

            model.setService(service);
            model.setEmail(email);

            Call<PayNowResultModel> call = serviceApi.payNow(model);
            // enqueue runs the request off the main thread; Retrofit on Android delivers the
            // callbacks back on the main thread, where the toasts and startActivity run.
            call.enqueue(new Callback<PayNowResultModel>() {
                @Override
                public void onResponse(Call<PayNowResultModel> call, Response<PayNowResultModel> response) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        PayNowResultModel payNowResult = response.body();
                        String status = payNowResult.getStatus();
                        // Only a status of success, in any case, opens WebActivity with data, code
                        // and url; a null status shows a generic toast, and any other status is
                        // shown as the message.
                        if ("success".equalsIgnoreCase(status)) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("data", payNowResult.getData());
                            intent.putExtra("code", payNowResult.getCode());
                            intent.putExtra("url", payNowResult.getUrl());
                            context.startActivity(intent);
                        } else if (status == null) {
                            Toast.makeText(context, "Something went Wrong!!", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context, status, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PayNowResultModel> call, Throwable t) {
                    if (progDialog != null) {
                        progDialog.dismiss();
                    }
                    call.cancel();
                    Toast.makeText(context, "Unable to fetch required data", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A failure while building or queuing the request prints the stack trace and shows a
            // toast.
            e.printStackTrace();
            Toast.makeText(context,"Some Error Occurred!!",Toast.LENGTH_LONG).show();
        }
    }

    public static void paymentStatus(String id,String service,Context context) {
        try {
            ProgressDialog progDialog =new ProgressDialog(context);
            progDialog.setMessage("Please wait.");
            progDialog.setCancelable(false);
            progDialog.setIndeterminate(true);
            progDialog.show();
            Service serviceApi =RetroFitClient.getService(context);
            PaymentStatusModel model=new PaymentStatusModel();
            model.setId(id);
            model.setService(service);
            // Sends only the id and service; the result comes back as a status flag and a message.
            Call<PaymentStatusResultModel> call = serviceApi.paymentStatus(model);

            call.enqueue(new Callback<PaymentStatusResultModel>() {
                             @Override
                             public void onResponse(Call<PaymentStatusResultModel> call, Response<PaymentStatusResultModel> response) {
                                 if (progDialog != null) {
                                     progDialog.dismiss();
                                 }
                                 if (response.isSuccessful()) {
                                     // Parse the response body
                                     PaymentStatusResultModel paymentStatusResult = response.body();
                                     // On a confirmed update the context is cast to Activity and
                                     // recreated to reload the screen, so callers must pass an
                                     // Activity; otherwise the server's msg is shown.
                                     if (paymentStatusResult.isStatus()) {
                                         Toast.makeText(context, "Status Updated", Toast.LENGTH_SHORT).show();
                                         Activity activity = (Activity) context;
                                         activity.recreate();
                                     } else
                                         Toast.makeText(context, paymentStatusResult.getMsg(), Toast.LENGTH_SHORT).show();
                                 }

                             }

                             @Override
                             public void onFailure(Call<PaymentStatusResultModel> call, Throwable t) {
                                 if (progDialog != null) {
                                     progDialog.dismiss();
                                 }
                                 call.cancel();
                                 Toast.makeText(context, "Unable to fetch status from the server.", Toast.LENGTH_SHORT).show();
                             }
                         }
            );
        } catch (Exception e) {
            // A failure while building the request is only printed; no toast is shown, unlike
            // payNow.
            e.printStackTrace();
        }
    }
}
