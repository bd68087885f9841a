/*
 * Top level of the playlist JSON for Gson. "playlistvideos" maps to a VideoList, which stays null
 * when the key is missing.
 */
package com.solvavia.mrsports.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaylistResponse {
	
	  @SerializedName("playlistvideos")
    @Expose
    private VideoList playlistVideos;

    /**
     * 
     * @return
     *     The playlistVideos
     */
    public VideoList getPlaylistVideos() {
        return playlistVideos;
    }
	

}
