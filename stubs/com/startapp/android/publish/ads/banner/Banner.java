// Stand-in for StartApp's Banner (the ad SDK is not rebuilt here): a banner view for layouts that
// never fills; showBanner (obfuscated Gc) only logs that it was asked.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** showBanner */
    public void Gc() {
        Log.i("StartApp", "showBanner");
    }
}
