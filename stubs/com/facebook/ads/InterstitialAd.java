// Stand-in for Facebook Audience Network's InterstitialAd (the real SDK cannot run on the JVM, see
// AdView): every load logs the placement under the tag "Facebook" and answers "no fill" through
// onError, posted to the main looper; it is never loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i("Facebook", "interstitial load placement=" + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Only logs; unlike the SDK, which displays a loaded ad, nothing appears and no listener is
     * called.
     */
    public void show() {
        Log.i("Facebook", "interstitial show placement=" + placementId);
    }

    public void destroy() {
    }
}
