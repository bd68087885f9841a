// Stand-in for Google AdMob's AdListener (the ad SDK is not rebuilt here): the callbacks the app
// overrides, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
