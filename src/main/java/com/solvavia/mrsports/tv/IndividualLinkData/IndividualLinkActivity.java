/*
 * Shows a list of links for a category whose three ids arrive in the launching intent, and runs
 * interstitial and banner ads chosen by stored settings. onCreate wires the views and ads, then
 * starts a chain of three POST requests on one Volley queue: individual links, then channels, then
 * other links. Each request starts only after the previous answer parsed into a non-null list. The
 * last answer calls showGrid, which colors one chosen list and sets its adapter on the list view.
 * The adShown flag, set by ad callbacks, makes onResume hide the ad placeholder and show the
 * content layout; onDestroy releases the ads, the queue, the dialog and the tracker listener.
 */
package com.solvavia.mrsports.tv.IndividualLinkData;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.adapter.IndividualLinkAdapter;
import com.solvavia.mrsports.tv.adapter.ChannelAdapter;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel List
 */
public class IndividualLinkActivity extends AppCompatActivity {

    private static final String TAG = "IndividualLinkActivity";

    /**
     * Created on every start whatever the stored types are; it is loaded and shown only when the
     * interstitial type equals the fb_ads string resource.
     */
    private InterstitialAd facebookInterstitialAd;
    /**
     * Created lazily by the first load step and reused by the next two, so one dialog stays up
     * across the chain until a step fails or the last answer arrives.
     */
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private ListView listView;

    /**
     * Built and loaded in setupViews on every start; initAds calls setAdListener on it, so
     * setupViews must run before initAds.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Source of the interstitial and banner type strings, compared case-insensitively in initAds,
     * setupBannerAds, setStartAppListener and the tracker callback.
     */
    LocationPrefs adSettings;
    LinearLayout startAppAdLayout, admobAdLayout;
    private com.facebook.ads.AdView facebookBannerView;
    private AdView admobBannerView;
    private LinearLayout facebookAdLayout;

    /**
     * Answer of the first request; showGrid reads its list, which is non-null by then because the
     * chain stops earlier otherwise.
     */
    com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkResponse individualLinkResponse;
    private com.solvavia.mrsports.tv.ChannelData.ChannelAdapter channelAdapter;
    private IndividualLinkAdapter individualLinkAdapter;
    com.solvavia.mrsports.tv.ChannelData.ChannelListResponse channelResponse;
    private ChannelAdapter otherLinkAdapter;
    /**
     * Answer of the third request; showGrid is reached only when its list is non-null.
     */
    com.solvavia.mrsports.tv.OtherLinkData.ChannelResponse otherLinkResponse;

    /**
     * Ad placeholder views and the content layout: every path that ends the interstitial phase
     * hides the image and text and shows adLayout.
     */
    ImageView adImage;
    RelativeLayout adLayout;
    TextView textView;
    private Toolbar toolbar;

    /**
     * Made by a field initializer, so it exists before onCreate runs; onResume and onPause forward
     * to it.
     */
    StartAppAd startAppAds = new StartAppAd(this);
    /**
     * Starts false and is only ever set to true; once true, each onResume switches from the
     * placeholder to the content layout.
     */
    boolean adShown=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library's splash and automatic interstitial are turned off, so its interstitials
        // here come only from the explicit showAd calls in initAds and setStartAppListener.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_individual_link_data);

        // Looked up first because initAds and setupBannerAds, which run later in onCreate, change
        // their visibility.
        adImage = (ImageView) findViewById(R.id.imageViewads);
        textView = (TextView) findViewById(R.id.textViewads);
        adLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        setupToolbar();

