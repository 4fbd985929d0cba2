/*
 * Maps a JSON reply whose MOBILE_APPLICATION object holds CurrentBalance, Message, Response and a
 * Record array. Each Record carries an account number, status, amount, transaction number, time,
 * type and user balance, all as strings. Gson turns the array into a list, and callers iterate it
 * through getRecord().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class transaction_historyres_dto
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
         * Null if the key is missing and empty if the array is, so both cases need handling before
         * iteration.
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

    public static class Record
    {
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("Status")
        private String status;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        /**
         * The time arrives as text in whatever format the server uses; nothing here parses it.
         */
        @SerializedName("TransactionTime")
        private String transactionTime;
        @SerializedName("Type")
        private String type;
        /**
         * A balance per record, distinct from the reply's CurrentBalance; both are strings to
         * parse before arithmetic.
         */
        @SerializedName("UserBalance")
        private String userBalance;

        public String getAccountNumber()
        {
            return accountNumber;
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

        public String getType()
        {
            return type;
        }

        public String getUserBalance()
        {
            return userBalance;
        }
    }
}
