/*
 * Gson model for one stream entry, carrying the quality and url read from JSON.
 */
package com.solvavia.mrsports.tv.FilmonChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamSource {

    @SerializedName("quality")
    @Expose
    private String quality;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Has no Gson annotations, unlike quality and url.
     */
    public String label;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
