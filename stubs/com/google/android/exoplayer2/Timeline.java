// Stand-in for ExoPlayer 2's Timeline (the player library is not rebuilt here): only the type named
// by Player.EventListener.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
