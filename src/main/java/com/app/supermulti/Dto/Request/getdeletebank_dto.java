/*
 * Carries a user id, an account number and the token inside the MOBILEAPPLICATION object that Gson
 * serializes as the request body. Only the constructor sets the values.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getdeletebank_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getdeletebank_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Held as a String, so an account number with leading zeros, or with more digits than a
         * long can hold, is sent intact.
         */
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * All the parameters are Strings, so passing the account number and the token in the wrong
         * slots is not caught by the compiler.
         */
        public MOBILEAPPLICATION(String userId, String accountNumber, String tokenNumber) {
            this.userId = userId;
            this.accountNumber = accountNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
