/*
 * Nests a user id, a page index and the session token under the MOBILEAPPLICATION key for Gson to
 * send as a paged list request.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getslablist_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getslablist_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Kept as a String, so page 1 is sent as "PageIndex":"1". A caller holding an int has to
         * convert it, for example with String.valueOf(page), before calling the constructor.
         */
        @SerializedName("PageIndex")
        private String pageIndex;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MOBILEAPPLICATION(String userId, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
