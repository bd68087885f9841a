// Stand-in for ExoPlayer 2's PlaybackControlView (the player library is not rebuilt here): a plain
// FrameLayout that the app's layout places inside SimpleExoPlayerView (id exo_controller), holding the
// app's own controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
