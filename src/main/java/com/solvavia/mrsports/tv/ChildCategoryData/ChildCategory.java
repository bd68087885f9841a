/*
 * Holds one child category as Gson reads it from JSON under the serialized names. It also carries
 * a backgroundColor that ChildCategoryActivity.populateGrid fills in. Being Serializable lets a
 * list of these travel in an Intent extra.
 */
package com.solvavia.mrsports.tv.ChildCategoryData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildCategory implements Serializable{

    /**
     * Has no serialized name. populateGrid sets it from a colour resource.
     */
    public String backgroundColor;

    @Expose
    @SerializedName("Child_Cat_name")
    private String childCatName;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("catid")
    private String catId;

    @Expose
    @SerializedName("subcatid")
    private String subCatId;

    @Expose
    @SerializedName("maincatid")
    private String mainCatId;

    public String getChildCatName() {
        return childCatName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCatId() {
        return catId;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getMainCatId() {
        return mainCatId;
    }

}
