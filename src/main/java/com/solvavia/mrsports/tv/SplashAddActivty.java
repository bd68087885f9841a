/*
 * Drives the second splash screen, which fetches two pieces of remote data and then hands off to
 * BottomTabs. onCreate starts a Retrofit call whose successful body is kept in the shared
 * AppUtils.cachedToken, creates the ad location store, binds the views and posts a Volley form
 * request carrying the API token. Every outcome of that request (parsed, malformed or failed)
 * starts BottomTabs and finishes this activity, and only a full parse passes splash extras.
 * onDestroy cancels the Retrofit call and stops the Volley queue, and printHashKey only logs
 * digests of the app's signing certificates.
 */
package com.solvavia.mrsports.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.solvavia.mrsports.tv.Fragments.BottomTabs;
import com.solvavia.mrsports.tv.util.ApiClient;
import com.solvavia.mrsports.tv.util.AppUtils;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Second splash screen. It loads remote settings, stores the seven ad locations, then opens
 * BottomTabs with the splash text passed as extras.
 */
public class SplashAddActivty extends Activity {
    private final static String TAG = SplashAddActivty.class.getSimpleName();
    /**
     * Store for the seven ad location strings from the server; WebViewActivity reads location four
     * from it.
     */
    com.solvavia.mrsports.tv.util.LocationPrefs adLocations;


    private TextView splashHeadingView;
    private TextView splashDetailView;
    private ImageView splashButtonView;
    private ImageView crossIconView;

    /**
     * The splash fields start empty, so when the server reports no splash info, the extras passed
     * to BottomTabs are empty strings.
     */
    private String splashId = "";

    private String splashTime = "";
    private String splashDetail = "";
    private String splashImageLink = "";
    private String splashButtonLink = "";
    private String splashHeading = "";


    Call<String> configCall;
    private RequestQueue requestQueue;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = SplashAddActivty.this;


        // Crashlytics is started before any network work is queued.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build());

        fetchConfig();
        adLocations = new com.solvavia.mrsports.tv.util.LocationPrefs(mContext);

        bindViews();
        // The queue must exist before fetchSplashInfo runs, because that method adds its request
        // to it.
        requestQueue = Volley.newRequestQueue(this);
        fetchSplashInfo();
        printHashKey();

    }

    /**
     * The result is only written to AppUtils.cachedToken and nothing here waits for it, so code
     * reading that field may run before it is set.
     */
    public void fetchConfig() {
        configCall = ApiClient.getService().fetchUrl(AppUtils.ipifyUrl);
        configCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                if (response!=null &&  response.isSuccessful() ) {

                    // Unsuccessful responses and failures leave cachedToken unchanged.
                    AppUtils.cachedToken = response.body();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // enqueue in fetchConfig marks the call executed, so after onCreate this cancels a pending
        // call, and Retrofit then reports it to the empty onFailure.
        if (configCall != null && configCall.isExecuted()) {
            configCall.cancel();
        }
        AppUtils.stopRequestQueue(requestQueue);

    }

    private void bindViews() {
        splashHeadingView = (TextView) findViewById(R.id.splashHeading);
        splashDetailView = (TextView) findViewById(R.id.splashTextDetail);
        splashButtonView = (ImageView) findViewById(R.id.spashButtonLick);
        crossIconView = (ImageView) findViewById(R.id.cross_icon_iv);
    }

    private void fetchSplashInfo() {

        // Volley delivers both listeners on the main thread, so they can start activities
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppUtils.appInfoUrl,
                new Response.Listener<String>() {
                    /**
                     * Parses the splash info and ad locations from the server response,
                     * stores the ad locations and opens the main screen.
                     * @param response json string from the server
                     */
                    @Override
                    public void onResponse(String response) {

                        Log.e(TAG, "info_splash:" + response);
                        try {
                            JSONObject details = new JSONObject(response);
                            String splashinfo = details.getString("splashinfo");
                            // On Android, getString coerces a nested object to its JSON text, so
                            // an object value passes this test and is read by getJSONObject below.
                            // Only the literal string "missing" keeps the empty defaults. Any
                            // other non-object string makes getJSONObject throw and takes the
                            // catch path.
                            if (splashinfo.equals("missing")) {

                            } else {
                                JSONObject info = details.getJSONObject("splashinfo");
                                // Each of these six keys is required; if one is missing, the
                                // exception is thrown before the ad locations are read, so none
                                // are stored.
                                splashId = info.getString("splashid");
                                splashTime = info.getString("splashtime");
                                splashHeading = info.getString("splashtextheading");
                                splashDetail = info.getString("splashtextdetail");
                                splashImageLink = info.getString("splashimagelink");
                                splashButtonLink = info.getString("splashbuttonlink");


                            }

                            // All seven locations are required. A missing key throws
                            // JSONException: none is stored and BottomTabs opens all the same.
                            JSONObject locations = details.getJSONObject("adlocations");

                            String location1 = locations.getString("location1");
                            String location2 = locations.getString("location2");
                            String location3 = locations.getString("location3");
                            String location4 = locations.getString("location4");
                            String location5 = locations.getString("location5");
                            String location6 = locations.getString("location6");
                            String location7 = locations.getString("location7");

                            adLocations.setLocationOne(location1);
                            adLocations.setLocationTwo(location2);
                            adLocations.setLocationThree(location3);
                            adLocations.setLocationFour(location4);
                            adLocations.setLocationFive(location5);
                            adLocations.setLocationSix(location6);
                            adLocations.setLocationSeven(location7);

                            // BottomTabs must read these exact keys, including "splasTextDetail".
                            Intent mainIntent = new Intent(SplashAddActivty.this, BottomTabs.class);
                            mainIntent.putExtra("splashHeading",splashHeading);
                            mainIntent.putExtra("splashTime",splashTime);
                            mainIntent.putExtra("splashButtonLink",splashButtonLink);
                            mainIntent.putExtra("splasTextDetail",splashDetail);
                            mainIntent.putExtra("splashImageLink",splashImageLink);
                            startActivity(mainIntent);
                            // Removes this screen so BACK from BottomTabs does not return to it.
                            finish();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This path starts BottomTabs without splash extras, even when the
                            // splash info itself parsed.
                            startActivity(new Intent(SplashAddActivty.this, BottomTabs.class));
                            finish();

                        }

                    }

                },
                new Response.ErrorListener() {
                    // On a request error the main screen opens all the same, with the ad
                    // locations stored before.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        startActivity(new Intent(SplashAddActivty.this, BottomTabs.class));
                        finish();

                    }
                }
        ) {
            // Volley sends this map as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", AppUtils.encodedApiKey);
                return params;
            }
        };

        // The first argument is the initial timeout in milliseconds; the other two keep Volley's
        // default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    /**
     * For each signing certificate of this package, takes a SHA digest of its bytes,
     * Base64-encodes it and logs the text at info level. Flag 0 is Base64.DEFAULT, which ends the
     * text with a newline. Any failure, such as a missing package or digest algorithm, is logged
     * and swallowed, so the caller in onCreate never sees an exception.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }


}
