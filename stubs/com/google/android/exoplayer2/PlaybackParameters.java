// Stand-in for ExoPlayer 2's PlaybackParameters (the player library is not rebuilt here): only the
// type named by Player.EventListener.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
