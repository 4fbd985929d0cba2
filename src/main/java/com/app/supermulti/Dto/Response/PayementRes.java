/*
 * Gson maps the MobileApplication key to a holder of six strings: status, message, key, total
 * amount, order id and outlet name. Missing keys stay null, and numeric values reach callers as
 * text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class PayementRes {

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
         * Returned as the server sent it; nothing in this class checks or transforms it.
         */
        @SerializedName("Key")
        private String key;
        /**
         * A string, so an amount such as "499.00" needs parsing before any arithmetic.
         */
        @SerializedName("TotalAmount")
        private String totalAmount;
        /**
         * Text that matches the OrderId key name used by GetOrderRes.
         */
        @SerializedName("OrderId")
        private String orderId;
        @SerializedName("OutletName")
        private String outletName;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getKey() {
            return key;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOutletName() {
            return outletName;
        }
    }
}
