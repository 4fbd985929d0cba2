/*
 * Maps a JSON reply whose MOBILE_APPLICATION object holds Message, Response and a Record array.
 * Each Record gives an Amount and a Description as strings. Gson builds the list from the array,
 * and callers walk it through getRecord().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class offer_res
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Message")
        private String message;
        /**
         * Null if the key is missing, while an empty JSON array gives an empty list, so callers
         * need both checks.
         */
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;

        public String getMessage()
        {
            return message;
        }

        public List<Record> getRecord()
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
        @SerializedName("Amount")
        private String amount;
        @SerializedName("Description")
        private String description;

        public String getAmount()
        {
            return amount;
        }

        public String getDescription()
        {
            return description;
        }
    }
}
