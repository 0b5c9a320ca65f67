/*
 * Broadcast receiver that rebuilds an SMS from its PDU parts and passes the first 4-digit code to
 * a single static listener. Because the listener is static, it stays set beyond any one screen
 * until bindListener replaces it. A message without four digits in a row, or one that arrives with
 * no listener bound, is dropped.
 */
package com.evsano.happily.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives SMS_RECEIVED and hands the first 4-digit run of the message to the bound listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS arrives as several PDUs; their bodies are joined in order, so a code split
        // across parts is still found.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        String format = intent.getStringExtra("format");
        String body = "";
        for (Object pdu : pdus)
            body += SmsMessage.createFromPdu((byte[]) pdu, format).getMessageBody();

        // find takes the first four digits in a row, so "12345" yields "1234".
        Matcher otp = Pattern.compile("\\d{4}").matcher(body);
        if (mListener != null && otp.find())
            mListener.messageReceived(otp.group());
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
