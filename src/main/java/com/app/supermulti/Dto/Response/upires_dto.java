/*
 * Maps a JSON reply with CurrentBalance, Date, Message, PaymentStatus, RequestAmount, Response,
 * TotalAmount, TransactionCharge and TransactionNumber, all as strings inside MOBILE_APPLICATION.
 * Gson fills each field by reflection from its @SerializedName key, and the getters return the
 * values as parsed.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class upires_dto
{
    /**
     * Null if the reply has no MOBILE_APPLICATION key; check it before reading any nested value.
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
        /**
         * A date string in the server's format; nothing here parses it.
         */
        @SerializedName("Date")
        private String date;
        @SerializedName("Message")
        private String message;
        @SerializedName("PaymentStatus")
        private String paymentStatus;
        /**
         * RequestAmount, TransactionCharge and TotalAmount are separate strings, and this class
         * does not check that they add up, so compute with parsed values where that matters.
         */
        @SerializedName("RequestAmount")
        private String requestAmount;
        @SerializedName("Response")
        private String response;
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("TransactionCharge")
        private String transactionCharge;
        @SerializedName("TransactionNumber")
        private String transactionNumber;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getDate()
        {
            return date;
        }

        public String getMessage()
        {
            return message;
        }

        public String getPaymentStatus()
        {
            return paymentStatus;
        }

        public String getRequestAmount()
        {
            return requestAmount;
        }

        public String getResponse()
        {
            return response;
        }

        public String getTotalAmount()
        {
            return totalAmount;
        }

        public String getTransactionCharge()
        {
            return transactionCharge;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }
    }
}
