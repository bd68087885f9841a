// Stand-in for Google AdMob's AdView (the ad SDK is not rebuilt here): a banner view for layouts
// that never fills. loadAd logs the request; the res-auto attributes (adSize, adUnitId) are ignored.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdMob";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "banner load");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
