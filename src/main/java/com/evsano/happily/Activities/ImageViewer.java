/*
 * Shows the user's profile photo full screen in a WebView and can delete it on the server.
 * onCreate sets up the WebView and loads an address built from two shared-storage values.
 * alertoffer asks for confirmation before calling deletephoto. When the server returns the exact
 * success status, deletephoto clears the stored photo and leaves through goback, the same path the
 * back button takes.
 */
package com.evsano.happily.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.ProfileUserDataRequest;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewer extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        WebView webView = findViewById(R.id.img);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Transparent, so the black window shows behind the image.
        webView.setBackgroundColor(Color.TRANSPARENT);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportMultipleWindows(false);
        ws.setBuiltInZoomControls(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        // Web databases are kept in the app's private "database" directory.
        String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Any request for more web database space is answered with a fixed 5 MiB quota (5
                // × 1024 × 1024 = 5,242,880 bytes).
                quotaUpdater.updateQuota(5 * 1024 * 1024);

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets every link load inside this WebView rather than in another
                // app.
                return false;
            }
        });

        // The address is the stored IMG value plus a "c" query parameter holding the stored photo
        // key, so a new key gives a different URL. getShared is given the key name itself as the
        // default when a value is missing.
        webView.loadUrl(getShared(IMG,IMG)+"?c=" + getShared(User_Photo_Key, User_Photo_Key));

    }
    /**
     * Sends the stored mobile number; on the exact success status it clears the saved photo value
     * and closes the viewer, and any other status is shown as a toast.
     */
    public void deletephoto() {
        ProfileUserDataRequest profileUserDataRequest = new ProfileUserDataRequest();
        profileUserDataRequest.setMobile(getShared(User_Mobile,User_Mobile));
        Log.e("deletephoto Request", gson.toJson(profileUserDataRequest));
        ApiClient.getRetro(getApplicationContext()).deletephoto(profileUserDataRequest).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("deletephoto Response", gson.toJson(response.body()));
                        if (response.body().getStatus().equals("Data Deleted Successfully !!")) {
                            putShared(User_Photo,"");
                            sendToast("Photo Deleted Succesfully");
                            goback();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.e("deletephoto Response", gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("deletephoto Failed", "" + t.getLocalizedMessage());
                Log.e("deletephoto Fail Url", "" + call.request().url());
            }
        });
    }
    /**
     * Asks for confirmation first; only "Yes" starts the deletion, while "Cancel" and tapping
     * outside just dismiss the dialog.
     */
    void alertoffer(){
        new AlertDialog.Builder(this)
                .setTitle("Delete Photo")
                .setMessage("Do you want to delete profile photo ?")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                sendToast("Deleting...");
                                deletephoto();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                .show();
    }
    void goback(){
        finish();
        // The fade replaces the default transition when the viewer closes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    public void onBackPressed() {
        goback();
    }
}
