/*
 * Builds a Gson request body carrying commission settings for a slab and an operator under the
 * MOBILEAPPLICATION key. It holds UserId, SlabId, SettSwitchId, OperatorId, CommissionType,
 * AmountType, CommissionAmount and the session token. Values pass unchanged from the constructor
 * to the fields and getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdateslabmarginPayout_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdateslabmarginPayout_dto(MOBILEAPPLICATION mobileApplication) {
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
        @SerializedName("SettSwitchId")
        private String settSwitchId;
        @SerializedName("OperatorId")
        private String operatorId;
        /**
         * CommissionType and AmountType are free-form Strings, and this class checks them against
         * no set of allowed values.
         */
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("AmountType")
        private String amountType;
        /**
         * Sent as a String, so the caller's text, such as "2.5", passes through unchanged with no
         * numeric parsing before serialization.
         */
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Eight String parameters, with settSwitchId between slabId and operatorId. A call
         * modelled on getupdateslabmargin_dto's constructor has to put it in this position.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String settSwitchId, String operatorId, String commissionType, String amountType, String commissionAmount, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.settSwitchId = settSwitchId;
            this.operatorId = operatorId;
            this.commissionType = commissionType;
            this.amountType = amountType;
            this.commissionAmount = commissionAmount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getAmountType() {
            return amountType;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
