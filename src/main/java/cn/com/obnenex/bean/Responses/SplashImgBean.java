/*
 * Maps a start-page setting four levels deep. response.startPage carries an image, a URL, an
 * enabled int and start and end longs. Its androidParams.androidDataRulesBean holds further
 * values, including goodsId, keyword, url and fabric. Every level can be null when its key is
 * missing, so a reader checks response, startPage, androidParams and androidDataRulesBean in that
 * order before reading a field.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SplashImgBean 直接解析
 */
public class SplashImgBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private StartPageBean startPage;

        public StartPageBean getStartPage() {
            return startPage;
        }

        public static class StartPageBean {

            private AndroidParamsBean androidParams;
            private String androidUrl;
            /**
             * enabled is an int, not a boolean, so callers compare it with a number; it reads 0
             * when absent.
             */
            private int enabled;
            private long end;
            private String imageAndroid;
            /**
             * start and end are raw longs with no unit or check here; any comparison with the
             * current time is left to the caller.
             */
            private long start;

            public AndroidParamsBean getAndroidParams() {
                return androidParams;
            }

            public String getAndroidUrl() {
                return androidUrl;
            }

            public int getEnabled() {
                return enabled;
            }

            public long getEnd() {
                return end;
            }

            public String getImageAndroid() {
                return imageAndroid;
            }

            public long getStart() {
                return start;
            }

            public static class AndroidParamsBean {

                /**
                 * The field name androidDataRulesBean must match the JSON key; the BeanBean class
                 * name makes no difference to parsing.
                 */
                private AndroidDataRulesBeanBean androidDataRulesBean;

                public AndroidDataRulesBeanBean getAndroidDataRulesBean() {
                    return androidDataRulesBean;
                }

                public static class AndroidDataRulesBeanBean {

                    private String ev;
                    private long goodsId;
                    private String initalParameDesc;
                    private String keyword;
                    /**
                     * unit is an int here, unlike the String unit fields of the goods beans.
                     */
                    private int unit;
                    private String url;
                    private boolean fabric;

                    public String getEv() {
                        return ev;
                    }

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getInitalParameDesc() {
                        return initalParameDesc;
                    }

                    public String getKeyword() {
                        return keyword;
                    }

                    public int getUnit() {
                        return unit;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public boolean isFabric() {
                        return fabric;
                    }
                }
            }
        }
    }
}
