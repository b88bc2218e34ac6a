/*
 * Blocking offline screen: both the back key and the Try Again button finish it with RESULT_OK,
 * but only once Utils.hasConnection reports a connection. While still offline, back shows a toast
 * and stays on the screen, and Try Again does nothing.
 */
package com.bravevex.sanjh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class NoInternetActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        if (Utils.hasConnection(this)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // The back press is consumed here, so the screen cannot be left while offline.
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btnNoInternetTryAgain)
    public void onClick() {
        if (Utils.hasConnection(this)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
