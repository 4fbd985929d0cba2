/*
 * Reads a reply under the mixed-case root key MobileApplication. It carries a Response/Message
 * status, the current balance, a transfer-pin flag, operator and coupon-operator ids, coupon and
 * service amounts and a registration-form value. Every field is a String, and Gson leaves any
 * absent key null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_planid_res
{
    /**
     * The root key here is MobileApplication in mixed case, not MOBILE_APPLICATION.
     */
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication()
    {
        return mobileApplication;
    }

    public static class MobileApplication
    {
        /**
         * The coupon amount and its coupon operator id come as two separate keys, and Gson does
         * not check that they agree.
         */
        @SerializedName("CouponAmount")
        private String couponAmount;
        @SerializedName("CouponOperatorId")
        private String couponOperatorId;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * This is a string, not a boolean, so callers compare its text.
         */
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        @SerializedName("Message")
        private String message;
        @SerializedName("OperatorId")
        private String operatorId;
        @SerializedName("RegistrationForm")
        private String registrationForm;
        @SerializedName("Response")
        private String response;
        @SerializedName("ServiceAmount")
        private String serviceAmount;

        public String getCouponAmount()
        {
            return couponAmount;
        }

        public String getCouponOperatorId()
        {
            return couponOperatorId;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getIsTransferPin()
        {
            return isTransferPin;
        }

        public String getMessage()
        {
            return message;
        }

        public String getOperatorId()
        {
            return operatorId;
        }

        public String getRegistrationForm()
        {
            return registrationForm;
        }

        public String getResponse()
        {
            return response;
        }

        public String getServiceAmount()
        {
            return serviceAmount;
        }
    }
}
