/*
 * Read-only parse target for an activity holding its name, URL, three image strings and a start
 * and end time pair, all reached through getResponse.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ActivityDataBean 直接解析
 */
public class ActivityDataBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String activityName;
        /**
         * Null when the payload has no activityTime, so callers must check it before reading the
         * times.
         */
        private ActivityTimeBean activityTime;
        /**
         * A plain string; nothing here checks that it is a well-formed URL.
         */
        private String activityURL;
        private String bigImage;
        private String smallIcon;
        private String titleIcon;

        public String getActivityName() {
            return activityName;
        }

        public ActivityTimeBean getActivityTime() {
            return activityTime;
        }

        public String getActivityURL() {
            return activityURL;
        }

        public String getBigImage() {
            return bigImage;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public String getTitleIcon() {
            return titleIcon;
        }

        public static class ActivityTimeBean {

            /**
             * Both times are plain longs with no unit conversion here, and each keeps Java's
             * default of 0 if the payload omits it.
             */
            private long endTime;
            private long startTime;

            public long getEndTime() {
                return endTime;
            }

            public long getStartTime() {
                return startTime;
            }
        }
    }
}
