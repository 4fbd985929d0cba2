/*
 * Collects the details of a DTH connection order: customer name, mobile number, address, amount,
 * transfer PIN and operator code, plus the user id and token. Gson nests them under
 * MOBILEAPPLICATION, and each value is a String passed through unchanged.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class get_dthconn_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public get_dthconn_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("Name")
        private String name;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        /**
         * The address is sent as one free-text string; no parts are split out here.
         */
        @SerializedName("Address")
        private String address;
        @SerializedName("Amount")
        private String amount;
        /**
         * The PIN is carried in the body as a plain string, next to the amount.
         */
        @SerializedName("TransferPin")
        private String transferPin;
        @SerializedName("OperatorCode")
        private String operatorCode;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * The eight String parameters run userId, name, mobileNumber, address, amount,
         * transferPin, operatorCode, tokenNumber. Here operatorCode comes after the PIN, unlike
         * the DTH plan and info requests, where it follows mobileNumber.
         */
        public MOBILEAPPLICATION(String userId, String name, String mobileNumber, String address, String amount, String transferPin, String operatorCode, String tokenNumber) {
            this.userId = userId;
            this.name = name;
            this.mobileNumber = mobileNumber;
            this.address = address;
            this.amount = amount;
            this.transferPin = transferPin;
            this.operatorCode = operatorCode;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransferPin() {
            return transferPin;
        }

        public String getOperatorCode() {
            return operatorCode;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
