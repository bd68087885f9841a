/*
 * Gson model for the top-level response, whose "data" object holds the StreamList of streams.
 */
package com.solvavia.mrsports.tv.FilmonChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelResponse {
    @SerializedName("data")
    @Expose
   private StreamList data;

    public StreamList getData() {
        return data;
    }
}
