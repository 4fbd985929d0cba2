/*
 * Carries ten strings in one MOBILEAPPLICATION JSON object built by Gson: UserId and TokenNumber,
 * plus role, slab id, name, outlet name, mobile number, email, address and pincode. The values are
 * set once in the constructor, and no setter exists to change them afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getadduser_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getadduser_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Role is sent as whatever string the caller passes; nothing here limits it to a fixed set
         * of values.
         */
        @SerializedName("Role")
        private String role;
        /**
         * Uses the same SlabId key as the denomination margin list body; the class does not check
         * that the id exists.
         */
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("Name")
        private String name;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("Email")
        private String email;
        @SerializedName("Address")
        private String address;
        /**
         * Pincode and MobileNumber are Strings, which keeps any leading zero that an int field
         * would drop, so "012345" stays six characters.
         */
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Ten String parameters: any swap, such as email and address, compiles without complaint
         * and sends each value under the wrong key.
         */
        public MOBILEAPPLICATION(String userId, String role, String slabId, String name, String outletName, String mobileNumber, String email, String address, String pincode, String tokenNumber) {
            this.userId = userId;
            this.role = role;
            this.slabId = slabId;
            this.name = name;
            this.outletName = outletName;
            this.mobileNumber = mobileNumber;
            this.email = email;
            this.address = address;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getRole() {
            return role;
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

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
