/*
 * Maps the profile-details reply onto Gson-filled objects. The MOBILE_APPLICATION wrapper holds
 * status text and balance, one Profile object, and two arrays: BankAccount entries and Kyc
 * document entries. Profile carries identity and address fields as Strings, including CityId and
 * StateId identifiers rather than names. BankAccount declares no fields, so only the number of
 * entries in that array survives parsing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getprofiledetres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        /**
         * Gson builds one empty BankAccount per array element and skips their keys, so
         * getBankAccount().size() matches the JSON array length while the entry content is
         * dropped.
         */
        @SerializedName("BankAccount")
        private List<BankAccount> bankAccount;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Kyc")
        private List<Kyc> kyc;
        @SerializedName("Message")
        private String message;
        /**
         * A single object rather than a list; null when the reply has no Profile key.
         */
        @SerializedName("Profile")
        private Profile profile;
        @SerializedName("Response")
        private String response;

        public List<BankAccount> getBankAccount()
        {
            return bankAccount;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public List<Kyc> getKyc()
        {
            return kyc;
        }

        public String getMessage()
        {
            return message;
        }

        public Profile getProfile()
        {
            return profile;
        }

        public String getResponse()
        {
            return response;
        }
    }

    public static class BankAccount
    {
    }

    public static class Kyc
    {
        @SerializedName("DocName")
        private String docName;
        /**
         * Stored as the string received; nothing here fetches or checks it.
         */
        @SerializedName("DocUrl")
        private String docUrl;
        /**
         * Kept as text, not converted to a boolean.
         */
        @SerializedName("IsOptional")
        private String isOptional;
        /**
         * Per-document message, read separately from the wrapper's Message key.
         */
        @SerializedName("Message")
        private String message;
        @SerializedName("RecordId")
        private String recordId;
        @SerializedName("VerifyStatus")
        private String verifyStatus;

        public String getDocName()
        {
            return docName;
        }

        public String getDocUrl()
        {
            return docUrl;
        }

        public String getIsOptional()
        {
            return isOptional;
        }

        public String getMessage()
        {
            return message;
        }

        public String getRecordId()
        {
            return recordId;
        }

        public String getVerifyStatus()
        {
            return verifyStatus;
        }
    }

    public static class Profile
    {
        @SerializedName("Name")
        private String name;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Email")
        private String email;
        @SerializedName("Gstin")
        private String gstin;
        @SerializedName("PanNumber")
        private String panNumber;
        @SerializedName("CompanyPan")
        private String companyPan;
        @SerializedName("AadharNumber")
        private String aadharNumber;
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("Address")
        private String address;
        /**
         * CityId and StateId are identifiers held as text; resolving them to names happens outside
         * this class.
         */
        @SerializedName("CityId")
        private String cityId;
        @SerializedName("StateId")
        private String stateId;

        public String getName()
        {
            return name;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getEmail()
        {
            return email;
        }

        public String getGstin()
        {
            return gstin;
        }

        public String getPanNumber()
        {
            return panNumber;
        }

        public String getCompanyPan()
        {
            return companyPan;
        }

        public String getAadharNumber()
        {
            return aadharNumber;
        }

        public String getPincode()
        {
            return pincode;
        }

        public String getAddress()
        {
            return address;
        }

        public String getCityId()
        {
            return cityId;
        }

        public String getStateId()
        {
            return stateId;
        }
    }
}
