/*
 * Maps a JSON reply under the MobileApplication key, not MOBILE_APPLICATION. It carries a Response
 * string, an AddList array of image, link, title and description entries, and a CategoryList array
 * in which each category holds its own SubcategoryList. Gson builds this two-level tree from the
 * nested arrays. Callers walk it from getMobileApplication() down through getCategoryList() and
 * getSubcategoryList().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class productlist_res
{
    /**
     * The key is matched exactly, so a reply wrapped in MOBILE_APPLICATION would leave this null.
     */
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication()
    {
        return mobileApplication;
    }

    public static class MobileApplication
    {
        /**
         * Null when the key is missing, and empty when the array is empty.
         */
        @SerializedName("AddList")
        private List<AddList> addList;
        @SerializedName("CategoryList")
        private List<CategoryList> categoryList;
        @SerializedName("Response")
        private String response;

        public List<AddList> getAddList()
        {
            return addList;
        }

        public List<CategoryList> getCategoryList()
        {
            return categoryList;
        }

        public String getResponse()
        {
            return response;
        }
    }

    public static class AddList
    {
        /**
         * Both URLs are plain strings; nothing here checks their format.
         */
        @SerializedName("ImageUrl")
        private String imageUrl;
        @SerializedName("WebUrl")
        private String webUrl;
        @SerializedName("Title")
        private String title;
        @SerializedName("Description")
        private String description;

        public String getImageUrl()
        {
            return imageUrl;
        }

        public String getWebUrl()
        {
            return webUrl;
        }

        public String getTitle()
        {
            return title;
        }

        public String getDescription()
        {
            return description;
        }
    }

    public static class CategoryList
    {
        @SerializedName("CategoryId")
        private String categoryId;
        @SerializedName("CategoryName")
        private String categoryName;
        /**
         * Nested per category, and SubcategoryList has no category id field, so subcategories are
         * reached through their parent CategoryList entry; null if a category has no such key.
         */
        @SerializedName("SubcategoryList")
        private List<SubcategoryList> subcategoryList;

        public String getCategoryId()
        {
            return categoryId;
        }

        public String getCategoryName()
        {
            return categoryName;
        }

        public List<SubcategoryList> getSubcategoryList()
        {
            return subcategoryList;
        }
    }

    public static class SubcategoryList
    {
        @SerializedName("SubcategoryId")
        private String subcategoryId;
        @SerializedName("SubcategoryName")
        private String subcategoryName;

        public String getSubcategoryId()
        {
            return subcategoryId;
        }

        public String getSubcategoryName()
        {
            return subcategoryName;
        }
    }
}
