// Stand-in for LeadBolt's module listener (the ad SDK is not rebuilt here), with the SDK's
// obfuscated names as the app implements them.
package com.apptracker.android.a;

public interface c {

    void M(String placement);

    void N(String placement);

    /** onModuleCached */
    void O(String placement);

    /** onModuleClosed */
    void a(String placement, boolean userClosed);

    /** onModuleFailed */
    void a(String placement, String error, boolean isCache);
}
