/*
 * Lists chat reply options as tappable rows, with each string shown as HTML in a bot_btn layout. A
 * tap passes the raw option string, not the rendered text, to ChatBot.addmessage_fromadapter, so
 * the context given to the constructor must be a ChatBot activity.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Activities.ChatBot;
import com.evsano.happily.R;

import java.util.List;

public class ChatOptions extends RecyclerView.Adapter<ChatOptions.MyViewHolder> {

    List<String> options;
    Context context;

    public ChatOptions(List<String> options, Context context){
        this.options = options;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bot_btn,
                        parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatOptions.MyViewHolder holder, final int position) {

        // Html.fromHtml only affects what is displayed; the click below still sends the original
        // string with any markup.
        holder.botTV.setText(Html.fromHtml(options.get(position)));
        // position is captured at bind time, so the listener sends the option that was at that
        // index when the row was bound.
        holder.botTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatBot)context).addmessage_fromadapter(options.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a row holder from
        // another position; onCreateViewHolder ignores the type and inflates the same layout for
        // all of them.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView botTV;
        public MyViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }
}
