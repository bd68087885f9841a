// Stand-in for ExoPlayer 2's DefaultLoadControl (the player library is not rebuilt here): accepted by
// ExoPlayerFactory and not used.
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
