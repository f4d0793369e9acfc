/*
 * Gives a phone and a default address from a full interface reply, both reached through
 * getResponse(). The address object holds the address text, area name and receiver id, and is null
 * when the reply has no default address.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ProcurmentUseInfoBean 直接解析
 */
public class ProcurmentUseInfoBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private DefaultAddressBean defaultAddress;
        private String phone;

        public DefaultAddressBean getDefaultAddress() {
            return defaultAddress;
        }

        public String getPhone() {
            return phone;
        }

        public static class DefaultAddressBean {

            private String address;
            private String areaName;
            /**
             * receiverId is a long and reads 0 when the reply omits it.
             */
            private long receiverId;

            public String getAddress() {
                return address;
            }

            public String getAreaName() {
                return areaName;
            }

            public long getReceiverId() {
                return receiverId;
            }
        }
    }
}
