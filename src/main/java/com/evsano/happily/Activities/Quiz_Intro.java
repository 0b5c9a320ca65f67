/*
 * Shows the quiz intro screen, whose Start button opens QuizMain while back opens Home. When the
 * stored attempt flag is "1", onCreate starts YouAre, though the layout is still set up
 * afterwards.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evsano.happily.R;

public class Quiz_Intro extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Here the attempt check runs after super.onCreate, whereas QuizMain checks before it.
        if (getShared(QuizAttempt, QuizAttempt).equals("1"))
            startActivityRight(new Intent(getApplicationContext(), YouAre.class));

        setContentView(R.layout.activity_quiz_intro);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.newpinkdark2));
        getWindow().setStatusBarColor(getResources().getColor(R.color.newpinkdark2));

        ((TextView) findViewById(R.id.quiz)).setText(Html.fromHtml("Q<font color=#000000><b>uiz"));
        tv(R.id.tv_intro).setText("By continuing you agree to our Terms and conditions.");
        translate(R.id.tv_intro, "By continuing you agree to our Terms and conditions.");
        translate(R.id.startquiz, "Start");

        findViewById(R.id.startquiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityFade(new Intent(getApplicationContext(),QuizMain.class));
            }
        });

    }

    void goback() {
        startActivityFade(new Intent(getApplicationContext(), Home.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }

}
