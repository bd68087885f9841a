// Stand-in for ExoPlayer 2's DefaultTrackSelector (the player library is not rebuilt here): accepted
// by ExoPlayerFactory and not used; no track is selected.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
