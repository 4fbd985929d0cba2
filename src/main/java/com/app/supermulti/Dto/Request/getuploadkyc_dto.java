/*
 * Holds the JSON body for an upload request: user id, record id, image and token in one nested
 * "MOBILEAPPLICATION" object. The image is a String field, so whatever encoding the caller
 * produces goes into the JSON as it is; nothing here converts it.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getuploadkyc_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getuploadkyc_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("RecordId")
        private String recordId;
        /**
         * With Gson's default settings, a null image is left out of the JSON rather than sent as
         * null.
         */
        @SerializedName("Image")
        private String image;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String recordId, String image, String tokenNumber) {
            this.userId = userId;
            this.recordId = recordId;
            this.image = image;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getImage() {
            return image;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
