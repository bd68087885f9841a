// Stand-in for StartApp's StartAppSDK (the ad SDK is not rebuilt here): init only logs that it
// was called.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
        Log.i("StartApp", "init appId=" + appId);
    }
}
