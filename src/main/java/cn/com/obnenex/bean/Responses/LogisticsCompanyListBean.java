/*
 * Wraps a reply listing logistics companies: response.resultList holds entries of a long id and a
 * display name.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 LogisticsCompanyListBean 直接解析
 */
public class LogisticsCompanyListBean {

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

            /**
             * dId is a primitive long, so an entry without an id reads as 0. Its getter is spelled
             * getDId.
             */
            private long dId;
            private String name;

            public long getDId() {
                return dId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
