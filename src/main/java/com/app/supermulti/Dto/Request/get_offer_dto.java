/*
 * Builds an offer lookup for one mobile number. The user id, number, operator code, circle code
 * and token are nested under MOBILEAPPLICATION and written by Gson. Unlike the plan request, it
 * sends OperatorCode and CircleCode, not OperatorId and StateId.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class get_offer_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public get_offer_dto(MOBILEAPPLICATION mobileApplication) {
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
        @SerializedName("OperatorCode")
        private String operatorCode;
        /**
         * CircleCode is a string supplied by the caller and sent as is.
         */
        @SerializedName("CircleCode")
        private String circleCode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Five Strings in the order userId, mobileNumber, operatorCode, circleCode, tokenNumber.
         * Swapping operator and circle compiles, but sends each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorCode, String circleCode, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorCode = operatorCode;
            this.circleCode = circleCode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getCircleCode() {
            return circleCode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
