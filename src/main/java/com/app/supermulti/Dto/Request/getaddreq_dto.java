/*
 * Packs nine strings into one JSON request body that Gson nests under MOBILEAPPLICATION: the
 * payment mode, bank and account ids, the amount, reference number, remarks and receipt image, and
 * the token. Values are fixed at construction and only read back through getters, since there are
 * no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getaddreq_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getaddreq_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("PaymentModeId")
        private String paymentModeId;
        @SerializedName("BankId")
        private String bankId;
        @SerializedName("AccountId")
        private String accountId;
        /**
         * Kept as a String, so an amount of 250.50 is sent as the JSON string "250.50", not as a
         * number; any rounding or decimal formatting has to happen before construction.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("ReferenceNumber")
        private String referenceNumber;
        @SerializedName("Remarks")
        private String remarks;
        /**
         * Sent as a plain string exactly as given; the class does no encoding, size check or null
         * check.
         */
        @SerializedName("ReceiptImage")
        private String receiptImage;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Nine String parameters in a row: swapping two, such as bankId and accountId, still
         * compiles and only shows up in what the server receives, so call sites must keep this
         * exact order.
         */
        public MOBILEAPPLICATION(String userId, String paymentModeId, String bankId, String accountId, String amount, String referenceNumber, String remarks, String receiptImage, String tokenNumber) {
            this.userId = userId;
            this.paymentModeId = paymentModeId;
            this.bankId = bankId;
            this.accountId = accountId;
            this.amount = amount;
            this.referenceNumber = referenceNumber;
            this.remarks = remarks;
            this.receiptImage = receiptImage;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPaymentModeId() {
            return paymentModeId;
        }

        public String getBankId() {
            return bankId;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAmount() {
            return amount;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getReceiptImage() {
            return receiptImage;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
