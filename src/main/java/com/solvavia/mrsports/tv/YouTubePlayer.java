/*
 * Plays one YouTube video full screen and shows an interstitial ad chosen by setting four of
 * LocationPrefs. onCreate hides the title bar and keeps the screen lit with a wake lock. It also
 * prepares the AdMob, StartApp, Facebook and Leadbolt ads and initializes the player view with
 * this activity as its listener. onInitializationSuccess then loads the id from the
 * "youtube_video_id" extra. A recoverable setup failure opens a dialog with request code 1, and
 * onActivityResult reinitializes on that code.
 */
package com.solvavia.mrsports.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class YouTubePlayer extends YouTubeBaseActivity implements OnInitializedListener {

    LinearLayout startAppLayout;
    LinearLayout admobLayout;

    /**
     * Created in onCreate with the facebook_inters placement; it loads only through
     * loadFacebookInterstitial, which shows it once loaded.
     */
    private InterstitialAd facebookInterstitial;

    /**
     * The YouTube player.
     */
    private com.google.android.youtube.player.YouTubePlayer player;
    /**
     * getLocationFour picks this screen's ad network. setupAds, loadStartAppAd and the Leadbolt
     * listener read it, so it must be assigned before they run.
     */
    private LocationPrefs adProvider;
    /**
     * The YouTube view.
     */
    private YouTubePlayerView youTubeView;


    private AdView adView;
    /**
     * Video id to play; stays empty when the intent has no extras.
     */
    String id = "";
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Acquired in onCreate and onResume, released in onPause and onDestroy.
     */
    protected PowerManager.WakeLock wakeLock;
    /**
     * Built with this activity when the object is constructed; onResume and onPause forward to it.
     */
    StartAppAd startAppAdHelper = new StartAppAd(this);
    /**
     * Of these Leadbolt callbacks only onModuleCached does anything. It shows the Leadbolt ad again, but only
     * while setting four is "leadbolt".
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {

        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void M(String placement) {

        }

        @Override
        public void onModuleFailed(
                String placement,
                String error,
                boolean isCache) {
        }

        @Override
        public void onModuleCached(String placement) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adProvider.getLocationFour().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }
                }
            });

        }

        @Override
        public void N(String placement) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // requestWindowFeature has to come before setContentView; the fullscreen flag hides the
        // status bar during playback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_you_tube_player);

        // Guarantees the screen stays on
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A screen-bright lock keeps the display lit during playback. It is not reference-counted,
        // so one release frees it however often it was acquired.
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();

        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));
        // Once StartApp's interstitial loads, loadStartAppAd shows it if setting four is
        // "startapp".
        startAppAdHelper.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                loadStartAppAd();

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });

        Bundle bundle = getIntent().getExtras();

        adProvider = new LocationPrefs(this);

        // The interstitial is created and its load started here; setupAds decides later whether it
        // is shown.
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();

        if (bundle != null) {
            id = bundle.getString("youtube_video_id");
            Log.d("youtubeid", id);
        }

        admobLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppLayout = (LinearLayout) findViewById(R.id.start_add_ly);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // This activity is the OnInitializedListener, so setup ends in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        // The listener is set on every creation and dropped in onDestroy; the session starts only
        // on first creation. initLeadbolt below runs every time.
        com.apptracker.android.track.AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            // Set up Leadbolt on first creation
            com.apptracker.android.track.AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }

        initLeadbolt();

        // Runs last, after adProvider and both interstitials exist, because its branches use them.
        setupAds();

    }

    @Override
    public void onInitializationSuccess(Provider provider,
                     com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
        // Keeps the player for later use; loadVideo starts playing id at once.
        this.player = player;

        this.player.loadVideo(id);
    }

    @Override
    public void onInitializationFailure(Provider provider,
                           YouTubeInitializationResult errorReason) {
        // Errors that are not recoverable show nothing. Request code 1 ties the dialog to
        // onActivityResult.
        if (errorReason.isUserRecoverableError()) {
            // If the error is recoverable, let the user resolve it through the error dialog
            errorReason.getErrorDialog(this, 1).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the code passed to getErrorDialog; other results are ignored.
        if (requestCode == 1) {
            // Re-initialize the YouTube player after the recovery dialog
            getYouTubeView().initialize("YOUR_YOUTUBE_API_KEY", this);
        }

    }

    /**
     * Returns the player view.
     */
    protected Provider getYouTubeView() {
        // YouTubePlayerView is a Provider, so onActivityResult can reinitialize it through this
        // getter.
        return youTubeView;
    }

    /**
     * Builds the interstitial for the interstitial_full_screen unit with callbacks that do
     * nothing; setupAds may replace the listener.
     */
    private com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int error) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    /**
     * Does nothing unless the interstitial exists and has finished loading.
     */
    private void showInterstitial() {
        if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
            return;
        }
        adMobInterstitial.show();

    }

    private void loadAdMobInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adMobInterstitial.loadAd(interstitialRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Picks the interstitial for setting four. AdMob shows once loaded, StartApp shows at once
     * through the static helper, Leadbolt shows the "inapp" module, and Facebook loads and then
     * shows. "noad", "no ads" and any other value show nothing.
     */
    private void setupAds() {

        if (adProvider.getLocationFour().equalsIgnoreCase("admob")) {
            // Replaces the empty listener from createAdMobInterstitial, so a load that finishes
            // after this point ends in showInterstitial.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adProvider.getLocationFour().equalsIgnoreCase("startapp")) {
            StartAppAd.showAd(this);
        }
        else if (adProvider.getLocationFour().equalsIgnoreCase("leadbolt")) {
            showLeadboltAd();

        }

        else if (adProvider.getLocationFour().equalsIgnoreCase(this.getResources().getString(R.string.fb_ads))) {
            loadFacebookInterstitial();
        } else if (adProvider.getLocationFour().equalsIgnoreCase("noad")) {
        } else if (adProvider.getLocationFour().equalsIgnoreCase("no ads")) {
        }

    }

    /**
     * Sets a listener that shows the interstitial when it loads, then starts the load; errors,
     * clicks and dismissals are ignored.
     */
    private void loadFacebookInterstitial() {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Takes back the lock that onPause released. On first start this follows the acquire in
        // onCreate, which without reference counting is still a single hold.
        this.wakeLock.acquire();
        if (adView != null) {
            adView.resume();
        }

        startAppAdHelper.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // The screen may go dark while the player is not in front.
        this.wakeLock.release();

        startAppAdHelper.onPause();
    }

    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Not reference-counted, so releasing the lock onPause released already does no harm.
        this.wakeLock.release();
        // The static tracker must not keep this screen.
        com.apptracker.android.track.AppTracker.setModuleListener(null);
        super.onDestroy();

    }

    /**
     * Called from the StartApp load callback; shows the loaded interstitial only while setting
     * four is "startapp".
     */
    private void loadStartAppAd() {
        if (adProvider.getLocationFour().equalsIgnoreCase("startapp")) {

            startAppAdHelper.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }
            });
        }
    }

    /**
     * Destroys any current Leadbolt module and starts caching "inapp"; leadboltListener acts once
     * it is cached.
     */
    private void initLeadbolt()
    {
        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache(this,"inapp");
    }
    /**
     * Displays the "inapp" placement, from setupAds and again from leadboltListener when the
     * module is cached.
     */
    private void showLeadboltAd(){
        com.apptracker.android.track.AppTracker.loadModule(this,"inapp");
    }
}
