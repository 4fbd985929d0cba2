/*
 * Nests a user id, a mobile number under the key Mobile, and the session token inside the
 * MOBILEAPPLICATION key for Gson to send as a request body.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdatemobotp_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdatemobotp_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The parameter order is userId, mobile, tokenNumber, and all three are Strings, so the
         * compiler does not catch a swap.
         */
        public MOBILEAPPLICATION(String userId, String mobile, String tokenNumber) {
            this.userId = userId;
            this.mobile = mobile;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
