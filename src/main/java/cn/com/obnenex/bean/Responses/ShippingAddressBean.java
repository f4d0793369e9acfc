/*
 * Maps shipping addresses under response.list, each with consignee, phone, address, areaId,
 * areaName, receiverId, zipCode and a default flag. Every field except the default flag binds by
 * its own name, so renaming any of them breaks parsing of that key.
 */
package cn.com.obnenex.bean.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ShippingAddressBean 直接解析
 */
public class ShippingAddressBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String address;
            private long areaId;
            private String areaName;
            private String consignee;
            private String phone;
            private long receiverId;
            /**
             * zipCode is a String, so leading zeros are kept; a numeric type would drop them.
             */
            private String zipCode;
            /** JSON 键 "default" 是 Java 关键字，字段名加 X */
            @SerializedName("default")
            private boolean defaultX;

            public String getAddress() {
                return address;
            }

            public long getAreaId() {
                return areaId;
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

            public long getReceiverId() {
                return receiverId;
            }

            public String getZipCode() {
                return zipCode;
            }

            /**
             * The getter is named after the renamed field, so callers use isDefaultX; the flag is
             * false when the JSON omits default.
             */
            public boolean isDefaultX() {
                return defaultX;
            }
        }
    }
}
