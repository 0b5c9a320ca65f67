package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evsano.happily.R;

/**
 * First screen for a user who is not logged in. It stays below LoginActivity, whose back only
 * finishes, so it is opened without finishing this one.
 */
public class Welcome extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        translate(R.id.tv_transform_happily, "Let's transform your life, happily");
        translate(R.id.letstransform, "Let's Transform");

        findViewById(R.id.letstransform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityRightNF(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });
    }

    void goback() {
        finishAffinity();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
