package com.evsano.happily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Api.ApiInterface;
import com.evsano.happily.backend.Backend;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Runs the app's screens under Robolectric against the backend replacement, started once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;
    private static int lastMobile;
    private static ApiInterface undiverted;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        if (backend == null) backend = Backend.start();
        System.setProperty("happily.api", backend.url());
        // A phone creates Picasso's provider at start; Robolectric only on use
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Closes the screens that the test opened, so that their timers and polling stop before the next test. */
    @After
    public void closeScreens() throws Exception {
        settle();
        for (ActivityController<?> controller : opened) if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        opened.clear();
    }

    /**
     * Lets the calls still in flight land before the next test: their callbacks write the static
     * MainActivity prefs and would otherwise act on the next test's user.
     */
    public void settle() throws Exception {
        if (undiverted != null) apiField().set(null, undiverted);
        undiverted = null;
        if (apiField().get(null) == null) return;
        waitUntil(() -> callsInFlight() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field apiField() throws NoSuchFieldException {
        Field api = ApiClient.class.getDeclaredField("apiInterface");
        api.setAccessible(true);
        return api;
    }

    private static OkHttpClient client(ApiInterface api) throws Exception {
        InvocationHandler handler = Proxy.getInvocationHandler(api);
        Field outer = handler.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        return (OkHttpClient) ((Retrofit) outer.get(handler)).callFactory();
    }

    /** A localhost address where nothing listens: calls to it fail as without a network. */
    protected static String deadUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
    }

    /**
     * For the rest of the test, the app's calls of the API method `method` go to `url` after
     * `delayMs` (a dead url fails them); its other calls still reach the backend.
     */
    protected static void divert(String method, String url, long delayMs) throws Exception {
        ApiInterface real = ApiClient.getRetro(RuntimeEnvironment.getApplication());
        ApiInterface other = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .client(client(real).newBuilder().addInterceptor(chain -> {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    return chain.proceed(chain.request());
                }).build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ApiInterface.class);
        undiverted = real;
        apiField().set(null, Proxy.newProxyInstance(ApiInterface.class.getClassLoader(), new Class<?>[]{ApiInterface.class},
                (proxy, m, args) -> m.invoke(m.getName().equals(method) ? other : real, args)));
    }

    /** Opens each screen, closes it as leaving it does, and checks it left no task on the main looper and no timer thread. */
    @SafeVarargs
    protected final void closeCleanly(Class<? extends Activity>... screens) throws Exception {
        for (Class<? extends Activity> screen : screens) {
            int timers = timerThreads();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            controller.get().finish();
            controller.pause().stop().destroy();
            try { // a late one-off task (an image load's answer) runs and goes; a repeating one stays
                waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() && timerThreads() <= timers);
            } catch (AssertionError e) {
                throw new AssertionError(screen.getSimpleName() + " still runs after it was closed");
            }
        }
    }

    private static int timerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.isAlive() && t.getName().startsWith("Timer-")) n++;
        return n;
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("label", 0);
    }

    protected static String pref(String key) {
        return prefs().getString(key, null);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return tracked(Robolectric.buildActivity(screen).setup()).get();
    }

    /**
     * Lets the main looper run, in steps of fake time, until the condition holds (or fails after about 12 s of it).
     * While calls to the backend are in flight the fake clock waits for them, as a slow machine makes them slow.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        for (int i = 0; i < 250 && !condition.getAsBoolean() && System.nanoTime() < end; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (callsInFlight() > 0) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                i++;
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    private static int callsInFlight() {
        try {
            ApiInterface current = undiverted != null ? undiverted : (ApiInterface) apiField().get(null);
            return current == null ? 0 : client(current).dispatcher().runningCallsCount();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen that `from` starts (passing over system screens), checks it is `screen`, and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        waitUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) shadowOf(from).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return tracked(Robolectric.buildActivity(screen, intent).setup()).get();
    }

    private static <T extends Activity> ActivityController<T> tracked(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The laid-out row at a position of a list, once the list has been filled. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** A registered user with a password, as registration, OTP and password creation leave one. */
    protected static Backend.User member() {
        Backend.User u = new Backend.User();
        u.mobile = String.valueOf(9000000000L + ++lastMobile);
        u.id = String.valueOf(1000 + lastMobile);
        u.my_key = "key" + lastMobile;
        u.name = "Asha";
        u.DOB = "01-02-1990";
        u.email = "asha" + lastMobile + "@mail.example";
        u.gender = "female";
        u.password = "secret1";
        u.date = LocalDateTime.now().format(Backend.TIME);
        u.expiry_date = u.date;
        backend.users.put(u.mobile, u);
        return u;
    }

    /** Stores the user's session as Splash's login does. */
    protected static Backend.User loggedIn(Backend.User u) {
        prefs().edit().putString(MainActivity.User_Logged, "true").putString(MainActivity.User_Mobile, u.mobile)
                .putString(MainActivity.User_Password, u.password).putString(MainActivity.User_Name, u.name)
                .putString(MainActivity.User_id, u.id).putString(MainActivity.Pateint_id, u.id)
                .putString(MainActivity.Patient_key, u.my_key).putString(MainActivity.User_Gender, u.gender)
                .putString(MainActivity.User_Email, u.email).putString(MainActivity.User_DOB, u.DOB)
                .putString(MainActivity.User_Photo, u.photo).putString(MainActivity.User_Reg_Date, u.date)
                .putString(MainActivity.User_Expiry_Date, u.expiry_date).putString(MainActivity.QuizAttempt, u.attempt)
                .commit();
        return u;
    }
}
