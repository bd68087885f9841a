/*
 * Holds the display, video and tracking settings of one ad as a serializable bean, and builds it
 * from a JSON object. fromJson reads every key into a local variable with its own default and
 * turns each JSON array of URLs into a string list through toStringList. It then fills a new
 * instance through the setters in one block at the end. A few top-level keys are required, and any
 * JSONException makes the method log the error and return null, so no half-filled config is
 * returned. Video settings are read only from a nested video object, and toString and decodeString
 * stand apart from the parsing path.
 */
package com.apptracker.android.module;

import com.apptracker.android.b.KeyStrings;
import com.apptracker.android.c.ValueStrings;
import com.apptracker.android.e.AppLog;
import com.apptracker.android.e.HashUtil;
import com.apptracker.android.e.IdentityUtil;
import com.apptracker.android.e.UrlEntry;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are normally filled by fromJson through the setters below. After that every media and
 * tracking list is non-null, but impressionUrls and htmlResourceUrls stay null when their keys are
 * missing.
 */
public class AdConfig implements Serializable {
    private String html;
    private boolean hasMedia;
    private String mediaUrl;
    private boolean autoPlay;
    private int width;
    private int height;
    private boolean fullScreen;
    private int positionX;
    private int positionY;
    private float maskAlpha;
    private ArrayList<String> closeTrackingUrls;
    private List<String> impressionUrls;
    private ArrayList<String> clickTrackingUrls;
    /**
     * 3*24*60*60 = 259200. fromJson always overwrites it, using the same number as its own
     * default.
     */
    private long expiry = 3 * 24 * 60 * 60;
    private long timeStamp;
    private String closeLabel;
    private int orientation;
    private int cache;
    private int allowSkip;
    private boolean keepAspectRatio;
    private String backgroundHtml;
    private String startingHtml;
    private String overlayHtml;
    private String endingHtml;
    private ArrayList<String> mediaProgress25Urls;
    private ArrayList<String> mediaProgress50Urls;
    private ArrayList<String> mediaProgress75Urls;
    private ArrayList<String> mediaStartUrls;
    private ArrayList<String> mediaEndUrls;
    private ArrayList<String> mediaSkipUrls;
    private ArrayList<String> mediaReplayUrls;
    private ArrayList<String> mediaMuteUrls;
    private ArrayList<String> mediaUnmuteUrls;
    private ArrayList<String> mediaPauseUrls;
    private ArrayList<String> mediaResumeUrls;
    private ArrayList<String> mediaFullscreenUrls;
    private ArrayList<String> mediaExitFullscreenUrls;
    private ArrayList<String> mediaAcceptInvitationUrls;
    private String invitationHtml;
    private String mediaId;
    private long mediaExpiry;
    private String marketplaceAppId;
    private boolean openNative = false;
    private String resourceUrl;
    private String appDetectedTrackingUrl;
    private int appDetectedTime;
    /**
     * Because the field is transient, Java serialization skips it, so a deserialized instance
     * holds null here whatever was parsed.
     */
    private transient List<UrlEntry<URL, String, String>> htmlResourceUrls;
    private int allowRewardNotifier;
    private boolean appDetectedOpen;
    private int rewardNotifierPercent;
    private int closeDelay;
    private int closePosition;
    private int closeSize;
    private String sessionKey;
    private boolean displayOnComplete = false;

