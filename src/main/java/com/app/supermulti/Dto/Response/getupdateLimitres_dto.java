/*
 * Maps an update reply to its Message and Response strings. The wrapper key here is
 * MobileApplication, and Gson matches keys case-sensitively, so a reply keyed MOBILE_APPLICATION
 * leaves getMobileApplication() null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getupdateLimitres_dto
{
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication()
    {
        return mobileApplication;
    }

    /**
     * Holds only the two status strings, with no balance field.
     */
    public static class MobileApplication
    {
        @SerializedName("Message")
        private String message;
        @SerializedName("Response")
        private String response;

        public String getMessage()
        {
            return message;
        }

        public String getResponse()
        {
            return response;
        }
    }
}
