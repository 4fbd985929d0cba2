/*
 * Gson reads the MOBILEAPPLICATION key into a holder of Response and Message strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class delete_benefres_dto {

    /**
     * The key has no underscore, so a reply sent as MOBILE_APPLICATION would leave this field and
     * its getter null.
     */
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }
}
