/*
 * Order-submission payload holding the receiver id, self-pickup id, coupon ids, freight, memo,
 * mode, OS type and the product list. Apart from getSelfPickId it has only setters, and
 * ProductsBean has no accessors at all, so the values are read only by the JSON serializer.
 */
package cn.com.obnenex.bean.LocalBean;

import java.util.List;

/**
 * 类说明：提交订单的请求体，序列化为 JSON 提交
 */
public class SubmitOrderJsonBean {

    private long selfPickId;
    private List<String> couponIds;
    /**
     * An int, so a fractional freight amount cannot be held here.
     */
    private int freight;
    private String memo;
    private String mode;
    private String osType;
    private List<ProductsBean> products;
    private String receiverId;

    public SubmitOrderJsonBean() {
    }

    public long getSelfPickId() {
        return selfPickId;
    }

    public void setSelfPickId(long selfPickId) {
        this.selfPickId = selfPickId;
    }

    public void setCouponIds(List<String> couponIds) {
        this.couponIds = couponIds;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * No constructor or accessors are declared, so Java code can neither set nor read these fields
     * directly; only reflection-based parsing fills them.
     */
    public static class ProductsBean {

        /*
         * 由 JsonRootBean 列表的 JSON 解析而来，并随订单一起序列化提交，
         * 字段与 JsonRootBean 一一对应，只经 Gson 读写
         */
        private int productId;
        private double quantity;
        private int discountId;
        private String productType;
        private boolean isFabric;
    }
}
