/*
 * Maps a JSON reply that carries a nested Record object alongside CurrentBalance, Message and
 * Response; the Record holds an outlet name, a name, an email and an address. Gson builds the
 * outer object, then the inner MOBILE_APPLICATION, then the Record, each from the keys named in
 * @SerializedName. Callers reach the Record strings through getMOBILEAPPLICATION().getRecord().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getupdateprofileres_dto
{
    /**
     * Left null if the reply lacks this key or spells it differently, since Gson matches the name
     * exactly; check it before chaining getters.
     */
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("CurrentBalance")
        private String currentBalance;
        @SerializedName("Message")
        private String message;
        /**
         * A single object here, not a list; null when the key is absent.
         */
        @SerializedName("Record")
        private Record record;
        @SerializedName("Response")
        private String response;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getMessage()
        {
            return message;
        }

        public Record getRecord()
        {
            return record;
        }

        public String getResponse()
        {
            return response;
        }
    }

    public static class Record
    {
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("Name")
        private String name;
        @SerializedName("Email")
        private String email;
        @SerializedName("Address")
        private String address;

        public String getOutletName()
        {
            return outletName;
        }

        public String getName()
        {
            return name;
        }

        public String getEmail()
        {
            return email;
        }

        public String getAddress()
        {
            return address;
        }
    }
}
