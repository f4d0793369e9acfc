/*
 * Models an appPage banner value: androidPage names the target page, and params carries a url plus
 * a nested rules object. Every field is read-only, and the class only holds what the loose parse
 * produced, without checking anything itself.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：首页 banner 中 appPage 类型的 value（{androidPage, params}），由 Map.toString() 的文本宽松解析而来
 */
public class ValueBean {

    private String androidPage;
    private ParamsBean params;

    public String getAndroidPage() {
        return androidPage;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {

        private AndroidDataRulesBeanBean androidDataRulesBean;
        private String url;

        public AndroidDataRulesBeanBean getAndroidDataRulesBean() {
            return androidDataRulesBean;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Holds the rules handed to the Android page as five strings and one int. unit defaults to
         * 0 whenever the parse leaves it unset, so 0 cannot be told apart from a missing value.
         */
        public static class AndroidDataRulesBeanBean {

            private String cat;
            private String ev;
            private String keyword;
            private String objClass;
            private String secondCategoryName;
            private int unit;

            public String getCat() {
                return cat;
            }

            public String getEv() {
                return ev;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getObjClass() {
                return objClass;
            }

            public String getSecondCategoryName() {
                return secondCategoryName;
            }

            public int getUnit() {
                return unit;
            }
        }
    }
}
