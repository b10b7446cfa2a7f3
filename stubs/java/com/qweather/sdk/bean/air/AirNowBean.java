// Stand-in for the QWeather SDK (stubs/): the answer of the real-time air quality request.
package com.qweather.sdk.bean.air;

import com.qweather.sdk.bean.base.Answer;

public final class AirNowBean extends Answer {
    private NowBean now;

    public NowBean getNow() {
        return now;
    }

    public static final class NowBean {
        private String pubTime;
        private String aqi;
        private String level;
        private String category;

        public String getPubTime() {
            return pubTime;
        }

        public String getAqi() {
            return aqi;
        }

        public String getLevel() {
            return level;
        }

        public String getCategory() {
            return category;
        }
    }
}
