// Stand-in for ExoPlayer 2's SimpleExoPlayer (the player library is not rebuilt here; nothing is
// decoded or rendered): prepare() fetches the media source's URL over HTTP on a background thread and
// reports STATE_BUFFERING, then STATE_READY when the answer is 2xx or onPlayerError otherwise. Listener
// calls are posted to the main looper and stop after release(). seekTo() only stores the position.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int currentWindowIndex;
    private long contentPositionMs;
    private volatile boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        final String url = mediaSource.getUri().toString();
        postState(STATE_BUFFERING);
        new Thread(() -> {
            try {
                int code = fetch(url);
                if (code >= 200 && code < 300) {
                    postState(STATE_READY);
                } else {
                    postError(new IOException("Response code: " + code + " for " + url));
                }
            } catch (IOException e) {
                postError(e);
            }
        }).start();
    }

    private int fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private void postState(final int state) {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    private void postError(final IOException cause) {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Unlike ExoPlayer, changing this notifies no listener; it shows only in later state
        // reports.
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(int windowIndex, long positionMs) {
        currentWindowIndex = windowIndex;
        contentPositionMs = positionMs;
    }

    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }

    public long getContentPosition() {
        // Stays at the last seek position because nothing plays; ExoPlayer's advances during
        // playback.
        return contentPositionMs;
    }

    /**
     * Only sets the flag: a fetch in flight still runs and its answer is dropped, while ExoPlayer
     * also frees its resources.
     */
    public void release() {
        released = true;
    }
}
