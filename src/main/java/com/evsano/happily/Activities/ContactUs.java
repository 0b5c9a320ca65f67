/*
 * Contact screen that shows the support number and mail from MainActivity's constants, opens a
 * dialer or a mail app for them, and goes back to Home from both the back button and system back.
 * The layout must be set before translate and tv run, since both look up views with findViewById.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evsano.happily.R;

/**
 * Shows the support number and mail. A tap opens the dialer or a mail app.
 */
public class ContactUs extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        // The title changes only when ML Kit returns a translation; in English the layout's own
        // text stays.
        translate(R.id.title, "Contact Us");
        tv(R.id.phoneid).setText(OURNUMBER);
        tv(R.id.mailid).setText(OURMAIL);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        findViewById(R.id.callus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; if no app handles it, startActivity throws and the toast
                // is shown instead.
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + OURNUMBER));
                    startActivity(callIntent);
                } catch (Exception ex) {
                    sendToast("Invalid Number");
                }
            }
        });

        findViewById(R.id.mailus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the extras
                    // are empty strings, so the address comes only from the URI.
                    Intent mail_intent = new Intent(Intent.ACTION_SENDTO);
                    mail_intent.setData(Uri.parse("mailto:" + OURMAIL));
                    mail_intent.putExtra(Intent.EXTRA_EMAIL, "");
                    mail_intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    mail_intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(mail_intent);
                } catch (Exception ex) {
                    sendToast("Invalid Email");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Home finished when it opened this screen, so back starts it again.
     */
    void goback() {
        startActivityLeft(new Intent(getApplicationContext(), Home.class));
    }
}
