/*
 * Robolectric tests for the home screen and where it leads: the greeting and content sections,
 * language choice and the Splash model download, the category expert list and enquiries, contact,
 * share and rate, logout, the exit dialog and the bottom bar. Most tests log in a member through
 * home(), which waits until the shimmer gives way to content. They then check views, stored
 * preferences, the next started activity or Intent, and the backend's enquiries list. The backend
 * and preferences come from AppTest, so tests read the enquiries list's size before acting to find
 * their own entry.
 */
package com.evsano.happily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsano.happily.Activities.AvailableExpertCoaches;
import com.evsano.happily.Activities.ChatBot;
import com.evsano.happily.Activities.ContactUs;
import com.evsano.happily.Activities.EnquirySubmittedActivity;
import com.evsano.happily.Activities.Home;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.Quiz_Intro;
import com.evsano.happily.Activities.ReaderMode;
import com.evsano.happily.Activities.Splash;
import com.evsano.happily.Activities.Subscription;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /** Home of a freshly logged-in member, once its shimmer has given way to the content. */
    static Home home() {
        loggedIn(member());
        Home home = open(Home.class);
        // A visible content view is the signal that loading has finished.
        waitUntil(() -> home.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void homeGreetsTheUserFillsEverySectionAndAFeedOpensReaderMode() {
        Home home = home();
        assertEquals("Hello Asha,", text(home, R.id.greet));
        assertEquals("Asha", text(home, R.id.username));
        RecyclerView coaches = home.findViewById(R.id.experts), categories = home.findViewById(R.id.recycler);
        ViewPager feeds = home.findViewById(R.id.viewPager3);
        // Each section loads on its own, so the test waits until every adapter and the feed pages
        // exist before checking counts.
        waitUntil(() -> coaches.getAdapter() != null && categories.getAdapter() != null && feeds.getChildCount() > 0
                && home.viewPagerAdapter1 != null && home.viewPagerAdapter2 != null && home.viewPagerAdapter4 != null);
        // The expected counts and names are those of the backend's seed data.
        assertEquals(3, coaches.getAdapter().getItemCount());
        assertEquals("Dr.Asha Rao", ((TextView) row(coaches, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("Relationships", ((TextView) row(categories, 1).findViewById(R.id.name)).getText().toString());
        assertEquals(2, home.viewPagerAdapter1.getCount());
        assertEquals(2, home.viewPagerAdapter2.getCount());
        assertEquals(3, feeds.getAdapter().getCount());
        assertEquals(3, home.viewPagerAdapter4.getCount());

        // The pager holds only the pages it has created, in no fixed child order, so the page is
        // found by its title.
        View page = null;
        for (int i = 0; i < feeds.getChildCount(); i++)
            if (((TextView) feeds.getChildAt(i).findViewById(R.id.title)).getText().toString().equals("Sleeping Better Tonight"))
                page = feeds.getChildAt(i);
        assertNotNull(page);
        page.findViewById(R.id.layoutll).performClick();
        next(home, ReaderMode.class);
        // Clicking the feed stores its title and URL for ReaderMode to read.
        assertEquals("Sleeping Better Tonight", pref(MainActivity.Reader_Title));
        assertEquals("https://www.example.com/blog/better-sleep", pref(MainActivity.Reader_Url));
    }

    @Test
    public void languageRowShowsTheDialogWithTheCurrentChoiceAndAPickIsStoredThenSplash() {
        // The stored language is set before Home opens, so the dialog must show "tam" as checked.
        prefs().edit().putString(MainActivity.User_LANG, "tam").commit();
        Home home = home();
        home.findViewById(R.id.language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((RadioButton) dialog.findViewById(R.id.tam)).isChecked());
        // Picking a language stores it at once and restarts the app at Splash.
        dialog.findViewById(R.id.hin).performClick();
        assertEquals("hin", pref(MainActivity.User_LANG));
        next(home, Splash.class);
    }

    @Test
    public void splashDownloadsTheChosenLanguageThenHomeKeepsItsLabelsAndEnglishNeedsNoDownload() {
        loggedIn(member());
        prefs().edit().putString(MainActivity.User_LANG, "hin").commit();
        // A Splash in focus, as on a device, opens Home once the model is downloaded
        Home home = next(Robolectric.buildActivity(Splash.class).setup().windowFocusChanged(true).get(), Home.class);
        // After the Hindi download these labels and the first category name still read as the
        // English strings checked here.
        assertEquals("Hello Asha,", text(home, R.id.greet));
        assertEquals("Contact Us", text(home, R.id.tv_contact_us));
        assertEquals("Log Out", text(home, R.id.tv_logout));
        assertEquals("Browse By Categories", text(home, R.id.tv_browse_by));
        waitUntil(() -> home.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Anxiety & Stress", ((TextView) row(home.findViewById(R.id.recycler), 0).findViewById(R.id.name)).getText().toString());
        // Out of focus the download only tells so, and the offline button leads on
        Splash unfocused = open(Splash.class);
        waitForToast("Language Bundle Downloaded");
        unfocused.findViewById(R.id.offline).performClick();
        next(unfocused, Home.class);
        // English needs no model: even out of focus Splash goes straight to Home
        prefs().edit().putString(MainActivity.User_LANG, "eng").commit();
        next(open(Splash.class), Home.class);
    }

    @Test
    public void categoryTileListsItsExpertsAndAnEnquiryReachesTheBackend() {
        Home home = home();
        row(home.findViewById(R.id.recycler), 1).performClick();
        assertEquals("2", pref(MainActivity.Category_id));
        assertEquals("Relationships", pref(MainActivity.Category_name));
        AvailableExpertCoaches coaches = next(home, AvailableExpertCoaches.class);
        assertEquals("Relationships", text(coaches, R.id.title));
        RecyclerView list = coaches.findViewById(R.id.recycler);
        View first = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Dr.Rahul Menon", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The size is noted first so the new enquiry is found at index `before`.
        int before = backend.enquiries.size();
        first.findViewById(R.id.enquirell).performClick();
        next(coaches, EnquirySubmittedActivity.class);
        JsonObject enquiry = backend.enquiries.get(before);
        // Doctor 4 is the first expert in category 2. The request uses the key "pateint_id" as
        // spelled, matching the Pateint_id preference.
        assertEquals("4", enquiry.get("doctor_id").getAsString());
        assertEquals(pref(MainActivity.Pateint_id), enquiry.get("pateint_id").getAsString());
        // The row's label changes to "Enquired" after a successful enquiry.
        assertEquals("Enquired", ((TextView) first.findViewById(R.id.enquire)).getText().toString());
    }

    @Test
    public void anExpertRowShowsTheExpertsExperienceInAnotherLanguageToo() {
        loggedIn(member());
        prefs().edit().putString(MainActivity.User_LANG, "hin").putString(MainActivity.Category_id, "1").commit();
        AvailableExpertCoaches coaches = open(AvailableExpertCoaches.class);
        View first = row(coaches.findViewById(R.id.recycler), 0);
        // Runs pending main-looper work, so the row shows its text after any language handling has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // With Hindi chosen, the experience still reads "4 Years Experience".
        assertEquals("4 Years Experience", text(first, R.id.special));
    }

    @Test
    public void homeAndTheExpertListStopTheirPollingAndBannerTimersWhenClosed() throws Exception {
        loggedIn(member());
        closeCleanly(Home.class, AvailableExpertCoaches.class);
    }

    @Test
    public void aCategoryWithoutExpertsShowsNoItems() {
        loggedIn(member());
        // Category 99 has no experts in the seed.
        prefs().edit().putString(MainActivity.Category_id, "99").putString(MainActivity.Category_name, "None").commit();
        AvailableExpertCoaches coaches = open(AvailableExpertCoaches.class);
        waitUntil(() -> coaches.findViewById(R.id.noitems).getVisibility() == View.VISIBLE);
        // The progress bar must be hidden once the empty state shows.
        assertEquals(View.GONE, coaches.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void enquiryWithATopCoachOpensEnquirySubmittedWhichLeadsToTheQuiz() {
        Home home = home();
        int before = backend.enquiries.size();
        // Row 1 of the top coaches is doctor 5. Enquire first shows a "Please wait..." toast.
        row(home.findViewById(R.id.experts), 1).findViewById(R.id.enquire).performClick();
        assertEquals("Please wait...", toast());
        EnquirySubmittedActivity submitted = next(home, EnquirySubmittedActivity.class);
        assertEquals("5", backend.enquiries.get(before).get("doctor_id").getAsString());
        submitted.findViewById(R.id.enquirygo).performClick();
        next(submitted, Quiz_Intro.class);
    }

    @Test
    public void contactRowOpensContactUsWhoseCallDialsOurNumber() {
        Home home = home();
        home.findViewById(R.id.Contact).performClick();
        ContactUs contact = next(home, ContactUs.class);
        contact.findViewById(R.id.callus).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the number as a tel: URI built from OURNUMBER.
        assertEquals("tel:" + MainActivity.OURNUMBER, dial.getDataString());
    }

    @Test
    public void shareSendsThePlayLinkAndRateOpensIt() {
        Home home = home();
        home.findViewById(R.id.share).performClick();
        // Share goes through a chooser wrapping an ACTION_SEND whose text ends with the store
        // link. Rate opens that same link directly.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(MainActivity.PLAY_LINK));
        home.findViewById(R.id.rate).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(MainActivity.PLAY_LINK, view.getDataString());
    }

    @Test
    public void logoutClearsTheLoginFlagAndOpensSplash() {
        Home home = home();
        home.findViewById(R.id.logout).performClick();
        // The login flag is stored as the string "false", not a boolean.
        assertEquals("false", pref(MainActivity.User_Logged));
        next(home, Splash.class);
    }

    @Test
    public void backShowsTheExitDialogWhoseExitSetsBothQuitFlags() {
        Home home = home();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The quit flags may be written after the click returns, so the test polls for QuitMain
        // before checking QuitAll and that Home is finishing.
        waitUntil(() -> "true".equals(pref(MainActivity.QuitMain)));
        assertEquals("true", pref(MainActivity.QuitAll));
        assertTrue(home.isFinishing());
    }

    @Test
    public void bottomBarChatIconOpensChatBotAndSubscriptionIconOpensSubscription() {
        Home home = home();
        home.findViewById(R.id.col3).performClick();
        next(home, ChatBot.class);
        // A fresh Home is opened because the first one has already moved on to ChatBot.
        Home again = open(Home.class);
        again.findViewById(R.id.col5).performClick();
        next(again, Subscription.class);
    }
}
