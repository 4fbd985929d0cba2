package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Getbanklistres {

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
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("accountDetais")
        private List<accountDetais> accountDetais;
        @SerializedName("ChargeDetails")
        private List<ChargeDetails> chargeDetails;
        @SerializedName("PgDetails")
        private List<pgDetails> pgDetails;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<accountDetais> getaccountDetais() {
            return accountDetais;
        }

        public List<ChargeDetails> getChargeDetails() {
            return chargeDetails;
        }

        public List<pgDetails> getPgDetails() {
            return pgDetails;
        }
    }

    public static class accountDetais {

        @SerializedName("BankName")
        private String bankName;
        @SerializedName("AccountNumber")
        private String accountNumber;

        public String getBankName() {
            return bankName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }

    public static class ChargeDetails {
    }

    public static class pgDetails {

        @SerializedName("PgName")
        private String pgName;
        @SerializedName("IsActive")
        private String isActive;

        public String getPgName() {
            return pgName;
        }

        public String getIsActive() {
            return isActive;
        }
    }
}
