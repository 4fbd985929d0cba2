/*
 * Asks for bill-payment data of one operator type. The user id, operator type and token are
 * wrapped under MOBILEAPPLICATION, and Gson writes them as three string keys.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getBillPayment_req_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getBillPayment_req_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * OperatorType is sent as given; this class does not restrict which types are allowed.
         */
        @SerializedName("OperatorType")
        private String operatorType;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The order is userId, operatorType, tokenNumber. All three are Strings, so a swap still
         * compiles.
         */
        public MOBILEAPPLICATION(String userId, String operatorType, String tokenNumber) {
            this.userId = userId;
            this.operatorType = operatorType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
