/*
 * Decodes a profit report under MOBILE_APPLICATION. It carries a Response/Message status, the
 * current balance, a Profit total, a DownlineProfit total and a Record list. Each Record gives one
 * operator's name and commission, all held as text.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class get_profitreportres_dto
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
        /**
         * DownlineProfit and Profit arrive as separate keys, and neither is computed from the
         * other here.
         */
        @SerializedName("DownlineProfit")
        private String downlineProfit;
        @SerializedName("Message")
        private String message;
        @SerializedName("Profit")
        private String profit;
        /**
         * Each Record holds one operator's commission as text. Summing them needs parsing, and
         * nothing here checks that they add up to Profit.
         */
        @SerializedName("Record")
        private List<Record> record;
        @SerializedName("Response")
        private String response;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public String getDownlineProfit()
        {
            return downlineProfit;
        }

        public String getMessage()
        {
            return message;
        }

        public String getProfit()
        {
            return profit;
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
        @SerializedName("OperatorCommission")
        private String operatorCommission;
        @SerializedName("OperatorName")
        private String operatorName;

        public String getOperatorCommission()
        {
            return operatorCommission;
        }

        public String getOperatorName()
        {
            return operatorName;
        }
    }
}
