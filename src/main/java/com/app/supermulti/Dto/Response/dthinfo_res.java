/*
 * Maps a reply rooted at the key MOBILEAPPLICATION onto a wrapper that holds a Response/Message
 * status and a list of DTH customer records. Gson fills the private fields by reflection through
 * the @SerializedName keys, and the getters only read them. A caller goes through
 * getMOBILEAPPLICATION() and then getRecord() to reach each Record.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class dthinfo_res {

    /**
     * Gson matches keys case by case, so a reply rooted at MOBILE_APPLICATION or MobileApplication
     * leaves this null; check it before calling its getters.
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
        /**
         * Null when the Record key is absent. An empty JSON array gives an empty list.
         */
        @SerializedName("Record")
        private List<Record> record;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Record> getRecord() {
            return record;
        }
    }

    public static class Record {

        @SerializedName("CustomerName")
        private String customerName;
        @SerializedName("Balance")
        private String balance;
        @SerializedName("MonthlyRecharge")
        private String monthlyRecharge;
        @SerializedName("Status")
        private String status;
        @SerializedName("NextRechargeDate")
        private String nextRechargeDate;
        /**
         * This is the only lowercase key in Record, and it must match the reply's spelling exactly
         * or the field stays null.
         */
        @SerializedName("planname")
        private String planname;

        public String getCustomerName() {
            return customerName;
        }

        public String getBalance() {
            return balance;
        }

        public String getMonthlyRecharge() {
            return monthlyRecharge;
        }

        public String getStatus() {
            return status;
        }

        public String getNextRechargeDate() {
            return nextRechargeDate;
        }

        public String getplanname() {
            return planname;
        }
    }
}
