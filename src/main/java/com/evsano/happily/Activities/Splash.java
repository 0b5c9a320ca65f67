/*
 * Decides where the app goes at launch. On every resume it resets a few stored values, then either
 * opens the welcome screen after two seconds for a user who is not logged in, or re-checks the
 * stored mobile and password with the server. A successful login chains to a profile request whose
 * fields are written into shared storage. That in turn chains to languagedownload, which fetches
 * the ML Kit translation model for the saved language before opening Home. Each step starts only
 * from the success path of the previous callback, and each failure shows a toast and opens the
 * login screen instead.
 */
package com.evsano.happily.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.LoginRequest;
import com.evsano.happily.Model.LoginResponse;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.User_data;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends MainActivity {
    /**
     * Set only on the not-logged-in path, where it posts the delayed move to Welcome.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.statuscolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

    }

    /**
     * Runs on every return to this screen, not only the first launch, so the whole login chain
     * repeats each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Reset on each resume: the quit flag is cleared, Counter is set to the string 3000, and
        // the photo key gets the current timestamp to the second, so two resumes a second or more
        // apart store different keys.
        putShared("quit","false");
        putShared(Counter,"3000");
        putShared(User_Photo_Key,genDate("yyyyMMddHHmmss"));
        // A missing flag counts as logged out through the "false" default; any stored value other
        // than "false" is treated as logged in and triggers the server check.
        if (getShared(User_Logged,"false").equals("false")) {
            handler = new Handler();
            // The two-second delay keeps the splash layout on screen before moving to Welcome.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityLeft(new Intent(getApplicationContext(), Welcome.class));
                }
            }, 2000);
        }
        else {
            LoginDetails();
        }




    }

    /**
     * Sends the stored credentials and branches on the status text in the body. Only the success
     * status continues to getProfileDetails; every other outcome ends on LoginActivity.
     */
    public void LoginDetails()
    {

        LoginRequest loginRequest=new LoginRequest();
        // Each stored value uses its own key name as the fallback, so with nothing stored the key
        // string itself is sent.
        loginRequest.setNumber(getShared(User_Mobile,User_Mobile));
        loginRequest.setPassword(getShared(User_Password,User_Password));

        retrofit2.Call<LoginResponse> call= ApiClient.getRetro(getApplicationContext()).getLogindetails(loginRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(retrofit2.Call<LoginResponse> call, Response<LoginResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body()!=null)
                    {
                        Log.e("SplashLogin Response",gson.toJson(response.body()));
                        // Statuses are matched as exact strings, so any other wording from the
                        // server lands in default.
                        switch (response.body().getStatus())
                        {
                            case "LOGIN SUCCESSFULL":
                                // The flag is written before the profile call, so a later profile
                                // failure still leaves the user marked as logged in.
                                putShared(User_Logged,"true");
                                    getProfileDetails();
                                    break;

                            // The flag is cleared here, so the next resume takes the welcome path
                            // instead of retrying the login.
                            case "Please check entered password":

                               sendToast("Password changed from other device");
                               putShared(User_Logged,"false");

                               startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
                               break;


                            case "Please check entered mobile number":

                                sendToast("Account deleted from other device");
                                putShared(User_Logged,"false");

                                startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));

                                break;

                            // Unknown status: its text is shown as is. Unlike the two cases above,
                            // the logged-in flag is left untouched, so the next resume tries the
                            // login again.
                            default:
                                sendToast(response.body().getStatus());
                                startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
                                break;
                        }


                    }
                    else
                    {
                        // A successful HTTP reply with no body is handled the same way as a
                        // connection problem.
                        sendToast("Unable to connect");
                        startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
                    }


                }
                else
                {
                    sendToast("Unable to connect");
                    startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
                }

            }

            // Network-level failure with no reply at all; the message and the request URL are
            // logged to show which endpoint failed.
            @Override
            public void onFailure(retrofit2.Call<LoginResponse> call, Throwable t) {
                sendToast("Connection Error");
                startActivityLeft(new Intent(getApplicationContext(),LoginActivity.class));
                Log.e("SplashLogin Fail",""+t.getLocalizedMessage());
                Log.e("SplashLogin Fail Url",call.request().url()+"");

            }
        });

    }

    /**
     * Fetches the profile for the stored mobile and copies it into shared storage. The copied
     * values feed other screens, such as the plan name and the start and expiry dates that
     * Subscription reads.
     */
    public void getProfileDetails()
    {


        ProfileUserDataRequest getProfileData=new ProfileUserDataRequest();
        getProfileData.setMobile(getShared(User_Mobile,User_Mobile));

        Log.e("SplashProfile Request",gson.toJson(getProfileData));
        retrofit2.Call<ProfileUserDataResponse> call= ApiClient.getRetro(getApplicationContext()).getProfileDetails(getProfileData);
        call.enqueue(new Callback<ProfileUserDataResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileUserDataResponse> call, Response<ProfileUserDataResponse> response) {
                if(response.isSuccessful())
                {

                    if(response.body()!=null)
                    {
                        // A body whose user_data is null is treated as a fetch failure, and
                        // nothing is written.
                        User_data userData=response.body().getUser_data();


                        if(userData!=null)
                        {

                            putShared(User_Name,userData.getName());
                            putShared(User_DOB,userData.getDOB());
                            // The password from the server replaces the stored one, so the next
                            // LoginDetails sends whatever the server now holds.
                            putShared(User_Password,userData.getPassword());
                            putShared(QuizAttempt,userData.getAttempt());
                            putShared(User_Reg_Date,userData.getDate());
                            putShared(User_Email,userData.getEmail());
                            putShared(User_Mobile,userData.getMobile());
                            // The same id is stored under both User_id and Pateint_id.
                            putShared(User_id,userData.getId());
                            putShared(Pateint_id,userData.getId());
                            putShared(User_Gender,userData.getGender());
                            putShared(Patient_key,userData.getMy_key());
                            putShared(User_Photo,userData.getPhoto());
                            putShared(User_Start_Date,userData.getStart_date());
                            putShared(User_Expiry_Date,userData.getExpiry_date());
                            putShared(User_Plan_Name,userData.getPlan_name());


                            // Reached only after every field is stored, so the language step and
                            // Home see the fresh profile.
                            languagedownload();

                        }
                        else
                        {
                            sendToast("Unable to fetch user details");
                            startActivityLeft(new Intent(Splash.this,LoginActivity.class));

                        }


                    }
                    else
                    {
                        sendToast("Unable to fetch user");
                        startActivityLeft(new Intent(Splash.this,LoginActivity.class));
                    }


                }
                else
                {
                    sendToast("Unable to connect");
                    startActivityLeft(new Intent(Splash.this,LoginActivity.class));
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ProfileUserDataResponse> call, Throwable t) {
                sendToast("Connection Error");
                startActivityLeft(new Intent(Splash.this,LoginActivity.class));
                Log.e("SplashProfile","OnFail "+t.getLocalizedMessage());
                Log.e("SplashProfile","OnFail "+call.request().url());

            }
        });

    }

    /**
     * Builds an English-to-target translator for the saved language code, downloads its model if
     * needed, and opens Home on success. Codes outside the eight listed skip the download and open
     * Home at once.
     */
    void languagedownload()
    {

     // Wired before any branching, so the offline button lets the user reach Home while the model
     // is still downloading.
     findViewById(R.id.offline).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             startActivityRight(new Intent(Splash.this,Home.class));

         }
     });

        TranslatorOptions options;

        // Example: a stored code "tam" builds English-to-Tamil options, while "eng" or any
        // unlisted value takes the final else.
        if(getShared(User_LANG).equals("hin"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.HINDI)
                    .build();
        }
        else if(getShared(User_LANG).equals("kan"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.KANNADA)
                    .build();
        }
        else if(getShared(User_LANG).equals("tel"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.TELUGU)
                    .build();
        }
        else if(getShared(User_LANG).equals("tam"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.TAMIL)
                    .build();
        }
        else if(getShared(User_LANG).equals("mar"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.MARATHI)
                    .build();
        }
        else if(getShared(User_LANG).equals("ben"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.BENGALI)
                    .build();
        }
        else if(getShared(User_LANG).equals("guj"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.GUJARATI)
                    .build();
        }
        else if(getShared(User_LANG).equals("fre"))
        {
            options =new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(TranslateLanguage.FRENCH)
                    .build();
        }
        else
        {startActivityRight(new Intent(Splash.this,Home.class)); return;}



        // The download view is revealed one second after the download request starts, whether or
        // not the download has finished by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.download).setVisibility(View.VISIBLE);
            }
        },1000);



        final Translator translator= Translation.getClient(options);
        // An empty builder puts no conditions on the download, such as requiring Wi-Fi or
        // charging.
        DownloadConditions conditions =new DownloadConditions.Builder()
                .build();
        // Completes at once if the model is already on the device.
        translator.downloadModelIfNeeded(conditions).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // Closing frees this client; the downloaded model stays on the device for
                // translators created later.
                translator.close();

                // If the window has lost focus, for example after the user left through the
                // offline button, only a toast is shown instead of opening Home a second time.
                if (hasWindowFocus()) {
                    startActivityRight(new Intent(Splash.this, Home.class));
                }
                else {
                    sendToast("Language Bundle Downloaded");
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failure closes the client and only logs, so leaving this screen then depends on
                // the offline button.
                translator.close();
                log("error1");

            }
        });
    }
}
