/*
 * Lets the patient pick a service date and one of six two-hour slots, checks the choice against
 * the doctor's weekly schedule and the slots already booked, and sends the booking. onCreate first
 * sends users to the subscription screen when more than seven days have passed since registration
 * and the expiry date is behind now. It then wires the views and starts two asynchronous requests:
 * check_Schedule fills the weekday schedule lists, and booked_schedules fills the booked lists,
 * selects today and calls bookingchecker to hide slots outside the day's schedule. Tapping a slot
 * resets all six through bookschecker and highlights the tapped one with booksmaker. req_date,
 * req_time and req_msg hold the selection, which the confirm button checks again before
 * book_appointment sends it.
 */
package com.evsano.happily.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.Schedule;
import com.evsano.happily.Model.Schedule1;
import com.evsano.happily.Model.Schedule1_;
import com.evsano.happily.Model.Schedule_;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookAppointment extends MainActivity {

    /**
     * Start hour, on a 24-hour clock, of the slot shown by timeview at the same index. The slot
     * click handler compares it with the current hour when today is the selected date.
     */
    int[] times = {9,11,13,15,17,19};

    /**
     * Parallel lists filled by check_Schedule: entry i of each holds one schedule row's weekday
     * name, start time and end time, and the times are parsed as HH:mm:ss. Lookups use indexOf on
     * available_day, so if a weekday repeats only its first row is used.
     */
    List<String> available_day = new ArrayList<>();
    List<String> start_time = new ArrayList<>();
    List<String> end_time = new ArrayList<>();

    /**
     * Parallel lists filled by booked_schedules. A slot counts as taken when the entries at one
     * index equal the chosen yyyy-MM-dd date and the slot's start time as produced by maketime.
     */
    List<String> booked_day = new ArrayList<>();
    List<String> booked_time = new ArrayList<>();
    /**
     * Unsplit booked entries, kept alongside the split lists.
     */
    List<String> booked_container = new ArrayList<>();

    Gson gson = new Gson();

    TextView timeview[];
    TextView selected_date,special_;
    TextView today_,tomorrow_;

    /**
     * Shared selection state: req_date is yyyy-MM-dd, req_time is the tapped slot's label text,
     * and req_msg is the special-requirements text. A null date or time blocks the confirm button.
     */
    String req_date,req_time,req_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment);

        translation(tv(R.id.bookanappointment), "Book an appointment", "");
        translation(tv(R.id.today), "today", "");
        translation(tv(R.id.tomorrow), "tomorrow", "");
        translation(tv(R.id.servicedate), "Service date :", " ");
        translation(tv(R.id.tv_time), "Select Time", "");
        translation(tv(R.id.tv_special), "Special Requirements", "");
        translation(tv(R.id.confirm), "make Appointment", "");

        // currentDate is passed as getShared's fallback for both stored dates. Any parse or other
        // exception skips this whole check silently, and the screen stays open.
        Calendar compare = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Calendar cal = Calendar.getInstance();
            String currentDate = simpleDateFormat.format(cal.getTime());
            // Formatting and re-parsing drops the milliseconds, so now is compared at whole-second
            // precision like the stored dates.
            cal.setTime(simpleDateFormat.parse(currentDate));
            compare.setTime(simpleDateFormat.parse(getShared(User_Reg_Date,currentDate)));
            long diff = cal.getTimeInMillis() - compare.getTimeInMillis();
            // toDays truncates, so 7 days and 23 hours gives 7, which still fails the differ>7
            // test below. The redirect needs a full eighth day since registration.
            long differ = TimeUnit.MILLISECONDS.toDays(diff);
            log(""+differ);
            cal.setTime(simpleDateFormat.parse(currentDate));
            compare.setTime(simpleDateFormat.parse(getShared(User_Expiry_Date,currentDate)));
            long expiry = compare.getTimeInMillis() - cal.getTimeInMillis();
            log(""+expiry);
            if (differ>7 && expiry<0){
                sendToast("Please subscribe to premium plans to continue");
                startActivityFade(new Intent(getApplicationContext(), Subscription.class));
            }
        }catch (Exception e){

        }

        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        selected_date = findViewById(R.id.selected_date);
        special_ = findViewById(R.id.special);
        today_ = findViewById(R.id.today);
        tomorrow_ = findViewById(R.id.tomorrow);
        // Keeps the last picked date so the dialog reopens on it. Its time of day stays at the
        // moment the screen opened.
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

                Calendar compare = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    Calendar cal = Calendar.getInstance();
                    String currentDate = simpleDateFormat.format(cal.getTime());
                    cal.setTime(simpleDateFormat.parse(currentDate));
                    // The picked date keeps myCalendar's time of day. Picking today gives a diff
                    // of a few minutes below zero, which toDays truncates to 0 and accepts.
                    // Picking yesterday gives about one day below zero, which becomes -1 and is
                    // rejected.
                    compare.setTime(simpleDateFormat.parse(simpleDateFormat.format(myCalendar.getTime())));

                    long diff = compare.getTimeInMillis() - cal.getTimeInMillis();
                    long differ = TimeUnit.MILLISECONDS.toDays(diff);
                    if (differ>=0){
                        selected_date.setText(indate(date.format(myCalendar.getTime())));
                        req_date = date.format(myCalendar.getTime());

                        bookingchecker();
                    }else{
                        sendToast("Please select valid date");
                    }
                }catch (Exception e){

                }
            }
        };

        check_Schedule();
        booked_schedules();

        timeview = new TextView[]{findViewById(R.id.time1),findViewById(R.id.time2),findViewById(R.id.time3),
                findViewById(R.id.time4),findViewById(R.id.time5),
                findViewById(R.id.time6)};

        // Each listener captures its own finalI so it reads the matching entry of times and
        // timeview.
        for (int i = 0 ; i < 6 ; i++){
            int finalI = i;
            timeview[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check for Current Date Selection
                    if (genDate("yyyy-MM-dd").equals(req_date)){
                        // Check for Time
                        if (Integer.parseInt(genDate("HH"))>times[finalI]){
                            // Reached only when today is selected. At 10:15 the hour is 10, so the
                            // 9 o'clock slot is refused and 11 is allowed. At 9:30, 9 > 9 is
                            // false, so the 9 o'clock slot is still accepted.
                            sendToast("Selected time not available");
                            return;
                        }
                    }

                    // All six slots are first restyled as unselected, so only the tapped one ends
                    // up highlighted. This also re-applies each slot's visibility for the current
                    // date.
                    bookschecker("9AM-11AM",timeview[0]);
                    bookschecker("11AM-1PM",timeview[1]);
                    bookschecker("1PM-3PM",timeview[2]);
                    bookschecker("3PM-5PM",timeview[3]);
                    bookschecker("5PM-7PM",timeview[4]);
                    bookschecker("7PM-9PM",timeview[5]);
                    booksmaker(timeview[finalI].getText().toString(),timeview[finalI]);
                    // The label text is stored as it stands. The confirm handler splits it at '-'
                    // and passes each half to maketime, so the label must keep a start-end form.
                    req_time = timeview[finalI].getText().toString();
                }
            });
        }

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // Picking today or tomorrow with a chip skips the date dialog's past-date check;
        // bookingchecker then fills whichever chip matches.
        findViewById(R.id.today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_date.setText(indate(genDate("yyyy-MM-dd")));
                req_date = genDate("yyyy-MM-dd");
                bookingchecker();
            }

        });

        findViewById(R.id.tomorrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_date.setText(indate(tomorrowDate()));
                req_date = tomorrowDate();
                bookingchecker();
            }
        });

        findViewById(R.id.calender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BookAppointment.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The special-requirements text is read again here, so edits made after
                    // tapping a slot are still sent.
                    req_msg = special_.getText().toString();
                    if (req_date == null || req_time == null){
                        sendToast("Please Select Date And Time");
                    }else{
                        // Get Selected Day
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(req_date);
                        // Weekday name in the default locale. It must equal a day string from the
                        // schedule response, or the date is reported as not available.
                        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                        String day = simpleDateformat.format(date1);

                        if (available_day.contains(day)){
                            // The same index is used for start_time and end_time, which
                            // check_Schedule fills in step with available_day.
                            int ind = available_day.indexOf(day);
                            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");

                            // Request Time
                            String reqtime = req_time.substring(0,req_time.indexOf("-")); // 9AM
                            String reqendtime = req_time.substring(req_time.indexOf("-")+1); // 11AM

                            String request_time = maketime(reqtime);
                            String request_endtime = maketime(reqendtime);

                            Date slot_start = fmt.parse(request_time);
                            Date slot_end = fmt.parse(request_endtime);

                            // Both sides are parsed with HH:mm:ss only, so the comparison below is
                            // by time of day alone.
                            Date start_schedule = fmt.parse(start_time.get(ind));
                            Date end_schedule = fmt.parse(end_time.get(ind));

                            // Check for valid Timing
                            if (slot_start.compareTo(start_schedule) >= 0 && slot_end.compareTo(end_schedule) <= 0) {
                                // Both ends must fall inside the day's range, inclusive. With a
                                // 10:00-18:00 schedule a slot from 11:00 to 13:00 passes, while
                                // 17:00 to 19:00 fails because 19:00 is after 18:00.
                                for (int i = 0 ; i < booked_day.size() ; i++ ){
                                    // The comparison is of text, so a booked time only matches if
                                    // it has exactly the same form as maketime's output.
                                    if (booked_day.get(i).equals(req_date) && booked_time.get(i).equals(request_time)){
                                        sendToast("Selected Time is Already Booked");
                                        return;
                                    }
                                }
                                book_appointment(req_date,request_time,req_msg);
                            } else {
                                sendToast("Available Time "+HHmmss_to_hhmmaa(start_time.get(ind))+" - "+HHmmss_to_hhmmaa(end_time.get(ind)));
                            }
                        }else{
                            sendToast("Selected date not available");
                        }
                    }
                }catch (Exception e){
                    // Any parse failure, such as a label without '-', ends here and is only
                    // logged; nothing is sent.
                    Log.e("ERROR",e.getMessage());
                }
            }
        });

    }

    // Next day's date as yyyy-MM-dd, rolling over month and year ends
    String tomorrowDate(){
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime());
    }

    /**
     * Redraws the picker for req_date: fills whichever of the today and tomorrow chips matches it
     * and outlines the other, then restyles all six slots and shows the no-slots message when none
     * is left visible.
     */
    public void bookingchecker(){
        try{
            // genDate and tomorrowDate are compared with req_date as strings, so all three must
            // use the yyyy-MM-dd form.
            if (genDate("yyyy-MM-dd").equals(req_date)){
                today_.setBackground(getDrawable(R.drawable.curve_med_filled));
                today_.setTextColor(getColor(R.color.white));
            }else{
                today_.setBackground(getDrawable(R.drawable.curve_med_stroke));
                today_.setTextColor(getColor(R.color.black));
            }

            if (tomorrowDate().equals(req_date)){
                tomorrow_.setBackground(getDrawable(R.drawable.curve_med_filled));
                tomorrow_.setTextColor(getColor(R.color.white));
            }else{
                tomorrow_.setBackground(getDrawable(R.drawable.curve_med_stroke));
                tomorrow_.setTextColor(getColor(R.color.black));
            }

            // Hidden first, then shown again only if all six slots end up GONE, which bookschecker
            // does to every slot outside the day's schedule.
            findViewById(R.id.noslots).setVisibility(View.GONE);
            bookschecker("9AM-11AM",timeview[0]);
            bookschecker("11AM-1PM",timeview[1]);
            bookschecker("1PM-3PM",timeview[2]);
            bookschecker("3PM-5PM",timeview[3]);
            bookschecker("5PM-7PM",timeview[4]);
            bookschecker("7PM-9PM",timeview[5]);

            if (timeview[0].getVisibility() == View.GONE &&
                    timeview[1].getVisibility() == View.GONE && timeview[2].getVisibility() == View.GONE &&
                    timeview[3].getVisibility() == View.GONE && timeview[4].getVisibility() == View.GONE &&
                    timeview[5].getVisibility() == View.GONE ){
                findViewById(R.id.noslots).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Failures here, such as timeview still being null, are only logged and leave the
            // views as they were.
            Log.e("ERROR1",e.getMessage());
        }
    }

    /**
     * Restyles one slot view as unselected. It makes the view VISIBLE when the slot fits the day's
     * schedule and GONE when it does not. With no date chosen its visibility is unchanged. It also
     * refreshes req_msg as a side effect.
     */
    public void bookschecker(String slot_time,TextView time){

        try{
            // Refreshing req_msg here keeps it current each time the slots are redrawn.
            req_msg = special_.getText().toString();
            if (req_date == null || slot_time == null){
                time.setBackground(getDrawable(R.drawable.curve_med_stroke));
                time.setTextColor(getColor(R.color.black));
            }else{
                // Get Selected Day
                Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(req_date);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(date1);

                if (available_day.contains(day)){
                    int ind = available_day.indexOf(day);
                    SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");

                    // Request Time
                    String reqtime = slot_time.substring(0,slot_time.indexOf("-")); // 9AM
                    String reqendtime = slot_time.substring(slot_time.indexOf("-")+1); // 11AM

                    String request_time = maketime(reqtime);
                    String request_endtime = maketime(reqendtime);

                    Date slot_start = fmt.parse(request_time);
                    Date slot_end = fmt.parse(request_endtime);

                    Date start_schedule = fmt.parse(start_time.get(ind));
                    Date end_schedule = fmt.parse(end_time.get(ind));

                    // Check for valid Timing
                    if (slot_start.compareTo(start_schedule) >= 0 && slot_end.compareTo(end_schedule) <= 0) {
                        for (int i = 0 ; i < booked_day.size() ; i++ ){
                            // A booked slot is still shown and styled like a free one; the booked
                            // case is only reported when the slot is tapped or confirmed.
                            if (booked_day.get(i).equals(req_date) && booked_time.get(i).equals(request_time)){
                                time.setVisibility(View.VISIBLE);
                                time.setBackground(getDrawable(R.drawable.curve_med_stroke));
                                time.setTextColor(getColor(R.color.black));
                                return;
                            }
                        }
                        time.setVisibility(View.VISIBLE);
                        time.setBackground(getDrawable(R.drawable.curve_med_stroke));
                        time.setTextColor(getColor(R.color.black));
                    } else {
                        time.setVisibility(View.GONE);
                        time.setBackground(getDrawable(R.drawable.curve_med_stroke));
                        time.setTextColor(getColor(R.color.black));
                    }
                }else{
                    time.setVisibility(View.GONE);
                    time.setBackground(getDrawable(R.drawable.curve_med_stroke));
                    time.setTextColor(getColor(R.color.black));
                }
            }
        }catch (Exception e){
        }
    }


    /**
     * Highlights one slot as selected. The slot is filled on every path, even when it is booked or
     * outside the schedule, and those two cases also show a toast. Unlike bookschecker it never
     * changes visibility, so it relies on bookschecker having run first.
     */
    public void booksmaker(String slot_time,TextView time){

        try{
            // Refreshes req_msg as a side effect, as bookschecker does.
            req_msg = special_.getText().toString();
            if (req_date == null || slot_time == null){
                time.setBackground(getDrawable(R.drawable.curve_med_filled));
                time.setTextColor(getColor(R.color.white));
            }else{
                // Get Selected Day
                Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(req_date);
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                String day = simpleDateformat.format(date1);

                if (available_day.contains(day)){
                    int ind = available_day.indexOf(day);
                    SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
                    SimpleDateFormat fmt2 = new SimpleDateFormat("hh:mm aa");

                    // Request Time
                    String reqtime = slot_time.substring(0,slot_time.indexOf("-")); // 9AM
                    String reqendtime = slot_time.substring(slot_time.indexOf("-")+1); // 11AM

                    String request_time = maketime(reqtime);
                    String request_endtime = maketime(reqendtime);

                    Date slot_start = fmt.parse(request_time);
                    Date slot_end = fmt.parse(request_endtime);

                    Date start_schedule = fmt.parse(start_time.get(ind));
                    Date end_schedule = fmt.parse(end_time.get(ind));

                    // Check for valid Timing
                    if (slot_start.compareTo(start_schedule) >= 0 && slot_end.compareTo(end_schedule) <= 0) {
                        for (int i = 0 ; i < booked_day.size() ; i++ ){
                            if (booked_day.get(i).equals(req_date) && booked_time.get(i).equals(request_time)){
                                sendToast("Selected Time is Already Booked");
                                time.setBackground(getDrawable(R.drawable.curve_med_filled));
                                time.setTextColor(getColor(R.color.white));
                                return;
                            }
                        }
                        time.setBackground(getDrawable(R.drawable.curve_med_filled));
                        time.setTextColor(getColor(R.color.white));
                    } else {
                        sendToast("Available Time "+HHmmss_to_hhmmaa(start_time.get(ind))+" - "+HHmmss_to_hhmmaa(end_time.get(ind)));
                        time.setBackground(getDrawable(R.drawable.curve_med_filled));
                        time.setTextColor(getColor(R.color.white));
                    }
                }else{
                    time.setBackground(getDrawable(R.drawable.curve_med_filled));
                    time.setTextColor(getColor(R.color.white));
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Requests the doctor's weekly availability for the stored patient key and doctor id. Rows are
     * appended and never cleared, so each call adds to the lists; onCreate calls it once. On
     * failure the lists stay empty, so every date shows no slots.
     */
    public void check_Schedule(){
        ApiClient.getRetro(getApplicationContext()).available_schedule(
                getShared(Patient_key,Patient_key),
                getShared(Doctor_id,Doctor_id)
        ).enqueue(new Callback<Schedule_>() {
            @Override
            public void onResponse(Call<Schedule_> call, Response<Schedule_> response) {
                if (response.isSuccessful() && response.body() != null){
                    Schedule_ schedule_ = response.body();
                    List<Schedule> schedules = schedule_.getSchedule();
                    Log.e("check_Schedule","Onscuccess"+gson.toJson(schedule_));

                    if (schedules != null){
                        for (Schedule s : schedules){
                            available_day.add(s.getDay());
                            start_time.add(s.getTime_from());
                            end_time.add(s.getTime_to());
                        }
                    }
                    // The booked list may have come first and shown the day without the schedule
                    if (req_date != null) bookingchecker();
                }
            }

            @Override
            public void onFailure(Call<Schedule_> call, Throwable t) {
                Log.e("check_Schedule","OnFail "+t.getLocalizedMessage());
                Log.e("check_Schedule","OnFail "+call.request().url());
            }
        });
    }

    /**
     * Requests the slots already booked with this doctor. Each entry is split at spaces: slot[0]
     * is matched against req_date and slot[1] against a slot's start time.
     */
    public void booked_schedules(){
        ApiClient.getRetro(getApplicationContext()).booked_schedules(
                getShared(Patient_key,Patient_key),
                getShared(Doctor_id,Doctor_id)
        ).enqueue(new Callback<Schedule1_>() {
            @Override
            public void onResponse(Call<Schedule1_> call, Response<Schedule1_> response) {
                if (response.isSuccessful() && response.body() != null){
                    List<Schedule1> booked_schedule = response.body().getSchedule1();
                    Log.e("booked_schedules","Onscuccess"+gson.toJson(booked_schedule));
                    if (booked_schedule != null){
                        for (int i = 0 ; i < booked_schedule.size() ; i++){
                            booked_container.add(booked_schedule.get(i).getSchedule());

                            String slot[] = booked_schedule.get(i).getSchedule().split(" ");
                            booked_day.add(slot[0]);
                            booked_time.add(slot[1]);
                        }
                    }
                    // Once the booked list arrives, today becomes the selected date and the slots
                    // are redrawn. If the schedule has not arrived yet, check_Schedule redraws
                    // again when it does.
                    selected_date.setText(indate(genDate("yyyy-MM-dd")));
                    req_date = genDate("yyyy-MM-dd");
                    bookingchecker();
                }
            }

            @Override
            public void onFailure(Call<Schedule1_> call, Throwable t) {
                Log.e("booked_schedules","OnFail "+t.getLocalizedMessage());
                Log.e("booked_schedules","OnFail "+call.request().url());
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. Date and time are joined with one space,
     * the same form booked_schedules splits.
     */
    public void book_appointment(String req_date,String req_time,String req_msg){

        // Disabled so a second tap cannot send a duplicate booking while the request is pending.
        // onResponse and onFailure both re-enable it.
        findViewById(R.id.confirm).setEnabled(false);
        tv(R.id.confirm).setText("Booking...");
        // The label is set twice: first with the plain text, then through translate.
        translate(R.id.confirm,"Booking...");
        sendToast("Booking Appointment...");
        Log.e("book_appointment","Request Date Time "+req_date+" "+req_time);
        ApiClient.getRetro(getApplicationContext()).book_appointment(
                getShared(Patient_key,Patient_key),
                getShared(Doctor_id,Doctor_id),
                getShared(Pateint_id,Pateint_id),
                req_date+" "+req_time,
                req_msg
        ).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                findViewById(R.id.confirm).setEnabled(true);
                tv(R.id.confirm).setText("Confirm Booking");
                if (response.isSuccessful() ){
                    if ( response.body() != null){
                        status s = response.body();
                        // Only this exact status text counts as success. Any other status is shown
                        // as a toast and the screen stays open for another try.
                        if (s.getStatus().equals("Appoinment Confirmed")){
                            tv(R.id.confirm).setText("Booked");
                            Intent con = new Intent(getApplicationContext(), BookingConfirmed.class);
                            startActivity(con);
                            // Finishing here means going back from the confirmation screen does
                            // not return to this form.
                            finish();
                            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        }else{
                            sendToast(s.getStatus());
                        }
                    }
                }else{
                    // A failed HTTP status shows a toast. A successful status with an empty body
                    // shows nothing.
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                findViewById(R.id.confirm).setEnabled(true);
                tv(R.id.confirm).setText("Confirm Booking");
                Log.e("book_appointment","OnFail "+t.getLocalizedMessage());
                Log.e("book_appointment","OnFail "+call.request().url());
            }
        });

    }

    /**
     * Closes the screen with a fade; the system back button goes through the same path.
     */
    void goback(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
