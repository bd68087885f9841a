/*
 * Gson fills the private fields by reflection under the annotated names, so a JSON key can differ
 * from the Java name; for example, Cat_name lands in catName. A missing key leaves its list null
 * rather than empty, so a reader must handle null.
 */
package com.solvavia.mrsports.tv.MainCategoryData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvavia.mrsports.tv.SubCategoryData.SubCategory;

import java.util.List;

/**
 * Gson model of the categories answer: {"categories":[{"Cat_name", "thumbnail", "subcategories"}]}.
 */
public class CategoryList {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {

        @SerializedName("Cat_name")
        @Expose
        private String catName;
        @SerializedName("thumbnail")
        @Expose
        private String thumbnail;
        @SerializedName("subcategories")
        @Expose
        private List<SubCategory> subCategories = null;

        /**
         * Not read from JSON; MainChannelsFragment fills it from colors_grid_list.
         */
        public String gridColor;

        public String getCatName() {
            return catName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * CategoryAdapter passes this list to SubCategoryActivity as a Serializable extra; Gson
         * builds it as an ArrayList, which satisfies that cast.
         */
        public List<SubCategory> getSubCategories() {
            return subCategories;
        }
    }
}
