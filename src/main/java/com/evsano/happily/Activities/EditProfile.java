/*
 * Lets the user edit the profile stored in the shared values that MainActivity provides (name,
 * date of birth, email, gender, photo), check the edits, and send them to the server through
 * ApiClient. onCreate fills the fields and the photo from the stored values and wires every click.
 * Saving runs the checks, disables the save row and calls Update_Profile, whose callback enables
 * it again. Changing the photo is a chain of steps: a storage permission request with code 101,
 * then a gallery pick with code 100 in onRequestPermissionsResult, then compression and
 * uploadUserImage in onActivityResult, then getProfileDetails to refresh the stored values.
 * Deleting the photo goes through a bottom sheet and deletephoto.
 */
package com.evsano.happily.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.UpdateProfile;
import com.evsano.happily.Model.User_data;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class EditProfile extends MainActivity {
    TextView signup;
    /**
     * Gender value sent on save; onCreate replaces this starting value with the stored gender in
     * lower case, and gender() later sets it to "male", "female" or "others".
     */
    String Gender = "Select Gender";
    /**
     * COL1 holds the name, COL3 the date of birth as dd/MM/yyyy and COL4 the email.
     */
    EditText COL1, COL3, COL4, COL5;
    Gson gson = new Gson();
    ImageView profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
            getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));
        }
        signup = findViewById(R.id.save_btn);
        // Lower-cased so it matches the lower-case values that gender() assigns and that
        // Update_Profile stores back.
        Gender = getShared(User_Gender, User_Gender).toLowerCase();
        profile = findViewById(R.id.imageView);
        translate(R.id.tv_edit_profile,"Update Profile");
        translate(R.id.tv_name,"Name :");
        translate(R.id.tv_gender,"gender :");
        translate(R.id.tv_date_of_birth,"date of birth :");
        translate(R.id.tv_email,"email :");
        translate(R.id.save_btn,"save");
        translate(R.id.tv_male,"male");
        translate(R.id.tv_female,"female");
        translate(R.id.tv_others,"others");
        // An empty stored photo name means there is no photo, so a placeholder for the stored
        // gender is shown; any gender other than male or female gets the "others" image.
        if (getShared(User_Photo, User_Photo).equals("")) {

            if (getShared(User_Gender, User_Gender).equalsIgnoreCase("male")) {
                profile.setImageResource(R.drawable.male);
            } else if (getShared(User_Gender, User_Gender).equalsIgnoreCase("female")) {
                profile.setImageResource(R.drawable.female);
            } else {
                profile.setImageResource(R.drawable.others);
            }
        } else {
            // The photo key busts Picasso's cache after a new upload
            Picasso.get().load("https://app-server.example/hospital/images/" + getShared(User_Photo, User_Photo)+"?c="+getShared(User_Photo_Key,User_Photo_Key)).into(profile, new Callback() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // If the remote image fails to load, the same gender placeholder rules as
                    // above apply, so the view never stays blank.
                    if (getShared(User_Gender, User_Gender).toLowerCase().equals("male")) {
                        profile.setImageResource(R.drawable.male);
                    } else if (getShared(User_Gender, User_Gender).toLowerCase().equals("female")) {
                        profile.setImageResource(R.drawable.female);
                    } else {
                        profile.setImageResource(R.drawable.others);
                    }

                }
            });
        }



        // Preselects the stored gender by giving its button the highlight tint; gender() resets
        // the tints when the user picks again.
        if (getShared(User_Gender, User_Gender).toLowerCase().equals("male")) {
            findViewById(R.id.male).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
        } else if (getShared(User_Gender, User_Gender).toLowerCase().equals("female")) {
            findViewById(R.id.female).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
        } else {
            findViewById(R.id.others).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
        }


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        // The camera icon and the image row (imgll below) run the same logic, so either tap starts
        // the photo flow.
        findViewById(R.id.image_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no photo, the picker opens once the storage request (code 101) is answered.
                // Otherwise a sheet offers upload or delete.
                if (getShared(User_Photo, User_Photo).equals("")) {
                    ActivityCompat.requestPermissions(EditProfile.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 101);
                } else {
                    showBottomSheetDialog();
                }

            }
        });
        findViewById(R.id.imgll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getShared(User_Photo, User_Photo).equals("")) {
                    ActivityCompat.requestPermissions(EditProfile.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 101);

                } else {
                    showBottomSheetDialog();

                }
            }
        });


        // Shared by the date listener and the calendar button, so the picker reopens on the last
        // date chosen, or on today before any pick.
        final Calendar myCalendar = Calendar.getInstance();

        // Rejects by birth year alone: a year less than 17 before the current one fails.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Clears an earlier age error before the new date is checked again.
                COL3.setError(null);
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MM/yyyy";
                // Locale.US keeps the digits ASCII, so the year suffix parses; for example 5 March
                // of year 2001 becomes "05/03/2001" and year1 is "2001".
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                COL3.setText(sdf.format(myCalendar.getTime()));
                // The last four characters of the date are the birth year
                String dob = COL3.getText().toString();
                String year1 = dob.substring(dob.length() - 4);
                if (isNumeric(year1)) {

                    int birthYear = Integer.parseInt(year1);
                    // Here the error is only shown; the save handler repeats the same check and
                    // blocks the request.
                    if (birthYear >= Calendar.getInstance().get(Calendar.YEAR) - 16) {
                        COL3.setError("User should be aged above 16");
                        COL3.requestFocus();
                    }
                } else {
                    COL3.setError("Please enter dob");
                    COL3.requestFocus();
                }

            }

        };

        COL1 = findViewById(R.id.col11);

        COL3 = findViewById(R.id.col33);
        COL4 = findViewById(R.id.col44);

        // Fields start from the stored profile, so a save without edits sends the current values
        // back.
        COL1.setText(getShared(User_Name,User_Name));
        COL3.setText(getShared(User_DOB,User_DOB));
        COL4.setText(getShared(User_Email,User_Email));

        findViewById(R.id.calender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Month is zero-based in both Calendar and DatePickerDialog, so it passes through
                // without change.
                new DatePickerDialog(EditProfile.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.save_btnll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (COL1.getText().toString().isEmpty()) {
                        COL1.setError("Please enter your name");
                        COL1.requestFocus();
                        return;
                    } else if (COL3.getText().toString().length() < 10) {
                        COL3.setError("Please enter dob");
                        COL3.requestFocus();
                        return;
                    } else if (Gender.equals("Select Gender")) {
                        sendToast("Please select gender");
                        return;
                    } else {
                        String dob = COL3.getText().toString();
                        String year1 = dob.substring(dob.length() - 4);
                        if (!isNumeric(year1)) {
                            COL3.setError("Please enter dob");
                            COL3.requestFocus();
                            return;
                        }
                        int birthYear = Integer.parseInt(year1);
                        if (birthYear >= Calendar.getInstance().get(Calendar.YEAR) - 16) {
                            COL3.setError("User should be aged above 16");
                            COL3.requestFocus();
                            return;
                        }
                        // Disabling the save row stops a second request; both Update_Profile
                        // callbacks enable it again.
                        findViewById(R.id.save_btnll).setEnabled(false);
                        signup.setText("Saving...");
                        translate(R.id.save_btn,"saving");
                        Update_Profile();


                        if(!signup.isClickable())
                        {
                            sendToast("Please wait...");
                        }


                    }
                }
                catch (Exception e)
                {
                    // Any exception thrown during the checks or while the request starts is logged
                    // and shown as a toast.
                    Log.e("Update Error",e.getMessage());
                    sendToast(e.getMessage());
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the gallery pick started with code 100 in onRequestPermissionsResult; a
        // cancelled pick does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            Uri selectedImage = data.getData();
            // Reads the file-system path from the DATA column of the picked image's content URI so
            // that it can be decoded directly for the preview.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            profile.setImageBitmap(BitmapFactory.decodeFile(picturePath));

            // Resolves the same path a second time through a CursorLoader; a null result stops the
            // flow before any file is written.
            String selectedImagePath = getRealPathFromURI(selectedImage);
            if (selectedImagePath == null) {
                sendToast("Could not read the chosen image");
                return;
            }
            Log.e("Selected Image Path", selectedImagePath);

            // Store a compressed copy in the cache directory for upload
            File imageFile;
            // Keeps only the last path segment, so "/sdcard/DCIM/a.png" becomes "a.png" in the
            // cache directory; the bytes written are always JPEG, whatever the extension.
            String fileName = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
            imageFile = new File(getApplicationContext().getCacheDir(), fileName);
            try {
                imageFile.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();        //compression
                // Quality 50 on a scale of 0 to 100 shrinks the upload at some cost in detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                byte[] bitmapData = bos.toByteArray();

                FileOutputStream fos = new FileOutputStream(imageFile);
                fos.write(bitmapData);
                fos.flush();
                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
                sendToast("Could not read the chosen image");
                return;
            }
            // Stores the local cache path at once, so the photo counts as present (taps open the
            // bottom sheet) even before the upload finishes; a successful upload replaces it with
            // the server file name.
            putShared(User_Photo, imageFile.getAbsolutePath());
            uploadUserImage(imageFile);

        }
    }

    /**
     * Offers the two actions for an existing photo; upload reruns the permission and gallery
     * chain, delete calls deletephoto.
     */
    private void showBottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(EditProfile.this);
        // A transparent window background lets the layout's own background show at the edges.
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.setContentView(R.layout.bottomdialogue);
        bottomSheetDialog.show();
        LinearLayout upload = bottomSheetDialog.findViewById(R.id.upload);
        LinearLayout delete = bottomSheetDialog.findViewById(R.id.delete);


        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                ActivityCompat.requestPermissions(EditProfile.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 101);

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletephoto();
                bottomSheetDialog.dismiss();
                sendToast("Deleting...");
            }
        });

    }

    /**
     * Asks the server to delete the photo of the user identified by the stored mobile number.
     */
    public void deletephoto() {

        ProfileUserDataRequest profileUserDataRequest = new ProfileUserDataRequest();
        profileUserDataRequest.setMobile(getShared(User_Mobile, User_Mobile));
        Log.e("deletephoto Request", gson.toJson(profileUserDataRequest));

        ApiClient.getRetro(getApplicationContext()).deletephoto(profileUserDataRequest).enqueue(new retrofit2.Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if(response.isSuccessful())
                {
                    if(response.body()!=null)
                    {
                        Log.e("deletephoto Response", gson.toJson(response.body()));
                        String status=response.body().getStatus();
                        // Only this exact status text counts as success; any other status is shown
                        // to the user as it stands, and a non-2xx response is only logged.
                        if(status.equals("Data Deleted Successfully !!"))
                        {
                            // Clearing the photo name and reopening this screen makes onCreate
                            // show the gender placeholder.
                            putShared(User_Photo,"");
                            sendToast("Photo Deleted Succesfully");
                            startActivityFade(new Intent(getApplicationContext(),EditProfile.class));

                        }
                        else { Toast.makeText(getApplicationContext(),response.body().getStatus(),Toast.LENGTH_SHORT).show();   }
                    }
                }
                else { Log.e("deletephoto Response", gson.toJson(response.errorBody()));   }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {

                sendToast("Connection Error");
                Log.e("deletephoto Failed", "" + t.getLocalizedMessage());
                Log.e("deletephoto Fail Url", call.request().url()+"");

            }
        });


    }

    /**
     * Uploads the compressed image as a multipart part named "photo" with the file name
     * "<mobile>.jpg", and passes the mobile number as a separate argument.
     */
    private void uploadUserImage(File profilePicture) {

        String mobile=getShared(User_Mobile,User_Mobile);
        File file = new File(String.valueOf(profilePicture.getAbsoluteFile()));
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imageFileBody =
                MultipartBody.Part.createFormData("photo", getShared(User_Mobile,User_Mobile) + ".jpg", photoBody);
        Log.e("uploadUserImage Req", gson.toJson(imageFileBody));
        ApiClient.getRetro(getApplicationContext()).updateUserImage(mobile, imageFileBody).enqueue(new retrofit2.Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful()) {
                    Log.e("uploadUserImage Res", gson.toJson(response.body()));

                    // A new key each second changes the query string used when the image is
                    // loaded, so the new upload is shown; the server name is set to "<mobile>.jpg"
                    // to match the upload's file name.
                    putShared(User_Photo_Key,genDate("yyyyMMddHHmmss"));
                    putShared(User_Photo,getShared(User_Mobile,User_Mobile) + ".jpg");
                    // Refreshes every stored field from the server, including the photo name just
                    // set.
                    getProfileDetails();

                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {

                // A failed upload is only logged; User_Photo keeps the local cache path set in
                // onActivityResult.
                Log.e("uploadUserImage Req", "" + t.getLocalizedMessage());
            }
        });
    }
    /**
     * Returns the DATA column of the first row for the URI; loadInBackground runs here on the
     * calling thread rather than through a loader.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(EditProfile.this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }
    /**
     * Fetches the profile by mobile number and overwrites the stored values; views already on
     * screen are not updated.
     */
    public void getProfileDetails() {


        ProfileUserDataRequest profileUserDataRequest = new ProfileUserDataRequest();
        profileUserDataRequest.setMobile(getShared(User_Mobile,User_Mobile));

        Log.e("getProfile Request", gson.toJson(profileUserDataRequest));

        ApiClient.getRetro(getApplicationContext()).getProfileDetails(profileUserDataRequest).enqueue(new retrofit2.Callback<ProfileUserDataResponse>() {
            @Override
            public void onResponse(Call<ProfileUserDataResponse> call, Response<ProfileUserDataResponse> response) {
                    if (response.isSuccessful()&&response.body()!=null) {

                        User_data  user_data=response.body().getUser_data();
                        Log.e("getProfile Response", gson.toJson(response.body()));
                        // A missing user_data leaves every stored value unchanged.
                        if(user_data!=null) {
                            putShared(User_Name, user_data.getName());
                            putShared(User_DOB, user_data.getDOB());
                            putShared(User_Email, user_data.getEmail());
                            putShared(User_Mobile, user_data.getMobile());
                            // User_id and Pateint_id both receive the same server id.
                            putShared(User_id, user_data.getId());
                            putShared(Pateint_id, user_data.getId());
                            putShared(Patient_key, user_data.getMy_key());
                            putShared(User_Photo, user_data.getPhoto());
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
     * Click handler for the three gender buttons: all of them get the neutral tint first, then the
     * tapped one is highlighted and sets Gender; a view with any other id leaves all three neutral
     * and Gender unchanged.
     */
    public void gender(View view) {
        findViewById(R.id.male).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
        findViewById(R.id.female).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));
        findViewById(R.id.others).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#aaaaaa")));


        switch (view.getId()) {
            case R.id.male:
                Gender = "male";
                findViewById(R.id.male).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
                break;
            case R.id.female:
                Gender = "female";
                findViewById(R.id.female).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
                break;
            case R.id.others:
                Gender = "others";
                findViewById(R.id.others).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff7878")));
                break;
        }

    }

    /**
     * Sends the edited profile, keyed by the stored Patient_key, and stores it locally only when
     * the server confirms.
     */
    public void Update_Profile() {
        String user_name=COL1.getText().toString();
        // The server gets dashes, so "05/03/2001" is sent as "05-03-2001"; on success the slashes
        // are put back before storing.
        String user_dob=COL3.getText().toString().replace("/","-");
        String user_email=COL4.getText().toString();
        UpdateProfile updateProfile=new UpdateProfile();
        updateProfile.setName(user_name);
        updateProfile.setDob(user_dob);
        updateProfile.setEmail_id(user_email);
        updateProfile.setGender(Gender);
        updateProfile.setPatient_key(getShared(Patient_key,Patient_key));

        Log.e("Update_Profile Request",gson.toJson(updateProfile));

        ApiClient.getRetro(getApplicationContext()).updateme(updateProfile).enqueue(new retrofit2.Callback<MESSAGE_>() {
            @Override
            public void onResponse(Call<MESSAGE_> call, Response<MESSAGE_> response) {
                // Enabled again on any HTTP response, so the user can retry after a rejection.
                findViewById(R.id.save_btnll).setEnabled(true);
                signup.setText("Save");
                if (response.isSuccessful()&&response.body()!=null) {


                    Log.e("Update_Profile Response", response.body().getMESSAGE());

                    sendToast(response.body().getMESSAGE());

                   // Only this exact message counts as success; other messages appear only in the
                   // toast above.
                   if(response.body().getMESSAGE().equals("Profile Updated Successfully"))
                   {
                       putShared(User_Name,user_name);
                       putShared(User_DOB,user_dob.replace("-","/"));
                       putShared(User_Email,user_email);
                       putShared(User_Gender,Gender);
                       signup.setText("Saved");
                       translate(R.id.save_btn,"saved");

                       sendToast("Saved");
                       // After a confirmed save the user goes on to ProfileActivity with the
                       // stored values already updated.
                       startActivityFade(new Intent(getApplicationContext(),ProfileActivity.class));
                   }

                }

            }

            @Override
            public void onFailure(Call<MESSAGE_> call, Throwable t) {
                // After a network failure the label goes back to "Save" and the row is enabled
                // again so the user can retry.
                findViewById(R.id.save_btnll).setEnabled(true);
                sendToast("Connection Error");
                signup.setText("Save");
                translate(signup,"Save");
                Log.e("Update_Profile Fail", "" + t.getLocalizedMessage());
                Log.e("Update_Profile Fail Url", call.request().url()+"");

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens once the storage request is answered (an interrupted one has no results)
        if (requestCode == 101 && grantResults.length > 0) {
            // The picked image comes back to onActivityResult under request code 100.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Both the back button and system back open ProfileActivity with a left transition instead of
     * finishing this screen.
     */
    void goback() {
        startActivityLeft(new Intent(getApplicationContext(), ProfileActivity.class));
    }

    @Override
    public void onBackPressed() {
        goback();
    }

}
