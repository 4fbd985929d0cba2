/*
 * Wraps user id, order id and token in one nested object under the mixed-case key
 * "MobileApplication", unlike the upper-case wrappers of most other requests here. The caller
 * builds the inner object and passes it to the outer constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/** Body of shopping/MyOrderDetail: one order of the user. */
public class order_detailreq_dto {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public order_detailreq_dto(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * The order id is a String, so it is sent quoted, for example "OrderId":"1042".
         */
        @SerializedName("OrderId")
        private String orderId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String orderId, String tokenNumber) {
            this.userId = userId;
            this.orderId = orderId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
