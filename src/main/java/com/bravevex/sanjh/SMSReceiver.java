/*
 * Receives incoming SMS broadcasts and rebuilds each message from its raw PDU bytes. For each
 * message it sends a new broadcast with the action "SmsMessage.intent.MAIN". That broadcast
 * carries the sender and body, joined by a colon, in the "get_msg" extra.
 */
package com.bravevex.sanjh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // ---get the SMS message passed in---
        Bundle bundle = intent.getExtras();

        SmsMessage[] msgs;
        String str = "";
        // When the intent carries no extras, nothing is parsed and no broadcast is sent.
        if (bundle != null) {
            // ---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            // Each PDU becomes one SmsMessage, and each one is broadcast on its own.
            msgs = new SmsMessage[pdus.length];

            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                str += "SMS from " + msgs[i].getOriginatingAddress();
                str += " :";
                str += msgs[i].getMessageBody();
                str += "\n";
                // ---forward sender and body to the app---
                Intent obj = new Intent("SmsMessage.intent.MAIN").putExtra("get_msg", msgs[i].getOriginatingAddress()+":"+msgs[i].getMessageBody());
                // Limiting the intent to this app's package keeps the sender and body from
                // reaching receivers in other apps.
                obj.setPackage(context.getPackageName());
                context.sendBroadcast(obj);
            }
        }
    }
}
