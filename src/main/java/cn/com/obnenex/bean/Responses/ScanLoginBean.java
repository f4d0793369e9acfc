/*
 * Reads one token string from the response object; both the object and the token are null when the
 * JSON omits them.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ScanLoginBean 直接解析
 */
public class ScanLoginBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
