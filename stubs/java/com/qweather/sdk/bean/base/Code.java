// Stand-in for the QWeather SDK (stubs/): the status code of an answer.
package com.qweather.sdk.bean.base;

/** The status code an answer carries; "200" is OK, any other code is a failure. */
public final class Code {
    public static final Code OK = new Code("200", "请求成功");

    private final String code;
    private final String txt;

    private Code(String code, String txt) {
        this.code = code;
        this.txt = txt;
    }

    public static Code of(String code) {
        if (OK.code.equals(code)) {
            return OK;
        }
        switch (code == null ? "" : code) {
            case "204":
                return new Code(code, "请求成功，但没有数据");
            case "400":
                return new Code(code, "请求参数错误");
            case "401":
                return new Code(code, "认证失败");
            case "404":
                return new Code(code, "查询的数据或地区不存在");
            default:
                return new Code(code, "请求失败");
        }
    }

    public String getCode() {
        return code;
    }

    public String getTxt() {
        return txt;
    }
}
