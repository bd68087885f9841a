// Stand-in for ExoPlayer 2's DataSource (the player library is not rebuilt here): only the Factory type
// the media sources accept; the stand-in player opens its URL itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
