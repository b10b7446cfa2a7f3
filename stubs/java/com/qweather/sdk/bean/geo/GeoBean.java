// Stand-in for the QWeather SDK (stubs/): the answer of the city search.
package com.qweather.sdk.bean.geo;

import com.qweather.sdk.bean.base.Answer;

import java.util.List;

public final class GeoBean extends Answer {
    private List<LocationBean> location;

    public List<LocationBean> getLocationBean() {
        return location;
    }

    /**
     * Fewer values than the SDK's location bean, which also gives the time zone, place type and
     * rank.
     */
    public static final class LocationBean {
        private String id;
        private String name;
        private String lat;
        private String lon;
        private String adm2;
        private String adm1;
        private String country;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAdm2() {
            return adm2;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getCountry() {
            return country;
        }
    }
}
