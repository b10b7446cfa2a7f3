// Stand-in for the QWeather SDK (stubs/): the kinds of life index, by their codes.
package com.qweather.sdk.bean.base;

public enum IndicesType {
    ALL("0"),
    SPORT("1"),
    CAR_WASH("2"),
    DRESSING("3"),
    FISHING("4"),
    ULTRAVIOLET("5"),
    TRAVEL("6"),
    ALLERGY("7"),
    COMFORT("8"),
    COLD("9"),
    AIR_POLLUTION("10"),
    AIR_CONDITIONER("11"),
    SUNGLASSES("12"),
    MAKEUP("13"),
    DRYING("14"),
    TRAFFIC("15"),
    SUN_PROTECTION("16");

    private final String code;

    IndicesType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
