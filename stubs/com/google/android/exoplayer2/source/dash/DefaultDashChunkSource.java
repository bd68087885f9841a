// Stand-in for ExoPlayer 2's DefaultDashChunkSource (the player library is not rebuilt here): only its
// Factory, which DashMediaSource accepts and does not use.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
