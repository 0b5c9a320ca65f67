/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with each method mapping to a PHP
 * script path and a response model type. Most calls send simple values as URL query parameters.
 * Others send a model object with @Body or a file part with @Multipart. Callers such as topcoaches
 * get an instance from ApiClient.getRetro and call enqueue, so results arrive in a callback.
 */
package com.evsano.happily.Api;

import com.evsano.happily.Model.CreatePasswordRequest;
import com.evsano.happily.Model.DeleteAppointmentRequest;
import com.evsano.happily.Model.Doctors_;
import com.evsano.happily.Model.Doctors_view_;
import com.evsano.happily.Model.EnquiryResponse;
import com.evsano.happily.Model.Feed_;
import com.evsano.happily.Model.ForgotPasswordRequest;
import com.evsano.happily.Model.ForgotPasswordVerify;
import com.evsano.happily.Model.Home_banner_;
import com.evsano.happily.Model.LoginRequest;
import com.evsano.happily.Model.LoginResponse;
import com.evsano.happily.Model.MESSAGE_;
import com.evsano.happily.Model.OtherDoctorsViewResponse;
import com.evsano.happily.Model.OtpRequest;
import com.evsano.happily.Model.OtpResponse;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.ProfileUserDataResponse;
import com.evsano.happily.Model.Question;
import com.evsano.happily.Model.Quiz_Response;
import com.evsano.happily.Model.RequestChat;
import com.evsano.happily.Model.Schedule1_;
import com.evsano.happily.Model.Schedule_;
import com.evsano.happily.Model.SignupRequest;
import com.evsano.happily.Model.SignupResponse;
import com.evsano.happily.Model.Top_doctor_list_;
import com.evsano.happily.Model.UpdateProfile;
import com.evsano.happily.Model.Update_Payment;
import com.evsano.happily.Model.Vedio_;
import com.evsano.happily.Model.catgeory_;
import com.evsano.happily.Model.company;
import com.evsano.happily.Model.my_appoinment_;
import com.evsano.happily.Model.reply;
import com.evsano.happily.Model.status;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Interface fields are implicitly public static final, so this string is a compile-time
     * constant any class can read.
     */
    String BASE_URL_NEEDY = "https://career.vendor.example/hospital/api/";

    @GET("feed.php")
    Call<Feed_> getFeed();

    /**
     * getBanner and getHomeBanner are identical requests to the same script with the same
     * parameters and response type.
     */
    @GET("banner.php")
    Call<Home_banner_> getBanner(@Query("patient_key") String patient_key, @Query("name") String name);

    @GET("banner.php")
    Call<Home_banner_> getHomeBanner(@Query("patient_key") String patient_key, @Query("name") String name);

    @POST("tutors.php")
    Call<Doctors_> getdoctors(@Query("patient_key") String patient_key);

    @GET("company.php")
    Call<company> company();

    /**
     * doctors1.php is also called by getDoctors with category_id instead of doctor_id, and each
     * method parses the reply into a different model.
     */
    @POST("doctors1.php")
    Call<OtherDoctorsViewResponse> getDoctorsDetails(@Query("patient_key") String patient_key, @Query("doctor_id") String doctor_id);

    @GET("quiz.php")
    Call<List<Question>> getQuestions(@Query("patient_key") String patient_key);

    @POST("doctors.php")
    Call<catgeory_> getCategories(@Query("patient_key") String patient_key);

    @POST("doctors1.php")
    Call<Doctors_view_> getDoctors(@Query("patient_key") String patient_key, @Query("category_id") String category_id);

    @GET("top_list.php")
    Call<Top_doctor_list_> getTopDoctors(@Query("patient_key") String patient_key, @Query("type") String type);

    /**
     * getEnquiry and getMessage hit the same script with the same query names, one by POST and one
     * by GET. topcoaches uses the GET one. "pateint_id" is the query name sent as written.
     */
    @POST("enquiry.php")
    Call<EnquiryResponse> getEnquiry(@Query("doctor_id") String doctor_id, @Query("pateint_id") String pateint_id, @Query("patient_key") String patient_key);

    @Multipart
    @POST("profile_update1.php")
    Call<status> updateUserImage(@Query("mobile") String mobile,@Part MultipartBody.Part file);


    @GET("enquiry.php")
    Call<MESSAGE_> getMessage(@Query("doctor_id") String doctor_id, @Query("pateint_id") String pateint_id, @Query("patient_key") String patient_key);

    @GET("google_sign.php")
    Call<status> GoogleSignin(@Query("email") String email);

    @GET("vedio.php")
    Call<Vedio_> getvideo();

    /**
     * day and number travel as query parameters alongside the single uploaded file part.
     */
    @Multipart
    @POST("taskupload.php")
    Call<status> uploadtask(@Query("day") String day,@Query("number") String number,@Part MultipartBody.Part file);

    @POST("quiz_attempt.php")
    Call<status> quizattempt(@Body ProfileUserDataRequest model);

    @POST("registration.php")
    Call<SignupResponse> signup(@Body SignupRequest model);

    @POST("registration_otp.php")
    Call<OtpResponse> getOtp(@Body OtpRequest model);

    @POST("login.php")
    Call<LoginResponse> getLogindetails(@Body LoginRequest model);

    @POST("incomple_registration.php")
    Call<status> deleteacc(@Body ProfileUserDataRequest model);

    @POST("quiz_response.php")
    Call<MESSAGE_> quiz_response(@Body Quiz_Response model);

    /**
     * appoinment_status.php is also reached by my_appointments through GET with the same query
     * names, parsed into Schedule_ instead of my_appoinment_.
     */
    @POST("appoinment_status.php")
    Call<my_appoinment_> getmyappointments(@Query("patient_key") String patient_key, @Query("patient_id") String patient_id);



    @POST("profile_update.php")
    Call<MESSAGE_> updateme(@Body UpdateProfile model);

    @POST("profile_delete.php")
    Call<status> deletephoto(@Body ProfileUserDataRequest model);
    @POST("chat_box.php")
    Call<reply> send_msg(@Body RequestChat model);

    @POST("update_payment.php")
    Call<MESSAGE_> update_payment(@Body Update_Payment model);

    @POST("profile_view.php")
    Call<ProfileUserDataResponse> getProfileDetails(@Body ProfileUserDataRequest model);

    @POST("delete_appointment.php")
    Call<MESSAGE_> deleteappointment(@Body DeleteAppointmentRequest model);

    @GET("appoinment1.php")
    Call<Schedule1_> booked_schedules(@Query("patient_key") String patient_key, @Query("doctor_id") String doctor_id);

    @GET("appoinment_status.php")
    Call<Schedule_> my_appointments(@Query("patient_key") String patient_key, @Query("patient_id") String patient_id);


    @GET("appointment.php")
    Call<Schedule_> available_schedule(@Query("patient_key") String patient_key, @Query("doctor_id") String doctor_id);

    @GET("book_appoinment.php")
    Call<status> book_appointment(@Query("patient_key") String patient_key, @Query("doctor_id") String doctor_id, @Query("patient_id") String patient_id, @Query("schedule") String date, @Query("special") String special);

    @POST("forgot_password.php")
    Call<status> ForgotPassword(@Body ForgotPasswordRequest model);

    @POST("forgot_password1.php")
    Call<status> ForgotPasswordVerify(@Body ForgotPasswordVerify model);

    /**
     * Like ForgotPassword and ForgotPasswordVerify, this returns the shared status model, so
     * callers read the outcome from that type.
     */
    @POST("pssword_create.php")
    Call<status> CreatePassword(@Body CreatePasswordRequest model);


}
