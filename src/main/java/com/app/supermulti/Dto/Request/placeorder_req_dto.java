/*
 * Wraps only a user id and a token under the mixed-case key "MobileApplication", as
 * order_detailreq_dto does. The body itself carries no cart items.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/** Body of shopping/PlaceOrder: orders the user's cart. */
public class placeorder_req_dto {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public placeorder_req_dto(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * With user "7" and token "t", the body is
         * {"MobileApplication":{"UserId":"7","TokenNumber":"t"}}.
         */
        public MobileApplication(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
