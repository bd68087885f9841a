// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (the player library is not rebuilt here): passed to
// AdaptiveTrackSelection.Factory and not used.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
