/*
 * Robolectric tests that drive the plan-related screens: the daily task list, the paid chapters,
 * the subscription and payment flow, the chat bot and the home video pager. Each test creates a
 * logged-in user with `user` or `member`, opens a screen, clicks views, and follows each started
 * intent to the next screen with `next` or `focused`. It then checks views, toasts, stored
 * preferences and the records in `backend`. The static helpers read back what a screen shows:
 * dialog text, view visibility, the URL a WebView loaded, chat bubbles and a realtime-database
 * value.
 */
package com.evsano.happily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsano.happily.Activities.ChatBot;
import com.evsano.happily.Activities.Home;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.Splash;
import com.evsano.happily.Activities.Subscription;
import com.evsano.happily.Activities.Tasks;
import com.evsano.happily.Activities.TasksModules;
import com.evsano.happily.Activities.TasksPaid;
import com.evsano.happily.Activities.TasksViewCurrent;
import com.evsano.happily.Activities.TasksViewPaid;
import com.evsano.happily.Activities.YouAre;
import com.evsano.happily.Activities.YoutubePlayer;
import com.evsano.happily.Model.MessageModal;
import com.evsano.happily.backend.Backend;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanTest extends AppTest {

    /** The runner installs no manifest providers; Picasso's one gives the image loader its context, as on a device. */
    /** Like next(), for a screen that keeps the window focus while the user stays on it. */
    static <T extends Activity> T focused(Activity from, Class<T> screen) {
        // Waits until some activity start has been recorded, then takes it off the queue so that
        // the next call sees the start after it. The class-name check makes a wrong destination
        // fail here rather than later. The built activity is also given window focus after setup.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** A logged-in member registered `regDaysAgo` days ago whose plan ends `expiryDays` days from now. */
    static Backend.User user(int regDaysAgo, int expiryDays) {
        Backend.User u = member();
        // The extra minute puts the registration strictly more than `regDaysAgo` whole days back,
        // not exactly on the boundary. For example, `user(2, -2)` is registered 2 days and 1
        // minute ago.
        u.date = LocalDateTime.now().minusDays(regDaysAgo).minusMinutes(1).format(Backend.TIME);
        // A negative `expiryDays` gives an expiry in the past, i.e. a plan that has already run
        // out, as with `user(8, -1)`.
        u.expiry_date = LocalDateTime.now().plusDays(expiryDays).format(Backend.TIME);
        return loggedIn(u);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static String page(Activity a) {
        // Reads the WebView shadow's record of the last URL loaded into `R.id.desc`, which is how
        // the tests check which bundled asset page a screen chose.
        return shadowOf((WebView) a.findViewById(R.id.desc)).getLastLoadedUrl();
    }

    static void say(ChatBot chat, String msg) {
        ((EditText) chat.findViewById(R.id.idEdtMessage)).setText(msg);
        // Fills the message field and taps send, the same path a user's tap takes.
        chat.findViewById(R.id.idIBSend).performClick();
    }

    /** The chat's bubbles as the list shows them. */
    static List<String> bubbles(ChatBot chat) {
        List<String> out = new ArrayList<>();
        // The bubbles come from the activity's own backing list.
        for (MessageModal m : chat.messageModalArrayList) out.add(m.getMessage());
        // Requiring the adapter to report the same count ties the list read here to what the
        // RecyclerView displays.
        assertEquals(out.size(), chat.chatsRV.getAdapter().getItemCount());
        return out;
    }

    static String last(ChatBot chat) {
        List<String> b = bubbles(chat);
        // Throws on an empty chat, since index `size - 1` is then -1.
        return b.get(b.size() - 1);
    }

    static Object firebase(String path) {
        // A one-slot array holds the result because the anonymous listener can only capture
        // effectively final locals.
        Object[] value = {null};
        // `addValueEventListener` calls back on the current value and then on every change, so
        // `value[0]` ends up holding the latest non-null snapshot. A path with no data keeps it
        // null, and the outcome is then left to `waitUntil`.
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        waitUntil(() -> value[0] != null);
        return value[0];
    }

    @Test
    public void trialUserReadsDayZeroAndUploadsTodaysTaskMarkingOnlyThatDay() throws Exception {
        // Registered two days ago with an expiry two days past. Day 2 is therefore the current
        // day, day 3 lies ahead, and the free task list still opens.
        Backend.User u = user(2, -2);
        YouAre hub = open(YouAre.class);
        hub.findViewById(R.id.self3).performClick();
        Tasks tasks = next(hub, Tasks.class);
        // Tapping a day after the current one only shows the lock toast and starts no screen.
        tasks.findViewById(R.id.day3).performClick();
        assertEquals("Complete Previous tasks to unlock", toast());
        tasks.findViewById(R.id.day0).performClick();
        TasksViewCurrent intro = next(tasks, TasksViewCurrent.class);
        assertEquals("Day 0", text(intro, R.id.title));
        assertEquals("file:///android_asset/day0.html", page(intro));
        // Day 0 is an intro page, so it has no upload button.
        assertEquals(View.GONE, shown(intro, R.id.upload));

        tasks.findViewById(R.id.day2).performClick();
        // The current day's screen is opened with `focused`, since per that helper's comment it
        // keeps window focus while shown.
        TasksViewCurrent today = focused(tasks, TasksViewCurrent.class);
        assertEquals(View.VISIBLE, shown(today, R.id.upload));
        today.findViewById(R.id.upload).performClick();
        ShadowActivity screen = shadowOf(today);
        Intent picker;
        // Upload may start other activities for a result first, so requests are taken off the
        // queue until the chooser appears.
        do picker = screen.getNextStartedActivityForResult().intent; while (!Intent.ACTION_CHOOSER.equals(picker.getAction()));
        byte[] pdf = "%PDF-1.4 my day 2 task".getBytes();
        File file = new File(today.getCacheDir(), "mine.pdf");
        Files.write(file.toPath(), pdf);
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("Task Uploaded");
        // Picks the first stored upload for this user's mobile number.
        Backend.Upload up = backend.uploads.stream().filter(x -> u.mobile.equals(x.mobile)).findFirst().get();
        assertEquals("file", up.part);
        assertEquals("2", up.day);
        assertArrayEquals(pdf, up.data);
        // A finished upload returns the user to the task list.
        next(today, Tasks.class);

        tasks.findViewById(R.id.day2).performClick();
        // Reopening day 2 after its upload shows the task status view.
        assertEquals(View.VISIBLE, shown(next(tasks, TasksViewCurrent.class), R.id.taskstatus));
        // A day later, day 3 is open for its own upload.
        prefs().edit().putString(MainActivity.User_Reg_Date, LocalDateTime.now().minusDays(3).format(Backend.TIME)).commit();
        // A fresh `Tasks` is opened so that it reads the updated preference.
        Tasks later = open(Tasks.class);
        later.findViewById(R.id.day3).performClick();
        TasksViewCurrent day3 = next(later, TasksViewCurrent.class);
        assertEquals(View.VISIBLE, shown(day3, R.id.upload));
        assertEquals(View.GONE, shown(day3, R.id.taskstatus));
    }

    @Test
    public void subscriberOpensPremiumChapterModuleAndIntroPages() {
        // A plan that is still active for five more days sends the same hub tap to `TasksPaid`
        // instead of `Tasks`.
        user(10, 5);
        YouAre hub = open(YouAre.class);
        hub.findViewById(R.id.self3).performClick();
        TasksPaid paid = next(hub, TasksPaid.class);
        paid.findViewById(R.id.t1).performClick();
        TasksModules chapter = next(paid, TasksModules.class);
        // Tile `t1` opens chapter index 1, so the title and row count come from `Chapters[1]` and
        // `modules[1]`.
        assertEquals(MainActivity.Chapters[1], text(chapter, R.id.title));
        RecyclerView list = chapter.findViewById(R.id.recycler);
        assertEquals(MainActivity.modules[1].length, list.getAdapter().getItemCount());
        // Rows are laid out after the adapter is set, so the test waits until a third child exists
        // before reading row index 2.
        waitUntil(() -> list.getChildCount() > 2);
        assertEquals(MainActivity.modules[1][2], ((TextView) list.getChildAt(2).findViewById(R.id.txt)).getText().toString());
        list.getChildAt(2).findViewById(R.id.lyt_action).performClick();
        TasksViewPaid module = next(chapter, TasksViewPaid.class);
        assertEquals(MainActivity.modules[1][2], text(module, R.id.module_name));
        // Row 2 of chapter 1 loads `t1m2.htm`, the asset named after the chapter and module
        // indexes.
        assertEquals("file:///android_asset/t1m2.htm", page(module));

        paid.findViewById(R.id.t0).performClick();
        // Tile `t0` goes straight to a module page (`t0m0.htm`) without a module list in between.
        assertEquals("file:///android_asset/t0m0.htm", page(next(paid, TasksViewPaid.class)));
    }

    @Test
    public void expiredUserPicksPlanPaysAndBecomesPremium() throws Exception {
        // Expired one day ago, so opening the hub toasts and moves on to `Subscription`.
        Backend.User u = user(8, -1);
        YouAre hub = open(YouAre.class);
        assertEquals("Please subscribe to premium plans to continue", toast());
        Subscription sub = next(hub, Subscription.class);
        assertEquals(View.VISIBLE, shown(sub, R.id.layout));
        assertEquals(View.GONE, shown(sub, R.id.premium));
        // Tab `tv2` selects the plan whose price label reads ₹ 999.
        sub.findViewById(R.id.tv2).performClick();
        assertEquals("₹ 999", text(sub, R.id.price));
        ViewPager plans = sub.findViewById(R.id.viewPager1);
        List<String> cards = new ArrayList<>(); // each card keeps its own plan's price
        for (int i = 0; i < plans.getChildCount(); i++)
            cards.add(((TextView) plans.getChildAt(i).findViewWithTag("price")).getText().toString());
        // A natural-order string sort compares character by character, and '1' < '4' < '9' after
        // "₹ ". That is why "₹ 1499" sorts before "₹ 499" and "₹ 999".
        cards.sort(null);
        assertEquals(List.of("₹ 1499 + GST", "₹ 499 + GST", "₹ 999 + GST"), cards);
        sub.findViewById(R.id.subscribe_btnll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Pay with Razorpay (₹999)", text(dialog, R.id.pay1));
        dialog.findViewById(R.id.paypal).performClick();
        Intent paypal = shadowOf(sub).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        PayPalConfiguration live = paypal.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        // The configuration's string form names its environment, and the production constant must
        // be there.
        assertTrue(live.toString().contains(PayPalConfiguration.ENVIRONMENT_PRODUCTION)); // no mock payments
        PayPalPayment payment = paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The PayPal amount for the ₹ 999 plan is "12", sent under the plan name "BI - Weekly
        // Subscription".
        assertEquals("12", payment.toJSONObject().getString("amount"));
        assertEquals("BI - Weekly Subscription", payment.toJSONObject().getString("short_description"));

        // Calls the payment-success callback directly with a made-up payment id instead of going
        // through a payment screen.
        sub.onPaymentSuccess("pay_test");
        waitForToast("Updated");
        Backend.User paid = backend.users.get(u.mobile);
        assertEquals("BI - Weekly Subscription", paid.plan_name);
        // The new expiry lies more than 13 days ahead.
        assertTrue(LocalDateTime.parse(paid.expiry_date, Backend.TIME).isAfter(LocalDateTime.now().plusDays(13)));
        // After success the app restarts from `Splash` to `Home`, which copies the new expiry and
        // plan name into preferences.
        next(next(sub, Splash.class), Home.class);
        assertEquals(paid.expiry_date, pref(MainActivity.User_Expiry_Date));
        assertEquals("BI - Weekly Subscription", pref(MainActivity.User_Plan_Name));
    }

    @Test
    public void subscriberSeesPremiumCardWhileUnpaidUserStaysGated() {
        user(10, 20);
        // An active user whose stored plan name is set gets the premium card instead of the plan
        // picker.
        prefs().edit().putString(MainActivity.User_Plan_Name, "Monthly Subscription").commit();
        Subscription premium = open(Subscription.class);
        assertEquals(View.GONE, shown(premium, R.id.layout));
        assertEquals(View.VISIBLE, shown(premium, R.id.premium));
        assertEquals("Monthly Subscription", text(premium, R.id.type));

        // Logs in a second, expired user in the same test, so the next `Subscription` shows the
        // gated layout.
        Backend.User u = user(8, -1);
        String expiry = u.expiry_date;
        Subscription sub = open(Subscription.class);
        assertEquals(View.VISIBLE, shown(sub, R.id.layout));
        sub.findViewById(R.id.subscribe_btnll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paypal).performClick();
        // Cancels the PayPal screen and then reports an error through the payment-error callback,
        // so both failure routes run.
        shadowOf(sub).receiveResult(shadowOf(sub).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        sub.onPaymentError(0, "cancelled");
        assertEquals("Payment Cancelled", toast());
        // Running Splash and Home logs the user in again, so the preference checks below read
        // reloaded values.
        next(open(Splash.class), Home.class); // the next start logs in again and reloads the plan
        // No screen is started from the subscription screen after the failure.
        assertNull(shadowOf(sub).getNextStartedActivity());
        assertEquals(expiry, pref(MainActivity.User_Expiry_Date));
        // The backend's plan name stays empty, so the hub below keeps redirecting to the
        // subscription screen.
        assertEquals("", backend.users.get(u.mobile).plan_name);
        YouAre hub = open(YouAre.class);
        assertEquals("Please subscribe to premium plans to continue", toast());
        next(hub, Subscription.class);
    }

    @Test
    public void chatAnswersFromBackendAndAdminAndLeadsToVideo() {
        // The member's name "Asha" shows up in both the greeting and the reply.
        Backend.User u = loggedIn(member());
        Home home = open(Home.class);
        home.findViewById(R.id.col3).performClick();
        ChatBot chat = next(home, ChatBot.class);
        // Home stays alive, so going back from the chat returns to it.
        assertFalse(home.isFinishing()); // back from the chat returns to Home
        assertEquals("Hello Asha, This is Transform Happily AI Chat Bot.", last(chat));
        say(chat, "hello");
        assertEquals("hello", last(chat));
        waitUntil(() -> last(chat).startsWith("Hello Asha, I am your Happily assistant."));
        RecyclerView options = chat.findViewById(R.id.options);
        waitUntil(() -> options.getVisibility() == View.VISIBLE);
        // Six quick-reply options appear with the backend's answer.
        assertEquals(6, options.getAdapter().getItemCount());

        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> log = (Map<String, Map<String, Object>>) firebase("MSG_REQ");
        String token = log.keySet().stream().filter(k -> k.endsWith("_" + u.mobile)).findFirst().get();
        assertTrue(log.get(token).containsValue("USR:-hello"));
        // Writing a child under `MSG_RES/<token>` stands for an admin reply, which the open chat
        // adds as its newest bubble.
        FirebaseDatabase.getInstance().getReference("").child("MSG_RES/" + token).child("x").setValue("Our coach will call you");
        waitUntil(() -> last(chat).equals("Our coach will call you"));

        // The word "video" opens the player and stores the id of the video to play.
        say(chat, "video");
        next(chat, YoutubePlayer.class);
        assertEquals("HappilyVid1", pref(MainActivity.Youtube_Video));
    }

    @Test
    public void chatStopsItsOnlineCheckWhenClosed() throws Exception {
        loggedIn(member());
        closeCleanly(ChatBot.class);
    }

    @Test
    public void homeVideoTapPlaysItInThePlayer() {
        loggedIn(member());
        Home home = open(Home.class);
        ViewPager videos = home.findViewById(R.id.viewPager4);
        // The video cards are added after loading, so the test waits for more than one child.
        waitUntil(() -> videos.getChildCount() > 1);
        View card = null;
        // Keeps the last card titled "Body Scan Meditation". If none matches, `card` stays null
        // and the click below throws.
        for (int i = 0; i < videos.getChildCount(); i++) {
            View c = videos.getChildAt(i);
            if ("Body Scan Meditation".equals(((TextView) c.findViewById(R.id.title)).getText().toString())) card = c;
        }
        card.findViewById(R.id.layoutll).performClick();
        YoutubePlayer player = next(home, YoutubePlayer.class);
        assertEquals("HappilyVid2", pref(MainActivity.Youtube_Video));
        assertTrue(player.findViewById(R.id.youtube_player_view) instanceof YouTubePlayerView);
    }

    @Test
    public void chatFallsBackToErrorReplyAndAsksForText() {
        loggedIn(member());
        ChatBot chat = open(ChatBot.class);
        // Sending with an empty field only shows a toast.
        chat.findViewById(R.id.idIBSend).performClick();
        assertEquals("Please enter your message...", toast());
        say(chat, "qwerty zxcv");
        // Text the bot cannot match gets the apology reply, followed by a last bubble that begins
        // with `3BUTTON:-`.
        waitUntil(() -> last(chat).startsWith("3BUTTON:-"));
        List<String> b = bubbles(chat);
        assertEquals("Sorry, I did not understand that.", b.get(b.size() - 2));
    }
}
