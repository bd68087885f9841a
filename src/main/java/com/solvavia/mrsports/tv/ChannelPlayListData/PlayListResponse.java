/*
 * Top-level Gson model for the playlist reply; channelInfo stays null when "channelinfo" is
 * absent, which the screen checks before use.
 */
package com.solvavia.mrsports.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayListResponse {

    @SerializedName("channelinfo")
    @Expose
    private ChannelInfo channelInfo;

    /**
     * @return The channelInfo
     */
    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

}
