package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getnotificationres_dto
{

    public static class Record
    {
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
