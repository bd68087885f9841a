/*
 * Shows a football score feed. When its view is created it fetches an RSS feed through RssService,
 * hands the items to RssItemsAdapter for the list, and copies the descriptions of the first three
 * items into three header slots. Swipe-to-refresh and the live score button both rerun loadFeed.
 * Row and slot clicks open WebViewActivity on the item's link. Alongside the feed it drives
 * several ad networks from LocationPrefs: getLocationSix picks the interstitial and
 * getLocationSeven picks the banner area. The ad objects are created in onCreateView before the
 * choose-and-load methods run, and onPause, onResume and onDestroy pause, resume and release them.
 */
package com.solvavia.mrsports.tv.MainFootBall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvavia.mrsports.tv.MainCategoryData.MainCategory;
import com.solvavia.mrsports.tv.WebViewActivity;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import me.toptas.rssconverter.RssConverterFactory;
import me.toptas.rssconverter.RssFeed;
import me.toptas.rssconverter.RssItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registers itself as the refresh listener, as the click listener for five header views and as the
 * adapter's row listener, so all user input arrives through onRefresh, onClick and onItemClick.
 */
public class RssFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RssItemsAdapter.OnItemClickListener {

    /**
     * Empty until the first successful load. The slot click handlers read indices 0 to 2 from it.
     */
    List<RssItem> items = new ArrayList<>();
    /**
     * Created in onCreate, so it already exists when onCreateView starts loading an ad into it.
     */
    StartAppAd startAppAd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swRefresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.yesterday_rl)
    RelativeLayout yesterday_rl;
    @BindView(R.id.today_rl)
    RelativeLayout today_rl;
    @BindView(R.id.tommorow_rl)
    RelativeLayout tommorow_rl;
    @BindView(R.id.live_score_rl)
    LinearLayout live_score_rl;
    @BindView(R.id.live_tv_rl)
    LinearLayout live_tv_rl;
    /**
     * The first, middle and last slots show the descriptions of feed items 0, 1 and 2, matching
     * the yesterday, today and tomorrow click targets.
     */
    @BindView(R.id.first_tv)
    TextView first_tv;
    @BindView(R.id.middle_tv)
    TextView middle_tv;
    @BindView(R.id.last_tv)
    TextView last_tv;
    /**
     * Created and requested in onCreateView; configureAds replaces its listener when the
     * interstitial choice is "admob", so that the ad shows once it loads.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private LinearLayout admobLayout, facebookLayout;
    /**
     * Read from the "FEED" argument in onCreate and passed unchanged to RssService as the request
     * URL.
     */
    private String feedUrl;
    private RssItemsAdapter adapter;
    /**
     * Stored ad choices: getLocationSix selects the interstitial network and getLocationSeven
     * selects the banner area.
     */
    private LocationPrefs adConfig;
    private com.facebook.ads.AdView facebookBanner;
    private InterstitialAd facebookInterstitial;
    private Context context;
    private LinearLayout startAddLayout;
    /**
     * Set only when the banner choice is "admob", which is why the lifecycle methods check it for
     * null.
     */
    private AdView admobBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() returns the host here because onCreate runs after the fragment is
        // attached.
        startAppAd = new StartAppAd(getActivity());

        // The fragment must be created with an arguments Bundle that holds a "FEED" string;
        // without arguments this line throws.
        feedUrl = getArguments().getString("FEED");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rss, container, false);
        // Must run before any bound field is used below, because it fills the @BindView fields
        // from this view.
        ButterKnife.bind(this, view);

        //admob_ad
        admobLayout = (LinearLayout) view.findViewById(R.id.admob_ly);

        //facebook_ads
        facebookLayout = (LinearLayout) view.findViewById(R.id.fb_ads_ly);
        context = getContext();
        // The com.facebook.ads banner and interstitial are built for every choice, but only
        // setupFacebookBanner and setupFacebookInterstitial load them; onDestroy releases them.
        facebookBanner = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        facebookInterstitial = new InterstitialAd(context, context.getResources().getString(R.string.facebook_inters));

        //startapp_ads
        startAddLayout = (LinearLayout) view.findViewById(R.id.start_add_ly);
        // The StartApp ad is requested for every choice; setupStartAppListener shows it only when
        // getLocationSix is "startapp".
        startAppAd.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
                setupStartAppListener();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
            }
        });
        // Must be set before configureAds and configureAdLayout read it, and before
        // leadBoltListener.onModuleCached can run.
        adConfig = new LocationPrefs(getActivity());

        //ads_method
        admobInterstitial = createAdmobInterstitial();
        requestAdmobInterstitial();

        // The LeadBolt listener is registered on every creation; the session starts only on a fresh
        // creation, not when restoring from saved state. The tracking call below runs every time.
        com.apptracker.android.track.AppTracker.setModuleListener( leadBoltListener );
        if ( savedInstanceState == null ) {
            com.apptracker.android.track.AppTracker.startSession( getActivity(), getResources().getString( R.string.LEADBOLT_API_KEY ) );
        }
        // Prepares the "inapp" placement. When it is cached, leadBoltListener.onModuleCached shows
        // it if "leadbolt" is the interstitial choice.
        initLeadBoltTracking();

        //ads_method
        configureAds();
        // Picks the one banner area to show and loads its ad; it needs the view to find the banner
        // views.
        configureAdLayout(view);


        // The adapter starts empty; showItems fills it after each successful load.
        adapter = new RssItemsAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        mSwRefresh.setOnRefreshListener(this);

        yesterday_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        tommorow_rl.setOnClickListener(this);
        live_score_rl.setOnClickListener(this);
        live_tv_rl.setOnClickListener(this);


        // The first load starts as soon as the view exists; its results arrive later through the
        // Retrofit callback.
        loadFeed();
        return view;
    }

    /**
     * Builds a Retrofit instance on each call and enqueues one asynchronous fetch of feedUrl. The
     * spinner is turned on before the request and turned off in both callbacks.
     */
    private void loadFeed() {
        // The base URL is there only because the builder requires one; an absolute URL passed
        // through @Url in RssService replaces it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://github.com")
                .addConverterFactory(RssConverterFactory.create())
                .build();

        // The spinner is shown before every request, so a swipe and the live score button both
        // show progress in the same way.
        showLoading();
        RssService rssService = retrofit.create(RssService.class);

        // On Android, Retrofit delivers enqueue callbacks on the main thread, so both callbacks
        // can update views directly.
        rssService.fetchFeed(feedUrl).enqueue(new Callback<RssFeed>() {
            @Override
            public void onResponse(Call<RssFeed> call, Response<RssFeed> response) {
                if (response.body() == null) { // an HTTP error answer carries no feed
                    // Routing through onFailure reuses its toast and spinner reset; the exception
                    // text, for example "HTTP 404", is not shown to the user.
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // A slot whose item is missing or has a null description keeps its previous text.
                items = response.body().getItems();
                if (items.size() > 0 && items.get(0).getDescription() != null) {
                    first_tv.setText(items.get(0).getDescription());
                }
                if (items.size() > 1 && items.get(1).getDescription() != null) {
                    middle_tv.setText(items.get(1).getDescription());
                }
                if (items.size() > 2 && items.get(2).getDescription() != null) {
                    last_tv.setText(items.get(2).getDescription());
                }
                // showItems copies the items into the adapter and makes the list visible.
                showItems();
                hideLoading();
            }

            @Override
            public void onFailure(Call<RssFeed> call, Throwable t) {
                if (getActivity() == null) return; // the screen was left while the request ran
                Toast.makeText(getActivity(), "Failed to fetchRss RSS feed!", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    /**
     * Its listener does nothing, so the ad loads without being shown unless configureAds installs
     * a listener that shows it.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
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
        return interstitialAd;
    }

    /**
     * show() is called only on a loaded ad; in any other case the call does nothing.
     */
    private void showInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Requests one ad into admobInterstitial, which must already exist from
     * createAdmobInterstitial.
     */
    private void requestAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Chooses the interstitial from the getLocationSix string, ignoring case. "admob" shows the
     * AdMob ad once it loads, "startapp" shows a StartApp ad at once, "leadbolt" loads the
     * LeadBolt module, and the fb_ads string resource loads and shows a Facebook interstitial. Any
     * other value, "noad" and "no ads" included, shows nothing.
     */
    private void configureAds() {
        if (adConfig.getLocationSix().equalsIgnoreCase("admob")) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adConfig.getLocationSix().equalsIgnoreCase("startapp")) {
            StartAppAd.showAd(getActivity());
        } else if (adConfig.getLocationSix().equalsIgnoreCase("leadbolt")) {
            showLeadBoltAd();
        } else if (adConfig.getLocationSix().equalsIgnoreCase(context.getResources().getString(R.string.fb_ads))) {
            setupFacebookInterstitial();
        } else {
            if (adConfig.getLocationSix().equalsIgnoreCase("noad")) {
            } else if (adConfig.getLocationSix().equalsIgnoreCase("no ads")) {
            }
        }
    }


    /**
     * Adds the banner built in onCreateView to facebookLayout and loads it; a load error shows the
     * network's message in a toast. It is called from configureAdLayout only for the Facebook
     * banner choice.
     */
    private void setupFacebookBanner(View view) {
        facebookLayout.addView(facebookBanner);
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AppUtils.showToast(context, "Error: " + error.getErrorMessage());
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
        facebookBanner.loadAd();
    }

    /**
     * Reached only when getLocationSix names the Facebook network. The listener is set before
     * loadAd so the load callback that shows the ad cannot be missed.
     */
    private void setupFacebookInterstitial() {
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's loaded
                facebookInterstitial.show();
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
        facebookInterstitial.loadAd();
    }

    /**
     * For "admob", "startapp" or the fb_ads value, shows exactly one of the three banner areas and
     * loads that banner, while "leadbolt" hides all three. "noad" and "no ads" hide the StartApp
     * and AdMob areas, and any other value leaves the visibilities as the layout defines them.
     */
    private void configureAdLayout(View view) {
        if (adConfig.getLocationSeven().equalsIgnoreCase("admob")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookLayout.setVisibility(View.GONE);
            setupAdmobBanner(view);

        } else if (adConfig.getLocationSeven().equalsIgnoreCase("startapp")) {
            startAddLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);
            Banner startAppBanner = (Banner) view.findViewById(R.id.startAppBanner);
            startAppBanner.Gc();

        } else if (adConfig.getLocationSeven().equalsIgnoreCase("leadbolt")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);

        } else if (adConfig.getLocationSeven().equalsIgnoreCase(context.getResources().getString(R.string.fb_ads))) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.VISIBLE);
            setupFacebookBanner(view);
        } else {
            if (adConfig.getLocationSeven().equalsIgnoreCase("noad")) {
                startAddLayout.setVisibility(View.GONE);
                admobLayout.setVisibility(View.GONE);
                startAddLayout.setVisibility(View.GONE);
            } else if (adConfig.getLocationSeven().equalsIgnoreCase("no ads")) {
                startAddLayout.setVisibility(View.GONE);
                admobLayout.setVisibility(View.GONE);
                startAddLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setItems copies the list into the adapter, so the adapter never shares the fragment's list
     * object; the list is made visible after the first load.
     */
    public void showItems() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The SwipeRefreshLayout spinner serves as the loading indicator for every load, not only for
     * swipes.
     */
    public void showLoading() {
        mSwRefresh.setRefreshing(true);
    }

    public void hideLoading() {
        mSwRefresh.setRefreshing(false);
    }

    /**
     * A swipe starts a new fetch; the spinner stays on until a callback calls hideLoading.
     */
    @Override
    public void onRefresh() {
        loadFeed();
    }

    /**
     * Passes the item's link as the "url" extra.
     */
    @Override
    public void onItemClick(RssItem item) {
        final Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", item.getLink());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // yesterday, today and tomorrow map to items 0, 1 and 2, the same indices as the first,
        // middle and last slots. A missing item or null link shows a toast instead of opening a page.
        switch (v.getId()) {
            case R.id.today_rl:
                if (items.size() > 1 && items.get(1).getLink() != null) {
                    final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", items.get(1).getLink());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(getActivity(), "No link available");
                }

                break;
            case R.id.tommorow_rl:
                if (items.size() > 2 && items.get(2).getLink() != null) {
                    final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", items.get(2).getLink());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(getActivity(), "No link available");
                }

                break;
            case R.id.yesterday_rl:
                if (items.size() > 0 && items.get(0).getLink() != null) {
                    final Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", items.get(0).getLink());
                    startActivity(intent);
                } else {
                    AppUtils.showToast(getActivity(), "No link available");
                }
                break;
            // The live score button reloads the feed, just as a swipe does.
            case R.id.live_score_rl:
                loadFeed();
                break;
            // Live TV leaves the feed and opens the MainCategory screen.
            case R.id.live_tv_rl:
                startActivity(new Intent(getActivity(), MainCategory.class));

                break;
        }
    }

   //setup_admobBanner
    public void setupAdmobBanner(View view) {
        // Called only from configureAdLayout for the "admob" choice; bringToFront raises the
        // banner above its sibling views in the parent.
        admobBanner = (AdView) view.findViewById(R.id.adView);
        admobBanner.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
    }
    /**
     * Pauses the AdMob banner here and resumes it in onResume, but only if the "admob" choice
     * created it.
     */
    @Override
    public void onPause() {
        if (admobBanner != null) {
            admobBanner.pause();
        }
        super.onPause();
    }

    /**
     * Releases each ad view that onCreateView or configureAdLayout created: the Facebook objects
     * always exist after onCreateView, and the AdMob banner exists only for the "admob" choice.
     */
    @Override
    public void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (admobBanner != null) {
            admobBanner.destroy();
        }
        // The static AppTracker must not keep this fragment.
        com.apptracker.android.track.AppTracker.setModuleListener(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

    /**
     * Registered with AppTracker in onCreateView and cleared in onDestroy. Only onModuleCached
     * acts: once "inapp" is cached, it shows the module on the UI thread if getLocationSix is
     * "leadbolt".
     */
    private AppModuleListener leadBoltListener = new AppModuleListener() {
        public void onModuleClosed( final String placement, final boolean userClosed ) {
            getActivity().runOnUiThread( new Runnable() {
                public void run() {


                }
            } );
        }

        public void N( final String placement ) {

        }

        public void M( final String placement ) {

        }

        public void onModuleFailed( final String placement, final String error, final boolean isCache ) {

        }

        public void onModuleCached( final String placement ) {
            getActivity().runOnUiThread( new Runnable() {
                public void run() {

                    if (adConfig.getLocationSix().equalsIgnoreCase("leadbolt")) {
                        showLeadBoltAd();
                    }
                }
            } );
        }
    };
    /**
     * Drops any loaded module before caching "inapp" again, so each view creation starts with a
     * fresh cache.
     */
    private void initLeadBoltTracking() {

        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache( getActivity(), "inapp" );
    }

    /**
     * Loads and displays the "inapp" placement; it is reached from configureAds and from
     * onModuleCached, and both run it only for the "leadbolt" choice.
     */
    private void showLeadBoltAd() {

        com.apptracker.android.track.AppTracker.loadModule( getActivity(), "inapp" );
    }

    /**
     * Runs when the StartApp ad requested in onCreateView arrives, and shows it only for the
     * "startapp" interstitial choice; every display event is ignored.
     */
    private void setupStartAppListener() {
        if (adConfig.getLocationSix().equalsIgnoreCase("startapp")) {
            startAppAd.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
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

}
