/*
 * showAds picks the first entry whose location matches, builds a new interstitial for the activity
 * and starts loading it. The callbacks then drive the fragment in order: the load result, then
 * show and opened, and later closed followed by the pending navigation. A failed load goes
 * straight to navigation, so the pending action runs on either path.
 */
package com.solvavia.mrsports.tv.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.solvavia.mrsports.tv.models.AppAd
import com.solvavia.mrsports.tv.ui.fragments.CategoriesFragment

/**
 * Shows the AdMob interstitial of the app_ads entry for a location and tells the fragment how it
 * went; once the ad is closed, or none could be loaded, the fragment's pending navigation goes on.
 */
class AdManager(val context: Context, val activity: Activity, val listener: CategoriesFragment) {

    fun showAds(context: Context, location: String, ads: List<AppAd>) {
        val unitId = ads.firstOrNull { it.location == location }?.unit_id
        Log.i("AdManager", "show $location ad, unit $unitId")
        val interstitial = InterstitialAd(activity)
        interstitial.setAdUnitId(unitId)
        interstitial.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                listener.onAdLoadResult("success")
                interstitial.show()
                listener.onAdOpened()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                listener.onAdLoadResult("failed")
                listener.navigateToPendingAction()
            }

            override fun onAdClosed() {
                listener.onAdClosed()
                listener.navigateToPendingAction()
            }
        })
        // Loading is asynchronous: showAds returns at once, and the outcome arrives only through
        // the listener above.
        interstitial.loadAd(AdRequest.Builder().build())
    }
}
