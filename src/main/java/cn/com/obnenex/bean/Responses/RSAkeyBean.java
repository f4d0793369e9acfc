/*
 * Reads a public key string from the response object of a full reply; both levels are null when
 * the JSON omits them.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 RSAkeyBean 直接解析
 */
public class RSAkeyBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String publicKey;

        public String getPublicKey() {
            return publicKey;
        }
    }
}
