/*
 * Gson reads only the channels array and turns each entry into an IndividualLink. With no channels
 * key the list stays null, not empty, so a reader must test for null first.
 */
package com.solvavia.mrsports.tv.OtherLinkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvavia.mrsports.tv.IndividualLinkData.IndividualLink;

import java.util.List;

/**
 * Gson model of the other-links answer: {"channels":[{"title", "url", "thumbnail", "source"}]}.
 */
public class ChannelResponse {

    @SerializedName("channels")
    @Expose
    private List<IndividualLink> channels = null;

    public List<IndividualLink> getChannels() {
        return channels;
    }
}
