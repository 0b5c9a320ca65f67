/*
 * Adapter that shows a list of titles as translated, tappable rows; a tap acts only when type is
 * "modules". That tap writes the title and its position to the shared preferences and then starts
 * TasksViewPaid, which reads them back, so the writes come before the start. Each position has its
 * own view type, so no holder is reused for another title.
 */
package com.evsano.happily.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.TasksViewPaid;
import com.evsano.happily.R;

import java.util.List;

/**
 * Lists titles as tappable rows. In "modules" mode a tap opens the module in TasksViewPaid; the
 * context must then be an Activity.
 */
public class TitleAction extends RecyclerView.Adapter<TitleAction.MyViewHolder> {

    List<String> titles;
    Context context;
    String type;

    public TitleAction(List<String> titles, Context context, String type) {
        this.titles = titles;
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_actions, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleAction.MyViewHolder holder, final int position) {

        holder.txt.setText(titles.get(position));
        MainActivity.translation(holder.txt, titles.get(position), "");
        holder.itemView.findViewById(R.id.lyt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other type the row does nothing; type must not be null, since equals is
                // called on it.
                if (type.equals("modules")) {
                    // TasksViewPaid reads the module name and index from the shared values.
                    MainActivity.putShared(MainActivity.PaidTaskModule, titles.get(position));
                    // The position is stored as text; for example, the third row stores "2".
                    MainActivity.putShared(MainActivity.PaidTaskModuleId, position + "");
                    Intent i = new Intent(context, TasksViewPaid.class);
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
        }
    }
}
