/*
 * Carries a user id, a child user id, a from and to date, a page index and the token, which Gson
 * nests under MOBILEAPPLICATION as one request body. The values are fixed at construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getchildledgerrep_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getchildledgerrep_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("ChildUserId")
        private String childUserId;
        /**
         * FromDate and ToDate are passed through as the given strings. Nothing here parses them or
         * checks their order, so a wrongly formatted or reversed range only shows up in the
         * response.
         */
        @SerializedName("FromDate")
        private String fromDate;
        @SerializedName("ToDate")
        private String toDate;
        /**
         * PageIndex is a String, so page 2 is sent as "2"; this class does not decide whether
         * pages count from 0 or 1.
         */
        @SerializedName("PageIndex")
        private String pageIndex;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * Six String parameters in wire order; a swapped fromDate and toDate compiles and is sent
         * unchanged.
         */
        public MOBILEAPPLICATION(String userId, String childUserId, String fromDate, String toDate, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.childUserId = childUserId;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.pageIndex = pageIndex;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getChildUserId() {
            return childUserId;
        }

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
