/*
 * Gson model for the "channelinfo" object; its "playlists" array is what setPlayLists colors and
 * hands to the list adapter.
 */
package com.solvavia.mrsports.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelInfo {

    @SerializedName("playlists")
    @Expose
    private List<PlayList> playlists = null;

    /**
     * @return The playlists
     */
    public List<PlayList> getPlaylists() {
        return playlists;
    }

}
