/*
 * Puts the user id, subcategory id, page index and token inside a "MobileApplication" object for
 * Gson. No field can be reassigned, so each page needs its own request object.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class GetProductReq {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public GetProductReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("SubcategoryId")
        private String subcategoryId;
        /**
         * The page number is sent as text: the caller converts it, for example String.valueOf(2)
         * gives "2". Moving to the next page means building a new request with the next value.
         */
        @SerializedName("PageIndex")
        private String pageIndex;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String subcategoryId, String pageIndex, String tokenNumber) {
            this.userId = userId;
            this.subcategoryId = subcategoryId;
            this.pageIndex = pageIndex;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getSubcategoryId() {
            return subcategoryId;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
