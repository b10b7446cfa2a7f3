// Stand-in for the QWeather SDK (stubs/): the answer of the life indices request.
package com.qweather.sdk.bean.indices;

import com.qweather.sdk.bean.base.Answer;

import java.util.List;

public final class IndicesBean extends Answer {
    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static final class DailyBean {
        private String type;
        private String level;
        private String text;

        public String getType() {
            return type;
        }

        public String getLevel() {
            return level;
        }

        public String getText() {
            return text;
        }
    }
}
