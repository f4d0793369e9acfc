/*
 * Models a parsed goods-details reply in which response carries a detail header, a list of goods
 * and a list of top entries. Only DetailBean and GoodsListBean implement Parcelable, so only those
 * two can be written into a Parcel and rebuilt through their CREATOR fields; ResponseBean and
 * TopListBean cannot. In each Parcelable class, the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.obnenex.bean.Labels;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 StrollGoodsDetailsBean 直接解析
 */
public class StrollGoodsDetailsBean {

    /**
     * Stays null unless the parsing step fills it, so check it before chaining calls such as
     * getResponse().getDetail().
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private DetailBean detail;
        private ArrayList<GoodsListBean> goodsList;
        private List<TopListBean> topList;

        public DetailBean getDetail() {
            return detail;
        }

        public ArrayList<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public List<TopListBean> getTopList() {
            return topList;
        }

        public static class TopListBean {

            private long id;
            private String title;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class DetailBean implements Parcelable {

            private String image;
            private String subTitle;

            /**
             * Declaring the protected Parcel constructor removes Java's implicit no-argument
             * constructor, so this empty one is what allows plain construction.
             */
            public DetailBean() {
            }

            public String getImage() {
                return image;
            }

            public String getSubTitle() {
                return subTitle;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes image first, then subTitle; DetailBean(Parcel) must read in this same
                // order, or the two strings come back swapped.
                dest.writeString(this.image);
                dest.writeString(this.subTitle);
            }

            protected DetailBean(Parcel in) {
                this.image = in.readString();
                this.subTitle = in.readString();
            }

            /**
             * Static field the platform looks up when unparceling a DetailBean; newArray only
             * allocates an empty array of the requested size.
             */
            public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
                @Override
                public DetailBean createFromParcel(Parcel source) {
                    return new DetailBean(source);
                }

                @Override
                public DetailBean[] newArray(int size) {
                    return new DetailBean[size];
                }
            };
        }

        public static class GoodsListBean implements Parcelable {

            private long goodsId;
            private String image;
            private List<Labels> labels;
            private String name;
            private double price;
            private boolean fabric;

            /**
             * Needed for plain construction, because the protected Parcel constructor removes the
             * implicit default one.
             */
            public GoodsListBean() {
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getImage() {
                return image;
            }

            public List<Labels> getLabels() {
                return labels;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public boolean isFabric() {
                return fabric;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Serializes six fields in a fixed order. GoodsListBean(Parcel) must read them
                // back in the same order, since a Parcel carries no field names.
                dest.writeLong(this.goodsId);
                dest.writeString(this.image);
                // A null labels list is written as a marker and read back as null by
                // createTypedArrayList, so an absent list stays absent after the round trip.
                dest.writeTypedList(this.labels);
                dest.writeString(this.name);
                dest.writeDouble(this.price);
                // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats
                // any nonzero byte as true.
                dest.writeByte(this.fabric ? (byte) 1 : (byte) 0);
            }

            protected GoodsListBean(Parcel in) {
                this.goodsId = in.readLong();
                this.image = in.readString();
                // Each element is rebuilt through Labels.CREATOR, so Labels must keep a Creator
                // whose read order matches its own writeToParcel.
                this.labels = in.createTypedArrayList(Labels.CREATOR);
                this.name = in.readString();
                this.price = in.readDouble();
                this.fabric = in.readByte() != 0;
            }

            public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(Parcel source) {
                    return new GoodsListBean(source);
                }

                @Override
                public GoodsListBean[] newArray(int size) {
                    return new GoodsListBean[size];
                }
            };
        }
    }
}
