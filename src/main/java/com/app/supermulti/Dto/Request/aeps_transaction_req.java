/*
 * Puts only the user id and token inside a "MobileApplication" object, so Gson emits
 * {"MobileApplication":{"UserId":...,"TokenNumber":...}}.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of "aeps/AepsHistory".
 */
public class aeps_transaction_req {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public aeps_transaction_req(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    /**
     * The body has no date, filter or page fields. It identifies the user and nothing more, and
     * both values are fixed at construction.
     */
    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
