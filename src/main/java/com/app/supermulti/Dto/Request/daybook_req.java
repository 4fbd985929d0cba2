/*
 * Wraps a user id, a date and a token in a MOBILEAPPLICATION object, so Gson sends
 * {"MOBILEAPPLICATION":{"UserId":...,"Date":...,"TokenNumber":...}}.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class daybook_req {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public daybook_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * The getter name has no effect on the JSON, because Gson reads the field and its annotation.
     */
    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * The date is passed through as given. Its format is whatever the caller builds, and
         * nothing here parses it.
         */
        @SerializedName("Date")
        private String date;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String date, String tokenNumber) {
            this.userId = userId;
            this.date = date;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getDate() {
            return date;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
