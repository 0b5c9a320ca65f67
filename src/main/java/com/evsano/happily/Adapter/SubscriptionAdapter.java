/*
 * Pager adapter that inflates one page per plan and fills it with the plan's text, first as given
 * and then replaced by its translation. Each page is inflated without a parent and inserted at
 * index 0 of the container. The page view is also the key object, which isViewFromObject compares
 * by identity and destroyItem removes.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Model.plans;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one page per plan. Page changes are handled by Subscription itself.
 */
public class SubscriptionAdapter extends PagerAdapter {
    private List<plans> plansList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public SubscriptionAdapter(Context context, List<plans> plansList) {
        this.context = context;
        this.plansList = plansList;
    }

    public int getCount() {
        return plansList.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Fetched each time a page is built; the context must supply the layout inflater service.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.item_subscriptions, null);
        plans plan = plansList.get(position);
        settext(layout.findViewById(R.id.desc), plan.getDesc());
        // Found by tag rather than id, so this lookup cannot match the pager's own price label.
        settext(layout.findViewWithTag("price"), plan.getPrice()); // the id price is the label under the pager
        settext(layout.findViewById(R.id.duration), plan.getDuration());
        settext(layout.findViewById(R.id.validity), plan.getValidity());
        settext(layout.findViewById(R.id.features), plan.getFeatures());
        container.addView(layout, 0);
        return layout;
    }

    private void settext(TextView tv, String text) {
        // The English text is set first, so the page shows something until a translation, if any,
        // replaces it.
        tv.setText(text);
        MainActivity.translation(tv, text, "");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
