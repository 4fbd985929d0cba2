/*
 * Holds the JSON body for a request that carries a user id, a Pay value and a token under
 * "MOBILEAPPLICATION". The fields are fixed at construction and have only getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class payForId_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public payForId_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * Pay is a String, so whatever the caller passes, such as "100", is sent quoted and
         * unchecked. With Gson's default settings, a null value is left out of the JSON.
         */
        @SerializedName("Pay")
        private String pay;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String pay, String tokenNumber) {
            this.userId = userId;
            this.pay = pay;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPay() {
            return pay;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
