/*
 * Turns a JSON reply into Gson-built objects. The MOBILE_APPLICATION block holds status text, a
 * balance and a District array of id and name pairs, all read as Strings.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getdistrict_res_dto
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
         * Holds null when the District key is absent and an empty list when the array is empty.
         */
        @SerializedName("District")
        private List<District> district;
        @SerializedName("Message")
        private String message;
        @SerializedName("Response")
        private String response;

        public String getCurrentBalance()
        {
            return currentBalance;
        }

        public List<District> getDistrict()
        {
            return district;
        }

        public String getMessage()
        {
            return message;
        }

        public String getResponse()
        {
            return response;
        }
    }

    public static class District
    {
        /**
         * The keys Districtid and Districtname use a lower-case i and n. Gson matches keys
         * case-sensitively, so a JSON key DistrictId would not fill this field.
         */
        @SerializedName("Districtid")
        private String districtid;
        @SerializedName("Districtname")
        private String districtname;

        public String getDistrictid()
        {
            return districtid;
        }

        public String getDistrictname()
        {
            return districtname;
        }
    }
}
