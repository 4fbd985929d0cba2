/*
 * Holds a user id, remitter mobile, account number, IFSC, session id and user type in an inner
 * object serialized under MOBILEAPPLICATION. Like the other remitter bodies here, it uses
 * SessionId and UserType instead of a token.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of dmt/VerifyBeneficiary: asks the bank for the holder's name of an account.
 */
public class verifybeneficiary_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public verifybeneficiary_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        /**
         * Account numbers stay strings, so leading zeros survive and long numbers cannot overflow
         * a numeric type.
         */
        @SerializedName("AccountNumber")
        private String accountNumber;
        /**
         * Ifsc is sent as given; this class checks neither its length nor its format.
         */
        @SerializedName("Ifsc")
        private String ifsc;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;

        /**
         * All six parameters have the same type; accountNumber comes before ifsc, and swapping
         * them compiles but sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String accountNumber, String ifsc, String sessionId, String userType) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.accountNumber = accountNumber;
            this.ifsc = ifsc;
            this.sessionId = sessionId;
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
