/*
 * Builds the JSON body that carries a user's Aadhaar number, bank IIN, location and device data,
 * plus an optional amount. Gson writes the outer object as a single key, "MobileApplication", and
 * puts the inner fields under that key, each under its annotated name. The caller builds the inner
 * object with one of its two constructors and passes it to the outer constructor. Neither class
 * has setters, so values are fixed once built. Every value travels as a String, so the caller
 * decides how to format it.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class AepsBalReq {
    /**
     * Gson matches this key by exact case, so the all-capitals "MOBILEAPPLICATION" used by other
     * request classes here is a different key on the wire.
     */
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public AepsBalReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("PhoneNumber")
        private String phoneNumber;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("TimeStamp")
        private String timeStamp;
        @SerializedName("AadhaarNumber")
        private String aadhaarNumber;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("BankIin")
        private String bankIin;
        @SerializedName("DeviceType")
        private String deviceType;
        @SerializedName("PidData")
        private String pidData;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * This is the full form, including the amount. Its twelve parameters are all Strings in a
         * fixed order, so swapping two of them (say longitude and latitude) still compiles and
         * sends the wrong data.
         */
        public MobileApplication(String userId, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String amount, String longitude, String latitude, String bankIin, String deviceType, String pidData, String tokenNumber) {
            this.userId = userId;
            this.phoneNumber = phoneNumber;
            this.mobileNumber = mobileNumber;
            this.timeStamp = timeStamp;
            this.aadhaarNumber = aadhaarNumber;
            this.amount = amount;
            this.longitude = longitude;
            this.latitude = latitude;
            this.bankIin = bankIin;
            this.deviceType = deviceType;
            this.pidData = pidData;
            this.tokenNumber = tokenNumber;
        }

        /**
         * This is the same as the full constructor without the amount, which stays null. Gson
         * skips null fields by default, so this body then has no "Amount" key unless the Gson
         * instance enables serializeNulls.
         */
        public MobileApplication(String userId, String phoneNumber, String mobileNumber, String timeStamp, String aadhaarNumber, String longitude, String latitude, String bankIin, String deviceType, String pidData, String tokenNumber) {
            this.userId = userId;
            this.phoneNumber = phoneNumber;
            this.mobileNumber = mobileNumber;
            this.timeStamp = timeStamp;
            this.aadhaarNumber = aadhaarNumber;
            this.longitude = longitude;
            this.latitude = latitude;
            this.bankIin = bankIin;
            this.deviceType = deviceType;
            this.pidData = pidData;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getAadhaarNumber() {
            return aadhaarNumber;
        }

        /**
         * Returns null when the object was built with the constructor that takes no amount.
         */
        public String getAmount() {
            return amount;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getBankIin() {
            return bankIin;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getPidData() {
            return pidData;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
