/*
 * Holds a user id, amount, token and transfer type in an inner object Gson writes under
 * MOBILEAPPLICATION. The values are fixed at construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class wallet_transfer_Request {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public wallet_transfer_Request(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;
        /**
         * TransferType is free text; this class places no limit on which values it accepts.
         */
        @SerializedName("TransferType")
        private String transferType;

        /**
         * Unlike the other bodies here, the token is not the last argument and transferType
         * follows it, so a call copied from another class's pattern would put values under the
         * wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String amount, String tokenNumber, String transferType) {
            this.userId = userId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
            this.transferType = transferType;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getTransferType() {
            return transferType;
        }
    }
}
