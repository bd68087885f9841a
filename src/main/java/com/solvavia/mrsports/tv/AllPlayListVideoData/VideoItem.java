/*
 * One playlist video as Gson reads it. "title", "thumb" and "videoid" fill fields that only have
 * getters, and the public color is filled in later by displayVideos for the adapter.
 */
package com.solvavia.mrsports.tv.AllPlayListVideoData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
	    @SerializedName("title")
	    @Expose
	    private String title;
	    @SerializedName("thumb")
	    @Expose
	    private String thumb;
	    @SerializedName("videoid")
	    @Expose
	    private String videoId;
	    
	    /**
	     * Overwritten by displayVideos after parsing; the activity's Gson also maps unannotated
	     * fields, so a "color" key in the JSON would be read first.
	     */
	    public String color ;
	    
	    /**
	    *
	    * @return
	    *     The title
	    */
	   public String getTitle() {
	       return title;
	   }

	   /**
	    * 
	    * @return
	    *     The thumb
	    */
	   public String getThumb() {
	       return thumb;
	   }

	   /**
	    * 
	    * @return
	    *     The videoId
	    */
	   public String getVideoId() {
	       return videoId;
	   }


}
