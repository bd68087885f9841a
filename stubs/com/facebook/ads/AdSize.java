// Stand-in for Facebook Audience Network's AdSize (the real SDK cannot run on the JVM, see Ad): the one
// banner size the app asks for.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
