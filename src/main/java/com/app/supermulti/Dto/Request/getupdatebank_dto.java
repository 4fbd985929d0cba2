/*
 * Builds a Gson request body carrying a user's bank account details under the MOBILEAPPLICATION
 * key: holder name, bank name, account number, account type, branch name, IfscCode and the session
 * token. Values flow unchanged from the constructor to the fields and into the JSON, and the
 * getters only read them back.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdatebank_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdatebank_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("AccountHolderName")
        private String accountHolderName;
        @SerializedName("BankName")
        private String bankName;
        /**
         * Kept as a String, so leading zeros survive. Converting it to a numeric type would drop
         * them, turning "00123" into 123.
         */
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("AccountType")
        private String accountType;
        @SerializedName("BranchName")
        private String branchName;
        @SerializedName("IfscCode")
        private String ifscCode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Eight String parameters, with accountHolderName, bankName and accountNumber next to each
         * other, so a misordered call compiles and sends values under the wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String accountHolderName, String bankName, String accountNumber, String accountType, String branchName, String ifscCode, String tokenNumber) {
            this.userId = userId;
            this.accountHolderName = accountHolderName;
            this.bankName = bankName;
            this.accountNumber = accountNumber;
            this.accountType = accountType;
            this.branchName = branchName;
            this.ifscCode = ifscCode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccountHolderName() {
            return accountHolderName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
