// Stand-in for ExoPlayer 2's MediaSource (the player library is not rebuilt here): the only member is
// stand-in plumbing, the URL that the stand-in SimpleExoPlayer fetches.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();
}
