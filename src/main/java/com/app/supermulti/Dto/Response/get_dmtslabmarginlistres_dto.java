/*
 * Decodes a commission-slab list reply. Under MOBILEAPPLICATION it carries a Response/Message
 * status, the current balance and a UserList array whose entries are CommissionList rows. Each row
 * names an operator, its amount range and the commission set and received for it, all as strings.
 * Callers reach the rows through getMOBILEAPPLICATION().getUserList().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class get_dmtslabmarginlistres_dto {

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
         * The JSON key is UserList while the element type is CommissionList. Gson uses the field's
         * generic type, so each array element becomes a CommissionList whatever the key is called.
         */
        @SerializedName("UserList")
        private List<CommissionList> userList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<CommissionList> getUserList() {
            return userList;
        }
    }

    public static class CommissionList {

        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("OperatorName")
        private String operatorName;
        /**
         * AmountRange arrives as one string rather than two bounds, so any split into lower and
         * upper amounts is left to the caller.
         */
        @SerializedName("AmountRange")
        private String amountRange;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        /**
         * The three Received* values come from separate keys, and this class does not relate them
         * to CommissionAmount.
         */
        @SerializedName("ReceivedAmountType")
        private String receivedAmountType;
        @SerializedName("ReceivedCommissionType")
        private String receivedCommissionType;
        @SerializedName("ReceivedCommissionAmount")
        private String receivedCommissionAmount;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getAmountRange() {
            return amountRange;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public String getReceivedAmountType() {
            return receivedAmountType;
        }

        public String getReceivedCommissionType() {
            return receivedCommissionType;
        }

        public String getReceivedCommissionAmount() {
            return receivedCommissionAmount;
        }
    }
}
