/*
 * Holds a checkout summary nested as response → orderInfo: totals, discounts, freight, points,
 * receiver, two coupon lists, grouped goods and per-unit quantity counts. Most fields have getters
 * only, so they are set directly on the fields rather than through calls. The two coupon lists
 * have setters, and each coupon has a mutable selected flag, which is the state a caller can
 * change after population. Both coupon types implement Parcelable with the same byte layout, so a
 * list of them can be passed through an Android Parcel, for example in an Intent or Bundle.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CartSubmitOrdersBean2 直接解析
 */
public class CartSubmitOrdersBean2 {

    /**
     * Null until set; callers reach order data through getResponse().getOrderInfo(), and either
     * step can return null if that part was never set.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean {

            private int activityPoint;
            /**
             * Declared as ArrayList, not List, matching the setter, so the list can be handed to
             * APIs that take an ArrayList of Parcelables, such as
             * Intent.putParcelableArrayListExtra.
             */
            private ArrayList<CommonCouponsBean> commonCoupons;
            private double couponDiscount;
            private DiscountSaleVOBean discountSaleVO;
            /**
             * freight is an int, so unlike the double amounts beside it, a value such as 12.5
             * cannot be stored in it.
             */
            private int freight;
            private List<GoodsListBean> goodsList;
            private double memberDiscount;
            private double orderDiscount;
            private int point;
            private double promotionDiscount;
            private ReceiverBean receiver;
            private ArrayList<SingleCouponsBean> singleCoupons;
            /**
             * totalAmount and totalPrice are separate stored values; this class derives neither
             * one from the other or from the discounts.
             */
            private double totalAmount;
            private double totalPrice;
            /**
             * A double, so fractional quantities are kept without rounding.
             */
            private double totalQuantity;
            /**
             * Holds quantity/unit pairs, so quantities in different units are kept as separate
             * entries instead of being added into one number.
             */
            private List<UnitCountBean> unitCount;
            /**
             * Read through isActivity(); there is no setter, so it only ever holds the value it
             * was given.
             */
            private boolean activity;

            public int getActivityPoint() {
                return activityPoint;
            }

            public ArrayList<CommonCouponsBean> getCommonCoupons() {
                return commonCoupons;
            }

            /**
             * Stores the given list itself rather than a copy, so later changes to that list are
             * visible through getCommonCoupons().
             */
            public void setCommonCoupons(ArrayList<CommonCouponsBean> commonCoupons) {
                this.commonCoupons = commonCoupons;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }

            public DiscountSaleVOBean getDiscountSaleVO() {
                return discountSaleVO;
            }

