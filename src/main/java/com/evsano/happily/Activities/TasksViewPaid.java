/*
 * Shows one paid task module: it reads the chosen task and module ids and names from stored
 * values, loads the matching bundled HTML page into a WebView, and lets that page open links or
 * files through JavaScript alerts. The ids index a fixed table of file names on a remote host. The
 * upload button opens a PDF picker. onActivityResult copies the chosen document into the cache
 * directory and hands it to uploadUserTask, which sends it as a multipart request. A successful
 * upload marks the opened day done and closes the screen.
 */
package com.evsano.happily.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.evsano.happily.Api.ApiClient;
import com.evsano.happily.Model.status;
import com.evsano.happily.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasksViewPaid extends MainActivity {

    WebView desc;
    int task_id = 0;
    int module_id = 0;
    String task_name = "", module_name = "";
    /**
     * Base address that is put in front of an entry of downloads to form a download address.
     */
    String host = "http://tasks-portal.example/Tasks/";
    /**
     * Rows are indexed by task_id and columns by a file index, which is module_id or the number
     * sent by the page; row 0 holds one name and row 1 holds six.
     */
    String downloads[][] = new String[][]{
            {
                    "Day00.pdf"
            },{
            "Day1-0.pdf", "Day1-1.jpg", "Day1-2.pdf", "Day1-3.pdf", "Day1-4.pdf", "Day1-5.pdf"
    }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_view_paid);
        // FLAG_SECURE marks the window as secure, so its content is kept out of screenshots and
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Values are parsed in order, so one that fails stops the rest and leaves the later fields
        // at their initial 0 or empty values.
        try {
            task_id = Integer.parseInt(getShared(PaidTaskId, PaidTaskId));
            module_id = Integer.parseInt(getShared(PaidTaskModuleId, PaidTaskModuleId));
            task_name = getShared(PaidTaskName, PaidTaskName);
            module_name = getShared(PaidTaskModule, PaidTaskModule);
        } catch (Exception e) {}

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both requests use code 101, and their answer goes only to
                // onRequestPermissionsResult; the picker below starts at once without waiting for
                // it.
                ActivityCompat.requestPermissions( TasksViewPaid.this, new String[] {  android.Manifest.permission.WRITE_EXTERNAL_STORAGE  }, 101);
                ActivityCompat.requestPermissions( TasksViewPaid.this, new String[] {  android.Manifest.permission.READ_EXTERNAL_STORAGE  }, 101);

                 // The picker shows PDFs only, and its result comes back to onActivityResult under
                 // request code 101.
                 Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("application/pdf");
                Intent chooserIntent = Intent.createChooser(intent, "Choose a file");
                startActivityForResult(chooserIntent, 101);
            }
        });
        // Any module id of zero or more hides the status, download and upload controls, so only a
        // negative id leaves them shown.
        if (module_id >= 0) {
            findViewById(R.id.taskstatus).setVisibility(View.GONE);
            findViewById(R.id.download).setVisibility(View.GONE);
            findViewById(R.id.upload).setVisibility(View.GONE);
        }
        setTextView(R.id.module_name,module_name);
        setTextView(R.id.title,task_name);
        translate(R.id.module_name,module_name);
        translate(R.id.title,task_name);
        desc = findViewById(R.id.desc);
        // The bundled page name is built from both ids; for example, task 1 and module 3 load
        // t1m3.htm from the assets.
        desc.loadUrl("file:///android_asset/" + "t" + task_id + "m" + module_id + ".htm");

        WebSettings webSettings = desc.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        String filesPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        desc.getSettings().setDatabasePath(filesPath);
        desc.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onExceededDatabaseQuota(
                    String url,
                    String databaseIdentifier,
                    long currentQuota,
                    long estimatedSize,
                    long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater)    {

                // increase to 5 MB
                quotaUpdater.updateQuota(5 * 1024 * 1024L);
            }});
        desc.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // The page talks to the app through alert() messages. LINK: passes the rest of the
                // text to gotoUrl. DOWN: carries a number that picks a file in this task's row;
                // for example, DOWN:2 with task_id 1 opens host plus Day1-2.pdf.
                if(message.startsWith("LINK:")){
                    gotoUrl(message.substring(5));
                }else if(message.startsWith("DOWN:")){
                    gotoUrl(host+downloads[task_id][Integer.parseInt(message.substring(5))]);
                }

                // Cancelling the result and returning true marks the alert as handled, so no
                // dialog appears and the page's alert call returns.
                result.cancel();
                return true;
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the file at column module_id of the task's row; for example, task 1 with
                // module 0 gives Day1-0.pdf.
                gotoUrl(host+downloads[task_id][module_id]);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101){
            if (resultCode == RESULT_OK) {
                // The Uri path is used only to name the copy after its last segment, once any
                // /document/raw: prefix has been removed.
                String selectedPath  =data.getData().getPath();
                Log.e("Selected File Path",selectedPath);
                selectedPath= selectedPath.replace("/document/raw:","");
                Log.e("Selected File Path",selectedPath);
                // A document's Uri path is no file path: its content is copied through the resolver
                File file=new File(getCacheDir(),new File(selectedPath).getName());
                // The content is copied in 1 KB chunks. Any failure to open or read shows a toast
                // and returns without uploading, and try-with-resources closes both streams either
                // way.
                try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                } catch (Exception e) {
                    sendToast("Could not read the chosen file");
                    return;
                }
                uploadUserTask(file,selectedPath);
            }else{
                return;
            }
        }
    }
    /**
     * Sends the copied file as a form part named file under its own name, together with the stored
     * mobile number and a fixed first argument of "1".
     */
    private void uploadUserTask(File imageFile, String fileURI) {
        String mob=getShared(User_Mobile,User_Mobile);

        File imgfile = new File(imageFile.getAbsoluteFile()+"");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgfile);
        MultipartBody.Part upfilecontent = MultipartBody.Part.createFormData("file", imgfile.getName(), requestFile);
        Log.e("uploadUserTask Req",gson.toJson(upfilecontent));
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may update the UI.
        Call<status> statusCall = ApiClient.getRetro(this.getApplicationContext()).uploadtask("1",mob, upfilecontent);
        statusCall.enqueue(new Callback<status>() {
            @Override
            public void onResponse(Call<status> call, Response<status> response) {
                if (response.isSuccessful()) {

                    // Only this exact status text, with its two spaces, counts as success: it
                    // stores "true" under DC plus the opened day and closes the screen. Any other
                    // body is only logged, and a non-2xx response is ignored.
                    if (response.body().getStatus().equals("Task Inserted  Successfully")) {
                        sendToast("Task Uploaded");
                        putShared("DC"+OpenedDay,"true");
                        goback();
                    }
                    Log.e("uploadUserImage Res",gson.toJson(response.body()));
                }
            }

            @Override
            public void onFailure(Call<status> call, Throwable t) {
                sendToast("Connection Error");
                Log.e("uploadUserTask Req",""+t.getLocalizedMessage());
            }
        });
    }

    /**
     * Closes the screen with a slide animation; overridePendingTransition must come right after
     * finish to apply to this exit.
     */
    void goback() {
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        goback();
    }
}
