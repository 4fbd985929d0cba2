/*
 * Maps the payout reply onto Gson-filled objects. Its one MOBILE_APPLICATION wrapper holds String
 * fields for status, message, transaction identifiers, a time value and two balances, AepsBalance
 * alongside CurrentBalance.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getpayoutres_dto
{
    /**
     * Null when the reply lacks this key, so callers test it before any nested getter.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        /**
         * Read from a separate key from CurrentBalance; the two balances are never combined here.
         */
        @SerializedName("AepsBalance")
        private String aepsBalance;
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
         * Kept as the server's string, with no parsing or time-zone handling.
         */
        @SerializedName("Time")
        private String time;
        @SerializedName("TransactionNumber")
        private String transactionNumber;

        public String getAepsBalance()
        {
            return aepsBalance;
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

        public String getTime()
        {
            return time;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }
    }
}
