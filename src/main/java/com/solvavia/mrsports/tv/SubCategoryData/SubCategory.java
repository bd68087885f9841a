/*
 * Holds one sub-category record read from JSON through Gson, with field names mapped from the JSON
 * keys. It is Serializable so a list of these records can travel in an Intent extra, where
 * SubCategoryActivity reads it back. There are no setters: Gson fills the mapped fields, and the
 * activity writes the public color field directly.
 */
package com.solvavia.mrsports.tv.SubCategoryData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvavia.mrsports.tv.ChildCategoryData.ChildCategory;

import java.io.Serializable;
import java.util.List;

public class SubCategory implements Serializable{

    @SerializedName("Sub_Cat_name")
    @Expose
    private String subCatName;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("subcatid")
    @Expose
    private String subCatId;
    @SerializedName("maincatid")
    @Expose
    private String mainCatId;
  
    /**
     * Has no Gson annotations. SubCategoryActivity.setupGrid assigns it from a color resource
     * array before the list reaches the adapter.
     */
    public String color;
    @SerializedName("childcategories")
    @Expose
    private List<ChildCategory> childCategories = null;

    /**
     * 
     * @return
     *     The subCatName
     */
    public String getSubCatName() {
        return subCatName;
    }

 
    /**
     * 
     * @return
     *     The thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }


    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }


    /**
     * 
     * @return
     *     The subCatId
     */
    public String getSubCatId() {
        return subCatId;
    }

    /**
     * 
     * @return
     *     The mainCatId
     */
    public String getMainCatId() {
        return mainCatId;
    }

    /**
     * 
     * @return
     *     The childCategories
     */
    public List<ChildCategory> getChildCategories() {
        // May return null, because the field starts as null and stays so unless Gson fills it.
        return childCategories;
    }

}
