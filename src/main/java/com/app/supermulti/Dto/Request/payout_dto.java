/*
 * Holds the JSON body for a payout: user, transfer type, amount, account number, transfer pin and
 * token, nested under "MOBILE_APPLICATION". That underscored key differs from
 * payout_AccountDetails_req_dto, which uses "MOBILEAPPLICATION", so the two payout requests cannot
 * share a wrapper type.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class payout_dto {

    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileApplication;

    public payout_dto(MOBILE_APPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * This getter is named getMOBILE_APPLICATION, not getMOBILEAPPLICATION as in most sibling
     * classes, so code reading these wrappers has to call it by this name.
     */
    public MOBILE_APPLICATION getMOBILE_APPLICATION() {
        return mobileApplication;
    }

    public static class MOBILE_APPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * TransferType is a plain String, and this class enforces no set of allowed values.
         */
        @SerializedName("TransferType")
        private String transferType;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILE_APPLICATION(String userId, String transferType, String amount, String accountNumber, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.transferType = transferType;
            this.amount = amount;
            this.accountNumber = accountNumber;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransferType() {
            return transferType;
        }

        public String getAmount() {
            return amount;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
