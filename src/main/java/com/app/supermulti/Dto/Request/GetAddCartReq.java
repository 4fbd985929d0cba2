/*
 * Carries what is needed to add one product to a cart: user id, product id, color, size and token.
 * Gson writes them as {"MobileApplication":{...}} under their annotated keys. Build the inner
 * object, pass it to the outer constructor, then hand the outer object to the serializer. With no
 * setters, a different color or size needs a new object.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class GetAddCartReq {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public GetAddCartReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("ProductId")
        private String productId;
        /**
         * Color and size are free Strings with no check here. Under Gson's default settings a null
         * one is left out of the JSON rather than sent as null.
         */
        @SerializedName("Color")
        private String color;
        @SerializedName("Size")
        private String size;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String productId, String color, String size, String tokenNumber) {
            this.userId = userId;
            this.productId = productId;
            this.color = color;
            this.size = size;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getProductId() {
            return productId;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
