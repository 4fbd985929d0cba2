package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getmoboperatorres_dto
{
    /**
     * Null when the reply lacks the MOBILE_APPLICATION key; every nested getter is reached only
     * through this object.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    /**
     * Maps the reply listing recharge operators and states onto Gson-filled objects. The
     * MOBILE_APPLICATION wrapper carries balance, status text and two arrays: Record entries for
     * operators and StateList entries for states, each parsed into its own static class.
     * SelectOperator and SelectState appear both on the wrapper and on each element, read from
     * separate JSON keys at each level. All values are kept as Strings.
     */
    public static class MOBILE_APPLICATION
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * Kept as raw text, with no conversion to a boolean.
         */
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        @SerializedName("Message")
        private String message;
        /**
         * Null when the key is missing, while an empty JSON array gives an empty list, so code
         * that iterates tests both. The getter returns this same list object, not a copy, so
         * changes made through it show up in later reads.
         */
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;
        @SerializedName("SelectOperator")
        private String selectOperator;
        @SerializedName("SelectState")
        private String selectState;
        @SerializedName("StateList")
        private List<StateList> stateList;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getIsTransferPin()
        {
            return isTransferPin;
        }

        public String getMessage()
        {
            return message;
        }

        public List<Record> getRecord()
        {
            return record;
        }

        public String getResponse()
        {
            return response;
        }

        public String getSelectOperator()
        {
            return selectOperator;
        }

        public String getSelectState()
        {
            return selectState;
        }

        public List<StateList> getStateList()
        {
            return stateList;
        }
    }

    /**
     * Static, like Record, so Gson can build each array element without an outer instance.
     */
    public static class StateList
    {
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("StateName")
        private String stateName;
        /**
         * Read from the SelectState key inside each state entry, separate from the wrapper's
         * SelectState value.
         */
        @SerializedName("SelectState")
        private String selectState;

        public String getStateId()
        {
            return stateId;
        }

        public String getStateName()
        {
            return stateName;
        }

        public String getSelectState()
        {
            return selectState;
        }
    }

    public static class Record
    {
        @SerializedName("OperatorType")
        private String operatorType;
        /**
         * Filled from the SelectOperator key of each operator entry, independent of the wrapper's
         * SelectOperator field.
         */
        @SerializedName("SelectOperator")
        private String selectOperator;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("OperatorName")
        private String operatorName;

        public String getOperatorType()
        {
            return operatorType;
        }

        public String getSelectOperator()
        {
            return selectOperator;
        }

        public String getOperatorId()
        {
            return operatorId;
        }

        public String getOperatorName()
        {
            return operatorName;
        }
    }
}
