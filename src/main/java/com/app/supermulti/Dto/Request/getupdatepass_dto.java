/*
 * Builds a Gson request body holding a user id, old and new password values, and the session token
 * under the MOBILEAPPLICATION key.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdatepass_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdatepass_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("OldPassword")
        private String oldPassword;
        @SerializedName("NewPassword")
        private String newPassword;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * oldPassword comes before newPassword and both are Strings, so reversing them compiles
         * and sends each value under the other key. The values are stored and sent as given.
         */
        public MOBILEAPPLICATION(String userId, String oldPassword, String newPassword, String tokenNumber) {
            this.userId = userId;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOldPassword() {
            return oldPassword;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
