/*
 * Turns a JSON reply into Gson-built objects. The MOBILE_APPLICATION block holds status text, a
 * balance and a Record array. Each row carries account, operator, amount, date, remark and message
 * values plus two separate status strings. Gson builds the nested static classes and fills the
 * private fields by their @SerializedName keys. All values are Strings, and no setters exist.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getdisputelistres_dto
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
        /**
         * An absent Record key leaves null and an empty array gives an empty list, so callers need
         * both checks before showing rows.
         */
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;

        public String getCurrentBalance()
        {
            return currentBalance;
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
    }

    /**
     * One element of the Record array. Any key missing from that element leaves the matching field
     * null.
     */
    public static class Record
    {
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("AddDate")
        private String addDate;
        @SerializedName("AdminRemark")
        private String adminRemark;
        @SerializedName("LiveId")
        private String liveId;
        /**
         * This Message belongs to a single row and is separate from the top-level
         * MOBILE_APPLICATION Message. Both keys are spelled Message, but Gson binds each one
         * within its own JSON object.
         */
        @SerializedName("Message")
        private String message;
        @SerializedName("OperatorName")
        private String operatorName;
        /**
         * RequestStatus and Status are two distinct keys read into two fields, and neither is
         * derived from the other here.
         */
        @SerializedName("RequestStatus")
        private String requestStatus;
        @SerializedName("Status")
        private String status;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TransactionNumber")
        private String transactionNumber;

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public String getAddDate()
        {
            return addDate;
        }

        public String getAdminRemark()
        {
            return adminRemark;
        }

        public String getLiveId()
        {
            return liveId;
        }

        public String getMessage()
        {
            return message;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        public String getRequestStatus()
        {
            return requestStatus;
        }

        public String getStatus()
        {
            return status;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTransactionNumber()
        {
            return transactionNumber;
        }
    }
}
