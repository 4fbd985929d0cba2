/*
 * Builds a plan query from five strings nested under MOBILEAPPLICATION. It names the operator and
 * region with OperatorId and StateId, while the offer request uses OperatorCode and CircleCode, so
 * the same values sent to both go out under different keys.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of other/GetPlan: the prepaid plans of an operator in a circle, for a mobile number.
 */
public class get_plan_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public get_plan_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("OperatorId")
        private String operatorId;
        /**
         * The region travels under the key StateId, holding whatever value the caller passes.
         */
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The order is userId, mobileNumber, operatorId, stateId, tokenNumber. operatorId and
         * stateId are adjacent Strings, so a swap still compiles.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String stateId, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
