/*
 * Hands out one shared Retrofit ApiInterface with Gson conversion, rebuilding it whenever the
 * happily.api system property (or BASE_URL_NEEDY when unset) differs from the URL it was last
 * built for.
 */
package com.evsano.happily.Api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiInterface apiInterface;
    private static String baseUrl;

    public static ApiInterface getRetro(Context context) {
        String url = System.getProperty("happily.api", ApiInterface.BASE_URL_NEEDY);
        if (apiInterface == null || !url.equals(baseUrl)) {
            // Callbacks are posted to the main looper, so they run on the UI thread.
            apiInterface = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiInterface.class);
            baseUrl = url;
        }
        return apiInterface;
    }
}
