/*
 * Gson maps the MobileApplication key to a status holder with a ProductList array. Each entry
 * carries id, name, price, discount data and one image string. Callers check the status, then
 * iterate the list, where a missing key gives null rather than an empty list.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetProductRes {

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
         * Null when the key is absent, empty for []; iterate only after checking for null.
         */
        @SerializedName("ProductList")
        private List<ProductList> productList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<ProductList> getProductList() {
            return productList;
        }
    }

    /**
     * Values are Strings, so ProductPrice and DiscountPrice need parsing before they are compared
     * or subtracted.
     */
    public static class ProductList {

        /**
         * Held as text, so the id is passed on exactly as the server sent it, leading zeros
         * included.
         */
        @SerializedName("ProductId")
        private String productId;
        @SerializedName("ProductName")
        private String productName;
        @SerializedName("ProductPrice")
        private String productPrice;
        @SerializedName("DiscountType")
        private String discountType;
        @SerializedName("DiscountPrice")
        private String discountPrice;
        /**
         * One string, not a list as in GetProductDetailRes; a JSON array under this key would make
         * Gson fail.
         */
        @SerializedName("Images")
        private String images;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getImages() {
            return images;
        }
    }
}
