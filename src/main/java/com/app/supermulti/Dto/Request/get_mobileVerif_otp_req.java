/*
 * Holds a single mobile number in a MOBILE_APPLICATION wrapper. The underscore in that key sets it
 * apart from the MOBILEAPPLICATION requests, and no user id or token is sent.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for an OTP on a mobile number before sign-up (GetMobileOtp).
 */
public class get_mobileVerif_otp_req
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public get_mobileVerif_otp_req(MOBILE_APPLICATION mOBILEAPPLICATION)
    {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("MobileNumber")
        private String mobileNumber;

        /**
         * This one-argument constructor is the only way to set the number; there are no setters.
         */
        public MOBILE_APPLICATION(String mobileNumber)
        {
            this.mobileNumber = mobileNumber;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }
    }
}
