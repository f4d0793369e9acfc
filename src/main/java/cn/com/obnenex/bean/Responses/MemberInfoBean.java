/*
 * Wraps a member-profile reply: response.data holds the nickname, phone, company name and company
 * address, all as Strings.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MemberInfoBean 直接解析
 */
public class MemberInfoBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * data is a single nested object, not a list, and stays null until filled. The four
         * Strings under it likewise default to null, not to empty text.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String companyAddress;
            private String companyName;
            private String memberNickName;
            private String memberPhone;

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public String getMemberPhone() {
                return memberPhone;
            }
        }
    }
}
