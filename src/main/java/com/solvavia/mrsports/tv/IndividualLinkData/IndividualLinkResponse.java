/*
 * Wraps the JSON answer of the individual links request; Gson fills the list from the
 * individuallinks key, and the list stays null when that key is missing.
 */
package com.solvavia.mrsports.tv.IndividualLinkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndividualLinkResponse {

    @SerializedName("individuallinks")
    @Expose
    private List<IndividualLink> individualLinks = null;

    public List<IndividualLink> getIndividualLinks() {
        return individualLinks;
    }
}
