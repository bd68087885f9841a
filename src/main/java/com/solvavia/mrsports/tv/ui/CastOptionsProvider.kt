/*
 * Supplies the Cast framework with its configuration: the receiver application id plus media
 * options whose notification is built with no custom settings. No additional session providers are
 * returned.
 */
package com.solvavia.mrsports.tv.ui

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context?): CastOptions? {
        // Default notification actions, icons and strings
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(
                NotificationOptions.Builder()
                    .build()
            )
            .build()

        // The media options built above are attached here, and each call builds new options
        // objects.
        return CastOptions.Builder()
            .setReceiverApplicationId("YOUR_RECEIVER_APP_ID")
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider?>? {
        return null
    }
}
