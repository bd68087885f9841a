// Stand-in for ExoPlayer 2's DashMediaSource (the player library is not rebuilt here): holds the
// manifest URL the stand-in player fetches; the manifest is not parsed.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {

    private final Uri manifestUri;

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           MediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public Uri getUri() {
        return manifestUri;
    }
}
