/*
 * One cart or buy-now item with a product id, discount id, product type, fabric flag and a
 * quantity held as a double so that fractional amounts fit. Only the fabric flag has a getter; the
 * other fields are write-only in this class.
 */
package cn.com.obnenex.bean.LocalBean;

/**
 * 类说明：加入购物车、立即购买时的一个商品项，列表序列化为 JSON 提交或传给提交订单页
 */
public class JsonRootBean {

    private boolean isFabric;
    private int discountId;
    private int productId;
    private String productType;
    private double quantity;

    public JsonRootBean() {
    }

    public boolean isFabric() {
        return isFabric;
    }

    public void setIsFabric(boolean isFabric) {
        this.isFabric = isFabric;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
