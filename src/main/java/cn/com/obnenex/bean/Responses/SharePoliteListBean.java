/*
 * Maps a reply whose response holds a description string and a list of entries, each with a
 * userName and a createDate long.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SharePoliteListBean 直接解析
 */
public class SharePoliteListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String description;
        private List<ResultListBean> list;

        public String getDescription() {
            return description;
        }

        public List<ResultListBean> getList() {
            return list;
        }

        /**
         * Items under the JSON key list use this type despite its ResultListBean name, because
         * parsing matches on the field name list, not on the class name.
         */
        public static class ResultListBean {

            private long createDate;
            private String userName;

            public long getCreateDate() {
                return createDate;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
