/*
 * On every broadcast it receives, checks connectivity and posts the result as a Boolean event on
 * the default EventBus.
 */
package com.bravevex.sanjh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class NoInternetBroadCastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = Utils.hasConnection(context);
        EventBus.getDefault().post(isConnected);
    }
}
