package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of GetBannerAndNews (the logged-out home).
 */
public class getbaldemo_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("News")
        private String news;
        /** Kept as JSON: the app stores its toString() and reads it back as a JSON array of {"imgUrl": ...}. */
        @SerializedName("Banner")
        private JsonArray banner;

        public String getResponse()
        {
            return response;
        }

        public String getMessage()
        {
            return message;
        }

        public String getNews()
        {
            return news;
        }

        public JsonArray getBanner()
        {
            return banner;
        }
    }
}
