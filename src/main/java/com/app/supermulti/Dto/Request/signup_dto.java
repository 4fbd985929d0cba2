/*
 * Holds the name, email, mobile number, outlet name and password given at signup in an inner
 * object serialized under MOBILE_APPLICATION. No user id or token is sent, and the values cannot
 * change after construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/**
 * Signs up a retailer whose mobile number was verified (SignupUser).
 */
public class signup_dto
{
    /**
     * This wrapper key has an underscore, MOBILE_APPLICATION, while most request bodies here use
     * MOBILEAPPLICATION; the JSON follows this annotation, not the class or getter name.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public signup_dto(MOBILE_APPLICATION mOBILEAPPLICATION)
    {
        this.mOBILEAPPLICATION = mOBILEAPPLICATION;
    }

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Name")
        private String name;
        @SerializedName("Email")
        private String email;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("OutletName")
        private String outletName;
        /**
         * The password is stored and serialized exactly as passed in; this class applies no
         * transformation to it.
         */
        @SerializedName("Password")
        private String password;

        public MOBILE_APPLICATION(String name, String email, String mobileNumber, String outletName, String password)
        {
            this.name = name;
            this.email = email;
            this.mobileNumber = mobileNumber;
            this.outletName = outletName;
            this.password = password;
        }

        public String getName()
        {
            return name;
        }

        public String getEmail()
        {
            return email;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getPassword()
        {
            return password;
        }
    }
}
