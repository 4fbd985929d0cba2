/*
 * Holds the JSON body for a request that names a user, a child user and a token, nested under one
 * "MOBILEAPPLICATION" object. Its fields match getuserpassword_dto exactly, but the two are
 * separate types, so a change to one does not carry over to the other.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdateuserstatus_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdateuserstatus_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * Sent under the key "ChildUserId". The annotation fixes that key, so renaming the Java
         * field does not change the JSON.
         */
        @SerializedName("ChildUserId")
        private String childUserId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String childUserId, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildUserId() {
            return childUserId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
