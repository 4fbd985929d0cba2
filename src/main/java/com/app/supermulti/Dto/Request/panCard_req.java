/*
 * Holds the JSON body for a pan card request: user, operator id, coupons, transfer pin and token
 * under "MOBILEAPPLICATION". The constructor sets the values once, and afterwards they are only
 * read.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class panCard_req {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public panCard_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("OperatorId")
        private String operatorId;
        /**
         * Coupons is a String even when it holds a count, so "5" is sent quoted. No parsing or
         * bound check happens here.
         */
        @SerializedName("Coupons")
        private String coupons;
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The order is user, operator, coupons, pin, token. All five are Strings, so the compiler
         * cannot catch a swap.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String coupons, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.coupons = coupons;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
