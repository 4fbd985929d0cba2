/*
 * Puts the user id, an amount, a mode, a secret value and the token inside a "MobileApplication"
 * object, which Gson writes under the annotated keys. The values are fixed at construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class PayementReq {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public PayementReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * The amount is a String, so the caller fixes its format, such as "100" or "100.00". This
         * class does no parsing or rounding.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Mode")
        private String mode;
        /**
         * Written out as a plain JSON string next to the other fields, exactly as the caller
         * passes it.
         */
        @SerializedName("Secret")
        private String secret;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String amount, String mode, String secret, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.mode = mode;
            this.secret = secret;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getMode() {
            return mode;
        }

        public String getSecret() {
            return secret;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