    /**
     * Creates an AdConfig object from a JSON object
     *
     * @param json JSON object
     * @return ad config object, or null if the JSON could not be parsed
     */
    public static AdConfig fromJson(JSONObject json) {
        // Starts as an empty string rather than null, so a config parsed without an html key
        // returns an empty string from getHtml.
        String html = "";
        // A null input is logged and returns null before any key is read.
        if(json == null) {
            AppLog.e("", KeyStrings.decode(""));
            return null;
        }
        // Kept in a separate try so that a missing or non-numeric expiry leaves 259200 in place
        // instead of failing the whole parse.
        long expiry = 3 * 24 * 60 * 60;
        try {
            expiry = json.getLong("expiry");
        } catch (Exception e) {
        }

        try {
            if (json.has("html")) {
                html = (String) json.get("html");
            }
            // Height and width fall back to 0 when their keys are absent.
            int height = (json.has(
                    "")
            ? json.getInt("") : 0);
            int width = (json.has(
                    "")
            ? json.getInt("") : 0);
            boolean displayOnComplete = false;
            // Only 1 sets the flag. 0, 2 or any other int leaves it false, and a value getInt
            // cannot read throws JSONException and fails the whole parse.
            if (json.has("displayOnComplete")) {
                int dispayOnCompleteNumLoad = json.getInt("displayOnComplete");
                if(dispayOnCompleteNumLoad == 1) {
                    displayOnComplete = true;
                } else {
                    displayOnComplete = false;
                }
            }

            int orientation = 0;
            if (json.has("orientation")) {
                orientation = json.getInt("orientation");
            }

            // positionX, positionY, closeTrackingUrls, clickTrackingUrls and fullScreen are read
            // with no has check. A config missing any of them throws JSONException, and fromJson
            // returns null.
            int positionX = json.getInt("positionX");
            int positionY = json.getInt("positionY");

            JSONArray closeTrackingUrls = json.getJSONArray("closeTrackingUrls");
            JSONArray clickTrackingUrls = json.getJSONArray("clickTrackingUrls");

            // True only for the int 1; fullScreen 0 or 2 gives false.
            boolean fullScreen = json.getInt("fullScreen") == 1;
            float maskAlpha = 0.5f;

            // The value must arrive as a JSON string. "0.8" gives 0.8f, but a JSON number fails
            // the cast, and it, a missing key or unparsable text are all swallowed, leaving 0.5f.
            try {
                maskAlpha = Float.parseFloat((String) json.get("maskAlpha"));
            } catch (Exception e) {
            }
            // Null when absent, unlike the app-detected tracking URL below, which defaults to an
            // empty string.
            String resourceUrl = json.has("resourceUrl") ? json.getString("resourceUrl") : null;
            boolean openOnNative = false;
            if (json.has("clickOpenNative")) {
                int clickOpenNative = json.getInt("clickOpenNative");
                if(clickOpenNative == 1){
                    openOnNative = true;
                } else {
                    openOnNative = false;
                }

            }

            // closeDelay and closePosition default to 0 and closeSize to 30 when their keys are
            // missing.
            int closeDelay = json.has("closeDelay") ? json.getInt("closeDelay") : 0;
            int closePosition = json.has("closePosition") ? json.getInt("closePosition") : 0;
            int closeSize = json.has("closeSize") ? json.getInt("closeSize") : 30;

            String marketplaceAppId = null;
            if (json.has("marketplaceAppId")) {
                marketplaceAppId = json.getString("marketplaceAppId");
            }

            String trackingUrl = json.has("appDetectedTrackingUrl") ? json.getString("appDetectedTrackingUrl"):"";

            boolean appDetectedOpen = false;
            if (json.has("appDetectedOpen")) {
                int appOpen = json.getInt("appDetectedOpen");
                if(appOpen == 1){
                    appDetectedOpen = true;
                }
            }

            // Default is 30*24*60*60 = 2592000, ten times the default expiry.
            int appDetectedTime = json.has("appDetectedTime") ? json.getInt("appDetectedTime") : 30*24*60*60;

            // Stays null when the key is absent. When the array is present but no entry matches
            // either layout, it becomes an empty list instead.
            List<UrlEntry<URL, String, String>> htmlResourceUrls = null;

            if (json.has("htmlResourceUrls")) {
                JSONArray htmlResourceUrlsJson = json.getJSONArray("htmlResourceUrls");
                htmlResourceUrls = new ArrayList<UrlEntry<URL, String, String>>();

                for (int i = 0; i < htmlResourceUrlsJson.length(); i++) {
                    // This read sits outside the inner try, so an element that is not a JSON
                    // object throws JSONException and aborts the whole parse, not just this entry.
                    JSONObject eachUrlEntry = htmlResourceUrlsJson.getJSONObject(i);
                    // Two entry layouts are accepted; entries matching neither or failing to parse are skipped
                    try {
                        if (ValueStrings.decode("").equals(eachUrlEntry.getString(KeyStrings.decode("")))) {
                            // A malformed URL or a missing field throws inside the inner try, so
                            // only this entry is dropped and the loop moves on to the next one.
                            URL url = new URL(eachUrlEntry.getString(ValueStrings.decode("")));
                            String key = eachUrlEntry.getString(KeyStrings.decode(""));
                            String source = eachUrlEntry.getString(ValueStrings.decode(""));
                            htmlResourceUrls.add(new UrlEntry<URL, String, String>(url, key, source));
                        } else if (KeyStrings.decode("").equals(eachUrlEntry.getString(ValueStrings.decode("")))) {
                            URL url = new URL(eachUrlEntry.getString(KeyStrings.decode("")));
                            String key = eachUrlEntry.getString(ValueStrings.decode(""));
                            String source = eachUrlEntry.getString(KeyStrings.decode(""));
                            htmlResourceUrls.add(new UrlEntry<URL, String, String>(url, key, source));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Unlike the other URL lists, this one is not passed through toStringList when the key
            // is absent, so getImpressionUrls can return null.
            ArrayList<String> impressionUrls = null;
            if(json.has("impressionUrls")) {
                JSONArray impressionUrlsJson = json.getJSONArray("impressionUrls");
                impressionUrls = AdConfig.toStringList(impressionUrlsJson);
            }

            int allowRewardNotifier = 0;
            if(json.has("allowRewardNotifier")){
                allowRewardNotifier = json.getInt("allowRewardNotifier");
            }

            // These are the values kept when there is no video object: cache 2, allowSkip 0,
            // autoPlay and keepAspectRatio true, rewardNotifierPercent 100, mediaExpiry 0, and
            // null for every HTML part and URL array.
            int cache = 2;
            int allowSkip = 0;
            boolean autoPlay = true;
            boolean keepAspectRatio = true;
            String mediaUrl = null;
            String backgroundHtml = null;
            String startingHtml = null;
            String overlayHtml = null;
            String endingHtml = null;
            String invitationHtml = null;
            JSONArray mediaProgress25Urls = null;
            JSONArray mediaProgress50Urls = null;
            JSONArray mediaProgress75Urls = null;
            JSONArray mediaStartUrls = null;
            JSONArray mediaEndUrls = null;
            JSONArray mediaSkipUrls = null;
            JSONArray mediaReplayUrls = null;
            JSONArray mediaMuteUrls = null;
            JSONArray mediaUnmuteUrls = null;
            JSONArray mediaPauseUrls = null;
            JSONArray mediaResumeUrls = null;
            JSONArray mediaFullscreenUrls = null;
            JSONArray mediaExitFullscreenUrls = null;
            JSONArray mediaAcceptInvitationUrls = null;
            String mediaId = null;
            long mediaExpiry = 0;
            int rewardNotifierPercent = 100;
            if (json.has("video")) {
                JSONObject videoJson = json.getJSONObject("video");
                cache = (videoJson.has("cache")) ? videoJson.getInt("cache") : 2;
                allowSkip = (videoJson.has("allowSkip")) ? videoJson.getInt("allowSkip") : 0;
                // A missing key keeps true, and only a present value other than 1 turns it off. So
                // autoPlay 1 gives true, while autoPlay 0 or 3 gives false; keepAspectRatio
                // follows the same rule.
                autoPlay = ((videoJson.has("autoPlay")) && (videoJson.getInt("autoPlay")) != 1) ? false : true;
                keepAspectRatio = ((videoJson.has("keepAspectRatio")) && (videoJson.getInt("keepAspectRatio")) != 1) ? false : true;
                // Media info
                mediaStartUrls  = (videoJson.has("mediaStartUrls")) ? videoJson.getJSONArray("mediaStartUrls") : null;
                mediaEndUrls         = (videoJson.has("mediaEndUrls"))         ? videoJson.getJSONArray("mediaEndUrls")         : null;
                mediaSkipUrls        = (videoJson.has("mediaSkipUrls"))        ? videoJson.getJSONArray("mediaSkipUrls")        : null;
                mediaReplayUrls      = (videoJson.has("mediaReplayUrls"))      ? videoJson.getJSONArray("mediaReplayUrls")      : null;
                mediaUrl             = (videoJson.has("mediaUrl"))             ? videoJson.getString("mediaUrl")                : null;
                // html
                backgroundHtml       = (videoJson.has("backgroundHtml"))       ? videoJson.getString("backgroundHtml")          : null;
                startingHtml         = (videoJson.has("startingHtml"))         ? videoJson.getString("startingHtml")            : null;
                overlayHtml          = (videoJson.has("overlayHtml"))          ? videoJson.getString("overlayHtml")             : null;
                endingHtml           = (videoJson.has("endingHtml"))           ? videoJson.getString("endingHtml")              : null;
                invitationHtml       = (videoJson.has("invitationHtml"))       ? videoJson.getString("invitationHtml")          : null;
                // video progress info
                mediaProgress25Urls     = (videoJson.has("mediaProgress25Urls"))   ? videoJson.getJSONArray("mediaProgress25Urls")          : null;
                mediaProgress50Urls     = (videoJson.has("mediaProgress50Urls"))   ? videoJson.getJSONArray("mediaProgress50Urls")          : null;
                mediaProgress75Urls     = (videoJson.has("mediaProgress75Urls"))   ? videoJson.getJSONArray("mediaProgress75Urls")          : null;
                rewardNotifierPercent = (videoJson.has("rewardNotifierPercent"))   ? videoJson.getInt("rewardNotifierPercent") : 100;
                mediaMuteUrls            = (videoJson.has("mediaMuteUrls"))            ? videoJson.getJSONArray("mediaMuteUrls")            : null;
                mediaUnmuteUrls          = (videoJson.has("mediaUnmuteUrls"))          ? videoJson.getJSONArray("mediaUnmuteUrls")          : null;
                mediaPauseUrls           = (videoJson.has("mediaPauseUrls"))           ? videoJson.getJSONArray("mediaPauseUrls")           : null;
                mediaResumeUrls          = (videoJson.has("mediaResumeUrls"))          ? videoJson.getJSONArray("mediaResumeUrls")          : null;
                mediaFullscreenUrls      = (videoJson.has("mediaFullscreenUrls"))      ? videoJson.getJSONArray("mediaFullscreenUrls")      : null;
                mediaExitFullscreenUrls  = (videoJson.has("mediaExitFullscreenUrls"))  ? videoJson.getJSONArray("mediaExitFullscreenUrls")  : null;
                mediaAcceptInvitationUrls         = (videoJson.has("mediaAcceptInvitationUrls"))         ? videoJson.getJSONArray("mediaAcceptInvitationUrls")         : null;
                // Uses the given mediaId first. Otherwise it hashes the mediaUrl bytes in the
                // platform default charset, and it stays null when neither key is present.
                mediaId = videoJson.has("mediaId") ? videoJson.getString("mediaId") : (mediaUrl != null ? HashUtil.hash(mediaUrl.getBytes()) : null);
                // Read as an int and widened to long, so 0 means no media expiry was supplied.
                mediaExpiry = videoJson.has("mediaExpiry") ? videoJson.getInt("mediaExpiry") : 0;
                AppLog.d("", KeyStrings.decode("") + mediaProgress25Urls + ValueStrings.decode("") + mediaProgress50Urls + KeyStrings.decode("") + mediaProgress75Urls);
            }
            // hasMedia is derived only from whether video.mediaUrl was present, so an ad without a
            // video object always has hasMedia false.
            boolean hasMedia = (mediaUrl != null);
            // The instance is created only after every read above has succeeded, so a failure
            // never leaves a partly populated object behind.
            AdConfig config = new AdConfig();
            config.setWidth(width);
            config.setHeight(height);
            config.setFullScreen(fullScreen);
            config.setPositionX(positionX);
            config.setPositionY(positionY);
            config.setMaskAlpha(maskAlpha);
            // toStringList maps null arrays to empty lists, which is why every list set from here
            // on is non-null even when the video object is missing.
            config.setCloseTrackingUrls(toStringList(closeTrackingUrls));
            config.setClickTrackingUrls(toStringList(clickTrackingUrls));
            config.setHtml(html);
            config.setHasMedia(hasMedia);
            config.setCache(cache);
            config.setExpiry(expiry);

            config.setAllowSkip(allowSkip);
            config.setAutoPlay(autoPlay);
            config.setKeepAspectRatio(keepAspectRatio);
            config.setOrientation(orientation);
            config.setMediaUrl(mediaUrl);
            // closeLabel is always null and timeStamp always 0 when built here; timeStamp changes
            // only if setTimeStamp is called later.
            config.setCloseLabel(null);
            config.setBackgroundHtml(backgroundHtml);
            config.setStartingHtml(startingHtml);
            config.setOverlayHtml(overlayHtml);
            config.setEndingHtml(endingHtml);
            config.setInvitationHtml(invitationHtml);
            config.setTimeStamp(0);
            config.setMediaStartUrls(toStringList(mediaStartUrls));
            config.setMediaEndUrls(toStringList(mediaEndUrls));
            config.setMediaSkipUrls(toStringList(mediaSkipUrls));
            config.setMediaReplayUrls(toStringList(mediaReplayUrls));
            config.setMediaMuteUrls(toStringList(mediaMuteUrls));
            config.setMediaUnmuteUrls(toStringList(mediaUnmuteUrls));
            config.setMediaPauseUrls(toStringList(mediaPauseUrls));
            config.setMediaResumeUrls(toStringList(mediaResumeUrls));
            config.setMediaFullscreenUrls(toStringList(mediaFullscreenUrls));
            config.setMediaExitFullscreenUrls(toStringList(mediaExitFullscreenUrls));
            config.setMediaAcceptInvitationUrls(toStringList(mediaAcceptInvitationUrls));
            config.setMediaProgress25Urls(toStringList(mediaProgress25Urls));
            config.setMediaProgress50Urls(toStringList(mediaProgress50Urls));
            config.setMediaProgress75Urls(toStringList(mediaProgress75Urls));
            config.setRewardNotifierPercent(rewardNotifierPercent);
            config.setMediaId(mediaId);
            config.setMediaExpiry(mediaExpiry);
            config.setDisplayOnComplete(displayOnComplete);

            config.setMarketplaceAppId(marketplaceAppId);

            config.setOpenNative(openOnNative);
            config.setResourceUrl(resourceUrl);

            config.setCloseDelay(closeDelay);
            config.setClosePosition(closePosition);
            config.setCloseSize(closeSize);

            config.setAppDetectedOpen(appDetectedOpen);
            config.setAppDetectedTime(appDetectedTime);
            config.setAppDetectedTrackingUrl(trackingUrl);

            config.setHtmlResourceUrls(htmlResourceUrls);

            config.setImpressionUrls(impressionUrls);
            // The session key is fetched at parse time, so each config carries the key that was
            // current when it was built.
            config.setSessionKey(IdentityUtil.getSessionKey());

            config.setAllowRewardNotifier(allowRewardNotifier);
            return config;
        } catch (JSONException e) {
            AppLog.e("", ValueStrings.decode("") + e);
        }
        return null;
    }

    /**
     * Converts a JSON array into a new mutable list of strings, keeping element order.
     */
    public static ArrayList<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> array = new ArrayList<String>();
        // Returns a fresh empty list for a null or empty array, so callers never receive null.
        if(jsonArray == null || jsonArray.length() == 0) {
            return array;
        }
        for(int i = 0; i < jsonArray.length(); i++) {
            // An element whose getString throws is skipped, so the result can be shorter than the
            // array.
            try {
                String url = jsonArray.getString(i) + "";
                array.add(url);
            } catch (Exception e) {
            }
        }
        return array;
    }


    @Override
    public String toString() {
        // Calls toString on every media list, so those lists must be non-null, as fromJson always
        // leaves them.
        return     KeyStrings.decode("") + this.width +
                ValueStrings.decode("") + this.height +
                KeyStrings.decode("") + this.positionX +
                ValueStrings.decode("") + this.positionY +
                KeyStrings.decode("") + this.fullScreen +
                ValueStrings.decode("") + this.maskAlpha +
                KeyStrings.decode("") + this.expiry +
                ValueStrings.decode("") + this.closeTrackingUrls +
                KeyStrings.decode("") + this.clickTrackingUrls +
                ValueStrings.decode("") + this.expiry +
                KeyStrings.decode("") + this.timeStamp +
                ValueStrings.decode("") + this.html +
                KeyStrings.decode("") + this.mediaProgress25Urls.toString() +
                ValueStrings.decode("") + this.mediaProgress50Urls.toString() +
                KeyStrings.decode("") + this.mediaProgress75Urls.toString() +
                ValueStrings.decode("") + this.mediaMuteUrls.toString() +
                KeyStrings.decode("") + this.mediaUnmuteUrls.toString() +
                ValueStrings.decode("") + this.mediaFullscreenUrls.toString() +
                KeyStrings.decode("") + this.mediaExitFullscreenUrls.toString() +
                ValueStrings.decode("") + this.mediaAcceptInvitationUrls.toString() +
                KeyStrings.decode("") + this.mediaPauseUrls.toString() +
                ValueStrings.decode("") + this.mediaResumeUrls.toString();
    }

    public long getTimeStamp() { return timeStamp; }
    public void setDisplayOnComplete(boolean displayOnComplete) { this.displayOnComplete = displayOnComplete; }
    public void setMediaProgress25Urls(ArrayList<String> mediaProgress25Urls) { this.mediaProgress25Urls = mediaProgress25Urls; }
    public String getEndingHtml() {
        return endingHtml;
    }
    public ArrayList<String> getMediaProgress50Urls() { return mediaProgress50Urls; }
    public void setInvitationHtml(String invitationHtml) { this.invitationHtml = invitationHtml; }
    public String getInvitationHtml() { return invitationHtml; }
    public void setEndingHtml(String endingHtml) { this.endingHtml = endingHtml; }
    /**
     * fromJson sets 0 here, so any other timestamp must come from a later call.
     */
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public void setOverlayHtml(String overlayHtml) {
        this.overlayHtml = overlayHtml;
    }
    public void setMediaProgress75Urls(ArrayList<String> mediaProgress75Urls) { this.mediaProgress75Urls = mediaProgress75Urls; }
    /**
     * True only when the JSON supplied displayOnComplete as 1.
     */
    public boolean isDisplayOnComplete() { return displayOnComplete; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public void setMediaExpiry(long mediaExpiry) { this.mediaExpiry = mediaExpiry; }
    public void setMediaProgress50Urls(ArrayList<String> mediaProgress50Urls) { this.mediaProgress50Urls = mediaProgress50Urls; }
    public void setRewardNotifierPercent(int rewardNotifierPercent) { this.rewardNotifierPercent = rewardNotifierPercent; }
    /**
     * 100 unless the video object supplied rewardNotifierPercent.
     */
    public int getRewardNotifierPercent() {  return rewardNotifierPercent; }
    public ArrayList<String> getMediaProgress75Urls() {
        return mediaProgress75Urls;
    }

    /**
     * Returns the raw int from the JSON, 0 when the key is absent, and not a boolean.
     */
    public int getAllowRewardNotifier() {
        return allowRewardNotifier;
    }

    public void setAllowRewardNotifier(int allowRewardNotifier) {
        this.allowRewardNotifier = allowRewardNotifier;
    }

    /**
     * 0 when there was no video object or it had no mediaExpiry key.
     */
    public long getMediaExpiry() {
        return mediaExpiry;
    }

    public ArrayList<String> getMediaProgress25Urls() {
        return mediaProgress25Urls;
    }

    /**
     * 2592000 when the JSON did not supply appDetectedTime.
     */
    public int getAppDetectedTime() {
        return appDetectedTime;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /**
     * 30 unless the JSON supplied closeSize.
     */
    public int getCloseSize() {
        return closeSize;
    }

    /**
     * May return null, since fromJson leaves this list unset when impressionUrls is missing.
     */
    public List<String> getImpressionUrls() {return impressionUrls; }

    public String getMarketplaceAppId() { return marketplaceAppId; }

    /**
     * Stores the given list reference itself. The field is transient, so the value does not
     * survive serialization.
     */
    public void setHtmlResourceUrls(List<UrlEntry<URL, String, String>> htmlResourceUrls) {
        this.htmlResourceUrls = htmlResourceUrls;
    }

    public void setClosePosition(int closePosition) {
        this.closePosition = closePosition;
    }
    public boolean isAppDetectedOpen() {
        return appDetectedOpen;
    }
    public void setAppDetectedOpen(boolean appDetectedOpen) {
        this.appDetectedOpen = appDetectedOpen;
    }
    public void setMarketplaceAppId(String marketplaceAppId) { this.marketplaceAppId = marketplaceAppId; }
    public void setAppDetectedTime(int appDetectedTime) {
        this.appDetectedTime = appDetectedTime;
    }

    /**
     * Null when the key was absent or after the object has been deserialized.
     */
    public List<UrlEntry<URL, String, String>> getHtmlResourceUrls() {
        return htmlResourceUrls;
    }

    public void setOpenNative(boolean openNative) {
        this.openNative = openNative;
    }
    /**
     * An empty string rather than null when fromJson found no appDetectedTrackingUrl.
     */
    public String getAppDetectedTrackingUrl() {
        return appDetectedTrackingUrl;
    }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
    public void setCloseSize(int closeSize) {
        this.closeSize = closeSize;
    }
    public void setImpressionUrls(List<String> impressionUrls) { this.impressionUrls = impressionUrls; }
    public String getSessionKey() { return sessionKey; }
    public int getClosePosition() {
        return closePosition;
    }
    public void setAppDetectedTrackingUrl(String appDetectedTrackingUrl) {
        this.appDetectedTrackingUrl = appDetectedTrackingUrl;
    }

    public boolean isOpenNative() {
        return openNative;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public void setMaskAlpha(float maskAlpha) {
        this.maskAlpha = maskAlpha;
    }

    public void setMediaResumeUrls(ArrayList<String> mediaResumeUrls) {
        this.mediaResumeUrls = mediaResumeUrls;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public ArrayList<String> getMediaFullscreenUrls() {
        return mediaFullscreenUrls;
    }

    public ArrayList<String> getMediaEndUrls() {
        return mediaEndUrls;
    }

    /**
     * Like the other list setters, this keeps the caller's list reference, so later changes to
     * that list show through the matching getter.
     */
    public void setCloseTrackingUrls(ArrayList<String> arrayList) {
        closeTrackingUrls = arrayList;
    }

    public String getOverlayHtml() {
        return overlayHtml;
    }

    public void setMediaFullscreenUrls(ArrayList<String> mediaFullscreenUrls) {
        this.mediaFullscreenUrls = mediaFullscreenUrls;
    }

    public ArrayList<String> getMediaMuteUrls() {
        return mediaMuteUrls;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    /**
     * Always null for configs built by fromJson.
     */
    public String getCloseLabel() {
        return closeLabel;
    }

    public String getStartingHtml() {
        return startingHtml;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 0.5f unless maskAlpha arrived as a parsable JSON string.
     */
    public float getMaskAlpha() {
        return maskAlpha;
    }

    public int getPositionX() {
        return positionX;
    }

    public ArrayList<String> getMediaUnmuteUrls() {
        return mediaUnmuteUrls;
    }

    public void setClickTrackingUrls(ArrayList<String> clickTrackingUrls) {
        this.clickTrackingUrls = clickTrackingUrls;
    }

    public void setMediaStartUrls(ArrayList<String> mediaStartUrls) {
        this.mediaStartUrls = mediaStartUrls;
    }

    public ArrayList<String> getMediaPauseUrls() {
        return mediaPauseUrls;
    }

    public ArrayList<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public String getBackgroundHtml() {
        return backgroundHtml;
    }

    public void setMediaReplayUrls(ArrayList<String> mediaReplayUrls) {
        this.mediaReplayUrls = mediaReplayUrls;
    }

    public boolean isKeepAspectRatio() {
        return keepAspectRatio;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public ArrayList<String> getMediaStartUrls() {
        return mediaStartUrls;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public void setMediaPauseUrls(ArrayList<String> mediaPauseUrls) {
        this.mediaPauseUrls = mediaPauseUrls;
    }

    public void setMediaAcceptInvitationUrls(ArrayList<String> mediaAcceptInvitationUrls) { this.mediaAcceptInvitationUrls = mediaAcceptInvitationUrls; }

    public void setMediaUnmuteUrls(ArrayList<String> mediaUnmuteUrls) {
        this.mediaUnmuteUrls = mediaUnmuteUrls;
    }

    public ArrayList<String> getMediaSkipUrls() {
        return mediaSkipUrls;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setMediaExitFullscreenUrls(ArrayList<String> mediaExitFullscreenUrls) {
        this.mediaExitFullscreenUrls = mediaExitFullscreenUrls;
    }

    public void setMediaSkipUrls(ArrayList<String> mediaSkipUrls) {
        this.mediaSkipUrls = mediaSkipUrls;
    }

    /**
     * Parsed from the top-level expiry key, or 259200 by default.
     */
    public long getExpiry() {
        return expiry;
    }

    public ArrayList<String> getMediaReplayUrls() {
        return mediaReplayUrls;
    }

    public void setBackgroundHtml(String backgroundHtml) {
        this.backgroundHtml = backgroundHtml;
    }

    public ArrayList<String> getMediaExitFullscreenUrls() {
        return mediaExitFullscreenUrls;
    }

    /**
     * Only fromJson keeps this in step with mediaUrl. Calling setMediaUrl alone does not update
     * hasMedia.
     */
    public boolean isHasMedia() {
        return hasMedia;
    }

    public int getHeight() {
        return height;
    }

    public void setStartingHtml(String startingHtml) {
        this.startingHtml = startingHtml;
    }

    public ArrayList<String> getMediaAcceptInvitationUrls() { return mediaAcceptInvitationUrls; }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * An int read from the video object, 0 by default.
     */
    public int getAllowSkip() {
        return allowSkip;
    }

    public void setKeepAspectRatio(boolean keepAspectRatio) {
        this.keepAspectRatio = keepAspectRatio;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ArrayList<String> getMediaResumeUrls() {
        return mediaResumeUrls;
    }

    public void setMediaEndUrls(ArrayList<String> mediaEndUrls) {
        this.mediaEndUrls = mediaEndUrls;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setAllowSkip(int allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * 2 unless the video object supplied cache.
     */
    public int getCache() {
        return cache;
    }

    public void setMediaMuteUrls(ArrayList<String> mediaMuteUrls) {
        this.mediaMuteUrls = mediaMuteUrls;
    }

    public String getHtml() {
        return html;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public ArrayList<String> getCloseTrackingUrls() {
        return closeTrackingUrls;
    }

    public void setCloseLabel(String closeLabel) {
        this.closeLabel = closeLabel;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    /**
     * Changing mediaUrl here leaves hasMedia and mediaId as they were.
     */
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Either the mediaId from the video object, a hash of mediaUrl, or null.
     */
    public String getMediaId() {
        return mediaId;
    }

    // Walks the string from its end, XOR-ing characters alternately with 9 and 95
    public static String decodeString(String s) {
        // A null argument throws NullPointerException at s.length(), and an empty string returns
        // an empty string because the loop never runs.
        char[] chars = new char[s.length()];

        // i drops by two on each pass, once inside charAt(i--) and once in --i. So for length 4,
        // indexes 3 and 1 use 9 and indexes 2 and 0 use 95, while for length 3, indexes 2 and 0
        // use 9 and index 1 uses 95.
        for(int i = chars.length - 1; i >= 0; --i) {
            chars[i] = (char)(s.charAt(i--) ^ 9);
            // Stops an odd-length string after its first character, which has just been XOR-ed
            // with 9, so charAt is never called with -1.
            if (i < 0) {
                break;
            }

            chars[i] = (char)(s.charAt(i) ^ 95);
        }

        return new String(chars);
    }

}
