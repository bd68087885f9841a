// Stand-in for ExoPlayer 2's TrackSelection (the player library is not rebuilt here): only the Factory
// type the app declares.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
