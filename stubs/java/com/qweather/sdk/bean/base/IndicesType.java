// Stand-in for the QWeather SDK (stubs/): the kinds of life index the app asks for, by their codes.
package com.qweather.sdk.bean.base;

public enum IndicesType {
    SPORT("1"),
    CAR_WASH("2"),
    DRESSING("3"),
    ULTRAVIOLET("5"),
    COMFORT("8"),
    COLD("9"),
    AIR_POLLUTION("10"),
    SUN_PROTECTION("16");

    private final String code;

    IndicesType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
