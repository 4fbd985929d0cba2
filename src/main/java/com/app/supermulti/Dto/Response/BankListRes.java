/*
 * Receives a reply whose MobileApplication object holds a response, a message and a BankList
 * array. Gson turns each array element into a Bank with a name and an IinNo string.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of "BankList". */
public class BankListRes {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * A reply without BankList leaves this null, not empty, and the getter returns Gson's own
         * list, so edits made through it change this object.
         */
        @SerializedName("BankList")
        private List<Bank> bankList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Bank> getBankList() {
            return bankList;
        }
    }

    public static class Bank {
        @SerializedName("BankName")
        private String bankName;
        @SerializedName("IinNo")
        private String iinNo;

        public String getBankName() {
            return bankName;
        }

        public String getIinNo() {
            return iinNo;
        }
    }
}
