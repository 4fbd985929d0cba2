/*
 * Builds a Gson request body that nests a user id and a session token under a single
 * MOBILEAPPLICATION key, with the inner fields written as UserId and TokenNumber.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of GetMobileRechargeOperator: the user's session; the reply lists the recharge operators and circles.
 */
public class getmoboperator_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getmoboperator_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    /**
     * Gson reads the field, not this getter, so renaming the getter leaves the JSON unchanged.
     */
    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Both parameters are Strings, so swapping them compiles but sends the token under UserId.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
