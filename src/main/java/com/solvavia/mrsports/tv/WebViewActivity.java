/*
 * Shows the page named by the "url" extra in a full-screen WebView with JavaScript on, alongside
 * interstitial ads from Facebook, AdMob, StartApp and Leadbolt. onCreate creates or starts loading
 * each network's ad, then showAds reads ad location four and picks which one may show. The
 * StartApp and Leadbolt callbacks check location four again before showing. Page load errors
 * appear as toasts. StartApp is told of resume and pause, and onDestroy releases the Facebook ad
 * and clears the static Leadbolt listener.
 */
package com.solvavia.mrsports.tv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class WebViewActivity extends AppCompatActivity  {
    private WebView webView;
    /**
     * Created with this activity as its context; onResume and onPause forward lifecycle events to
     * it.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    private com.solvavia.mrsports.tv.util.LocationPrefs adLocations;
    /**
     * Both interstitials are created in onCreate. Facebook loads only if location four selects it,
     * while AdMob starts loading every time.
     */
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;


    /**
     * Of these callbacks, only onModuleCached and onModuleClosed have bodies. onModuleCached shows
     * a Leadbolt ad when location four is "leadbolt".
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {
        @Override
        public void M(String placement) {

        }

        @Override
        public void N(String placement) {

        }

        @Override
        public void onModuleCached(String placement) {
            // The ad is shown from the UI thread, whatever thread calls onModuleCached.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adLocations.getLocationFour().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }
                }
            });
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {

        }

        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp's own splash and automatic interstitials are turned off, leaving only the
        // explicit show calls in this class.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        // The title feature must be requested before content is set, and setContentView comes last
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        adLocations = new com.solvavia.mrsports.tv.util.LocationPrefs(this);

        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));
        adMobInterstitial = createAdMobInterstitial();


        // When StartApp delivers an ad, loadStartAppAd shows it only if location four is
        // "startapp"; failures show nothing.
        startAppAd.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                loadStartAppAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });
        // Loading starts here with the empty listener from createAdMobInterstitial. showAds,
        // called later in onCreate, may replace it with one that shows the ad once loaded.
        loadAdMobRequest();

        // The Leadbolt listener is registered on every creation and dropped in onDestroy; the key
        // only on a fresh start, not when the activity is recreated from saved state.
        AppTracker.setModuleListener(this.leadboltListener);
        if (savedInstanceState == null) {
            AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));

        }
        // Caching the "inapp" module leads to onModuleCached, which shows the Leadbolt ad when
        // location four selects it.
        initTracker();
        showAds();


        // Without extras the url stays empty; with extras but no "url" key, getString returns
        // null.
        Bundle extras = getIntent().getExtras();
        String url = "";
        if (extras != null) {
            url = extras.getString("url");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both overloads end here, so each reported load error shows its description as a
                // short toast, including errors for subresources on newer platforms.
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(url);


        // The WebView is the whole content view; no layout file is used.
        setContentView(this.webView);
    }


    /**
     * Builds the AdMob interstitial with the unit id from resources and a listener that does
     * nothing, so a load alone shows nothing.
     */
    private com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {
        com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return adMobInterstitial;

    }

    /**
     * Shows the AdMob ad only once it has loaded; an early call does nothing.
     */
    private void showInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();

        }
    }

    private void loadAdMobRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adMobInterstitial.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Chooses the ad for this screen by location four, ignoring case. "admob" shows AdMob on load,
     * "startapp" shows StartApp at once, "leadbolt" loads the Leadbolt module, and the fb_ads
     * resource string loads Facebook. "noad", "no ads" and any other value start no ad here,
     * though the StartApp and Leadbolt callbacks still check location four themselves.
     */
    private void showAds() {

        if (adLocations.getLocationFour().equalsIgnoreCase("admob")) {
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adLocations.getLocationFour().equalsIgnoreCase("startapp")) {
            StartAppAd.showAd(this);

        } else if (adLocations.getLocationFour().equalsIgnoreCase("leadbolt")) {
            showLeadboltAd();

        } else if (adLocations.getLocationFour().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            loadFacebookAd();

        } else if (adLocations.getLocationFour().equalsIgnoreCase("noad")) {

            //  no ad
        } else if (adLocations.getLocationFour().equalsIgnoreCase("no ads")) {

            //  no ad
        }
    }

    /**
     * Shows the Facebook interstitial as soon as it loads; an error leaves nothing shown.
     */
    private void loadFacebookAd() {
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Called when StartApp delivers an ad; it shows the ad with a listener that ignores every
     * display event.
     */
    private void loadStartAppAd() {
        if (adLocations.getLocationFour().equalsIgnoreCase("startapp")) {
            startAppAd.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so StartApp follows this activity's lifecycle.
        startAppAd.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();


    }

    private void initTracker() {
        // The previous Leadbolt module is destroyed before the "inapp" placement is cached again.
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(this, "inapp");

    }

    private void showLeadboltAd() {
        // Requests the "inapp" placement; both showAds and onModuleCached call this.
        AppTracker.loadModule(this, "inapp");

    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad along with the activity.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The static tracker must not keep this screen.
        AppTracker.setModuleListener(null);
        super.onDestroy();
    }


}
