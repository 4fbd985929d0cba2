/*
 * Maps the notification-list reply onto Gson-filled objects. The MOBILE_APPLICATION wrapper holds
 * status text and a Records array whose elements each carry a date string and notification text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getnotificationres_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * The key is Records, plural; a reply that puts the array under Record leaves this null.
         * An empty array yields an empty list.
         */
        @SerializedName("Records")
        private java.util.List<Record> records;

        public String getResponse()
        {
            return response;
        }

        public String getMessage()
        {
            return message;
        }

        public java.util.List<Record> getRecords()
        {
            return records;
        }
    }


    public static class Record
    {
        /**
         * Holds the server's date string as-is; no date parsing happens here.
         */
        @SerializedName("AddDate")
        private String addDate;
        @SerializedName("NotificationText")
        private String notificationText;

        public String getAddDate()
        {
            return addDate;
        }

        public String getNotificationText()
        {
            return notificationText;
        }
    }
}
