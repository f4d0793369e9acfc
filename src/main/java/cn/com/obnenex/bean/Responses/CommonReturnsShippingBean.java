/*
 * Holds a result code, an error message and a shipping address (address, area name, consignee,
 * phone), all as Strings with getters only.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<CommonReturnsShippingBean> 解析
 */
public class CommonReturnsShippingBean {

    private String resultCode;
    /**
     * Null if never set, so check it before reading address fields.
     */
    private ShippingBean shipping;
    private String errorCodeMsg;

    public String getResultCode() {
        return resultCode;
    }

    public ShippingBean getShipping() {
        return shipping;
    }

    /**
     * Returns the stored error message text unchanged.
     */
    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }

    public static class ShippingBean {

        private String address;
        private String areaName;
        private String consignee;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }
    }
}
