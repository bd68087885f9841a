// Stand-in for ExoPlayer 2's ExoPlaybackException (the player library is not rebuilt here): the
// error the stand-in player reports when fetching its media URL fails.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * Unlike ExoPlayer, keeps no error type.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
