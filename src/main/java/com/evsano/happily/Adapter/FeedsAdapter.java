/*
 * Shows one ViewPager page per Feed, with its title, its photo and a progress bar that is hidden
 * once loading ends, whether the load succeeds or fails. Tapping a page stores the feed's title
 * and URL through MainActivity.putShared under Reader_Title and Reader_Url and then starts
 * ReaderMode. No intent extras are attached, so those two stored entries are the only way the
 * feed's data goes with the tap, and they are written before the activity starts. Pages are their
 * own key objects, as in the other pager adapter.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.evsano.happily.Activities.MainActivity;
import com.evsano.happily.Activities.ReaderMode;
import com.evsano.happily.Model.Feed;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.List;

public class FeedsAdapter extends PagerAdapter {
    private List<Feed> banner_imagesList = new ArrayList<>();
    private Context context;
    private Integer[] images;
    private LayoutInflater layoutInflater;

    public FeedsAdapter(Context context, List<Feed> banner_imagesList) {
        this.context = context;
        this.banner_imagesList = banner_imagesList;
    }

    public int getCount() {
        return banner_imagesList.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.feed, null);
        ImageView imageView = layout.findViewById(R.id.img);
        TextView title = layout.findViewById(R.id.title);
        // The plain title is set first, then MainActivity.translation is called with the same view
        // and title text.
        title.setText(banner_imagesList.get(position).getTitle());
        MainActivity.translation(title,banner_imagesList.get(position).getTitle(),"");

        // The photo URL is the fixed assets path followed by the feed's getPhoto value, and
        // home_ic1 is shown on error.
        Picasso.get().load("http://demo.example/assets/img/" + banner_imagesList.get(position).getPhoto()).error(R.drawable.home_ic1).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // The error path also hides the progress bar, so it never keeps spinning over a
                // failed image.
                layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });

        layout.findViewById(R.id.layoutll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both entries must be written before startActivity, because the intent carries
                // nothing about which feed was tapped.
                MainActivity.putShared(MainActivity.Reader_Title, banner_imagesList.get(position).getTitle());
                MainActivity.putShared(MainActivity.Reader_Url, banner_imagesList.get(position).getUrl());
                Intent i = new Intent(context, ReaderMode.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is not
                // an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        container.addView(layout, 0);
        return layout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }
}
