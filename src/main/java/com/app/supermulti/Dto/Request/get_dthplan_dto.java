/*
 * Holds the four strings of a DTH plan query and nests them under MOBILEAPPLICATION for Gson. Its
 * fields and their order match get_infodth_dto exactly, so the JSON the two produce has the same
 * shape.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of other/DthPlan: the plans of a DTH operator, for a customer number.
 */
public class get_dthplan_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public get_dthplan_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * The getter name has no effect on the JSON output.
     */
    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * The class comment calls this a customer number, but it is still sent under the key
         * MobileNumber.
         */
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("OperatorCode")
        private String operatorCode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The order is userId, mobileNumber, operatorCode, tokenNumber. All are Strings, so a
         * mix-up still compiles.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String operatorCode, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.operatorCode = operatorCode;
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

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
