/*
 * Gson maps the MobileApplication key to a status holder with a Data list of ledger records. Each
 * record carries date, type, amount, number, running balance, surcharge, commission, status and a
 * message, all as strings. Callers check Response, then walk the list, and parse any amount before
 * doing arithmetic.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class aeps_ledger_res {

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
         * Written as java.util.List because the file does not import List.
         */
        @SerializedName("Data")
        private java.util.List<Record> data;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public java.util.List<Record> getData() {
            return data;
        }
    }

    /**
     * Every value is a String; for a row such as "100" amount with "2" surcharge, any total is
     * computed only after parsing both.
     */
    public static class Record {

        /**
         * Text in whatever date format the server sends; nothing here parses it.
         */
        @SerializedName("AddDate")
        private String addDate;
        @SerializedName("TransactionType")
        private String transactionType;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        /**
         * UserBalance is held per record, so each row carries its own balance value as text.
         */
        @SerializedName("UserBalance")
        private String userBalance;
        @SerializedName("ResponseMessage")
        private String responseMessage;
        /**
         * SurchargeAmount and CommissionAmount are separate keys; either may be null when the
         * server omits it.
         */
        @SerializedName("SurchargeAmount")
        private String surchargeAmount;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        /**
         * A status string to compare as text; this class does not map it to any fixed set of
         * values.
         */
        @SerializedName("TransactionStatus")
        private String transactionStatus;

        public String getAddDate() {
            return addDate;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getUserBalance() {
            return userBalance;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public String getSurchargeAmount() {
            return surchargeAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }
    }
}
