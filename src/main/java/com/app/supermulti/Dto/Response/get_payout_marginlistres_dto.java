/*
 * Decodes a payout slab list. Under MOBILEAPPLICATION it carries a Response/Message status, the
 * current balance and a slabList array. Each slab gives an operator id, a settlement switch id, a
 * from/to amount band and the commission values, all as strings. Callers reach the slabs through
 * getMOBILEAPPLICATION().getslabList() and must parse the amounts themselves.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class get_payout_marginlistres_dto {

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
         * The field, the JSON key and the element class all share the name slabList. Inside this
         * class the type slabList means the nested class, and getslabList() returns the list.
         */
        @SerializedName("slabList")
        private List<slabList> slabList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<slabList> getslabList() {
            return slabList;
        }
    }

    public static class slabList {

        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("SettSwitchId")
        private String settSwitchId;
        /**
         * FromAmount and ToAmount bound a slab as two strings. Callers must parse both before
         * comparing them, because as text "900" sorts after "1000".
         */
        @SerializedName("FromAmount")
        private String fromAmount;
        @SerializedName("ToAmount")
        private String toAmount;
        @SerializedName("CommissionAmount")
        private String commissionAmount;
        @SerializedName("ReceivedAmountType")
        private String receivedAmountType;
        @SerializedName("ReceivedCommissionType")
        private String receivedCommissionType;
        /**
         * This is text, like every other slab value; a missing key leaves it null rather than
         * zero.
         */
        @SerializedName("ReceivedCommissionAmount")
        private String receivedCommissionAmount;

        public String getOperatorId() {
            return operatorId;
        }

        public String getSettSwitchId() {
            return settSwitchId;
        }

        public String getFromAmount() {
            return fromAmount;
        }

        public String getToAmount() {
            return toAmount;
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
