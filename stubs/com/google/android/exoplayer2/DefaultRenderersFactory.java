// Stand-in for ExoPlayer 2's DefaultRenderersFactory (the player library is not rebuilt here):
// accepted by ExoPlayerFactory and not used; no renderer is built.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
