/*
 * Reads a reply whose MobileApplication object holds a response, a message, a CartList array, a
 * total amount, and an address with a pincode. Each array element becomes a CartList entry. Gson
 * fills everything by reflection, so absent keys stay null and the getters return values
 * unchanged.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of shopping/CartItems and shopping/ChangeQuantity: the user's cart as it now stands. */
public class GetCartRes {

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
         * If CartList is absent, the getter returns null rather than an empty list, so a caller
         * that loops over it needs a null check first.
         */
        @SerializedName("CartList")
        private List<CartList> cartList;
        /**
         * TotalAmount is its own string from the reply; no code here adds up the item amounts, so
         * it is whatever the reply states.
         */
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("Address")
        private String address;
        @SerializedName("Pincode")
        private String pincode;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<CartList> getCartList() {
            return cartList;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }
    }

    public static class CartList {
        @SerializedName("CartId")
        private String cartId;
        @SerializedName("ProductName")
        private String productName;
        /**
         * Images holds one string, not a list; if the reply sends an array here, Gson fails to
         * parse the whole response.
         */
        @SerializedName("Images")
        private String images;
        @SerializedName("Color")
        private String color;
        @SerializedName("Size")
        private String size;
        @SerializedName("Quantity")
        private String quantity;
        @SerializedName("Amount")
        private String amount;

        public String getCartId() {
            return cartId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImages() {
            return images;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }
    }
}
