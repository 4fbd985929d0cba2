/*
 * Holds the JSON body that sets a new pin using an OTP: user id, OTP, new pin and token under
 * "MOBILEAPPLICATION". The constructor sets the fields once, and they are read only through
 * getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class pin_forgot_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public pin_forgot_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("Otp")
        private String otp;
        @SerializedName("NewPin")
        private String newPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The order is user, OTP, new pin, token. The OTP and the pin are both Strings, so
         * swapping them compiles and sends each under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String otp, String newPin, String tokenNumber) {
            this.userId = userId;
            this.otp = otp;
            this.newPin = newPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOtp() {
            return otp;
        }

        public String getNewPin() {
            return newPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
