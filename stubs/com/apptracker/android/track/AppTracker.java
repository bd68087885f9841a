// Stand-in for LeadBolt's AppTracker (the ad SDK is not rebuilt here): every module request logs
// what was asked and answers "no fill" through the listener's onModuleFailed, posted to the main
// looper.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

public class AppTracker {

    private static final String TAG = "LeadBolt";

    private static AppModuleListener moduleListener;

    public static void setModuleListener(AppModuleListener listener) {
        moduleListener = listener;
    }

    /**
     * Only logs: the key is ignored and no session starts, unlike the SDK.
     */
    public static void startSession(Context context, String apiKey) {
        Log.i(TAG, "startSession");
    }

    /**
     * Empty body, where the SDK tears its module down.
     */
    public static void destroyModule() {
    }

    public static void loadModuleToCache(Context context, String placement) {
        Log.i(TAG, "loadModuleToCache " + placement);
        failLater(placement, true);
    }

    /** Shows the placement's ad. */
    public static void loadModule(Context context, String placement) {
        Log.i(TAG, "loadModule " + placement);
        failLater(placement, false);
    }

    private static void failLater(final String placement, final boolean isCache) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Like the real SDK, the answer goes to the listener set when it arrives.
                AppModuleListener listener = moduleListener;
                if (listener != null) {
                    listener.onModuleFailed(placement, "no fill", isCache);
                }
            }
        });
    }
}
