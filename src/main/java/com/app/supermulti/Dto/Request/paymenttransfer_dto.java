/*
 * Holds the JSON body for a money transfer to a beneficiary, nested under "MOBILEAPPLICATION". It
 * carries the user and remitter mobile, the beneficiary id, name, IFSC and account number, and the
 * amount, payment mode, transfer pin, session id, user type and device id. Unlike most request
 * bodies in this package, it has no TokenNumber and sends SessionId and DeviceId instead. The
 * constructor sets all twelve values, each a String, once.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class paymenttransfer_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public paymenttransfer_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        /**
         * BeneficiaryId is sent alongside Name, Ifsc and AccountNumber. This class does not check
         * that they describe the same beneficiary, so the caller fills them from one record.
         */
        @SerializedName("BeneficiaryId")
        private String beneficiaryId;
        @SerializedName("Name")
        private String name;
        @SerializedName("Ifsc")
        private String ifsc;
        @SerializedName("AccountNumber")
        private String accountNumber;
        /**
         * The amount is a String, so "1500" is sent quoted with no numeric check.
         */
        @SerializedName("Amount")
        private String amount;
        /**
         * PaymentMode is free text here. Any value the caller passes is sent unchanged.
         */
        @SerializedName("PaymentMode")
        private String paymentMode;
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("SessionId")
        private String sessionId;
        @SerializedName("UserType")
        private String userType;
        @SerializedName("DeviceId")
        private String deviceId;

        /**
         * These are twelve String parameters in a row. For example, passing accountNumber before
         * ifsc compiles and swaps "Ifsc" and "AccountNumber" in the JSON.
         */
        public MOBILEAPPLICATION(String userId, String remitterMobile, String beneficiaryId, String name, String ifsc, String accountNumber, String amount, String paymentMode, String transferPin, String sessionId, String userType, String deviceId) {
            this.userId = userId;
            this.remitterMobile = remitterMobile;
            this.beneficiaryId = beneficiaryId;
            this.name = name;
            this.ifsc = ifsc;
            this.accountNumber = accountNumber;
            this.amount = amount;
            this.paymentMode = paymentMode;
            this.transferPin = transferPin;
            this.sessionId = sessionId;
            this.userType = userType;
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getName() {
            return name;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAmount() {
            return amount;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserType() {
            return userType;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
