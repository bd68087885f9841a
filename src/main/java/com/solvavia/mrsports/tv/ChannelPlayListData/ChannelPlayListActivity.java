/*
 * Shows the playlists of one channel and places ads around them. onCreate sets up the toolbar,
 * starts StartApp and Leadbolt, and creates the AdMob and Facebook ad objects. It then lets stored
 * LocationPrefs values pick the interstitial network (getLocationSix) and the banner network
 * (getLocationSeven). Next it reads the "play_list_id" extra, appends it to AppUtils.channelUrl
 * and POSTs through Volley; Gson turns the reply into a PlayListResponse, whose playlists get
 * cycled colors and go to a ChannelPlayListAdapter. onResume, onPause and onDestroy forward to the
 * ad objects, and onDestroy also stops the request queue and clears the static Leadbolt listener.
 */
package com.solvavia.mrsports.tv.ChannelPlayListData;

import android.app.ProgressDialog;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.ChannelPlayListAdapter;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

public class ChannelPlayListActivity extends AppCompatActivity {

    private static final String TAG = ChannelPlayListActivity.class.getSimpleName();

    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private ListView listView;
    private ChannelPlayListAdapter playListAdapter;

    /**
     * Created as the instance is built, before onCreate; onResume and onPause forward to it, and
     * its loadAd callback in onCreate may show it.
     */
    StartAppAd startAppAd = new StartAppAd(this);

    private AdView admobBanner;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    private com.facebook.ads.AdView facebookBanner;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Stored ad choices: getLocationSix names the interstitial network and getLocationSeven the
     * banner network, each compared case-insensitively.
     */
    LocationPrefs appConfig;

    private LinearLayout facebookLayout;
    LinearLayout startAppLayout;
    LinearLayout admobLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are static switches on the StartApp library, so its splash and automatic
        // interstitials do not add to the ads this screen requests.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_channel_play_list);

