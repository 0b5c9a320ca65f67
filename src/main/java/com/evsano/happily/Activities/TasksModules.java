/*
 * Lists the modules of the chapter picked on TasksPaid. The title comes from the stored
 * PaidTaskName, and the stored PaidTaskId selects a row of modules whose entries become a vertical
 * list. TasksPaid must write both values before starting this screen, because onCreate reads them
 * at once.
 */
package com.evsano.happily.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsano.happily.Adapter.TitleAction;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TasksModules extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_tasks_modules);

        setTextView(R.id.title, getShared(PaidTaskName, PaidTaskName));
        translate(R.id.title, getShared(PaidTaskName, PaidTaskName));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });

        List<String> list = new ArrayList<>();
        // PaidTaskId is stored as text and parsed back to an index; TasksPaid writes 1 to 8 for
        // this screen, so id 3 fills the list from modules[3]. Copying into an ArrayList gives the
        // adapter a resizable list instead of the fixed-size Arrays.asList view.
        list.addAll(Arrays.asList(modules[Integer.parseInt(getShared(PaidTaskId, PaidTaskId))]));

        setuprecycler(list);
    }


    private void setuprecycler(List<String> list) {
        RecyclerView recyclerView1 = findViewById(R.id.recycler);
        TitleAction adapter1 = new TitleAction(list, this, "modules");
        ViewCompat.setNestedScrollingEnabled(recyclerView1, false);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(this, 2);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mLayoutManagerj = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView1.setLayoutManager(mLayoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(adapter1);

    }

    void goback() {
        // Finishes this activity instead of starting a new one, so the user fades back to the
        // screen beneath it in the back stack.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        goback();

    }

}
