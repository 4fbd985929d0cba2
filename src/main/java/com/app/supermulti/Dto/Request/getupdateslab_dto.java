/*
 * Builds a Gson request body with a user id, a SlabId, a SlabName, a Description and the session
 * token under the MOBILEAPPLICATION key.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdateslab_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdateslab_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * SlabId is a String, so it is quoted in the JSON: "5" rather than 5.
         */
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("SlabName")
        private String slabName;
        @SerializedName("Description")
        private String description;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * slabId, slabName and description are consecutive String parameters, so the compiler
         * cannot catch a misordering, and each value goes under whichever key its position
         * selects.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String slabName, String description, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.slabName = slabName;
            this.description = description;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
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
