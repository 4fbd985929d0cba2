/*
 * Decodes a ledger report under MOBILE_APPLICATION. It carries a Response/Message status, the
 * current balance and a Record list with one entry per transaction. Each entry gives the number,
 * time, type, amount, status, remark and a user balance, all as strings. Callers reach the rows
 * through getMOBILEAPPLICATION().getRecord().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getchildledgerrepres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Message")
        private String message;
        /**
         * Null when Record is absent. Gson uses this field's type, so each entry becomes this
         * file's nested Record.
         */
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getMessage()
        {
            return message;
        }

        public List<Record> getRecord()
        {
            return record;
        }

        public String getResponse()
        {
            return response;
        }
    }

    /** One ledger entry, in the shape of the ledger report's records (getledgerrepres_dto.Record). */
    public static class Record
    {
        @SerializedName("Remark")
        private String remark;
        @SerializedName("Status")
        private String status;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        /**
         * This is a raw string. Sorting rows by it as text follows time order only if the server
         * uses a fixed-width format.
         */
        @SerializedName("TransactionTime")
        private String transactionTime;
        @SerializedName("TransactionType")
        private String transactionType;
        /**
         * This is the balance the server reports on that row, held as text; the class does not
         * recompute it from TransactionAmount.
         */
        @SerializedName("UserBalance")
        private String userBalance;

        public String getRemark()
        {
            return remark;
        }

        public String getStatus()
        {
            return status;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }

        public String getTransactionTime()
        {
            return transactionTime;
        }

        public String getTransactionType()
        {
            return transactionType;
        }

        public String getUserBalance()
        {
            return userBalance;
        }
    }
}
