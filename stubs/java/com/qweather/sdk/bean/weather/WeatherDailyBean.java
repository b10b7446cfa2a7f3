// Stand-in for the QWeather SDK (stubs/): the answer of the daily forecast requests.
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Answer;

import java.util.List;

public final class WeatherDailyBean extends Answer {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    /**
     * Fewer values than the SDK's daily bean: no night icon, wind, humidity or UV index here.
     */
    public static final class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String textDay;
        private String textNight;
        private String iconDay;

        public String getFxDate() {
            return fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getTextDay() {
            return textDay;
        }

        public String getTextNight() {
            return textNight;
        }

        public String getIconDay() {
            return iconDay;
        }
    }
}
