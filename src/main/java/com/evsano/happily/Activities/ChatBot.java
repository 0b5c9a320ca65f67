/*
 * Runs a chat screen that answers either through a remote reply service or through a live admin
 * over the Firebase Realtime Database. onCreate restores the conversation, stored as Gson JSON in
 * shared preferences, and builds a per-session token. It also starts a once-per-second check of
 * whether the admin is online and listens under MSG_RES/<token> for admin replies. sendmsg appends
 * the user's text, saves it, mirrors it to MSG_REQ/<token> and calls api_call_for_msg, which asks
 * the service only while the admin is offline. Each reply line is shown on a one-second stagger
 * and then either added as a typed bubble or used to open another screen. messageModalArrayList is
 * the state that every path shares.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsano.happily.Adapter.ChatOptions;
import com.evsano.happily.Adapter.MessageRVAdapter;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.MessageModal;
import com.evsano.happily.Model.RequestChat;
import com.evsano.happily.Model.reply;
import com.evsano.happily.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatBot extends MainActivity {

    public RecyclerView chatsRV;
    /**
     * Used both as the preference key and as its default, so getShared(User_Name, User_Name)
     * returns the literal "name" when no name has been stored.
     */
    public static String User_Name = "name";

    // creating variables for chat image button and
    // edittext, arraylist, adapter and volley request queue.
    public ImageView sendMsgIB;
    public RequestQueue mRequestQueue;
    public EditText userMsgEdt;
    public ArrayList<MessageModal> messageModalArrayList;
    public MessageRVAdapter messageRVAdapter;

    Toast toast;

    Gson gson = new Gson();

    /**
     * Static so the static putShared and getShared helpers can reach it; it is assigned in
     * onCreate, so those helpers must not run before that.
     */
    public static SharedPreferences mPrefs;
    public static SharedPreferences.Editor mEditor;

    ImageView sound;

    /**
     * Sender tags stored in each MessageModal and written into the saved JSON; the placeholder
     * removal in api_call_for_msg matches the literal "bottype", so BOT_TYPE must keep that value.
     */
    public final String USER_KEY = "user";
    public final String BOT_KEY = "bot";
    public final String BOT_TYPE = "bottype";
    public final String BOT_IMG = "botimg";
    public final String BOT_BUTTON = "botbtn";
    public final String BOT_CLICK = "botclick";
    public final String BOT_2BUTTON = "botbtn2";
    public final String BOT_3BUTTON = "botbtn3";
    ArrayList<String> Requests = new ArrayList<String>();
    ArrayList<String> Responses = new ArrayList<String>();
    int state1 = 0, state2 = 0;

    String adjective;
    String verb;

    TextToSpeech tts;
    /**
     * Root reference; the paths ADMIN_STATUS/Online, MSG_REQ/<token> and MSG_RES/<token> all hang
     * off it.
     */
    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("");
    /**
     * Recomputed every second by the poll in onCreate; while true, api_call_for_msg sends nothing,
     * and answers arrive only through the MSG_RES listener.
     */
    boolean online = false;
    /**
     * A minute stamp in yyyyMMddHHmm form read from the database; the initial 1 is below any real
     * stamp, so the admin counts as offline until the first snapshot arrives.
     */
    long active = 1;
    ValueEventListener statusListener;
    ChildEventListener replyListener;
    /**
     * token names this session's database nodes; sendmsg holds the last text the user sent;
     * prevmsg holds the last plain bot reply and is sent as previous_question so the service can
     * answer in context.
     */
    String token = "", sendmsg = "", prevmsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.pinkbg));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));
        // Permitting everything on the main thread stops StrictMode from flagging disk or network
        // work done there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // The engine starts asynchronously, so the language can only be set once onInit reports
        // success.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        });
        openOptionsMenu();

        sound = findViewById(R.id.sound);

        // initializing variables on below line.
        chatsRV = findViewById(R.id.idRVChats);
        sendMsgIB = findViewById(R.id.idIBSend);
        userMsgEdt = findViewById(R.id.idEdtMessage);
        // Subtracting the current yyyyMMddHHmmss number from 30000000000000 makes a later session
        // get a smaller prefix; the mobile number is appended, falling back to the key name itself
        // when none is stored. The token is fixed for this instance, so restarting the screen
        // starts new database nodes.
        token = (Long.parseLong("30000000000000") - Long.parseLong(genDate("yyyyMMddHHmmss"))) + "_" + getShared(User_Mobile, User_Mobile);
        Handler handler = new Handler();
        // The runnable schedules its next run before doing its work, so an exception in the check
        // does not stop the loop; it ends once the activity is destroyed.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isDestroyed()) return;
                handler.postDelayed(this, 1000);
                try {
                    // admin counts as online until the minute stored in "active"
                    if (Long.parseLong(genDate("yyyyMMddHHmm")) <= active) {
                        online = true;
                    } else {
                        online = false;
                    }
                    if (online) {
                        findViewById(R.id.online).setVisibility(View.VISIBLE);

                    } else {
                        findViewById(R.id.online).setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    Log.e("ERROR1", e.getMessage());
                }
            }
        }, 1000);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        findViewById(R.id.dot3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(ChatBot.this, findViewById(R.id.dot3));
                popup.getMenuInflater()
                        .inflate(R.menu.menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            // Emptying USER_MSGS makes the new instance find no saved history and
                            // start from the greeting.
                            case R.id.clear_chat:
                                putShared(USER_MSGS, "");
                                //rerun a activity
                                startActivityFade(new Intent(getApplicationContext(), ChatBot.class));
                                return true;
                            case R.id.tts_settings:
                                Intent intent = new Intent();
                                // Opens the system text-to-speech settings through its action
                                // string; NEW_TASK is set because the target belongs to another
                                // app.
                                intent.setAction("com.android.settings.TTS_SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                popup.show();
            }
        });

        // The sound flag is kept as the string "true" or "false", so any other stored value counts
        // as off.
        if (getShared(Sound).equals("true")) {
            sound.setImageDrawable(getDrawable(R.drawable.son));
        } else {
            sound.setImageDrawable(getDrawable(R.drawable.soff));
        }

        findViewById(R.id.sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and the icon together; tts() reads the same flag before
                // speaking each reply.
                if (getShared(Sound).equals("true")) {
                    putShared(Sound, "false");
                    sound.setImageDrawable(getDrawable(R.drawable.soff));
                } else {
                    putShared(Sound, "true");
                    sound.setImageDrawable(getDrawable(R.drawable.son));
                }
            }
        });

        // creating a new volley request queue.
        mRequestQueue = Volley.newRequestQueue(ChatBot.this);
        // Empties Volley's response cache so nothing cached from an earlier session is reused.
        mRequestQueue.getCache().clear();

        Type type = new TypeToken<List<MessageModal>>() {
        }.getType();
        messageModalArrayList = new ArrayList<>();
        log(getShared(USER_MSGS, "NO MSGS"));
        // Saved history replaces the empty list; with none, only the greeting is added, and it is
        // not saved until the next change writes USER_MSGS.
        if (!getShared(USER_MSGS, "").equals("")) {
            messageModalArrayList = gson.fromJson(getShared(USER_MSGS, ""), type);
        } else {
            messageModalArrayList.add(new MessageModal("Hello " + getShared(User_Name, User_Name) + ", This is Transform Happily AI Chat Bot.", BOT_KEY));
        }
        // Options that were showing when the screen was left are shown again; api_call_for_msg
        // clears USER_OPTIONS before each service request.
        if (!getShared(USER_OPTIONS, "").equals("")) {
            setupOptions(getShared(USER_OPTIONS));
        }

        // initializing our adapter class.
        messageRVAdapter = new MessageRVAdapter(messageModalArrayList, ChatBot.this);

        // adding layout manager to our recycler view.
        LinearLayoutManager manager = new LinearLayoutManager(ChatBot.this, LinearLayoutManager.VERTICAL, false);
        chatsRV.setLayoutManager(manager);

        // setting our adapter to recycler view.
        chatsRV.setAdapter(messageRVAdapter);
        // Starts the view at the newest message rather than the oldest.
        chatsRV.scrollToPosition(messageModalArrayList.size() - 1);

        // adding on click listener for send message button.
        sendMsgIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsg();
            }
        });
        // Each change of the admin status node replaces active, which the one-second poll compares
        // against the current minute.
        statusListener = myRef.child("ADMIN_STATUS/Online").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                active = Long.parseLong(snapshot.getValue().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        // Each child under MSG_RES/<token> is one admin reply; Firebase also delivers the children
        // already present when the listener attaches.
        replyListener = myRef.child("MSG_RES/" + token).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // The reply is shown and saved like any bot line, but it gets no typing
                // placeholder and is not spoken.
                messageModalArrayList.add(new MessageModal(snapshot.getValue().toString(), BOT_KEY));
                putShared(USER_MSGS, gson.toJson(messageModalArrayList));
                messageRVAdapter.notifyDataSetChanged();
                chatsRV.scrollToPosition(messageModalArrayList.size() - 1);
                Random rand = new Random();
                // nextInt(9) yields 0 to 8, so two calls give a suffix from "00" to "88".
                String random = String.valueOf(rand.nextInt(9)) + rand.nextInt(9);
                // Digits are not pattern letters, so SimpleDateFormat copies them as written; with
                // the suffix "47" the key is the 14-digit timestamp followed by 47. The reply is
                // echoed as "BOT:-" so MSG_REQ holds both sides of the conversation.
                myRef.child("MSG_REQ/" + token).child(genDate("yyyyMMddHHmmss" + random)).setValue("BOT:-" + snapshot.getValue().toString());
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Shared by the send button and addmessage_fromadapter.
     */
    void sendmsg() {
        // Blank input is rejected before anything is added, saved or sent.
        if (userMsgEdt.getText().toString().isEmpty()) {
            // displaying a toast message if user
            // enters nothing and button is clicked.
            Toast.makeText(getApplicationContext(), "Please enter your message...", Toast.LENGTH_SHORT).show();
            return;
        }
        sendmsg = userMsgEdt.getText().toString();
        // calling a method to send message
        // to our bot to get response.
        messageModalArrayList.add(new MessageModal(sendmsg, USER_KEY));
        String gsonString = gson.toJson(messageModalArrayList);
        putShared(USER_MSGS, gsonString);
        // The user's line is keyed to the millisecond and prefixed "USR:-", so the request log
        // tells user and bot lines apart.
        myRef.child("MSG_REQ/" + token).child(genDate("yyyyMMddHHmmssSSS")).setValue("USR:-" + sendmsg);
        // below line is to notify our
        // adapter as change in recycler view data.
        messageRVAdapter.notifyDataSetChanged();
        chatsRV.scrollToPosition(messageModalArrayList.size() - 1);
        // below line is to clear edit text.
        userMsgEdt.setText("");
        // below line is use to send
        // msg to our bot.
        api_call_for_msg(sendmsg);
    }

    /**
     * Hides the option strip and sends the given text exactly as if it had been typed.
     */
    public void addmessage_fromadapter(String msg) {
        findViewById(R.id.options).setVisibility(View.GONE);
        userMsgEdt.setText(msg);
        sendmsg();
    }

    /**
     * Reassigned on every loop iteration below, so each field holds only the most recently created
     * handler.
     */
    Handler handler;
    Handler handler2;

    /**
     * When the admin is online this does nothing, because sendmsg has already written the message
     * to MSG_REQ for the admin.
     */
    public void api_call_for_msg(String sendmsg) {
        if (!online) {
            // Clears saved options so a restart does not show choices from an earlier answer.
            putShared(USER_OPTIONS, "");
            Log.e("sendMessage Request", sendmsg.toLowerCase() + " & " + prevmsg);
            RequestChat requestChat = new RequestChat();
            // The query is lowercased; prevmsg supplies the previous reply for context.
            requestChat.setSearch(sendmsg.toLowerCase());
            requestChat.setPrevious_question(prevmsg);
            Call<reply> call = ApiClient.getRetro(getApplicationContext()).send_msg(requestChat);
            call.enqueue(new Callback<reply>() {
                @Override
                public void onResponse(Call<reply> call, Response<reply> response) {
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            Log.e("sendMessage Resp", gson.toJson(response.body().getReply()));
                            List<String> Responses = response.body().getReply();
                            // An empty reply list triggers a new request with the text "Error";
                            // the loop below then runs zero times.
                            if (Responses.size() == 0) {
                                api_call_for_msg("Error");
                            }
                            // Each reply line gets its own timer, so the lines appear one after
                            // another instead of all at once.
                            for (int i = 0; i < Responses.size(); i++) {
                                final int finalT = i;
                                handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // The send button stays disabled while a reply line is
                                        // pending and is enabled again when that line has been
                                        // shown.
                                        sendMsgIB.setEnabled(false);
                                        String Message = Responses.get(finalT);
                                        // Control lines that open screens, show widgets or set
                                        // options get no "Typing..." placeholder; only plain text
                                        // does.
                                        if (Message.startsWith("URL:") || Message.startsWith("ACTIVITY:-") || Message.startsWith("IMG:-") || Message.startsWith("BUTTON:-")
                                                ||  Message.startsWith("2BUTTON:-") || Message.startsWith("3BUTTON:-") || Message.startsWith("BLOG:-")
                                                ||  Message.startsWith("VIDEO:-")  ||  Message.startsWith("CLICK:-") || Message.startsWith("OPTIONS:-")){
                                            //skip writing
                                        } else {
                                            if (!Message.equals("")) {
                                                messageModalArrayList.add(new MessageModal("Typing...", BOT_TYPE));
                                                messageRVAdapter.notifyDataSetChanged();
                                                chatsRV.scrollToPosition(messageModalArrayList.size() - 1);

                                            } else {
                                                // An empty plain reply triggers another request with
                                                // the text "Error".
                                                api_call_for_msg("Error");
                                            }
                                        }
                                        handler2 = new Handler();
                                        handler2.postDelayed(new Runnable() {
                                            public void run() {
                                                sendMsgIB.setEnabled(false);
                                                String Message = Responses.get(finalT);
                                                // Turns the literal "/n " into an HTML line break
                                                // and fills {Insert Name} with the stored name, or
                                                // "Sir" when none is stored.
                                                Message = Message.replace("/n ", "<br>");
                                                Message = Message.replace("{Insert Name}", getShared(User_Name, "Sir"));
                                                Random rand = new Random();
                                                String random = String.valueOf(rand.nextInt(9)) + rand.nextInt(9);
                                                // Every line, control lines included, is mirrored to
                                                // MSG_REQ with the same random-suffix key as admin
                                                // echoes.
                                                myRef.child("MSG_REQ/" + token).child(genDate("yyyyMMddHHmmss" + random)).setValue("BOT:-" + Message);
                                                if (Message.startsWith("URL:")) {
                                                    prevmsg = "";
                                                    // The text after "URL:" is opened with ACTION_VIEW;
                                                    // prevmsg is reset so the next question is not tied
                                                    // to this one.
                                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Message.replace("URL:", ""))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                } else if (Message.startsWith("ACTIVITY:-")) {
                                                    gotoActivity(Message.replace("ACTIVITY:-", ""));
                                                } else if (Message.startsWith("BLOG:-")) {
                                                    // The reader title is the text passed to this call
                                                    // (the user's message, or "Error" on retries), and
                                                    // the URL is the text after the prefix.
                                                    putShared(Reader_Title, sendmsg);
                                                    putShared(Reader_Url, Message.replace("BLOG:-", ""));
                                                    Intent intent = new Intent(getApplicationContext(), ReaderMode.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (Message.startsWith("VIDEO:-")) {
                                                    putShared(Youtube_Video, Message.replace("VIDEO:-", ""));
                                                    Intent intent = new Intent(getApplicationContext(), YoutubePlayer.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } else if (Message.startsWith("IMG:-")) {
                                                    // The full line, prefix included, is stored; only
                                                    // the sender tag chooses how the adapter draws it.
                                                    messageModalArrayList.add(new MessageModal(Message, BOT_IMG));
                                                } else if (Message.startsWith("BUTTON:-")) {
                                                    messageModalArrayList.add(new MessageModal(Message, BOT_BUTTON));
                                                } else if (Message.startsWith("2BUTTON:-")) {
                                                    messageModalArrayList.add(new MessageModal(Message, BOT_2BUTTON));
                                                } else if (Message.startsWith("3BUTTON:-")) {
                                                    messageModalArrayList.add(new MessageModal(Message, BOT_3BUTTON));
                                                } else if (Message.startsWith("CLICK:-")) {
                                                    messageModalArrayList.add(new MessageModal(Message, BOT_CLICK));
                                                } else if (Message.startsWith("OPTIONS:-")) {
                                                    // The text after the prefix is a semicolon-separated
                                                    // list handed to setupOptions.
                                                    setupOptions(Message.replace("OPTIONS:-", ""));
                                                } else {
                                                    if (!Message.equals("")) {
                                                        // drop the "Typing..." placeholders before adding the reply
                                                        String json = gson.toJson(messageModalArrayList);
                                                        json = json.replace(",{\"message\":\"Typing...\",\"sender\":\"bottype\"}", "");
                                                        Type type = new TypeToken<List<MessageModal>>() {
                                                        }.getType();
                                                        messageModalArrayList = new ArrayList<>();
                                                        messageModalArrayList = gson.fromJson(json, type);

                                                        // Only plain replies become prevmsg and are spoken;
                                                        // control lines leave prevmsg as it was, except URL
                                                        // lines, which clear it.
                                                        prevmsg = Message;
                                                        tts(Message);
                                                        messageModalArrayList.add(new MessageModal(Message, BOT_KEY));

                                                    }
                                                }
                                                // The adapter and layout manager are rebuilt because
                                                // the reparse above can leave messageModalArrayList
                                                // as a new list, and the old adapter would still
                                                // show the old one.
                                                messageRVAdapter = new MessageRVAdapter(messageModalArrayList, ChatBot.this);
                                                String jsonMSG = gson.toJson(messageModalArrayList);
                                                putShared(USER_MSGS, jsonMSG);
                                                LinearLayoutManager manager = new LinearLayoutManager(ChatBot.this, LinearLayoutManager.VERTICAL, false);
                                                chatsRV.setLayoutManager(manager);
                                                chatsRV.setAdapter(messageRVAdapter);
                                                chatsRV.scrollToPosition(messageModalArrayList.size() - 1);
                                                sendMsgIB.setEnabled(true);
                                            }
                                        }, 990);
                                    }
                                }, Integer.parseInt(i + "000"));
                            }
                        } else {
                            // A successful response with no body falls back to the canned answer
                            // and buttons.
                            defaultmsgs();
                            sendMsgIB.setEnabled(true);
                        }
                    } else {
                        sendToast("Connection Error");
                        sendMsgIB.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<reply> call, Throwable t) {
                    // A failed call only shows a toast and logs the error and URL; the chat list
                    // is left as it was.
                    sendToast("Connection Error");
                    Log.e("sendMessage", "OnFail " + t.getLocalizedMessage());
                    Log.e("sendMessage", "OnFail " + call.request().url());
                }
            });
        }
    }

    /**
     * Saves the raw option string first so onCreate can show the same choices again after a
     * restart.
     */
    private void setupOptions(String options) {
        putShared(USER_OPTIONS, options);
        // "Yes;No;Maybe" becomes three entries; empty pieces at the end are dropped by split, but
        // empty pieces in the middle are kept.
        String[] str = options.split(";");
        final List<String> arrayList = new ArrayList<>();
        arrayList.addAll(Arrays.asList(str));
        hideKeyboard(userMsgEdt);

        RecyclerView programmingRecycler = findViewById(R.id.options);
        findViewById(R.id.options).setVisibility(View.VISIBLE);

        // define an adapter
        ChatOptions mAdapter = new ChatOptions(arrayList, this);
        ViewCompat.setNestedScrollingEnabled(programmingRecycler, false);

        //create gridlayout manager with 2 columns
        //create and inflate a linear layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The options row scrolls horizontally; ChatOptions receives this activity along with the
        // entries.
        programmingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        programmingRecycler.setItemAnimator(new DefaultItemAnimator());

        programmingRecycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat_bot_menu, menu);
        return true;
    }

    /**
     * Every item is passed on to the parent class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches the text after "ACTIVITY:-" exactly; any other name opens nothing. SelfHelp.class
     * goes through the subscription check in self_help rather than straight to a screen.
     */
    void gotoActivity(String s) {
        switch (s) {
            case "Quiz_Intro.class":
                startActivityFade(new Intent(getApplicationContext(), Quiz_Intro.class));
                break;
            case "Subscription.class":
                startActivityFade(new Intent(getApplicationContext(), Subscription.class));
                break;
            case "MyAppointment.class":
                startActivityFade(new Intent(getApplicationContext(), MyAppointment.class));
                break;
            case "BookAppointment.class":
                startActivityFade(new Intent(getApplicationContext(), BookAppointment.class));
                break;
            case "SelfHelp.class":
                self_help();
                break;
            case "YouAre.class":
                startActivityFade(new Intent(getApplicationContext(), YouAre.class));
                break;
        }
    }

    /**
     * Decides between the free tasks, the paid tasks and the subscription screen from the
     * registration age and the time left on the subscription.
     */
    void self_help() {
        Calendar calendar_Start = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Calendar calendar__now = Calendar.getInstance();
            // Formatting and parsing the current time drops milliseconds, so both differences are
            // measured on the same whole-second clock as the stored dates.
            String current_date = simpleDateFormat.format(calendar__now.getTime());

            calendar__now.setTime(simpleDateFormat.parse(current_date));
            // With no stored registration date the default is now, so dayCount is 0.
            calendar_Start.setTime(simpleDateFormat.parse(getShared(User_Reg_Date, current_date)));

            long difference_Days = calendar__now.getTimeInMillis() - calendar_Start.getTimeInMillis();
            // toDays truncates, so 7 days and 23 hours counts as 7.
            long dayCount = TimeUnit.MILLISECONDS.toDays(difference_Days);

            log(dayCount + "");

            //check subscription

            calendar__now.setTime(simpleDateFormat.parse(current_date));
            calendar_Start.setTime(simpleDateFormat.parse(getShared(User_Expiry_Date, current_date)));
            // Positive while the subscription runs; with no stored expiry the default is now, so
            // the difference is 0.
            long difference_sub = calendar_Start.getTimeInMillis() - calendar__now.getTimeInMillis();

            log(difference_sub + "");


            // Registered 10 days ago with expiry yesterday gives dayCount 10 and a negative
            // difference, so this opens Subscription. More than 7 days with a difference of
            // exactly 0 matches no branch and opens nothing, and a parse error is swallowed with
            // the same result.
            if (dayCount > 7 && difference_sub < 0) {
                sendToast("Please subscribe to premium plans to continue");
                startActivityFade(new Intent(getApplicationContext(), Subscription.class));
            } else if (difference_sub > 0) {
                startActivityFade(new Intent(getApplicationContext(), TasksPaid.class));
            } else if (dayCount <= 7) {
                startActivityFade(new Intent(getApplicationContext(), Tasks.class));
            }

        } catch (Exception e) {

        }


    }


    /**
     * Any failure getting the input service or the window token is logged, not thrown.
     */
    public void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("KEYBOARD", e.getMessage());
        }
    }

    /**
     * QUEUE_ADD queues each reply after the one being spoken instead of cutting it off; the locale
     * is set to US English before every reply.
     */
    void tts(String message) {
        if (getShared(Sound).equals("true")) {
            tts.setLanguage(Locale.US);
            tts.speak(message, TextToSpeech.QUEUE_ADD, null);
        }
    }

    /**
     * Canned fallback: a sorry line plus call, mail and website buttons. prevmsg is cleared so the
     * next query is sent without context; these lines are not written to USER_MSGS here, so they
     * are saved only when a later change saves the list.
     */
    void defaultmsgs() {
        prevmsg = "";
        String Message = "Sorry, I don't have any answer for this. You can try,";
        Message = Message.replace("/n ", "<br>");
        Message = Message.replace("$USER", getShared(User_Name, "Sir"));
        messageModalArrayList.add(new MessageModal(Message, BOT_KEY));
        messageModalArrayList.add(new MessageModal("call", BOT_BUTTON));
        messageModalArrayList.add(new MessageModal("mail", BOT_BUTTON));
        messageModalArrayList.add(new MessageModal("website", BOT_BUTTON));
        messageRVAdapter.notifyDataSetChanged();
        chatsRV.scrollToPosition(messageModalArrayList.size() - 1);
    }


    /**
     * Uses the default locale, and any non-letter characters in the pattern, such as the random
     * digits appended by callers, appear in the output unchanged.
     */
    public String genDate(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }

    /**
     * apply() writes to disk asynchronously; a getShared right after it already sees the new
     * value.
     */
    public static void putShared(String key, String val) {
        mEditor.putString(key, val).apply();
    }

    public static String getShared(String key, String defaulta) {
        return mPrefs.getString(key, defaulta);
    }

    /**
     * Cancelling first makes a new toast replace a showing one instead of queueing behind it.
     */
    @Override
    public void sendToast(String msg) {
        cancelToast();
        toast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void cancelToast() {
        // toast is null until the first sendToast, so the first cancel throws and is ignored here.
        try {
            toast.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Finishes with the shared-element transition when there is one and swaps in a fade animation.
     */
    void goback() {
        supportFinishAfterTransition();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public void onBackPressed() {
        goback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database listeners and the speech engine end with this screen
        myRef.child("ADMIN_STATUS/Online").removeEventListener(statusListener);
        myRef.child("MSG_RES/" + token).removeEventListener(replyListener);
        tts.shutdown();
    }

}
