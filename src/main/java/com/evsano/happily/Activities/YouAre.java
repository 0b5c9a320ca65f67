/*
 * Offers three kinds of help: dialling a stored phone number, listing tutors, or self-help tasks.
 * For self-help, the paid or free task list is chosen by whether the stored expiry time is still
 * ahead. On creation the screen also compares the stored registration and expiry times with now.
 * Once more than seven days have passed since registration and the expiry time is past, it shows a
 * toast and opens the subscription screen. Back navigation goes to Home instead of finishing.
 */
package com.evsano.happily.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsano.happily.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class YouAre extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        translate(R.id.tv_continue, "be Continue");
        translate(R.id.id1, "Talk with our Executive");
        translate(R.id.id2, "Continue with our Experts");
        translate(R.id.id3, "Proceed with Self-help");
        Calendar c1 = Calendar.getInstance();

        // Formatting now and parsing it back drops the milliseconds, so now matches the stored
        // second-precision times. A missing stored value defaults to this same text, which gives a
        // difference of zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Any failure to parse a stored date skips the whole check silently.
        try {
            Calendar today = Calendar.getInstance();
            String dt = sdf.format(today.getTime());
            today.setTime(sdf.parse(dt));
            c1.setTime(sdf.parse(getShared(User_Reg_Date, dt)));
            long differenceMilliSeconds = today.getTimeInMillis() - c1.getTimeInMillis();
            // toDays truncates, so 7 days and 23 hours counts as 7 and fails the greater-than-7
            // test.
            long differenceDays = TimeUnit.MILLISECONDS.toDays(differenceMilliSeconds);
            log(differenceDays+"");

            today.setTime(sdf.parse(dt));
            c1.setTime(sdf.parse(getShared(User_Expiry_Date, dt)));
            differenceMilliSeconds = c1.getTimeInMillis() - today.getTimeInMillis();

            log(differenceMilliSeconds+"");
            // For example, a user registered 10 days ago whose expiry passed an hour ago gives 10
            // > 7 and a negative difference, so the subscription screen opens. This screen keeps
            // running and its listeners are still set.
            if(differenceDays>7 && differenceMilliSeconds<0){
                log(differenceDays+"",differenceMilliSeconds+"");
                sendToast("Please subscribe to premium plans to continue");
                startActivityFade(new Intent(getApplicationContext(), Subscription.class));
            }
        } catch (Exception e) {
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        findViewById(R.id.self1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getShared(OURNUMBER, OURNUMBER)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.self2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityRight(new Intent(getApplicationContext(), AvailableTutors.class));
            }
        });
        findViewById(R.id.self3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c1 = Calendar.getInstance();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    Calendar today = Calendar.getInstance();
                    String dt = sdf.format(today.getTime());
                    today.setTime(sdf.parse(dt));
                    c1.setTime(sdf.parse(getShared(User_Expiry_Date, dt)));
                    long differenceMilliSeconds = c1.getTimeInMillis() - today.getTimeInMillis();
                    // An expiry strictly in the future opens the paid list. An equal or past
                    // expiry, including a missing stored value, opens the free list, and a parse
                    // failure does nothing.
                    if(differenceMilliSeconds>0){
                        startActivityFade(new Intent(getApplicationContext(), TasksPaid.class));
                    }else{
                        startActivityRight(new Intent(getApplicationContext(), Tasks.class));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Lets the user pick paid or free tasks directly, without checking the expiry.
     */
    void alertoffer() {

        new AlertDialog.Builder(YouAre.this)
                .setTitle("Self Help")
                .setMessage("Where do you want to go ?")
                .setCancelable(true)
                .setPositiveButton("Premium tasks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivityFade(new Intent(getApplicationContext(), TasksPaid.class));
                    }
                })
                .setNegativeButton("Free Tasks", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivityRight(new Intent(getApplicationContext(), Tasks.class));
                    }
                })
                .show();
    }

    /**
     * Starts Home with a left slide instead of finishing this screen; onBackPressed routes here
     * too.
     */
    void goback() {
        startActivityLeft(new Intent(getApplicationContext(), Home.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }

}
