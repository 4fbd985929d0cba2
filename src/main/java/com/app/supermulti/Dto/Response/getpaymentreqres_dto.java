/*
 * Maps the payment-request reply onto Gson-filled objects. Besides balance and status text, the
 * MOBILE_APPLICATION wrapper carries four arrays: prior requests (Record), payment modes, banks
 * and account numbers, each parsed into its own static class. Banks and AccountNumbers both carry
 * a BankId value, and any pairing between them is left to the caller. Every value, including
 * amounts and dates, is a String.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getpaymentreqres_dto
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
         * Each list field is null when its key is absent and an empty list when the JSON array is
         * empty. The getters hand back the stored list itself rather than a copy.
         */
        @SerializedName("AccountNumbers")
        private List<AccountNumbers> accountNumbers;
        @SerializedName("Banks")
        private List<Banks> banks;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Message")
        private String message;
        /**
         * PaymentMode names both this list and a field inside each element; Gson resolves each key
         * against the class it sits in, so the two never clash.
         */
        @SerializedName("PaymentMode")
        private List<PaymentMode> paymentMode;
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;

        public List<AccountNumbers> getAccountNumbers()
        {
            return accountNumbers;
        }

        public List<Banks> getBanks()
        {
            return banks;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getMessage()
        {
            return message;
        }

        public List<PaymentMode> getPaymentMode()
        {
            return paymentMode;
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

    public static class Record
    {
        @SerializedName("AddDate")
        private String addDate;
        /**
         * Amount is text; arithmetic on it needs parsing first, and a non-numeric value fails at
         * that parse, not here.
         */
        @SerializedName("Amount")
        private String amount;
        /**
         * Raw date text, null when the reply omits ApproveDate.
         */
        @SerializedName("ApproveDate")
        private String approveDate;
        @SerializedName("ReferenceId")
        private String referenceId;
        @SerializedName("RequestId")
        private String requestId;
        @SerializedName("RequestTo")
        private String requestTo;
        @SerializedName("Status")
        private String status;

        public String getAddDate()
        {
            return addDate;
        }

        public String getAmount()
        {
            return amount;
        }

        public String getApproveDate()
        {
            return approveDate;
        }

        public String getReferenceId()
        {
            return referenceId;
        }

        public String getRequestId()
        {
            return requestId;
        }

        public String getRequestTo()
        {
            return requestTo;
        }

        public String getStatus()
        {
            return status;
        }
    }

    /**
     * Each element pairs a ModeId with its display text, both as Strings.
     */
    public static class PaymentMode
    {
        @SerializedName("ModeId")
        private String modeId;
        @SerializedName("PaymentMode")
        private String paymentMode;

        public String getModeId()
        {
            return modeId;
        }

        public String getPaymentMode()
        {
            return paymentMode;
        }
    }

    /**
     * BankId here is the value that AccountNumbers entries also carry under the same key.
     */
    public static class Banks
    {
        @SerializedName("BankId")
        private String bankId;
        @SerializedName("BankName")
        private String bankName;

        public String getBankId()
        {
            return bankId;
        }

        public String getBankName()
        {
            return bankName;
        }
    }

    /**
     * Each entry links an account number to a bank only through its BankId string; no lookup into
     * the Banks list happens here.
     */
    public static class AccountNumbers
    {
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("RecordId")
        private String recordId;
        @SerializedName("BankId")
        private String bankId;

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public String getRecordId()
        {
            return recordId;
        }

        public String getBankId()
        {
            return bankId;
        }
    }
}
