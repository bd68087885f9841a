// Stand-in for ExoPlayer 2's MediaSourceEventListener (the player library is not rebuilt here): only
// the type of DashMediaSource's listener argument, which the app passes as null.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
