// Stand-in for ExoPlayer 2's TrackGroupArray (the player library is not rebuilt here): only the type
// named by Player.EventListener.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
