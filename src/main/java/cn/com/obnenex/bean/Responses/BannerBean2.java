/*
 * Models a second banner reply shape in which each list entry carries its own hdpi image and a
 * type string. Each entry also holds both an untyped value and a structured jsonValue with
 * goodsId, isFabric and an inner value.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 BannerBean2 直接解析
 */
public class BannerBean2 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String hdpi;
            private JsonValueBean jsonValue;
            private String type;
            /**
             * Declared Object, so its runtime type depends on how the field was filled, and
             * callers must check it with instanceof before casting.
             */
            private Object value;

            public String getHdpi() {
                return hdpi;
            }

            public JsonValueBean getJsonValue() {
                return jsonValue;
            }

            public String getType() {
                return type;
            }

            public Object getValue() {
                return value;
            }

            public static class JsonValueBean {

                private String goodsId;
                /**
                 * isFabric is a String rather than a boolean, so any test on it has to compare
                 * text.
                 */
                private String isFabric;
                private String value;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getIsFabric() {
                    return isFabric;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
