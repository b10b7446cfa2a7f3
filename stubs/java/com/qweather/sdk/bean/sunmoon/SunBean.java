// Stand-in for the QWeather SDK (stubs/): the answer of the sunrise and sunset request.
package com.qweather.sdk.bean.sunmoon;

import com.qweather.sdk.bean.base.Answer;

public final class SunBean extends Answer {
    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
