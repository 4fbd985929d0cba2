/*
 * Decodes the main balance reply under MOBILE_APPLICATION. It holds three balances (current, AEPS
 * and DMT), the name and outlet name, and the paid and rental fields. It also holds activation,
 * transaction and total amounts, two mobiles and two mails, social links, news text and a banner
 * list. Every value except the banner is a String, so amounts and flags reach callers as text.
 * Gson fills the fields by reflection, and the getters only read them.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class getbalres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        /**
         * ActivationAmount, TotalAmount and TransactionAmount are separate keys, and this class
         * computes no relation between them.
         */
        @SerializedName("ActivationAmount")
        private String activationAmount;
        @SerializedName("AepsBalance")
        private String aepsBalance;
        /**
         * This is kept as a raw Gson JsonArray rather than typed objects, so the shape of its
         * elements is not checked during parsing. Callers read entries from the tree, and the
         * array is null if Banner is absent.
         */
        @SerializedName("Banner")
        private JsonArray banner;
        /**
         * CurrentBalance sits beside AepsBalance and DmtBalance as a third balance, and callers
         * parse each one on its own.
         */
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("DmtBalance")
        private String dmtBalance;
        @SerializedName("FacebookUrl")
        private String facebookUrl;
        @SerializedName("InstagramUrl")
        private String instagramUrl;
        /**
         * IsPaid is text, not a boolean, so callers compare the exact string the server sends.
         */
        @SerializedName("IsPaid")
        private String isPaid;
        /**
         * Mail1/Mail2 and Mobile1/Mobile2 are two numbered slots each; their getters sit at the
         * end of the class, after the other getters.
         */
        @SerializedName("Mail1")
        private String mail1;
        @SerializedName("Mail2")
        private String mail2;
        @SerializedName("Message")
        private String message;
        @SerializedName("Mobile1")
        private String mobile1;
        @SerializedName("Mobile2")
        private String mobile2;
        @SerializedName("Name")
        private String name;
        @SerializedName("News")
        private String news;
        @SerializedName("OutletName")
        private String outletName;
        /**
         * RentalType is a plain string, and this class does not tie it to IsPaid or
         * ActivationAmount.
         */
        @SerializedName("RentalType")
        private String rentalType;
        @SerializedName("Response")
        private String response;
        @SerializedName("TotalAmount")
        private String totalAmount;
        @SerializedName("TransactionAmount")
        private String transactionAmount;
        @SerializedName("TwitterUrl")
        private String twitterUrl;
        @SerializedName("YoutubeUrl")
        private String youtubeUrl;

        public String getActivationAmount()
        {
            return activationAmount;
        }

        public String getAepsBalance()
        {
            return aepsBalance;
        }

        public JsonArray getBanner()
        {
            return banner;
        }

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getDmtBalance()
        {
            return dmtBalance;
        }

        public String getFacebookUrl()
        {
            return facebookUrl;
        }

        public String getInstagramUrl()
        {
            return instagramUrl;
        }

        public String getIsPaid()
        {
            return isPaid;
        }

        public String getMessage()
        {
            return message;
        }

        public String getName()
        {
            return name;
        }

        public String getNews()
        {
            return news;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getRentalType()
        {
            return rentalType;
        }

        public String getResponse()
        {
            return response;
        }

        public String getTotalAmount()
        {
            return totalAmount;
        }

        public String getTransactionAmount()
        {
            return transactionAmount;
        }

        public String getTwitterUrl()
        {
            return twitterUrl;
        }

        public String getYoutubeUrl()
        {
            return youtubeUrl;
        }

        public String getMail1()
        {
            return mail1;
        }

        public String getMail2()
        {
            return mail2;
        }

        public String getMobile1()
        {
            return mobile1;
        }

        public String getMobile2()
        {
            return mobile2;
        }
    }
}
