/*
 * Starts the in-process Backend, publishes its URL as the happily.api system property and
 * registers Picasso's provider before any activity is built. It then walks the activities from
 * Splash onward until none is started or six screens are printed. The backend is stopped in
 * finally, even if a screen throws.
 */
package com.evsano.happily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsano.happily.Activities.Splash;
import com.evsano.happily.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command: runs the backend replacement and the app from Splash, as the launcher
 * does, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("happily.api", backend.url());
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
            for (int screen = 1; activity != null; screen++) {
                Intent next = null;
                // The real sleep lets work on other threads finish, while idleFor advances the
                // paused main looper's clock so that posted and delayed callbacks run; after 20
                // rounds without a started activity, next stays null and the walk ends.
                for (int i = 0; i < 20 && next == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    next = shadowOf(activity).getNextStartedActivity();
                }
                System.out.println("== " + activity.getClass().getSimpleName());
                print(activity.getWindow().getDecorView());
                // Each next activity is built from the captured intent, so it receives the same
                // extras; an intent without an explicit component ends the walk.
                activity = next == null || next.getComponent() == null || screen == 6 ? null
                        : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            backend.stop();
        }
    }

    static void print(View view) {
        // A hidden view is skipped together with its whole subtree, so only what is on screen is
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
