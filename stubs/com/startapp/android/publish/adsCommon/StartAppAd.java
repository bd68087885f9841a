// Stand-in for StartApp's StartAppAd (the ad SDK is not rebuilt here): every load or show logs what
// was asked; a load answers "no fill" (onFailedToReceiveAd) and a show "not displayed"
// (adNotDisplayed), both posted to the main looper. The Context may be null (some callers make
// this object in a field initializer); it is never used.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    private static final String TAG = "StartApp";

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void showAd(Context context) {
        Log.i(TAG, "interstitial show");
    }

    public void loadAd(final AdEventListener listener) {
        Log.i(TAG, "interstitial load");
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        Log.i(TAG, "interstitial show");
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adNotDisplayed(StartAppAd.this);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
