/*
 * Shows a saved article in a reader layout, taking its title, body text and page URL from shared
 * storage through the inherited getShared. The title and body go into text views and are passed to
 * the inherited translate, and the body is justified. The URL loads in a WebView with JavaScript
 * and storage turned on. Page scripts reach the app through JavaScript alerts, which the chrome
 * client turns into gotoUrl calls instead of dialogs. Leaving the screen, by the back button or
 * the back key, always goes through goback so the same exit animation plays.
 */
package com.evsano.happily.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsano.happily.Model.TextJustification;
import com.evsano.happily.R;

public class ReaderMode extends MainActivity {

    TextView content,title;
    WebView desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_mode);
        getWindow().setNavigationBarColor(Color.parseColor("#EFEFEF"));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));
        title=findViewById(R.id.title);
        content=findViewById(R.id.content);
        desc=findViewById(R.id.desc);

        // Each view is filled with the stored text before translate gets the same text, so the
        // view shows something even if translate changes nothing.
        title.setText(getShared(Reader_Title));
        translate(title, getShared(Reader_Title));
        content.setText(getShared(Reader_Content));
        translate(content, getShared(Reader_Content));

            // The WebView is made visible and loaded on every open, with whatever URL is stored
            // under Reader_Url.
            desc.setVisibility(View.VISIBLE);
            desc.loadUrl(getShared(Reader_Url));

        TextJustification.justify(content);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        WebSettings settings = desc.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // The Web SQL database lives in a private app directory named "database"; getDir creates
        // it if it is absent.
        String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        desc.getSettings().setDatabasePath(databasePath);
        desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedDatabaseSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(1024 * 1024 * 5);
            }
        });
        desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
               if (message.startsWith("LINK:")){
                   gotoUrl(message.substring(5));
                }else if (message.startsWith("DOWN:")){
                   gotoUrl("");
               }
                // Cancelling the result and returning true tells the WebView the alert was
                // handled, so no dialog appears and the page's alert call returns.
                result.cancel(); // prevent default behavior setting
                return true;
            }
        });


    }

    /**
     * Closes this screen and plays a left-to-right slide instead of the default transition;
     * onBackPressed routes here too.
     */
    public void goback() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    @Override
    public void onBackPressed() {
        goback();
    }
}
