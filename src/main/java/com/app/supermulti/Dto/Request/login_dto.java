/*
 * Holds the JSON body for the password login: user id, password, push token, device id and
 * location, nested under the key "MOBILE_APPLICATION" with an underscore. Unlike most request
 * bodies in this package, it has no TokenNumber field.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class login_dto
{
    /**
     * The wrapper key is "MOBILE_APPLICATION", not "MOBILEAPPLICATION". The annotation decides
     * what is sent, not the field name mOBILEAPPLICATION.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public login_dto(MOBILE_APPLICATION mOBILEAPPLICATION)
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
        @SerializedName("Password")
        private String password;
        @SerializedName("FcmToken")
        private String fcmToken;
        @SerializedName("DeviceId")
        private String deviceId;
        /**
         * Latitude and longitude are Strings, so a coordinate such as 12.97 goes out as "12.97".
         * The caller chooses the number format.
         */
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;

        public MOBILE_APPLICATION(String userId, String password, String fcmToken, String deviceId, String latitude, String longitude)
        {
            this.userId = userId;
            this.password = password;
            this.fcmToken = fcmToken;
            this.deviceId = deviceId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getPassword()
        {
            return password;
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
