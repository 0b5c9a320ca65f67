/*
 * Handles sign-in on this screen by phone number and password, or by Google account, then loads
 * the user's profile into shared preferences and opens Splash. The password path checks the
 * inputs, posts them through Retrofit, and on the exact status "LOGIN SUCCESSFULL" calls
 * getProfileDetails. The Google path starts the sign-in intent with request code 1.
 * onActivityResult then stores the account email and calls GSign, which asks the server about that
 * email. A known account follows the same profile path, and an unknown one is sent to
 * SignUpActivity. The methods pass data through shared keys rather than fields: getProfileDetails
 * reads User_Mobile, which LoginDetails or GSign wrote beforehand.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.LoginRequest;
import com.evsano.happily.Model.LoginResponse;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.User_data;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnConnectionFailedListener because enableAutoManage(this, this) in onCreate needs a
 * listener for connection failures.
 */
public class LoginActivity extends MainActivity implements GoogleApiClient.OnConnectionFailedListener{

    TextView btn,create_acc,forgot_pw;
    EditText name,pwd;
    ImageView pass1;

    /**
     * Built once in onCreate and used only to create the Google sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    String user_name,user_pwd;
    /**
     * Holds the status string of the latest password login response.
     */
    String loginResponse;

    Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Setting the navigation and status bar colours needs API 21 or higher, so older devices
        // keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            getWindow().setStatusBarColor(getResources().getColor(R.color.newpink));
        }

        // Set to "true" each time this screen is created, and set back to "false" only just before
        // opening sign-up or forgot-password, including the unregistered Google branch in GSign.
        putShared("quit","true");

        btn=findViewById(R.id.login_btn);
        name=findViewById(R.id.log_name);
        pwd=findViewById(R.id.log_pwd);
        create_acc=findViewById(R.id.create_acc);
        forgot_pw=findViewById(R.id.forgot_pw);

        create_acc.setText(Html.fromHtml("Not Registered ? <font color=#6559F3><b>Sign up"));

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Signing out of the cached Google account means the next sign-in intent does not silently
        // reuse the account picked last time.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getApplicationContext(), gso);
        mGoogleSignInClient.signOut();

        removeAll();

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and sends failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // The password starts hidden, which the toggle below relies on when it compares input
        // types.
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pass1=findViewById(R.id.pass1);
        pass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks for the visible variation: if visible, it switches back to hidden with
                // the visibility2 icon, otherwise it reveals the text with the visibility icon, so
                // every tap flips the state.
                if (pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                    pass1.setImageDrawable(getDrawable(R.drawable.visibility2));
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    pass1.setImageDrawable(getDrawable(R.drawable.visibility));
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // typed password.
                pwd.setSelection(pwd.getText().length());

            }
        });



        findViewById(R.id.login_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so "98765" fails and any 10 characters pass. The
                // password is checked only once the number passes.
                if (name.getText().toString().length() != 10) {
                    name.setError("Please enter valid number");
                    name.requestFocus();
                } else if (pwd.getText().toString().isEmpty()) {
                    pwd.setError("Please Enter Password");
                    pwd.requestFocus();
                }else{
                    // Disabled while the request is in flight so repeated taps cannot send
                    // duplicate logins; both callbacks in LoginDetails enable it again.
                    findViewById(R.id.login_btnll).setEnabled(false);
                    btn.setText("Logging in...");
                    LoginDetails();
                }
            }
        });

        create_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShared("quit","false");
                startActivityRight(new Intent(getApplicationContext(),SignUpActivity.class));
            }
        });


        findViewById(R.id.gsign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, 1);
            }
        });
        forgot_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShared("quit","false");
                startActivityRight(new Intent(getApplicationContext(),ForgotPasswordActivity.class));
            }
        });


    }

    /**
     * Sends the typed number and password to the login endpoint asynchronously, and on success
     * hands off to getProfileDetails.
     */
    public void LoginDetails() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setNumber(name.getText().toString());
        loginRequest.setPassword(pwd.getText().toString());

        // Stored before the response arrives, so the typed values stay saved even when the login
        // fails; getProfileDetails later reads User_Mobile from here.
        putShared(User_Mobile, name.getText().toString());

        putShared(User_Password, pwd.getText().toString());

        Log.e("LoginDetails Request", name.getText().toString());
        Call<LoginResponse> loginResponseCall = ApiClient.getRetro(getApplicationContext()).getLogindetails(loginRequest);

        loginResponseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Any HTTP response, successful or not, restores the button so the user can try
                // again.
                findViewById(R.id.login_btnll).setEnabled(true);
                btn.setText("Login");
                cancelToast();

                if (response.isSuccessful() && response.body() != null) {
                    loginResponse = response.body().getStatus();
                    // The status must match this exact text. Any other status from a successful
                    // response is shown to the user as a toast.
                    if (loginResponse.equals("LOGIN SUCCESSFULL")) {
                        putShared(User_Logged, "true");

                        sendToast("Login Successfull");
                        getProfileDetails();
                    }  else {
                        sendToast(response.body().getStatus());
                    }
                    Log.e("LoginDetails Response", gson.toJson(response.body()));
                } else {
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                findViewById(R.id.login_btnll).setEnabled(true);

                sendToast("Connection Error");

                btn.setText("Login");

                Log.e("LoginDetails Fail", "" + t.getLocalizedMessage());

                Log.e("LoginDetails Fail Url", call.request().url() + "");
            }
        });
    }

    /**
     * Asks the server whether the Google email that onActivityResult just saved under User_Email
     * belongs to an account; account is used only to prefill sign-up when it does not.
     */
    public void GSign(final GoogleSignInAccount account) {
        // Dims the screen to 0.1 while requests run. It is reset to 1 on failures here and in both
        // getProfileDetails callbacks.
        findViewById(R.id.layout).setAlpha(0.1f);
        Log.e("GSign Request", getShared(User_Email,User_Email));
        Call<status> signResponseCall = ApiClient.getRetro(getApplicationContext()).GoogleSignin(getShared(User_Email,User_Email));

        signResponseCall.enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.e("GSign Response", gson.toJson(response.body()));
                    // Any status other than "LOGIN UNSUCCESSFULL" is taken to be the user's mobile
                    // number and saved as User_Mobile for the profile request.
                    if (!response.body().getStatus().equals("LOGIN UNSUCCESSFULL")) {

                        putShared(User_Mobile, response.body().getStatus());

                        putShared(User_Logged, "true");

                        sendToast("Login Successfull");
                        getProfileDetails();
                    }  else {
                        // Unregistered Google user: saves google=true plus the display name and
                        // email under gname and gemail, then opens SignUpActivity.
                        putShared("quit","false");
                        putShared("google","true");
                        // Each value sits in its own try, so if reading one of them throws, the
                        // other is still stored.
                        try {
                            putShared("gname",account.getDisplayName());
                        } catch (Exception e) {
                        }
                        try {
                            putShared("gemail",account.getEmail());
                        } catch (Exception e) {
                        }
                        startActivityRight(new Intent(getApplicationContext(), SignUpActivity.class));
                    }
                } else {
                    findViewById(R.id.layout).setAlpha(1f);
                    sendToast("Connection Error");
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                findViewById(R.id.layout).setAlpha(1f);
                sendToast("Connection Error");

                Log.e("GSign Fail", "" + t.getLocalizedMessage());

                Log.e("GSign Fail Url", call.request().url() + "");
            }
        });
    }


    /**
     * Fetches the profile for the stored User_Mobile and copies every field into shared
     * preferences. Only after that does it fade to Splash, so later screens see a complete
     * profile.
     */
    public void getProfileDetails(){
        ProfileUserDataRequest profileUserDataRequest=new ProfileUserDataRequest();

        profileUserDataRequest.setMobile(getShared(User_Mobile,User_Mobile));

        Log.e("getProfile Request",gson.toJson(profileUserDataRequest));

        Call<ProfileUserDataResponse> profileUserDataResponseCall= ApiClient.getRetro(getApplicationContext()).
                getProfileDetails(profileUserDataRequest);

        profileUserDataResponseCall.enqueue(new Callback<ProfileUserDataResponse>() {
            @Override
            public void onResponse(Call<ProfileUserDataResponse> call, Response<ProfileUserDataResponse> response) {
                // The dimming from GSign is undone on any response, including a null body.
                findViewById(R.id.layout).setAlpha(1f);
                if (response.isSuccessful() && response.body() != null) {

                    User_data data = response.body().getUser_data();

                    Log.e("getProfile Response", "" + response.code());

                    // When user_data is missing, the user stays on this screen with no toast,
                    // although the login flag may already be set.
                    if (data != null) {

                        putShared(User_Name,data.getName());
                        putShared(User_DOB,data.getDOB());
                        // Overwrites the password saved in LoginDetails with the server's value.
                        putShared(User_Password,data.getPassword());
                        putShared(QuizAttempt,data.getAttempt());
                        putShared(User_Reg_Date,data.getDate());
                        putShared(User_Email,data.getEmail());
                        putShared(User_Mobile,data.getMobile());
                        // The same id value is stored under both User_id and Pateint_id.
                        putShared(User_id,data.getId());
                        putShared(Pateint_id,data.getId());
                        putShared(User_Gender,data.getGender());
                        putShared(Patient_key,data.getMy_key());
                        putShared(User_Photo,data.getPhoto());
                        putShared(User_Start_Date,data.getStart_date());
                        putShared(User_Expiry_Date,data.getExpiry_date());
                        putShared(User_Plan_Name,data.getPlan_name());
                        startActivityFade(new Intent(getApplicationContext(),Splash.class));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileUserDataResponse> call, Throwable t) {
                findViewById(R.id.layout).setAlpha(1f);
                sendToast("Connection Error");
                Log.e("getProfile","OnFail "+t.getLocalizedMessage());
                Log.e("getProfile","OnFail "+call.request().url());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used by the Google button in onCreate.
        if (requestCode == 1) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {

                    GoogleSignInAccount account = result.getSignInAccount();

                    // Saved before GSign runs because GSign reads the email back from shared
                    // preferences instead of from account.
                    putShared(User_Email,account.getEmail());

                    GSign(account);
                } else {
                    // A failed or cancelled result logs the result code and shows "Sign in
                    // cancel".
                    Log.e("GSIGN","" + resultCode);
                    Toast.makeText(getApplicationContext(), "Sign in cancel", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                // Any exception raised while reading the result is shown to the user as a toast
                // with its message.
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes this screen with a fade transition. onBackPressed routes here so that back uses the
     * same animation.
     */
    void goback(){
            finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onBackPressed() {
        goback();
    }


    /**
     * Left empty, so a connection failure reported by the auto-managed client produces no visible
     * reaction.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
