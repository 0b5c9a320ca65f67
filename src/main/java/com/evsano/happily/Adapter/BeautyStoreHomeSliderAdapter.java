/*
 * Shows one ViewPager page per Home_banner, loading each banner image into a slider layout with
 * Picasso. When the tag is anything other than "home", tapping a page opens the Subscription
 * screen and closes the current activity. The inflated page view is itself the key object:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it. The banner list is kept as passed in, so getCount follows its current size.
 */
package com.evsano.happily.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.Subscription;
import com.evsano.happily.Model.Home_banner;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.List;

public class BeautyStoreHomeSliderAdapter extends PagerAdapter {
    private List<Home_banner> banner_imagesList = new ArrayList<>();
    private Context context;
    private Integer[] images;
    private LayoutInflater layoutInflater;
    /**
     * Compared with "home" in instantiateItem; any other value, including a different case, makes
     * every page clickable.
     */
    String tag;
    RelativeLayout content;
    ShimmerFrameLayout shimmer;

    public BeautyStoreHomeSliderAdapter(Context context, List<Home_banner> banner_imagesList, String tag, RelativeLayout content, ShimmerFrameLayout shimmer) {
        this.context = context;
        this.banner_imagesList = banner_imagesList;
        this.tag = tag;

        this.content = content;
        this.shimmer = shimmer;
    }

    public int getCount() {
        return banner_imagesList.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison is enough because instantiateItem returns the very view it adds to
        // the container.
        return view == obj;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        if (tag.equals("home"))
            layout = layoutInflater.inflate(R.layout.item_home_slider, null);
        else
            layout = layoutInflater.inflate(R.layout.item_home_slider, null);
        ImageView imageView = layout.findViewById(R.id.imageView);
        // The image URL is the fixed assets path followed by the banner's getImg value; if loading
        // fails, Picasso shows home_ic1, and both callbacks do nothing.
        Picasso.get().load("http://demo.example/assets/img/" + banner_imagesList.get(position).getImg()).error(R.drawable.home_ic1).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        if (!tag.equals("home")) {

            layout.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Subscription.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires the adapter's context to be an Activity; the page is bound
                    // to that activity, not to the pager's context.
                    Activity a = (Activity) context;
                    a.startActivity(i);
                    a.finish();
                    // Runs after startActivity and finish so the slide animations replace the
                    // default transition for this switch.
                    a.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }
        // Index 0 places the page first among the container's children; ViewPager positions pages
        // itself, so child order doesn't set the visible order.
        container.addView(layout, 0);
        return layout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Relies on object being the View returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
