/*
 * Builds a Gson request body holding two user ids, UserId and ChildUserId, plus a SlabId, name,
 * outlet name, email, pincode, address and the session token. All of it is nested under the
 * MOBILEAPPLICATION key, and the getters return the constructor's values unchanged.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdatechildprofile_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdatechildprofile_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Kept apart from UserId. The constructor takes userId first and childUserId second, so
         * swapping them compiles but sends each id under the other key.
         */
        @SerializedName("ChildUserId")
        private String childUserId;
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("Name")
        private String name;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Email")
        private String email;
        /**
         * Pincode is a String, so a code with a leading zero keeps that zero in the JSON.
         */
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("Address")
        private String address;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * All nine arguments are copied into fields without checks, so null or blank values reach
         * serialization as given.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String slabId, String name, String outletName, String email, String pincode, String address, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.email = email;
            this.pincode = pincode;
            this.address = address;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildUserId() {
            return childUserId;
        }

        public String getSlabId() {
            return slabId;
        }

        public String getName() {
            return name;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getEmail() {
            return email;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
