/*
 * Maps the slab-margin reply onto Gson-filled objects. The MOBILE_APPLICATION wrapper holds
 * balance, status text and a UserList array, with each entry pairing an operator with a commission
 * amount and a received commission amount, each with its type. This UserList shares its name with
 * the one in getslablistres_dto but is a distinct nested class with other fields and no setters.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getslabmarginlistres_dto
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
         * Null when the key is missing and empty for an empty array. The stored list is returned
         * directly.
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

        public List<UserList> getUserList()
        {
            return userList;
        }
    }

    public static class UserList
    {
        /**
         * Held as text and needs parsing before any calculation.
         */
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("OperatorName")
        private String operatorName;
        /**
         * The two type fields hold raw strings; no interpretation of their values happens in this
         * class.
         */
        @SerializedName("ReceivedAmountType")
        private String receivedAmountType;
        @SerializedName("ReceivedCommissionAmount")
        private String receivedCommissionAmount;
        @SerializedName("ReceivedCommissionType")
        private String receivedCommissionType;

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getOperatorId()
        {
            return operatorId;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        public String getReceivedAmountType()
        {
            return receivedAmountType;
        }

        public String getReceivedCommissionAmount()
        {
            return receivedCommissionAmount;
        }

        public String getReceivedCommissionType()
        {
            return receivedCommissionType;
        }
    }
}
