// Stand-in for StartApp's AdDisplayListener (the ad SDK is not rebuilt here), with the SDK's
// obfuscated method names as the app calls them.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {

    /** adHidden */
    void c(Ad ad);

    /** adDisplayed */
    void d(Ad ad);

    /** adClicked */
    void e(Ad ad);

    /** adNotDisplayed */
    void f(Ad ad);
}
