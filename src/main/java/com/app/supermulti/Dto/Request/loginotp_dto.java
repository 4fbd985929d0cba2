/*
 * Holds the JSON body for the OTP step of login, nested under the key "MOBILE_APPLICATION" with an
 * underscore. It carries the same fields as login_dto plus LoginId and Otp, so building it needs
 * the password, device id, push token and location together with the OTP. As in login_dto, there
 * is no TokenNumber field. The constructor sets all eight values once, and they are read back only
 * through getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class loginotp_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public loginotp_dto(MOBILE_APPLICATION mOBILEAPPLICATION)
    {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        /** The user id that the server returned with the OTP request. */
        @SerializedName("UserId")
        private String userId;
        /** The user id as typed on the login screen. */
        @SerializedName("LoginId")
        private String loginId;
        @SerializedName("Password")
        private String password;
        /**
         * The OTP is a String, so leading zeros, as in "0421", are kept exactly as entered.
         */
        @SerializedName("Otp")
        private String otp;
        @SerializedName("FcmToken")
        private String fcmToken;
        @SerializedName("DeviceId")
        private String deviceId;
        /**
         * The location is passed as two Strings in the caller's own format, the same way login_dto
         * sends it.
         */
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;

        /**
         * The parameter order is userId, then loginId. Both are Strings, so swapping the
         * server-returned id and the typed id compiles but sends each under the other's key.
         */
        public MOBILE_APPLICATION(String userId, String loginId, String password, String otp, String fcmToken, String deviceId, String latitude, String longitude)
        {
            this.userId = userId;
            this.loginId = loginId;
            this.password = password;
            this.otp = otp;
            this.fcmToken = fcmToken;
            this.deviceId = deviceId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getLoginId()
        {
            return loginId;
        }

        public String getPassword()
        {
            return password;
        }

        public String getOtp()
        {
            return otp;
        }

        public String getFcmToken()
        {
            return fcmToken;
        }

        public String getDeviceId()
        {
            return deviceId;
        }

        public String getLatitude()
        {
            return latitude;
        }

        public String getLongitude()
        {
            return longitude;
        }
    }
}
