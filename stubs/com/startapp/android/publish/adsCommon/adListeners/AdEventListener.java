// Stand-in for StartApp's AdEventListener (the ad SDK is not rebuilt here), with the SDK's
// obfuscated method names as the app calls them.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {

    /** onReceiveAd */
    void a(Ad ad);

    /** onFailedToReceiveAd */
    void b(Ad ad);
}
