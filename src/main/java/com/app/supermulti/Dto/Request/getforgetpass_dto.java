/*
 * Wraps a single UserId string in an object that Gson writes under the key MOBILE_APPLICATION,
 * with no TokenNumber field.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a password-reset OTP; the user id or the registered mobile number (ForgotPassword).
 */
public class getforgetpass_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public getforgetpass_dto(MOBILE_APPLICATION mOBILEAPPLICATION)
    {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("UserId")
        private String userId;

        public MOBILE_APPLICATION(String userId)
        {
            this.userId = userId;
        }

        public String getUserId()
        {
            return userId;
        }
    }
}
