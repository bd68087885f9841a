/*
 * Each of the seven getters and setters maps its number to a key from "location1" to "location7"
 * in the ad_locations file. Writes use apply, so memory is updated at once and the disk later; a
 * read right after a set already sees the new value. Two named getters reuse locations three and
 * seven, so screens can ask by role instead of by number.
 */
package com.solvavia.mrsports.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The seven ad locations sent by the server, kept in SharedPreferences. Each value names the ad
 * network of one place in the app ("admob", "startapp", "leadbolt", the fb_ads string, "noad");
 * a location never stored reads as "noad".
 */
public class LocationPrefs {

    private final SharedPreferences prefs;

    public LocationPrefs(Context context) {
        prefs = context.getSharedPreferences("ad_locations", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A setter given null removes the key, and the location then reads as "noad" again.
        return prefs.getString(key, "noad");
    }

    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getLocationOne() { return get("location1"); }
    public String getLocationTwo() { return get("location2"); }
    public String getLocationThree() { return get("location3"); }
    public String getLocationFour() { return get("location4"); }
    public String getLocationFive() { return get("location5"); }
    public String getLocationSix() { return get("location6"); }
    public String getLocationSeven() { return get("location7"); }

    public void setLocationOne(String value) { set("location1", value); }
    public void setLocationTwo(String value) { set("location2", value); }
    public void setLocationThree(String value) { set("location3", value); }
    public void setLocationFour(String value) { set("location4", value); }
    public void setLocationFive(String value) { set("location5", value); }
    public void setLocationSix(String value) { set("location6", value); }
    public void setLocationSeven(String value) { set("location7", value); }

    /**
     * The link lists' interstitial: location three, the one no other screen reads.
     */
    public String getInterstitialAdType() { return getLocationThree(); }

    /**
     * The banner slot, location seven as on every other screen.
     */
    public String getBannerAdType() { return getLocationSeven(); }
}
