// Stand-in for the QWeather SDK (stubs/): the answer of the weather warning request.
package com.qweather.sdk.bean.warning;

import com.qweather.sdk.bean.base.Answer;

import java.util.List;

public final class WarningBean extends Answer {
    private List<WarningBeanBase> warning;

    public List<WarningBeanBase> getWarning() {
        return warning;
    }

    public static final class WarningBeanBase {
        private String id;
        private String sender;
        private String pubTime;
        private String title;
        private String startTime;
        private String endTime;
        private String status;
        private String level;
        private String type;
        private String typeName;
        private String text;

        public String getId() {
            return id;
        }

        public String getSender() {
            return sender;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public String getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getText() {
            return text;
        }
    }
}