        // The load callback hands off to setStartAppListener, which shows the ad only if the
        // stored interstitial type is startapp; a failed load does nothing and leaves adShown
        // unchanged.
        startAppAds.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
                setStartAppListener();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {

            }
        });

        // Must exist before initAds and setupBannerAds, which read the stored ad types from it.
        adSettings = new LocationPrefs(this);
        setupViews();
        // Looked up after setupViews and before setupBannerAds, which toggles this layout and may
        // add the banner view to it.
        facebookAdLayout = (LinearLayout) findViewById(R.id.fb_ads_ly);
        // Both objects are created regardless of the stored types, so the null checks in onDestroy
        // always pass and each one is destroyed.
        facebookBannerView = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        facebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));

        // The listener is set on every creation and dropped in onDestroy
        AppTracker.setModuleListener(trackingListener);
        if (savedInstanceState == null) {
            //LeadBolt tracking, only on a fresh start
            AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }

        //Init Leadbolt
        initLeadbolt();
        //Init ads (Admob, StartApp, FB, Leadbolt)
        initAds();
        //Banner ads
        setupBannerAds();

        // Empty strings are the defaults when no extras arrive; with extras, a missing key makes
        // getString return null, and string concatenation in the load methods then writes the text
        // null into the URL.
        String cat_id = "", subcat_id = "", main_cat_id = "";
        //Data from previous activity
        Bundle b = getIntent().getExtras();
        if (b != null) {
            cat_id = b.getString("main_id");
            subcat_id = b.getString("sub_cat");
            main_cat_id = b.getString("main_cat");
        }

        // One queue carries the three chained requests; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        //Load data
        loadIndividualLinks(cat_id, subcat_id, main_cat_id);
    }

    /**
     * Acts on the stored interstitial type, compared case-insensitively: admob shows the already
     * loading ad once it has loaded, startapp shows through the static call, leadbolt requests the
     * placement, the fb_ads value loads facebookInterstitialAd, and noad or no ads switches
     * straight to the content layout. A value that matches none of these changes nothing here.
     */
    private void initAds() {

        if (adSettings.getInterstitialAdType().equalsIgnoreCase("admob")) {
            // Replaces the listener set in createAdmobInterstitial, so on this path a loaded ad is
            // shown at once instead of only being flagged.
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    adShown = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // No ad comes and no resume follows, so the view state onResume sets is set here.
                    adShown = true;
                    adImage.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                }
            });

        } else if (adSettings.getInterstitialAdType().equalsIgnoreCase("startapp")) {
           StartAppAd.showAd(this);

        } else if (adSettings.getInterstitialAdType().equalsIgnoreCase("leadbolt")) {
            // Requests the inapp placement now; once caching started by initLeadbolt ends,
            // onModuleCached also calls showLeadboltAd for this type.
            showLeadboltAd();

        } else if (adSettings.getInterstitialAdType().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            loadFacebookInterstitial();

        } else if (adSettings.getInterstitialAdType().equalsIgnoreCase("noad")) {
            // noad and no ads give the same result: the placeholder image and text hide and the
            // content layout shows without waiting for adShown.
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);

        } else if (adSettings.getInterstitialAdType().equalsIgnoreCase("no ads")) {
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates the interstitial and starts loading it, then looks up the list and the two banner
     * layouts; initAds and setupBannerAds depend on all of these being set.
     */
    private void setupViews() {
        admobInterstitial = createAdmobInterstitial();
        loadAdmobInterstitial();

        listView = (ListView) findViewById(R.id.lv);
        admobAdLayout = (LinearLayout) findViewById(R.id.admob_ly);
        startAppAdLayout = (LinearLayout) findViewById(R.id.start_add_ly);
    }

    /**
     * Every callback here only sets adShown, so a loaded ad is flagged but not shown unless
     * initAds replaces this listener on the admob path.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {

            public void onAdLoaded() {
                adShown=true;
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
     * Shows the ad only when it exists and has finished loading; adShown becomes true on both
     * branches, so the next onResume shows the content either way.
     */
    private void showInterstitial() {
        if (admobInterstitial == null || !admobInterstitial.isLoaded()) {
            adShown=true;
        } else {
            admobInterstitial.show();
            adShown=true;
        }
    }

    /**
     * The ad unit id comes from createAdmobInterstitial, which must run before this load.
     */
    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * First step of the chain: it posts to the individual links endpoint with the three ids as
     * query parameters and the token in the body. A parsed, non-null list moves on to
     * loadChannelLinks with the same ids; a network error or an unusable body dismisses the dialog
     * and stops.
     */
    private void loadIndividualLinks(final String cat_id, final String subcat_id, final String main_cat_id) {

        // For ids 5, 2 and 1 the URL is the base followed by &catid=5&subcatid=2&maincatid=1; the
        // ids are appended as given, without encoding.
        final String url = AppUtils.inLinksUrl +
                "&catid=" + cat_id +
                "&subcatid=" + subcat_id +
                "&maincatid=" + main_cat_id;

        Log.d(TAG, "individual Url : " + url);

        // The dialog is created once and reused; the later steps call show again on it, so one
        // dialog covers the whole chain.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        }else{
            progressDialog.show();
        }

        // Volley delivers both listeners on the main thread, so they can touch the dialog and the
        // fields directly.
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "response Individual Link : " + response);
                Gson gson = new GsonBuilder().create();
                //Parse response using Gson library
                // An empty answer, a page that is no JSON or one without the list ends the chain,
                // like an error. The same holds for the next two steps.
                try {
                    individualLinkResponse = gson.fromJson(response, com.solvavia.mrsports.tv.IndividualLinkData.IndividualLinkResponse.class);
                } catch (JsonSyntaxException e) {
                    individualLinkResponse = null;
                }
                // The list check matters because the field stays null when the individuallinks key
                // is missing, and showGrid calls isEmpty on it.
                if (individualLinkResponse == null || individualLinkResponse.getIndividualLinks() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // The ids pass along unchanged, so all three requests query the same category.
                loadChannelLinks(cat_id, subcat_id, main_cat_id);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams supplies the form body of the POST, here a single token entry.
                Map<String, String> params = new HashMap<>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }
        };
        // Initial timeout argument 0 with the default retry count and backoff multiplier; all
        // three requests use the same policy.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Second step, reached only after the individual links parsed; it mirrors the first step
     * against the channels endpoint and starts loadOtherLinks once the channel list is non-null.
     */
    private void loadChannelLinks(final String cat_id, final String subcat_id, final String main_cat_id) {

        final String channelURl = AppUtils.channelsUrl +
                "&catid=" + cat_id +
                "&subcatid=" + subcat_id +
                "&maincatid=" + main_cat_id;

        Log.d(TAG, "url Channel Link : " + channelURl);

        // When called from the first step the dialog already exists, so only the else branch runs
        // on that path.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        }else{
            progressDialog.show();
        }

        StringRequest sr = new StringRequest(Request.Method.POST, channelURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "response Channel Link : " + response);
                Gson gson = new GsonBuilder().create();
                try {
                    channelResponse = gson.fromJson(response, com.solvavia.mrsports.tv.ChannelData.ChannelListResponse.class);
                } catch (JsonSyntaxException e) {
                    channelResponse = null;
                }
                if (channelResponse == null || channelResponse.getChannels() == null) {
                    progressDialog.dismiss();
                    return;
                }
                loadOtherLinks(cat_id, subcat_id, main_cat_id);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Last step. Unlike the first two, its success listener dismisses the dialog before parsing,
     * so the dialog closes whether or not the list is usable; only a non-null other-links list
     * reaches showGrid.
     */
    private void loadOtherLinks(final String cat_id, final String subcat_id, final String main_cat_id) {

        final String otherURl = AppUtils.otherLinksUrl +
                "&catid=" + cat_id +
                "&subcatid=" + subcat_id +
                "&maincatid=" + main_cat_id;

        Log.d(TAG, "url Other Link : " + otherURl);

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        }else{
            progressDialog.show();
        }

        StringRequest sr = new StringRequest(Request.Method.POST, otherURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "response Other Link : " + response);
                progressDialog.dismiss();
                Gson gson = new GsonBuilder().create();
                try {
                    otherLinkResponse = gson.fromJson(response, com.solvavia.mrsports.tv.OtherLinkData.ChannelResponse.class);
                } catch (JsonSyntaxException e) {
                    otherLinkResponse = null;
                }
                if (otherLinkResponse == null || otherLinkResponse.getChannels() == null) {
                    return;
                }
                // showGrid reads all three answers; the two earlier ones are non-null here because
                // the chain only got this far with both lists present.
                showGrid();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Picks one list by which of the first two are empty: channels when only the individual links
     * are empty, individual links when only the channels are empty, and other links when both are
     * empty. If both have entries, no branch runs and no adapter is set. The chosen list is
     * colored by cycling through the colors_grid_list array.
     */
    private void showGrid() {
        if (individualLinkResponse.getIndividualLinks().isEmpty() &&
                !channelResponse.getChannels().isEmpty()) {
            // Color cycling: with a three-entry array and five items, color_index runs 0, 1, 2,
            // resets to 0 at the length check, then gives 0 and 1, so the items get colors 0, 1,
            // 2, 0, 1.
            final String[] array = getResources().getStringArray(R.array.colors_grid_list);
            int color_index = 0;
            for (int i = 0; i < channelResponse.getChannels().size(); i++) {
                if (color_index == array.length) {
                    color_index = 0;
                }
                // The color is written onto each model object in place, and the adapter below is
                // built from that same list.
                channelResponse.getChannels().get(i).color = array[color_index];
                color_index++;
            }
            // ChannelData.ChannelAdapter is written in full because the imported name
            // ChannelAdapter refers to the adapter package class used for the other links.
            channelAdapter = new com.solvavia.mrsports.tv.ChannelData.ChannelAdapter(this, R.layout.main_grid_item, channelResponse.getChannels());
            listView.setAdapter(channelAdapter);

        }else if(!individualLinkResponse.getIndividualLinks().isEmpty() &&
                channelResponse.getChannels().isEmpty()) {

            final String[] array = getResources().getStringArray(R.array.colors_grid_list);
            int color_index = 0;
            for (int i = 0; i < individualLinkResponse.getIndividualLinks().size(); i++) {
                if (color_index == array.length) {
                    color_index = 0;
                }
                individualLinkResponse.getIndividualLinks().get(i).color = array[color_index];
                color_index++;
            }

            individualLinkAdapter = new IndividualLinkAdapter(this, R.layout.main_grid_item, individualLinkResponse.getIndividualLinks());
            listView.setAdapter(individualLinkAdapter);

        } else if(individualLinkResponse.getIndividualLinks().isEmpty() &&
                channelResponse.getChannels().isEmpty()) {

            // Here the other-links list is the one shown; loadOtherLinks checked it was non-null
            // before calling.
            final String[] array = getResources().getStringArray(R.array.colors_grid_list);
            int color_index = 0;
            for (int i = 0; i < otherLinkResponse.getChannels().size(); i++) {
                if (color_index == array.length) {
                    color_index = 0;
                }
                otherLinkResponse.getChannels().get(i).color = array[color_index];
                color_index++;
            }
            otherLinkAdapter = new ChannelAdapter(this, R.layout.main_grid_item, otherLinkResponse.getChannels());
            listView.setAdapter(otherLinkAdapter);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, handled or not. The up arrow enabled in setupToolbar
        // arrives as android.R.id.home and goes back; the other three ids open mail, the developer
        // store page and this app's store page.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.conatc_id:
                // The message/rfc822 type matches apps that handle mail; the recipient comes from
                // the to_mail string resource, and no subject or body is set.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{getResources().getString(R.string.to_mail)});

                try {
                    // If no activity can take the intent, the exception is caught and a short
                    // toast is shown instead.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.channel_id:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=")));
                break;

            case R.id.rate_id:
                // The market scheme URI opens this package in the store app; if nothing handles
                // it, the catch opens the same page over the web.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store page as its own task and keep it out of history, so
                // leaving it returns here.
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
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (admobBannerView != null) {
            admobBannerView.resume();
        }

        // After an interstitial closes the activity resumes, and this swaps the placeholder image
        // and text for the content layout.
        if (adShown) {
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }

        // Forwarded so the library instance follows the activity lifecycle; onPause does the same.
        startAppAds.onResume();
    }

    /**
     * Called only for the admob banner type; otherwise admobBannerView stays null, which is why
     * onResume, onPause and onDestroy check it.
     */
    public void loadAdmobBanner() {
        admobBannerView = (AdView) findViewById(R.id.adView);
        // bringToFront moves the banner to the end of its parent's drawing order, above its
        // siblings.
        admobBannerView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBannerView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause, the reverse of onResume, where it resumes after
        // super.onResume.
        if (admobBannerView != null) {
            admobBannerView.pause();
        }
        super.onPause();

        startAppAds.onPause();
    }

    @Override
    public void onDestroy() {
        // Each ad object is destroyed before the queue stops and before super.onDestroy runs.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }

        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }

        if (admobBannerView != null) {
            admobBannerView.destroy();
        }
        // A request still loading must not reach the destroyed screen, nor its dialog stay up.
        AppUtils.stopRequestQueue(requestQueue);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The static tracker must not keep this screen.
        AppTracker.setModuleListener(null);
        super.onDestroy();
    }

    /**
     * Shows only the layout for the stored banner type and loads that banner, while leadbolt hides
     * all three layouts. noad hides the StartApp and admob layouts; no ads does the same and also
     * shows the content layout at once.
     */
    private void setupBannerAds() {

        if (adSettings.getBannerAdType().equalsIgnoreCase("admob")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobAdLayout.setVisibility(View.VISIBLE);
            facebookAdLayout.setVisibility(View.GONE);

            loadAdmobBanner();

        } else if (adSettings.getBannerAdType().equalsIgnoreCase("startapp")) {
            startAppAdLayout.setVisibility(View.VISIBLE);
            admobAdLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);

            // This banner is taken from the inflated layout rather than created in code.
            Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
            startAppBanner.Gc();

        } else if (adSettings.getBannerAdType().equalsIgnoreCase("leadbolt")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobAdLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);

        } else if (adSettings.getBannerAdType().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {
            startAppAdLayout.setVisibility(View.GONE);
            admobAdLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.VISIBLE);

            // loadFacebookBanner adds the view made in onCreate to this layout before loading it.
            loadFacebookBanner();

        } else if (adSettings.getBannerAdType().equalsIgnoreCase("noad")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobAdLayout.setVisibility(View.GONE);

        } else if (adSettings.getBannerAdType().equalsIgnoreCase("no ads")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobAdLayout.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
        }

    }

    private void loadFacebookBanner() {
        // Runs once per onCreate; adding the same view a second time would throw, because a view
        // can have only one parent.
        facebookAdLayout.addView(facebookBannerView);
        // All four callbacks are empty, so the banner's load result changes no state here.
        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookBannerView.loadAd();
    }

    private void loadFacebookInterstitial() {

        // The listener shows the ad as soon as it loads, and every callback sets adShown; only
        // onError also switches the views itself.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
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
                // No ad comes and no resume follows, so the view state onResume sets is set here.
                adShown = true;
                adImage.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show is called from inside the load callback, so this path needs no separate
                // show step.
                facebookInterstitialAd.show();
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
        facebookInterstitialAd.loadAd();
    }

    /**
     * Only calls super; the toolbar's up arrow reaches it through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registered in onCreate, dropped in onDestroy.
     */
    private AppModuleListener trackingListener = new AppModuleListener() {

        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            // The posted runnable is empty, so a closed module changes nothing on screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        // A failed module is ignored, and adShown stays as it was.
        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {

        }

        @Override
        public void M(String placement) {

        }

        @Override
        public void N(String placement) {

        }

        @Override
        public void onModuleCached(String placement) {
            // runOnUiThread makes the view work run on the main thread, whatever thread calls onModuleCached.
            // showLeadboltAd runs only when the interstitial type is leadbolt.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adSettings.getInterstitialAdType().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }
                }
            });
        }
    };

    /**
     * Called from the load callback; it shows the loaded ad only for the startapp type, and every
     * display callback, including adNotDisplayed, sets adShown so the next onResume reveals the
     * content.
     */
    private void setStartAppListener() {
        if (adSettings.getInterstitialAdType().equalsIgnoreCase("startapp")) {
            startAppAds.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad adObject) {
                    adShown = true;
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {
                    adShown = true;
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad adObject) {
                    adShown = true;
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {
                    adShown = true;
                }
            });
        }
    }

    /**
     * getSupportActionBar is non-null right after setSupportActionBar; the title is hidden and the
     * up arrow shown.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Destroys any module the static tracker holds, then asks it to cache the inapp placement;
     * when caching ends, onModuleCached in trackingListener shows it for the leadbolt type.
     * onCreate registers that listener before this call.
     */
    private void initLeadbolt() {
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(this, "inapp");
    }

    private void showLeadboltAd() {
        // Requests the inapp placement from the static tracker with this activity as context.
        AppTracker.loadModule(this, "inapp");
    }
}
