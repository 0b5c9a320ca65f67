/*
 * Runs the account flows end to end against the backend replacement: sign-up with OTP and password
 * creation, login from a stored session through Splash, mobile and Google sign-in, forgot-password
 * reset, and an OTP filled in from an SMS. Each test drives screens with AppTest's helpers,
 * following every started screen with next, which waits for the intent and opens its target, and
 * waiting on the main looper for toasts or views. Cases are set up and checked by editing the
 * backend's users map, reading its OTPs and reading the shared prefs. Failure paths point the
 * happily.api property at a dead or 404 URL, or divert a single API method.
 */
package com.evsano.happily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evsano.happily.Activities.CreatePasswordActivity;
import com.evsano.happily.Activities.ForgotPasswordActivity;
import com.evsano.happily.Activities.Home;
import com.evsano.happily.Activities.LoginActivity;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.OtpActivity;
import com.evsano.happily.Activities.SignUpActivity;
import com.evsano.happily.Activities.Splash;
import com.evsano.happily.Activities.Welcome;
import com.evsano.happily.Adapter.SmsReceiver;
import com.evsano.happily.backend.Backend;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class AuthTest extends AppTest {

    /**
     * Puts one character of the code into each of the four boxes e1 to e4 in order; for "4821", e1
     * gets "4" and e4 gets "1". A code shorter than four characters makes substring throw.
     */
    static void typeOtp(Activity a, String code) {
        int[] boxes = {R.id.e1, R.id.e2, R.id.e3, R.id.e4};
        for (int i = 0; i < 4; i++) type(a, boxes[i], code.substring(i, i + 1));
    }

    /** Fails if the screen started another screen of the app (system intents such as permission requests pass). */
    static void stays(Activity a) {
        // Consumes every queued intent, not just the first, so an app screen queued behind a
        // system intent still fails the check.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }

    /** Delivers an SMS as the system does: an SMS-DELIVER PDU (3GPP, UCS-2 text) to the app's receiver. */
    static void sms(Activity a, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UCS-2 text is big-endian 16-bit units, so each character takes two bytes and the length
        // byte written next counts bytes; the text must encode to at most 255 bytes to fit that
        // one byte.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // no SMSC; SMS-DELIVER; sender "1234"; PID 0; DCS UCS-2; timestamp; length; text
        pdu.writeBytes(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x52, 0x30, 0x11, 0x21, 0x43, 0x65, 0, (byte) body.length});
        pdu.writeBytes(body);
        // The intent carries the pdus array and the 3gpp format extra that an SMS_RECEIVED
        // broadcast has.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        // The receiver is called directly rather than sent a broadcast, so it runs at once on the
        // test thread.
        new SmsReceiver().onReceive(a, intent);
    }

    /**
     * Unlike open, this also gives the screen window focus, and its controller is not added to the
     * list that closeScreens destroys.
     */
    static <T extends Activity> T focused(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().windowFocusChanged(true).get();
    }

    /** Taps the Google button and answers as Google's sign-in screen does for a chosen account. */
    static void googleAccount(Activity a) {
        click(a, R.id.gsign);
        ShadowActivity.IntentForResult signIn;
        // Skips component-less system intents until the one aimed at an activity; if the queue
        // runs dry, signIn is null and the loop throws.
        do signIn = shadowOf(a).getNextStartedActivityForResult();
        while (signIn.intent.getComponent() == null);
        // Replies with RESULT_OK and a default GoogleSignInAccount in the googleSignInAccount
        // extra, so the screen goes on to its server call.
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
    }

    @Test
    public void newUserSignsUpWithOtpCreatesPasswordAndLandsOnFilledHome() {
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.name, "Ravi");
        type(signUp, R.id.dob, "05/06/1995");
        type(signUp, R.id.email, "ravi@mail.example");
        type(signUp, R.id.mob, "9876500001");
        ((Spinner) signUp.findViewById(R.id.spinner)).setSelection(1);
        signUp.findViewById(R.id.login_btnll).performClick();
        // Waiting for the OTP screen first means the signup request has been answered before the
        // code is read from the backend.
        OtpActivity otp = next(signUp, OtpActivity.class);
        String code = backend.otp("9876500001");
        int[] boxes = {R.id.e1, R.id.e2, R.id.e3, R.id.e4};
        // Each box receives one character of the issued code, as typeOtp does.
        for (int i = 0; i < 4; i++) type(otp, boxes[i], code.substring(i, i + 1));
        otp.findViewById(R.id.login_btnll).performClick();
        CreatePasswordActivity create = next(otp, CreatePasswordActivity.class);
        type(create, R.id.col1, "secret1");
        type(create, R.id.col2, "secret1");
        ((CheckBox) create.findViewById(R.id.option1)).setChecked(true);
        create.findViewById(R.id.login_btnll).performClick();
        // Password creation restarts Splash, which logs in and then opens Home; the chained next
        // calls wait for each hop.
        Home home = next(next(create, Splash.class), Home.class);
        // The new password reached the backend's user record, not only local state.
        assertEquals("secret1", backend.users.get("9876500001").password);
        RecyclerView categories = home.findViewById(R.id.recycler), coaches = home.findViewById(R.id.experts);
        // Waits until all four adapters are set, as the lists and pagers may fill at different
        // times.
        waitUntil(() -> categories.getAdapter() != null && coaches.getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.viewPager3)).getAdapter() != null
                && ((ViewPager) home.findViewById(R.id.viewPager4)).getAdapter() != null);
        // These counts must match the data the backend replacement returns; changing that data
        // changes them.
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager3)).getAdapter().getCount());
    }

    @Test
    public void storedSessionLogsInAgainAndRefreshesProfileOnTheWayHome() {
        Backend.User u = loggedIn(member());
        u.name = "Meera"; // renamed on another device
        // Splash logs in with the stored credentials and then fetches the profile; the new name
        // appears in prefs only if that fetch overwrote User_Name.
        next(open(Splash.class), Home.class);
        assertEquals("true", pref(MainActivity.User_Logged));
        assertEquals("Meera", pref(MainActivity.User_Name));
    }

    @Test
    public void storedSessionWithChangedPasswordOrDeletedAccountGoesToLogin() {
        Backend.User u = loggedIn(member());
        // The stored password is now stale, so Splash's login is refused.
        u.password = "changed";
        Splash splash = open(Splash.class);
        waitForToast("Password changed from other device");
        // User_Logged is set to "false" rather than removed.
        assertEquals("false", pref(MainActivity.User_Logged));
        next(splash, LoginActivity.class);

        // A second fresh user in the same test; removing it from backend.users makes the account
        // unknown to the server.
        loggedIn(u = member());
        backend.users.remove(u.mobile);
        splash = open(Splash.class);
        waitForToast("Account deleted from other device");
        assertEquals("false", pref(MainActivity.User_Logged));
        next(splash, LoginActivity.class);
    }

    @Test
    public void storedSessionWithoutNetworkOrWithAServerErrorGoesToLogin() throws Exception {
        loggedIn(member());
        // Nothing listens at the dead URL, so the connection itself fails.
        System.setProperty("happily.api", deadUrl());
        next(open(Splash.class), LoginActivity.class);
        // The toast is read after next returns, so it must already have been shown by then.
        assertEquals("Connection Error", toast());

        loggedIn(member());
        System.setProperty("happily.api", backend.url() + "x/"); // the server answers 404
        next(open(Splash.class), LoginActivity.class);
        // A reply with an error status gives a different toast from a failed connection.
        assertEquals("Unable to connect", toast());

        loggedIn(member());
        // Restored before divert, because divert builds on the ApiInterface that getRetro returns
        // for the current property.
        System.setProperty("happily.api", backend.url());
        // Only the profile fetch fails: login succeeds, yet Splash still falls back to Login.
        divert("getProfileDetails", deadUrl(), 0); // logs in, then loses the network
        next(open(Splash.class), LoginActivity.class);
        assertEquals("Connection Error", toast());
    }

    @Test
    public void withoutSessionSplashShowsWelcomeWhichLeadsToLogin() {
        // Prefs start empty in each test, so with no stored session Splash opens Welcome instead
        // of logging in.
        Welcome welcome = next(open(Splash.class), Welcome.class);
        click(welcome, R.id.letstransform);
        next(welcome, LoginActivity.class);
    }

    @Test
    public void loginWithMobileAndPasswordFillsPrefsFromProfileAndRestartsSplash() {
        Backend.User u = member();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.log_name, u.mobile);
        type(login, R.id.log_pwd, "secret1");
        click(login, R.id.login_btnll);
        // Waiting for the success toast first ensures the login reply was handled before following
        // the Splash restart.
        waitForToast("Login Successfull");
        // Login restarts Splash, which logs in again from prefs and opens Home.
        next(next(login, Splash.class), Home.class);
        assertEquals("true", pref(MainActivity.User_Logged));
        // Name, key, id and email must equal the backend record member built, so they came from
        // the profile fetch.
        assertEquals(u.name, pref(MainActivity.User_Name));
        assertEquals(u.my_key, pref(MainActivity.Patient_key));
        assertEquals(u.id, pref(MainActivity.Pateint_id));
        assertEquals(u.email, pref(MainActivity.User_Email));
    }

    @Test
    public void googleButtonStartsGoogleSignInAndACancelIsToasted() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.gsign);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The sign-in is started for a result with request code 1.
        assertEquals(1, signIn.requestCode);
        assertTrue(signIn.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // A cancelled result carries no account, so the screen must toast instead of calling the
        // server.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Sign in cancel", toast());
    }

    @Test
    public void googleSignInWithoutNetworkOrWithAServerErrorLeavesTheFormUsable() throws Exception {
        // Set before the screen opens; ApiClient reads the property on each getRetro call and
        // rebuilds when it changed.
        System.setProperty("happily.api", deadUrl());
        LoginActivity login = open(LoginActivity.class);
        googleAccount(login);
        waitForToast("Connection Error");
        // Full alpha shows the form was not left dimmed after the failed call.
        assertEquals(1f, login.findViewById(R.id.layout).getAlpha(), 0);
        // Sign-up is checked against both a dead URL and a 404 path; each must end in the
        // Connection Error toast.
        for (String api : new String[]{deadUrl(), backend.url() + "x/"}) {
            System.setProperty("happily.api", api);
            SignUpActivity signUp = open(SignUpActivity.class);
            // Clears the earlier toast so waitForToast cannot match one left by a previous case.
            ShadowToast.reset();
            googleAccount(signUp);
            waitForToast("Connection Error");
            // The URL is the assertion message, naming which case failed.
            assertEquals(api, 1f, signUp.findViewById(R.id.layout).getAlpha(), 0);
        }
    }

    @Test
    public void signUpTakesAnyoneOver16AndRefusesYounger() {
        // Uses the current year so the age boundary holds whenever the test runs.
        int year = LocalDate.now().getYear();
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.name, "Kiran");
        type(signUp, R.id.email, "kiran@mail.example");
        type(signUp, R.id.mob, "9876500002");
        ((Spinner) signUp.findViewById(R.id.spinner)).setSelection(2);
        // Born 31 December of year minus 16, the user is 15 on every day but 31 December, when
        // they turn exactly 16, which is still not above 16.
        type(signUp, R.id.dob, "31/12/" + (year - 16));
        click(signUp, R.id.login_btnll);
        // The refusal shows as the dob field's error, and no screen is started.
        assertEquals("User should be aged above 16", ((EditText) signUp.findViewById(R.id.dob)).getError().toString());
        stays(signUp);
        // Born 1 January of year minus 17, the user is at least 17 on any day, so the form passes.
        type(signUp, R.id.dob, "01/01/" + (year - 17));
        click(signUp, R.id.login_btnll);
        next(signUp, OtpActivity.class);
    }

    @Test
    public void accountScreensStopTheirCountdownsAndPollingWhenClosed() throws Exception {
        // Stores a registered user's mobile in prefs, as signup would, before the screens open.
        prefs().edit().putString(MainActivity.User_Mobile, member().mobile).commit();
        closeCleanly(OtpActivity.class, SignUpActivity.class, ForgotPasswordActivity.class);
    }

    @Test
    public void forgotPasswordSendsOtpVerifiesAndResetsThePassword() {
        Backend.User u = member();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forgot_pw);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.col1, u.mobile);
        click(forgot, R.id.sendotp_btnll);
        // Waits for the OTP section to become visible before typing into its boxes.
        waitUntil(() -> forgot.findViewById(R.id.afterpart).getVisibility() == View.VISIBLE);
        typeOtp(forgot, backend.otp(u.mobile));
        click(forgot, R.id.verify_btnll);
        CreatePasswordActivity reset = next(forgot, CreatePasswordActivity.class);
        // Reached from forgot-password, the shared password screen shows the Reset Password title.
        assertEquals("Reset Password", ((TextView) reset.findViewById(R.id.title)).getText().toString());
        type(reset, R.id.col1, "newpass1");
        type(reset, R.id.col2, "newpass1");
        ((CheckBox) reset.findViewById(R.id.option1)).setChecked(true);
        click(reset, R.id.login_btnll);
        // Like signup, the reset goes through Splash to Home, which logs in with the new password.
        next(next(reset, Splash.class), Home.class);
        // The backend record now holds the new password.
        assertEquals("newpass1", backend.users.get(u.mobile).password);
    }

    @Test
    public void loginRejectsBadNumberEmptyPasswordAndToastsWrongPassword() {
        Backend.User u = member();
        LoginActivity login = open(LoginActivity.class);
        EditText mobile = login.findViewById(R.id.log_name), pwd = login.findViewById(R.id.log_pwd);
        // Five digits are rejected as a number before any request.
        mobile.setText("98765");
        pwd.setText("secret1");
        click(login, R.id.login_btnll);
        assertEquals("Please enter valid number", mobile.getError().toString());
        mobile.setText(u.mobile);
        pwd.setText("");
        click(login, R.id.login_btnll);
        assertEquals("Please Enter Password", pwd.getError().toString());
        assertNull(pref(MainActivity.User_Mobile)); // no request was made
        pwd.setText("wrong1");
        click(login, R.id.login_btnll);
        // A wrong password gets a toast rather than a field error, because it comes from the
        // server's answer.
        waitForToast("Please check entered password");
        // Login never stored a session, so User_Logged is still absent: null, not "false".
        assertNull(pref(MainActivity.User_Logged));
        stays(login);
    }

    @Test
    public void wrongOtpIsToastedAndTheScreenStays() {
        prefs().edit().putString(MainActivity.User_Mobile, member().mobile).commit();
        OtpActivity otp = open(OtpActivity.class);
        typeOtp(otp, "0000");
        click(otp, R.id.login_btnll);
        // The rejection shows as a toast and the screen stays for another try.
        waitForToast("Invalid OTP");
        stays(otp);
    }

    @Test
    public void createPasswordRejectsShortMismatchedOrUnacceptedPasswords() {
        Backend.User u = member();
        prefs().edit().putString(MainActivity.User_Mobile, u.mobile).commit();
        CreatePasswordActivity create = open(CreatePasswordActivity.class);
        EditText p1 = create.findViewById(R.id.col1), p2 = create.findViewById(R.id.col2);
        // Three characters are refused as weak before the two entries are compared.
        p1.setText("abc");
        p2.setText("abc");
        ((CheckBox) create.findViewById(R.id.option1)).setChecked(true);
        click(create, R.id.login_btnll);
        assertEquals("Please Enter Strong Password", p1.getError().toString());
        // A strong but different second entry fails on col2, not col1.
        p1.setText("newpass1");
        p2.setText("newpass2");
        click(create, R.id.login_btnll);
        assertEquals("Passwords Do Not Match", p2.getError().toString());
        p2.setText("newpass1");
        ((CheckBox) create.findViewById(R.id.option1)).setChecked(false);
        click(create, R.id.login_btnll);
        assertEquals("Please read and accept our terms and condition", toast());
        // The button stays enabled after the refusal, so the user can tap again.
        assertTrue(create.findViewById(R.id.login_btnll).isEnabled());
        // The backend password is still member's default, so no reset request went out.
        assertEquals("secret1", u.password);
        stays(create);
    }

    @Test
    public void otpSmsFillsTheBoxesAndVerifiesOnBothOtpScreens() {
        Backend.User u = member();
        // The screen has window focus before the SMS arrives, as a visible screen on a phone does.
        ForgotPasswordActivity forgot = focused(ForgotPasswordActivity.class);
        type(forgot, R.id.col1, u.mobile);
        click(forgot, R.id.sendotp_btnll);
        waitUntil(() -> forgot.findViewById(R.id.afterpart).getVisibility() == View.VISIBLE);
        String code = backend.otp(u.mobile);
        // The code sits inside other text, so the screen must pick it out of the message.
        sms(forgot, "Your Happily OTP is " + code + ". Do not share it.");
        // Box e4 holds the code's fourth character, showing the SMS filled the boxes.
        assertEquals(code.substring(3), ((EditText) forgot.findViewById(R.id.e4)).getText().toString());
        // No verify click follows: filling from the SMS alone leads on to CreatePasswordActivity.
        next(forgot, CreatePasswordActivity.class);

        // The code issued in the forgot-password step is reused; the OTP screen checks it against
        // the mobile stored here.
        prefs().edit().putString(MainActivity.User_Mobile, u.mobile).commit();
        OtpActivity otp = focused(OtpActivity.class);
        // This time the code ends the message, with no text after it.
        sms(otp, "Your Happily OTP is " + code);
        // Box e1 holds the code's first character.
        assertEquals(code.substring(0, 1), ((EditText) otp.findViewById(R.id.e1)).getText().toString());
        next(otp, CreatePasswordActivity.class);
    }
}
