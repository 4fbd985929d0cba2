/*
 * Decodes a list of DTH plans. The root key MOBILE_APPLICATION holds a Response/Message status and
 * a Result array. Each Result gives a plan's short and long description, talktime, validity and
 * value as strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class get_dthplan_res_dto {

    /**
     * This key contains an underscore, unlike the MOBILEAPPLICATION root of the other DTH replies,
     * yet the getter is still named getMOBILEAPPLICATION().
     */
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

    public static class Result {

        @SerializedName("RechargeShortDescription")
        private String rechargeShortDescription;
        @SerializedName("RechargeDescription")
        private String rechargeDescription;
        @SerializedName("RechargeTalktime")
        private String rechargeTalktime;
        @SerializedName("RechargeValidity")
        private String rechargeValidity;
        /**
         * This is the file's only underscore key. The plan list in get_plan_res_dto uses
         * RechargeAmount instead, so code that handles both lists must read different getters.
         */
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
