/*
 * Holds one link entry that Gson fills from a JSON object with the keys title, url, thumbnail and
 * source, and exposes them through read-only getters.
 */
package com.solvavia.mrsports.tv.IndividualLinkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndividualLink {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("source")
    @Expose
    private String source;

    /**
     * Has no SerializedName, so Gson fills it only from a key literally named color; the activity
     * then overwrites it with a color from a resource array before building its adapter.
     */
    public String color;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSource() {
        return source;
    }
}
