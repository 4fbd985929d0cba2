/*
 * Maps a JSON reply under the MobileApplication key with AutoCredit, Message, PendingAmount and
 * Response strings. Gson fills the fields by reflection, and the getters return them as parsed.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class updatestatus_res_dto
{
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication()
    {
        return mobileApplication;
    }

    public static class MobileApplication
    {
        /**
         * A String flag, compared as text; null when the key is absent.
         */
        @SerializedName("AutoCredit")
        private String autoCredit;
        @SerializedName("Message")
        private String message;
        /**
         * Text, so parse it before arithmetic.
         */
        @SerializedName("PendingAmount")
        private String pendingAmount;
        @SerializedName("Response")
        private String response;

        public String getAutoCredit()
        {
            return autoCredit;
        }

        public String getMessage()
        {
            return message;
        }

        public String getPendingAmount()
        {
            return pendingAmount;
        }

        public String getResponse()
        {
            return response;
        }
    }
}
