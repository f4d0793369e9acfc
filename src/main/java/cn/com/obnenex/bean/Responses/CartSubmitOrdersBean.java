/*
 * Read-only holder for order items: each item has an image, name, price, quantity, unit and a list
 * of name/value specifications. There are getters but no setters or field-setting constructors, so
 * whatever builds an instance must set the fields directly, and fields never set stay null or 0.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：旧版结算数据（ResponseClass<CartSubmitOrdersBean> 的 response 部分），现用 CartSubmitOrdersBean2
 */
public class CartSubmitOrdersBean {

    /**
     * Has no fields of its own; it only scopes the item type.
     */
    public static class OrderInfoBean {

        public static class ItemsBean {

            private String image;
            private String name;
            private double price;
            private double quantity;
            private List<SpecificationsBean> specifications;
            private String unit;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public double getQuantity() {
                return quantity;
            }

            public List<SpecificationsBean> getSpecifications() {
                return specifications;
            }

            public String getUnit() {
                return unit;
            }

            public static class SpecificationsBean {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
