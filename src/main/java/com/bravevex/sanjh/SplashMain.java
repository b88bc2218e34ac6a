/*
 * Shows a splash screen for about two seconds, then opens login or the main screen. onCreate first
 * checks connectivity: with no connected network a non-cancelable dialog ends the app, otherwise a
 * background thread advances the progress bar in 200 ms steps and then calls onContinue.
 * onContinue uses the saved registration and company values to pick the next screen and records
 * the visit in preferences and the database.
 */
package com.bravevex.sanjh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashMain extends ActivityBase {
    protected ProgressBar progressBar;
    private boolean Active;
    // Splash screen timer
    private static final int TIMER_RUNTIME = 2000;
    /**
     * An empty value in either of these sends the user to login.
     */
    private String m_reg = "";
    private String  m_sync= "";
    /**
     * Static, so it is shared across instances and replaced on each onCreate.
     */
    private static DBSQLiteOpenHelper openHelper;
    private Context context;
    Calendar calendar = Calendar.getInstance();
    public static String currentDate = "";
    public static String last_visit = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        openHelper = new DBSQLiteOpenHelper(this);
        m_reg =AppLockerPreference.getInstance(this).getM_reg();
        m_sync= AppLockerPreference.getInstance(this).getM_company();
        // hh with a gives a 12-hour clock followed by an AM or PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        currentDate = simpleDateFormat.format(calendar.getTime());
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no connected network the splash thread never starts; the only way out is the
        // non-cancelable dialog, which ends the process.
        if (netInfo == null || !netInfo.isConnected()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection!!!!");
            builder.setCancelable(false);
            builder.setIcon(R.drawable.alert);
            builder.setMessage("Please Check your Internet Connection!!!");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashMain.this.finish();
                            System.exit(0);
                        }
                    });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Ten steps of 200 ms: waited runs 200, 400 and so on up to 2000, when the loop stops.
            Thread splashTread = new Thread() {
                @Override
                public void run() {
                    // Nothing in this class clears Active, so the loop ends at TIMER_RUNTIME or
                    // when sleep throws.
                    Active = true;
                    try {
                        int waited = 0;
                        // Splash screen pause time
                        while (Active && (waited < TIMER_RUNTIME)) {
                            sleep(200);
                            if (Active) {
                                waited += 200;
                                updateProgress(waited);
                            }
                        }
                    } catch (Exception e) {
                        // do nothing
                    } finally {
                        // In finally, so an interrupt still leads on to the next screen.
                        onContinue();
                    }
                }
            };
            splashTread.start();
        }
    }

    /**
     * Called after splash screen pause time
     */
    public void onContinue() {
        Intent intent = null;
        // With no saved registration or company value, the current time becomes the last visit and
        // login opens.
        if (m_reg.equals("") || m_sync.equals("")) {
            AppLockerPreference.getInstance(context).setLast_visit(currentDate);
            intent = new Intent(this, Login_Activity_Layout.class);
        } else {
            // Read before the new visit is added below, so preferences keep the previous visit, or
            // the current time when none is stored.
            String last_visit = openHelper.getlastvisit(m_reg);
            if(!last_visit.equals(""))
            {
                AppLockerPreference.getInstance(context).setLast_visit(last_visit);
            }
            else
            {
                AppLockerPreference.getInstance(context).setLast_visit(currentDate);
            }
            // Stores this visit as a registration and time pair.
            String[] strLastvisit = {m_reg, currentDate};
            openHelper.addlastvisit(strLastvisit);
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Update ProgressBar
     */
    public void updateProgress(final int timePassed) {
        if (null != progressBar) {
            // Multiplying first avoids integer truncation: with a max of 100, 200 ms gives 100 *
            // 200 / 2000 = 10.
            final int progress = progressBar.getMax() * timePassed / TIMER_RUNTIME;
            progressBar.setProgress(progress);
        }
    }
}
