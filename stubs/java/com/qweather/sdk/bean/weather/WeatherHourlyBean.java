// Stand-in for the QWeather SDK (stubs/): the answer of the hourly forecast request.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Answer;

import java.util.List;

public final class WeatherHourlyBean extends Answer {
    private List<HourlyBean> hourly;

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    /**
     * Fewer values than the SDK's hourly bean: no wind speed, humidity, precipitation or pressure
     * here.
     */
    public static final class HourlyBean {
        private String fxTime;
        private String temp;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }
    }
}
