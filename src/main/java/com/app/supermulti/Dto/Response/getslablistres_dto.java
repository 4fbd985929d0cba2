/*
 * Maps the slab-list reply onto Gson-filled objects. The MOBILE_APPLICATION wrapper holds balance,
 * status text, a single Setting string and a UserList array of slab entries. UserList is the only
 * class in these responses with setters, for IsActive, SlabDetails and SlabName, so those values
 * can be changed after parsing. SlabId has no setter and keeps its parsed value.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getslablistres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Message")
        private String message;
        @SerializedName("Response")
        private String response;
        /**
         * One plain string for the whole reply, not per entry.
         */
        @SerializedName("Setting")
        private String setting;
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

        public String getSetting()
        {
            return setting;
        }

        public List<UserList> getUserList()
        {
            return userList;
        }
    }

    public static class UserList
    {
        @SerializedName("IsActive")
        private String isActive;
        /**
         * A single string, not a nested object or list.
         */
        @SerializedName("SlabDetails")
        private String slabDetails;
        @SerializedName("SlabId")
        private String slabId;
        @SerializedName("SlabName")
        private String slabName;

        public String getIsActive()
        {
            return isActive;
        }

        /**
         * Overwrites the parsed value in place. Since getUserList returns the stored list, every
         * holder of that list sees the change.
         */
        public void setIsActive(String isActive)
        {
            this.isActive = isActive;
        }

        public String getSlabDetails()
        {
            return slabDetails;
        }

        public void setSlabDetails(String slabDetails)
        {
            this.slabDetails = slabDetails;
        }

        /**
         * Read-only after parsing, so it keeps identifying the entry while the other fields are
         * edited.
         */
        public String getSlabId()
        {
            return slabId;
        }

        public String getSlabName()
        {
            return slabName;
        }

        public void setSlabName(String slabName)
        {
            this.slabName = slabName;
        }
    }
}
