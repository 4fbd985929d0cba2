/*
 * Gson maps the MobileApplication key to a status holder with Response, Message and a Payment_url
 * string. Callers check Response before using the link, which is null whenever the key is absent.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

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
         * The key includes an underscore, so it must stay Payment_url exactly or Gson will not
         * fill the field; the getter name follows the same spelling.
         */
        @SerializedName("Payment_url")
        private String payment_url;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getPayment_url() {
            return payment_url;
        }
    }
}
