/*
 * Maps a reply whose MOBILE_APPLICATION wrapper holds balance, status text and a Record array of
 * payment requests, all parsed by Gson into Strings. Compared with getpaymentreqres_dto's Record,
 * each entry here carries MobileNumber, OutletName and ImgUrl in place of RequestTo and
 * ApproveDate.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getrcvpaymentreqres_dto
{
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
         * Null when the key is absent and empty for an empty array. The getter returns the stored
         * list itself.
         */
        @SerializedName("Record")
        private List<Record> record;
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
        @SerializedName("AddDate")
        private String addDate;
        /**
         * Amount is text and needs parsing before any arithmetic.
         */
        @SerializedName("Amount")
        private String amount;
        /**
         * Image location kept as a plain string; nothing here loads it.
         */
        @SerializedName("ImgUrl")
        private String imgUrl;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("OutletName")
        private String outletName;
        @SerializedName("ReferenceId")
        private String referenceId;
        @SerializedName("RequestId")
        private String requestId;
        /**
         * Status is compared as raw text wherever it is used; no mapping to constants happens
         * here.
         */
        @SerializedName("Status")
        private String status;

        public String getAddDate()
        {
            return addDate;
        }

        public String getAmount()
        {
            return amount;
        }

        public String getImgUrl()
        {
            return imgUrl;
        }

        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public String getOutletName()
        {
            return outletName;
        }

        public String getReferenceId()
        {
            return referenceId;
        }

        public String getRequestId()
        {
            return requestId;
        }

        public String getStatus()
        {
            return status;
        }
    }
}
