/*
 * Puts the token, a mobile number, coordinates, a device IMEI and the user id inside a
 * "MobileApplication" object for Gson. All six values are set in one constructor and have no
 * setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class bal_enquiry_req {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public bal_enquiry_req(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("TokenNumber")
        private String tokenNumber;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        /**
         * Kept as text, so leading zeros survive, and no length check happens here.
         */
        @SerializedName("DeviceImei")
        private String deviceImei;
        @SerializedName("UserId")
        private String userId;

        /**
         * This parameter list starts with the token and ends with the user id, and latitude comes
         * before longitude. AepsBalReq uses the reverse coordinate order, so a call copied between
         * the two swaps the coordinates without any compile error.
         */
        public MobileApplication(String tokenNumber, String mobileNumber, String latitude, String longitude, String deviceImei, String userId) {
            this.tokenNumber = tokenNumber;
            this.mobileNumber = mobileNumber;
            this.latitude = latitude;
            this.longitude = longitude;
            this.deviceImei = deviceImei;
            this.userId = userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDeviceImei() {
            return deviceImei;
        }

        public String getUserId() {
            return userId;
        }
    }
}
