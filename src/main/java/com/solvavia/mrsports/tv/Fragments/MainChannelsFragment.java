/*
 * Shows the app's main list of categories in a pull-to-refresh list and surrounds it with banner
 * and full-screen ads whose provider comes from stored settings. onCreateView builds the views and
 * may open a timed splash dialog from the fragment arguments. It then starts the interstitial
 * chosen by location one and the banner chosen by location seven, and posts the first category
 * load. loadCategories posts the API token through a Volley queue, parses the reply with Gson and
 * hands it to showCategories, which colours each row and sets a new adapter. Most interstitial
 * callbacks set the shared adShown flag, which onResume reads to swap the ad placeholder for the
 * no-ads layout; onDestroy releases the ads, the queue and the tracker listener.
 */
package com.solvavia.mrsports.tv.Fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.bumptech.glide.Glide;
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
import com.solvavia.mrsports.tv.MainCategoryData.CategoryList;
import com.solvavia.mrsports.tv.adapter.CategoryAdapter;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class MainChannelsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the view found in onCreateView until loadAdmobBanner replaces it with another view
     * when location seven is admob; onResume, onPause and onDestroy act on whichever view it holds
     * last.
     */
    private AdView admobBanner;
    private ListView channelList;
    /**
     * Set to the activity in onCreate and set again to getContext() in onCreateView, which the ad
     * constructors, LocationPrefs and the toasts then use.
     */
    private Context context;
    private CategoryAdapter categoryAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout facebookAdLayout;
    LinearLayout admobLayout;
    private Handler mHandler;
    /**
     * Gives the provider name per ad location: getLocationOne picks the interstitial and
     * getLocationSeven the banner, and both are compared ignoring case.
     */
    LocationPrefs adConfig;
    StartAppAd startAppAds;
    private RequestQueue requestQueue;
    //Facebook Ads
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Created in onCreateView and destroyed in onDestroy, but loaded only when location one
     * matches the fb_ads resource.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Created and loaded on every onCreateView whatever the settings say; initAds swaps its
     * listener when location one is admob.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    ImageView adsImage;
    TextView adsText;
    LinearLayout noAdsLayout;
    LinearLayout startAppAdLayout;
    /**
     * Becomes true once an interstitial has loaded, shown, closed or failed; onResume then hides
     * adsImage and adsText and shows noAdsLayout. Nothing sets it back to false.
     */
    boolean adShown = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =getActivity();
        mHandler = new Handler();
        // Built once the fragment has its activity; onDestroy stops the queue.
        startAppAds = new StartAppAd(getActivity());
        requestQueue = Volley.newRequestQueue(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_channels, container, false);
        adsImage = (ImageView)view.findViewById(R.id.imageViewads);
        adsText = (TextView)view.findViewById(R.id.textViewads);
        noAdsLayout = (LinearLayout)view.findViewById(R.id.linearLayout);
        //Splas Ad
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle. The splash dialog opens only when
        // splashTime is present and non-empty, and it is shown before the remaining views and ads
        // are set up.
        if (bundle.getString("splashTime") != null) {
            if (!bundle.getString("splashTime").equals("")) {
                showSplashAd(bundle.getString("splashTime"),
                        bundle.getString("splashHeading"),
                        bundle.getString("splashButtonLink"),
                        bundle.getString("splasTextDetail"),
                        bundle.getString("splashImageLink"));
            }
        }
        //initialize UI componentes
        startAppAdLayout =(LinearLayout)view.findViewById(R.id.start_add_ly);
        admobLayout = (LinearLayout) view.findViewById(R.id.admob_ly);
        facebookAdLayout = (LinearLayout) view.findViewById(R.id.fb_ads_ly);
        // Both ad constructors below and LocationPrefs take this context, so it must be set before
        // them.
        context = getContext();
        // Created here, but only added to a layout and loaded by loadFacebookBanner.
        facebookBanner = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        facebookInterstitial = new InterstitialAd(context, context.getResources().getString(R.string.facebook_inters));
        channelList = (ListView)view.findViewById(R.id.recyclerView_main_channels);
        admobBanner = (AdView) view.findViewById(R.id.adView_main_channels);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swRefresh_main_channels);
        // The StartApp full-screen ad is requested on every view creation. It is shown from
        // registerStartAppListener only when location one is startapp, and a failed load is
        // ignored.
        startAppAds.loadAd( new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
                registerStartAppListener();
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {

            }
        });
        // initAds, configureAds and the ad callbacks read adConfig, so it has to exist before they
        // run.
        adConfig= new LocationPrefs(context);
        // The interstitial is created and its load is started whatever the settings say; with
        // other providers its own listener only records the outcome.
        admobInterstitial = createAdmobInterstitial();
        loadAdmobInterstitial();
        /*
        * Initiate Leadbolt Interstitial Ad
        * */
        // The listener is set on every creation and dropped in onDestroy. The init runs only on
        // first creation, while the tracking and initAds calls below still run every time.
        AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            AppTracker.startSession(context,getResources().getString(R.string.LEADBOLT_API_KEY));
        }
        // Caches the inapp placement; when location one is leadbolt, onModuleCached shows it once
        // caching ends.
        startLeadboltTracking();
        // initAds and configureAds read adConfig and the ad views found above, so they must stay
        // after those assignments.
        initAds();
        configureAds(view);

        swipeRefresh.setOnRefreshListener(this);
        // Posting defers the spinner and the first load until the list view is attached, so the
        // refresh indicator appears while the categories arrive.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                loadCategories();
            }
        });

        return view;
    }

    /**
     * Picks the banner by location seven. admob and the fb_ads value show their layout and load a
     * banner, startapp shows its layout and the Banner view, and leadbolt hides all three layouts.
     * noad or no ads swap the placeholder for noAdsLayout, and any other value leaves the layouts
     * as the XML inflated them.
     */
    private void configureAds(View view) {

        if (adConfig.getLocationSeven().equalsIgnoreCase("admob")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            facebookAdLayout.setVisibility(View.GONE);
            loadAdmobBanner(view);

        } else if (adConfig.getLocationSeven().equalsIgnoreCase("startapp")) {
            startAppAdLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);
            Banner banner = (Banner) view.findViewById(R.id.startAppBanner);
            banner.Gc();

        } else if (adConfig.getLocationSeven().equalsIgnoreCase("leadbolt")) {
            startAppAdLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.GONE);

        } else if (adConfig.getLocationSeven().equalsIgnoreCase(context.getResources().getString(R.string.fb_ads))) {
            startAppAdLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            facebookAdLayout.setVisibility(View.VISIBLE);
            loadFacebookBanner(view);

        } else if (adConfig.getLocationSeven().equalsIgnoreCase("noad")){
            startAppAdLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);
        }
        else if (adConfig.getLocationSeven().equalsIgnoreCase("no ads")){
            startAppAdLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh calls this; the spinner that SwipeRefreshLayout shows is stopped by either
     * callback in loadCategories.
     */
    @Override
    public void onRefresh(){
        loadCategories();
    }

    /**
     * Sends the token as a form field to the categories URL. Volley delivers both callbacks on the
     * main thread, so they touch views directly. Only a parsed reply with a non-null category list
     * replaces the adapter; every other outcome only stops the spinner.
     */
    private void loadCategories(){
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppUtils.categoriesUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("MainCatFrag","response category : " + response );
                // The spinner stops before parsing, so it ends even when the reply cannot be used.
                swipeRefresh.setRefreshing(false);
                Gson gson = new GsonBuilder().create();
                // An empty answer, a page that is no JSON or one without categories changes
                // nothing, like an error.
                try {
                    CategoryList categoryList = gson.fromJson(response,
                            CategoryList.class);
                    if (categoryList != null && categoryList.getCategories() != null) {
                        showCategories(categoryList);
                    }
                } catch (JsonSyntaxException e) {
                    // The list keeps what it shows.
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request keeps the current list and shows no message; only the spinner
                // stops.
                swipeRefresh.setRefreshing(false);
                }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("token",AppUtils.encodedApiKey);
                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set above allows one retry, and the multiplier of 1 keeps the timeout
        // unchanged for it.
        requestQueue.add(strReq);
    }

    /**
     * Gives each category a colour from colors_grid_list in turn, wrapping to the first one when
     * the array runs out: with three colours, seven categories get indexes 0, 1, 2, 0, 1, 2, 0. A
     * new adapter on the testgrid layout is then set, so each load replaces the list rather than
     * appending to it.
     */
    private void showCategories(CategoryList categories) {
        // getResources throws IllegalStateException once the fragment is detached, so a reply that
        // arrives after detaching is logged and dropped.
        try {
            String[] colors = getResources().getStringArray(R.array.colors_grid_list);
            int j = 0;
            for (int i = 0; i< categories.getCategories().size(); i++){
                // Resetting before the read keeps j inside the array bounds.
                if (j == colors.length){
                    j = 0;
                }
                categories.getCategories().get(i).gridColor = colors[j];
                j++;
            }
            categoryAdapter = new CategoryAdapter(getActivity(), R.layout.testgrid, categories.getCategories());
            channelList.setAdapter(categoryAdapter);
        }catch (IllegalStateException exp){
            exp.printStackTrace();
        }
    }

    /**
     * Shared by both buttons of the back-key dialog, and which tells them apart. Exit finishes the
     * host activity; Rate opens the store page for this app's package.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    getActivity().finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE://RATE

                    //RateUs
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
// To count with Play market backstack, After pressing back button,
// to taken back to our application, we need to add following flags to intent.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The market scheme throws ActivityNotFoundException when no store app handles
                    // it, so the same page is opened through its web address instead.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getActivity().getPackageName())));
                    }

                    break;
            }
        }
    };

    /**
     * Shows a full-screen dialog with a heading, a text and a clickable image. It dismisses itself
     * after splashTime seconds unless the close icon is pressed first.
     */
    private void showSplashAd(String splashTime, String headText, String buttonLink, String detail, String imageLink){
        // Appending three zeros turns seconds into milliseconds: "5" becomes "5000", or 5000 ms.
        // splashTime must therefore hold digits only, or parseInt throws NumberFormatException.
        int time = Integer.parseInt(splashTime +"000");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getActivity(),android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_splash, null);

        TextView heading = (TextView)dialogView.findViewById(R.id.splashHeading);
        TextView textDetail = (TextView)dialogView.findViewById(R.id.splashTextDetail);
        ImageView imageButton = (ImageView)dialogView.findViewById(R.id.spashButtonLick);
        ImageView closeButton = (ImageView)dialogView.findViewById(R.id.cross_icon_iv);

        heading.setText(headText);
        textDetail.setText(detail);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();
        final Handler handler = new Handler();
        // Checks isShowing so the timed dismiss does nothing when the dialog is already gone.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        };

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removing the callback keeps the pending timed dismiss from running later.
                handler.removeCallbacks(runnable);
            }
        });

        // Glide loads the remote image into the clickable view; dontAnimate makes it appear
        // without a transition.
        Glide.with(this)
                .load(imageLink) // image url
                .dontAnimate()
                .into(imageButton); // imageview object

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link shows a toast instead of starting an intent. CATEGORY_BROWSABLE
                // limits matching to activities that declare they accept links opened from a
                // browser.
                if(!buttonLink.isEmpty()){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(buttonLink));
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getActivity(), "Empty Link", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dismiss is scheduled only after the dialog is shown and its listeners are set,
        // counting from this point.
        handler.postDelayed(runnable, time);
    }

    /**
     * Resumes the banner, then applies adShown so that an interstitial handled while the fragment
     * was paused leaves the no-ads layout in place.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(admobBanner!=null){
            admobBanner.resume();
        }
        if (adShown) {
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);
        }
        startAppAds.onResume();

        // The root view has to be focusable and focused for its key listener to receive events;
        // both are set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back opens the dialog and is consumed; the press itself and
                // other keys return false and go on to the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setTitle("Rate Us")
                            .setMessage("Please rate us for improvements!")
                            .setPositiveButton("Exit", exitDialogListener)
                            .setNegativeButton("Rate", exitDialogListener);
                    builder.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Looks up R.id.adView, a different view from the one stored in onCreateView, and makes it the
     * banner the lifecycle methods control. bringToFront raises it above its siblings before the
     * request is sent.
     */
    public void loadAdmobBanner(View view){
        admobBanner = (AdView) view.findViewById(R.id.adView);
        admobBanner.bringToFront();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobBanner.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the fragment is resumed.
        if(admobBanner!=null){
            admobBanner.pause();
        }
        super.onPause();
        startAppAds.onPause();
    }

    @Override
    public void onDestroy() {
        // Each ad object is destroyed only if it was created, since these fields stay null when
        // onCreateView never ran.
        if(facebookInterstitial!=null){
            facebookInterstitial.destroy();
        }
        if(facebookBanner!=null){
            facebookBanner.destroy();
        }
        if(admobBanner!=null){
            admobBanner.destroy();
        }
        // A request still loading must not reach the destroyed fragment, nor the static tracker
        // keep it.
        AppUtils.stopRequestQueue(requestQueue);
        AppTracker.setModuleListener(null);
        super.onDestroy();
    }



    /**
     * Runs from the StartApp load callback and shows the loaded ad only when location one is
     * startapp. All four display outcomes, not displayed included, set adShown, so onResume
     * switches to the no-ads layout however the ad ended.
     */
    private void registerStartAppListener() {
        if (adConfig.getLocationOne().equalsIgnoreCase("startapp")) {

            startAppAds.showAd( new AdDisplayListener() {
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
     * Initialize the interstitial ad chosen in the ad settings
     */
    private void initAds() {

        // Starts the interstitial chosen by location one. For admob only the listener changes, as
        // the load began in onCreateView. startapp calls the static StartAppAd show, leadbolt
        // loads the AppTracker module, and the fb_ads value starts a Facebook load. noad or no ads
        // swap the placeholder at once, and any other value does nothing.
        if (adConfig.getLocationOne().equalsIgnoreCase("admob")) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // This listener replaces the one installed in createAdmobInterstitial, so with
                    // location one set to admob, closes no longer set adShown. The ad is shown as
                    // soon as it loads.
                    showInterstitial();
                    adShown = true;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // No ad comes and no resume follows, so the no-ads layout is shown here.
                    adShown = true;
                    adsImage.setVisibility(View.GONE);
                    adsText.setVisibility(View.GONE);
                    noAdsLayout.setVisibility(View.VISIBLE);
                }
            });

        } else if (adConfig.getLocationOne().equalsIgnoreCase("startapp")) {
            // This static call is separate from the instance loaded in onCreateView, which
            // registerStartAppListener also shows for startapp.
            StartAppAd.showAd(getActivity());

        }
        else if (adConfig.getLocationOne().equalsIgnoreCase("leadbolt")) {
            // Asks for the module at once; onModuleCached asks again once caching ends.
            showLeadboltAd();
        }
        else if(adConfig.getLocationOne().equalsIgnoreCase(context.getResources().getString(R.string.fb_ads))){
            loadFacebookInterstitial();
        }
        else if (adConfig.getLocationOne().equalsIgnoreCase("noad")) {
            // With no interstitial configured the placeholder is swapped right away, without
            // setting adShown.
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);
        }
        else if (adConfig.getLocationOne().equalsIgnoreCase("no ads")) {
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            adsImage.setVisibility(View.GONE);
            adsText.setVisibility(View.GONE);
            noAdsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     *Loading facebook banner Ad
     */

    private void loadFacebookBanner(View view){
        // The banner is attached only here, so the Facebook layout stays empty for other settings.
        // Of the callbacks, only an error does anything: a toast with the SDK message.
        facebookAdLayout.addView(facebookBanner);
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

        // Request an ad
        facebookBanner.loadAd();
    }

    private void loadFacebookInterstitial(){
        // The interstitial is shown as soon as it loads. All six callbacks set adShown, and only
        // the error also swaps the layout at once.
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
                // No ad comes and no resume follows, so the no-ads layout is shown here.
                adShown = true;
                adsImage.setVisibility(View.GONE);
                adsText.setVisibility(View.GONE);
                noAdsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                facebookInterstitial.show();
                adShown = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                adShown = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                adShown = true;
            }


        });

        facebookInterstitial.loadAd();
    }

    /**
     * Builds the interstitial with the unit id from resources. Its listener never calls show, so
     * unless initAds replaces it, the ad is loaded but not displayed.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        final com.google.android.gms.ads.InterstitialAd admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        admobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Mark the ad as handled once it is loaded, fails or is closed.
        admobInterstitial.setAdListener(new AdListener() {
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
        return admobInterstitial;
    }

    /**
     * Called from onAdLoaded in initAds. It shows the ad only when isLoaded is true, and it sets
     * adShown either way.
     */
    private void showInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            adShown = true;
        } else {
            adShown = true;
        }
    }

    /**
     * Reads the field, so createAdmobInterstitial must have filled it first.
     */
    private void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(adRequest);
    }
    /*
    * Start leadbolt tracking
    * */
    private void startLeadboltTracking() {
        // Destroying first drops any module held from an earlier view before the inapp placement
        // is cached again.
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(getActivity(),"inapp");
    }
    /*
    *Called to show interstitial on demand.
    */
    private void showLeadboltAd() {
        // Uses the same inapp placement that startLeadboltTracking caches.
        AppTracker.loadModule(getActivity(), "inapp");
    }

    /*
    *Implement Leadbolt Ad Listener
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
            // getActivity is dereferenced here, so the fragment must still be attached;
            // runOnUiThread moves the settings check and the show onto the main thread, whichever
            // thread AppTracker calls from.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adConfig.getLocationOne().equalsIgnoreCase("leadbolt")) {

                        showLeadboltAd();
                    }
                }
            });

        }

        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {
        }

    };

}
