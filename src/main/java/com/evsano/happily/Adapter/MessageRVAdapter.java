/*
 * Renders chat messages as RecyclerView rows, picking the layout and holder from each
 * MessageModal's sender string. getItemViewType maps the sender to a code, onCreateViewHolder
 * turns that code into an inflated layout and holder, and onBindViewHolder switches on the sender
 * again to fill text or images and attach taps. Button and link messages carry a text prefix that
 * is stripped, and multi-part ones also split on semicolons. Button taps send their label to
 * ChatBot.addmessage_fromadapter, so the context must be a ChatBot activity. The user's avatar is
 * built from stored values read through MainActivity.getShared.
 */
package com.evsano.happily.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.ChatBot;
import com.evsano.happily.Activities.ImageViewer;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Model.MessageModal;
import com.evsano.happily.R;

import java.util.ArrayList;

public class MessageRVAdapter extends RecyclerView.Adapter {

     /**
      * Used to load images with Glide, to start ImageViewer and browser intents, and, cast to
      * ChatBot, to send back tapped button labels.
      */
     private Context context;
    // list of chat messages to display
    private final ArrayList<MessageModal> messageModalArrayList;

    public MessageRVAdapter(ArrayList<MessageModal> messageModalArrayList,Context context) {
        this.messageModalArrayList = messageModalArrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // below line of code is to set the view type according to the data we pass.
        switch (messageModalArrayList.get(position).getSender()) {
            case "user":
                return 0;
            case "bot":
                return 1;
            case "botimg":
                return 2;
            case "botbtn":
                return 3;
            case "botbtn2":
                return 4;
            case "botclick":
                return 5;
            case "botbtn3":
                return 6;
            case "bottype":
                return 7;
            default:
                return -1;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.user_msg,
                                parent, false);
                return new UserViewHolder(view);
            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_msg,
                                parent, false);
                return new BotViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_img,
                                parent, false);
                return new BotImgViewHolder(view2);
            case 3:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_btn,
                                parent, false);
                return new BotBtnViewHolder(view3);
            case 4:
                View view4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_2btn,
                                parent, false);
                return new BotBtn2ViewHolder(view4);
            // botclick uses the same bot_btn layout as botbtn but its own holder class, so the
            // casts in onBindViewHolder for each sender stay correct.
            case 5:
                View view5 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_btn,
                                parent, false);
                return new BotClickViewHolder(view5);
            case 6:
                View view6 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_3btn,
                                parent, false);
                return new BotBtn3ViewHolder(view6);
            case 7:
                View view7 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bot_type,
                                parent, false);
                return new BotBtn3ViewHolder(view7);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // this method is use to set data to our layout file.
        MessageModal modal = messageModalArrayList.get(position);
        // Switching on the same sender string as getItemViewType ensures each cast below matches
        // the holder created for that row.
        switch (modal.getSender()) {
            case "user":
                ((UserViewHolder) holder).userTV.setText(Html.fromHtml(modal.getMessage()));
                // An empty stored photo name means no uploaded picture, so a drawable is chosen by
                // gender: "male" or "female" in any case, and others for every other value.
                if(MainActivity.getShared(MainActivity.User_Photo,MainActivity.User_Photo).equals(""))
                {
                    if (MainActivity.getShared(MainActivity.User_Gender, MainActivity.User_Gender).equalsIgnoreCase("male")) {
                        ((UserViewHolder) holder).userImg.setImageResource(R.drawable.male);
                     } else if (MainActivity.getShared(MainActivity.User_Gender, MainActivity.User_Gender).equalsIgnoreCase("female")) {
                        ((UserViewHolder) holder).userImg.setImageResource(R.drawable.female);
                    } else {
                        ((UserViewHolder) holder).userImg.setImageResource(R.drawable.others);
                    }
                }
                else
                {
                    // The URL is the fixed images path, then the stored photo name, then "?c=" and
                    // the stored photo key; for example, name a.jpg with key 7 ends in a.jpg?c=7,
                    // so a new key value gives a different URL.
                    Picasso.get().load("https://career.example/hospital/images/" + MainActivity.getShared(MainActivity.User_Photo,MainActivity.User_Photo) + "?c=" + MainActivity.getShared(MainActivity.User_Photo_Key,MainActivity.User_Photo_Key)).error(R.drawable.main_logo).into(((UserViewHolder) holder).userImg, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            // If the photo can't be loaded, the row falls back to the same gender
                            // drawables as the no-photo branch; lowercasing before equals matches
                            // the equalsIgnoreCase checks above.
                            if (MainActivity.getShared(MainActivity.User_Gender, MainActivity.User_Gender).toLowerCase().equals("male")) {
                                ((UserViewHolder) holder).userImg.setImageResource(R.drawable.male);
                                 } else if (MainActivity.getShared(MainActivity.User_Gender, MainActivity.User_Gender).toLowerCase().equals("female")) {
                                ((UserViewHolder) holder).userImg.setImageResource(R.drawable.female);
                            } else {
                                ((UserViewHolder) holder).userImg.setImageResource(R.drawable.others);
                            }
                        }
                    });

                }

                break;
            case "bot":
                ((MessageRVAdapter.BotViewHolder) holder).botTV.setText(Html.fromHtml(modal.getMessage()));
                break;
            case "botimg":
                // The message minus its "IMG:-" marker is the image address; main_logo is shown if
                // Glide fails.
                Glide.with(context).load(modal.getMessage().replace("IMG:-","")).error(R.drawable.main_logo).into(((BotImgViewHolder) holder).botTV);
                ((BotImgViewHolder) holder).botTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ImageViewer gets the image address only through the stored IMG entry,
                        // which is written before the activity starts.
                        MainActivity.putShared(MainActivity.IMG,modal.getMessage().replace("IMG:-",""));
                        context.startActivity(new Intent(context, ImageViewer.class));
                    }
                });
                break;
            case "botbtn":
                ((MessageRVAdapter.BotBtnViewHolder) holder).botTV.setText(Html.fromHtml(modal.getMessage().replace("BUTTON:-","")));
                ((MessageRVAdapter.BotBtnViewHolder) holder).botTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(modal.getMessage().replace("BUTTON:-",""));
                    }
                });
                break;
            case "botbtn2":
                // "2BUTTON:-Yes;No" becomes ["Yes", "No"]; the message needs at least one
                // semicolon, or msgs[1] throws ArrayIndexOutOfBoundsException.
                String[] msgs = modal.getMessage().replace("2BUTTON:-","").split(";");
                ((MessageRVAdapter.BotBtn2ViewHolder) holder).botTV.setText(Html.fromHtml(msgs[0]));
                ((MessageRVAdapter.BotBtn2ViewHolder) holder).botTV2.setText(Html.fromHtml(msgs[1]));
                ((MessageRVAdapter.BotBtn2ViewHolder) holder).botTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(msgs[0]);
                    }
                });
                ((MessageRVAdapter.BotBtn2ViewHolder) holder).botTV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(msgs[1]);
                    }
                });
                break;
            case "botbtn3":
                // "3BUTTON:-A;B;C" becomes three labels, one per view; fewer than two semicolons
                // makes the index 2 or index 1 access throw.
                String[] msgs3 = modal.getMessage().replace("3BUTTON:-","").split(";");
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV.setText(Html.fromHtml(msgs3[0]));
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV2.setText(Html.fromHtml(msgs3[1]));
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV3.setText(Html.fromHtml(msgs3[2]));
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(msgs3[0]);
                    }
                });
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(msgs3[1]);
                    }
                });
                ((MessageRVAdapter.BotBtn3ViewHolder) holder).botTV3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatBot)context).addmessage_fromadapter(msgs3[2]);
                    }
                });
                break;
            case "botclick":
                // The format is "CLICK:-label;address": msg[0] is the visible text and msg[1] the
                // link opened on tap.
                String[] msg = modal.getMessage().replace("CLICK:-","").split(";");
                ((MessageRVAdapter.BotClickViewHolder) holder).botTV.setText(Html.fromHtml(msg[0]));
                ((MessageRVAdapter.BotClickViewHolder) holder).botTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(msg[1]);
                        String scheme = uri.getScheme();
                        // Only http and https links proceed; any other scheme, or an address with
                        // no scheme (getScheme returns null), makes the tap do nothing.
                        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        // CATEGORY_BROWSABLE limits the handlers to activities that accept links
                        // from a browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app can handle the browsable intent, so
                            // the tap shows a message instead of crashing.
                            Toast.makeText(context,"No Supported Browsers Installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // this method returns
        // the number of messages
        return messageModalArrayList.size();
    }

    // View holder class for our different layout files.
    public static class BotTypeViewHolder extends RecyclerView.ViewHolder {

        public BotTypeViewHolder(View itemView) {
            super(itemView);
        }
    }

    // View holder class for our different layout files.
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        // creating variables for our text view and image view.
        TextView userTV;
        /**
         * Shows either the uploaded photo or the gender drawable chosen in onBindViewHolder.
         */
        ImageView userImg;
        public UserViewHolder(View itemView) {
            super(itemView);
            userTV = itemView.findViewById(R.id.idTVUser);
            userImg = itemView.findViewById(R.id.userImg);
        }
    }

    public static class BotViewHolder extends RecyclerView.ViewHolder {

        TextView botTV;

        public BotViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }

    public static class BotImgViewHolder extends RecyclerView.ViewHolder {

        /**
         * Despite its name, this is an ImageView found under idTVBot in bot_img; both Glide and
         * the tap handler use it.
         */
        ImageView botTV;

        public BotImgViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }

    public static class BotBtnViewHolder extends RecyclerView.ViewHolder {

        TextView botTV;

        public BotBtnViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }

    /**
     * Holds the two labels of a "botbtn2" message, matched by index to the parts split from it.
     */
    public static class BotBtn2ViewHolder extends RecyclerView.ViewHolder {

        TextView botTV;
        TextView botTV2;

        public BotBtn2ViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
            botTV2 = itemView.findViewById(R.id.idTVBot2);
        }
    }

    /**
     * Holds the three labels of a "botbtn3" message; onCreateViewHolder also builds it for the
     * bot_type layout.
     */
    public static class BotBtn3ViewHolder extends RecyclerView.ViewHolder {

        TextView botTV;
        TextView botTV2;
        TextView botTV3;

        public BotBtn3ViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
            botTV2 = itemView.findViewById(R.id.idTVBot2);
            botTV3 = itemView.findViewById(R.id.idTVBot3);
        }
    }

    /**
     * Kept apart from BotBtnViewHolder even though it uses the same layout, because
     * onBindViewHolder casts by sender.
     */
    public static class BotClickViewHolder extends RecyclerView.ViewHolder {

        TextView botTV;
        public BotClickViewHolder(View itemView) {
            super(itemView);
            botTV = itemView.findViewById(R.id.idTVBot);
        }
    }
}
