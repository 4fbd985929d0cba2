/*
 * Maps a JSON reply whose MOBILE_APPLICATION object holds CurrentBalance, LiveId, Message, Mode,
 * Response and Time. It also holds three amount and charge fields, TransactionNumber and
 * TransactionStatus, all as strings. Gson fills the fields by reflection. Both classes implement
 * Serializable, so a parsed reply can also be passed through Java serialization as one object
 * graph.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class paymnet_transferres_dto implements Serializable
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    /**
     * Must implement Serializable too, because serializing the outer object writes this field, and
     * a non-serializable nested class would throw NotSerializableException.
     */
    public static class MOBILE_APPLICATION implements Serializable
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("LiveId")
        private String liveId;
        @SerializedName("Message")
        private String message;
        @SerializedName("Mode")
        private String mode;
        @SerializedName("Response")
        private String response;
        @SerializedName("Time")
        private String time;
        /**
         * TotalAmount, TransactionAmount and TransactionCharge arrive as separate strings. This
         * class does no arithmetic linking them, so parse each before comparing.
         */
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionCharge")
        private String transactionCharge;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        /**
         * A String status, not an enum; null if the key is absent.
         */
        @SerializedName("TransactionStatus")
        private String transactionStatus;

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

        public String getMode()
        {
            return mode;
        }

        public String getResponse()
        {
            return response;
        }

        public String getTime()
        {
            return time;
        }

        public String getTotalAmount()
        {
            return totalAmount;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTransactionCharge()
        {
            return transactionCharge;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }

        public String getTransactionStatus()
        {
            return transactionStatus;
        }
    }
}
