/*
 * Shows a list of child categories handed over in the launching Intent, gives each row a colour in
 * turn, and places ads around it. The string from adSettings.getLocationFive picks the
 * interstitial provider, and getLocationSeven picks the banner. Both are matched against provider
 * names ignoring case. onCreate finds the views and creates adSettings before any ad setup reads
 * it, then starts the AdMob load, registers the static Leadbolt listener and caches its module,
 * sets up the interstitial and banner, and finally fills the list. The lifecycle callbacks pause,
 * resume and destroy the ad objects that were created, and onDestroy clears the static listener.
 */
package com.solvavia.mrsports.tv.ChildCategoryData;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.ChildCategoryAdapter;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.List;

public class ChildCategoryActivity extends AppCompatActivity {

    private ChildCategoryAdapter gridAdapter;
    /**
     * Built at field initialization, before onCreate runs. onCreate loads it, and onResume and
     * onPause forward the lifecycle to it.
     */
    StartAppAd startAppAds = new StartAppAd(this);
    private ListView categoryList;
    /**
     * Created and loaded in every onCreate. It is shown only if setupInterstitialAd installs the
     * listener that calls showInterstitial, which happens when slot five is admob.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Created in onCreate ahead of setupLeadbolt, setupInterstitialAd and setupBannerAd, which all
     * read it. leadboltListener and setupStartAppListener also read it from callbacks.
     */
    LocationPrefs adSettings;
    /**
     * Stays null unless slot seven is admob, so onResume, onPause and onDestroy check it before
     * use.
     */
    private AdView admobBanner;
    private Toolbar toolbar;

    LinearLayout admobLayout, startAppLayout;
    private LinearLayout facebookLayout;
    private com.facebook.ads.AdView facebookBanner;
    private InterstitialAd facebookInterstitial;