            public int getFreight() {
                return freight;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public double getMemberDiscount() {
                return memberDiscount;
            }

            public double getOrderDiscount() {
                return orderDiscount;
            }

            public int getPoint() {
                return point;
            }

            public double getPromotionDiscount() {
                return promotionDiscount;
            }

            public ReceiverBean getReceiver() {
                return receiver;
            }

            public ArrayList<SingleCouponsBean> getSingleCoupons() {
                return singleCoupons;
            }

            /**
             * Same reference-storing behaviour as setCommonCoupons, applied to the single coupon
             * list.
             */
            public void setSingleCoupons(ArrayList<SingleCouponsBean> singleCoupons) {
                this.singleCoupons = singleCoupons;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public double getTotalQuantity() {
                return totalQuantity;
            }

            public List<UnitCountBean> getUnitCount() {
                return unitCount;
            }

            public boolean isActivity() {
                return activity;
            }

            public static class UnitCountBean {

                private double quantity;
                private String unit;

                public double getQuantity() {
                    return quantity;
                }

                public String getUnit() {
                    return unit;
                }
            }

            /**
             * Parcelable coupon with the same four fields as SingleCouponsBean; selected is the
             * only field with a setter.
             */
            public static class CommonCouponsBean implements Parcelable {

                private int couponId;
                private String couponValue;
                private String name;
                private boolean selected;

                /**
                 * Public no-arg constructor, needed because declaring the Parcel constructor
                 * removes Java's default one.
                 */
                public CommonCouponsBean() {
                }

                public int getCouponId() {
                    return couponId;
                }

                public String getCouponValue() {
                    return couponValue;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                @Override
                public int describeContents() {
                    // 0 means the parcel holds no special objects such as file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order is int, string, string, byte. The Parcel constructor must
                    // read in exactly this order, because Parcel values carry no field names and
                    // any mismatch shifts every later read.
                    dest.writeInt(this.couponId);
                    dest.writeString(this.couponValue);
                    dest.writeString(this.name);
                    // The boolean is written as one byte: 1 for true, 0 for false.
                    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                }

                protected CommonCouponsBean(Parcel in) {
                    this.couponId = in.readInt();
                    this.couponValue = in.readString();
                    this.name = in.readString();
                    // Any non-zero byte reads as true, so the 1 or 0 written in writeToParcel
                    // comes back as the same flag.
                    this.selected = in.readByte() != 0;
                }

                /**
                 * Android looks up a static field named exactly CREATOR to rebuild instances from
                 * a Parcel, for example when reading a parcelable ArrayList extra.
                 */
                public static final Creator<CommonCouponsBean> CREATOR = new Creator<CommonCouponsBean>() {
                    @Override
                    public CommonCouponsBean createFromParcel(Parcel source) {
                        return new CommonCouponsBean(source);
                    }

                    @Override
                    public CommonCouponsBean[] newArray(int size) {
                        // Returns an array of nulls of the requested size for the framework to
                        // fill.
                        return new CommonCouponsBean[size];
                    }
                };
            }

            /**
             * Same fields and parcel layout as CommonCouponsBean, so their bytes are
             * indistinguishable; which class comes back depends only on the CREATOR used to read
             * the parcel.
             */
            public static class SingleCouponsBean implements Parcelable {

                private int couponId;
                private String couponValue;
                private String name;
                private boolean selected;

                public SingleCouponsBean() {
                }

                public int getCouponId() {
                    return couponId;
                }

                public String getCouponValue() {
                    return couponValue;
                }

                public String getName() {
                    return name;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Must mirror the read order in the Parcel constructor below: couponId,
                    // couponValue, name, then selected as a 1/0 byte.
                    dest.writeInt(this.couponId);
                    dest.writeString(this.couponValue);
                    dest.writeString(this.name);
                    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                }

                protected SingleCouponsBean(Parcel in) {
                    this.couponId = in.readInt();
                    this.couponValue = in.readString();
                    this.name = in.readString();
                    this.selected = in.readByte() != 0;
                }

                public static final Creator<SingleCouponsBean> CREATOR = new Creator<SingleCouponsBean>() {
                    @Override
                    public SingleCouponsBean createFromParcel(Parcel source) {
                        return new SingleCouponsBean(source);
                    }

                    @Override
                    public SingleCouponsBean[] newArray(int size) {
                        return new SingleCouponsBean[size];
                    }
                };
            }

            /**
             * A goods group with a name, thumbnail and unit, plus three entry lists. The three
             * entry types have identical fields but are distinct classes, so an entry from one
             * list cannot be added to another without copying it.
             */
            public static class GoodsListBean {

                private List<LooseListBean> looseList;
                private String name;
                private List<ProductsBean> products;
                private List<StockListBean> stockList;
                private String thumbnail;
                private String unit;

                public List<LooseListBean> getLooseList() {
                    return looseList;
                }

                public String getName() {
                    return name;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public List<StockListBean> getStockList() {
                    return stockList;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getUnit() {
                    return unit;
                }

                /**
                 * Stock entry holding image, price, quantity, unit and specifications, the same
                 * shape as LooseListBean and ProductsBean.
                 */
                public static class StockListBean {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public String getImage() {
                        return image;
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

                    /**
                     * Each entry class declares its own SpecificationsBean, so these three
                     * name/value types are not interchangeable despite having identical fields.
                     */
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

                /**
                 * Loose entry with the same fields as StockListBean.
                 */
                public static class LooseListBean {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public String getImage() {
                        return image;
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

                /**
                 * Product entry with the same fields as StockListBean.
                 */
                public static class ProductsBean {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public String getImage() {
                        return image;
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

            /**
             * Name and amount of a discount sale; the amount is a double like the order's other
             * discount fields.
             */
            public static class DiscountSaleVOBean {

                private double discount;
                private String name;

                public double getDiscount() {
                    return discount;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * Holds only the receiver id, as a long, with no address details.
             */
            public static class ReceiverBean {

                private long receiverId;

                public long getReceiverId() {
                    return receiverId;
                }
            }
        }
    }
}
