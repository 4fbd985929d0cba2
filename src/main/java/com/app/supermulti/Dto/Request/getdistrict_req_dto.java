/*
 * Carries a user id, a state id and the token inside the MOBILEAPPLICATION object that Gson
 * serializes as the request body. The values are set only by the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getdistrict_req_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getdistrict_req_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * The state id is a String, sent as given; the same StateId key also appears in the mobile
         * recharge body.
         */
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Three String parameters in wire order: mixing up stateId and tokenNumber compiles and
         * sends each under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String stateId, String tokenNumber) {
            this.userId = userId;
            this.stateId = stateId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
