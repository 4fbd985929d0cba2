/*
 * Pairs a mobile number with its OTP inside a MOBILE_APPLICATION object. The underscore in that
 * key sets it apart from the MOBILEAPPLICATION siblings, and no user id or token is sent.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Verifies the mobile number with the OTP sent to it (VerifyMobileOtp).
 */
public class get_Verif_otp_req
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public get_Verif_otp_req(MOBILE_APPLICATION mOBILEAPPLICATION)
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
         * The OTP is stored as a String, so leading zeros, as in "0042", are kept.
         */
        @SerializedName("Otp")
        private String otp;

        public MOBILE_APPLICATION(String mobileNumber, String otp)
        {
            this.mobileNumber = mobileNumber;
            this.otp = otp;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public String getOtp()
        {
            return otp;
        }
    }
}