    /**
     * Of these callbacks, only onModuleCached acts. It fires after setupLeadbolt caches the
     * "inapp" module.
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
        public void N(String placement) {

        }

        @Override
        public void onModuleCached(String placement) {
            // Posts to the UI thread, so reading preferences and showing the ad happen there
            // whatever thread the tracker calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the Leadbolt ad when this screen's interstitial slot uses Leadbolt
                    if (adSettings.getLocationFive().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }

                }
            });
        }

        @Override
        public void M(String placement) {

        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off StartApp's own splash and automatic interstitials, so StartApp full-screen ads
        // come only from the slot-five paths.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_child_category);
        Log.d("child_category", "true");

        setupToolbar();

        // With slot five set to startapp, both this callback and the static StartAppAd.showAd in
        // setupInterstitialAd can show a StartApp ad. A failed load is ignored.
        startAppAds.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
                setupStartAppListener();

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {

            }
        });

        categoryList = (ListView) findViewById(R.id.lv);
        admobLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppLayout = (LinearLayout) findViewById(R.id.start_add_ly);
        facebookLayout = (LinearLayout) findViewById(R.id.fb_ads_ly);

        // Both Facebook objects are created on every start but only used when their slot selects
        // Facebook. onDestroy destroys them either way.
        facebookBanner = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));

        adSettings = new LocationPrefs(this);
        admobInterstitial = createAdmobInterstitial();
        loadAdmobInterstitial();

        // The listener is set on every creation and dropped in onDestroy. The session starts only
        // on a fresh start, not when the activity is recreated from saved state. setupLeadbolt
        // below runs every time.
        AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }

        setupLeadbolt();
        setupInterstitialAd();
        setupBannerAd();
        // The launching Intent must carry a List<ChildCategory> under "child_category". The cast
        // is unchecked.
        List<ChildCategory> childCategories = (List<ChildCategory>) getIntent().getExtras().getSerializable("child_category");
        populateGrid(childCategories);


    }


    /**
     * The listener set here does nothing, so a loaded ad stays hidden unless setupInterstitialAd
     * replaces the listener.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(ChildCategoryActivity.this);

        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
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

        return interstitial;
    }

    private void showInterstitial() {
        // Checking isLoaded makes a call before loading finishes do nothing.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(adRequest);
    }

    // Initiate Interstitial Ad after the adSettings check
    private void setupInterstitialAd() {

        // The first matching branch wins. "noad", "no ads" and any unmatched value show no
        // interstitial. The Facebook branch compares against the fb_ads string resource, not a
        // literal.
        if (adSettings.getLocationFive().equalsIgnoreCase("admob")) {
            // This replaces the empty listener from createAdmobInterstitial. The load started
            // earlier in onCreate then shows the ad as soon as it completes.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    showInterstitial();

                }

            });

        } else if (adSettings.getLocationFive().equalsIgnoreCase("startapp")) {
            StartAppAd.showAd(this);
        } else if (adSettings.getLocationFive().equalsIgnoreCase("leadbolt")) {
            // With slot five set to Leadbolt, this call and the listener's onModuleCached can both
            // show the Leadbolt ad.
            showLeadboltAd();
        } else if (adSettings.getLocationFive().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            loadFacebookInterstitial();
        } else if (adSettings.getLocationFive().equalsIgnoreCase("noad")) {
        } else if (adSettings.getLocationFive().equalsIgnoreCase("no ads")) {
        }

    }

    // Initialize Banner Ad after adSettings check
    private void setupBannerAd() {
        //  ----------------------admob banner----------------------

        if (adSettings.getLocationSeven().equalsIgnoreCase("admob")) {
            // Each provider branch leaves exactly one banner layout visible. "leadbolt" hides all
            // three and loads no banner. The two no-ad branches hide only the AdMob and StartApp
            // layouts, and an unmatched value leaves the layout file's visibilities unchanged.
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookLayout.setVisibility(View.GONE);

            loadAdmobBanner();

        } else if (adSettings.getLocationSeven().equalsIgnoreCase("startapp")) {

            //----------------------Startapp banner----------------------

            startAppLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);

            // The StartApp banner lives in the layout, so it is looked up here rather than
            // created.
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.Gc();

        } else if (adSettings.getLocationSeven().equalsIgnoreCase("leadbolt")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
        } else if (adSettings.getLocationSeven().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {

            //----------------------Facebook banner----------------------

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.VISIBLE);
            loadFacebookBanner();
        } else if (adSettings.getLocationSeven().equalsIgnoreCase("noad")) {
            // The Facebook layout keeps whatever visibility the layout file gives it.
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        } else if (adSettings.getLocationSeven().equalsIgnoreCase("no ads")) {

            //----------------------No Ad----------------------

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }


    }


    private void loadFacebookBanner() {
        // The banner view is added to its container before the request, so a loaded ad appears
        // there. All listener callbacks are empty.
        facebookLayout.addView(facebookBanner);
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });

        // Request an ad
        facebookBanner.loadAd();

    }

    private void loadFacebookInterstitial() {

        // onAdLoaded shows the ad at once. Errors are ignored, so a failed load shows nothing.
        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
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
     * Colours are handed out in turn and wrap around. With 3 colours and 5 items, indices run
     * 0,1,2,0,1. The colour array must not be empty while there are items. The colours are written
     * into the list's own objects before the adapter gets them.
     */
    private void populateGrid(List<ChildCategory> details) {
        String[] colors = getResources().getStringArray(R.array.colors_grid_list);
        int count = 0;
        for (int x = 0; x < details.size(); x++) {
            if (count == colors.length) {
                count = 0;
            }
            details.get(x).backgroundColor = colors[count];
            count++;
        }
        gridAdapter = new ChildCategoryAdapter(this, R.layout.main_grid_item,
                details);
        categoryList.setAdapter(gridAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ones no case handles.
        switch (item.getItemId()) {
            case R.id.channel_id:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + ""));
                startActivity(browserIntent);
                break;

            case R.id.conatc_id:
                // The message/rfc822 type narrows the chooser to mail apps. If none is installed,
                // a toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.to_mail)});
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case android.R.id.home:
                // The toolbar's up arrow, enabled in setupToolbar, arrives as android.R.id.home
                // and acts like Back.
                onBackPressed();
                break;
            case R.id.rate_id:
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Without an app for market: links, the same page opens through the web URL.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the AdMob banner has resume and pause calls here. The Facebook ads are only
        // destroyed.
        if (admobBanner != null) {
            admobBanner.resume();
        }
        startAppAds.onResume();
    }

    public void loadAdmobBanner() {

        // bringToFront draws the banner above its sibling views. The method is public but is
        // called only from setupBannerAd.
        admobBanner = (AdView) findViewById(R.id.adView);
        admobBanner.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, the reverse of onResume, where it resumes
        // after super.onResume.
        if (admobBanner != null) {
            admobBanner.pause();
        }

        super.onPause();
        startAppAds.onPause();
    }

    @Override
    public void onDestroy() {

        // The Facebook objects exist after every onCreate. The AdMob banner exists only when slot
        // seven is admob.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        // The static tracker must not keep this screen.
        AppTracker.setModuleListener(null);

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupStartAppListener() {
        // Runs from the StartApp load callback and shows the loaded ad only when slot five is
        // startapp. All display callbacks are empty.
        if (adSettings.getLocationFive().equalsIgnoreCase("startapp")){
            startAppAds.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad adObject) {

                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad adObject) {

                }


                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {

                }
            });

        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        // Hides the title text and enables the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupLeadbolt() {
        // Clears any earlier Leadbolt module before caching "inapp". When caching finishes,
        // leadboltListener.onModuleCached shows the ad if slot five is leadbolt.
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(this, "inapp");
    }

    private void showLeadboltAd() {
        // Called from setupInterstitialAd and from onModuleCached. It shows the same "inapp"
        // placement that setupLeadbolt caches.
        AppTracker.loadModule(this, "inapp");
    }

}
