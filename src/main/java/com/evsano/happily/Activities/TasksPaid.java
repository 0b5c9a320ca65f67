/*
 * Chapter picker: taskspaid receives a tapped view, matches it against the nine views t0 to t8,
 * and stores the chosen chapter in shared values before starting the next screen. The intro entry
 * goes straight to TasksViewPaid with its module already set. Each of the other eight stores its
 * chapter name and id and opens TasksModules, which reads them back. Back returns to YouAre.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evsano.happily.R;

public class TasksPaid extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_paid);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        translate(R.id.tv_title, "Self Help");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
    }


    void goback() {
        startActivityLeft(new Intent(getApplicationContext(), YouAre.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Views are compared by identity with findViewById results; a view that matches none of t0 to
     * t8 falls through and nothing happens.
     */
    public void taskspaid(View v) {
        if (v == findViewById(R.id.t0)) {
            // Only this branch writes PaidTaskModule and PaidTaskModuleId, because it skips
            // TasksModules and opens TasksViewPaid directly.
            putShared(PaidTaskId, "0");
            putShared(PaidTaskName, "Start Intro");
            putShared(PaidTaskModule, "Start Intro");
            putShared(PaidTaskModuleId, "0");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksViewPaid.class));
        } else if (v == findViewById(R.id.t1)) {
            // Each branch takes the name from Chapters at the same index it stores as the id, so
            // Chapters[i] and PaidTaskId i describe the same chapter; every write comes before
            // startActivityFadeNF, so TasksModules reads the new values.
            putShared(PaidTaskName, Chapters[1]);
            putShared(PaidTaskId, "1");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t2)) {
            putShared(PaidTaskName, Chapters[2]);
            putShared(PaidTaskId, "2");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t3)) {
            putShared(PaidTaskName, Chapters[3]);
            putShared(PaidTaskId, "3");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t4)) {
            putShared(PaidTaskName, Chapters[4]);
            putShared(PaidTaskId, "4");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t5)) {
            putShared(PaidTaskName, Chapters[5]);
            putShared(PaidTaskId, "5");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t6)) {
            putShared(PaidTaskName, Chapters[6]);
            putShared(PaidTaskId, "6");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t7)) {
            putShared(PaidTaskName, Chapters[7]);
            putShared(PaidTaskId, "7");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        } else if (v == findViewById(R.id.t8)) {
            putShared(PaidTaskName, Chapters[8]);
            putShared(PaidTaskId, "8");
            startActivityFadeNF(new Intent(getApplicationContext(), TasksModules.class));
        }


    }
}
