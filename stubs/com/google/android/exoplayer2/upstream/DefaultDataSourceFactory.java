// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (the player library is not rebuilt here): passed
// to the media sources and not used.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
