package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_plan_res_dto
{

    public static class Result
    {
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
