/*
 * Base activity that the screens shown here extend. As soon as a context is attached, it opens one
 * private SharedPreferences file and exposes it through static helpers, so adapters and receivers
 * can read and write the same key-value state without holding an activity. Screens pass values to
 * each other through these entries: one writes a key such as the video id or category, and the
 * next screen reads it back. The class also provides screen transitions that start a screen and
 * usually finish the current one, ML Kit translation of English UI text into the chosen language,
 * date and time re-formatting, and toast and log helpers.
 */
package com.evsano.happily.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.evsano.happily.BuildConfig;
import com.evsano.happily.R;
import com.paypal.android.sdk.payments.PayPalConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Preference keys; each names one string entry in the shared file, written with putShared and
     * read with getShared.
     */
    public static final String User_Logged = "logged";
    public static final String User_Mobile = "mobile";
    public static final String User_Password = "password";
    public static final String User_Name = "name";
    public static final String User_DOB = "dob";
    public static final String User_Email = "email";
    public static final String User_Gender = "gender";
    public static final String User_id = "user_id";
    public static final String Pateint_id = "patient_id";
    public static final String Patient_key = "patient_key";
    public static final String User_Photo = "photo";
    public static final String User_Photo_Key = "photo_key";
    public static final String User_Reg_Date = "reg_date";
    public static final String User_Start_Date = "start_date";
    public static final String User_Expiry_Date = "expiry_date";
    public static final String User_Plan_Name = "plan_name";
    public static final String QuizAttempt = "quiz_attempt";
    public static final String User_LANG = "lang";
    public static final String Counter = "counter";
    public static final String QuitMain = "quit_main";
    public static final String QuitAll = "quit";
    public static final String Reader_Title = "reader_title";
    public static final String Reader_Url = "reader_url";
    public static final String Reader_Content = "reader_content";
    public static final String IMG = "img";
    public static final String Doctor_id = "doctor_id";
    public static final String Category_id = "category_id";
    public static final String Category_name = "category_name";
    public static final String CurrentDay = "current_day";
    public static final String OpenedDay = "opened_day";
    public static final String PaidTaskId = "paid_task_id";
    public static final String PaidTaskName = "paid_task_name";
    public static final String PaidTaskModule = "paid_task_module";
    public static final String PaidTaskModuleId = "paid_task_module_id";
    public static final String Youtube_Video = "youtube_video";
    public static final String Sound = "sound";
    public static final String USER_MSGS = "user_msgs";
    public static final String USER_OPTIONS = "user_options";

    /**
     * Store page for this build's package, taken from the generated BuildConfig.
     */
    public static final String PLAY_LINK = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static final String OURNUMBER = "+910000000000";
    public static final String OURMAIL = "support@app.example";
    public static final int DOLLAR_RATE = 80;
    public static final int PAYPAL_REQUEST_CODE = 123;
    public static PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    /**
     * Chapters and modules run in parallel: modules[i] holds the module titles of Chapters[i].
     * Both have 9 entries, and entry 0 is the single intro module.
     */
    public static final String[] Chapters = {"Start Intro", "Understanding Yourself", "Managing Stress",
            "Better Sleep", "Positive Thinking", "Healthy Relationships", "Healthy Habits",
            "Mindfulness", "Moving Forward"};
    public static final String[][] modules = {
            {"Start Intro"},
            {"What Wellbeing Means", "Knowing Your Feelings", "Thoughts and Moods",
                    "Your Daily Patterns", "Strengths and Values", "Setting Your Goals"},
            {"What Causes Stress", "Breathing and Relaxation", "Calming a Busy Mind"},
            {"Sleep Habits", "A Restful Evening"},
            {"Spotting Unhelpful Thoughts", "Reframing Thoughts", "Practising Gratitude"},
            {"Listening and Talking", "Setting Boundaries"},
            {"Moving Your Body", "Eating Well", "Screen Time Balance", "Building Routines"},
            {"Being Present", "Mindful Moments"},
            {"Reviewing Your Progress", "Keeping It Going"}};

    /**
     * Static so that putShared and getShared work from any class. They stay null until the first
     * MainActivity subclass reaches attachBaseContext, so the helpers must not be called before an
     * activity has started.
     */
    public static SharedPreferences mPrefs;
    public static SharedPreferences.Editor mEditor;

    Gson gson = new Gson();
    TextView textView;
    Toast toast;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // getSharedPreferences with the same name returns the same file each time, so reassigning
        // these on every attach keeps a single shared store.
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    public static void putShared(String key, String val) {
        // apply writes to disk in the background, but the new value is visible to getShared at
        // once.
        mEditor.putString(key, val).apply();
    }

    public static String getShared(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public static String getShared(String key) {
        // A missing key reads as the empty string; for User_LANG, targetLanguage turns that into
        // null, which means no translation.
        return getShared(key, "");
    }

    public void removeAll() {
        // Login screen: drop the previous user's data, keep the chosen language and the quit flag.
        String lang = mPrefs.getString(User_LANG, null), quit = mPrefs.getString(QuitAll, null);
        // clear drops every key, and the two saved values are written back in the same edit; an
        // unset value comes back as null, and putString with null removes that key.
        mEditor.clear().putString(User_LANG, lang).putString(QuitAll, quit).apply();
    }

    /**
     * The left slide is used for going back; finish keeps the current screen out of the back
     * stack.
     */
    public void startActivityLeft(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void startActivityRight(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityFade(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The NF variants keep the current activity alive below the new one, so back on the new screen
     * returns here.
     */
    public void startActivityRightNF(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityFadeNF(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void bottombar(View v) {
        // Maps the tapped bottom-bar cell to a screen; any other id gives null and does nothing.
        // For example, tapping col1 while on Home matches getClass(), so Home is not restarted.
        Class<?> target = v.getId() == R.id.col1 ? Home.class
                : v.getId() == R.id.col3 ? ChatBot.class
                : v.getId() == R.id.col5 ? Subscription.class : null;
        if (target == ChatBot.class) // ChatBot's back only finishes itself, so its opener stays below it
            startActivityFadeNF(new Intent(getApplicationContext(), target));
        else if (target != null && target != getClass())
            startActivityFade(new Intent(getApplicationContext(), target));
    }

    // ML Kit target language for a User_LANG code, or null for English/unset/unknown
    private static String targetLanguage(String code) {
        // For example, "hin" gives Hindi; any other code, including "" when nothing was chosen,
        // falls to default.
        switch (code) {
            case "hin": return TranslateLanguage.HINDI;
            case "kan": return TranslateLanguage.KANNADA;
            case "tel": return TranslateLanguage.TELUGU;
            case "tam": return TranslateLanguage.TAMIL;
            case "mar": return TranslateLanguage.MARATHI;
            case "ben": return TranslateLanguage.BENGALI;
            case "guj": return TranslateLanguage.GUJARATI;
            case "fre": return TranslateLanguage.FRENCH;
            default: return null;
        }
    }

    public static void translation(final TextView tv, String text, final String suffix) {
        String target = targetLanguage(getShared(User_LANG));
        // English, or no language chosen, leaves the text the view was given
        if (target == null || text == null || text.isEmpty()) return;
        // A new translator client is built for each call. Only the success listener touches the
        // view, so if translation fails the text already set stays. The suffix is added after
        // translating, so text passed as the suffix is never translated.
        Translation.getClient(new TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(target)
                .build()).translate(text).addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Runs later, on the main thread, and overwrites whatever the view shows at that
                // moment.
                tv.setText(s + suffix);
            }
        });
    }

    public void translate(int id, String text) {
        translation(tv(id), text, "");
    }

    public void translate(int id, String text, String suffix) {
        translation(tv(id), text, suffix);
    }

    public void translate(TextView tv, String text) {
        translation(tv, text, "");
    }

    /**
     * findViewById infers the TextView type here; the id must exist in the current layout, so call
     * this only after setContentView.
     */
    public TextView tv(int id) {
        return findViewById(id);
    }

    public void setTextView(int id, String text) {
        tv(id).setText(text);
    }

    public void setTint(ImageView v, int color) {
        // color is a color resource id, resolved with this activity as the context.
        v.setColorFilter(ContextCompat.getColor(this, color));
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Always shows the chooser, even when a default app for plain text is set.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void gotoUrl(String url) {
        try {
            // If no app can open the URL, the error is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            log("gotoUrl", url + " " + e);
        }
    }

    public String genDate(String format) {
        // Locale.ENGLISH keeps the output in English names and digits whatever the device
        // language.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date());
    }

    // Re-formats a date or time string; returns it unchanged when it does not parse
    static String reformat(String value, String from, String to) {
        try {
            // Example: maketime("9PM") parses with "ha" and formats as "21:00:00", and
            // HHmmss_to_hhmmaa("21:30:00") gives "09:30 PM"; only a ParseException is caught.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    public static String indate(String date) {
        // Turns a year-first date into a day-first one; a string in any other shape comes back
        // unchanged.
        return reformat(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    public String yyyymmdd_ddmmyyyy(String date) {
        return indate(date);
    }

    public String maketime(String time) {
        return reformat(time, "ha", "HH:mm:ss");
    }

    public String HHmmss_to_hhmmaa(String time) {
        return reformat(time, "HH:mm:ss", "hh:mm aa");
    }

    public boolean isNumeric(String s) {
        // Needs at least one digit and nothing else: "" and "-1" both give false.
        return s.matches("\\d+");
    }

    public void sendToast(String msg) {
        // Cancels the previous toast first, so quick repeats replace it instead of queueing.
        cancelToast();
        toast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancelToast() {
        // toast is null before the first sendToast; the catch absorbs that case.
        try {
            toast.cancel();
        } catch (Exception e) {
        }
    }

    public static void log(String msg) {
        // Fixed tag for the one-argument form.
        Log.d("Happily", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
