/*
 * Holds only a Parcelable name/value parameter type nested in DataBean; neither GoodsDetailsBean
 * nor DataBean adds fields of its own.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明：旧版商品详情数据，代码用到其中的 DataBean 与商品参数项
 */
public class GoodsDetailsBean {

    public static class DataBean {

        public static class ParameterBean implements Parcelable {

            private String name;
            private String value;

            /**
             * Empty constructor for creating instances outside a Parcel; both strings stay null.
             */
            public ParameterBean() {
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes name then value; the Parcel constructor must read in the same order, or
                // the two strings swap.
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            protected ParameterBean(Parcel in) {
                this.name = in.readString();
                this.value = in.readString();
            }

            /**
             * Android needs this public static CREATOR to rebuild ParameterBean objects and arrays
             * from a Parcel.
             */
            public static final Creator<ParameterBean> CREATOR = new Creator<ParameterBean>() {
                @Override
                public ParameterBean createFromParcel(Parcel source) {
                    return new ParameterBean(source);
                }

                @Override
                public ParameterBean[] newArray(int size) {
                    return new ParameterBean[size];
                }
            };
        }
    }
}
