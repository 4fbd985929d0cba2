/*
 * Puts the user id, address text, pincode and token inside a "MobileApplication" object, so Gson
 * emits them under the annotated keys. Every value is set once in the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/** Body of shopping/UpdateShippingAddress: the address the cart's order is shipped to. */
public class GetAddressReq {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public GetAddressReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    /**
     * Only this inner object carries data. The outer class exists so the JSON gets the expected
     * top-level key.
     */
    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("Address")
        private String address;
        /**
         * Kept as a String, so leading zeros and spacing are sent exactly as given. Nothing here
         * checks its length or that it is all digits.
         */
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String address, String pincode, String tokenNumber) {
            this.userId = userId;
            this.address = address;
            this.pincode = pincode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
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
