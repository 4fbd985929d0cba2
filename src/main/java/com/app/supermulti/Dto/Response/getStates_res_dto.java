/*
 * Reads a reply listing states under the root key MOBILEAPPLICATION, together with a
 * Response/Message status and the current balance. Each States entry pairs an id with a name, and
 * callers reach them through getMOBILEAPPLICATION().getStates().
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class getStates_res_dto {

    @SerializedName("MOBILEAPPLICATION")
    private MOBILEAPPLICATION mobileApplication;

    public MOBILEAPPLICATION getMOBILEAPPLICATION() {
        return mobileApplication;
    }

    public static class MOBILEAPPLICATION {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        @SerializedName("CurrentBalance")
        private String currentBalance;
        /**
         * Null when the reply omits States. Stateid is kept as text, so callers that need a number
         * must parse it.
         */
        @SerializedName("States")
        private List<States> states;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public List<States> getStates() {
            return states;
        }
    }

    public static class States {

        @SerializedName("Stateid")
        private String stateid;
        @SerializedName("Statename")
        private String statename;

        public String getStateid() {
            return stateid;
        }

        public String getStatename() {
            return statename;
        }
    }
}
