/*
 * Holds five string values in an inner object that Gson writes under the key MOBILEAPPLICATION.
 * The outer object adds nothing but that wrapper key, and neither can change after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of dmt/GetSenderRegisterOtp: sends an OTP to a new remitter's mobile number.
 */
public class remitter_otp_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public remitter_otp_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        /**
         * remittter_reg_dto carries these same five keys plus an Otp key.
         */
        @SerializedName("RemitterName")
        private String remitterName;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;

        /**
         * Every parameter is a String, so argument order is the only thing tying a value to its
         * JSON key; for example, passing the name before the mobile would put the name under
         * RemitterMobile.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String remitterName, String sessionId, String userType) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.remitterName = remitterName;
            this.sessionId = sessionId;
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getRemitterName() {
            return remitterName;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
