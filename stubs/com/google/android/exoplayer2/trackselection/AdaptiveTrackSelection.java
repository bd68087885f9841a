// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (the player library is not rebuilt here): only its
// Factory, which DefaultTrackSelector accepts and does not use.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
