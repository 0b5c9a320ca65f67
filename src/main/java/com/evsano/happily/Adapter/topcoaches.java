/*
 * Binds a list of top coaches into RecyclerView cards and lets the user send an enquiry to one of
 * them. onBindViewHolder picks a banner colour and a lighter strip colour from the item's
 * position, fills in the name, experience and photo, and sets up the enquire button. A click
 * stores the chosen doctor id through MainActivity.putShared, then getMessage reads it back along
 * with the patient values and sends the enquiry through ApiClient. The button's enabled state is
 * shared between the click handler and the network callbacks, and the click handler uses it as its
 * guard.
 */
package com.evsano.happily.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.EnquirySubmittedActivity;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.Top_doctor_list;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class topcoaches extends RecyclerView.Adapter<topcoaches.MyViewHolder> {

    /**
     * Rows are read by index from this list on every bind. The constructor stores the caller's
     * reference, so later changes to that list are what getItemCount and onBindViewHolder see.
     */
    List<Top_doctor_list> Doctors_view_;
    /**
     * Used for toasts and the Retrofit client, and cast to Activity in getMessage, so it must be
     * an Activity for a submitted enquiry to open the next screen.
     */
    Context context;

    public topcoaches(List<Top_doctor_list> Doctors_view_, Context context){
        this.Doctors_view_ =Doctors_view_;
        this.context=context;
    }

    @NonNull
    @Override
    public topcoaches.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.topexperts,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {



        // The palette repeats by position. For example, position 9 gives 9 % 7 = 2, so the banner
        // gets "#023772".
        String[] mColors = new String[]{
                "FE417E","FC8817"
                , "023772", "AF7AC5", "D4AC0D", "CA6F1E", "CB4335"
        };

        String[] mColors1 = new String[]{
                "FE417E","FC8817"
                , "023772", "AF7AC5", "D4AC0D", "CA6F1E", "CB4335"
        };

        View banner = holder.itemView.findViewById(R.id.banner);
        banner.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + mColors[position % mColors.length])));

        // same colour with a low alpha prefix for the bottom strip
        View bottom = holder.itemView.findViewById(R.id.bottom);
        // "#20" plus six hex digits forms an #AARRGGBB string with the banner's RGB. Position 9
        // gives "#20023772".
        bottom.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#20" + mColors1[position % mColors1.length])));


        // Prefix and name are joined with no separator, and the same joined string is passed to
        // translation.
        holder.name.setText(Doctors_view_.get(position).getName_pref() + Doctors_view_.get(position).getName());
        MainActivity.translation(holder.name,Doctors_view_.get(position).getName_pref() + Doctors_view_.get(position).getName(),"");

        holder.special.setText(Doctors_view_.get(position).getExperience());
        MainActivity.translation(holder.special,Doctors_view_.get(position).getExperience(),"");
        MainActivity.translation(holder.enquire,"do Enquire","");

        // The image file name is appended to a fixed asset path. If the load fails, home_ic1 is
        // shown instead.
        Picasso.get().load("https://demo.vendor.example/assets/img/" + Doctors_view_.get(position).getImage()).error(R.drawable.home_ic1).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {
                // The spinner is hidden on both success and error, so it never stays up after a
                // load attempt.
                holder.itemView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.itemView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });

        holder.enquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled flag is the guard: getMessage disables the button while a request is
                // running and again after a submitted enquiry.
                if (holder.enquire.isEnabled()) {
                    Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
                    // This must run before getMessage, because getMessage reads the doctor id from
                    // shared storage rather than taking it as a parameter.
                    MainActivity.putShared(MainActivity.Doctor_id, Doctors_view_.get(position).getDoctor_id());
                    getMessage(holder.enquire);
                    // The text is changed after the call is queued, and its callback arrives
                    // later. So "Enquiring..." stays until a submitted reply replaces it.
                    holder.enquire.setText("Enquiring...");
                    MainActivity.translation(holder.enquire, "has making enquiry", "");
                } else {
                    Toast.makeText(context, "Already Enquired", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    @Override
    public int getItemCount() {
        return Doctors_view_.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position and keeps that row's enquire state.
        return position;
    }



    /**
     * Looks up the row's views once per holder, so binds do not repeat findViewById for these
     * four.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView special,enquire;
        ImageView img;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            special=itemView.findViewById(R.id.special);
            enquire=itemView.findViewById(R.id.enquire);
            img=itemView.findViewById(R.id.img);

        }



    }


    /**
     * Sends the stored doctor id, patient id and patient key as query values and updates the given
     * button from the reply.
     */
    public void getMessage(TextView btn) {
        // Disabling first makes a second tap during the request show "Already Enquired" instead of
        // sending a duplicate.
        btn.setEnabled(false);
        Gson gson = new Gson();
        Log.e("getMessage Request", MainActivity.getShared(MainActivity.Doctor_id, MainActivity.Doctor_id) + " & " + MainActivity.getShared(MainActivity.Pateint_id, MainActivity.Pateint_id) + " & " + MainActivity.getShared(MainActivity.Patient_key, MainActivity.Patient_key));
        ApiClient.getRetro(context).getMessage(MainActivity.getShared(MainActivity.Doctor_id, MainActivity.Doctor_id), MainActivity.getShared(MainActivity.Pateint_id, MainActivity.Pateint_id), MainActivity.getShared(MainActivity.Patient_key, MainActivity.Patient_key)).enqueue(new retrofit2.Callback<MESSAGE_>() {
            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {
                // Re-enabled before the reply is checked, so any reply other than a submitted
                // enquiry leaves the user able to try again.
                btn.setEnabled(true);
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        Log.e("getMessage Resp", gson.toJson(response.body()));
                        // Only this exact message counts as success. Any other message still
                        // leaves the button enabled with its "Enquiring..." text.
                        if (response.body().getMESSAGE().equals("ENQUIRY SUBMITTED")) {
                            btn.setEnabled(false);
                            btn.setText("Enquired");
                            MainActivity.translation(btn, "enquiry submitted", "");
                            Intent intent = new Intent(context, EnquirySubmittedActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the start go through even when the
                            // context is not an Activity. The cast on the next line still requires
                            // one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Activity activity = (Activity) context;

                            activity.startActivity(intent);
                            // overridePendingTransition must come right after startActivity to
                            // apply to that transition.
                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        }


                    }
                } else {
                    // errorBody is the raw response body, so this logs its JSON serialization
                    // rather than the server's text.
                    Log.e("getMessage Resp", gson.toJson(response.errorBody()));
                    Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                // Re-enabling on network failure lets the user retry. The shared doctor id keeps
                // whatever the last click stored.
                btn.setEnabled(true);
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                Log.e("getMessage", "OnFail " + t.getLocalizedMessage());
                Log.e("getMessage", "OnFail " + call.request().url());
            }
        });
    }


}
