/*
 * Lists the user's appointments in a RecyclerView, one appointments layout per my_appoinment item,
 * showing name, experience, status, booking id, date, time and photo. Rows whose status is For
 * verification keep a delete control. Tapping it opens a confirmation from alertoffer, and a Yes
 * there calls delete_appointment, which asks the server to cancel the appointment. On success,
 * delete_appointment marks the item and its row Cancelled in place. Call and mail taps open the
 * dialer or a mail app. getData hands back the same list the adapter shows.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.DeleteAppointmentRequest;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.my_appoinment;
import com.evsano.happily.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows are read from my_appoinments, the caller's list kept by reference. delete_appointment
 * changes its items directly.
 */
public class myappointments extends RecyclerView.Adapter<myappointments.MyViewHolder> {
    List<my_appoinment> my_appoinments ;
    Context context ;

    public myappointments(List<my_appoinment> Alldata, Context context) {
        this.my_appoinments = Alldata;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointments, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Prefix and name are joined without a separator before being shown and passed to
        // translation.
        holder.name.setText(my_appoinments.get(position).getName_pref()+my_appoinments.get(position).getName());
        MainActivity.translation(holder.name,my_appoinments.get(position).getName_pref()+my_appoinments.get(position).getName(),"");
        holder.special.setText(my_appoinments.get(position).getExperience());
        MainActivity.translation(holder.special,my_appoinments.get(position).getExperience(),"");
        holder.status.setText(my_appoinments.get(position).getStatus());
        MainActivity.translation(holder.status,my_appoinments.get(position).getStatus(),"");
        // The visible text joins the prefix and the id, while translation receives them as
        // separate arguments.
        holder.bookingid.setText("Booking ID : #"+ my_appoinments.get(position).getId());
        MainActivity.translation(holder.bookingid,"Booking ID : #",my_appoinments.get(position).getId());
        // getDate_time must contain a space. Text after the first space becomes the time, and text
        // before it goes through MainActivity.indate to become the date.
        holder.time.setText(my_appoinments.get(position).getDate_time().substring(my_appoinments.get(position).getDate_time().indexOf(" ")+1));
        holder.date.setText(MainActivity.indate(my_appoinments.get(position).getDate_time().substring(0, my_appoinments.get(position).getDate_time().indexOf(" "))));
        MainActivity.translation(holder.tv_date,"Date :"," ");
        MainActivity.translation(holder.tv_time,"Time :"," ");
        MainActivity.translation(holder.tv_status,"Status","");

        Picasso.get().load("http://demo.appserver.example/assets/img/"+ my_appoinments.get(position).getImage()).error(R.drawable.home_ic1).into(holder.img);


        // Only a status that exactly equals For verification keeps the delete icon and its divider
        // line. Rows are never set back to visible here, which relies on each position having its
        // own view type so that a hidden row is reused only for the same position.
        if(!my_appoinments.get(position).getStatus().equals("For verification")){
            holder.itemView.findViewById(R.id.delete).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.deleteline).setVisibility(View.GONE);
        }

