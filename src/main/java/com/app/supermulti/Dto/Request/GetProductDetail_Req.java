/*
 * Puts the user id, a single product id and the token inside a "MobileApplication" object for
 * Gson. The inner object is built first and passed to the outer constructor, and nothing can
 * change it afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class GetProductDetail_Req {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public GetProductDetail_Req(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * The product id is a String even when it looks numeric, so "42" goes out quoted in the
         * JSON, not as the number 42.
         */
        @SerializedName("ProductId")
        private String productId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String productId, String tokenNumber) {
            this.userId = userId;
            this.productId = productId;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getProductId() {
            return productId;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
