/*
 * Fills a RecyclerView with tutor rows from a list of Tutors_view items, inflating one
 * availabletutors layout per item. onBindViewHolder writes each row's texts and photo, passes each
 * text and its view to MainActivity.translation, and wires four taps. The book tap stores the
 * row's doctor id in shared state and then opens BookAppointment. The profile tap opens a dialog
 * built by showprofile, and the call and mail taps open the dialer or a mail app with the contact
 * values held in MainActivity.
 */
package com.evsano.happily.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.BookAppointment;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Model.Tutors_view;
import com.evsano.happily.R;

import java.util.List;

/**
 * Item count and row data come straight from Doctors_, which holds the caller's list by reference,
 * so later changes to that list reach the screen only after the adapter is notified.
 */
public class doctorslist extends RecyclerView.Adapter<doctorslist.MyViewHolder> {
    List<Tutors_view> Doctors_;
    Context context ;

    public doctorslist(List<Tutors_view> Alldata, Context context) {
        this.Doctors_ = Alldata;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves RecyclerView to add the row itself. viewType is
        // ignored because every row uses the same layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.availabletutors, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Prefix and name are joined here with no separator, while the profile dialog puts a space
        // between them.
        holder.name.setText(Doctors_.get(position).getName_pref()+Doctors_.get(position).getName());
        MainActivity.translation(holder.name,Doctors_.get(position).getName_pref()+Doctors_.get(position).getName(),"");
        holder.special.setText(Doctors_.get(position).getSpecialty_ids());
        MainActivity.translation(holder.special,Doctors_.get(position).getSpecialty_ids(),"");
        holder.availability.setText(Doctors_.get(position).getAvailability());
        MainActivity.translation(holder.availability,Doctors_.get(position).getAvailability(),"");
        // Hours are the only row value set without a translation call. The four label views below
        // get fixed strings, and only the two labels that precede values get a single space as the
        // last argument.
        holder.time.setText(Doctors_.get(position).getHours());
        MainActivity.translation(holder.tv_conversation,"Conversation Time :"," ");
        MainActivity.translation(holder.tv_availability,"Availability :"," ");
        MainActivity.translation(holder.tv_view,"View Profile","");
        MainActivity.translation(holder.tv_book,"make Appointment","");

        // The item's image file name is appended to a fixed server path. If the load fails,
        // Picasso shows home_ic1 in its place.
        Picasso.get().load("http://demo.appserver.example/assets/img/"+ Doctors_.get(position).getImage()).error(R.drawable.home_ic1).into(holder.img);

        holder.itemView.findViewById(R.id.bookll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doctor id is written to shared state before BookAppointment starts, so it is
                // already stored when that screen opens. FLAG_ACTIVITY_NEW_TASK lets the stored
                // context start an activity even when that context is not an Activity.
                MainActivity.putShared(MainActivity.Doctor_id,Doctors_.get(position).getDoctor_id());
                context.startActivity(new Intent(context, BookAppointment.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        holder.itemView.findViewById(R.id.viewprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the tapped view's own context, not the adapter's stored
                // one, and it receives the name with a space after the prefix plus the full image
                // address.
                showprofile(holder.itemView.findViewById(R.id.viewprofile).getContext(),Doctors_.get(position).getName_pref()+" "+Doctors_.get(position).getName(),Doctors_.get(position).getDescription(),"http://demo.appserver.example/assets/img/"+ Doctors_.get(position).getImage());
            }
        });

        holder.itemView.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call. Any exception thrown while starting it, such as no
                    // app being able to handle the intent, ends in the toast.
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
                    // SENDTO with a mailto URI limits the choice to mail apps and addresses the
                    // message to MainActivity.OURMAIL. Subject and body both start empty.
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
        return Doctors_.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView special;
        ImageView img;
        TextView time;
        TextView availability;
        TextView tv_view;
        TextView tv_book;
        TextView tv_conversation;
        TextView tv_availability;

        public MyViewHolder(View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            special=itemView.findViewById(R.id.special);
            img=itemView.findViewById(R.id.img);
            time=itemView.findViewById(R.id.time);
            availability=itemView.findViewById(R.id.availability);
            tv_view=itemView.findViewById(R.id.tv_view);
            tv_book=itemView.findViewById(R.id.book);
            tv_conversation=itemView.findViewById(R.id.tv_conversation);
            tv_availability=itemView.findViewById(R.id.tv_availability);
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position. This keeps the position captured by each click listener matched
     * to its holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Shows a name, a description and an image address in a dialog. The caller formats the name
     * and builds the full image address.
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

        // A transparent window background leaves only what the dialog_profile layout draws
        // visible. Making the dialog cancelable lets the back key close it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // The current window attributes are copied first so that only width and height change:
        // full screen width, with height following the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The widened attributes are set on the window after show().
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}
