/*
 * Nests the user id, remitter mobile, session id and user type in one object under the key
 * MOBILEAPPLICATION. Unlike the token-carrying request bodies beside it, this one identifies the
 * caller by SessionId plus UserType.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of dmt/GetSenderInfo: the remitter (sender) looked up by mobile number.
 */
public class remitterDetails_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public remitterDetails_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * The same RemitterMobile key also appears in remitter_otp_dto, remittter_reg_dto and
         * verifybeneficiary_dto.
         */
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;

        /**
         * Arguments are positional strings, so swapping remitterMobile and sessionId compiles but
         * sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String sessionId, String userType) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.sessionId = sessionId;
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