        setupToolbar();
        // When the StartApp ad arrives, loadStartAppAd shows it only if the interstitial choice is
        // "startapp"; a failed load is ignored.
        startAppAd.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                loadStartAppAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });

        appConfig = new LocationPrefs(this);
        // Must run before setupInterstitialAds and applyAdLayout. It creates admobInterstitial,
        // whose listener setupInterstitialAds may replace, and finds the AdMob and StartApp
        // layouts that applyAdLayout shows or hides.
        initViews();

        /**
         * Facebook
         */
        facebookLayout = (LinearLayout) findViewById(R.id.fb_ads_ly);
        // Both Facebook objects are built on every create. The banner is attached and loaded only
        // when applyAdLayout picks Facebook, and the interstitial only when setupInterstitialAds
        // does; onDestroy destroys both either way.
        facebookBanner = new com.facebook.ads.AdView(this, (getResources().getString(R.string.facebook_banner)),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, (getResources().getString(R.string.facebook_inters)));

        /**
         * Call Leadbolt Inits
         */
        // The listener is set on every creation and dropped in onDestroy. The session starts
        // only on a fresh start, not when the activity is recreated with saved state.
        // initLeadbolt below runs every time.
        com.apptracker.android.track.AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            com.apptracker.android.track.AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }
        initLeadbolt();

        /**
         * Loading interstitial ads on Activity Creation
         */
        setupInterstitialAds();

        /**
         * Loading Banners as per the stored configuration.
         */
        applyAdLayout();

        /**
         * Play List
         */
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the id is empty, and the request is still sent.
        String play_list_id = bundle != null ? bundle.getString("play_list_id") : "";
        // The id is joined in as given, with no URL encoding; an id of 42 makes the URL end in
        // "&id=42".
        String channel_play_list_url = AppUtils.channelUrl + "&id=" + play_list_id;
        Log.d(TAG, "channel_play_list_url : " + channel_play_list_url);

        // There is one queue per screen; onDestroy hands it to AppUtils.stopRequestQueue.
        requestQueue = Volley.newRequestQueue(this);
        loadPlayList(channel_play_list_url);
    }

    private void loadPlayList(String playListUrl) {
        // The dialog is created once and reused, and both the success and the error callbacks
        // dismiss it.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }

        // getParams below sends the token as a form-encoded POST body, so the channel id travels
        // in the URL and the token in the body.
        StringRequest request = new StringRequest(Request.Method.POST,
                playListUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d(TAG, "response_channel_playList : " + s);
                        // Dismissed before parsing, so a failed parse leaves no spinner behind.
                        progressDialog.dismiss();

                        Gson gson = new GsonBuilder().create();
                        // Expects a top-level "channelinfo" object whose "playlists" fill the
                        // list. An empty answer, a page that is no JSON or one without
                        // "channelinfo" shows nothing, like an error.
                        try {
                            PlayListResponse response = gson.fromJson(s, PlayListResponse.class);
                            if (response != null && response.getChannelInfo() != null) {
                                setPlayLists(response.getChannelInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            // The list stays empty.
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No message is shown; the list simply stays empty.
                progressDialog.dismiss();

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }
        };

        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
        // multiplier. Through HttpURLConnection, a timeout of 0 means waiting without a limit.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Gives each playlist a color by walking the colors_grid_list array and wrapping to its start,
     * then shows the list. With three colors and five playlists, the indices used are 0, 1, 2, 0,
     * 1.
     */
    private void setPlayLists(ChannelInfo channelInfo) {

        // The array needs at least one entry, or colors[0] would be out of range.
        String[] colors = getResources().getStringArray(R.array.colors_grid_list);
        int colorIndex = 0;
        for (int i = 0; i < channelInfo.getPlaylists().size(); i++) {
            // Wraps before the index is used, so colorIndex never equals colors.length when read.
            if (colorIndex == colors.length) {
                colorIndex = 0;
            }
            channelInfo.getPlaylists().get(i).color = colors[colorIndex];
            colorIndex++;
        }
        // The adapter gets the same list the loop just colored, so each PlayList carries its color
        // into its view.
        playListAdapter = new ChannelPlayListAdapter(this, R.layout.main_grid_item, channelInfo.getPlaylists());
        listView.setAdapter(playListAdapter);
    }


    /**
     * Runs on every create whatever the ad setting, so an AdMob interstitial is always requested.
     * It is shown only if setupInterstitialAds installs the showing listener.
     */
    private void initViews() {
        // Creation must come first, because loadAdMobInterstitial uses admobInterstitial.
        createAdMobInterstitial();
        loadAdMobInterstitial();
        listView = (ListView) findViewById(R.id.lv);
        admobLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppLayout = (LinearLayout) findViewById(R.id.start_add_ly);
    }

    /**
     * The listener set here does nothing. When the interstitial choice is "admob",
     * setupInterstitialAds replaces it with one that shows the ad once it has loaded.
     */
    private void createAdMobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    private void showInterstitial() {
        // A call made before loading finishes is skipped, not queued.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    private void loadAdMobInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                // Custom request agent string
                .setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(interstitialRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, and any unmatched id, ends by returning true, so the menu event counts as
        // handled.
        switch (item.getItemId()) {

            // The toolbar up arrow enabled in setupToolbar arrives here.
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.channel_id: {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="));
                startActivity(browserIntent);
                break;
            }

            case R.id.rate_id: {
                // Tries the store app's market link first. The flags keep it out of this task's
                // back stack and open it as a separate document task. If no app handles market
                // links, the same page opens as a web link.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }

            case R.id.conatc_id:
                Intent mail_intent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type limits the chooser to mail apps, and the recipient comes from
                // the to_mail string resource.
                mail_intent.setType("message/rfc822");
                mail_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.to_mail)});

                try {
                    startActivity(Intent.createChooser(mail_intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ChannelPlayListActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

        }

        return true;
    }

    /**
     * Method to setup Interstitial Ads.
     */
    private void setupInterstitialAds() {

        // Picks the interstitial by getLocationSix. "admob" shows the AdMob ad started in
        // initViews once it loads, "startapp" shows StartApp at once, and "leadbolt" requests the
        // inapp placement. The Facebook resource value loads a Facebook ad and then shows it.
        // "noad", "no ads" and any other value show nothing.
        if (appConfig.getLocationSix().equalsIgnoreCase("admob")) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (appConfig.getLocationSix().equalsIgnoreCase("startapp")) {
            // A static call, separate from the startAppAd field, whose own load callback also
            // checks for "startapp".
            StartAppAd.showAd(this);
        }else if (appConfig.getLocationSix().equalsIgnoreCase("leadbolt")) {
            showLeadboltAd();
        } else if (appConfig.getLocationSix().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            loadFacebookInterstitial();
        } else if (appConfig.getLocationSix().equalsIgnoreCase("noad")) {
        } else if (appConfig.getLocationSix().equalsIgnoreCase("no ads")) {
        }

    }

    /**
     * Method to Choose Ad Layout
     */
    private void applyAdLayout() {

        // Picks the banner by getLocationSeven, and each branch shows at most one of the three
        // banner layouts. For "noad" and "no ads", the Facebook layout keeps the visibility the
        // layout file gives it, and any other value changes none of them.
        if (appConfig.getLocationSeven().equalsIgnoreCase("admob")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookLayout.setVisibility(View.GONE);
            // Only this call assigns admobBanner, so the null checks in onResume, onPause and
            // onDestroy skip it for every other choice.
            loadAdMobBanner();
        } else if (appConfig.getLocationSeven().equalsIgnoreCase("startapp")) {
            startAppLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.Gc();
        }else if (appConfig.getLocationSeven().equalsIgnoreCase("leadbolt")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
        } else if (appConfig.getLocationSeven().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.VISIBLE);
            loadFacebookBanner();
        } else if (appConfig.getLocationSeven().equalsIgnoreCase("noad")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        } else if (appConfig.getLocationSeven().equalsIgnoreCase("no ads")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }

    }

    private void loadFacebookInterstitial() {
        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad as soon as loading completes; an error leaves nothing shown.
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        facebookInterstitial.loadAd();
    }

    private void loadFacebookBanner() {
        // The banner view gets its parent here. applyAdLayout is the only caller and runs once per
        // create, so the view is added once.
        facebookLayout.addView(facebookBanner);

        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });

        // Request an ad
        facebookBanner.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null unless the AdMob banner was chosen.
        if (admobBanner != null) {
            admobBanner.resume();
        }
        startAppAd.onResume();
    }

    public void loadAdMobBanner() {
        admobBanner = (AdView) findViewById(R.id.adView);
        admobBanner.bringToFront();
        AdRequest request = new AdRequest.Builder().build();
        admobBanner.loadAd(request);
    }

    @Override
    public void onPause() {
        // The banner pauses before the activity's own pause.
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onDestroy() {
        // Each ad object is destroyed only if it exists. The Facebook ones are always created in
        // onCreate; the AdMob banner exists only for the admob choice.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        // A request still loading must not reach the destroyed screen, nor its dialog stay up.
        AppUtils.stopRequestQueue(requestQueue);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The static tracker must not keep this screen.
        com.apptracker.android.track.AppTracker.setModuleListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar up arrow.
        super.onBackPressed();
    }

    //StartApp Helper Method
    private void loadStartAppAd() {

        // Called from the StartApp load callback; shows the loaded ad only when the interstitial
        // choice is "startapp".
        if (appConfig.getLocationSix().equalsIgnoreCase("startapp")) {

            startAppAd.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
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

    private void setupToolbar() {
        // The toolbar becomes the action bar first, so getSupportActionBar is non-null on the next
        // two lines, which hide the title and show the up arrow.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Leadbolt methods
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {
        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {
        }

        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }

        @Override
        public void M(String placement) {
        }

        @Override
        public void N(String placement) {
        }

        @Override
        public void onModuleCached(String placement) {
            // Falls back to showing the Leadbolt ad when Leadbolt is the configured interstitial
            runOnUiThread(new Runnable() {
                public void run() {
                    // The choice is read when caching finishes, so a cached module is shown only
                    // under the leadbolt setting.
                    if (appConfig.getLocationSix().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }
                }
            });

        }
    };

    /**
     * Runs on every onCreate, unlike the session start, which is skipped when state is restored.
     */
    private void initLeadbolt() {
        // Drops any earlier module before caching the inapp placement, whose completion reaches
        // onModuleCached.
        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache(this, "inapp");
    }

    private void showLeadboltAd() {
        // Asks for the same inapp placement that initLeadbolt caches.
        com.apptracker.android.track.AppTracker.loadModule(this, "inapp");
    }


}
