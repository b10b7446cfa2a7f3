// Stand-in for the QWeather SDK (stubs/): what every answer carries.
package com.qweather.sdk.bean.base;

public abstract class Answer {
    private String code;

    public Code getCode() {
        return Code.of(code);
    }
}
