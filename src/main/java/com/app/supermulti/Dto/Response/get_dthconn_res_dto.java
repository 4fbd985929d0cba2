/*
 * Reads the reply to a DTH connection transaction under the root key MOBILEAPPLICATION. It carries
 * a Response/Message status, the current balance, the transaction amount and the recharge status.
 * It also carries transaction and account numbers and a credit/debit amount, each held as text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_dthconn_res_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("RechargeStatus")
        private String rechargeStatus;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        @SerializedName("AccountNumber")
        private String accountNumber;
        /**
         * The key CrDrAmountt is spelled with a double t, and the field and getter keep that
         * spelling; Gson needs the key exactly as the server sends it.
         */
        @SerializedName("CrDrAmountt")
        private String crDrAmountt;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        /**
         * Held as a plain string, separate from Response, so callers check each one on its own.
         */
        public String getRechargeStatus() {
            return rechargeStatus;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getCrDrAmountt() {
            return crDrAmountt;
        }
    }
}
