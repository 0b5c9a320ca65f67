/*
 * Lists tutors fetched for the stored patient key, with the same screen flow as the experts list
 * but no category filter. onCreate sets the window colours and title, wires the back button,
 * starts a loop that finishes the screen once the shared QuitAll flag reads "true", and calls
 * getDoctors. getDoctors enqueues the Retrofit request. On a non-null list it hands the list to
 * setuprecycler after a short delay, and setuprecycler binds it through the doctorslist adapter.
 * Leaving by the button or the system back key starts YouAre before finishing.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.doctorslist;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.Doctors_;
import com.evsano.happily.Model.Tutors_view;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailableTutors extends MainActivity {
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_tutors);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        translate(R.id.title,"Available Experts");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // First check runs after 500 ms, then every 300 ms until this screen is destroyed. Once
        // QuitAll reads "true", this screen finishes. Reposting first keeps the loop going if the
        // check throws.
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                handler2.postDelayed(this, 300);
                try {
                    if(getShared(QuitAll,"false").equals("true")){
                        AvailableTutors.this.finish();
                    }

                } catch (Exception e) {
                    Log.e("ERROR1",e.getMessage());
                }
            }
        }, 500);


        getDoctors();

    }

    public void getDoctors(){

        final Gson gson = new Gson();

        // Logs the patient key and id; the request carries only the key.
        Log.e("getDoctors Request",getShared(Patient_key,Patient_key)+" & " +getShared(Pateint_id, Pateint_id));


        ApiClient.getRetro(getApplicationContext())
                .getdoctors(getShared(Patient_key,Patient_key)).enqueue(new Callback<Doctors_>() {
            @Override
            public void onResponse(Call<Doctors_> call, final Response<Doctors_> response) {
                // Callbacks arrive on the main thread. An error response logs and toasts but
                // leaves the progress bar showing. A successful response with a null body does
                // nothing.
                if(response.isSuccessful()){
                    if(response.body()!=null) {

                        final List<Tutors_view> Tutors_view = response.body().getDoctors();
                        Log.e("getDoctors Resp", gson.toJson(response.body()));



                        // A null list shows the noitems view. An empty list still builds an empty
                        // adapter, and noitems stays hidden.
                        if(Tutors_view!=null){
                            handler = new Handler();
                            // The progress bar stays up for half a second more before the list
                            // appears.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    findViewById(R.id.progressbar).setVisibility(View.GONE);
                                    setuprecycler(Tutors_view);
                                }
                            }, 500);

                        }else {
                            findViewById(R.id.progressbar).setVisibility(View.GONE);
                            findViewById(R.id.noitems).setVisibility(View.VISIBLE);

                        }

                    }
                }else {
                    Log.e("getDoctors Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<Doctors_> call, Throwable t) {
                // A network failure hides the progress bar as well as showing a toast, unlike an
                // error response.
                sendToast("Connection Error");
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                Log.e("getDoctors","OnFail "+t.getLocalizedMessage());
                Log.e("getDoctors","OnFail "+call.request().url());
            }
        });


    }

    private void setuprecycler(List<Tutors_view> Tutors_view) {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // The adapter receives the application context rather than the activity.
        doctorslist adapters = new doctorslist(Tutors_view,getApplicationContext());
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);

        LinearLayoutManager mLayoutManagers = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);

        // Tutors are laid out one per row in a vertical list.
        recyclerView.setLayoutManager(mLayoutManagers);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapters);
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    void goback(){
        // Starts YouAre before finishing, so going back leads there whatever screen opened this
        // one; the fade replaces the default transition.
        startActivity(new Intent(getApplicationContext(), YouAre.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
