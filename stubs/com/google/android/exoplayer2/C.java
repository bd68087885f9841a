// Stand-in for ExoPlayer 2's C (the player library is not rebuilt here): only the constant the app reads.
package com.google.android.exoplayer2;

public final class C {

    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
