/*
 * Adapter that fills a grid of category cells, each with a translated name and an image loaded by
 * Picasso, and turns a tap into navigation. The tap writes the category's id and name to the
 * shared preferences before starting AvailableExpertCoaches, so both are stored by the time that
 * screen reads them. A per-cell progress bar is hidden once the image loads or fails. Each
 * position has its own view type, so holders are not shared between categories.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.AvailableExpertCoaches;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Model.catgeory;
import com.evsano.happily.R;

import java.util.List;

/**
 * Home's category grid. A tap stores the category for AvailableExpertCoaches and opens it.
 */
public class categories extends RecyclerView.Adapter<categories.MyViewHolder> {

    List<catgeory> catgeories;
    Context context;

    public categories(List<catgeory> catgeories, Context context) {
        this.catgeories = catgeories;
        this.context = context;
    }

    @NonNull
    @Override
    public categories.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The coaches cell layout is used here; it must contain the name, img and progressbar
        // views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coaches, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The raw name shows at once, and a translation replaces it later when a language other
        // than English is chosen.
        holder.name.setText(catgeories.get(position).getName());
        MainActivity.translation(holder.name, catgeories.get(position).getName(), "");

        // The image name is appended to a fixed folder, and a failed load shows home_ic1. The
        // callback hides the progress bar of this holder, which is never rebound to another
        // category because each position has its own view type.
        Picasso.get().load("http://demo.appserver.example/assets/img/" + catgeories.get(position).getImage()).error(R.drawable.home_ic1).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {
                holder.itemView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.itemView.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AvailableExpertCoaches reads both keys for its title and request.
                MainActivity.putShared(MainActivity.Category_id, catgeories.get(position).getId());
                // Both values are written with apply, and the next screen sees them at once
                // because it reads the same in-memory preferences.
                MainActivity.putShared(MainActivity.Category_name, catgeories.get(position).getName());
                Intent i = new Intent(context, AvailableExpertCoaches.class);
                // NEW_TASK lets the start work from a non-Activity context, such as the
                // application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catgeories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A unique type per position gives each row its own pool, so image loads and click
        // listeners stay with their category.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView img;

        /**
         * Views are looked up once per holder and kept for every bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }
}
