/*
 * Works out how many whole days have passed since the stored registration date, saves that count
 * as the current day, and builds eight day cards from it. Cards before the current day open their
 * guide, the current day's card opens its task, and later cards only show a toast. Opening a card
 * writes its index to OpenedDay before starting TasksViewCurrent, which reads that value back. The
 * back button and the back key both return to YouAre.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsano.happily.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import soup.neumorphism.NeumorphCardView;

public class Tasks extends MainActivity {
    /**
     * The three arrays are parallel: index i in each belongs to day card i, from 0 to 7, which
     * matches the loop bound below.
     */
    ImageView[] lock = new ImageView[8];
    TextView[] view = new TextView[8];
    NeumorphCardView[] day = new NeumorphCardView[8];
    int currentday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        translate(R.id.tv_title, "Self Help");

        lock[0] = findViewById(R.id.lock0);
        lock[1] = findViewById(R.id.lock1);
        lock[2] = findViewById(R.id.lock2);
        lock[3] = findViewById(R.id.lock3);
        lock[4] = findViewById(R.id.lock4);
        lock[5] = findViewById(R.id.lock5);
        lock[6] = findViewById(R.id.lock6);
        lock[7] = findViewById(R.id.lock7);
        view[0] = findViewById(R.id.view0);
        view[1] = findViewById(R.id.view1);
        view[2] = findViewById(R.id.view2);
        view[3] = findViewById(R.id.view3);
        view[4] = findViewById(R.id.view4);
        view[5] = findViewById(R.id.view5);
        view[6] = findViewById(R.id.view6);
        view[7] = findViewById(R.id.view7);
        day[0] = findViewById(R.id.day0);
        day[1] = findViewById(R.id.day1);
        day[2] = findViewById(R.id.day2);
        day[3] = findViewById(R.id.day3);
        day[4] = findViewById(R.id.day4);
        day[5] = findViewById(R.id.day5);
        day[6] = findViewById(R.id.day6);
        day[7] = findViewById(R.id.day7);

        Calendar signupdate = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            // Formatting the current time and parsing it back drops its milliseconds, so both
            // sides of the subtraction are whole seconds.
            Calendar calendar = Calendar.getInstance();
            String date = dateFormat.format(calendar.getTime());
            calendar.setTime(dateFormat.parse(date));
            // The current time string is passed with the key as its fallback, so with no stored
            // date the difference below comes out as zero days.
            String mindate = getShared(User_Reg_Date, date);
            signupdate.setTime(dateFormat.parse(mindate));
            long diff = calendar.getTimeInMillis() - signupdate.getTimeInMillis();
            // toDays truncates, so a registration 47 hours ago gives 1, and the count only moves
            // up after each full 24 hours.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            putShared(CurrentDay, days + "");

        } catch (Exception e) {
        }

        // The count is read back from storage rather than taken from days, so when parsing above
        // fails, the last saved count is used.
        currentday = Integer.parseInt(getShared(CurrentDay, CurrentDay));

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        for (int i = 0; i < 8; i++) {
            // Example with currentday 3: cards 0 to 2 take this branch, card 3 takes the last
            // branch, and cards 4 to 7 take the locked branch.
            if (i < currentday) {
                lock[i].setVisibility(View.GONE);
                view[i].setText("View");
                translate(view[i], "See Guide");
                // The anonymous listener needs a final copy of i, so that each card stores its own
                // index.
                final int finalI = i;
                day[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendToast("This Task is already completed.");
                        putShared(OpenedDay, finalI + "");
                        startActivityRight(new Intent(getApplicationContext(), TasksViewCurrent.class));
                    }
                });
            } else if (i > currentday) {
                lock[i].setImageResource(R.drawable.padlock);
                view[i].setText("Locked");
                translate(view[i], "Upcoming Tasks");
                day[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendToast("Complete Previous tasks to unlock");
                    }
                });
            } else {
                lock[i].setImageResource(R.drawable.unlocked);
                view[i].setText("View Task");
                translate(view[i], "See Task");
                final int finalI = i;
                day[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        putShared(OpenedDay, finalI + "");
                        startActivityRight(new Intent(getApplicationContext(), TasksViewCurrent.class));
                    }
                });
            }
            // This runs on every pass and replaces whatever listener the branches gave card 0, so
            // day 0 opens without the completed-task toast, whatever currentday is.
            day[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putShared(OpenedDay, "0");
                    startActivityRight(new Intent(getApplicationContext(), TasksViewCurrent.class));
                }
            });
        }
    }

    void goback() {
        // Clears any pending toast before moving to YouAre.
        cancelToast();
        startActivityLeft(new Intent(getApplicationContext(), YouAre.class));
    }

    @Override
    public void onBackPressed() {
        goback();

    }
}
