/*
 * Gson maps the MobileApplication key to a status holder with a Data list of records. Each record
 * carries number, date, service, Aadhaar number, bank name, amount and status as strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of "aeps/AepsHistory": the AEPS transactions. */
public class aeps_transaction_res {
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
         * Null if absent and empty for [], so check for null before iterating.
         */
        @SerializedName("Data")
        private List<Record> data;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getData() {
            return data;
        }
    }

    /**
     * All values are text; Amount must be parsed before any sum.
     */
    public static class Record {
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        @SerializedName("AddDate")
        private String addDate;
        @SerializedName("Service")
        private String service;
        /**
         * Held as a String, so the value is kept exactly as sent, including leading zeros or any
         * masking characters.
         */
        @SerializedName("AadhaarNumber")
        private String aadhaarNumber;
        @SerializedName("BankName")
        private String bankName;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TransactionStatus")
        private String transactionStatus;

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getService() {
            return service;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransactionStatus() {
            return transactionStatus;
        }
    }
}
