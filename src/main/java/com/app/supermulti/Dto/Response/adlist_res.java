/*
 * Gson maps the MOBILE_APPLICATION key to a holder of a Response string and a Records list, each
 * record carrying image URL, web URL, title and description.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of AdList: the offers shown in the ad pager.
 */
public class adlist_res
{
    /**
     * The key keeps its underscore; a reply sent under another spelling leaves this null.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    /**
     * It has no Message field, so Gson ignores a Message key if the JSON sends one.
     */
    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        /**
         * Null if absent and empty for []; callers check both before using the list.
         */
        @SerializedName("Records")
        private List<Record> records;

        public String getResponse()
        {
            return response;
        }

        public List<Record> getRecords()
        {
            return records;
        }
    }

    /**
     * Each record holds two link strings plus title and description text, all taken as received.
     */
    public static class Record
    {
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
}
