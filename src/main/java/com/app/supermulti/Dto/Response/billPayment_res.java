/*
 * Gson maps the MOBILEAPPLICATION key to a holder with balance, an IsTransferPin flag and a Record
 * list. Each record carries operator data, status, amount settings and a nested list of
 * OperatorParam entries. Callers go from the record to its params. Every value is text, so flags
 * are compared as strings and numbers are parsed before use.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class billPayment_res {

    /**
     * This reply uses MOBILEAPPLICATION with no underscore, unlike add_benefres_dto; a mismatched
     * key leaves this null.
     */
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * A String flag, compared as text rather than as a boolean.
         */
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        /**
         * Null if absent and empty for [], so check for null before iterating.
         */
        @SerializedName("Record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    /**
     * One record per entry in the Record array, with its own nested OperatorParams list.
     */
    public static class Record {

        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("OperatorType")
        private String operatorType;
        @SerializedName("OperatorName")
        private String operatorName;
        @SerializedName("OperatorIcon")
        private String operatorIcon;
        @SerializedName("Status")
        private String status;
        /**
         * IsManualAmount and ServiceAmount are both strings; reading ServiceAmount as a number
         * needs parsing.
         */
        @SerializedName("IsManualAmount")
        private String isManualAmount;
        @SerializedName("ServiceAmount")
        private String serviceAmount;
        /**
         * May be null for a record that omits the key, so check it before looping even when the
         * outer list is present.
         */
        @SerializedName("OperatorParams")
        private List<OperatorParam> operatorParams;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorIcon() {
            return operatorIcon;
        }

        public String getStatus() {
            return status;
        }

        public String getIsManualAmount() {
            return isManualAmount;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public List<OperatorParam> getOperatorParams() {
            return operatorParams;
        }
    }

    /**
     * Holds FieldId, FieldName, IsRequired and MaxLength, all as strings.
     */
    public static class OperatorParam {

        @SerializedName("FieldId")
        private String fieldId;
        @SerializedName("FieldName")
        private String fieldName;
        @SerializedName("IsRequired")
        private String isRequired;
        /**
         * Text; to use it as a limit, e.g. "10", parse it first, and a non-numeric value would
         * make Integer.parseInt throw.
         */
        @SerializedName("MaxLength")
        private String maxLength;

        public String getFieldId() {
            return fieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public String getMaxLength() {
            return maxLength;
        }
    }
}
