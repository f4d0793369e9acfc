package cn.com.obnenex.event;

/**
 * 类说明：收货地址选择返回
 * mPostion is the row picked in the address list; -1 marks an address chosen on the address page,
 * whose receiver id travels in receiverId.
 */
public class AddressReturnEvent {
    private final int mPostion;
    private String receiverId;
    private String consignee;
    private String phone;
    private String areaName;
    private String address;

    public AddressReturnEvent(int mPostion) {
        this.mPostion = mPostion;
    }

    public int getmPostion() {
        return mPostion;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
