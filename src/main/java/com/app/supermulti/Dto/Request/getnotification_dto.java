/*
 * Nests a user id and a token number under the MOBILEAPPLICATION key, and neither class has
 * getters, so the values are exposed only through serialization.
 */
package com.app.supermulti.Dto.Request;

import com.google.gson.annotations.SerializedName;

/** Body of "NotificationList" (the Notification screen): the user and the session's token number. */
public class getnotification_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public getnotification_dto(MOBILEAPPLICATION mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public static class MOBILEAPPLICATION {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("TokenNumber")
        private String tokenNumber;

        /**
         * For example, new MOBILEAPPLICATION("u1", "t1") becomes
         * {"UserId":"u1","TokenNumber":"t1"} inside the outer key.
         */
        public MOBILEAPPLICATION(String userId, String tokenNumber) {
            this.userId = userId;
            this.tokenNumber = tokenNumber;
        }
    }
}
