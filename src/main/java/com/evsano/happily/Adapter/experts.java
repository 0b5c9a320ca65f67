/*
 * Fills a RecyclerView with expert coach rows from a list of Doctors_view items, one
 * availableexpertcoaches layout per item. Binding mirrors the tutor list, except that the second
 * text shows experience and the book tap is replaced by an enquire tap. The enquire tap stores the
 * row's doctor id in shared state, and getMessage then sends that id with the patient id and key
 * to the server through ApiClient. When the server replies with the submitted message, getMessage
 * opens EnquirySubmittedActivity. Profile, call and mail taps behave as in the tutor list.
 */
package com.evsano.happily.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.EnquirySubmittedActivity;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.Doctors_view;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Row count and data are read from Doctors_view_, the caller's list kept by reference. A change
 * made to that list outside the adapter appears on screen only after a notify call.
 */
public class experts extends RecyclerView.Adapter<experts.MyViewHolder> {
    List<Doctors_view> Doctors_view_;
    Context context ;

    public experts(List<Doctors_view> Alldata, Context context) {
        this.Doctors_view_ = Alldata;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted. attachToRoot false leaves
        // RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.availableexpertcoaches, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Prefix and name are concatenated with no space here, while the profile dialog below
        // inserts one.
        holder.name.setText(Doctors_view_.get(position).getName_pref()+Doctors_view_.get(position).getName());
        MainActivity.translation(holder.name,Doctors_view_.get(position).getName_pref()+Doctors_view_.get(position).getName(),"");
        // The special view shows the item's experience value, not a specialty.
        holder.special.setText(Doctors_view_.get(position).getExperience());
        MainActivity.translation(holder.special,Doctors_view_.get(position).getExperience(),"");
        holder.availability.setText(Doctors_view_.get(position).getAvailability());
        MainActivity.translation(holder.availability,Doctors_view_.get(position).getAvailability(),"");
        // Hours are set without a translation call. The fixed label strings below go to
        // translation, and only the two labels before values get a single space as the last
        // argument.
        holder.time.setText(Doctors_view_.get(position).getHours());
        MainActivity.translation(holder.tv_conversation,"Conversation Time :"," ");
        MainActivity.translation(holder.tv_availability,"Availability :"," ");
        MainActivity.translation(holder.enquire,"do Enquire","");
        MainActivity.translation(holder.tv_view,"View Profile","");

        // The image file name is appended to a fixed server path, and Picasso falls back to
        // home_ic1 if the load fails.
        Picasso.get().load("http://demo.appserver.example/assets/img/"+ Doctors_view_.get(position).getImage()).error(R.drawable.home_ic1).into(holder.img);

        // The enquire view's enabled flag marks a request in flight or an enquiry already sent.
        // getMessage disables it, both callbacks re-enable it and restore its label, and a
        // submitted enquiry disables it again. A tap on a disabled button only shows the toast.
        holder.itemView.findViewById(R.id.enquirell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.enquire.isEnabled()) {
                    // The doctor id must be stored before getMessage runs, because getMessage
                    // reads it back from shared state to build the request. The Enquiring label
                    // set next appears before any reply, because enqueue returns at once and
                    // Retrofit runs its callbacks later on the main thread.
                    MainActivity.putShared(MainActivity.Doctor_id, Doctors_view_.get(position).getDoctor_id());

                    getMessage(holder.enquire);

                    holder.enquire.setText("Enquiring");
                    MainActivity.translation(holder.enquire,"has making enquiry","");
                }else{
                    Toast.makeText(context, "Already Enquired", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.itemView.findViewById(R.id.viewprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile dialog uses the tapped view's context and receives the name with a
                // space after the prefix.
                showprofile(holder.itemView.findViewById(R.id.viewprofile).getContext(),Doctors_view_.get(position).getName_pref()+" " +Doctors_view_.get(position).getName(),Doctors_view_.get(position).getDescription(),"http://demo.appserver.example/assets/img/"+ Doctors_view_.get(position).getImage());
            }
        });

        holder.itemView.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialer with the number prefilled without placing the
                    // call. An exception while starting it, for example when no app handles the
                    // intent, shows the toast.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + MainActivity.OURNUMBER));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                } catch (Exception ex) {
                    Toast.makeText(context, "Invalid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.itemView.findViewById(R.id.mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String subject = "";
                    String body = "";
                    // SENDTO with a mailto URI restricts the choice to mail apps, addressed to
                    // MainActivity.OURMAIL, with an empty subject and body.
                    Intent mail_intent = new Intent(Intent.ACTION_SENDTO);
                    mail_intent.setData(Uri.parse("mailto:"+MainActivity.OURMAIL));
                    mail_intent.putExtra(Intent.EXTRA_EMAIL, "");
                    mail_intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    mail_intent.putExtra(Intent.EXTRA_TEXT, body);
                    mail_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mail_intent);
                }catch (Exception ex){
                    Toast.makeText(context, "Invalid Email", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Doctors_view_.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView special;
        TextView enquire;
        ImageView img;
        TextView time;
        TextView availability;
        TextView tv_view;
        TextView tv_conversation;
        TextView tv_availability;

        public MyViewHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            special=itemView.findViewById(R.id.special);
            enquire=itemView.findViewById(R.id.enquire);
            img=itemView.findViewById(R.id.img);
            time=itemView.findViewById(R.id.time);
            availability=itemView.findViewById(R.id.availability);
            tv_view=itemView.findViewById(R.id.tv_view);
            tv_conversation=itemView.findViewById(R.id.tv_conversation);
            tv_availability=itemView.findViewById(R.id.tv_availability);
        }
    }

