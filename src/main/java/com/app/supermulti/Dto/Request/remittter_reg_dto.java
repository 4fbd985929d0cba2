/*
 * Holds the same five keys as remitter_otp_dto plus Otp, in an inner object Gson writes under
 * MOBILEAPPLICATION. The values are fixed by the constructor, since neither class has setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of dmt/SenderRegister: registers the remitter with the OTP sent to its mobile number.
 */
public class remittter_reg_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public remittter_reg_dto(MOBILEAPPLICATION mobileApplication) {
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
        @SerializedName("RemitterName")
        private String remitterName;
        /**
         * The OTP is kept as a String, so a code with leading zeros such as "0425" keeps them; as
         * an int it would become 425.
         */
        @SerializedName("Otp")
        private String otp;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;

        /**
         * Here otp is the fourth argument, between remitterName and sessionId, which differs from
         * remitter_otp_dto's constructor, so a call adapted from that one needs the extra argument
         * placed there.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String remitterName, String otp, String sessionId, String userType) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.remitterName = remitterName;
            this.otp = otp;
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

        public String getOtp() {
            return otp;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
