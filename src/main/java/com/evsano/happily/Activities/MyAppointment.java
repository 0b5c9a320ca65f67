/*
 * Screen that requests the user's appointments once when it is created and shows them in a
 * vertical list, or an empty-state label when there are none. The request uses the patient key and
 * id that earlier screens stored in the shared preferences. Its callback hides the progress bar on
 * every outcome before deciding what to show. Back, from the button or the system, replaces this
 * screen with Home.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.myappointments;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.my_appoinment;
import com.evsano.happily.Model.my_appoinment_;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's appointments from getmyappointments through the myappointments adapter.
 */
public class MyAppointment extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointment);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        // Both labels are translated up front, so the empty-state text is ready even though it
        // stays hidden until needed.
        translate(R.id.title, "My Appointments");
        translate(R.id.noitems, "No Appointments");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        getAppointments();
    }

    /**
     * Loads the appointments for the stored patient key and id. A missing or empty list shows the
     * empty state.
     */
    public void getAppointments() {

        final Gson gson = new Gson();

        Log.e("getAppointments Request", getShared(Patient_key, Patient_key) + " & " + getShared(Pateint_id, Pateint_id));

        // When a key is unset, getShared returns the key's own name as the default, and that name
        // is what gets sent.
        ApiClient.getRetro(getApplicationContext())
                .getmyappointments(getShared(Patient_key, Patient_key), getShared(Pateint_id, Pateint_id)).enqueue(new Callback<my_appoinment_>() {
            @Override
            public void onResponse(Call<my_appoinment_> call, Response<my_appoinment_> response) {
                // Hidden first, whatever the result, so the spinner does not stay after a reply.
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A successful reply with no body shows neither the list nor the empty state.
                    if (response.body() != null) {
                        List<my_appoinment> list = response.body().getMy_appoinment();
                        Log.e("getAppointments Resp", gson.toJson(response.body()));

                        // A null list and an empty list both count as no appointments.
                        if (list != null && !list.isEmpty()) {
                            setuprecycler(list);
                        } else {
                            findViewById(R.id.noitems).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An HTTP error status shows the same toast as a network failure and leaves
                    // the empty state hidden.
                    Log.e("getAppointments Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<my_appoinment_> call, Throwable t) {
                // Retrofit calls this for transport failures, such as no network or a timeout, and
                // for a body it cannot convert.
                sendToast("Connection Error");
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                Log.e("getAppointments", "OnFail " + t.getLocalizedMessage());
                Log.e("getAppointments", "OnFail " + call.request().url());
            }
        });
    }

    private void setuprecycler(List<my_appoinment> list) {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // A new adapter is built for each load, with this activity as its context.
        myappointments adapters = new myappointments(list, MyAppointment.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyAppointment.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapters);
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
