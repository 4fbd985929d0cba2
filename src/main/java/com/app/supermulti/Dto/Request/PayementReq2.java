/*
 * Puts only the user id, an amount and the token inside a "MobileApplication" object for Gson.
 * This form has no mode or secret key, so the JSON has three inner fields.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class PayementReq2 {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public PayementReq2(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * Passed through as the text given. An empty string is sent as "Amount":"", while a null
         * is left out under Gson's defaults.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String amount, String tokenNumber) {
            this.userId = userId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
