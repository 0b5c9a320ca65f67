/*
 * Runs the sign-up screen: it checks name, email, date of birth, a 10-character mobile number and
 * gender, stores them in shared storage, and posts them to the sign-up API. If the server replies
 * with the exact verification message, OtpActivity opens. Google sign-in is another path: the
 * account email is stored, GSign asks the server whether that email is registered, and a
 * registered user's profile is copied into shared storage by getProfileDetails before Splash
 * opens. An unregistered Google user gets name and email prefilled and must finish the form. A
 * repeating handler closes this screen once the shared QuitAll flag becomes "true".
 */
package com.evsano.happily.Activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.SignupRequest;
import com.evsano.happily.Model.SignupResponse;
import com.evsano.happily.Model.User_data;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends MainActivity implements GoogleApiClient.OnConnectionFailedListener {
    Spinner gender;
    String signupResponse;
    Gson gson = new Gson();
    EditText dob,name,mob,email;
    TextView create_acc,signup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));
        // Asks for RECEIVE_SMS with request code 101 as soon as the screen opens.
        ActivityCompat.requestPermissions(SignUpActivity.this, new String[]{Manifest.permission.RECEIVE_SMS},101);
        final Handler handler=new Handler();
        // Polls every 300 ms after a first 500 ms delay. It reschedules itself before the check,
        // so it keeps running until the activity is destroyed. It calls finish whenever QuitAll
        // reads "true".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                handler.postDelayed(this,300);
                try {
                    if (MainActivity.getShared(MainActivity.QuitAll, "false").equals("true")){
                        finish();
                    }
                }catch (Exception e){
                    Log.e("ERROR1",e.getMessage());
                    }
            }
        },500);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Signs out any Google account cached for these options before the client is built, so
        // each sign-in attempt starts with no account already chosen.
        GoogleSignIn.getClient(getApplicationContext(),gso).signOut();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient=new GoogleApiClient.Builder(this).enableAutoManage(this, SignUpActivity.this)
                .addApi(Auth.GOOGLE_SIGN_IN_API,gso).build();

        create_acc=findViewById(R.id.create_acc);
        signup=findViewById(R.id.signup_btn);
        name=findViewById(R.id.name);
        dob=findViewById(R.id.dob);
        email=findViewById(R.id.email);
        mob=findViewById(R.id.mob);
        gender=findViewById(R.id.spinner);

        // The first entry is a placeholder; the submit handler rejects it by comparing against
        // this exact text.
        String[] items = new String[]{"Select Gender", "Male", "Female", "Others"};
       ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items);
        gender.setAdapter(adapter);
        // When the "google" flag is "true", name and email come from the stored gname and gemail
        // values, so only the other fields need filling.
        if (getShared("google","false").equals("true")){
            sendToast("Please fill remaining fields");
            name.setText(getShared("gname",""));
            email.setText(getShared("gemail",""));
        }
        putShared("passwordtitle","Create Password");
        create_acc.setText(Html.fromHtml("Already Registered ? <font color=#6559F3><b>Login"));
        final Calendar myCalendar = Calendar.getInstance();
        // Formats the picked date as dd/MM/yyyy and checks the age by year only. For example, 5
        // March 2001 becomes "05/03/2001", and its last four characters give 2001. If the current
        // year is 2024, the limit is 2024-16 = 2008. 2001 passes, while any birth year of 2008 or
        // later shows the age error.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                dob.setError(null);
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

                dob.setText(sdf.format(myCalendar.getTime()));

                String birthYear=dob.getText().toString();
                // The formatted text always has ten characters, so taking the last four cannot go
                // out of range here.
                birthYear=birthYear.substring((birthYear.length()-4));
                if (isNumeric(birthYear)){
                    if (Integer.parseInt(birthYear)>=Calendar.getInstance().get(Calendar.YEAR)-16){
                        dob.setError("User should be aged above 16");
                        dob.requestFocus();
                    }
                }else {
                    dob.setError("Please enter dob");
                    dob.requestFocus();
                }

            }

        };
        create_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        findViewById(R.id.gsign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent,1);
            }
        });
        findViewById(R.id.calender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SignUpActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Checks run in order and stop at the first failure, which puts the error and focus on
        // that field. Only when every check passes is the button disabled and the request sent.
        findViewById(R.id.login_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (name.getText().toString().isEmpty()){
                        name.setError("Please enter your name");
                        name.requestFocus();
                        return;
                    }
                    // The email check only needs the text to be non-empty and to contain an "@"
                    // and a "." somewhere, in any order.
                    if (email.getText().toString().isEmpty() || !email.getText().toString().contains("@") ||
                            !email.getText().toString().contains(".")){
                        email.setError("Please enter valid email");
                        email.requestFocus();
                        return;
                    }
                    // A date of birth shorter than ten characters is treated as missing. That same
                    // length guarantees the four-character slice below stays in bounds.
                    if (dob.getText().toString().length()<10){
                        dob.setError("Please enter dob");
                        dob.requestFocus();
                        return;
                    }
                    // The mobile number must be exactly ten characters; its content is not
                    // checked.
                    if (mob.getText().toString().length()!=10){
                        mob.setError("Please enter valid number");
                        mob.requestFocus();
                        return;
                    }
                    if (gender.getSelectedItem().toString().equals("Select Gender")){
                        sendToast("Please select gender");
                        return;
                    }
                    // The age rule from the date picker is checked again, because the field can
                    // also hold typed text.
                    String birthYear=dob.getText().toString();
                    birthYear=birthYear.substring((birthYear.length()-4));
                    if (isNumeric(birthYear)){
                        if (Integer.parseInt(birthYear)>=Calendar.getInstance().get(Calendar.YEAR)-16){
                            dob.setError("User should be aged above 16");
                            dob.requestFocus();
                            return;
                        }
                    }else {
                        dob.setError("Please enter dob");
                        dob.requestFocus();
                        return;
                    }

                    // The button stays disabled until either Signup callback turns it back on,
                    // which blocks a second submission while a request is pending.
                    findViewById(R.id.login_btnll).setEnabled(false);
                    signup.setText("Connecting...");
                    Signup();
                    if (!signup.isClickable()){
                        sendToast("Please wait...");
                    }



                }catch (Exception e){
                    Log.e("Signup Error",e.getMessage());
                    sendToast(e.getMessage());
                }


            }
        });

    }
   /**
    * Opens the login screen through the inherited startActivityLeft; the login link and the back
    * key both come here.
    */
   void goback(){

       startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
   }

   /**
    * Slashes in the date become dashes, so "05/03/2001" is sent as "05-03-2001", and the gender is
    * lowercased, for example "Male" to "male". The values go into shared storage before the
    * request is sent, so they stay stored even if sign-up fails.
    */
   public void Signup(){
        String sname=name.getText().toString();
        String sdob=dob.getText().toString().replace("/","-");
        String semail=email.getText().toString();
        String smob=mob.getText().toString();
        String sgender=gender.getSelectedItem().toString().toLowerCase();

       putShared(User_Name,sname);
       putShared(User_DOB,sdob);
       putShared(User_Email,semail);
       putShared(User_Mobile,smob);
       putShared(User_Gender,sgender);

        SignupRequest signupRequest=new SignupRequest();
        signupRequest.setName(sname);
        signupRequest.setDob(sdob);
        signupRequest.setEmail_id(semail);
        signupRequest.setMobile(smob);
        signupRequest.setGender(sgender);

        Log.e("Signup Request",gson.toJson(signupRequest));
        ApiClient.getRetro(getApplicationContext()).signup(signupRequest).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                findViewById(R.id.login_btnll).setEnabled(true);
                signup.setText("Continue");
                cancelToast();
                // Only the exact verification string counts as success and opens OtpActivity; any
                // other status text is shown to the user. An unsuccessful response or an empty
                // body only resets the button.
                if (response.isSuccessful() && response.body()!=null){
                    signupResponse=response.body().getStatus();
                    Log.e("Signup Response",gson.toJson(signupResponse));
                    if (signupResponse.equals("Please Check Your Mobile for Verification Code")){
                        sendToast("OTP Sent to your number");
                        startActivityRightNF(new Intent(getApplicationContext(),OtpActivity.class));
                    }else {
                        sendToast(signupResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                findViewById(R.id.login_btnll).setEnabled(true);
                sendToast("Connection Error");
                signup.setText("Continue");
                Log.e("Signup Fail",""+t.getLocalizedMessage());
                Log.e("Signup Fail Url",call.request().url()+"");
            }
        });
   }

   /**
    * Dims the layout to alpha 0.1 while waiting. It sends the email stored in onActivityResult; if
    * none is stored, the default is the key name itself.
    */
   public void GSign(final GoogleSignInAccount account){
       findViewById(R.id.layout).setAlpha(0.1f);
       Log.e("GSign Request",getShared(User_Email,User_Email));
       ApiClient.getRetro(getApplicationContext()).GoogleSignin(getShared(User_Email,User_Email)).enqueue(new Callback<status>() {
           @Override
           public void onResponse(Call<status> call, Response<status> response) {
               if (response.isSuccessful() && response.body()!=null){
                   Log.e("GSign Response",gson.toJson(response.body()));
                   // Any status other than "LOGIN UNSUCCESSFULL" is taken to be the registered
                   // user's mobile number. It is stored, the user is marked logged in, and the
                   // full profile is fetched next.
                   if (!response.body().getStatus().equals("LOGIN UNSUCCESSFULL")){
                       putShared(User_Mobile,response.body().getStatus());
                       putShared(User_Logged,"true");
                       sendToast("Login Successfull");
                       getProfileDetails();
                   }else {
                       findViewById(R.id.layout).setAlpha(1f);
                       // Name and email are filled in separate try blocks, so a failure on one
                       // still lets the other be set.
                       try {
                           name.setText(account.getDisplayName());
                       }catch (Exception e){
                       }try {
                           email.setText(account.getEmail());
                       }catch (Exception e){
                       }
                       dob.requestFocus();
                       sendToast("Please fill remaining fields");
                   }

               }else {
                   findViewById(R.id.layout).setAlpha(1f);
                   sendToast("Connection Error");
               }
           }

           @Override
           public void onFailure(Call<status> call, Throwable t) {
               findViewById(R.id.layout).setAlpha(1f);
               findViewById(R.id.login_btnll).setEnabled(true);
               sendToast("Connection Error");
               Log.e("GSign Fail",""+t.getLocalizedMessage());
               Log.e("GSign Fail Url",call.request().url()+"");
           }
       });
   }

   /**
    * Looks up the profile by the stored mobile number and copies every field into shared storage
    * before opening Splash. The user id is stored under both User_id and Pateint_id. If the body
    * has no user data, the layout is only restored and nothing else happens.
    */
   public void getProfileDetails(){

       ProfileUserDataRequest profileUserDataRequest=new ProfileUserDataRequest();
       profileUserDataRequest.setMobile(getShared(User_Mobile,User_Mobile));
       Log.e("getProfile Request",gson.toJson(profileUserDataRequest));
       ApiClient.getRetro(getApplicationContext()).getProfileDetails(profileUserDataRequest).enqueue(new Callback<ProfileUserDataResponse>() {
           @Override
           public void onResponse(Call<ProfileUserDataResponse> call, Response<ProfileUserDataResponse> response) {
               findViewById(R.id.layout).setAlpha(1f);
               if (response.isSuccessful() && response.body()!=null){
                   User_data user_data=response.body().getUser_data();
                   // the body carries the user's password, so only the status code is logged
                   Log.e("getProfile Response","code "+response.code());
                   if (user_data!=null){

                       putShared(User_Name,user_data.getName());
                       putShared(User_Password,user_data.getPassword());
                       putShared(User_DOB,user_data.getDOB());
                       putShared(QuizAttempt,user_data.getAttempt());
                       putShared(User_Reg_Date,user_data.getDate());
                       putShared(User_Email,user_data.getEmail());
                       putShared(User_Mobile,user_data.getMobile());
                       putShared(User_id,user_data.getId());
                       putShared(Pateint_id,user_data.getId());
                       putShared(User_Gender,user_data.getGender());
                       putShared(Patient_key,user_data.getMy_key());
                       putShared(User_Photo,user_data.getPhoto());
                       putShared(User_Start_Date,user_data.getStart_date());
                       putShared(User_Expiry_Date,user_data.getExpiry_date());
                       putShared(User_Plan_Name,user_data.getPlan_name());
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

    /**
     * Built in onCreate and used by the gsign button to make the sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Required by enableAutoManage; the body is empty, so connection failures cause no action.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    /**
     * Request code 1 matches the one used when the Google sign-in intent is started. Any
     * exception, such as null data or a missing account, is shown as a toast.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            try {
                GoogleSignInResult result= Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if(result.isSuccess())
                {

                    // The account email is stored before GSign runs, because GSign reads it back
                    // from shared storage rather than from the account.
                    GoogleSignInAccount account = result.getSignInAccount();
                    putShared(User_Email,account.getEmail());
                    GSign(account);


                }else {
                    Toast.makeText(getApplicationContext(),"Sign in cancel",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }
    @Override
    public void onBackPressed() {
        goback();
    }
}
