/*
 * Gson maps the MobileApplication key to a status holder carrying an IsTransferPin flag and a
 * UserAccount list. Each account has name, number, IFSC code and bank name, all as text. Callers
 * read the flag and status, then show or pick from the accounts list.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class account_payout_res {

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
         * A String, not a boolean, so callers test it by comparing text.
         */
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        /**
         * Null if the key is missing and empty for [], so check for null before iterating.
         */
        @SerializedName("UserAccount")
        private List<UserAccount> userAccount;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public List<UserAccount> getUserAccount() {
            return userAccount;
        }
    }

    /**
     * Text fields only, so an account number keeps any leading zeros exactly as received.
     */
    public static class UserAccount {

        @SerializedName("AccountName")
        private String accountName;
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("IfscCode")
        private String ifscCode;
        @SerializedName("BankName")
        private String bankName;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
