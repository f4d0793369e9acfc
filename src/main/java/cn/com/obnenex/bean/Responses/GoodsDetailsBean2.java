/*
 * Models a goods detail response: the wrapper holds ResponseBean, which carries result and error
 * codes, a color string, a share url, the goods data, recommended goods, topic activities and a
 * list of discounts. DataBean groups the goods fields, including images, labels and name/value
 * parameters. Discounts and their condition/effect pairs are Parcelable, so the discount list,
 * including each entry's select flag, can be written to and rebuilt from a Parcel. The other
 * nested types are plain read-only models.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.obnenex.bean.Labels;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 GoodsDetailsBean2 直接解析
 */
public class GoodsDetailsBean2 {

    /**
     * Null until assigned; check it before reading nested data.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * An ArrayList of a Parcelable type, which matches Bundle.putParcelableArrayList and
         * similar methods that take ArrayList rather than List.
         */
        private ArrayList<AppDiscountListBean> appDiscountList;
        private String color;
        private DataBean data;
        /**
         * The error code and message sit beside resultCode inside the response, so callers read
         * all three from the same object.
         */
        private String errorCode;
        private String errorCodeMsg;
        private List<RecommendsBean> recommends;
        private String resultCode;
        private String shareUrl;
        private List<TopicActivityDTO> topicActivity;

        public ArrayList<AppDiscountListBean> getAppDiscountList() {
            return appDiscountList;
        }

        public String getColor() {
            return color;
        }

        public DataBean getData() {
            return data;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorCodeMsg() {
            return errorCodeMsg;
        }

        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public String getResultCode() {
            return resultCode;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<TopicActivityDTO> getTopicActivity() {
            return topicActivity;
        }

        public static class DataBean {

            private AppVideoParamsBean appVideoParams;
            private long goodsId;
            private String imagePath;
            private List<String> images;
            private String introduction;
            /**
             * Uses the shared Labels type from the bean package, the same element type as
             * GoodsData.getLabels.
             */
            private List<Labels> labs;
            private String link;
            private String name;
            /**
             * Holds the ParameterBean declared below, not GoodsDetailsBean.DataBean.ParameterBean;
             * only the latter is Parcelable, so this list cannot go through writeTypedList as it
             * is.
             */
            private ArrayList<ParameterBean> parameter;
            /**
             * Ids here have mixed types, with goodsId a long, productId an int and spuId a String;
             * convert before comparing any two.
             */
            private int productId;
            private String spuId;
            private String unit;

            public AppVideoParamsBean getAppVideoParams() {
                return appVideoParams;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getImagePath() {
                return imagePath;
            }

            public List<String> getImages() {
                return images;
            }

            public String getIntroduction() {
                return introduction;
            }

            public List<Labels> getLabs() {
                return labs;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public ArrayList<ParameterBean> getParameter() {
                return parameter;
            }

            public int getProductId() {
                return productId;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * Has no fields, so getAppVideoParams yields either null or an object with nothing to
             * read.
             */
            public static class AppVideoParamsBean {

            }

            /**
             * Same name/value shape as GoodsDetailsBean.DataBean.ParameterBean, but not
             * Parcelable, and it lets callers rename an entry through setName.
             */
            public static class ParameterBean {

                private String name;
                private String value;

                public ParameterBean() {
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
            }
        }

        /**
         * Parcelable discount entry; select is its one mutable field, and it is written to the
         * Parcel, so a selection survives a round trip.
         */
        public static class AppDiscountListBean implements Parcelable {

            private List<ConditionEffectListBean> conditionEffectList;
            private int discountId;
            private String icon;
            private String name;
            /**
             * The only field with a setter; it starts false on entries built by the no-argument
             * constructor.
             */
            private boolean select;

            /**
             * No-argument constructor for entries built outside a Parcel; the list and strings
             * stay null and discountId stays 0.
             */
            public AppDiscountListBean() {
            }

            public List<ConditionEffectListBean> getConditionEffectList() {
                return conditionEffectList;
            }

            public int getDiscountId() {
                return discountId;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            /**
             * Boolean getter named getSelect, not isSelect; callers must use this exact name.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is list, discountId, icon, name, then select; the Parcel
                // constructor reads in the same order, so any change must be made in both places.
                dest.writeTypedList(this.conditionEffectList);
                dest.writeInt(this.discountId);
                dest.writeString(this.icon);
                dest.writeString(this.name);
                // Parcel has no plain boolean write here, so true is stored as byte 1 and false as
                // 0.
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            }

            protected AppDiscountListBean(Parcel in) {
                // Rebuilds the condition list through ConditionEffectListBean.CREATOR, matching
                // writeTypedList; a list written as null comes back as null.
                this.conditionEffectList = in.createTypedArrayList(ConditionEffectListBean.CREATOR);
                this.discountId = in.readInt();
                this.icon = in.readString();
                this.name = in.readString();
                // Any nonzero byte reads as true, so the 1 written for true restores true.
                this.select = in.readByte() != 0;
            }

            /**
             * Android needs this public static CREATOR to rebuild discount entries; newArray
             * supplies typed arrays of the requested size.
             */
            public static final Creator<AppDiscountListBean> CREATOR = new Creator<AppDiscountListBean>() {
                @Override
                public AppDiscountListBean createFromParcel(Parcel source) {
                    return new AppDiscountListBean(source);
                }

                @Override
                public AppDiscountListBean[] newArray(int size) {
                    return new AppDiscountListBean[size];
                }
            };

            /**
             * Condition/effect text pair, Parcelable so it can travel inside AppDiscountListBean's
             * typed list.
             */
            public static class ConditionEffectListBean implements Parcelable {

                private String conditionName;
                private String effectName;

                public ConditionEffectListBean() {
                }

                public String getConditionName() {
                    return conditionName;
                }

                public String getEffectName() {
                    return effectName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // conditionName is written before effectName, and the Parcel constructor reads
                    // them in that same order.
                    dest.writeString(this.conditionName);
                    dest.writeString(this.effectName);
                }

                protected ConditionEffectListBean(Parcel in) {
                    this.conditionName = in.readString();
                    this.effectName = in.readString();
                }

                public static final Creator<ConditionEffectListBean> CREATOR = new Creator<ConditionEffectListBean>() {
                    @Override
                    public ConditionEffectListBean createFromParcel(Parcel source) {
                        return new ConditionEffectListBean(source);
                    }

                    @Override
                    public ConditionEffectListBean[] newArray(int size) {
                        return new ConditionEffectListBean[size];
                    }
                };
            }
        }

        /**
         * Topic activity reference with a long id and a title, read-only.
         */
        public static class TopicActivityDTO {

            private long id;
            private String title;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Recommended goods entry with a long id and a double price, unlike GoodsData's String id
         * and BigDecimal price.
         */
        public static class RecommendsBean {

            private long goodsId;
            private String image;
            private String name;
            private double price;
            private boolean fabric;

            public long getGoodsId() {
                return goodsId;
            }

            public String getImage() {
                return image;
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
        }
    }
}
