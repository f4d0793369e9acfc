/*
 * Holds a list of named attribute groups nested as response → resultList, where each attribute
 * value carries a selected flag. Only selected has a setter, so it is the one field a caller
 * changes, for example to mark chosen options; every other field keeps the value it was given.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CategoricalData 直接解析
 */
public class CategoricalData {

    private ResponseBean response;
    /**
     * Kept as a String; this class does not interpret it.
     */
    private String returnResult;

    public ResponseBean getResponse() {
        return response;
    }

    public String getReturnResult() {
        return returnResult;
    }

    public static class ResponseBean {

        /**
         * Null if never set, so check it before iterating.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private List<AttributeValuesBean> attributeValues;
            private String name;

            public List<AttributeValuesBean> getAttributeValues() {
                return attributeValues;
            }

            public String getName() {
                return name;
            }

            public static class AttributeValuesBean {

                private String attributeOption;
                private String ev;
                /**
                 * False unless set; setSelected changes it in place on the instance held by the
                 * list.
                 */
                private boolean selected;

                public String getAttributeOption() {
                    return attributeOption;
                }

                public String getEv() {
                    return ev;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
