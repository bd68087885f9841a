// Stand-in for Facebook Audience Network's AdView (the real 5.8.0 SDK cannot run on the JVM: its ad
// code is a dex file it loads at run time, and without it every load goes unanswered): a banner view
// that never fills. loadAd logs the placement under the tag "Facebook" and answers "no fill" through
// onError, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    /**
     * adSize is ignored; unlike the SDK, no banner is sized or drawn.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i("Facebook", "banner load placement=" + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Like the real SDK, the answer goes to the listener set when it arrives.
                if (adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
    }
}
