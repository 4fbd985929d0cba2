/*
 * Carries seven strings that Gson nests under MOBILEAPPLICATION as one request body: the user id,
 * mobile number, operator id, amount, state id, transfer PIN and token. The values are set once in
 * the constructor and exposed only through getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getmobilerecharge_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getmobilerecharge_dto(MOBILEAPPLICATION mobileApplication) {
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
         * Amount is a String, so a recharge of 199 is sent as "Amount":"199"; the class does no
         * numeric or range check.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("StateId")
        private String stateId;
        /**
         * The transfer PIN is held in a plain String field and written into the JSON along with
         * the other fields; getTransferPin returns it unchanged.
         */
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Seven String parameters: swapping mobileNumber and operatorId, or amount and stateId,
         * compiles and sends them under each other's keys.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorId, String amount, String stateId, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorId = operatorId;
            this.amount = amount;
            this.stateId = stateId;
            this.transferPin = transferPin;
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

        public String getAmount() {
            return amount;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
