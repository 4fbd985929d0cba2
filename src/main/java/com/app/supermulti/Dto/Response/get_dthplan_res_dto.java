package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class get_dthplan_res_dto {

    public static class Result {

        @SerializedName("RechargeShortDescription")
        private String rechargeShortDescription;
        @SerializedName("RechargeDescription")
        private String rechargeDescription;
        @SerializedName("RechargeTalktime")
        private String rechargeTalktime;
        @SerializedName("RechargeValidity")
        private String rechargeValidity;
        @SerializedName("Recharge_value")
        private String recharge_value;

        public String getRechargeShortDescription() {
            return rechargeShortDescription;
        }

        public String getRechargeDescription() {
            return rechargeDescription;
        }

        public String getRechargeTalktime() {
            return rechargeTalktime;
        }

        public String getRechargeValidity() {
            return rechargeValidity;
        }

        public String getRecharge_value() {
            return recharge_value;
        }
    }
}
