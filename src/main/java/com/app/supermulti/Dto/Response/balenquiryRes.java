/*
 * Gson maps the MobileApplication key to one flat holder of nine strings. These include two
 * balances, two transaction identifiers and three further identifier fields. There are no lists,
 * and missing keys leave fields null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class balenquiryRes {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * CurrentBalance and AepsBalance come from two distinct keys and are never merged here;
         * callers choose which to show.
         */
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("AepsBalance")
        private String aepsBalance;
        /**
         * TransactionNumber and TransactionId are separate keys, so the reply may fill either,
         * both or neither.
         */
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        @SerializedName("TransactionId")
        private String transactionId;
        /**
         * BcId, MerchantPin and SuperMerchantId are passed on as raw text with no checks in this
         * class.
         */
        @SerializedName("BcId")
        private String bcId;
        @SerializedName("MerchantPin")
        private String merchantPin;
        @SerializedName("SuperMerchantId")
        private String superMerchantId;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getAepsBalance() {
            return aepsBalance;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getBcId() {
            return bcId;
        }

        public String getMerchantPin() {
            return merchantPin;
        }

        public String getSuperMerchantId() {
            return superMerchantId;
        }
    }
}
