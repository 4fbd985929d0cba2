/*
 * Carries the five strings a beneficiary deletion sends, nested under MOBILEAPPLICATION: the user,
 * the remitter's mobile, the beneficiary id, a session id and a user type. Unlike most sibling
 * requests, it sends a SessionId and no TokenNumber.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class delete_benef_dto {
    /**
     * With Gson's default settings, a null nested object or null field is left out of the JSON
     * rather than written as null.
     */
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public delete_benef_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        @SerializedName("BeneficiaryId")
        private String beneficiaryId;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;

        /**
         * Parameters are bound by position: remitterMobile comes second and beneficiaryId third.
         * Both are Strings, so swapping them compiles unnoticed.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String beneficiaryId, String sessionId, String userType) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.beneficiaryId = beneficiaryId;
            this.sessionId = sessionId;
            this.userType = userType;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }
    }
}
