/*
 * Confirmation screen shown after an enquiry is submitted: it translates its labels and then
 * decides where the continue button leads. The stored QuizAttempt value picks the next screen, and
 * cancel or system back closes the screen with a downward slide.
 */
package com.evsano.happily.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.evsano.happily.R;

import java.util.Locale;

public class EnquirySubmittedActivity extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_submitted);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.lightgray));
        getWindow().setStatusBarColor(getResources().getColor(R.color.lightgray));
        translate(R.id.tv_enquiry,"Enquiry");
        translate(R.id.tv_submitted,"Submitted");
        translate(R.id.submittedtext,"our executives will get in touch with you shortly !!");
        translate(R.id.tv_lets,"Let's");




        // Only the exact value "1" leads to YouAre; any other value, empty included, leads to
        // Quiz_Intro. The target is fixed once, in onCreate.
        if(getShared(QuizAttempt,QuizAttempt).equals("1"))
        {
            findViewById(R.id.enquirygo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityRight(new Intent(getApplicationContext(),YouAre.class));
                }
            });
        }
        else
        {
            findViewById(R.id.enquirygo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityRight(new Intent(getApplicationContext(),Quiz_Intro.class));
                }
            });
        }



        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
            }
        });
    }

    /**
     * Sets the JVM default locale and the resources' configuration; text already set on inflated
     * views does not change until it is loaded again.
     */
    public static void setLocale(Activity activity, String languageCode)
    {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    @Override
    public void onBackPressed() {
        // Same close and animation as the cancel button.
        finish();
        overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
    }
}
