/*
 * Puts the user id, an operator code, five option slots, an amount and the token under the
 * all-capitals key "MOBILEAPPLICATION". The option slots are untyped Strings whose meaning this
 * class does not fix. bill_payment_req repeats the same five Option keys and Amount, but has no
 * OperatorCode key. The inner object is built once and has no setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class bill_fetch_req {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public bill_fetch_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("OperatorCode")
        private String operatorCode;
        /**
         * An unused slot can be left null, and Gson's defaults then drop that key. An empty string
         * still sends the key, for example "Option3":"".
         */
        @SerializedName("Option1")
        private String option1;
        @SerializedName("Option2")
        private String option2;
        @SerializedName("Option3")
        private String option3;
        @SerializedName("Option4")
        private String option4;
        @SerializedName("Option5")
        private String option5;
        @SerializedName("Amount")
        private String amount;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Nine Strings in one fixed order. option1 to option5 must be passed in slot order, since
         * nothing maps them by name and a swap compiles without error.
         */
        public MOBILEAPPLICATION(String userId, String operatorCode, String option1, String option2, String option3, String option4, String option5, String amount, String tokenNumber) {
            this.userId = userId;
            this.operatorCode = operatorCode;
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            this.option4 = option4;
            this.option5 = option5;
            this.amount = amount;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getOption3() {
            return option3;
        }

        public String getOption4() {
            return option4;
        }

        public String getOption5() {
            return option5;
        }

        public String getAmount() {
            return amount;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