    /**
     * Using the position as view type gives each row its own type, so a holder is reused only for
     * the position it was bound to. The enquire button's enabled state therefore stays with its
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds a titleless dialog showing the given name, description and image. The image address
     * arrives already complete.
     */
    void showprofile(Context ct, String name, String description, String img){

        final Dialog dialog = new Dialog(ct);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);

        final TextView nametv=dialog.findViewById(R.id.name);
        ImageView imgg=dialog.findViewById(R.id.img);


        nametv.setText(name);
        MainActivity.translation(dialog.findViewById(R.id.name),name,"");
        ((TextView)dialog.findViewById(R.id.desc)).setText(description);
        MainActivity.translation(dialog.findViewById(R.id.desc),description,"");

        Picasso.get().load(img).error(R.drawable.home_ic1).into(imgg);

        // With a transparent background only the layout's own drawing shows. Cancelable lets the
        // back key dismiss the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Copying the existing attributes first means only width and height change: full width,
        // and height that wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The width and height are applied to the window after show().
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Sends an enquiry built from the doctor id, patient id and patient key in shared state, each
     * read through getShared with the key passed as both arguments. The outcome of the call then
     * sets enqb's label and enabled state.
     */
    public void getMessage(final TextView enqb){
        enqb.setEnabled(false);
        // Gson is used here only to turn reply bodies into log text.
        Gson gson = new Gson();
        Log.e("getMessage Request" , MainActivity.getShared(MainActivity.Doctor_id,MainActivity.Doctor_id)+" & "+MainActivity.getShared(MainActivity.Pateint_id,MainActivity.Pateint_id)+" & "+MainActivity.getShared(MainActivity.Patient_key,MainActivity.Patient_key));
        Call<MESSAGE_> mng = ApiClient.getRetro(context).getMessage(MainActivity.getShared(MainActivity.Doctor_id,MainActivity.Doctor_id),MainActivity.getShared(MainActivity.Pateint_id,MainActivity.Pateint_id),MainActivity.getShared(MainActivity.Patient_key,MainActivity.Patient_key));
        mng.enqueue(new Callback<MESSAGE_>() {
            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {
                // The button is restored first, so every reply except the submitted message leaves
                // it usable again.
                enqb.setEnabled(true);
                enqb.setText("do Enquire");
                if(response.isSuccessful()){
                    if(response.body() != null){
                        Log.e("getMessage Resp" , gson.toJson(response.body()));
                        // Only this exact message counts as a submitted enquiry. Any other
                        // successful body is logged and nothing else happens: no toast is shown
                        // and the button stays enabled.
                        if(response.body().getMESSAGE().equals("ENQUIRY SUBMITTED")){
                            enqb.setEnabled(false);
                            enqb.setText("Enquired");
                            MainActivity.translation(enqb,"enquiry submitted","");
                            Intent intent = new Intent(context, EnquirySubmittedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // context must be an Activity at this point, because the cast and
                            // overridePendingTransition both need one. The slide animation is set
                            // right after startActivity so it applies to that launch.
                            Activity ctx=(Activity)context;
                            ctx.startActivity(intent);
                            ctx.overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                        }
                    }
                }else{
                    // A non-2xx reply logs the error body and shows the same toast as a network
                    // failure.
                    Log.e("getMessage Resp" , gson.toJson(response.errorBody()));
                    Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                // On a network failure the button returns to its original label and becomes
                // tappable again, so the user can retry.
                enqb.setEnabled(true);
                enqb.setText("do Enquire");
                Toast.makeText(context, "Connection Error", Toast.LENGTH_SHORT).show();
                Log.e("getMessage" , "OnFail "+t.getLocalizedMessage());
                Log.e("getMessage" , "OnFail "+call.request().url());
            }
        });
    }
}
