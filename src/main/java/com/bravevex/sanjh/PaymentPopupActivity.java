/*
 * Shows a seven-second redirect countdown, then returns a result to the caller. onCreate inflates
 * the layout, finds the timer text view and starts the timer. Each tick rewrites that text. On
 * finish, the activity sets RESULT_OK with a "status" extra of "completed" and closes itself,
 * while onDestroy cancels a timer that is still running.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

public class PaymentPopupActivity extends ActivityBase {

    private TextView timerText;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_redirect);
        timerText = findViewById(R.id.timer);
        startCountdown();
    }

    private void startCountdown() {
        long millisInFuture = 7000; // 7 seconds
        long countDownInterval = 1000; // 1 second

        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 6400 ms left is shown as 6 seconds.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                timerText.setText("Redirecting to payment page in " + secondsRemaining + " seconds...");
            }

            @Override
            public void onFinish() {
                // Report the payment as completed to the caller
                Intent resultIntent = new Intent();
                resultIntent.putExtra("status", "completed");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling keeps onFinish from setting a result and calling finish on an activity
            // that is already being destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
