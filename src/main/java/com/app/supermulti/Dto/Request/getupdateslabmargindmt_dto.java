/*
 * Builds a Gson request body with a user id, SlabId, OperatorId, Amount and the session token
 * under the MOBILEAPPLICATION key.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdateslabmargindmt_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdateslabmargindmt_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Five Strings in the order userId, slabId, operatorId, amount, tokenNumber. For example,
         * new MOBILEAPPLICATION("u1", "3", "7", "100", "t1") yields UserId "u1", SlabId "3",
         * OperatorId "7", Amount "100" and TokenNumber "t1" inside the outer key.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String operatorId, String amount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.operatorId = operatorId;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
