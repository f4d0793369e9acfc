/*
 * Holds the reply of a WeChat Pay prepay request. Its response wraps a prepay object holding six
 * strings: appid, partnerid, prepayid, noncestr, timestamp and sign. Every value is kept exactly
 * as received and is exposed read-only.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 WeChatPayBean 直接解析
 */
public class WeChatPayBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private PrepayBean prepay;

        public PrepayBean getPrepay() {
            return prepay;
        }

        public static class PrepayBean {

            private String appid;
            private String noncestr;
            private String partnerid;
            private String prepayid;
            private String sign;
            /**
             * timestamp stays a String, so its text is passed on exactly as sent, with no numeric
             * conversion.
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
