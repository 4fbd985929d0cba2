/*
 * Holds a user id, transaction id, amount and token in an inner object that Gson writes under
 * MOBILEAPPLICATION. Neither object has setters, so the values are fixed when built.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class updateStatus_req_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public updateStatus_req_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * The key is TransactionId here, while status_req sends TransactionNumber; Gson writes
         * each one exactly as annotated.
         */
        @SerializedName("TransactionId")
        private String transactionId;
        /**
         * Amount is a String, so "99.50" keeps its two decimal places as written instead of being
         * printed as the number 99.5.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String transactionId, String amount, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
