// Stand-in for LeadBolt's AppTracker (the ad SDK is not rebuilt here): every module request logs
// what was asked and answers "no fill" through the listener's onModuleFailed (a(placement, error,
// isCache)), posted to the main looper.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.apptracker.android.a.c;

public class AppTracker {

    private static final String TAG = "LeadBolt";

    private static c moduleListener;

    public static void setModuleListener(c listener) {
        moduleListener = listener;
    }

    /** startSession */
    public static void i(Context context, String apiKey) {
        Log.i(TAG, "startSession");
    }

    /** destroyModule */
    public static void pO() {
    }

    /** loadModuleToCache */
    public static void k(Context context, String placement) {
        Log.i(TAG, "loadModuleToCache " + placement);
        failLater(placement, true);
    }

    /** loadModule: shows the placement's ad */
    public static void j(Context context, String placement) {
        Log.i(TAG, "loadModule " + placement);
        failLater(placement, false);
    }

    private static void failLater(final String placement, final boolean isCache) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Like the real SDK, the answer goes to the listener set when it arrives.
                c listener = moduleListener;
                if (listener != null) {
                    listener.a(placement, "no fill", isCache);
                }
            }
        });
    }
}
