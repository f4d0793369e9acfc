/*
 * Mutable shipping-address record holding consignee, phone, address text, zip code, area id and
 * name, receiver id and a default flag, each with a getter and setter and no checks.
 */
package cn.com.obnenex.bean.LocalBean;

/**
 * 类说明：提交订单页选中的收货地址，由地址列表数据在本地组装
 */
public class ListBean {

    private String address;
    private long areaId;
    private String areaName;
    private String consignee;
    private String phone;
    /**
     * A long here, while SubmitOrderJsonBean takes receiverId as a String, so moving it into an
     * order needs a conversion such as String.valueOf.
     */
    private long receiverId;
    private String zipCode;
    /**
     * False until set, so a freshly built record never reads as the default address.
     */
    private boolean defaulted;

    public ListBean() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isDefaulted() {
        return defaulted;
    }

    public void setDefaulted(boolean defaulted) {
        this.defaulted = defaulted;
    }
}
