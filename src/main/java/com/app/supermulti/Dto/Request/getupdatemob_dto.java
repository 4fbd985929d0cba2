/*
 * Builds a Gson request body with a user id, a new mobile number, two codes keyed NewOtp and
 * OldOtp, and the session token, all nested under the MOBILEAPPLICATION key.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdatemob_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdatemob_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * This key, NewMobileNumber, differs from the Mobile key in getupdatemobotp_dto, so the
         * two requests name the number differently on the wire.
         */
        @SerializedName("NewMobileNumber")
        private String newMobileNumber;
        @SerializedName("NewOtp")
        private String newOtp;
        @SerializedName("OldOtp")
        private String oldOtp;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * newOtp comes before oldOtp in the parameter list. Both are Strings, so reversing them
         * compiles and sends each code under the other key.
         */
        public MOBILEAPPLICATION(String userId, String newMobileNumber, String newOtp, String oldOtp, String tokenNumber) {
            this.userId = userId;
            this.newMobileNumber = newMobileNumber;
            this.newOtp = newOtp;
            this.oldOtp = oldOtp;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getNewMobileNumber() {
            return newMobileNumber;
        }

        public String getNewOtp() {
            return newOtp;
        }

        public String getOldOtp() {
            return oldOtp;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
