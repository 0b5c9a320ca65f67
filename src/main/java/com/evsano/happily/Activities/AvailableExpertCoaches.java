/*
 * Shows the experts for the category chosen earlier. onCreate sets up the window and a back
 * button, starts a loop that closes the screen once the shared QuitAll flag turns "true", then
 * calls getExperts. getExperts sends the stored patient key and category id through the Retrofit
 * client. On a usable response it hands the returned list to setuprecycler after a short delay,
 * which binds it to a vertical list through the experts adapter. Leaving by the button or the
 * system back key goes through goback, which finishes with a fade.
 */
package com.evsano.happily.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.experts;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.Doctors_view;
import com.evsano.happily.Model.Doctors_view_;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailableExpertCoaches extends MainActivity {

    Handler handler;
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_expert_coaches);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        translate(R.id.title,"Available Experts");

        // First check runs after 500 ms, then every 300 ms until this screen is destroyed. Once
        // QuitAll reads "true", this screen finishes.
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                // Reposting before the check keeps the loop alive even when the check throws; the
                // isDestroyed test above is what ends it.
                handler2.postDelayed(this, 300);
                try {
                    if(getShared(QuitAll,"false").equals("true")){
                        AvailableExpertCoaches.this.finish();
                    }

                } catch (Exception e) {
                    Log.e("ERROR1",e.getMessage());
                }
            }
        }, 500);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });


        title = findViewById(R.id.title);
        // Overwrites the text set by translate above with the stored category name, so this is
        // what the title finally shows.
        title.setText(getShared(Category_name,Category_name));




        getExperts();

    }

    public void getExperts(){

        final Gson gson = new Gson();

        // Logs the patient key and id, but only the key and the category id go into the request.
        Log.e("getExperts Request",getShared(Patient_key,Patient_key)+" & " +getShared(Pateint_id, Pateint_id));


        ApiClient.getRetro(getApplicationContext())
                .getDoctors(getShared(Patient_key,Patient_key), getShared(Category_id, Category_id)).enqueue(new Callback<Doctors_view_>() {
            @Override
            public void onResponse(Call<Doctors_view_> call, final Response<Doctors_view_> response) {
                // Retrofit delivers these callbacks on the main thread, so views are changed
                // directly. A non-successful response only logs and toasts, leaving the progress
                // bar visible. A successful response with a null body changes nothing on screen.
                if(response.isSuccessful()){
                    if(response.body()!=null) {

                        final List<Doctors_view> Doctors_view = response.body().getDoctors_view();
                        Log.e("getExperts Resp", gson.toJson(response.body()));



                        // A null list shows the empty-state view. An empty but non-null list still
                        // goes to setuprecycler, which gives a list with no rows while noitems
                        // stays hidden.
                        if(Doctors_view!=null){
                            handler = new Handler();
                            // The half-second delay keeps the progress bar up briefly before the
                            // list replaces it.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    findViewById(R.id.progressbar).setVisibility(View.GONE);
                                    setuprecycler(Doctors_view);
                                }
                            }, 500);

                        }else {
                            findViewById(R.id.progressbar).setVisibility(View.GONE);
                            findViewById(R.id.noitems).setVisibility(View.VISIBLE);

                        }

                    }
                }else {
                    Log.e("getExperts Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<Doctors_view_> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                Log.e("getExperts","OnFail "+t.getLocalizedMessage());
                Log.e("getExperts","OnFail "+call.request().url());
            }
        });


    }

    private void setuprecycler(List<Doctors_view> Doctors_view) {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        experts adapters = new experts(Doctors_view,AvailableExpertCoaches.this);
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);

        GridLayoutManager mLayoutManager = new GridLayoutManager(AvailableExpertCoaches.this,2);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(AvailableExpertCoaches.this,LinearLayoutManager.VERTICAL,false);

        LinearLayoutManager mLayoutManagers = new LinearLayoutManager(AvailableExpertCoaches.this,LinearLayoutManager.HORIZONTAL,false);

        // Only the vertical linear manager is applied, so experts show one per row.
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapters);
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    void  goback(){
        // Lets a shared-element return transition run before finishing, then swaps in fade
        // animations.
        AvailableExpertCoaches.this.supportFinishAfterTransition();
        AvailableExpertCoaches.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }
}
