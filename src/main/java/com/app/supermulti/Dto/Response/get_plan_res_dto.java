/*
 * Decodes a list of recharge plans. The root key MOBILE_APPLICATION holds a Response/Message
 * status and a Result array. Each Result carries the plan amount, short and long descriptions,
 * talktime and validity, all as strings, so a price of 199 reaches callers as text to be parsed.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class get_plan_res_dto
{

    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    public MOBILE_APPLICATION getMOBILEAPPLICATION() {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION {
        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * Null when Result is absent. The list keeps the order of the JSON array.
         */
        @SerializedName("Result")
        private List<Result> result;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result
    {
        /**
         * This plan list carries the price under RechargeAmount, while the DTH plan list uses
         * Recharge_value.
         */
        @SerializedName("RechargeAmount")
        private String rechargeAmount;
        @SerializedName("RechargeDescription")
        private String rechargeDescription;
        @SerializedName("RechargeTalktime")
        private String rechargeTalktime;
        @SerializedName("RechargeValidity")
        private String rechargeValidity;
        @SerializedName("RechargeShortDescription")
        private String rechargeShortDescription;

        public String getRechargeAmount()
        {
            return rechargeAmount;
        }

        public String getRechargeDescription()
        {
            return rechargeDescription;
        }

        public String getRechargeTalktime()
        {
            return rechargeTalktime;
        }

        public String getRechargeValidity()
        {
            return rechargeValidity;
        }

        public String getRechargeShortDescription()
        {
            return rechargeShortDescription;
        }
    }
}
