/*
 * Holds a server reply parsed by Gson. The outer object's MOBILE_APPLICATION key fills the nested
 * class, and its five string fields take the keys named in their annotations. The code never sets
 * these fields itself; callers only read them through the getters.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class upitokenres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("OrderId")
        private String orderId;
        /**
         * The amount arrives as text, so callers must parse it themselves. Any key missing from
         * the JSON leaves its field null.
         */
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("UpiId")
        private String upiId;

        public String getResponse()
        {
            return response;
        }

        public String getMessage()
        {
            return message;
        }

        public String getOrderId()
        {
            return orderId;
        }

        public String getTotalAmount()
        {
            return totalAmount;
        }

        public String getUpiId()
        {
            return upiId;
        }
    }
}
