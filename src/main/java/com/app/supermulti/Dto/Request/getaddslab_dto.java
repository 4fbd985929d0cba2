/*
 * Wraps a user id, a slab name, a description and the token in the MOBILEAPPLICATION object that
 * Gson serializes as the request body. Each value is set once in the constructor and read only
 * through getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getaddslab_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getaddslab_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("SlabName")
        private String slabName;
        @SerializedName("Description")
        private String description;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Every parameter is a String, so mixing up slabName and description compiles and sends
         * each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String slabName, String description, String tokenNumber) {
            this.userId = userId;
            this.slabName = slabName;
            this.description = description;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabName() {
            return slabName;
        }

        public String getDescription() {
            return description;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
