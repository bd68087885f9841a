/*
 * Gson model for the "data" object, holding the "streams" array as StreamSource items for
 * getStreams.
 */
package com.solvavia.mrsports.tv.FilmonChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamList {
    @SerializedName("streams")
    @Expose
    private List<StreamSource> streams;

    public List<StreamSource> getStreams() {
        return streams;
    }
}
