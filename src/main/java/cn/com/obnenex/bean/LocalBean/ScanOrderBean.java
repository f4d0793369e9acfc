/*
 * Request payload holding coupon ids, a mode string and a prep id; it has only setters, so its
 * values leave the object only through serialization.
 */
package cn.com.obnenex.bean.LocalBean;

import java.util.List;

/**
 * 类说明：扫码下单的请求数据，序列化为 JSON 提交
 */
public class ScanOrderBean {

    private List<String> couponIds;
    private String mode;
    private String prepId;

    public ScanOrderBean() {
    }

    public void setCouponIds(List<String> couponIds) {
        this.couponIds = couponIds;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPrepId(String prepId) {
        this.prepId = prepId;
    }
}
