/*
 * Holds a buy-again SPU reply: response carries spuList, a list of entries each holding an SPU id
 * and a last buy time, plus a list of Boolean selection flags. Only SpuListBean is Parcelable; it
 * writes and reads its two fields by hand so that entries can travel through an Android Parcel.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 BugAgainSPUListBean 直接解析
 */
public class BugAgainSPUListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Boxed Boolean elements may be null, and unboxing a null one into a boolean throws
         * NullPointerException.
         */
        private List<Boolean> selectedPositionList;
        private ArrayList<SpuListBean> spuList;

        public List<Boolean> getSelectedPositionList() {
            return selectedPositionList;
        }

        public ArrayList<SpuListBean> getSpuList() {
            return spuList;
        }

        public static class SpuListBean implements Parcelable {

            private long lastBuyTime;
            private String spuId;

            public SpuListBean() {
            }

            public long getLastBuyTime() {
                return lastBuyTime;
            }

            public String getSpuId() {
                return spuId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The Parcel constructor below must read in exactly this order, long then string;
                // a new field has to be added at the same position in both.
                dest.writeLong(this.lastBuyTime);
                dest.writeString(this.spuId);
            }

            protected SpuListBean(Parcel in) {
                this.lastBuyTime = in.readLong();
                this.spuId = in.readString();
            }

            /**
             * Android looks up this public static CREATOR field to rebuild SpuListBean objects and
             * arrays of them from a Parcel.
             */
            public static final Creator<SpuListBean> CREATOR = new Creator<SpuListBean>() {
                @Override
                public SpuListBean createFromParcel(Parcel source) {
                    return new SpuListBean(source);
                }

                @Override
                public SpuListBean[] newArray(int size) {
                    return new SpuListBean[size];
                }
            };
        }
    }
}
