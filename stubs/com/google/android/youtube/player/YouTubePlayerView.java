// Stand-in for the YouTube Android Player API's YouTubePlayerView (the player service is not
// rebuilt here): a view for layouts whose initialize() always succeeds, posted to the main looper,
// with a player that only logs and keeps the video id it is asked to load.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String apiKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    private static class Player implements YouTubePlayer {

        private String videoId;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            Log.i("YouTube", "loadVideo " + videoId);
        }
    }
}
