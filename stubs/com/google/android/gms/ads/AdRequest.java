// Stand-in for Google AdMob's AdRequest (the ad SDK is not rebuilt here): an empty request made by
// its Builder; the stand-in ads never look inside it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
