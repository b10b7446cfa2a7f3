// Stand-in for the QWeather SDK (stubs/): the answer of the current-weather request.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Answer;

public final class WeatherNowBean extends Answer {
    private NowBaseBean now;

    public NowBaseBean getNow() {
        return now;
    }

    /**
     * Fewer values than the SDK's bean: no feels-like temperature, wind speed, pressure,
     * precipitation or cloud here.
     */
    public static final class NowBaseBean {
        private String obsTime;
        private String text;
        private String temp;
        private String windDir;
        private String windScale;
        private String humidity;
        private String vis;

        public String getObsTime() {
            return obsTime;
        }

        public String getText() {
            return text;
        }

        public String getTemp() {
            return temp;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getVis() {
            return vis;
        }
    }
}
