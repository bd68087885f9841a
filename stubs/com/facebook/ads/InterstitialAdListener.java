// Stand-in for Facebook Audience Network's InterstitialAdListener (the real SDK cannot run on the JVM,
// see Ad): the callbacks the app implements.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
