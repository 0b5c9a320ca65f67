/*
 * Builds the signed-in user's home screen. It shows a shimmer placeholder for a delay stored under
 * Counter, fills the greeting and drawer from shared preferences, and starts six Retrofit
 * requests. Their callbacks fill two auto-scrolling banner pagers with dot indicators, a feed
 * pager, a video pager, a coach list and a category grid. The banner fetch callbacks set
 * dotscount1/dotscount2 and the dot arrays, and Timer tasks started in onCreate read those counts
 * every 4 seconds to move the pages on the main thread through a Handler. A polling Handler closes
 * the screen when the QuitMain preference turns "true", the back button opens an exit dialog, and
 * onDestroy cancels both timers.
 */
package com.evsano.happily.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Adapter.BeautyStoreHomeSliderAdapter;
import com.evsano.happily.Adapter.FeedsAdapter;
import com.evsano.happily.Adapter.VideosAdapter;
import com.evsano.happily.Adapter.categories;
import com.evsano.happily.Adapter.topcoaches;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.Feed;
import com.evsano.happily.Model.Feed_;
import com.evsano.happily.Model.Home_banner;
import com.evsano.happily.Model.Home_banner_;
import com.evsano.happily.Model.Top_doctor_list;
import com.evsano.happily.Model.Top_doctor_list_;
import com.evsano.happily.Model.Vedio;
import com.evsano.happily.Model.Vedio_;
import com.evsano.happily.Model.catgeory;
import com.evsano.happily.Model.catgeory_;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends MainActivity and uses helpers and constants not declared here: getShared/putShared, the
 * preference key constants, translate, tv, setTint, sendToast, shareText, gotoUrl, the
 * startActivity* transitions, PLAY_LINK and the gson field used by the banner callbacks.
 */
public class Home extends MainActivity {
    /**
     * Root of the real content. It stays GONE until the delayed runnable in onCreate swaps it with
     * the shimmer, and it is also handed to each banner adapter.
     */
    RelativeLayout content;
    ShimmerFrameLayout shimmer;
    public ViewPager viewPager1, viewPager2, viewPager3, viewPager4;
    public BeautyStoreHomeSliderAdapter viewPagerAdapter1, viewPagerAdapter2;
    public FeedsAdapter viewPagerAdapter3;
    public VideosAdapter viewPagerAdapter4;
    int counter = 0;
    /**
     * showlanguageselection fills only slots 0 to 3, one per language in the order eng, hin, tam,
     * kan.
     */
    RadioButton[] radios = new RadioButton[21];

    /**
     * Number of pages in each banner pager. Each stays 0 until its banner response arrives, and
     * both the auto-scroll runnables and the page listeners read them.
     */
    private int dotscount1, dotscount2;
    /**
     * One indicator ImageView per banner page. They stay null until setupHomeBanner or
     * setupSubsBanner runs, and onPageSelected indexes them by page position.
     */
    private ImageView[] dots1, dots2;
    LinearLayout sliderDotspane_beauty1, sliderDotspane_beauty2;
    /**
     * Created by showlanguageselection and read by language(), which compares the tapped view
     * against this dialog's radio buttons, so language() needs a dialog that has already been
     * created.
     */
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Clears the quit flag that alertoffer's Yes button sets to "true". Without this, a
        // leftover "true" would make the polling runnable below finish this screen about 500 ms
        // after it opens.
        putShared(QuitMain, "false");
        putShared(QuitAll, "true");
        putShared(QuitAll, "false");

