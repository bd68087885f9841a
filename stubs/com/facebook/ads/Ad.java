// Stand-in for Facebook Audience Network's Ad (the real 5.8.0 SDK cannot run on the JVM: its ad code
// is a dex file it loads at run time): the ad object handed to the listeners. The app never reads
// anything from it.
package com.facebook.ads;

public interface Ad {
}
