/*
 * Maps a JSON reply holding two flat arrays, State and City, inside MOBILE_APPLICATION. Each City
 * repeats the StateId key of State, so callers can match cities to states by comparing the two
 * values. Gson builds both lists from the arrays, and the getters return them as parsed.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class statecity_dto
{
    @SerializedName("MOBILE_APPLICATION")
    private MOBILE_APPLICATION mobileapplication;

    /**
     * Named getMOBILE_APPLICATION, unlike the getMOBILEAPPLICATION getter of the other reply
     * classes here.
     */
    public MOBILE_APPLICATION getMOBILE_APPLICATION()
    {
        return mobileapplication;
    }

    public static class MOBILE_APPLICATION
    {
        /**
         * Not nested under State; filtering cities by state is left to the caller.
         */
        @SerializedName("City")
        private List<City> city;
        @SerializedName("State")
        private List<State> state;

        public List<City> getCity()
        {
            return city;
        }

        public List<State> getState()
        {
            return state;
        }
    }

    public static class State
    {
        @SerializedName("StateId")
        private String stateId;
        @SerializedName("StateName")
        private String stateName;

        public String getStateId()
        {
            return stateId;
        }

        public String getStateName()
        {
            return stateName;
        }
    }

    public static class City
    {
        @SerializedName("CityId")
        private String cityId;
        @SerializedName("CityName")
        private String cityName;
        @SerializedName("StateId")
        private String stateId;

        public String getCityId()
        {
            return cityId;
        }

        public String getCityName()
        {
            return cityName;
        }

        public String getStateId()
        {
            return stateId;
        }
    }
}
