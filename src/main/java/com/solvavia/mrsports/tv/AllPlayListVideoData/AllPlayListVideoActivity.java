/*
 * Shows the videos of one playlist in a list, with the ad network for this screen picked by
 * setting seven of LocationPrefs. onCreate sets up the toolbar and the StartApp, AdMob, Facebook
 * and Leadbolt ads. It then posts a token through a Volley queue to AppUtils.playlistUrl, with the
 * playlist id from the "play_list_video_id" extra appended to that URL. Gson parses the answer
 * into PlaylistResponse, VideoList and VideoItem, and displayVideos colors each item and hands the
 * list to AllPlayListVideoAdapter. Ad views, the queue, the dialog and the Leadbolt listener are
 * released in onDestroy.
 */
package com.solvavia.mrsports.tv.AllPlayListVideoData;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.AllPlayListVideoAdapter;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

public class AllPlayListVideoActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView listView;
    private AllPlayListVideoAdapter adapter;
    /**
     * Created on the first fetch and reused by later ones; dismissed when the request answers or
     * fails, and again in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * One queue for this screen, made in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private static final String TAG = "AllPlayListVideoActivity";
    /**
     * Its getLocationSeven value picks this screen's ad network. It is compared case-insensitively
     * with "admob", "startapp", "leadbolt", the fb_ads string, "noad" and "no ads". It is assigned
     * in onCreate before the Leadbolt listener, which reads it, is registered.
     */
    LocationPrefs adProvider;
    LinearLayout startAppLayout;
    LinearLayout admobLayout;
    /**
     * Set only by loadAdMobBanner, so it stays null unless setting seven is "admob"; onResume,
     * onPause and onDestroy null-check it for that reason.
     */
    private AdView adView;
    /**
     * Built with this activity when the object is constructed; onResume and onPause forward to it,
     * and loadStartAppAd shows the interstitial it loads.
     */
    StartAppAd startAppAdHelper = new StartAppAd(this);

    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.AdView facebookBanner;
    private LinearLayout facebookContainer;
    /**
     * Only onModuleCached acts. It shows the Leadbolt ad again on the UI thread while setting seven is
     * "leadbolt".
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
                    if (adProvider.getLocationSeven().equalsIgnoreCase("leadbolt")) {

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
        // StartApp's splash screen and automatic interstitials are switched off before any
        // StartApp ad is loaded here.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_all_play_list_video);
        setupToolbar();
        // When the StartApp interstitial arrives, loadStartAppAd shows it if setting seven is
        // "startapp"; a failed load is ignored.
        startAppAdHelper.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                loadStartAppAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        });
        adProvider = new LocationPrefs(this);
        // initViews and the Facebook container and banner must exist before configureAds, which
        // sets the visibility of all three containers and may add the banner.
        initViews();
        facebookContainer = (LinearLayout) findViewById(R.id.fb_ads_ly);
        facebookBanner = new com.facebook.ads.AdView(this, this.getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // The listener is set on every creation and dropped in onDestroy; the session starts only
        // on first creation, while initLeadbolt runs on every creation.
        com.apptracker.android.track.AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            // Set up Leadbolt on first creation
            com.apptracker.android.track.AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }

        initLeadbolt();
        configureAds();

        // Without extras the id stays empty, so the request URL ends in "&playlistid=".
        Bundle bundle = getIntent().getExtras();
        String channel_playlist_videoid = "";
        if (bundle != null) {
            channel_playlist_videoid = bundle.getString("play_list_video_id");
        }
        String channel_playList_videoUrl = AppUtils.playlistUrl + "&playlistid=" + channel_playlist_videoid;
        Log.d(TAG, "channel_playList_video_url : " + channel_playList_videoUrl);
        requestQueue = Volley.newRequestQueue(this);
        // The request runs asynchronously; the list fills only when displayVideos runs on a parsed
        // answer.
        fetchPlaylistVideos(channel_playList_videoUrl);
    }

    /**
     * Starts loading the AdMob interstitial, then finds the list and the AdMob and StartApp banner
     * containers.
     */
    private void initViews() {
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();

        listView = (ListView) findViewById(R.id.lv);
        admobLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppLayout = (LinearLayout) findViewById(R.id.start_add_ly);
    }

    /**
     * Shows the banner container for setting seven and loads its ad. For "leadbolt" all three are
     * hidden, and that ad comes from the tracker module instead. "noad" and "no ads" hide the
     * AdMob and StartApp containers but leave the Facebook container as the layout has it. Any
     * other value changes nothing.
     */
    private void configureAds() {
        if (adProvider.getLocationSeven().equalsIgnoreCase("admob")) {

            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookContainer.setVisibility(View.GONE);
            loadAdMobBanner();
        } else if (adProvider.getLocationSeven().equalsIgnoreCase("startapp")) {

            startAppLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookContainer.setVisibility(View.GONE);
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.Gc();

        } else if (adProvider.getLocationSeven().equalsIgnoreCase("leadbolt")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookContainer.setVisibility(View.GONE);

        } else if (adProvider.getLocationSeven().equalsIgnoreCase(this.getResources().getString(R.string.fb_ads))) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookContainer.setVisibility(View.VISIBLE);

            loadFacebookBanner();
        } else if (adProvider.getLocationSeven().equalsIgnoreCase("noad")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        } else if (adProvider.getLocationSeven().equalsIgnoreCase("no ads")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the banner built in onCreate (the facebook_banner placement, 50 dp high) to its
     * container and starts the load; the callbacks do nothing, so a failed load is not reported.
     */
    private void loadFacebookBanner() {
        facebookContainer.addView(facebookBanner);
        facebookBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        facebookBanner.loadAd();

    }

    /**
     * Builds an interstitial for the interstitial_full_screen unit with callbacks that do nothing;
     * loadAdMobInterstitial starts its load.
     */
    private InterstitialAd createAdMobInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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

    private void loadAdMobInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adMobInterstitial.loadAd(interstitialRequest);
    }

    /**
     * Shows the progress dialog, creating it on first use, then queues a POST to the given URL.
     * Success parses the body and fills the list. A Volley error only dismisses the dialog, so the
     * list stays empty and no message is shown.
     */
    private void fetchPlaylistVideos(String channel_playList_videoUrl) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        } else
            progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                channel_playList_videoUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "response_channelPlayList_videoUrl : " + response);
                progressDialog.dismiss();
                Gson gson = new GsonBuilder().create();
                // An empty answer, a page that is no JSON or one without the videos shows
                // nothing, like an error.
                try {
                    // fromJson returns null for an empty body, and a body without "playlistvideos"
                    // leaves getPlaylistVideos null; both cases skip displayVideos.
                    PlaylistResponse playlistResponse = gson.fromJson(response, PlaylistResponse.class);
                    if (playlistResponse != null && playlistResponse.getPlaylistVideos() != null) {
                        displayVideos(playlistResponse.getPlaylistVideos());
                    }
                } catch (JsonSyntaxException e) {
                    // The list stays empty.
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Parameters posted with the request
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the POST body, sending the key as the
                // "token" form field.
                params.put("token", AppUtils.encodedApiKey);

                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy above starts with a 0 ms timeout. DefaultRetryPolicy adds timeout ×
        // multiplier on each of its DEFAULT_MAX_RETRIES retries, so the value stays 0.
        requestQueue.add(strReq);
    }

    /**
     * Gives the videos the colors_grid_list colors in turn and wraps round. With 3 colors and 5
     * videos the items get colors 0, 1, 2, 0, 1. Each color is written into the VideoItem's public
     * field for the adapter.
     */
    private void displayVideos(VideoList playlistVideos) {
        String[] mColors = getResources().getStringArray(R.array.colors_grid_list);
        int colorPosition = 0;
        for (int i = 0; i < playlistVideos.getVideos().size(); i++) {
            if (colorPosition == mColors.length) {
                colorPosition = 0;
            }
            playlistVideos.getVideos().get(i).color = mColors[colorPosition];
            colorPosition++;
        }

        // The adapter gets the same list the loop colored, so each row sees its color.
        adapter = new AllPlayListVideoAdapter(this,
                R.layout.main_grid_item, playlistVideos.getVideos());
        listView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The up arrow acts as back, and there are the rate, developer page and contact items. Every
     * item, known or not, returns true as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.rate_id:
                // Tries the market: link first. If no activity handles it, the catch opens the
                // same page over http.
                final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent openMarketintent = new Intent(
                        Intent.ACTION_VIEW, marketUri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it;
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                openMarketintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(openMarketintent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;
            case R.id.channel_id:
                String search_mrsports = "https://play.google.com/store/apps/developer?id=";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(search_mrsports));
                startActivity(intent);
                break;

            case R.id.conatc_id:
                Intent mail = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type asks for apps that handle e-mail; the recipient comes
                // from the to_mail resource, and the toast covers the case where none exists.
                mail.setType("message/rfc822");
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.to_mail)});
                try {
                    startActivity(Intent.createChooser(mail,
                            "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(AllPlayListVideoActivity.this, "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        startAppAdHelper.onResume();
    }

    /**
     * Looks up the layout's banner, brings it in front of its siblings and loads a plain request.
     * Only configureAds calls this, for "admob".
     */
    public void loadAdMobBanner() {
        adView = (AdView) findViewById(R.id.adView);
        adView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        startAppAdHelper.onPause();
    }

    @Override
    public void onDestroy() {
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (adView != null) {
            adView.destroy();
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

    /**
     * Called from the StartApp load callback; shows the loaded interstitial only while setting
     * seven is "startapp", with display callbacks that do nothing.
     */
    private void loadStartAppAd() {
        if (adProvider.getLocationSeven().equalsIgnoreCase("startapp")) {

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Makes toolbar_all the action bar, hides its title and shows the up arrow that
     * onOptionsItemSelected handles as back. It must run after setContentView, since it looks the
     * view up.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Destroys any current Leadbolt module, then starts caching the "inapp" placement; when
     * caching ends, leadboltListener.onModuleCached may show it.
     */
    private void initLeadbolt() {
        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache(this, "inapp");
    }


    /**
     * Displays the "inapp" placement; leadboltListener calls this once the module is cached and
     * setting seven is "leadbolt".
     */
    private void showLeadboltAd() {

        com.apptracker.android.track.AppTracker.loadModule(this, "inapp");
    }

}
