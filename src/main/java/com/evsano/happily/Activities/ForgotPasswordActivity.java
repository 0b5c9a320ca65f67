/*
 * Runs the forgot-password flow: the user enters a mobile number and requests a one-time code. The
 * code is typed into four single-digit boxes, or filled in from an incoming SMS, then checked with
 * the server before the password creation screen opens. The send and resend clicks store the
 * number in c1 and call ForgotPassword; its success response swaps the send button for the
 * code-entry section. The verify click builds the request that ForgotPasswordVerify sends. The
 * shared field wait holds the seconds left before Resend is allowed, and a once-a-second handler
 * counts it down while PinTextWatcher keeps one character per box and moves focus between boxes.
 */
package com.evsano.happily.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.evsano.happily.Adapter.SmsListener;
import com.evsano.happily.Adapter.SmsReceiver;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.ForgotPasswordRequest;
import com.evsano.happily.Model.ForgotPasswordVerify;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends MainActivity {
    TextView sendotp,resend,change,verify;
    Gson gson = new Gson();
    EditText e1_, e2_, e3_, e4_,col1;
    private EditText[] editTexts;
    /**
     * c1 holds the number submitted with the latest send or resend, and the verify click reuses
     * it, so verification carries that number rather than whatever the box holds later.
     */
    String c1,e1,e2,e3,e4;
    /**
     * Seconds left before Resend works again; the send click adds 30 and each resend adds 60, and
     * clicks add to what is left rather than resetting it.
     */
    int wait=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        // RECEIVE_SMS is asked for so SmsReceiver can deliver the code to the listener bound
        // below; request code 101 identifies this request.
        String[] PERMISSIONS = {Manifest.permission.RECEIVE_SMS};
        ActivityCompat.requestPermissions(ForgotPasswordActivity.this, PERMISSIONS, 101);

        sendotp = findViewById(R.id.sendotp);
        resend = findViewById(R.id.resend);
        change = findViewById(R.id.change);
        verify = findViewById(R.id.verify);

        col1 = findViewById(R.id.col1);
        // Prefills the number saved earlier, or leaves the box empty if none is stored.
        col1.setText(getShared(User_Mobile,""));
        e1_ = findViewById(R.id.e1);
        e2_ = findViewById(R.id.e2);
        e3_ = findViewById(R.id.e3);
        e4_ = findViewById(R.id.e4);
        // Must be assigned before the PinTextWatcher objects are built, because their constructor
        // reads editTexts.length to decide which box is last.
        editTexts = new EditText[]{e1_, e2_, e3_, e4_};
        putShared("passwordtitle","Reset Password");
        SmsReceiver.bindListener(new SmsListener() {
            // Only fills the boxes when this window has focus; the first four characters of the
            // message go one per box, and the verify button is then clicked so no tap is needed.
            @Override
            public void messageReceived(String messageText) {
                if (hasWindowFocus()) {
                    e1_.setText(messageText.substring(0,1));
                    e2_.setText(messageText.substring(1,2));
                    e3_.setText(messageText.substring(2,3));
                    e4_.setText(messageText.substring(3,4));
                    e4_.requestFocus();
                    findViewById(R.id.verify_btnll).performClick();
                }
            }
        });
        // Each watcher's index must match its box's position in editTexts, since the watcher
        // writes to and moves focus through editTexts by that index.
        e1_.addTextChangedListener(new PinTextWatcher(0));
        e2_.addTextChangedListener(new PinTextWatcher(1));
        e3_.addTextChangedListener(new PinTextWatcher(2));
        e4_.addTextChangedListener(new PinTextWatcher(3));

        e1_.setOnKeyListener(new PinOnKeyListener(0));
        e2_.setOnKeyListener(new PinOnKeyListener(1));
        e3_.setOnKeyListener(new PinOnKeyListener(2));
        e4_.setOnKeyListener(new PinOnKeyListener(3));

        final Handler handler2 = new Handler();
        // Runs once a second until the activity is destroyed. It reschedules itself before doing
        // any work, so an exception in the body does not stop the countdown.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                handler2.postDelayed(this, 1000);
                try {
                    // Example: with wait at 2, one tick shows "Resend (1)", the next drops it to
                    // 0, and the second check below restores the clickable "Resend OTP" label in
                    // that same tick.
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

        // Returns to number entry: shows the send button again, hides the code section and clears
        // the disabled number box so a different number can be typed.
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.sendotp_btnll).setVisibility(View.VISIBLE);
                findViewById(R.id.sendotp_btnll).setEnabled(true);
                findViewById(R.id.afterpart).setVisibility(View.GONE);
                col1.setEnabled(true);
                col1.setText("");
                col1.requestFocus();
                col1.setError("Enter Your Number");
            }
        });

        findViewById(R.id.resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer sets clickable to false while wait is above zero, so this flag decides
                // whether a resend may start or only the remaining seconds are shown.
                if (resend.isClickable()) {
                    c1 = col1.getText().toString();
                    // Resend requires exactly 10 characters; the first send below only rejects an
                    // empty number.
                    if (col1.getText().toString().length() != 10) {
                        col1.setError("Please Enter Valid Number");
                        col1.requestFocus();
                        return;
                    }
                    resend.setText("Resending...");
                    sendToast("Resending OTP");
                    resend.setClickable(false);
                    findViewById(R.id.sendotp_btnll).setEnabled(false);
                    // Added before the request so the countdown starts immediately, whatever the
                    // server answers.
                    wait = wait + 60;
                    findViewById(R.id.verify).setVisibility(View.VISIBLE);
                    ForgotPassword();
                } else {
                    sendToast("Please wait " + wait + " seconds");
                }
            }
        });

        findViewById(R.id.sendotp_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c1 = col1.getText().toString();
                if (c1.isEmpty()) {
                    col1.setError("Please Enter Valid Number");
                    col1.requestFocus();
                    return;
                }
                // Disabled so repeated taps can't send several requests; ForgotPassword's
                // callbacks enable it again.
                findViewById(R.id.sendotp_btnll).setEnabled(false);
                sendotp.setText("Sending OTP...");
                findViewById(R.id.verify).setVisibility(View.VISIBLE);
                ForgotPassword();
                wait = wait + 30;
            }
        });

        // Checks the boxes in order and focuses the first empty one, so the request is only sent
        // once all four digits are present.
        findViewById(R.id.verify_btnll).setOnClickListener(new View.OnClickListener() {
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
                findViewById(R.id.verify_btnll).setEnabled(false);
                verify.setText("Verifying...");
                // The number is saved as the user's mobile before the server answers, so it stays
                // stored even if verification fails.
                putShared(User_Mobile, c1);
                ForgotPasswordVerify forgotPasswordVerify = new ForgotPasswordVerify();
                forgotPasswordVerify.setMobile(c1);
                // Joins the four single digits in box order, e.g. 4, 0, 7, 2 becomes "4072".
                forgotPasswordVerify.setOtp(e1+e2+e3+e4);
                ForgotPasswordVerify(forgotPasswordVerify);
            }
        });

    }

    /**
     * Keeps its box index but returns false for every key, so all key events, delete included, go
     * to the EditText's normal handling.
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

    /**
     * Forces each box to hold at most one character and moves focus forward after a character is
     * entered and backward after the box is emptied.
     */
    public class PinTextWatcher implements TextWatcher {

        private int currentIndex;

        private boolean isFirst = false, isLast = false;

        private String newTypedString = "";

        PinTextWatcher(int currentIndex) {

            this.currentIndex = currentIndex;
            // With four boxes, index 0 is first and index 3 is last; boxes in between are neither.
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

            // Keeps only the inserted characters, trimmed; a deletion inserts nothing, so this
            // becomes empty.
            newTypedString = s.subSequence(start, start + count).toString().trim();
        }
        @Override
        public void afterTextChanged(Editable s) {

            // Example: a box holding "5" receives "7", so text is "7" and the box is reset to "7";
            // pasting "4072" keeps only "4".
            String text = newTypedString;

            /* Detect paste event and set first char */
            if (text.length() > 1)
                text = String.valueOf(text.charAt(0));



            // The watcher is removed while the text is replaced, because setText would otherwise
            // call it again and recurse.
            editTexts[currentIndex].removeTextChangedListener(this);
            editTexts[currentIndex].setText(text);
            editTexts[currentIndex].setSelection(text.length());

            editTexts[currentIndex].addTextChangedListener(this);

            // A blank entry such as a typed space trims to empty, so it clears the box and moves
            // focus back like a deletion.
            if (text.length() == 1)

                moveToNext();

            else if (text.length() == 0)

                moveToPrevious();

        }
        /**
         * Moves focus to the next box; on the last box, once every box holds a character, focus is
         * cleared and the keyboard hidden.
         */
        private void moveToNext() {

            if (!isLast)

                editTexts[currentIndex + 1].requestFocus();

            if (isAllEditTextsFilled() && isLast) {

                editTexts[currentIndex].clearFocus();

                hideKeyboard(ForgotPasswordActivity.this);

            }

        }
        /**
         * On the first box a deletion leaves focus where it is.
         */
        private void moveToPrevious() {

            if (!isFirst)

                editTexts[currentIndex - 1].requestFocus();

        }
        /**
         * A box counts as filled only if its text is non-empty after trimming.
         */
        private boolean isAllEditTextsFilled() {

            for (EditText editText : editTexts)

                if (editText.getText().toString().trim().length() == 0)

                    return false;

            return true;

        }
        /**
         * Hides the soft keyboard using the window token of the focused view, or of a new
         * unattached view when nothing has focus.
         */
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
     * Sends c1 as the mobile number. Each callback re-enables the send button and restores its
     * label, whether the request succeeded or failed.
     */
    public void ForgotPassword() {
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.setMobile(c1);
        Log.e("ForgotPassword Request", gson.toJson(forgotPasswordRequest));
        ApiClient.getRetro(getApplicationContext()).ForgotPassword(forgotPasswordRequest).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                findViewById(R.id.sendotp_btnll).setEnabled(true);
                sendotp.setText("Send OTP");
                if (response.isSuccessful()) {
                    cancelToast();
                    if (response.body() != null) {
                        status status = response.body();
                        Log.e("ForgotPassword Response", gson.toJson(response.body()));
                        // Only this exact status text switches to the code-entry section and locks
                        // the number box; any other text leaves the number screen as it is.
                        if (response.body().getStatus().equals("Please Check Your Mobile for Verification Code")) {
                            findViewById(R.id.sendotp_btnll).setVisibility(View.GONE);
                            findViewById(R.id.afterpart).setVisibility(View.VISIBLE);
                            e1_.requestFocus();
                            col1.setEnabled(false);
                        }
                        // The server's status text is shown for every non-null body, matched or
                        // not.
                        Toast.makeText(getApplicationContext(), status.getStatus(), Toast.LENGTH_SHORT).show();
                    } else {
                        sendToast("Connection Error");
                    }
                } else {
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                findViewById(R.id.sendotp_btnll).setEnabled(true);
                sendotp.setText("Send OTP");
                sendToast("Connection Error");
                Log.e("ForgotPassword", "OnFail " + t.getMessage());
                Log.e("ForgotPassword", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Each callback re-enables the verify button and restores its label, so a failed attempt can
     * be retried with corrected digits.
     */
    public void ForgotPasswordVerify(ForgotPasswordVerify forgotPasswordVerify) {
        Log.e("FPVerify Request", gson.toJson(forgotPasswordVerify));
        ApiClient.getRetro(getApplicationContext()).ForgotPasswordVerify(forgotPasswordVerify).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                cancelToast();
                findViewById(R.id.verify_btnll).setEnabled(true);
                verify.setText("Verify");
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        status status = response.body();
                        Log.e("FPVerify Response", gson.toJson(response.body()));
                        // Only the exact status "successfull" opens CreatePasswordActivity; any
                        // other status is shown as a toast and the user stays here.
                        if (status.getStatus().equals("successfull")) {
                            sendToast("Success !, Now reset your password");
                            startActivityRight(new Intent(getApplicationContext(), CreatePasswordActivity.class));
                        } else {
                            Toast.makeText(getApplicationContext(), status.getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        sendToast("Connection Error");
                    }
                } else {
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                findViewById(R.id.verify_btnll).setEnabled(true);
                sendToast("Connection Error");
                verify.setText("Verify");
                Log.e("ForgotPasswordVerify", "OnFail " + t.getMessage());
                Log.e("ForgotPasswordVerify", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Back opens LoginActivity with startActivityLeft rather than returning to whatever screen
     * came before.
     */
    void goback(){
        startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
    }
    @Override
    public void onBackPressed() {
        goback();
    }
}
