// Stand-in for Facebook Audience Network's AdError (the real SDK cannot run on the JVM, see Ad): the
// error handed to onError; the stand-in ads only ever answer "no fill".
package com.facebook.ads;

public class AdError {

    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
