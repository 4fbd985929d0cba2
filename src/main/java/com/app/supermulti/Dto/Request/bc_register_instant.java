/*
 * Puts the user id, the OTP, coordinates, a device type and the token inside a "MobileApplication"
 * object for Gson. It is the second step: the OTP it carries is the one asked for with the
 * bc_otp_dto body, so that request must come first. All values are set once in the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of "aeps/InstantBcRegistration": the eKYC OTP.
 */
public class bc_register_instant {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public bc_register_instant(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * The OTP is a String so leading zeros survive. For example, "012345" stays as is, while
         * an int would become 12345.
         */
        @SerializedName("Otp")
        private String otp;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("DeviceType")
        private String deviceType;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Latitude comes before longitude here, as in bal_enquiry_req and unlike AepsBalReq.
         * Passing them in the wrong order compiles silently.
         */
        public MobileApplication(String userId, String otp, String latitude, String longitude, String deviceType, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.latitude = latitude;
            this.longitude = longitude;
            this.deviceType = deviceType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
