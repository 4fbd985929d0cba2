/*
 * Puts the user id, a mobile number, five option slots, an amount, remarks, a transfer PIN and the
 * token under the all-capitals key "MOBILEAPPLICATION". It shares the Option1 to Option5 and
 * Amount keys with bill_fetch_req. It has no OperatorCode key and carries MobileNumber, Remarks
 * and TransferPin instead. The inner object is built once with all eleven values and has no
 * setters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class bill_payment_req {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public bill_payment_req(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        /**
         * The option slots carry whatever text the caller passes. A null slot is dropped under
         * Gson's defaults, while an empty string still sends the key.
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
        /**
         * Free text. Gson escapes quotes and control characters when it writes the JSON, so the
         * caller does not need to.
         */
        @SerializedName("Remarks")
        private String remarks;
        /**
         * Written as a plain JSON string like every other field here, and getTransferPin returns
         * it unchanged.
         */
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Eleven Strings in a fixed order: the PIN comes after remarks and before the token.
         * Swapping neighbouring arguments compiles silently, so keep the order exactly as listed.
         */
        public MOBILEAPPLICATION(String userId, String mobileNumber, String option1, String option2, String option3, String option4, String option5, String amount, String remarks, String transferPin, String tokenNumber) {
            this.userId = userId;
            this.mobileNumber = mobileNumber;
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            this.option4 = option4;
            this.option5 = option5;
            this.amount = amount;
            this.remarks = remarks;
            this.transferPin = transferPin;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobileNumber() {
            return mobileNumber;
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

        public String getRemarks() {
            return remarks;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
