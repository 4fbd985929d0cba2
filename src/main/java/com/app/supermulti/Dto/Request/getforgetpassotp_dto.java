/*
 * Wraps a user id, an OTP and a new password under the MOBILE_APPLICATION key, with no
 * TokenNumber, so Gson produces {"MOBILE_APPLICATION":{"UserId":…,"Otp":…,"NewPassword":…}}.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Sets a new password with the reset OTP (ForgotPasswordOtp).
 */
public class getforgetpassotp_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public getforgetpassotp_dto(MOBILE_APPLICATION mOBILEAPPLICATION)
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
        /**
         * The OTP is a String, so a code with leading zeros such as "0421" keeps all four
         * characters.
         */
        @SerializedName("Otp")
        private String otp;
        @SerializedName("NewPassword")
        private String newPassword;

        /**
         * Three String parameters: swapping otp and newPassword compiles and sends each under the
         * other's key.
         */
        public MOBILE_APPLICATION(String userId, String otp, String newPassword)
        {
            this.userId = userId;
            this.otp = otp;
            this.newPassword = newPassword;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getOtp()
        {
            return otp;
        }

        public String getNewPassword()
        {
            return newPassword;
        }
    }
}
