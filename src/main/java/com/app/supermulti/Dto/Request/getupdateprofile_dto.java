/*
 * Builds a Gson request body that carries one user's full profile under the MOBILEAPPLICATION key.
 * It holds name, outlet name and email; the Gst, CompanyPan, Pan and Aadhar keys; an address with
 * Pincode, CityId and StateId; a Latitude/Longitude pair; and the session token. The nested
 * constructor takes all fifteen values at once and the getters read them back. No setter exists,
 * so changing one field means building a new instance.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getupdateprofile_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getupdateprofile_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("Name")
        private String name;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Email")
        private String email;
        @SerializedName("Gst")
        private String gst;
        /**
         * CompanyPan and Pan are separate keys filled from adjacent parameters, so their order in
         * the constructor call decides which value goes where.
         */
        @SerializedName("CompanyPan")
        private String companyPan;
        @SerializedName("Pan")
        private String pan;
        @SerializedName("Address")
        private String address;
        @SerializedName("Pincode")
        private String pincode;
        /**
         * CityId and StateId are sent as strings and filled from adjacent String parameters in the
         * order cityId then stateId, so a swap compiles silently.
         */
        @SerializedName("CityId")
        private String cityId;
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("Aadhar")
        private String aadhar;
        /**
         * Latitude and Longitude travel as Strings, so their precision is whatever text the caller
         * produces: String.valueOf(12.9716) gives "12.9716". Swapping the pair compiles without
         * complaint.
         */
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Fifteen String parameters in a fixed order ending with tokenNumber. No argument is
         * checked, so a null or misplaced value reaches serialization unchanged.
         */
        public MOBILEAPPLICATION(String userId, String name, String outletName, String email, String gst, String companyPan, String pan, String address, String pincode, String cityId, String stateId, String aadhar, String latitude, String longitude, String tokenNumber) {
            this.userId = userId;
            this.name = name;
            this.outletName = outletName;
            this.email = email;
            this.gst = gst;
            this.companyPan = companyPan;
            this.pan = pan;
            this.address = address;
            this.pincode = pincode;
            this.cityId = cityId;
            this.stateId = stateId;
            this.aadhar = aadhar;
            this.latitude = latitude;
            this.longitude = longitude;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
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

        public String getGst() {
            return gst;
        }

        public String getCompanyPan() {
            return companyPan;
        }

        public String getPan() {
            return pan;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getCityId() {
            return cityId;
        }

        public String getStateId() {
            return stateId;
        }

        public String getAadhar() {
            return aadhar;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
