/*
 * Profile screen that first fills its fields from values kept in shared storage, then refreshes
 * them from the server through getProfileDetails. That refresh also writes the returned values
 * back to storage. Picasso loads the avatar from the stored photo name, falling back to a
 * gender-based drawable when there is no photo or the load fails. Other controls open the edit and
 * change-password screens, show bundled terms and privacy pages in ReaderMode, or confirm and
 * perform account deletion, which clears the logged-in flag and returns to Splash. Back navigation
 * opens Home instead of finishing.
 */
package com.evsano.happily.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.User_data;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileActivity extends MainActivity {

    /**
     * Views for the four profile values. onCreate fills them from storage and the profile response
     * overwrites them.
     */
    TextView name, dob, email, mob;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.redpink));
        name = findViewById(R.id.user_name);
        dob = findViewById(R.id.user_dob);
        email = findViewById(R.id.user_email);
        mob = findViewById(R.id.user_mob);
        // Stored values appear at once; getProfileDetails may replace them once the server
        // answers.
        name.setText(getShared(User_Name, User_Name));
        dob.setText(getShared(User_DOB, User_DOB));
        email.setText(getShared(User_Email, User_Email));
        mob.setText(getShared(User_Mobile, User_Mobile));
        // Static labels are passed through translate together with their English text.
        translate(R.id.tv_profile,"Profile");
        translate(R.id.editprofile,"Update Profile");
        translate(R.id.tv_email,"email");
        translate(R.id.tv_mobile,"mobile number");
        translate(R.id.tv_date_of_birth,"Date of Birth");
        translate(R.id.tv_changepassword,"Change Password");
        translate(R.id.tv_delete_account,"Delete Account");
        translate(R.id.tv_terms,"Terms & Conditions");
        translate(R.id.tv_privacy,"Privacy Policy");
        final ImageView imageView = findViewById(R.id.img);
        // An empty stored photo name picks a drawable by gender, compared ignoring case. Any value
        // other than male or female gets the others image.
        if (getShared(User_Photo, User_Photo).equals("")) {
            if (getShared(User_Gender, User_Gender).equalsIgnoreCase("male"))
                imageView.setImageResource(R.drawable.male);
            else if (getShared(User_Gender, User_Gender).equalsIgnoreCase("female"))
                imageView.setImageResource(R.drawable.female);
            else imageView.setImageResource(R.drawable.others);
        } else
            Picasso.get().load("https://app.example/hospital/images/" + getShared(User_Photo, User_Photo) + "?c=" + getShared(User_Photo_Key, User_Photo_Key)).into(imageView, new Callback() {
                // The load URL appends the stored photo key as a query parameter, so a new key
                // gives a new URL. The tap-to-enlarge handler is attached only after the photo
                // loads. The viewer receives the URL without that query part through the IMG
                // shared value.
                @Override
                public void onSuccess() {
                    findViewById(R.id.imgll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            putShared(IMG, "https://app.example/hospital/images/" + getShared(User_Photo, User_Photo));
                            startActivityFadeNF(new Intent(getApplicationContext(), ImageViewer.class));
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // A failed load falls back to the same gender drawables used for an empty
                    // photo name.
                    if (getShared(User_Gender, User_Gender).toLowerCase().equals("male"))
                        imageView.setImageResource(R.drawable.male);
                    else if (getShared(User_Gender, User_Gender).toLowerCase().equals("female"))
                        imageView.setImageResource(R.drawable.female);
                    else imageView.setImageResource(R.drawable.others);
                }
            });
        getProfileDetails();
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        findViewById(R.id.editprofile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityRight(new Intent(getApplicationContext(), EditProfile.class));
            }
        });
        findViewById(R.id.changep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the title under passwordtitle before opening CreatePasswordActivity, the
                // same screen opened after OTP verification.
                putShared("passwordtitle", "Change Password");
                startActivityRight(new Intent(getApplicationContext(), CreatePasswordActivity.class));
            }
        });
        findViewById(R.id.deleteacc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog();
            }
        });
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ReaderMode receives its title and a bundled asset page through shared storage,
                // not through intent extras.
                putShared(Reader_Title, "Terms of Service");
                putShared(Reader_Url, "file:///android_asset/terms.html");
                startActivityRightNF(new Intent(getApplicationContext(), ReaderMode.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putShared(Reader_Title, "Privacy Policy");
                putShared(Reader_Url, "file:///android_asset/privacy.html");
                startActivityRightNF(new Intent(getApplicationContext(), ReaderMode.class));
            }
        });
    }

    /**
     * Looks up the profile by the stored mobile number. When a body with user_data arrives, ten
     * shared values are overwritten and the four text fields updated. A missing body or user_data,
     * an HTTP error or a failure leaves storage and the screen unchanged; failures are only
     * logged.
     */
    public void getProfileDetails() {
        ProfileUserDataRequest profileUserDataRequest = new ProfileUserDataRequest();
        profileUserDataRequest.setMobile(getShared(User_Mobile, User_Mobile));
        Log.e("getProfile Request", gson.toJson(profileUserDataRequest));
        ApiClient.getRetro(getApplicationContext()).getProfileDetails(profileUserDataRequest).enqueue(new retrofit2.Callback<ProfileUserDataResponse>() {
            @Override
            public void onResponse(Call<ProfileUserDataResponse> call, Response<ProfileUserDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        User_data user_data = response.body().getUser_data();
                        Log.e("getProfile Response", gson.toJson(response.body()));
                        if (user_data != null) {
                            putShared(User_Name, user_data.getName());
                            putShared(User_DOB, user_data.getDOB());
                            putShared(User_Email, user_data.getEmail());
                            putShared(User_Mobile, user_data.getMobile());
                            // The same id is stored under both User_id and Pateint_id.
                            putShared(User_id, user_data.getId());
                            putShared(Pateint_id, user_data.getId());
                            putShared(Patient_key, user_data.getMy_key());
                            putShared(QuizAttempt, user_data.getAttempt());
                            putShared(User_Reg_Date, user_data.getDate());
                            putShared(User_Photo, user_data.getPhoto());
                            name.setText(user_data.getName());
                            dob.setText(user_data.getDOB());
                            email.setText(user_data.getEmail());
                            mob.setText(user_data.getMobile());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileUserDataResponse> call, Throwable t) {
                Log.e("getProfile", "OnFail " + t.getLocalizedMessage());
                Log.e("getProfile", "OnFail " + call.request().url());
            }
        });
    }

    /**
     * Deletes the account by the stored mobile number. Only the exact success status marks the
     * user logged out and opens Splash. Any other status is shown as a toast, and an HTTP error is
     * only logged.
     */
    public void deleteaccount() {
        ProfileUserDataRequest profiledeletereq = new ProfileUserDataRequest();
        profiledeletereq.setMobile(getShared(User_Mobile, User_Mobile));
        Log.e("deleteaccount Request", gson.toJson(profiledeletereq));
        ApiClient.getRetro(getApplicationContext()).deleteacc(profiledeletereq).enqueue(new retrofit2.Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("deleteaccount Response", gson.toJson(response.body()));
                        if (response.body().getStatus().equals("Data Deleted Successfull !!")) {
                            sendToast("Account Deleted Succesfully");
                            putShared(User_Logged, "false");
                            startActivityFade(new Intent(getApplicationContext(), Splash.class));
                        } else
                            Toast.makeText(getApplicationContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("verifyOtp Response", gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("deleteaccount Failed", "" + t.getLocalizedMessage());
                Log.e("deleteaccount Fail Url", call.request().url() + "");
            }
        });
    }

    /**
     * Shows url in a cancelable, untitled dialog with a transparent background, full width and
     * wrapped height. Picasso shows home_ic1 if the image fails to load. The size is applied to
     * the window after show().
     */
    void showprofile(Context context, String url) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_viewer);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ImageView img = dialog.findViewById(R.id.img);
        Picasso.get().load(url).error(R.drawable.home_ic1).into(img);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Confirmation dialog that reuses the dialog_lost layout with translated title and text. It is
     * sized to its content once shown.
     */
    void deleteDialog() {
        final Dialog dialog = new Dialog(ProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lost);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView title = dialog.findViewById(R.id.title);
        TextView content = dialog.findViewById(R.id.content);
        translate(title,"Delete Account ?");
        translate(content,"This will remove all your activity logs, Are you sure to delete ?");
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatButton btn = (AppCompatButton) v;
                // One button both confirms and closes. Deletion starts only when its label reads
                // exactly DELETE, and the dialog is dismissed either way.
                if (btn.getText().toString().equals("DELETE")) {
                    sendToast("Deleting...");
                    deleteaccount();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Opens Home with a left slide instead of finishing; both the back control and the system back
     * button use it.
     */
    void goback() {
        startActivityLeft(new Intent(getApplicationContext(), Home.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