        // Content starts hidden behind the shimmer; the postDelayed runnable below reverses both
        // visibilities.
        content = findViewById(R.id.content);
        shimmer = findViewById(R.id.shimmer);
        content.setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);

        // The greeting is built from the stored user name, with the User_Name key itself passed as
        // getShared's second argument.
        tv(R.id.greet).setText("Hello " + getShared(User_Name, User_Name) + ",");
        translate(R.id.greet, "Hello", " " + getShared(User_Name, User_Name) + ",");
        translate(R.id.tv_profile, "Profile");
        translate(R.id.tv_appointments, "My Appointments");
        translate(R.id.tv_subscriptions, "Subscription");
        translate(R.id.tv_contact_us, "Contact Us");
        translate(R.id.tv_select_language, "Change Language");
        translate(R.id.tv_logout, "Log Out");
        translate(R.id.tv_tell_a_friend, "Tell a friend");
        translate(R.id.tv_rate_review, "Rate & Review");

        translate(R.id.tv_stayhealthy, "Stay Healthy");
        translate(R.id.tv_takequiztext, "& take a quiz");
        translate(R.id.tv_startquiz, "take a quiz");
        translate(R.id.tv_ready_to_transform, "be Ready to Transform");
        translate(R.id.tv_happily, "Happily");
        translate(R.id.tv_our, "Our");
        translate(R.id.tv_experts, " Experts");
        translate(R.id.tv_browse_by, "Browse By Categories");
        translate(R.id.tv_categories, "");
        translate(R.id.tv_subscription, "in Subscription");
        translate(R.id.tv_we_grow_when_you_grow, "We grow when you grow");
        translate(R.id.tv_healthfeed, "Health Feed");
        translate(R.id.tv_popular_videos, "Popular Videos");

        // A stored QuizAttempt of "1" switches the quiz card's wording to self-help text. The
        // tv_startquiz click below still opens Quiz_Intro in both cases.
        if (getShared(QuizAttempt, QuizAttempt).equals("1")) {
            tv(R.id.tv_takequiztext).setText("& complete tasks");
            tv(R.id.tv_startquiz).setText("Self Help");

            translate(R.id.tv_takequiztext,"& complete the tasks");
            translate(R.id.tv_startquiz,"Self Help");
        }

        // The delay comes from the Counter preference, with "3000" passed as the fallback. On the
        // first run nothing is stored, so the placeholder shows for 3000 ms. The runnable then
        // stores "1000", so every later Home creation waits only 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stored before the content is revealed, so the shorter delay holds from the next
                // onCreate on, even if this screen is closed soon after.
                putShared(Counter, "1000");
                content.setVisibility(View.VISIBLE);
                shimmer.setVisibility(View.GONE);

            }
        }, Integer.parseInt(getShared(Counter, "3000")));

        // These fields must be assigned before any banner, feed or video callback runs, because
        // the setup methods use them without looking them up again.
        viewPager1 = findViewById(R.id.viewPager1);
        viewPager2 = findViewById(R.id.viewPager2);
        viewPager3 = findViewById(R.id.viewPager3);
        viewPager4 = findViewById(R.id.viewPager4);
        sliderDotspane_beauty1 = findViewById(R.id.SliderDots_beauty1);
        sliderDotspane_beauty2 = findViewById(R.id.SliderDots_beauty2);


        // Both auto-scroll timers start before any banner data exists. While dotscount1 and
        // dotscount2 are 0, the runnables keep the position at 0 and only call setCurrentItem on
        // an empty pager.
        HomeBannerSlider();
        SubsBannerSlider();

        // Drawer header fields, filled with the stored name and mobile number.
        TextView txtname = findViewById(R.id.username);
        txtname.setText(getShared(User_Name, User_Name));

        TextView txtmobile = findViewById(R.id.contact);
        txtmobile.setText(getShared(User_Mobile, User_Mobile));

        final ImageView picImage = findViewById(R.id.pic);
        final ImageView profileImage = findViewById(R.id.profile);

        // An empty stored photo name means no remote picture. Both images then get a drawable
        // chosen by gender, compared without regard to case, and any value other than male or
        // female gets the "others" drawable.
        if (getShared(User_Photo, User_Photo).equals("")) {
            if (getShared(User_Gender, User_Gender).equalsIgnoreCase("male")) {
                picImage.setImageResource(R.drawable.male);
            } else if (getShared(User_Gender, User_Gender).equalsIgnoreCase("female")) {
                picImage.setImageResource(R.drawable.female);
            } else {
                picImage.setImageResource(R.drawable.others);
            }

            if (getShared(User_Gender, User_Gender).toLowerCase().equals("male")) {
                profileImage.setImageResource(R.drawable.male);
            } else if (getShared(User_Gender, User_Gender).toLowerCase().equals("female")) {
                profileImage.setImageResource(R.drawable.female);
            } else {
                profileImage.setImageResource(R.drawable.others);
            }

        } else {


            // The photo name and the User_Photo_Key value are put into the request URL. A new key
            // value therefore gives a different URL, so Picasso treats it as a different image
            // instead of reusing the one it cached for the old URL.
            Picasso.get()
                    .load("https://assets.example/hospital/images/" + getShared(User_Photo, User_Photo) + "?c=" + getShared(User_Photo_Key, User_Photo_Key))
                    .into(picImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        // If the load fails, the same gender rule as the empty-photo branch sets a
                        // local drawable instead of leaving the view empty.
                        @Override
                        public void onError(Exception e) {
                            if (getShared(User_Gender, User_Gender).equalsIgnoreCase("male")) {
                                picImage.setImageResource(R.drawable.male);
                            } else if (getShared(User_Gender, User_Gender).equalsIgnoreCase("female")) {
                                picImage.setImageResource(R.drawable.female);
                            } else {
                                picImage.setImageResource(R.drawable.others);
                            }
                        }
                    });

            // A second, separate load of the same URL for the drawer's profile image, with its own
            // fallback on error.
            Picasso.get()
                    .load("https://assets.example/hospital/images/" + getShared(User_Photo, User_Photo) + "?c=" + getShared(User_Photo_Key, User_Photo_Key))
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            if (getShared(User_Gender, User_Gender).equalsIgnoreCase("male")) {
                                profileImage.setImageResource(R.drawable.male);
                            } else if (getShared(User_Gender, User_Gender).equalsIgnoreCase("female")) {
                                profileImage.setImageResource(R.drawable.female);
                            } else {
                                profileImage.setImageResource(R.drawable.others);
                            }
                        }
                    });
        }

        // Tints the col1 image with the redpink color resource through the inherited setTint
        // helper.
        ImageView v = findViewById(R.id.col1);

        setTint(v, R.color.redpink);

        // Final so the click listeners below can close or open it. dotmenu1 opens the drawer from
        // the start edge.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        findViewById(R.id.dotmenu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // Polls the quit flag and closes this screen once it is set
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The task is reposted before the check, so an exception inside the try does not
                // stop the 300 ms polling. The first check runs 500 ms after onCreate, and the
                // polling ends once this screen is destroyed.
                if (isDestroyed()) return;
                handler2.postDelayed(this, 300);
                try {
                    // "false" is the fallback, so with no stored flag the screen stays open.
                    // alertoffer's Yes button is what stores "true".
                    if (getShared(QuitMain, "false").equals("true")) {
                        finish();
                    }
                } catch (Exception e) {
                    Log.e("ERROR1", e.getMessage());
                }
            }
        }, 500);

        // All six requests run at once, and their callbacks can arrive in any order. Each list
        // callback hides its own loading view (loading1 to loading4), and setupSubsBanner hides
        // loading5.
        getBeautyStoreMainBanners();
        getSubscriptionBanners();
        getTopCoaches();
        getCategories();
        getFeeds();
        getAllvideos();


        // The profile image, the profilemenu entry and the Profile entry all open ProfileActivity.
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), ProfileActivity.class));
            }
        });

        findViewById(R.id.profilemenu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), ProfileActivity.class));
            }
        });

        // Opens Quiz_Intro whichever wording the QuizAttempt check above chose.
        findViewById(R.id.tv_startquiz).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), Quiz_Intro.class));
            }
        });


        findViewById(R.id.Profile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), ProfileActivity.class));
            }
        });


        findViewById(R.id.subscription).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), Subscription.class));
            }
        });

        findViewById(R.id.myappointments).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), MyAppointment.class));
            }
        });

        // The drawer is closed first, so the language dialog appears over the home content and not
        // over the open drawer.
        findViewById(R.id.language).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                showlanguageselection();
            }
        });


        findViewById(R.id.Contact).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), ContactUs.class));
            }
        });
        // Shares a fixed invitation text followed by PLAY_LINK.
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareText("Hello, I am sending this wonderful application to you.\nDownload this app from below link.\n\n" + PLAY_LINK);
            }
        });

        // Opens PLAY_LINK through the inherited gotoUrl helper.
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoUrl(PLAY_LINK);
            }
        });

        // Marks the user as logged out in preferences, then goes to Splash.
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                putShared(User_Logged, "false");
                startActivityFade(new Intent(getApplicationContext(), Splash.class));
            }
        });

    }


    /**
     * Beauty Store Banner
     */


    private void getBeautyStoreMainBanners() {
        // Asks for the "home" banners, passing the stored Patient_key value with Pateint_id as its
        // fallback. Only a successful response with a non-null body and a non-null list reaches
        // setupHomeBanner. A failure is only logged: there is no toast, unlike the list requests
        // below.
        ApiClient.getRetro(getApplicationContext()).getHomeBanner(getShared(Patient_key, Pateint_id), "home").enqueue(new retrofit2.Callback<Home_banner_>() {
            @Override
            public void onResponse(Call<Home_banner_> call, Response<Home_banner_> response) {
                if (response.isSuccessful()) {
                    Log.e("HomeFragmentImageslink", "Banner " + gson.toJson(response.body()));
                    if (response.body() != null) {
                        if (response.body().getHome_banner() != null)
                            setupHomeBanner(response.body().getHome_banner());
                    }
                }
            }

            @Override
            public void onFailure(Call<Home_banner_> call, Throwable t) {
                Log.e("HomeFragmentImageslink", "OnFailure " + t.getLocalizedMessage());
                Log.e("HOmeFragmentImageslink", "OnFailure " + call.request().url());
            }
        });
    }

    /**
     * Binds the home banners to viewPager1 and builds its dot row. The adapter also gets content
     * and shimmer, so it can change their visibility.
     */
    private void setupHomeBanner(List<Home_banner> home_banners) {

        viewPagerAdapter1 = new BeautyStoreHomeSliderAdapter(Home.this, home_banners, "home", content, shimmer);

        viewPager1.setAdapter(viewPagerAdapter1);
        // With clipToPadding off, the 20 px left and 80 px right padding let part of the next page
        // show at the right edge. The negative page margin of -15 pulls neighbouring pages 15 px
        // closer.
        viewPager1.setClipToPadding(false);

        int leftCompatPadding = 20, rightCompatPadding = 80;
        viewPager1.setPadding(leftCompatPadding, 0, rightCompatPadding, 0);
        int pagerPageTransformerMargin = -15;
        viewPager1.setPageMargin(pagerPageTransformerMargin);

        // One dot per adapter page. For 3 banners, three inactive dots are added with 8 px side
        // margins, and dot 0 is then marked active.
        dotscount1 = viewPagerAdapter1.getCount();
        dots1 = new ImageView[dotscount1];

        for (int i = 0; i < dotscount1; i++) {
            dots1[i] = new ImageView(getApplicationContext());
            dots1[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspane_beauty1.addView(dots1[i], params);
        }
        // Guards the empty list, where dots1 has no element 0 to mark.
        if (dotscount1 > 0) {
            dots1[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_beauty_dot));
        }
        viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float pos, int posOffsetPix) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotscount1; i++) {
                    dots1[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots1[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_beauty_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens a full-width, untitled dialog with a transparent background and checks the radio
     * button of the current language. The stored User_LANG, with "eng" as the fallback, is looked
     * up in the four codes. For example, "tam" gives index 2, so radios[2] is checked.
     */
    void showlanguageselection() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_select_language);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        radios[0] = dialog.findViewById(R.id.eng);
        radios[1] = dialog.findViewById(R.id.hin);
        radios[2] = dialog.findViewById(R.id.tam);
        radios[3] = dialog.findViewById(R.id.kan);

        String[] lang = {"eng", "hin", "tam", "kan"};
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, lang);
        int position = list.indexOf(getShared(User_LANG, "eng"));
        radios[position].setChecked(true);

        // Copies the dialog window's current attributes, widens them to MATCH_PARENT and applies
        // them after show(), so the shown window spans the screen width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Click handler for the four language radio buttons. It identifies the tapped view by
     * comparing references with the dialog's views and stores the matching code. A view that
     * matches none leaves User_LANG unchanged, but the dialog is still dismissed and Splash is
     * still launched.
     */
    public void language(View view) {

        if (view == dialog.findViewById(R.id.eng)) {
            putShared(User_LANG, "eng");
        } else if (view == dialog.findViewById(R.id.hin)) {
            putShared(User_LANG, "hin");
        } else if (view == dialog.findViewById(R.id.tam)) {
            putShared(User_LANG, "tam");
        } else if (view == dialog.findViewById(R.id.kan)) {
            putShared(User_LANG, "kan");
        }
        dialog.dismiss();
        log("Selected " + getShared(User_LANG));
        startActivityFade(new Intent(getApplicationContext(), Splash.class));
    }


    /**
     * Index of the page the home banner auto-scroll last selected. The field is shared by every
     * tick of timer1's task.
     */
    int page_position1 = 0;
    Timer timer1 = new Timer();

    /**
     * Timer runs its task on a background thread, so each tick only posts update to a Handler
     * created on the main thread, and the ViewPager is changed there. The first tick comes 500 ms
     * after the call, then one every 4000 ms until onDestroy cancels timer1.
     */
    public void HomeBannerSlider() {
        // Auto start of viewpager

        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Moves page_position1 through 1..dotscount1 - 1 and then back to 0. With 3
                // banners the pages shown are 1, 2, 0. Until the banners arrive, dotscount1 is 0
                // and the position stays at 0.
                if (page_position1 >= dotscount1 - 1) {
                    page_position1 = 0;
                } else {
                    page_position1 = page_position1 + 1;
                }

                // An exception from setCurrentItem is only printed; the timer keeps running and
                // the next tick tries again.
                try {
                    viewPager1.setCurrentItem(page_position1, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        timer1.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(update);

            }
        }, 500, 4000);

    }


    /**
     * Subscription Banner
     */


    private void getSubscriptionBanners() {
        // Same flow as getBeautyStoreMainBanners, but it calls getBanner with "subscribe" and
        // hands the list to setupSubsBanner.
        ApiClient.getRetro(getApplicationContext()).getBanner(getShared(Patient_key, Pateint_id), "subscribe").enqueue(new retrofit2.Callback<Home_banner_>() {
            @Override
            public void onResponse(Call<Home_banner_> call, Response<Home_banner_> response) {
                if (response.isSuccessful()) {
                    Log.e("getSubscriptionBanners", "Banner " + gson.toJson(response.body()));
                    if (response.body() != null) {
                        if (response.body().getHome_banner() != null)
                            setupSubsBanner(response.body().getHome_banner());
                    }
                }
            }

            @Override
            public void onFailure(Call<Home_banner_> call, Throwable t) {
                Log.e("getSubscriptionBanners", "OnFailure " + t.getLocalizedMessage());
                Log.e("getSubscriptionBanners", "OnFailure " + call.request().url());
            }
        });
    }

    /**
     * Same layout and dot logic as setupHomeBanner, for viewPager2 and dots2. It also hides the
     * loading5 spinner before binding the adapter.
     */
    private void setupSubsBanner(List<Home_banner> home_banners) {
        viewPagerAdapter2 = new BeautyStoreHomeSliderAdapter(Home.this, home_banners, "subs", content, shimmer);
        findViewById(R.id.loading5).setVisibility(View.GONE);
        viewPager2.setAdapter(viewPagerAdapter2);
        viewPager2.setClipToPadding(false);

        int leftCompatPadding = 20, rightCompatPadding = 80;
        viewPager2.setPadding(leftCompatPadding, 0, rightCompatPadding, 0);
        int pagerPageTransformerMargin = -15;
        viewPager2.setPageMargin(pagerPageTransformerMargin);

        dotscount2 = viewPagerAdapter2.getCount();
        dots2 = new ImageView[dotscount2];

        for (int i = 0; i < dotscount2; i++) {
            dots2[i] = new ImageView(getApplicationContext());
            dots2[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspane_beauty2.addView(dots2[i], params);
        }
        if (dotscount2 > 0) {
            dots2[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_beauty_dot));
        }
        viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float pos, int posOffsetPix) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotscount2; i++) {
                    dots2[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots2[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_beauty_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same cycle as HomeBannerSlider, using page_position2 and dotscount2. With 2 subscription
     * banners the pages shown go 1, 0, 1, 0, one every 4000 ms after a 500 ms start.
     */
    public void SubsBannerSlider() {
        // Auto start of viewpager

        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                if (page_position2 >= dotscount2 - 1) {
                    page_position2 = 0;
                } else {
                    page_position2 = page_position2 + 1;
                }

                try {
                    viewPager2.setCurrentItem(page_position2, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        timer2.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(update);

            }
        }, 500, 4000);

    }

    /**
     * Field initialisers run before onCreate, so SubsBannerSlider can use page_position2 and
     * timer2 even though they are declared after it.
     */
    int page_position2 = 0;
    Timer timer2 = new Timer();

    /**
     * Fetches the top coaches for the stored Patient_key, with the key itself as the fallback, and
     * passes a non-null list to setupCoaches. A non-successful response or a failure shows a
     * "Connection Error" toast. The local Gson instance is the one the callback uses for logging.
     */
    public void getTopCoaches() {
        Gson gson = new Gson();
        Log.e("getTopCoaches Request", getShared(Pateint_id, Pateint_id));

        ApiClient.getRetro(getApplicationContext()).getTopDoctors(getShared(Patient_key, Patient_key), "subscribe").enqueue(new retrofit2.Callback<Top_doctor_list_>() {
            @Override
            public void onResponse(Call<Top_doctor_list_> call, Response<Top_doctor_list_> response) {
                // loading1 is hidden on every response, as onFailure hides it as well.
                findViewById(R.id.loading1).setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<Top_doctor_list> list = response.body().getTop_doctor_list();
                        Log.e("getTopCoaches Resp", gson.toJson(response.body()));
                        if (list != null) {
                            setupCoaches(list);
                        }
                    }
                } else {
                    Log.e("getTopCoaches Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<Top_doctor_list_> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.loading1).setVisibility(View.GONE);
                Log.e("getTopCoaches", "OnFail " + t.getLocalizedMessage());
                Log.e("getTopCoaches", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Fetches the categories and passes a non-null list to setuprecycler. The body is logged
     * before the success check, so on an error response the log shows "null" and the error body is
     * logged separately.
     */
    public void getCategories() {
        Gson gson = new Gson();
        Log.e("getCategories Request", getShared(Pateint_id, Pateint_id));

        ApiClient.getRetro(getApplicationContext()).getCategories(getShared(Patient_key, Patient_key)).enqueue(new retrofit2.Callback<catgeory_>() {
            @Override
            public void onResponse(Call<catgeory_> call, Response<catgeory_> response) {
                // loading2 is hidden on every outcome, since onFailure hides it as well.
                findViewById(R.id.loading2).setVisibility(View.GONE);
                Log.e("getCategories Resp", gson.toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<catgeory> list = response.body().getCatgeory();
                        if (list != null) {
                            setuprecycler(list);
                        }
                    }
                } else {
                    Log.e("getCategories Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<catgeory_> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.loading2).setVisibility(View.GONE);
                Log.e("getCategories", "OnFail " + t.getLocalizedMessage());
                Log.e("getCategories", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Fetches the health feed with no parameters and passes a non-null list to setupFeeds. Errors
     * show the same "Connection Error" toast as the other list requests.
     */
    public void getFeeds() {
        Gson gson = new Gson();
        Log.e("getFeeds Request", "NO REQUESTED PARAMS");

        ApiClient.getRetro(getApplicationContext()).getFeed().enqueue(new retrofit2.Callback<Feed_>() {
            @Override
            public void onResponse(Call<Feed_> call, Response<Feed_> response) {
                findViewById(R.id.loading3).setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<Feed> list = response.body().getFeed();
                        Log.e("getFeeds Resp", gson.toJson(response.body()));
                        if (list != null) {
                            setupFeeds(list);
                        }
                    }
                } else {
                    Log.e("getFeeds Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<Feed_> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.loading3).setVisibility(View.GONE);
                Log.e("getFeeds", "OnFail " + t.getLocalizedMessage());
                Log.e("getFeeds", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Fetches the videos with no parameters and passes a non-null list to setupVideos. loading4 is
     * hidden on both success and failure.
     */
    public void getAllvideos() {
        Gson gson = new Gson();
        Log.e("getAllvideos Request", "NO REQUESTED PARAMS");

        ApiClient.getRetro(getApplicationContext()).getvideo().enqueue(new retrofit2.Callback<Vedio_>() {
            @Override
            public void onResponse(Call<Vedio_> call, Response<Vedio_> response) {
                findViewById(R.id.loading4).setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        List<Vedio> list = response.body().getVedio();
                        Log.e("getAllvideos Resp", gson.toJson(response.body()));
                        if (list != null) {
                            setupVideos(list);
                        }
                    }
                } else {
                    Log.e("getAllvideos Resp", gson.toJson(response.errorBody()));
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<Vedio_> call, Throwable t) {
                sendToast("Connection Error");
                findViewById(R.id.loading4).setVisibility(View.GONE);
                Log.e("getAllvideos", "OnFail " + t.getLocalizedMessage());
                Log.e("getAllvideos", "OnFail " + call.request().url());
            }
        });
    }


    /**
     * Shows the coaches in a horizontal list. Of the three layout managers built, only the
     * horizontal one is set. Nested scrolling is turned off so the list does not take over the
     * page's scrolling.
     */
    private void setupCoaches(List<Top_doctor_list> list) {
        RecyclerView recyclerview = findViewById(R.id.experts);

        topcoaches itemsadapter = new topcoaches(list, this);

        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(Home.this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(Home.this, LinearLayoutManager.HORIZONTAL, false);

        recyclerview.setLayoutManager(mLayoutManager2);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(itemsadapter);
    }


    /**
     * Shows the categories in a two-column grid, the only one of the three layout managers that is
     * set. Nested scrolling is off here too.
     */
    private void setuprecycler(List<catgeory> list) {
        RecyclerView recyclerview = findViewById(R.id.recycler);

        categories itemsadapter = new categories(list, this);

        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(Home.this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(Home.this, LinearLayoutManager.HORIZONTAL, false);

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(itemsadapter);
    }

    /**
     * Same padding and margin scheme as the banner pagers, so the next feed card peeks in. This
     * pager has no dots and no auto-scroll.
     */
    private void setupFeeds(List<Feed> list) {
        viewPagerAdapter3 = new FeedsAdapter(Home.this, list);
        viewPager3.setAdapter(viewPagerAdapter3);
        viewPager3.setClipToPadding(false);

        int leftCompatPadding = 20, rightCompatPadding = 80;
        viewPager3.setPadding(leftCompatPadding, 0, rightCompatPadding, 0);
        int pagerPageTransformerMargin = -15;
        viewPager3.setPageMargin(pagerPageTransformerMargin);
    }

    /**
     * Video pager with the same peek layout as the feeds, also without dots or auto-scroll.
     */
    private void setupVideos(List<Vedio> list) {
        viewPagerAdapter4 = new VideosAdapter(Home.this, list);
        viewPager4.setAdapter(viewPagerAdapter4);
        viewPager4.setClipToPadding(false);

        int leftCompatPadding = 20, rightCompatPadding = 80;
        viewPager4.setPadding(leftCompatPadding, 0, rightCompatPadding, 0);
        int pagerPageTransformerMargin = -15;
        viewPager4.setPageMargin(pagerPageTransformerMargin);
    }

    /**
     * Exit dialog with three choices. Yes stores "true" for QuitMain and QuitAll, then
     * finishAffinity closes this task's activities. Rate App opens the store link in a chooser.
     * Restart shows a toast and returns to Splash.
     */
    void alertoffer() {

        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to exit the application ?")
                .setCancelable(true)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        putShared(QuitMain, "true");
                        putShared(QuitAll, "true");
                        finishAffinity();
                    }
                }).setNeutralButton("Rate App", new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the "label" preferences file, using PLAY_LINK as both the key and
                        // the fallback, so the constant itself is used when nothing is stored.
                        SharedPreferences pref = getSharedPreferences("label", MODE_PRIVATE);
                        String playLink = pref.getString(PLAY_LINK, PLAY_LINK);
                        Uri mUri = Uri.parse(playLink);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(Intent.createChooser(mIntent, ""));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }).setNegativeButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Toast.makeText(getApplicationContext(), "Restarting...", Toast.LENGTH_SHORT).show();
                        startActivityLeft(new Intent(getApplicationContext(), Splash.class));
                    }
                })
                .show();
    }

    void goback() {
        alertoffer();
    }

    /**
     * Without these cancels, the timer threads would keep posting banner updates after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner timers' threads end with this screen
        timer1.cancel();
        timer2.cancel();
    }

    /**
     * super.onBackPressed is never called, so Back never closes the screen on its own; it only
     * opens the exit dialog through goback.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
}
