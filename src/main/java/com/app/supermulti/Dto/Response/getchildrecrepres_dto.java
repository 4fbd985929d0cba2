/*
 * Turns a JSON reply into Gson-built objects. MOBILE_APPLICATION holds status text, a balance and
 * a Record array, and each element is one row with account, operator, status, amount, id, number
 * and time values. Every value is a String, and the classes declare only getters, so the parsed
 * rows cannot be changed through them.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getchildrecrepres_dto
{
    /**
     * Stays null when the reply has no MOBILE_APPLICATION key, so null-check the top-level getter
     * before reading nested values.
     */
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
         * Filled from the JSON key Record. An empty array gives an empty list and an absent key
         * leaves null, so callers iterating rows should guard for null.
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

    /**
     * Static, so Gson builds it without an outer instance. TransactionAmount such as "100" stays
     * text here and callers convert it. OperatorIcon is likewise only the text sent in the JSON.
     */
    public static class Record
    {
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("LiveId")
        private String liveId;
        @SerializedName("OperatorIcon")
        private String operatorIcon;
        @SerializedName("OperatorName")
        private String operatorName;
        @SerializedName("Status")
        private String status;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionId")
        private String transactionId;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        @SerializedName("TransactionTime")
        private String transactionTime;

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public String getLiveId()
        {
            return liveId;
        }

        public String getOperatorIcon()
        {
            return operatorIcon;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        public String getStatus()
        {
            return status;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTransactionId()
        {
            return transactionId;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }

        public String getTransactionTime()
        {
            return transactionTime;
        }
    }
}
