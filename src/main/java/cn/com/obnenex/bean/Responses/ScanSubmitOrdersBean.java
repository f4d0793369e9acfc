/*
 * Defines the coupon and goods item types for order submission, grouped under OrderInfoBean, which
 * itself holds no fields. Both coupon types implement Parcelable so they can be passed between
 * Android components. Each keeps a selected flag, the only field either type can change after
 * creation. The goods item and its specifications are plain read-only types without Parcelable.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类说明：扫码下单选择优惠券时使用的优惠券与商品类型
 */
public class ScanSubmitOrdersBean {

    public static class OrderInfoBean {

        public static class SingleCouponsBean implements Parcelable {

            private double couponValue;
            private boolean selected;

            /**
             * Leaves couponValue at 0.0 and selected false until parsing or setSelected changes
             * them.
             */
            public SingleCouponsBean() {
            }

            public double getCouponValue() {
                return couponValue;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public int describeContents() {
                // Returns 0 because neither field is a file descriptor, so no special contents are
                // flagged.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes couponValue and then selected. The Parcel constructor must read them in
                // this same order, because a Parcel stores values by position, not by name.
                dest.writeDouble(this.couponValue);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            protected SingleCouponsBean(Parcel in) {
                this.couponValue = in.readDouble();
                // Any nonzero byte reads as true, so the 1 and 0 written by writeToParcel come
                // back as true and false.
                this.selected = in.readByte() != 0;
            }

            /**
             * Android looks up this field by the exact name CREATOR when it rebuilds the object,
             * so it must stay public, static and so named.
             */
            public static final Creator<SingleCouponsBean> CREATOR = new Creator<SingleCouponsBean>() {
                @Override
                public SingleCouponsBean createFromParcel(Parcel source) {
                    return new SingleCouponsBean(source);
                }

                @Override
                public SingleCouponsBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size; no elements are created
                    // here.
                    return new SingleCouponsBean[size];
                }
            };
        }

        public static class CouponsBean implements Parcelable {

            private double couponValue;
            private String name;
            private boolean selected;

            public CouponsBean() {
            }

            public double getCouponValue() {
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
                // The order is couponValue, name, selected, matching the Parcel constructor; a new
                // field must go in at the same position in both.
                dest.writeDouble(this.couponValue);
                dest.writeString(this.name);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            protected CouponsBean(Parcel in) {
                this.couponValue = in.readDouble();
                // A null name written by writeString comes back as null from readString, so name
                // may still be null after unparcelling.
                this.name = in.readString();
                this.selected = in.readByte() != 0;
            }

            public static final Creator<CouponsBean> CREATOR = new Creator<CouponsBean>() {
                @Override
                public CouponsBean createFromParcel(Parcel source) {
                    return new CouponsBean(source);
                }

                @Override
                public CouponsBean[] newArray(int size) {
                    return new CouponsBean[size];
                }
            };
        }

        /**
         * Unlike the coupon types, this item and its specifications are not Parcelable and have no
         * setters, so only parsing fills them.
         */
        public static class GoodsListBean {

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
