/*
 * Plain mutable holder for one product's header data: image, name, price, quantity, unit and a
 * list of name/value specification pairs. Every field has a getter and a setter with no
 * validation, and the list is kept as the reference passed in, so the caller's later changes to it
 * show through.
 */
package cn.com.obnenex.bean.LocalBean;

import java.util.List;

/**
 * 类说明：评价详情页头部的商品信息，由评价详情数据在本地组装
 */
public class EvaluationDetailsHeadBean {

    private String image;
    private String name;
    /**
     * A double, so amounts carry floating-point rounding and need formatting before display.
     */
    private double price;
    private int quantity;
    private List<SpecificationsBean> specifications;
    private String unit;

    public EvaluationDetailsHeadBean() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public void setSpecifications(List<SpecificationsBean> specifications) {
        this.specifications = specifications;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Static nested class, so pairs can be built without an outer object; both strings are free
     * text and stay null until set.
     */
    public static class SpecificationsBean {

        private String name;
        private String value;

        public SpecificationsBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
