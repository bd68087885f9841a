/*
 * Main screen whose bottom navigation bar swaps Channels, Events and More fragments into one
 * content frame. On create it starts the StartApp SDK, then POSTs a token to the app-info endpoint
 * through Volley while a progress dialog shows. The reply fills the splash fields and seven ad
 * location values stored through LocationPrefs, may show a timed splash dialog, and then loads the
 * events RssFragment. The splash fields are shared state: the Events tab passes whatever the last
 * parsed reply left, so choosing it before a reply arrives sends empty strings. Every fragment
 * switch goes through showFragment, which posts the transaction to the main Handler.
 */
package com.solvavia.mrsports.tv.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.solvavia.mrsports.tv.MainFootBall.RssFragment;
import com.solvavia.mrsports.tv.MainFootBall.StreamingData.StreamingFragment;
import com.solvavia.mrsports.tv.R;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomTabs extends AppCompatActivity {

    public static String initialTab = "home";
    /**
     * Created in onCreate; showFragment posts every fragment transaction through it, so it must
     * exist before any tab is chosen or the reply is parsed.
     */
    private Handler mHandler;
    /**
     * Created lazily by fetchSplashConfig and reused on later calls; it is dismissed on reply, on
     * error and in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate before fetchSplashConfig adds to it, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Splash values from the last parsed reply, all "" until then; parseSplashResponse writes
     * them, and all but splashId are passed on as RssFragment arguments.
     */
    private String splashId = "";
    private String splashTime = "";
    private String splashTextDetail = "";
    private String splashImageLink = "";
    private String splashButtonLink = "";
    private String splashHeading = "";

    public static int currentTabIndex = 0;
    private android.support.v7.app.ActionBar actionBar;
    /**
     * Holds the seven ad location strings that the app-info reply supplies.
     */
    LocationPrefs adLocations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is started before the layout is set, and its splash and auto interstitial ads
        // are turned off right after.
        StartAppSDK.init(this, this.getResources().getString(R.string.START_APP_ID), true);

        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_bottom_tabs);

        adLocations = new LocationPrefs(this);
        mHandler = new Handler();
        actionBar = getSupportActionBar();
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // The title starts as Events because the fragment loaded after the reply is the events
        // feed.
        actionBar.setTitle("Events");
            // The queue must exist before fetchSplashConfig adds its request.
            requestQueue = Volley.newRequestQueue(this);
            fetchSplashConfig();

    }

    @Override
    protected void onDestroy() {
        // A request still loading must not reach the destroyed screen, nor its dialog stay up.
        AppUtils.stopRequestQueue(requestQueue);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    // Navigation Listener
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each case sets the title, builds a fresh fragment with its arguments and hands it to
            // showFragment; returning true marks the item selected, while an unknown id returns
            // false and leaves the selection unchanged.
            Fragment fragment;
            switch (item.getItemId()) {
                case R.id.navigation_channel:
                    actionBar.setTitle("Channels");
                   fragment=new MainChannelsFragment();
                   // Gives the fragment an empty, non-null arguments Bundle.
                   fragment.setArguments(new Bundle());
                   showFragment(fragment);
                   return true;
                case R.id.navigation_event:
                    actionBar.setTitle("Events");
                    fragment = new RssFragment();
                    Bundle bundle = new Bundle();
                    // RssFragment reads its feed from "FEED"; parseSplashResponse builds the same set.
                    bundle.putString("FEED", AppUtils.eventsFeedUrl);
                    // These five values are whatever parseSplashResponse last stored, or "" if no
                    // reply has been parsed yet.
                    bundle.putString("splashHeading",splashHeading);
                    bundle.putString("splashTime",splashTime);
                    bundle.putString("splashButtonLink",splashButtonLink);
                    bundle.putString("splasTextDetail",splashTextDetail);
                    bundle.putString("splashImageLink",splashImageLink);
                    fragment.setArguments(bundle);
                    showFragment(fragment);
                    return true;
                case R.id.navigation_more:
                    actionBar.setTitle("More");
                    fragment = new StreamingFragment();
                    Bundle moreBundle = new Bundle();
                    // StreamingFragment gets its feed URL under the key "Streaming".
                    moreBundle.putString("Streaming", AppUtils.streamingFeedUrl);
                    fragment.setArguments(moreBundle);
                    showFragment(fragment);
                    return true;
            }
            return false;
        }
    };



    private void showFragment(final Fragment fragment) {
        // put the fragment into the main content frame
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // replace removes the fragment now in frame_container, and addToBackStack(null)
                // lets Back return to it.
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);

                // commitAllowingStateLoss does not throw when the posted runnable runs after the
                // activity state has been saved, though that change may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            // Posting defers the transaction to a later turn of the main looper instead of
            // committing inside the current callback.
            mHandler.post(mPendingRunnable);
        }
    }


    private void fetchSplashConfig() {

        // A dialog left from an earlier call is shown again instead of a second one being created.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(this);
            progressDialog.show();
        } else {
            progressDialog.show();
        }

        StringRequest request = new StringRequest(Request.Method.POST, AppUtils.appInfoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so the reply can touch views and
                // fragments directly.
                parseSplashResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog closes: no fragment is loaded, so the frame stays
                // empty until a tab is chosen.
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body, here with the single field
                // token.
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }


        };

        // The retry count and backoff multiplier are Volley's defaults; the first argument is the
        // initial timeout in milliseconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    private void parseSplashResponse(String response) {

        // The dialog is closed before parsing, so it goes away even when the JSON fails.
        progressDialog.dismiss();
        Fragment fragment;
        Log.e("ads_location","response info : " +response);
        try {
            // A JSONException below, for a malformed body or a missing key, is only printed: no ad
            // location is stored, because all seven are read before any is set, and no fragment is
            // loaded.
            JSONObject obj = new JSONObject(response);
            // getString gives the value's text, which for an object is its JSON text, so an object
            // here goes to the else branch.
            String splasInfo=obj.getString("splashinfo");
            // With "missing", the splash fields keep their previous values ("" on first run) and
            // no dialog is shown below.
            if(splasInfo.equals("missing")){
                splasInfo=obj.getString("splashinfo");
            }else {
                JSONObject arrayObj = obj.getJSONObject("splashinfo");
                this.splashId = arrayObj.getString("splashid");
                this.splashTime = arrayObj.getString("splashtime");
                this.splashHeading = arrayObj.getString("splashtextheading");
                this.splashTextDetail = arrayObj.getString("splashtextdetail");
                this.splashImageLink = arrayObj.getString("splashimagelink");
                this.splashButtonLink = arrayObj.getString("splashbuttonlink");
            }
            // All seven location keys must be present in adlocations; each value is stored as-is
            // through its LocationPrefs setter.
            JSONObject add_arrayObj = obj.getJSONObject("adlocations");
            String location1 = add_arrayObj.getString("location1");
            String location2 = add_arrayObj.getString("location2");
            String location3 = add_arrayObj.getString("location3");
            String location4 = add_arrayObj.getString("location4");
            String location5 = add_arrayObj.getString("location5");
            String location6 = add_arrayObj.getString("location6");
            String location7 = add_arrayObj.getString("location7");

            adLocations.setLocationOne(location1);
            adLocations.setLocationTwo(location2);
            adLocations.setLocationThree(location3);
            adLocations.setLocationFour(location4);
            adLocations.setLocationFive(location5);
            adLocations.setLocationSix(location6);
            adLocations.setLocationSeven(location7);
                // Example: a reply whose splashinfo is "missing" still stores the ad locations and
                // loads the feed, and only skips the dialog.
                if (!splasInfo.equals("missing"))
                showSplashDialog(splashTime, splashHeading, splashButtonLink, splashTextDetail, splashImageLink);

            // The events feed is loaded here, after the reply, with the same arguments the Events
            // tab builds.
            fragment = new RssFragment();
            Bundle bundle = new Bundle();
            bundle.putString("FEED", AppUtils.eventsFeedUrl);
            bundle.putString("splashHeading",splashHeading);
            bundle.putString("splashTime",splashTime);
            bundle.putString("splashButtonLink",splashButtonLink);
            bundle.putString("splasTextDetail",splashTextDetail);
            bundle.putString("splashImageLink",splashImageLink);

            fragment.setArguments(bundle);
            showFragment(fragment);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the splash fields of the same names.
     */
    private void showSplashDialog(String splashTime, String splashHeading, final String splashButtonLink, String splashTextDetail, final String splashImageLink) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // splash time is given in seconds, the handler needs milliseconds
        int millis = Integer.parseInt(splashTime + "000");
        // With splashTime "8", millis is 8000, so the runnable below closes the dialog 8 seconds
        // after it is shown.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_splash, null);
        TextView heading = view.findViewById(R.id.splashHeading);
        TextView detail = view.findViewById(R.id.splashTextDetail);
        ImageView buttonImage = view.findViewById(R.id.spashButtonLick);
        ImageView crossIcon = view.findViewById(R.id.cross_icon_iv);

        heading.setText(splashHeading);
        detail.setText(splashTextDetail);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The Handler is created on the main thread, so the delayed dismiss runs there; the
        // runnable checks isShowing because the dialog may already be closed.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Removing the callback keeps the timed dismiss from firing after the user has
                // closed the dialog.
                handler.removeCallbacks(runnable);
            }
        });
        // Glide loads splashImageLink into buttonImage, while a tap opens splashButtonLink.
        com.bumptech.glide.Glide.with(this).load(splashImageLink).dontAnimate().into(buttonImage);
        buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty link shows a toast instead of starting an activity.
                if(!splashButtonLink.isEmpty()){
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    // ACTION_VIEW with CATEGORY_BROWSABLE asks an app that can open web links to
                    // show the URL.
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(splashButtonLink));
                    BottomTabs.this.startActivity(i);
                }else {
                    Toast.makeText(BottomTabs.this,"Empty Link",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The timer starts only after the dialog is shown and all its listeners are set.
        handler.postDelayed(runnable, millis);



    }
}
