/*
 * Mutable per-goods summary: goods id, name, image, unit, fabric flag and a list of
 * RepurchaseSpecBean rows, one per chosen spec. Each row carries its own product id, price,
 * quantity, minimum order quantity, stock and a first-row flag, plus a spec id, thumbnail and unit
 * that can be set but not read back here.
 */
package cn.com.obnenex.bean.LocalBean;

import java.util.List;

/**
 * 类说明：复购页按商品汇总的已选规格，本地组装
 */
public class RepurchaseStatisticeDataBean {

    private int goodsId;
    private String goodsName;
    private String image;
    /**
     * Stored as passed, so the caller and this object share one list; it stays null until set.
     */
    private List<RepurchaseSpecBean> repurchaseSpecBeanList;
    private boolean fabric;
    /**
     * Has a setter but no getter, so nothing in this class reads it.
     */
    private String goodsUnit;

    public RepurchaseStatisticeDataBean() {
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<RepurchaseSpecBean> getRepurchaseSpecBeanList() {
        return repurchaseSpecBeanList;
    }

    public void setRepurchaseSpecBeanList(List<RepurchaseSpecBean> repurchaseSpecBeanList) {
        this.repurchaseSpecBeanList = repurchaseSpecBeanList;
    }

    public boolean isFabric() {
        return fabric;
    }

    public void setFabric(boolean fabric) {
        this.fabric = fabric;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public static class RepurchaseSpecBean {

        /**
         * moq and quantity are doubles while stock is an int, so comparisons mix types; for
         * example, a quantity of 2.5 against a stock of 2 compares as 2.5 > 2.0.
         */
        private double moq;
        private double price;
        private int productId;
        private double quantity;
        private String specName;
        private int stock;
        private boolean isfrist;
        private int specId;
        private String thumbnail;
        private String unit;

        public RepurchaseSpecBean() {
        }

        public double getMoq() {
            return moq;
        }

        public void setMoq(double moq) {
            this.moq = moq;
        }

        /**
         * Returns the double as text through String.valueOf, so 12 becomes "12.0", 12.5 becomes
         * "12.5", and a stored sum of 0.1 + 0.2 reads "0.30000000000000004"; format it before
         * showing a price.
         */
        public String getPrice() {
            return String.valueOf(price);
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isIsfrist() {
            return isfrist;
        }

        public void setIsfrist(boolean isfrist) {
            this.isfrist = isfrist;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
