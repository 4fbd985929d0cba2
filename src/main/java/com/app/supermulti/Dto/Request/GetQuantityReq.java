/*
 * Puts the user id, one cart line id, the new quantity and the token inside a "MobileApplication"
 * object for Gson. All four values are set once in the constructor.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/** Body of shopping/ChangeQuantity: the new quantity of one cart line (0 takes it out). */
public class GetQuantityReq {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public GetQuantityReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("CartId")
        private String cartId;
        /**
         * This holds the target quantity, not a step. For example, raising a line from 2 to 3
         * sends "3". Nothing here rejects negative or non-numeric text.
         */
        @SerializedName("Quantity")
        private String quantity;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String cartId, String quantity, String tokenNumber) {
            this.userId = userId;
            this.cartId = cartId;
            this.quantity = quantity;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getCartId() {
            return cartId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
