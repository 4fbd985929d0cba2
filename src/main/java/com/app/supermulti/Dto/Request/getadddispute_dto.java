/*
 * Carries a user id, a transaction id, a free-text message and the token as one JSON request body.
 * Gson writes the outer field under the key MOBILEAPPLICATION and the nested fields under their
 * @SerializedName keys, giving
 * {"MOBILEAPPLICATION":{"UserId":…,"TransactionId":…,"Message":…,"TokenNumber":…}}.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getadddispute_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getadddispute_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TransactionId")
        private String transactionId;
        @SerializedName("Message")
        private String message;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * All four parameters are Strings, so passing them in a different order still compiles and
         * silently puts, say, the message under TransactionId; nothing here checks or trims a
         * value.
         */
        public MOBILEAPPLICATION(String userId, String transactionId, String message, String tokenNumber) {
            this.userId = userId;
            this.transactionId = transactionId;
            this.message = message;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getMessage() {
            return message;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
