// Stand-in for LeadBolt's module listener (the ad SDK is not rebuilt here). M and N are
// onModuleLoaded and onModuleClicked, in an order that nothing here shows; they keep the
// obfuscated names the app implements.
package com.apptracker.android.listener;

public interface AppModuleListener {

    void M(String placement);

    void N(String placement);

    void onModuleCached(String placement);

    void onModuleClosed(String placement, boolean userClosed);

    void onModuleFailed(String placement, String error, boolean isCache);
}
