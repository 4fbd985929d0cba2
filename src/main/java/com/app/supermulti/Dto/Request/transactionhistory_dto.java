/*
 * Carries a date range, a type, a status, a page number and a mobile number alongside a user id
 * and token, all in one inner object serialized under MOBILEAPPLICATION. The values are fixed at
 * construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class transactionhistory_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public transactionhistory_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("UserId")
        private String userId;
        /**
         * FromDate and ToDate are plain strings, so no date format or ordering is checked here,
         * and whatever text the caller passes is sent unchanged.
         */
        @SerializedName("FromDate")
        private String fromDate;
        @SerializedName("ToDate")
        private String toDate;
        @SerializedName("Type")
        private String type;
        @SerializedName("Status")
        private String status;
        /**
         * PageNo is text too, so page 2 goes out as "2" rather than the number 2.
         */
        @SerializedName("PageNo")
        private String pageNo;
        @SerializedName("Mobile")
        private String mobile;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * There are eight String parameters in a fixed order, so the compiler cannot catch a swap
         * such as type and status, which would send each value under the other's key.
         */
        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String type, String status, String pageNo, String mobile, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.type = type;
            this.status = status;
            this.pageNo = pageNo;
            this.mobile = mobile;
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

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
