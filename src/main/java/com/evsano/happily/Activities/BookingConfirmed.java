/*
 * Confirmation screen shown after a successful booking: it sets the translated labels and offers
 * two ways to leave. The My Appointments button opens MyAppointment and finishes this screen,
 * while the cancel button and the back button both go to Home through startActivityFade.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evsano.happily.R;

public class BookingConfirmed extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmed);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.lightgray));
        getWindow().setStatusBarColor(getResources().getColor(R.color.lightgray));

        translate(R.id.tv_booking, "Booking");
        translate(R.id.tv_confirmed, "is Confirmed");
        translate(R.id.submittedtext, "You will receive a message and email regarding your confirmation");
        // Empty text: translate leaves tv_goto with its layout text.
        translate(R.id.tv_goto, "");
        translate(R.id.myappointments, "My Appointments");
        findViewById(R.id.enquirygo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent con = new Intent(getApplicationContext(), MyAppointment.class);
                startActivity(con);
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent con = new Intent(getApplicationContext(), Home.class);
                startActivityFade(con);
            }
        });
    }

    /**
     * Back goes to Home instead of returning to the booking form, which BookAppointment finished
     * before opening this screen.
     */
    void goback(){
        startActivityFade(new Intent(getApplicationContext(), Home.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
