/*
 * Gson target for the "videos" array of the playlist answer. getVideos returns the list Gson
 * built, or null if the array is absent.
 */
package com.solvavia.mrsports.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoList {
	
	 @SerializedName("videos")
	    @Expose
	    private List<VideoItem> videos;

	    /**
	     * 
	     * @return
	     *     The videos
	     */
	    public List<VideoItem> getVideos() {
	        return videos;
	    }

}
