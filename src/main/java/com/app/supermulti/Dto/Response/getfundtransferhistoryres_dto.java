/*
 * Turns a JSON reply into Gson-built objects. The MOBILE_APPLICATION block holds status text, a
 * balance and a Record array. The rows have the same keys as getfundrcvhistoryres_dto plus
 * TransactionId. Gson fills each private field from its @SerializedName key as a String. The rows
 * also have setters for the two auto-credit values, so a caller can change those after parsing
 * while the other fields stay read-only.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getfundtransferhistoryres_dto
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
         * An absent Record key leaves this null and an empty array gives an empty list, so callers
         * must check before looping.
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
     * One Record element. A key missing from the element leaves its field null rather than empty.
     */
    public static class Record
    {
        @SerializedName("AutoCredit")
        private String autoCredit;
        @SerializedName("AutocreditPendingAmount")
        private String autocreditPendingAmount;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Remark")
        private String remark;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        /**
         * TransactionId and TransactionNumber come from separate keys and are read independently;
         * neither is filled from the other.
         */
        @SerializedName("TransactionId")
        private String transactionId;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        @SerializedName("TransactionTime")
        private String transactionTime;
        @SerializedName("UserBalance")
        private String userBalance;

        public String getAutoCredit()
        {
            return autoCredit;
        }

        /**
         * Replaces the parsed AutoCredit text in memory only. Null is accepted, and no check is
         * made on the value.
         */
        public void setAutoCredit(String autoCredit)
        {
            this.autoCredit = autoCredit;
        }

        public String getAutocreditPendingAmount()
        {
            return autocreditPendingAmount;
        }

        /**
         * Replaces the parsed AutocreditPendingAmount text in the same way. A later getter call
         * returns the new value, not the one from the JSON.
         */
        public void setAutocreditPendingAmount(String autocreditPendingAmount)
        {
            this.autocreditPendingAmount = autocreditPendingAmount;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getRemark()
        {
            return remark;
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

        public String getUserBalance()
        {
            return userBalance;
        }
    }
}
