/*
 * Shows one day's task: the day index stored in OpenedDay selects a title, a task name, a bundled
 * HTML page shown in a WebView, and a download name. The page can send commands through JavaScript
 * alerts to open links or downloads. The upload button lets the user pick a PDF; onActivityResult
 * passes it to copy, which writes it into the external cache and calls uploadUserTask. A
 * successful upload sets a per-day DC flag, which hides download and upload the next time this day
 * opens.
 */
package com.evsano.happily.Activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasksViewCurrent extends MainActivity {
    /**
     * downloads, tasknames and descriptions are all indexed by the same day number, 0 to 7, so an
     * entry added to one needs matching entries in the other two.
     */
    String[] downloads = new String[]{"Day0.pdf", "Day1.png", "Day2.pdf", "Day3.pdf", "Day4.pdf", "Day5.pdf", "Day6.pdf", "Day7.pdf"};
    String[] tasknames = new String[]{"WELCOME LETTER", "DEFINING YOUR FOCUS AREA", "MINDSET MATTERS", "THE HABIT LOOP", "WHO ARE YOU?", "ARCHITECT OF YOUR LIFE 19", "LEARNING TO FAIL BETTER", "IS IT THE END OR A NEW BEGINNING?"};
    String[] descriptions = new String[]{"day0.html", "day1.html",
           "day2.html", "day3.html", "day4.html",
            "day5.html", "day6.html", "day7.html"};
    int currentday, Clickedday;
    TextView title, taskname, download;
    WebView desc;
    String host = "http://app-host.example/Tasks/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_view_current);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        title = findViewById(R.id.title);
        taskname = findViewById(R.id.taskname);
        desc = findViewById(R.id.desc);
        download = findViewById(R.id.download);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser starts right after these requests without waiting for an answer; its
                // result comes back to onActivityResult with code 101.
                ActivityCompat.requestPermissions(TasksViewCurrent.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                ActivityCompat.requestPermissions(TasksViewCurrent.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                startActivityForResult(Intent.createChooser(intent, "Choose a file"), 101);
            }
        });

        getWindow().setNavigationBarColor(getResources().getColor(R.color.navcolor));
        getWindow().setStatusBarColor(getResources().getColor(R.color.statuscolor));

        currentday = Integer.parseInt(getShared(CurrentDay, CurrentDay));
        Clickedday = Integer.parseInt(getShared(OpenedDay, OpenedDay));
        Log.e("CURR", currentday + "");
        // Past days, and days whose DC flag a successful upload has set, show the status view and
        // hide download and upload. For example, with currentday 3, Clickedday 1 takes this path,
        // while Clickedday 3 keeps both buttons until an upload succeeds.
        if (Clickedday < currentday || getShared("DC" + Clickedday, "false").equals("true")) {
            findViewById(R.id.taskstatus).setVisibility(View.VISIBLE);
            findViewById(R.id.download).setVisibility(View.GONE);
            findViewById(R.id.upload).setVisibility(View.GONE);
        }
        // Day 0 is checked after the rule above, so it ends with all three views hidden, whatever
        // currentday or the flag say.
        if (Clickedday == 0) {
            findViewById(R.id.taskstatus).setVisibility(View.GONE);
            findViewById(R.id.download).setVisibility(View.GONE);
            findViewById(R.id.upload).setVisibility(View.GONE);
        }
        title.setText("Day " + Clickedday);
        translate(title, "Day " + Clickedday);

        taskname.setText(tasknames[Clickedday]);
        translate(taskname, tasknames[Clickedday]);

        // Clickedday indexes the arrays directly, so it must be 0 to 7; Tasks stores only those
        // values.
        desc.loadUrl("file:///android_asset/" + descriptions[Clickedday]);
        WebSettings webSettings = desc.getSettings();


        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        String databasePath = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        desc.getSettings().setDatabasePath(databasePath);

        desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // 5 * 1024 * 1024 grants 5,242,880 bytes of web database storage when the page
                // asks for more.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }
        });


        desc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                return (false);
            }
        });

        desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The page signals actions through alert(). "LINK:" followed by a URL opens that
                // URL, and "DOWN:" followed by a day number opens host plus that day's entry in
                // downloads, so "DOWN:2" opens host plus Day2.pdf. Any other message does nothing.
                if (message.startsWith("LINK:")) {
                    gotoUrl(message.substring(5));
                } else if (message.startsWith("DOWN:")) {
                    gotoUrl(host + downloads[Integer.parseInt(message.substring(5))]);
                }
                // Cancelling the result and returning true completes the alert without the WebView
                // showing a dialog.
                result.cancel();

                return true;

            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoUrl(host + downloads[Clickedday]);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the chooser started with code 101 is processed; a cancelled
        // chooser leaves the screen unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(
                        new InputStreamReader(getContentResolver().openInputStream(uri)));

                String line;
                // The stream is read to its end and discarded before copying. If opening, reading
                // or copying fails, the user sees a toast instead.
                while ((line = reader.readLine()) != null) {
                }
                copy(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sendToast("Could not read the chosen file");
            } catch (IOException e) {
                e.printStackTrace();
                sendToast("Could not read the chosen file");
            } finally {
                if (reader != null) {
                    try {

                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void copy(Uri data) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = getContentResolver().openInputStream(data);
            // The file goes to the app's external cache directory and is named from the stored
            // mobile number and the day, so day 3 ends in _Task3.pdf. A repeat upload for the same
            // day overwrites the earlier copy.
            String outfile = getExternalCacheDir() + "/" + getShared(User_Mobile) + "_" + "Task" + Clickedday + ".pdf";
            out = new FileOutputStream(outfile);
            Log.e("Location", outfile);
            // Copies in 1024-byte chunks: read returns -1 only at the end of the stream, and only
            // the bytes actually read are written.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The upload starts only after every byte is written; an exception before this point
            // skips it and reaches onActivityResult once both streams are closed.
            uploadUserTask(outfile);
        } finally {
            // Close both streams even if there's an exception.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    private void uploadUserTask(String file) {
        sendToast("Uploading Task...");
        String mobile = getShared(User_Mobile, User_Mobile);
        File taskFile = new File(file);
        // The whole file becomes a form part named "file" that carries the file's own name, sent
        // along with the day number as text and the stored mobile number.
        RequestBody filePart = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                taskFile);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData(
                "file",
                taskFile.getName(),
                filePart);
        Log.e("uploadUserTask Req", gson.toJson(multipartFile));
        ApiClient.getRetro(getApplicationContext()).uploadtask(Clickedday + "", mobile, multipartFile).enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful()) {
                    // Success depends on an exact match with the server's status text, including
                    // its double space; any other body leaves the DC flag unset and the user on
                    // this screen.
                    if (response.body().getStatus().equals("Task Inserted  Successfully")) {
                        sendToast("Task Uploaded");
                        putShared("DC" + Clickedday, "true");
                        goback();
                    }
                    Log.e("uploadUserImage Res", gson.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("uploadUserTask Req", "" + t.getLocalizedMessage());
            }
        });
    }

    void goback() {
        // The move to Tasks happens only while this window has focus; otherwise the call does
        // nothing.
        if (this.hasWindowFocus()) {
            startActivityLeft(new Intent(getApplicationContext(), Tasks.class));
        }
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
