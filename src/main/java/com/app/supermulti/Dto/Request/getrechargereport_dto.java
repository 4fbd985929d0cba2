/*
 * Packs a paged, filtered query into a Gson request body under the MOBILEAPPLICATION key. It uses
 * the same seven keys as getrcvpaymentreq_dto: UserId, FromDate, ToDate, MobileNumber, Status,
 * PageIndex and TokenNumber. Values pass unchanged from the constructor to the fields and back out
 * through the getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getrechargereport_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getrechargereport_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Dates are plain Strings with no parsing or format check here, so the text the caller
         * passes is sent as it stands under FromDate and ToDate.
         */
        @SerializedName("FromDate")
        private String fromDate;
        @SerializedName("ToDate")
        private String toDate;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("Status")
        private String status;
        /**
         * No setter exists, so moving to another page means building a new instance with a
         * different pageIndex.
         */
        @SerializedName("PageIndex")
        private String pageIndex;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String fromDate, String toDate, String mobileNumber, String status, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.mobileNumber = mobileNumber;
            this.status = status;
            this.pageIndex = pageIndex;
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

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
