/*
 * Read-only parse target that exposes only the response object and its orderString; other envelope
 * fields are not declared and so are not kept.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ALiPayBean 直接解析
 */
public class ALiPayBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}
