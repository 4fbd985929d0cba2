/*
 * Maps a JSON reply whose MOBILE_APPLICATION object carries outcome strings, an IsOtp flag, and
 * user and parent ids. It also holds AuthoKey and TokenNumber strings, three balances, profile
 * fields, news text, a mobile number and a Banner array. Gson fills the fields by reflection from
 * the named keys. The outer getter returns the nested object, and its getters return each value as
 * parsed, with no conversion or defaults.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of both Login and LoginOtp.
 */
public class loginres_dto
{
    /**
     * Null if the reply has no MOBILE_APPLICATION key; check it before reading any nested value.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mOBILEAPPLICATION;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mOBILEAPPLICATION;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * A String flag, not a boolean, so callers compare it as text; null when the key is
         * absent.
         */
        @SerializedName("IsOtp")
        private String isOtp;
        @SerializedName("UserId")
        private String userId;
        /**
         * Spelled AuthoKey to match the JSON key exactly; changing the annotation value would
         * leave this field null.
         */
        @SerializedName("AuthoKey")
        private String authoKey;
        @SerializedName("TokenNumber")
        private String tokenNumber;
        /**
         * The three balances arrive as separate strings and must each be parsed before arithmetic.
         */
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("DmtBalance")
        private String dmtBalance;
        @SerializedName("AepsBalance")
        private String aepsBalance;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("ParentId")
        private String parentId;
        @SerializedName("Name")
        private String name;
        @SerializedName("UserType")
        private String userType;
        @SerializedName("News")
        private String news;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        /** Kept as JSON: the app stores its toString() and reads it back as a JSON array of {"imgUrl": ...}. */
        @SerializedName("Banner")
        private JsonArray banner;
        @SerializedName("Email")
        private String email;
        @SerializedName("Address")
        private String address;

        public String getResponse()
        {
            return response;
        }

        public String getMessage()
        {
            return message;
        }

        public String getIsOtp()
        {
            return isOtp;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getAuthoKey()
        {
            return authoKey;
        }

        public String getTokenNumber()
        {
            return tokenNumber;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getDmtBalance()
        {
            return dmtBalance;
        }

        public String getAepsBalance()
        {
            return aepsBalance;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getParentId()
        {
            return parentId;
        }

        public String getName()
        {
            return name;
        }

        public String getUserType()
        {
            return userType;
        }

        public String getNews()
        {
            return news;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        /**
         * Returns the stored JsonArray itself, not a copy, so changes made to it are seen by later
         * readers of this object.
         */
        public JsonArray getBanner()
        {
            return banner;
        }

        public String getEmail()
        {
            return email;
        }

        public String getAddress()
        {
            return address;
        }
    }
}
