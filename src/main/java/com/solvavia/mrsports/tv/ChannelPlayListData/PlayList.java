/*
 * Gson model for one playlist: playlistid, title and thumb come from those JSON keys. The
 * unannotated public color field is overwritten after parsing by setPlayLists, which cycles
 * resource colors.
 */
package com.solvavia.mrsports.tv.ChannelPlayListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayList {

    @SerializedName("playlistid")
    @Expose
    private String playlistId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    public  String color;

    /**
     * @return The playlistId
     */
    public String getPlaylistId() {
        return playlistId;
    }


    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }


    /**
     * @return The thumb
     */
    public String getThumb() {
        return thumb;
    }


}
