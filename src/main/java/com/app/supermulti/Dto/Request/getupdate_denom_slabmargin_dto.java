/*
 * Builds a Gson request body with eight string fields under the MOBILEAPPLICATION key: UserId,
 * UserType, OperatorId, RemarkOne, RemarkTwo, Amount, DenomId and the session token. The outer
 * object only holds the nested one. The nested constructor sets every field, and the getters read
 * them back.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdate_denom_slabmargin_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdate_denom_slabmargin_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("UserType")
        private String userType;
        @SerializedName("OperatorId")
        private String operatorId;
        /**
         * RemarkOne and RemarkTwo are separate keys filled from adjacent parameters, so their
         * order in the constructor call decides which key each text lands under.
         */
        @SerializedName("RemarkOne")
        private String remarkOne;
        @SerializedName("RemarkTwo")
        private String remarkTwo;
        /**
         * Amount is a String and reaches the JSON exactly as the caller formatted it: "10.50"
         * stays "10.50", with no rounding or numeric conversion here.
         */
        @SerializedName("Amount")
        private String amount;
        @SerializedName("DenomId")
        private String denomId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String userType, String operatorId, String remarkOne, String remarkTwo, String amount, String denomId, String tokenNumber) {
            this.userId = userId;
            this.userType = userType;
            this.operatorId = operatorId;
            this.remarkOne = remarkOne;
            this.remarkTwo = remarkTwo;
            this.amount = amount;
            this.denomId = denomId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getRemarkOne() {
            return remarkOne;
        }

        public String getRemarkTwo() {
            return remarkTwo;
        }

        public String getAmount() {
            return amount;
        }

        public String getDenomId() {
            return denomId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
