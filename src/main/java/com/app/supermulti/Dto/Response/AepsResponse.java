/*
 * Receives a reply whose MobileApplication object holds a response, message, balance, transaction
 * amount and id, bank name and a MiniStatement array. Gson fills the fields by reflection, and the
 * getters only read them. Any key missing from the reply leaves its field null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class AepsResponse {

    /**
     * If the reply lacks this key, getMobileApplication returns null, and chaining a getter onto
     * it throws NullPointerException.
     */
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
        @SerializedName("BalanceAmount")
        private String balanceAmount;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionId")
        private String transactionId;
        @SerializedName("BankName")
        private String bankName;
        /**
         * Each array element becomes a DataList. An absent MiniStatement key gives null rather
         * than an empty list, and the getter hands back Gson's list itself, not a copy.
         */
        @SerializedName("MiniStatement")
        private java.util.List<DataList> miniStatement;

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getBankName() {
            return bankName;
        }

        public java.util.List<DataList> getMiniStatement() {
            return miniStatement;
        }

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataList {

        @SerializedName("TxnType")
        private String txnType;
        /**
         * The amount stays as text, such as "250.00", so any parsing to a number is left to the
         * caller.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Date")
        private String date;
        @SerializedName("Narration")
        private String narration;

        public String getTxnType() {
            return txnType;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getNarration() {
            return narration;
        }
    }
}
