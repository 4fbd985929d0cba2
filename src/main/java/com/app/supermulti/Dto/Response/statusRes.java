/*
 * Maps a JSON reply whose MobileApplication object holds a single Response string, filled by Gson
 * through reflection.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class statusRes
{
    /**
     * Matched exactly, so a MOBILE_APPLICATION wrapper leaves this null.
     */
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication()
    {
        return mobileApplication;
    }

    public static class MobileApplication
    {
        @SerializedName("Response")
        private String response;

        public String getResponse()
        {
            return response;
        }
    }
}
