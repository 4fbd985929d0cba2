/*
 * Holds the JSON body for a pan activation request under "MOBILEAPPLICATION": user, operator id,
 * name, PAN and Aadhaar numbers, address, state and district ids, pincode and token. The
 * constructor stores its ten arguments one to one, and getters read them back. Nothing here checks
 * length or format, so a value such as a pincode is sent exactly as the caller gave it.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class panActivation_req {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public panActivation_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("Name")
        private String name;
        @SerializedName("PanNumber")
        private String panNumber;
        @SerializedName("AadharNumber")
        private String aadharNumber;
        @SerializedName("Address")
        private String address;
        /**
         * StateId and DistrictId are separate Strings, so nothing here ties a district to its
         * state. A mismatched pair is sent as given.
         */
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("DistrictId")
        private String districtId;
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * panNumber and aadharNumber sit side by side as parameters. Passing them in the other
         * order still compiles and swaps them in the JSON.
         */
        public MOBILEAPPLICATION(String userId, String operatorId, String name, String panNumber, String aadharNumber, String address, String stateId, String districtId, String pincode, String tokenNumber) {
            this.userId = userId;
            this.operatorId = operatorId;
            this.name = name;
            this.panNumber = panNumber;
            this.aadharNumber = aadharNumber;
            this.address = address;
            this.stateId = stateId;
            this.districtId = districtId;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getName() {
            return name;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getAadharNumber() {
            return aadharNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getStateId() {
            return stateId;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getPincode() {
            return pincode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
