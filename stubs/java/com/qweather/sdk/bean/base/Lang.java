// Stand-in for the QWeather SDK (stubs/): the language of the answer's texts.
package com.qweather.sdk.bean.base;

public enum Lang {
    /**
     * Only simplified Chinese is defined in this stub, while the QWeather SDK's Lang offers
     * further languages for the answer's texts.
     */
    ZH_HANS("zh");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
