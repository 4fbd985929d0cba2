/*
 * Turns a JSON reply into Gson-built objects. The MOBILE_APPLICATION block holds status text, a
 * balance and five separate arrays under the keys Record, AepsRecord, DenomRecord, dmtRecord and
 * PayoutRecord. Gson fills each array with its own row class. All five row classes share
 * AmountType, CommissionAmount, CommissionType and OperatorName. Beyond those, they differ in
 * amount-range keys, denomination bounds, from and to amounts, OperatorType and TransactionMode.
 * Every value is a String, and only getters are declared.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getmarginrateres_dto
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
         * Each of the five lists is filled on its own. Any of them can be null when its key is
         * absent from the JSON, even if the others are present.
         */
        @SerializedName("AepsRecord")
        private List<aepsRecord> aepsRecord;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("DenomRecord")
        private List<denomRecord> denomRecord;
        @SerializedName("Message")
        private String message;
        @SerializedName("PayoutRecord")
        private List<payoutRecord> payoutRecord;
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;
        /**
         * The key dmtRecord starts lower case, unlike the other four arrays. The annotation must
         * keep that exact spelling, or Gson leaves the list null.
         */
        @SerializedName("dmtRecord")
        private List<dmtRecord> dmtRecord;

        public List<aepsRecord> getAepsRecord()
        {
            return aepsRecord;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public List<denomRecord> getDenomRecord()
        {
            return denomRecord;
        }

        public String getMessage()
        {
            return message;
        }

        public List<payoutRecord> getPayoutRecord()
        {
            return payoutRecord;
        }

        public List<Record> getRecord()
        {
            return record;
        }

        public String getResponse()
        {
            return response;
        }

        /**
         * The getter is named getdmtRecord with a lower-case d, so callers must use that spelling.
         */
        public List<dmtRecord> getdmtRecord()
        {
            return dmtRecord;
        }
    }

    /**
     * One element of the Record array, the only row type here without an amount range or bounds.
     */
    public static class Record
    {
        @SerializedName("AmountType")
        private String amountType;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("OperatorName")
        private String operatorName;
        @SerializedName("OperatorType")
        private String operatorType;

        public String getAmountType()
        {
            return amountType;
        }

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getCommissionType()
        {
            return commissionType;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        public String getOperatorType()
        {
            return operatorType;
        }
    }

    /**
     * One element of the AepsRecord array. It has the same fields as Record plus amountRange.
     */
    public static class aepsRecord
    {
        @SerializedName("AmountType")
        private String amountType;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("OperatorName")
        private String operatorName;
        /**
         * The key amountRange is lower camel case while its siblings start upper case. Gson
         * matches it exactly, so AmountRange in the JSON would leave this null.
         */
        @SerializedName("amountRange")
        private String amountRange;
        @SerializedName("OperatorType")
        private String operatorType;

        public String getAmountType()
        {
            return amountType;
        }

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getCommissionType()
        {
            return commissionType;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        /**
         * The getter keeps the lower-case spelling getamountRange, which callers must match.
         */
        public String getamountRange()
        {
            return amountRange;
        }

        public String getOperatorType()
        {
            return operatorType;
        }
    }

    /**
     * One element of the DenomRecord array. It has no OperatorType, and it carries DenFromAmount
     * and DenToAmount as separate strings, for example "10" and "49". This class never compares
     * them, so any range check belongs to the caller after parsing both.
     */
    public static class denomRecord
    {
        @SerializedName("AmountType")
        private String amountType;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("DenFromAmount")
        private String denFromAmount;
        @SerializedName("DenToAmount")
        private String denToAmount;
        @SerializedName("OperatorName")
        private String operatorName;

        public String getAmountType()
        {
            return amountType;
        }

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getCommissionType()
        {
            return commissionType;
        }

        public String getDenFromAmount()
        {
            return denFromAmount;
        }

        public String getDenToAmount()
        {
            return denToAmount;
        }

        public String getOperatorName()
        {
            return operatorName;
        }
    }

    /**
     * One element of the dmtRecord array. It shares amountRange with aepsRecord but lacks
     * OperatorType.
     */
    public static class dmtRecord
    {
        @SerializedName("AmountType")
        private String amountType;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("OperatorName")
        private String operatorName;
        @SerializedName("amountRange")
        private String amountRange;

        public String getAmountType()
        {
            return amountType;
        }

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getCommissionType()
        {
            return commissionType;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        /**
         * Same lower-case spelling as aepsRecord.getamountRange.
         */
        public String getamountRange()
        {
            return amountRange;
        }
    }

    /**
     * One element of the PayoutRecord array. Its bounds come from the keys FromAmount and ToAmount
     * rather than DenFromAmount and DenToAmount, so the two bound pairs are not interchangeable
     * between row types.
     */
    public static class payoutRecord
    {
        @SerializedName("AmountType")
        private String amountType;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("CommissionType")
        private String commissionType;
        @SerializedName("FromAmount")
        private String fromAmount;
        @SerializedName("OperatorName")
        private String operatorName;
        @SerializedName("ToAmount")
        private String toAmount;
        /**
         * TransactionMode appears only in this row type. It is read as plain text, and nothing
         * here checks its value.
         */
        @SerializedName("TransactionMode")
        private String transactionMode;

        public String getAmountType()
        {
            return amountType;
        }

        public String getCommissionAmount()
        {
            return commissionAmount;
        }

        public String getCommissionType()
        {
            return commissionType;
        }

        public String getFromAmount()
        {
            return fromAmount;
        }

        public String getOperatorName()
        {
            return operatorName;
        }

        public String getToAmount()
        {
            return toAmount;
        }

        public String getTransactionMode()
        {
            return transactionMode;
        }
    }
}
