/*
 * Holds the Gson-parsed reply whose MOBILE_APPLICATION block carries only Response and Message
 * strings. If that block is missing, getMOBILEAPPLICATION returns null, so check it before reading
 * either value.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of ForgotPasswordOtp.
 */
public class getforgetpassotpres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;

        public String getResponse()
        {
            return response;
        }

        public String getMessage()
        {
            return message;
        }
    }
}
