/*
 * Carries a user id, operator id, mobile number, amount and token as one JSON object nested under
 * the key MOBILEAPPLICATION. The caller builds the inner object first and passes it to the outer
 * constructor. Neither class has setters, so the values are fixed once built.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class postpaidbill_fetch_req {

    /**
     * Gson writes this field under the annotated key, so renaming the Java field leaves the JSON
     * unchanged.
     */
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public postpaidbill_fetch_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("Mobile")
        private String mobile;
        /**
         * Amount is text, so "150" goes out as the JSON string "150", not the number 150.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String operatorId, String mobile, String amount, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.mobile = mobile;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
