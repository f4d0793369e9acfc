/*
 * Carries coupon entries for the coupon-picking screen, nested as
 * SubmitOrdersBean.ResponseBean.OrderInfoBean, whose outer levels hold no fields of their own.
 * SingleCouponsBean and CouponsBean have the same three fields and the same Parcelable layout, but
 * they are distinct types, so a Creator for one cannot rebuild the other. selected is the only
 * field with a setter, which lets a screen mark a coupon and carry that mark through a Parcel.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明：选择优惠券界面使用的优惠券类型
 */
public class SubmitOrdersBean {

    /**
     * Has no fields; it serves only as the enclosing scope for OrderInfoBean.
     */
    public static class ResponseBean {

        public static class OrderInfoBean {

            public static class SingleCouponsBean implements Parcelable {

                private double couponValue;
                private String name;
                /**
                 * Apart from the Parcel constructor, only setSelected changes this; it starts
                 * false.
                 */
                private boolean selected;

                /**
                 * Keeps plain construction possible alongside the protected Parcel constructor.
                 */
                public SingleCouponsBean() {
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
                    // Writes couponValue, then name, then selected; SingleCouponsBean(Parcel) must
                    // read in that order. The flag travels as one byte, 1 or 0.
                    dest.writeDouble(this.couponValue);
                    dest.writeString(this.name);
                    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                }

                /**
                 * Reads the fields back in write order, and any nonzero byte becomes selected =
                 * true.
                 */
                protected SingleCouponsBean(Parcel in) {
                    this.couponValue = in.readDouble();
                    this.name = in.readString();
                    this.selected = in.readByte() != 0;
                }

                /**
                 * The platform uses this to rebuild a SingleCouponsBean; newArray only allocates
                 * an empty array of the given size.
                 */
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
             * Mirrors SingleCouponsBean field for field. Its writeToParcel and Parcel constructor
             * only have to agree with each other, not with the other class.
             */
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
                    // A coupon of 5.0 named with some text and selected true goes out as a double,
                    // a string and the byte 1, and CouponsBean(Parcel) reads them in the same
                    // order.
                    dest.writeDouble(this.couponValue);
                    dest.writeString(this.name);
                    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                }

                protected CouponsBean(Parcel in) {
                    this.couponValue = in.readDouble();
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
        }
    }
}
