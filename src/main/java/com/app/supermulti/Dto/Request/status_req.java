/*
 * Holds a user id, transaction number, status, card number and token in an inner object serialized
 * under MobileApplication. The caller builds the inner object first and cannot change it
 * afterwards.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class status_req {

    /**
     * This key is mixed case, MobileApplication, like the response classes, rather than the
     * all-caps MOBILEAPPLICATION of most other request bodies; Gson writes it in exactly this
     * case.
     */
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public status_req(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("TransactionNumber")
        private String transactionNumber;
        /**
         * Status travels as free text; this class does not check it against any set of values.
         */
        @SerializedName("Status")
        private String status;
        @SerializedName("CardNumber")
        private String cardNumber;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String transactionNumber, String status, String cardNumber, String tokenNumber) {
            this.userId = userId;
            this.transactionNumber = transactionNumber;
            this.status = status;
            this.cardNumber = cardNumber;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