        holder.itemView.findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialer opens with MainActivity.OURNUMBER prefilled, and the user places
                    // the call. Any exception while starting it shows the toast.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("mailto:"+MainActivity.OURMAIL));
                    callIntent.setData(Uri.parse("tel:" + MainActivity.OURNUMBER));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
                } catch (Exception ex) {
                    Toast.makeText(context, "Invalid Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and id are read through getAdapterPosition at tap time rather than the
                // bind-time position. No request is sent until the user confirms in the dialog.
                alertoffer(holder.getAdapterPosition(),my_appoinments.get(holder.getAdapterPosition()).getId(),holder.name,holder.status,holder);
            }
        });

        holder.itemView.findViewById(R.id.mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mail_intent = new Intent(Intent.ACTION_SENDTO);
                    // Mail goes to the appointment's own address, with the appointment id as the
                    // subject.
                    mail_intent.setData(Uri.parse("mailto:"+my_appoinments.get(position).getMail()));
                    mail_intent.putExtra(Intent.EXTRA_EMAIL, "");
                    mail_intent.putExtra(Intent.EXTRA_SUBJECT, "" + my_appoinments.get(position).getId());
                    mail_intent.putExtra(Intent.EXTRA_TEXT, "");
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
        return my_appoinments.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_date,tv_time,tv_status,bookingid;
        TextView special;
        TextView date;
        TextView time;
        TextView status;
        ImageView img;
        ImageView delete;


        /**
         * The delete field is looked up here, but the bind code reaches the delete view through
         * itemView.findViewById instead.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            special=itemView.findViewById(R.id.special);
            date=itemView.findViewById(R.id.date);
            time=itemView.findViewById(R.id.time);
            status=itemView.findViewById(R.id.status);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_status=itemView.findViewById(R.id.tv_status);
            bookingid=itemView.findViewById(R.id.bookingid);
            img=itemView.findViewById(R.id.img);
            delete=itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Asks the server to cancel appointment id for the user id kept in shared state. On a 2xx
     * reply, the list entry and the status view become "Cancelled" and the delete controls are
     * hidden.
     */
    private void delete_appointment(final String id, final int position, final TextView views, final MyViewHolder holder){
        // The request pairs the appointment id with the user id from shared state as the patient
        // id.
        DeleteAppointmentRequest deleteAppointmentRequest=new DeleteAppointmentRequest();
        deleteAppointmentRequest.setId(id);
        deleteAppointmentRequest.setPatient_id(MainActivity.getShared(MainActivity.User_id,MainActivity.User_id));
        Log.e("delete_appointment Req" , id+", "+MainActivity.getShared(MainActivity.User_id,MainActivity.User_id));

        Call<MESSAGE_> mng = ApiClient.getRetro(context).deleteappointment(deleteAppointmentRequest);
        mng.enqueue(new Callback<MESSAGE_>() {
            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {
                // A non-2xx reply changes nothing and shows no message. Only a 2xx reply updates
                // the list and the row.
                if(response.isSuccessful()){
                    Log.e("delete_appointment Res" , new Gson().toJson(response.body()));
                    if(response.body() != null){
                        // The server's message is shown only when a body came back. The status
                        // still switches to Cancelled when the body is empty.
                        Toast.makeText(context, response.body().getMESSAGE(), Toast.LENGTH_SHORT).show();
                    }
                    // The item is updated in place rather than removed. The row is changed through
                    // the holder directly, so no notify call is needed for it to show.
                    my_appoinments.get(position).setStatus("Cancelled");
                    views.setText("Cancelled");
                    MainActivity.translation(views,"Cancelled","");
                    holder.itemView.findViewById(R.id.delete).setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.deleteline).setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                // A network failure is only logged, so the row keeps its old status and its delete
                // control.
                Log.e("delete_appointment" , "OnFailure "+t.getLocalizedMessage());
                Log.e("delete_appointment" , "OnFailure "+call.request().url());
            }
        });

    }

    /**
     * Shows a Yes/No dialog before cancelling. view only supplies the dialog's context, and views
     * is the status text that delete_appointment rewrites after a successful reply.
     */
    void alertoffer(final int position, final String removeID, final TextView view, final TextView views, final MyViewHolder holder){
        AlertDialog alertdi=new AlertDialog.Builder(view.getContext())
                .setTitle("Cancel Appointment")
                .setMessage("Do you want to cancel this appointment ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delete_appointment(removeID,position,views,holder);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    /**
     * Returns the adapter's own list, so it includes the Cancelled statuses set by
     * delete_appointment.
     */
    public List<my_appoinment> getData() {
        return my_appoinments;
    }

    /**
     * Each position is its own view type, so a holder, and any delete control hidden on it, is
     * reused only for its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
