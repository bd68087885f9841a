/*
 * Shows a list of sub-categories taken from the launching Intent, gives each item a color, and
 * surrounds the list with ads from one of several networks. LocationPrefs supplies two selector
 * strings, each compared without regard to case: getLocationSeven picks the banner network and
 * getLocationTwo picks the interstitial network. onCreate finds the views, starts the StartApp
 * load, the AdMob interstitial load and the Leadbolt session and cache, then picks the ad sources
 * and fills the list. Ad callbacks set adShown, and onResume reads it to swap the ad placeholder.
 * Pause, resume and destroy are passed on to the ad objects, and the static Leadbolt listener is
 * cleared on destroy.
 */
package com.solvavia.mrsports.tv.SubCategoryData;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.SubCategoryAdapter;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.List;

public class SubCategoryActivity extends AppCompatActivity {
    private static final String TAG = SubCategoryActivity.class.getSimpleName();
    /**
     * Assigned in onCreate. The banner and interstitial selectors, and the Leadbolt and StartApp
     * callbacks, all read it.
     */
    LocationPrefs adSettings;
    /**
     * Built together with the activity. onResume and onPause forward to it, and its load callback
     * in onCreate leads to setupStartAppListener.
     */
    StartAppAd startAppHelper = new StartAppAd(this);
    private Toolbar toolbar;
    private SubCategoryAdapter adapter;
    private ListView gridView;
    // Facebook Ads
    private com.facebook.ads.AdView facebookBanner;
    private InterstitialAd facebookInterstitial;
    // Google AdMob
    private AdView admobBanner;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Every interstitial callback sets this flag, and so does showInterstitial. Nothing here sets
     * it back to false, so after the first ad event every later onResume switches the placeholder.
     */
    boolean adShown = false;
    LinearLayout admobLayout;
    LinearLayout startAppLayout;
    private LinearLayout facebookLayout;
    ImageView adImage;
    RelativeLayout adLayout;
    TextView textView;
    /**
     * Kept as a field so that onCreate registers this one instance with the static AppTracker and
     * onDestroy can remove it.
     */
    private AppModuleListener leadBoltListener = new AppModuleListener() {

        @Override
        public void M(String placement)
        {
        }

        // retry the Leadbolt ad when it is the configured interstitial source
        @Override
        public void onModuleCached(String placement)
        {
            // Posts the selector check and the loadModule call to the main thread, whatever thread
            // delivered the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(adSettings.getLocationTwo().equalsIgnoreCase("leadbolt")) {
                        // The module was cached by initLeadBoltTracking, so this call displays the
                        // cached "inapp" placement.
                        showLeadBoltAd();
                    }
                }
            });

        }

        @Override
        public void N(String placement)
        {
        }

        @Override
        public void onModuleClosed(String placement, boolean userClosed)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {



                }
            });
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {}
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls run before the layout is set. StartApp then shows no splash or automatic
        // interstitial, only the ads requested by the calls in this class.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_sub_category);

        //view finding
        adImage = (ImageView) findViewById(R.id.imageViewads);
        textView = (TextView) findViewById(R.id.textViewads);
        adLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        setupToolbar(); // setup the toolbar

        // listen for StartApp ad events
        startAppHelper.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                setupStartAppListener();

            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });



        adSettings = new LocationPrefs(this);
        gridView = (ListView) findViewById(R.id.lv);
        admobLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppLayout = (LinearLayout) findViewById(R.id.start_add_ly);

        facebookLayout = (LinearLayout) findViewById(R.id.fb_ads_ly);
        // Both Facebook objects are built with unit ids from string resources. The banner is
        // attached to a layout only by setupFacebookBanner, and onDestroy destroys both.
        facebookBanner = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));

        // The AdMob interstitial is created and loaded whatever the selector says.
        // setupInterstitialAds may later replace its listener, so that a finished load shows the
        // ad.
        admobInterstitial = createAdmobInterstitial();
        loadAdmobInterstitial();

        // register the callback listener on every creation (onDestroy drops it), the session
        // only when savedInstanceState == null
        com.apptracker.android.track.AppTracker.setModuleListener(leadBoltListener);
        if( savedInstanceState == null)
        {
            com.apptracker.android.track.AppTracker.startSession(this,getResources().getString(R.string.LEADBOLT_API_KEY));

        }
        // start tracking
        initLeadBoltTracking();
        // Runs after adSettings and every view field are set, because both ad selectors read them.
        setupInterstitialAds();
        configureBannerAd();

        // receive the data passed in the intent
        setupGrid((List<SubCategory>) getIntent().getExtras().getSerializable("value"));


    }
    /**
     * Checks each option in turn against the banner selector. For example, "AdMob" matches the
     * first branch. A value that matches no branch leaves every container as the layout inflated
     * it. The "noad" and "no ads" branches do the same thing, and neither of them touches
     * facebookLayout.
     */
    private void configureBannerAd() {
        if (adSettings.getLocationSeven().equalsIgnoreCase("admob")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookLayout.setVisibility(View.GONE);
            loadAdmobBanner();

        } else if (adSettings.getLocationSeven().equalsIgnoreCase("startapp")) {

            startAppLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            // The StartApp banner is declared in the layout and found here, not built in code.
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.Gc();

        } else if (adSettings.getLocationSeven().equalsIgnoreCase("leadbolt")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);

        } else if (adSettings.getLocationSeven().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.VISIBLE);
            setupFacebookBanner();

        } else if (adSettings.getLocationSeven().equalsIgnoreCase("noad")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);

            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }
        else if (adSettings.getLocationSeven().equalsIgnoreCase("no ads")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);

            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adds the pre-built banner to its container before loading it. The view can have only one
     * parent, so this runs once per creation.
     */
    private void setupFacebookBanner() {
        facebookLayout.addView(facebookBanner);

        // implement the AdListener interface
        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {


            }
            @Override
            public void onAdLoaded(Ad ad) {

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });

        // request an ad
        facebookBanner.loadAd();
    }
    /**
     * Every callback sets adShown, and onAdLoaded shows the ad right away, so the interstitial
     * appears as soon as the load completes.
     */
    private void setupFacebookInterstitial() {
        // implement the InterstitialAdListener interface
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                adShown = true;
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                adShown = true;
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                adShown = true;
            }
            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show(); // Show the ad when it's done loading.
                adShown = true;

            }
            @Override
            public void onAdClicked(Ad ad) {
                adShown = true;

            }
            @Override
            public void onLoggingImpression(Ad ad) {
                adShown = true;

            }
        });
        facebookInterstitial.loadAd();
    }
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void showLeadBoltAd() {
        com.apptracker.android.track.AppTracker.loadModule( this, "inapp" );
    }
    /**
     * The listener attached here only records ad events. When the interstitial selector is
     * "admob", setupInterstitialAds replaces it with one that displays the ad.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitial;
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                adShown = true;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adShown = true;
            }
            @Override
            public void onAdClosed() {
                adShown = true;
            }
        });
        return interstitial;
    }

    /**
     * Shows the ad only if it has finished loading. adShown is set in both branches, so onResume
     * switches the placeholder even when nothing was shown.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            adShown = true;
        }
        else
        {
            adShown = true;
        }
    }
    /**
     * The load runs asynchronously, and its result goes to whichever listener is attached when it
     * completes.
     */
    private void loadAdmobInterstitial() {
        // load an ad
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template")
                .build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Colors are assigned in a cycle. With 3 colors and 5 items, k runs 0,1,2,0,1, so the 4th item
     * reuses the 1st color. The color array must not be empty, and the items passed in are changed
     * in place.
     */
    private void setupGrid(List<SubCategory> dataFinal) {
        String[] colors = this.getResources().getStringArray(R.array.colors_grid_list);
        int k = 0;
        for (int i = 0; i < dataFinal.size(); i++) {
            // Wraps k back to 0 before it would index past the end of the array.
            if (k == colors.length) k = 0;
            dataFinal.get(i).color = colors[k];
            k++;
        }
        adapter = new SubCategoryAdapter(this, R.layout.main_grid_item, dataFinal);
        gridView.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    /**
     * Returns true for every item, including any ids not handled by the switch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {


            case android.R.id.home:
                // Goes to the parent activity declared in the manifest and finishes this one.
                NavUtils.navigateUpFromSameTask(this);
                break;

            case R.id.channel_id:
                Intent intent_develop = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="));
                startActivity(intent_develop);
                break;


            case R.id.conatc_id:

                // ACTION_SEND with the message/rfc822 type limits the chooser to apps that handle
                // email. The recipient comes from a string resource.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ getResources().getString(R.string.to_mail)});

                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rate_id:

                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
        }


        return true;
    }


    /**
     * Checks each network in turn against the interstitial selector. A value that matches no
     * branch requests no interstitial and leaves the placeholder unchanged.
     */
    private void setupInterstitialAds() {


        // Interstitial for ADMOB
        if (adSettings.getLocationTwo().equalsIgnoreCase("admob")) {


            // This listener replaces the one from createAdmobInterstitial, so when the load
            // started in onCreate completes, the ad is shown through showInterstitial.
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    adShown = true;
                }
            });

        }


        // Add START
        else if (adSettings.getLocationTwo().equalsIgnoreCase("startapp")) {


            // This static call asks StartApp to show an ad now. Separately, when startAppHelper's
            // load completes, setupStartAppListener sees the same "startapp" selector and shows an
            // ad as well.
            StartAppAd.showAd( this );


        }

        // Add LEADBOLT
        else if (adSettings.getLocationTwo().equalsIgnoreCase("leadbolt")) {

            showLeadBoltAd();

        }


        //Add FACEBOOK
        else if (adSettings.getLocationTwo().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {

            setupFacebookInterstitial();

        }
        // NO AD
        else if (adSettings.getLocationTwo().equalsIgnoreCase("noad")) {
            // With no interstitial, the ad image and text are hidden and the surrounding layout is
            // shown.
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }
        // NO AD
        else if (adSettings.getLocationTwo().equalsIgnoreCase("no ads")) {
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Once any ad event has happened, the placeholder image and text are hidden whenever the
        // screen resumes.
        if (adShown == true) {

            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            adLayout.setVisibility(View.VISIBLE);
        }

        // admobBanner is set only by loadAdmobBanner, that is, only when the banner selector is
        // "admob".
        if (admobBanner != null) {
            admobBanner.resume();
        }
        startAppHelper.onResume();
    }
    public void loadAdmobBanner() {
        admobBanner = (AdView) findViewById(R.id.adView);
        // Raised above its siblings so the banner is not covered by other views in the same
        // parent.
        admobBanner.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();

        admobBanner.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and StartApp is paused after it.
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();
        startAppHelper.onPause();
    }


    @Override
    public void onDestroy() {
        // Each ad object is destroyed only if it exists. The Facebook pair always exists after
        // onCreate, while the AdMob banner exists only on the "admob" path.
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
        com.apptracker.android.track.AppTracker.setModuleListener(null);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
    /**
     * Reached from the StartApp load callback in onCreate. Every display callback sets adShown,
     * whether or not the ad was actually shown.
     */
    private void setupStartAppListener() {
        if (adSettings.getLocationTwo().equalsIgnoreCase("startapp")) {
            startAppHelper.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                    adShown = true;
                }

                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                    adShown = true;
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    adShown = true;
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                    adShown = true;
                }
            });
        }
    }
    /**
     * Destroys any module already loaded, then caches the "inapp" placement. When caching
     * completes, leadBoltListener.onModuleCached shows it if Leadbolt is the interstitial source.
     */
    private void initLeadBoltTracking() {
        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache( this, "inapp" );
    }

}
