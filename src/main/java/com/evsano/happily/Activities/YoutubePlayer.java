/*
 * Plays a single YouTube video full screen: once the player view reports it is ready, it loads the
 * video id stored under Youtube_Video from the start. System bars are hidden each time the window
 * focus changes, and back releases the player before leaving with a fade.
 */
package com.evsano.happily.Activities;

import android.os.Bundle;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.evsano.happily.R;

public class YoutubePlayer extends MainActivity {

    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                String videoId = getShared(Youtube_Video);
                // An offset of 0 plays from the beginning, and loadVideo starts playback right
                // away.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The player is released here, after super.onBackPressed, so its resources are freed on
        // leaving; finish and the fade transition follow.
        super.onBackPressed();
        youTubePlayerView.release();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //Hide system bars on window focus gain
        hideSystemUI();
    }
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // Adds these flags to the current ones; sticky immersive mode lets a swipe show the bars
        // briefly before they hide again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        // Clears exactly the flags that hideSystemUI sets and leaves any others untouched.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LOW_PROFILE
                & ~View.SYSTEM_UI_FLAG_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
