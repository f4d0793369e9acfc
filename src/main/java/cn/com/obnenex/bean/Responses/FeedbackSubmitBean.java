/*
 * Read-only wrapper that exposes a feedbackId through getResponse().getResult().getFeedbackId().
 * The id is a primitive int, so it reads 0 when unassigned.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FeedbackSubmitBean 直接解析
 */
public class FeedbackSubmitBean {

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

            private int feedbackId;

            public int getFeedbackId() {
                return feedbackId;
            }
        }
    }
}
