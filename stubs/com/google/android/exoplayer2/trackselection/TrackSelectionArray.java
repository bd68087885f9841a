// Stand-in for ExoPlayer 2's TrackSelectionArray (the player library is not rebuilt here): only the
// type named by Player.EventListener.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
