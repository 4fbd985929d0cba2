/*
 * Puts the user id, onboarding data, document data and token inside a "MobileApplication" object
 * for Gson. The values are set once in the constructor and exposed only through getters.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

public class UserOnboardingReq {
    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public UserOnboardingReq(MobileApplication mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {
        @SerializedName("UserId")
        private String userId;
        /**
         * Both data fields are single Strings. Gson writes them as string values and escapes any
         * quotes, so structured content inside them arrives as text, not as nested JSON objects.
         * Any encoding must happen before construction.
         */
        @SerializedName("OnboardingData")
        private String onboardingData;
        @SerializedName("DocumentData")
        private String documentData;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        public MobileApplication(String userId, String onboardingData, String documentData, String tokenNumber) {
            this.userId = userId;
            this.onboardingData = onboardingData;
            this.documentData = documentData;
            this.tokenNumber = tokenNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getOnboardingData() {
            return onboardingData;
        }

        public String getDocumentData() {
            return documentData;
        }

        public String getTokenNumber() {
            return tokenNumber;
        }
    }
}
