/*
 * Maps a list of pickup points under response.resultList, each with an id, name, address and tel,
 * plus a selected flag.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SelfpickListBean 直接解析
 */
public class SelfpickListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private String address;
            private long id;
            private String name;
            private String tel;
            /**
             * selected is the only field with a setter, so it can be changed after parsing to mark
             * a choice. It starts false when the JSON omits it, and nothing here clears the other
             * entries when one is set.
             */
            private boolean selected;

            public String getAddress() {
                return address;
            }

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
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
