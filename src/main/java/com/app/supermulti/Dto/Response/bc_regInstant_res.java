/*
 * Gson reads the MobileApplication key into a holder of Response and Message strings, from which
 * callers learn the outcome.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of "aeps/InstantBcRegistration". */
public class bc_regInstant_res {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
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
