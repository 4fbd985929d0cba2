/*
 * Gson reads the MOBILE_APPLICATION key into a holder of Response and Message strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of dmt/BeneficiaryRegistration.
 */
public class add_benefres_dto {
    /**
     * This reply uses the key MOBILE_APPLICATION, with an underscore, unlike the MobileApplication
     * key elsewhere; if the key differs, this field and its getter return null.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileApplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILE_APPLICATION {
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
