/*
 * Maps a JSON reply whose MOBILE_APPLICATION object describes one remitter and lists
 * beneficiaries, each with account, id, IFSC, mobile and name. Gson fills the remitter strings and
 * turns the BeneficiaryList array into a list of BeneficiaryList objects. Callers read the
 * remitter fields first and then iterate getBeneficiaryList().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class remitter_detailsres_dto
{
    /**
     * Null if the reply has no MOBILE_APPLICATION key; every nested read depends on checking it
     * first.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileApplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileApplication;
    }

    /**
     * Reply of dmt/GetSenderInfo: whether the remitter is registered ("yes"/"no"), its name, the amount it may
     * still send (RemainingLimit), whether the user's transfer PIN is on, and its beneficiaries.
     */
    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * Compared as text; a missing key yields null rather than either value.
         */
        @SerializedName("IsRegistered")
        private String isRegistered;
        @SerializedName("RemitterName")
        private String remitterName;
        @SerializedName("RemitterMobile")
        private String remitterMobile;
        /**
         * Kept as a String, so parse it before checking an amount against it.
         */
        @SerializedName("RemainingLimit")
        private String remainingLimit;
        @SerializedName("IsTransferPin")
        private String isTransferPin;
        /**
         * Written with the full java.util name because List is not imported; null when the key is
         * absent, and empty for an empty array.
         */
        @SerializedName("BeneficiaryList")
        private java.util.List<BeneficiaryList> beneficiaryList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getIsRegistered() {
            return isRegistered;
        }

        public String getRemitterName() {
            return remitterName;
        }

        public String getRemitterMobile() {
            return remitterMobile;
        }

        public String getRemainingLimit() {
            return remainingLimit;
        }

        public String getIsTransferPin() {
            return isTransferPin;
        }

        public java.util.List<BeneficiaryList> getBeneficiaryList() {
            return beneficiaryList;
        }
    }

    public static class BeneficiaryList
    {
        @SerializedName("Account")
        private String account;
        /**
         * Kept as a String, so ids with leading zeros or non-digits survive unchanged.
         */
        @SerializedName("Id")
        private String id;
        @SerializedName("Ifsc")
        private String ifsc;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("Name")
        private String name;

        public String getAccount()
        {
            return account;
        }

        public String getId()
        {
            return id;
        }

        public String getIfsc()
        {
            return ifsc;
        }

        public String getMobile()
        {
            return mobile;
        }

        public String getName()
        {
            return name;
        }
    }
}
