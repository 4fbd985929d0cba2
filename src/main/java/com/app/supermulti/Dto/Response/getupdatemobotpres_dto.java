/*
 * Maps the reply to a mobile-number change through Gson into a MOBILE_APPLICATION wrapper with
 * balance, status text and the old and new numbers, all as Strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class getupdatemobotpres_dto
{
    /**
     * Null when the reply has no MOBILE_APPLICATION key.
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
         * NewMobile and OldMobile are read from separate keys; nothing here checks that they
         * differ or are well formed.
         */
        @SerializedName("NewMobile")
        private String newMobile;
        @SerializedName("OldMobile")
        private String oldMobile;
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

        public String getNewMobile()
        {
            return newMobile;
        }

        public String getOldMobile()
        {
            return oldMobile;
        }

        public String getResponse()
        {
            return response;
        }
    }
}
