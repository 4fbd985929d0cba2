/*
 * Carries six strings that Gson nests under MOBILEAPPLICATION as one request body: user and child
 * user ids, an amount, remarks, a transfer type and the token. The values are set once in the
 * constructor and only read back afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getfundtransfer_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getfundtransfer_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("ChildUserId")
        private String childUserId;
        /**
         * The amount is a String, so 1000 goes out as "Amount":"1000"; the class does no numeric
         * parsing, sign check or rounding.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Remarks")
        private String remarks;
        /**
         * TransferType is passed through as given; this class defines no allowed values for it.
         */
        @SerializedName("TransferType")
        private String transferType;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * All six parameters are Strings, so swapping childUserId and amount, or remarks and
         * transferType, still compiles and sends the wrong data.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String amount, String remarks, String transferType, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.amount = amount;
            this.remarks = remarks;
            this.transferType = transferType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildUserId() {
            return childUserId;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTransferType() {
            return transferType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
