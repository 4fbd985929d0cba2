/*
 * Turns a JSON reply into plain objects through Gson. The outer object holds one
 * MOBILE_APPLICATION block with status text, a balance, a slab type and two arrays, which Gson
 * fills with SlabList and UserList entries. Each field is bound to its JSON key by
 * @SerializedName, so a Java field can be renamed freely, but the key string must match the JSON
 * exactly, case included. Every value is kept as a String, and callers parse numbers or flags
 * themselves. Only UserList has setters, which let a caller overwrite three of its values after
 * parsing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getchildlistres_dto
{
    /**
     * Gson writes this field by reflection when the top-level key MOBILE_APPLICATION is present.
     * If that key is missing or null, the field stays null, so check getMOBILEAPPLICATION for null
     * before calling any nested getter.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    /**
     * Declared static, which lets Gson build it without an enclosing getchildlistres_dto instance.
     */
    public static class MOBILE_APPLICATION
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Message")
        private String message;
        @SerializedName("Response")
        private String response;
        /**
         * Gson builds one SlabList per array element. A JSON value of [] gives an empty list,
         * while an absent key leaves the field null, so callers that loop over it need a null
         * guard.
         */
        @SerializedName("SlabList")
        private List<SlabList> slabList;
        @SerializedName("SlabType")
        private String slabType;
        /**
         * Filled the same way as the slab list, one UserList per element, and it is likewise null
         * when the key is absent.
         */
        @SerializedName("UserList")
        private List<UserList> userList;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getMessage()
        {
            return message;
        }

        public String getResponse()
        {
            return response;
        }

        public List<SlabList> getSlabList()
        {
            return slabList;
        }

        public String getSlabType()
        {
            return slabType;
        }

        public List<UserList> getUserList()
        {
            return userList;
        }
    }

    /**
     * One element of the UserList array, with seventeen String fields. A number such as
     * CurrentBalance "250.75" arrives as that text and the caller must parse it. Any key left out
     * of an element leaves its field null.
     */
    public static class UserList
    {
        @SerializedName("AddDate")
        private String addDate;
        @SerializedName("Address")
        private String address;
        @SerializedName("Aeps")
        private String aeps;
        @SerializedName("AutoCredit")
        private String autoCredit;
        @SerializedName("AutoCreditLimit")
        private String autoCreditLimit;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Email")
        private String email;
        @SerializedName("IsActive")
        private String isActive;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("Name")
        private String name;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Pincode")
        private String pincode;
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("SlabName")
        private String slabName;
        @SerializedName("TotalChild")
        private String totalChild;
        @SerializedName("UserId")
        private String userId;
        @SerializedName("UserType")
        private String userType;

        public String getAddDate()
        {
            return addDate;
        }

        public String getAddress()
        {
            return address;
        }

        public String getAeps()
        {
            return aeps;
        }

        public String getAutoCredit()
        {
            return autoCredit;
        }

        /**
         * Only AutoCredit, AutoCreditLimit and IsActive have setters. They change the parsed
         * object in memory and nothing else.
         */
        public void setAutoCredit(String autoCredit)
        {
            this.autoCredit = autoCredit;
        }

        public String getAutoCreditLimit()
        {
            return autoCreditLimit;
        }

        public void setAutoCreditLimit(String autoCreditLimit)
        {
            this.autoCreditLimit = autoCreditLimit;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getEmail()
        {
            return email;
        }

        public String getIsActive()
        {
            return isActive;
        }

        /**
         * Overwrites the parsed IsActive text with whatever is passed, null included. No check is
         * made on the value.
         */
        public void setIsActive(String isActive)
        {
            this.isActive = isActive;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public String getName()
        {
            return name;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getPincode()
        {
            return pincode;
        }

        public String getSlabId()
        {
            return slabId;
        }

        public String getSlabName()
        {
            return slabName;
        }

        public String getTotalChild()
        {
            return totalChild;
        }

        public String getUserId()
        {
            return userId;
        }

        public String getUserType()
        {
            return userType;
        }
    }

    /**
     * One element of the SlabList array, pairing an id with a name. UserList carries the same two
     * keys, SlabId and SlabName, for each user.
     */
    public static class SlabList
    {
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("SlabName")
        private String slabName;

        public String getSlabId()
        {
            return slabId;
        }

        public String getSlabName()
        {
            return slabName;
        }
    }
}
