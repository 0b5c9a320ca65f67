/*
 * Pager adapter that builds one page per video. It sets the title and then its translation, loads
 * the thumbnail with Picasso from a fixed image folder plus the video's image name, and on a tap
 * stores the video id and opens the player. The Picasso callback hides the page's progress bar on
 * success and on error, so the bar shows only while the image loads. The page view is both the
 * container's child and the key object for the pager.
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
import com.evsano.happily.Activities.YoutubePlayer;
import com.evsano.happily.Model.Vedio;
import com.evsano.happily.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one page per video: thumbnail, title, and a tap that opens YoutubePlayer.
 */
public class VideosAdapter extends PagerAdapter {
    private List<Vedio> videosList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public VideosAdapter(Context context, List<Vedio> videosList) {
        this.context = context;
        this.videosList = videosList;
    }

    public int getCount() {
        return videosList.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // With a null parent, the layout's root layout_* attributes are ignored; addView later
        // gives the page the container's default layout params.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popularvideos, null);
        ImageView imageView = layout.findViewById(R.id.img);
        TextView title = layout.findViewById(R.id.title);
        title.setText(videosList.get(position).getTitle());
        MainActivity.translation(title, videosList.get(position).getTitle(), "");

        // The image name is appended to the base folder; if the load fails, home_ic1 is shown
        // instead.
        Picasso.get().load("http://demo.example/assets/img/" + videosList.get(position).getImage()).error(R.drawable.home_ic1).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                // Without this, the spinner would stay over the fallback image.
                layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
            }
        });

        layout.findViewById(R.id.layoutll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // YoutubePlayer reads the video id from the shared values.
                MainActivity.putShared(MainActivity.Youtube_Video, videosList.get(position).getVideo_id());
                Intent i = new Intent(context, YoutubePlayer.class);
                // Starting an activity from a non-Activity context requires a new task, so this
                // flag lets the tap work with any context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        // Index 0 puts each new page first among the container's children; ViewPager places pages
        // by their position, not by child order.
        container.addView(layout, 0);
        return layout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
