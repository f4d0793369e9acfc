/*
 * Wraps a shipment-tracking reply. response.result gives the carrier name, the tracking number and
 * a list of trace entries, each a station text and a time text.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 LogisticsDetailsBean 直接解析
 */
public class LogisticsDetailsBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private String deliveryCorp;
            /**
             * traces stays null until filled, and nothing here sorts it, so entries keep the order
             * in which they were put into the list.
             */
            private List<TracesBean> traces;
            private String trackingNo;

            public String getDeliveryCorp() {
                return deliveryCorp;
            }

            public List<TracesBean> getTraces() {
                return traces;
            }

            public String getTrackingNo() {
                return trackingNo;
            }

            public static class TracesBean {

                private String acceptStation;
                /**
                 * acceptTime is held as text, not a timestamp, and is never parsed in this class.
                 */
                private String acceptTime;

                public String getAcceptStation() {
                    return acceptStation;
                }

                public String getAcceptTime() {
                    return acceptTime;
                }
            }
        }
    }
}
