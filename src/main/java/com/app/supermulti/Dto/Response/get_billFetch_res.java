/*
 * Holds a bill-fetch reply under the root key MobileApplication. It carries a Response/Message
 * status, the current balance, a transfer-pin flag and a reference id. It also carries the
 * customer name, bill number, bill date, due date and due amount. Every field is a String, so
 * dates and amounts reach callers exactly as the server wrote them and are parsed there.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_billFetch_res {

    /**
     * Unlike most replies in this package, this root key is written in mixed case, so Gson will
     * not match a MOBILEAPPLICATION root here.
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
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        @SerializedName("ReferenceId")
        private String referenceId;
        @SerializedName("Customername")
        private String customername;
        @SerializedName("BillNumber")
        private String billNumber;
        @SerializedName("BillDate")
        private String billDate;
        @SerializedName("Duedate")
        private String duedate;
        /**
         * Held as text: a due amount such as "450.00" must be parsed by the caller, and a missing
         * key leaves the field null.
         */
        @SerializedName("Dueamount")
        private String dueamount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getCustomername() {
            return customername;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getDueamount() {
            return dueamount;
        }
    }
}
