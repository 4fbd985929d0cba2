/*
 * Maps the JSON reply to a mobile recharge onto Java objects through Gson. Gson fills the private
 * fields by reflection, matching each @SerializedName key, so no setters or constructors are
 * involved. The outer object holds one wrapper under MOBILE_APPLICATION, and every result value
 * sits inside that wrapper as a String.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getmobilerechargeres_dto
{
    /**
     * Stays null when the reply has no MOBILE_APPLICATION key, so callers check it before reading
     * any nested getter.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    /**
     * Static, so Gson can create it without an enclosing instance.
     */
    public static class MOBILE_APPLICATION
    {
        @SerializedName("AccountNumber")
        private String accountNumber;
        /**
         * Gson compares keys case-sensitively, so the JSON key must be exactly CrDrAmountt for
         * this field to be filled.
         */
        @SerializedName("CrDrAmountt")
        private String crDrAmountt;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("LiveId")
        private String liveId;
        @SerializedName("Message")
        private String message;
        @SerializedName("RechargeStatus")
        private String rechargeStatus;
        @SerializedName("Response")
        private String response;
        /**
         * Amounts arrive as text; any arithmetic on them needs a parse first, and a non-numeric
         * string fails at that parse, not during deserialization.
         */
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionNumber")
        private String transactionNumber;

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public String getCrDrAmountt()
        {
            return crDrAmountt;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getLiveId()
        {
            return liveId;
        }

        public String getMessage()
        {
            return message;
        }

        public String getRechargeStatus()
        {
            return rechargeStatus;
        }

        public String getResponse()
        {
            return response;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }
    }
}
