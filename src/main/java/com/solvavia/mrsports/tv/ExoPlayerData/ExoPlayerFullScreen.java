/*
 * Builds one player per activity instance in onCreate and keeps it in exoPlayer until onDestroy.
 * The address goes from the intent extra through initializePlayer into an extractor media source,
 * so it must name a progressive file or stream that an extractor can read, not a manifest. Player
 * state reaches the screen only through the listener, which drives progressBar. Errors are only
 * logged, so after a failure the screen keeps whatever the bar showed last.
 */
package com.solvavia.mrsports.tv.ExoPlayerData;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.solvavia.mrsports.tv.R;

/**
 * Plays the non-DASH stream given in the "url" extra. Buffering shows the progress bar and ready
 * hides it. The player is released in onDestroy.
 */
public class ExoPlayerFullScreen extends AppCompatActivity {

    private static final String TAG = ExoPlayerFullScreen.class.getSimpleName();

    private SimpleExoPlayerView playerView;
    private ProgressBar progressBar;
    private SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the progress_bar and exoplayer ids, because findViewById returns
        // null for an id it lacks and setPlayer is then called on null.
        setContentView(R.layout.activity_exoplayer_dash);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        playerView = (SimpleExoPlayerView) findViewById(R.id.exoplayer);

        // A missing extra gives null here, and Uri.parse throws when the media source is created
        // from it.
        String playerUrl = getIntent().getStringExtra("url");
        Log.d(TAG, "player_url : " + playerUrl);

        initializePlayer(playerUrl);
    }

    private void initializePlayer(String playerUrl) {
        // The bandwidth meter measures download speed and feeds AdaptiveTrackSelection, which uses
        // it to pick among video tracks; a single-track progressive source leaves it only one
        // choice.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl());

        // The view is attached before prepare, so the first decoded frames already have a surface
        // to draw on.
        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only READY and BUFFERING are handled. IDLE and ENDED leave the bar as it was, so
                // a stream that fails while buffering keeps the bar visible.
                switch (playbackState) {
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.e(TAG, "playback error", error);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }
        });

        // The user agent joins the app's name and version with "ExoPlayer". The factory serves
        // http(s) addresses as well as file and content URIs.
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(playerUrl));
        exoPlayer.prepare(mediaSource);
        // Playback starts by itself as soon as enough is buffered, without the user pressing play.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, which frees the decoders and the network connection;
        // exoPlayer must not be used after this.
        exoPlayer.release();
        super.onDestroy();
    }
}
