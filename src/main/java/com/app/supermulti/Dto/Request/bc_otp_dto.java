/*
 * Puts only the user id and token inside a "MobileApplication" object for Gson. The OTP itself is
 * not part of this body; it goes in the bc_register_instant body that follows.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of "aeps/InstantRegisterOtp": asks for the eKYC OTP.
 */
public class bc_otp_dto {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public bc_otp_dto(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    /**
     * Both values are fixed at construction. A null one is left out of the JSON under Gson's
     * default settings.
     */
    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
