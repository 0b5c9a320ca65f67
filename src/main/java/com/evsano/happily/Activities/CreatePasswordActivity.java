/*
 * Lets the user set a password, with the mode read from the "passwordtitle" shared preference and
 * compared against "Create Password", "Reset Password" and "Change Password". That value picks the
 * theme, the labels, whether the terms checkboxes show, and where the screen goes afterwards.
 * onCreate wires the views, and the submit button validates both fields before calling
 * CreatePassword. Its Retrofit callback re-enables the button, stores the password on the expected
 * status text, and navigates. QuitAll is set to "true" on entry and back to "false" on a
 * successful response or when leaving through goback.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.CreatePasswordRequest;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatePasswordActivity extends MainActivity {

    EditText col1 , col2;
    ImageView pass1 , pass2;
    TextView create_acc , title ;
    CheckBox ck , ck2 ;
    /**
     * Filled from the two fields each time the submit button is tapped.
     */
    String password1 , password2 ;
    Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // use it; only Change Password mode gets R.style.Theme.
        if (getShared("passwordtitle", "Create Password").equals("Change Password")) {
            setTheme(R.style.Theme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        // Stays "true" while this screen is open; goback and a successful response reset it to
        // "false".
        putShared(QuitAll , "true");
        create_acc =  findViewById(R.id.create_acc);
        title =  findViewById(R.id.title);
        col1 =  findViewById(R.id.col1);
        col2 =  findViewById(R.id.col2);
        pass1 =  findViewById(R.id.pass1);
        pass2 =  findViewById(R.id.pass2);
        ck =  findViewById(R.id.option1);
        ck2 =  findViewById(R.id.option2);

        translate(R.id.title , "Create Password");
        translate(R.id.create_acc , "Create Password");


        // Both fields start masked; the toggle listeners below rely on this starting type.
        col1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        col2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole input type is compared with the bare visible-password variation, which
                // is exactly what the else branch sets. So the first tap turns masked text visible
                // and the next tap masks it again.
                if (col1.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    pass1.setImageDrawable(getDrawable(R.drawable.visibility2));
                    col1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {

                    pass1.setImageDrawable(getDrawable(R.drawable.visibility));
                    col1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                // Puts the cursor back at the end of the text after the input type is swapped.
                col1.setSelection(col1.getText().length());

            }
        });

        pass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same masked/visible toggle as above, for the confirmation field.
                if (col2.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    pass2.setImageDrawable(getDrawable(R.drawable.visibility2));
                    col2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {

                    pass2.setImageDrawable(getDrawable(R.drawable.visibility));
                    col2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                col2.setSelection(col2.getText().length());
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 goback();
            }
        });

        findViewById(R.id.termstext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reader screen takes its title and URL from shared preferences, so both are
                // stored before it starts.
                putShared(Reader_Title , "Terms of Service");
                putShared(Reader_Url , "file:///android_asset/terms.html");
              startActivityRightNF(new Intent(getApplicationContext(),ReaderMode.class));

            }
        });

        create_acc.setText(getShared("passwordtitle", "Create Password"));
        translate(create_acc , getShared("passwordtitle", "Create Password"));
        title.setText(getShared("passwordtitle", "Create Password"));
        translate(title , getShared("passwordtitle", "Create Password"));

        // In Change Password mode both boxes are pre-checked and hidden, so the terms check on
        // submit passes without user action, and the back button is made visible.
        if (getShared("passwordtitle", "Create Password").equals("Change Password")) {
            ck.setChecked(true);
            ck2.setChecked(true);
            ck.setVisibility(View.GONE);
            ck2.setVisibility(View.GONE);
            findViewById(R.id.termstextcontainer).setVisibility(View.GONE);
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        }


        findViewById(R.id.login_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                password1 = col1.getText().toString();
                password2 = col2.getText().toString();

                // Rules run in order and only the first failure is shown: empty, fewer than 6
                // characters ("abc12" fails, "abc123" passes), mismatch, then the unchecked terms
                // box.
                if (password1.isEmpty()) {
                    col1.setError("Please Enter Password");
                    col1.requestFocus();
                } else if (password1.length() < 6) {
                    col1.setError("Please Enter Strong Password");
                    col1.requestFocus();
                } else if (!password2.equals(password1)) {
                    col2.setError("Passwords Do Not Match");
                    col2.requestFocus();
                } else if (!ck.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Please read and accept our terms and condition", Toast.LENGTH_LONG).show();
                } else {

                    // Blocks repeat submissions; both onResponse and onFailure enable the button
                    // again.
                    v.setEnabled(false);

                    // There is no default case, so any other passwordtitle value leaves the label
                    // unchanged.
                    switch (getShared("passwordtitle", "Create Password")) {
                        case "Create Password":
                            create_acc.setText("Creating Password...");
                            translate(create_acc , "Creating Password...");
                            break;
                        case "Reset Password":
                            create_acc.setText("Resetting Password...");
                            translate(create_acc , "Resetting Password...");
                            break;
                        case "Change Password":
                            create_acc.setText("Changing Password...");
                            translate(create_acc , "Changing Password...");
                            break;
                    }

                    CreatePasswordRequest cpr = new CreatePasswordRequest();
                    // The key itself doubles as the fallback value when no mobile number is
                    // stored.
                    cpr.setMobile(getShared(User_Mobile, User_Mobile));
                    // Validation above has already ensured password2 equals password1.
                    cpr.setPassword(password2);

                    CreatePassword(cpr);
                }
            }
        });
    }

    /**
     * Sends the request asynchronously and returns at once; the result arrives in the callbacks
     * below.
     */
    public void CreatePassword(CreatePasswordRequest cpr){

        // The request body holds the password, so it is not written to the log
        Log.e("CreatePassword Request" ,  "sending request");
        ApiClient.getRetro(getApplicationContext()).CreatePassword(cpr).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                // The button and label are restored for every HTTP response, including error
                // codes, before the body is examined.
                findViewById(R.id.login_btnll).setEnabled(true);
                create_acc.setText(getShared("passwordtitle", "Create Password"));
                translate(create_acc , getShared("passwordtitle", "Create Password"));

                // QuitAll is cleared on any successful HTTP code, even when the status text is not
                // the expected one; unsuccessful codes get no message beyond the restored label.
                if (response.isSuccessful()) {
                    putShared(QuitAll, "false");
                    if (response.body() != null) {
                        status status = response.body();
                        Log.e("CreatePassword Response", gson.toJson(response.body()));
                        // Success is decided by an exact match on the status string; any other
                        // text is shown to the user as a toast.
                        if (response.body().getStatus().equals("Registration created successfully")) {
                            // The stored password is the one sent in the request, that is the
                            // confirmed value.
                            putShared(User_Password, cpr.getPassword());
                            if (getShared("passwordtitle", "Create Password").equals("Change Password")) {
                                sendToast("Success, Password Changed Succesfully");

                                // Change Password returns to the profile instead of logging in
                                // again.
                                startActivityLeft(new Intent(getApplicationContext(), ProfileActivity.class));
                            } else {
                                sendToast("Success");

                                // The Create and Reset paths mark the user as logged in and
                                // restart from the splash screen.
                                putShared(User_Logged, "true");
                                startActivityLeft(new Intent(getApplicationContext(), Splash.class));
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), status.getStatus(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                // Runs on network or conversion errors; the button is enabled again so the user
                // can retry.
                findViewById(R.id.login_btnll).setEnabled(true);
                sendToast("Connection Error");
                create_acc.setText(getShared("passwordtitle", "Create Password"));
                Log.e("CreatePassword", "OnFail " + t.getMessage());
                Log.e("CreatePassword", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Both branches clear QuitAll. Change Password mode opens ProfileActivity instead of
     * finishing, while the other modes close this screen with a left-to-right slide.
     */
    void goback(){
        if (getShared("passwordtitle", "Create Password").equals("Change Password")) {
            putShared(QuitAll, "false");
            startActivityLeft(new Intent(getApplicationContext(), ProfileActivity.class));
        } else {
            putShared(QuitAll, "false");
            finish();
            overridePendingTransition(R.anim.slide_from_left , R.anim.slide_to_right);
        }
    }

    /**
     * Sends the hardware back key through goback so QuitAll is cleared the same way as with the
     * on-screen back button.
     */
    @Override
    public void onBackPressed() {
       goback();
    }
}
