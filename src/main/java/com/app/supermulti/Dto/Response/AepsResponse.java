package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class AepsResponse {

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

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataList {

        @SerializedName("TxnType")
        private String txnType;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Date")
        private String date;
        @SerializedName("Narration")
        private String narration;

        public String getTxnType() {
            return txnType;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getNarration() {
            return narration;
        }
    }
}
