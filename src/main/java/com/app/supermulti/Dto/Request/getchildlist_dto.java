/*
 * Carries a user id, a search key, a page index and the token as the MOBILEAPPLICATION JSON object
 * that Gson writes for a paged list request. The values are fixed at construction.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class getchildlist_dto {
    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getchildlist_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        /**
         * Sent exactly as given, with no trimming. An empty key, or a null that Gson drops from
         * the JSON under its defaults, is left for the server to interpret.
         */
        @SerializedName("SearchKey")
        private String searchKey;
        @SerializedName("PageIndex")
        private String pageIndex;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * All the parameters are Strings, so searchKey and pageIndex can be swapped without a
         * compile error.
         */
        public MOBILEAPPLICATION(String userId, String searchKey, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.searchKey = searchKey;
            this.pageIndex = pageIndex;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
