/*
 * Holds the JSON body for a postpaid bill payment, nested under "MOBILEAPPLICATION": user,
 * operator id, state id, mobile number, amount, reference id, transfer pin and token. Unlike
 * insurance_billPay_req and loan_billPay_req, it has no Option fields and carries the number
 * directly as Mobile. The constructor fixes all eight values, each a String.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class postpaid_billPay_req {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public postpaid_billPay_req(MOBILEAPPLICATION mobileApplication) {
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
        @SerializedName("StateId")
        private String stateId;
        /**
         * Mobile is a String, so a leading zero or a country prefix is kept exactly as passed.
         */
        @SerializedName("Mobile")
        private String mobile;
        /**
         * The amount is sent quoted, for example "Amount":"199", with no numeric check.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("ReferenceId")
        private String referenceId;
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * There are eight String parameters. For example, passing mobile before stateId compiles
         * and sends the number as "StateId".
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String stateId, String mobile, String amount, String referenceId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.stateId = stateId;
            this.mobile = mobile;
            this.amount = amount;
            this.referenceId = referenceId;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAmount() {
            return amount;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
