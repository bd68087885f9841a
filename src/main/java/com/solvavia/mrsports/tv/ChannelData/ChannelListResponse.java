/*
 * Gson wrapper for a reply whose "channels" array becomes the channel list; getChannels returns
 * null when the key is absent.
 */
package com.solvavia.mrsports.tv.ChannelData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListResponse {

    @SerializedName("channels")
    @Expose
    private List<Channel> channels = null;


    /**
     * @return The channels
     */
    public List<Channel> getChannels() {
        return channels;
    }

}
