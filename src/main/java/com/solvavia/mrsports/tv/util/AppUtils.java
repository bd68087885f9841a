/*
 * Keeps every address in a public static string that screens read without an instance; the static
 * block fills them all before the first read. setBaseUrl rewrites them together, so a screen sees
 * a new base only in requests it builds after the call. The class also holds the cached values a
 * player reads, plus small helpers for dialogs, toasts, shutting down a Volley queue and
 * refreshing the address.
 */
package com.solvavia.mrsports.tv.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server addresses and small helpers shared by the screens. Every address is built from one base
 * URL: this machine by default, another one through the "server.url" system property or
 * setBaseUrl. The addresses that end in "?" get "&name=value" pairs appended by their callers.
 */
public class AppUtils {

    public static String baseUrl;
    public static String appInfoUrl;
    public static String categoriesUrl;
    public static String channelUrl;
    public static String playlistUrl;
    public static String inLinksUrl;
    public static String channelsUrl;
    public static String otherLinksUrl;
    public static String ipifyUrl;
    public static String eventsFeedUrl;
    public static String streamingFeedUrl;
    public static String dataModelUrl;

    /**
     * Sent as the "token" form field of every POST; the server refuses any other value.
     */
    public static String encodedApiKey = "local-api-key";

    /**
     * Hashed into the DASH token URL by ExoplayerDash.buildTokenUrl.
     */
    public static String cachedToken = "";
    public static String cachedIp = "";

    static {
        // getProperty returns the default when the property is unset. A value set there must end
        // with "/", because paths are appended without a separator.
        setBaseUrl(System.getProperty("server.url", "http://127.0.0.1:8080/"));
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        appInfoUrl = url + "appinfo";
        categoriesUrl = url + "categories";
        // Example: for a base ending in ".../api/", channelUrl ends in "/api/channel?", and a
        // caller appending "&id=7" gets "/api/channel?&id=7".
        channelUrl = url + "channel?";
        playlistUrl = url + "playlist?";
        inLinksUrl = url + "individuallinks?";
        channelsUrl = url + "channels?";
        otherLinksUrl = url + "otherlinks?";
        ipifyUrl = url + "ipify";
        eventsFeedUrl = url + "rss/events";
        streamingFeedUrl = url + "rss/streaming";
        dataModelUrl = url + "datamodel";
    }

    /**
     * The dialog is only built, not shown; the caller calls show() and dismiss(). Because it isn't
     * cancelable, Back won't close it during loading.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A screen's onDestroy: drops the requests still queued or running, so no answer reaches the
     * destroyed screen, and stops the queue's threads.
     */
    public static void stopRequestQueue(RequestQueue queue) {
        // A filter that returns true matches every request, whatever its tag.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // After stop the queue's dispatcher threads end, and nothing more is sent until start() is
        // called again.
        queue.stop();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Refreshes cachedIp from the ipify address before a player builds its token URL. A failed
     * request keeps the previous value.
     */
    public static void generateToken(Context context) {
        // The call is asynchronous, so this method returns before cachedIp changes; a player
        // reading it right away may still get the old value.
        ApiClient.getService().fetchUrl(ipifyUrl).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The whole body text becomes cachedIp as received, with no trimming.
                    cachedIp = response.body();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
