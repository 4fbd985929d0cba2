/*
 * Carries a user id, a slab id and the token as the MOBILEAPPLICATION JSON object built by Gson.
 * Like the other bodies here, it has no setters and no validation.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getdenommarginlist_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getdenommarginlist_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * SlabId is the same JSON key that the add-user body sends; here it is the only value
         * besides the user id and the token.
         */
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Three String parameters: a swapped slabId and tokenNumber compiles and goes out under
         * the wrong keys.
         */
        public MOBILEAPPLICATION(String userId, String slabId, String tokenNumber) {
            this.userId = userId;
            this.slabId = slabId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
