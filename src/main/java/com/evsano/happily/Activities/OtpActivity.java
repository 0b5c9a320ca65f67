/*
 * Screen where the user enters a four-digit code sent by SMS for the mobile number kept in shared
 * storage, then submits it for verification. PinTextWatcher chains four single-character fields,
 * so typing moves focus forward and deleting moves it back. An SMS listener can fill all four
 * fields and press the verify control itself. A self-repeating Handler task counts down the shared
 * wait field that gates the resend control, and each resend re-posts the stored sign-up details
 * and adds 60 seconds. A valid code opens CreatePasswordActivity; the back button and the change
 * control close the screen.
 */
package com.evsano.happily.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.SmsListener;
import com.evsano.happily.Adapter.SmsReceiver;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.OtpRequest;
import com.evsano.happily.Model.OtpResponse;
import com.evsano.happily.Model.SignupRequest;
import com.evsano.happily.Model.SignupResponse;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends MainActivity {
    EditText col1;
    TextView otp_btn, resend, enter;
    /**
     * Seconds left before a resend is allowed; the timer task lowers it by one each second, and
     * each resend click adds 60.
     */
    int wait = 10;
    Gson gson = new Gson();
    String otpResponse, signupResponse;
    EditText e1_, e2_, e3_, e4_;
    String e1, e2, e3, e4, c1;
    /**
     * Fields in entry order. PinTextWatcher indexes into this array, so it must be assigned before
     * any watcher is built.
     */
    private EditText[] editTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.navcolor));
            window.setStatusBarColor(getResources().getColor(R.color.statuscolor));
        }
        otp_btn = findViewById(R.id.otp_button);
        resend = findViewById(R.id.resend);
        enter = findViewById(R.id.enter);
        enter.setText(Html.fromHtml("Enter the OTP sent to " + getShared(User_Mobile, User_Mobile)));
        // Asks for permission to receive SMS under request code 101. Setup continues without
        // waiting for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 101);
        final Handler h = new Handler();
        // Ticks once a second. It reschedules itself first and stops once the activity is
        // destroyed. Starting from wait 10, the label shows Resend (9) down to Resend (0); in that
        // same tick the wait == 0 branch replaces it with the enabled Resend OTP.
        h.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                if (isDestroyed()) return;
                // Reposted before the work, so ticking goes on after wait reaches 0 and can count
                // down the 60 seconds a resend adds.
                h.postDelayed(this, 1000);
                try {
                    if (wait > 0) {
                        resend.setClickable(false);
                        wait--;
                        resend.setText("Resend (" + wait + ")");
                    }
                    if (wait == 0) {
                        resend.setClickable(true);
                        resend.setText(Html.fromHtml("<font color=#6559F3><b>Resend OTP"));
                    }
                } catch (Exception e) {
                    Log.e("ERROR1", e.getMessage());
                }
            }
        }, 1000);
        e1_ = findViewById(R.id.e1);
        e2_ = findViewById(R.id.e2);
        e3_ = findViewById(R.id.e3);
        e4_ = findViewById(R.id.e4);
        editTexts = new EditText[]{e1_, e2_, e3_, e4_};
        // Only while this window has focus, puts one character in each field from the first four
        // characters of the message, then triggers verification. The text must hold at least four
        // characters, or substring throws.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                if (hasWindowFocus()) {
                    e1_.setText(messageText.substring(0, 1));
                    e2_.setText(messageText.substring(1, 2));
                    e3_.setText(messageText.substring(2, 3));
                    e4_.setText(messageText.substring(3, 4));
                    e4_.requestFocus();
                    // A programmatic click runs the same empty-field checks and request as a
                    // manual tap.
                    findViewById(R.id.login_btnll).performClick();
                }
            }
        });
        // Each watcher and key listener receives its field's position in editTexts.
        e1_.addTextChangedListener(new PinTextWatcher(0));
        e2_.addTextChangedListener(new PinTextWatcher(1));
        e3_.addTextChangedListener(new PinTextWatcher(2));
        e4_.addTextChangedListener(new PinTextWatcher(3));
        e1_.setOnKeyListener(new PinOnKeyListener(0));
        e2_.setOnKeyListener(new PinOnKeyListener(1));
        e3_.setOnKeyListener(new PinOnKeyListener(2));
        e4_.setOnKeyListener(new PinOnKeyListener(3));
        // Checks the fields in order and focuses the first empty one without sending anything.
        // Only when all four are filled does it join them (for example 4, 0, 7, 2 becomes "4072"),
        // disable itself and call verifyOtp, whose callbacks enable it again.
        findViewById(R.id.login_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                e1 = e1_.getText().toString();
                e2 = e2_.getText().toString();
                e3 = e3_.getText().toString();
                e4 = e4_.getText().toString();

                if (e1.isEmpty()) {
                    e1_.requestFocus();
                    return;
                }
                if (e2.isEmpty()) {
                    e2_.requestFocus();
                    return;
                }
                if (e3.isEmpty()) {
                    e3_.requestFocus();
                    return;
                }
                if (e4.isEmpty()) {
                    e4_.requestFocus();
                    return;
                }

                OtpRequest otpRequest = new OtpRequest();
                otpRequest.setMobile(getShared(User_Mobile, User_Mobile));
                otpRequest.setOtp(e1 + e2 + e3 + e4);
                findViewById(R.id.login_btnll).setEnabled(false);
                otp_btn.setText("Verifying...");
                verifyOtp(otpRequest);
            }
        });
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        // The timer keeps this view unclickable while wait is above 0, so the resend branch runs
        // only after the countdown ends. Adding 60 to a wait of 0 starts a new 60-second
        // countdown.
        findViewById(R.id.resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resend.isClickable()) {
                    sendToast("Resending OTP");
                    resend.setText("Resending...");
                    resend.setClickable(false);
                    Signup();
                    wait = wait + 60;
                } else {
                    sendToast("Please wait " + wait + " seconds");
                }
            }
        });

    }

    /**
     * Posts the code asynchronously; both callbacks re-enable the verify control and restore its
     * label. Only a status of exactly "valid OTP" opens CreatePasswordActivity. Any other status
     * appears as a toast, an HTTP error is only logged, and a successful call with no body shows
     * nothing.
     */
    public void verifyOtp(OtpRequest otpRequest) {
        // the request holds the OTP, so its body is not logged
        Log.e("verifyOtp Request", "OTP verification requested");
        ApiClient.getRetro(getApplicationContext()).getOtp(otpRequest).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                findViewById(R.id.login_btnll).setEnabled(true);
                otp_btn.setText("Verify");
                cancelToast();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("verifyOtp Response", gson.toJson(response.body()));
                        otpResponse = response.body().getStatus();
                        if (response.body().getStatus().equals("valid OTP")) {
                            sendToast("Verified !");
                            startActivityRight(new Intent(getApplicationContext(), CreatePasswordActivity.class));
                        } else Toast.makeText(getApplicationContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("verifyOtp Response", gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                findViewById(R.id.login_btnll).setEnabled(true);
                sendToast("Connection Error");
                otp_btn.setText("Verify");
                Log.e("verifyOtp Failed", t.getLocalizedMessage());
                Log.e("verifyOtp Failed Url", call.request().url() + "");
            }
        });
    }

    /**
     * Requests a new code by posting the stored name, date of birth, email and mobile as a fresh
     * sign-up request. A toast confirms only when the status matches the expected sentence
     * exactly; other statuses stay silent.
     */
    public void Signup() {
        SignupRequest signupRequest = new SignupRequest();
        signupRequest.setName(getShared(User_Name, User_Name));
        signupRequest.setDob(getShared(User_DOB, User_DOB));
        signupRequest.setEmail_id(getShared(User_Email, User_Email));
        signupRequest.setMobile(getShared(User_Mobile, User_Mobile));
        Log.e("Signup Re Request", gson.toJson(signupRequest));
        ApiClient.getRetro(getApplicationContext()).signup(signupRequest).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        signupResponse = response.body().getStatus();
                        Log.e("Signup Re Response", gson.toJson(signupResponse));
                        if (signupResponse.equals("Please Check Your Mobile for Verification Code"))
                            sendToast("OTP resent to your number");
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("Signup Re Fail", t.getLocalizedMessage());
                Log.e("Signup Re Fail Url", call.request().url() + "");
            }
        });
    }

    /**
     * Used by both the change control and the back button: closes this screen with a
     * slide-to-right animation.
     */
    void goback() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    /**
     * Keeps one character per field and moves focus along editTexts. A typed character advances
     * focus, a deletion moves it back, and filling the last field while every field is non-empty
     * hides the keyboard.
     */
    public class PinTextWatcher implements TextWatcher {

        private int currentIndex;
        /**
         * Derived from the index so that moveToNext and moveToPrevious never step past either end
         * of editTexts.
         */
        private boolean isFirst = false, isLast = false;
        private String newTypedString = "";

        PinTextWatcher(int currentIndex) {
            this.currentIndex = currentIndex;

            if (currentIndex == 0)
                this.isFirst = true;
            else if (currentIndex == editTexts.length - 1)
                this.isLast = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Captures only the newly inserted characters, trimmed. A deletion inserts nothing, so
            // this becomes empty.
            newTypedString = s.subSequence(start, start + count).toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = newTypedString;

            // A paste of several characters, such as "1234", keeps only "1".
            if (text.length() > 1)
                text = String.valueOf(text.charAt(0));

            // The watcher detaches itself around its own setText, which would otherwise call back
            // into it. Rewriting the field with only the new character replaces the old one:
            // typing 7 into a field holding 3 leaves 7.
            editTexts[currentIndex].removeTextChangedListener(this);
            editTexts[currentIndex].setText(text);
            editTexts[currentIndex].setSelection(text.length());
            editTexts[currentIndex].addTextChangedListener(this);

            // An insert of only whitespace trims to empty and is handled like a deletion.
            if (text.length() == 1)
                moveToNext();
            else if (text.length() == 0)
                moveToPrevious();
        }

        private void moveToNext() {
            if (!isLast)
                editTexts[currentIndex+1].requestFocus();

            // The keyboard hides only from the last field, and only when no field is blank.
            // Filling the last field while an earlier one is empty leaves focus where it is.
            if (isAllEditTextsFilled() && isLast) {
                editTexts[currentIndex].clearFocus();
                hideKeyboard(OtpActivity.this);
            }
        }

        private void moveToPrevious() {
            if (!isFirst)
                editTexts[currentIndex-1].requestFocus();
        }

        private boolean isAllEditTextsFilled() {
            for (EditText editText : editTexts)
                if (editText.getText().toString().trim().length() == 0)
                    return false;
            return true;
        }

        public void hideKeyboard(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Returns false for every key, so no key event is consumed and each field keeps its default
     * key handling.
     */
    public class PinOnKeyListener implements View.OnKeyListener {

        private int currentIndex;

        PinOnKeyListener(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    }
}
