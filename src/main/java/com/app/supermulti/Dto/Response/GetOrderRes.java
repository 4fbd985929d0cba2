/*
 * Gson fills the outer object from the MobileApplication key and the inner one from its Response,
 * Message and OrderId keys. A key missing from the JSON leaves its field null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

/** Reply of shopping/PlaceOrder: the new order's id. */
public class GetOrderRes {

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
         * Kept as a String, so a numeric id in the JSON reaches callers as text; any arithmetic or
         * comparison needs parsing first.
         */
        @SerializedName("OrderId")
        private String orderId;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
