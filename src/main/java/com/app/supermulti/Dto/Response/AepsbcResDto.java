/*
 * Receives a reply whose MobileApplication object holds response, message, current balance, eKyc
 * and OpenPage strings, plus a nested UserDetail and AccountDetail object. Gson builds all three
 * classes by reflection from the matching keys. None has setters, so the getters expose only what
 * Gson read. Any key absent from the JSON leaves its field null, including the two nested objects.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class AepsbcResDto {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * The key is spelled eKyc with a lowercase e, unlike the PascalCase keys around it; Gson
         * matches it only in that exact case, so "EKyc" in a reply would leave the field null.
         */
        @SerializedName("eKyc")
        private String eKyc;
        @SerializedName("OpenPage")
        private String openPage;
        /**
         * If UserDetail is missing or null in the reply, getUserDetail returns null, so its fields
         * cannot be read without a check.
         */
        @SerializedName("UserDetail")
        private UserDetail userDetail;
        @SerializedName("AccountDetail")
        private AccountDetail accountDetail;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String geteKyc() {
            return eKyc;
        }

        public String getOpenPage() {
            return openPage;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }

        public AccountDetail getAccountDetail() {
            return accountDetail;
        }
    }

    public static class UserDetail {

        /**
         * Every field here is a String, so numeric values such as the pincode keep leading zeros
         * as sent.
         */
        @SerializedName("BcId")
        private String bcId;
        @SerializedName("Name")
        private String name;
        @SerializedName("AlternateMobile")
        private String alternateMobile;
        @SerializedName("PanNumber")
        private String panNumber;
        @SerializedName("AadharNumber")
        private String aadharNumber;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("CompanyPan")
        private String companyPan;
        /**
         * ShopImage, CancelCheck and AadharCard are each read as a single string; Gson throws
         * while parsing the reply if any of them arrives as an object or array.
         */
        @SerializedName("ShopImage")
        private String shopImage;
        @SerializedName("CancelCheck")
        private String cancelCheck;
        @SerializedName("AadharCard")
        private String aadharCard;
        @SerializedName("Address")
        private String address;
        @SerializedName("CityName")
        private String cityName;
        @SerializedName("StateName")
        private String stateName;
        @SerializedName("Pincode")
        private String pincode;

        public String getBcId() {
            return bcId;
        }

        public String getName() {
            return name;
        }

        public String getAlternateMobile() {
            return alternateMobile;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getAadharNumber() {
            return aadharNumber;
        }

        public String getOutletName() {
            return outletName;
        }

        public String getCompanyPan() {
            return companyPan;
        }

        public String getShopImage() {
            return shopImage;
        }

        public String getCancelCheck() {
            return cancelCheck;
        }

        public String getAadharCard() {
            return aadharCard;
        }

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStateName() {
            return stateName;
        }

        public String getPincode() {
            return pincode;
        }
    }

    /**
     * Filled from the AccountDetail key the same way UserDetail is, so an absent key leaves
     * getAccountDetail returning null.
     */
    public static class AccountDetail {

        @SerializedName("AccountName")
        private String accountName;
        @SerializedName("BankName")
        private String bankName;
        @SerializedName("BankBranchName")
        private String bankBranchName;
        @SerializedName("IfscCode")
        private String ifscCode;
        /**
         * The account number is text, so a long number cannot overflow a numeric type and leading
         * zeros survive.
         */
        @SerializedName("AccountNumber")
        private String accountNumber;

        public String getAccountName() {
            return accountName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }
}
