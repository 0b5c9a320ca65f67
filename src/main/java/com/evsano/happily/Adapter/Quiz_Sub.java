/*
 * Adapter whose rows each show a translated statement and five rating cells, and which writes a
 * tapped rating straight into the shared preferences. The key joins the current question index
 * with the row position, so the same rows under another question keep separate answers. Binding
 * reads that key back to highlight the saved choice. pick paints the cells both on bind and on
 * tap.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.R;

import java.util.List;

/**
 * Rating rows of a type-8 quiz question. Each row stores its rating "1".."5" under the stored
 * question index followed by the row position, which QuizMain reads back ("0" means unrated).
 * The context may be the application context.
 */
public class Quiz_Sub extends RecyclerView.Adapter<Quiz_Sub.MyViewHolder> {

    List<String> options;
    Context context;

    public Quiz_Sub(List<String> options, Context context) {
        this.options = options;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_sub, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Quiz_Sub.MyViewHolder holder, final int position) {

        // Example: with "question" set to "3", row 2 uses the key "32".
        final String key = MainActivity.getShared("question", "0") + "" + position;
        holder.txt.setText(options.get(position));
        MainActivity.translation(holder.txt, options.get(position), "");
        // An unsaved row reads "0", which matches no cell, so all five cells start unpicked.
        pick(holder, MainActivity.getShared(key, "0"));

        for (int i = 0; i < holder.rates.length; i++) {
            // Cell i stores rating i+1, so tv1 stores "1" and tv5 stores "5".
            final String rate = (i + 1) + "";
            holder.rates[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rating is saved on the tap itself; the adapter has no separate submit
                    // step.
                    MainActivity.putShared(key, rate);
                    pick(holder, rate);
                }
            });
        }
    }

    private void pick(MyViewHolder holder, String rate) {
        // Exactly one cell gets the picked background when rate is "1" to "5", and none does
        // otherwise; every cell is reset, so the previous pick is cleared.
        for (int i = 0; i < holder.rates.length; i++)
            holder.rates[i].setBackgroundResource(rate.equals((i + 1) + "") ? R.drawable.option_picked : R.drawable.option_unpicked);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never rebinds a holder to another
        // row, and listeners and backgrounds stay with their row.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        TextView[] rates;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            rates = new TextView[]{itemView.findViewById(R.id.tv1), itemView.findViewById(R.id.tv2),
                    itemView.findViewById(R.id.tv3), itemView.findViewById(R.id.tv4), itemView.findViewById(R.id.tv5)};
        }
    }
}
