/*
 * Gson maps the MobileApplication key to a holder with a CurrentBalance string and a Record list.
 * Each record carries opening, purchase, revert, debit, commission, surcharge, transfer and
 * closing values as strings. Callers parse each value before adding or comparing them.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class daybook_res {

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
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * Null if absent and empty for [], so check for null before reading rows.
         */
        @SerializedName("Record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    /**
     * Every value is text; for an opening "1000" and a closing "850", any difference is computed
     * only after both are parsed.
     */
    public static class Record {

        @SerializedName("Opening")
        private String opening;
        @SerializedName("Purchase")
        private String purchase;
        /**
         * Revertd and Revert are two distinct keys, each filled on its own; keep both spellings as
         * written.
         */
        @SerializedName("Revertd")
        private String revertd;
        @SerializedName("Debit")
        private String debit;
        @SerializedName("Commission")
        private String commission;
        @SerializedName("Surcharge")
        private String surcharge;
        @SerializedName("Transfer")
        private String transfer;
        @SerializedName("Revert")
        private String revert;
        @SerializedName("Closing")
        private String closing;

        public String getOpening() {
            return opening;
        }

        public String getPurchase() {
            return purchase;
        }

        public String getRevertd() {
            return revertd;
        }

        public String getDebit() {
            return debit;
        }

        public String getCommission() {
            return commission;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public String getTransfer() {
            return transfer;
        }

        public String getRevert() {
            return revert;
        }

        public String getClosing() {
            return closing;
        }
    }
}
