// Stand-in for StartApp's Ad (the ad SDK is not rebuilt here): the ad object handed to the
// listeners. The app never reads anything from it.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
