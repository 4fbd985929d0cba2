/*
 * Pairs the calling user id with a ChildUserId, a status and an amount, plus a token, in an inner
 * object that Gson writes under MOBILEAPPLICATION. The values are set only by the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class updateLimit_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public updateLimit_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * UserId and ChildUserId are both plain strings in adjacent parameters, so swapping them
         * compiles but sends each id under the other's key.
         */
        @SerializedName("ChildUserId")
        private String childUserId;
        @SerializedName("Status")
        private String status;
        /**
         * Amount is text, so it appears as "500" rather than 500 in the JSON.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String childUserId, String status, String amount, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.status = status;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildUserId() {
            return childUserId;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
