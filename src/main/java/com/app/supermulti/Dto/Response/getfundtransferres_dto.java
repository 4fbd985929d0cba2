/*
 * Turns a JSON reply into Gson-built objects. The MOBILE_APPLICATION block holds only
 * CurrentBalance, Message and Response strings, each null if its key is absent.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getfundtransferres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    /**
     * Null when the reply lacks MOBILE_APPLICATION, so check it before reading the three values.
     */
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

        public String getResponse()
        {
            return response;
        }
    }
}
