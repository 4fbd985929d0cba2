/*
 * Holds the user id, a ShowNews value and the token in a MOBILEAPPLICATION wrapper that Gson
 * serializes as a request body. The three values are set once and exposed only by getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getbal_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getbal_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Kept as a String, so the caller chooses its exact text form; a value of "1" goes out as
         * "ShowNews":"1", not as a number or a boolean.
         */
        @SerializedName("ShowNews")
        private String showNews;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String showNews, String tokenNumber) {
            this.userId = userId;
            this.showNews = showNews;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getShowNews() {
            return showNews;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
