/*
 * Holds one purchase order's details parsed from JSON, with every value under the single response
 * object. There are no setters, so values come only from parsing, which fills the private fields
 * by their names. A key missing from the JSON leaves its field at the Java default: null for the
 * strings, and 0 for the numeric and date fields.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：求购单详情（ORDERINTEMTION_DETAIL_URL）的完整返回，以 PurchaseOrderDetailsBean 直接解析。
 * response holds the fields the order was published with (see AKeyProcurementActivity), plus its
 * id, sn, creation date, state (0 进行中, 1 已结束, as the list's "state" filter) and statusStr.
 * media is the comma-joined picture URLs as published.
 */
public class PurchaseOrderDetailsBean {

    /**
     * Null when the reply carries no response object, so callers must check it before reading any
     * detail field.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private long id;
        private String sn;
        private int state;
        private String statusStr;
        private long createDate;
        private String phone;
        private double quantity;
        private String unit;
        /**
         * Both price bounds stay as the strings the server sent, so the caller must parse them
         * before comparing or calculating. Quantity, by contrast, already arrives as a double.
         */
        private String purchasePriceMin;
        private String purchasePriceMax;
        /**
         * The field name has to match its JSON key letter for letter, so it keeps this spelling;
         * any rename would leave the value at 0.
         */
        private long recriveDateStart;
        private long receiveDateEnd;
        private String transportDays;
        private String address;
        private String remark;
        private String media;

        public long getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public int getState() {
            return state;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getPhone() {
            return phone;
        }

        public double getQuantity() {
            return quantity;
        }

        public String getUnit() {
            return unit;
        }

        public String getPurchasePriceMin() {
            return purchasePriceMin;
        }

        public String getPurchasePriceMax() {
            return purchasePriceMax;
        }

        public long getRecriveDateStart() {
            return recriveDateStart;
        }

        public long getReceiveDateEnd() {
            return receiveDateEnd;
        }

        public String getTransportDays() {
            return transportDays;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getMedia() {
            return media;
        }
    }
}
