package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;

public class remitter_detailsres_dto
{

    public static class BeneficiaryList
    {
        @SerializedName("Account")
        private String account;
        @SerializedName("Id")
        private String id;
        @SerializedName("Ifsc")
        private String ifsc;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("Name")
        private String name;

        public String getAccount()
        {
            return account;
        }

        public String getId()
        {
            return id;
        }

        public String getIfsc()
        {
            return ifsc;
        }

        public String getMobile()
        {
            return mobile;
        }

        public String getName()
        {
            return name;
        }
    }
}
