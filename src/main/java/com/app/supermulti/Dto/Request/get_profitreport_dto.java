/*
 * Describes a profit report query over a date range for one service type. The user id, from and to
 * dates, service type and token are nested under MOBILEAPPLICATION, and Gson sends them as
 * strings.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class get_profitreport_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public get_profitreport_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Both dates are plain strings. The class does not parse them or check that FromDate is
         * not after ToDate.
         */
        @SerializedName("FromDate")
        private String fromDate;
        @SerializedName("ToDate")
        private String toDate;
        /**
         * ServiceType is free text here; nothing limits it to known values.
         */
        @SerializedName("ServiceType")
        private String serviceType;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * fromDate comes before toDate. Passing them reversed compiles and sends an inverted
         * range.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String serviceType, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.serviceType = serviceType;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
