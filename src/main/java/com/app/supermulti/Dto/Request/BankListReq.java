/*
 * Puts the user id, a bank type and the token inside a "MobileApplication" object for Gson. The
 * inner object is built first and handed to the outer constructor, and neither class has setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of "BankList": the banks of one kind (AEPS or APAY).
 */
public class BankListReq {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public BankListReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * This is sent exactly as the caller passes it. Nothing in this class checks it against
         * the two kinds named in the class comment, so a misspelled value still serializes.
         */
        @SerializedName("BankType")
        private String bankType;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String bankType, String tokenNumber) {
            this.userId = userId;
            this.bankType = bankType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getBankType() {
            return bankType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
