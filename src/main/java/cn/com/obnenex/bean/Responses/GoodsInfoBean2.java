/*
 * Holds a reply made of three status strings and a tree of nested goods data, and lets that whole
 * tree be written to and rebuilt from an Android Parcel. The outer object owns one ResponseBean.
 * ResponseBean owns related-item data, SKU data with its product rows, a goods header, spec groups
 * each holding their specs, a coupon list and a position entry. Each class writes its fields in
 * writeToParcel and reads them back in the same order in a protected Parcel constructor, which its
 * static CREATOR calls. Writing the outer object recurses through every nested object, and reading
 * rebuilds them in the same depth-first order. Public no-argument constructors and setters let
 * code build the same tree by hand.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer envelope: three status strings plus one nested ResponseBean. All four are parceled by the
 * writeToParcel and Parcel constructor at the end of this class, so a change to the field set must
 * be made in both places.
 */
public class GoodsInfoBean2 implements Parcelable {

    private String returnResult;
    private String returnCode;
    private String returnMsg;
    /**
     * May be null. writeParcelable writes a null marker for it, and readParcelable then returns
     * null, so a missing response stays null after a round trip instead of turning into an empty
     * object.
     */
    private ResponseBean response;

    public String getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Leaves every field null. Callers fill it through the setters; the protected Parcel
     * constructor is the other way to get an instance.
     */
    public GoodsInfoBean2() {
    }

    /**
     * Payload of the reply, with nine fields, all of them parceled. The nested types are static,
     * so their CREATORs and constructors can make instances without an enclosing ResponseBean.
     */
    public static class ResponseBean implements Parcelable {


        private RelateDataBean relateData;
        private SkuDataBean skuData;
        private GoodsBean goods;
        /**
         * Declared as ArrayList rather than List, which matches what createTypedArrayList returns
         * in the Parcel constructor, so no cast is needed there.
         */
        private ArrayList<SpecGroupListBean> specGroupList;
        private String resultCode;
        private String errorCode;
        private String errorCodeMsg;
        /**
         * Rebuilt from a Parcel as an ArrayList of CouponsBean, or as null if null was written.
         */
        private List<CouponsBean> coupons;
        private GoodsPositionBean goodsPositionBean;

        public GoodsPositionBean getGoodsPositionBean() {
            return goodsPositionBean;
        }

        public void setGoodsPositionBean(GoodsPositionBean goodsPositionBean) {
            this.goodsPositionBean = goodsPositionBean;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCodeMsg() {
            return errorCodeMsg;
        }

        public void setErrorCodeMsg(String errorCodeMsg) {
            this.errorCodeMsg = errorCodeMsg;
        }

        public RelateDataBean getRelateData() {
            return relateData;
        }

        public void setRelateData(RelateDataBean relateData) {
            this.relateData = relateData;
        }

        public SkuDataBean getSkuData() {
            return skuData;
        }

        public void setSkuData(SkuDataBean skuData) {
            this.skuData = skuData;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public ArrayList<SpecGroupListBean> getSpecGroupList() {
            return specGroupList;
        }

        public void setSpecGroupList(ArrayList<SpecGroupListBean> specGroupList) {
            this.specGroupList = specGroupList;
        }

        public ResponseBean() {
        }

        /**
         * Zero means the parceled contents hold no file descriptors. Every class in this file
         * returns 0, and none of them writes one.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable puts the object's class name ahead of its fields, so the reader can
            // find the matching CREATOR. It also accepts null, which a direct call to the nested
            // writeToParcel would not.
            dest.writeParcelable(this.relateData, flags);
            dest.writeParcelable(this.skuData, flags);
            dest.writeParcelable(this.goods, flags);
            // writeTypedList writes a count and then each element through its own writeToParcel,
            // without class names. The reader must therefore name SpecGroupListBean.CREATOR
            // itself. A null list is written as a count of -1.
            dest.writeTypedList(this.specGroupList);
            // These three strings sit between the two lists. The constructor reads them at the
            // same spot, because a Parcel is read strictly in sequence.
            dest.writeString(this.resultCode);
            dest.writeString(this.errorCode);
            dest.writeString(this.errorCodeMsg);
            dest.writeTypedList(this.coupons);
            // The last value written. A new field must be appended at the same point here and in
            // the constructor, or every later read in an enclosing object shifts.
            dest.writeParcelable(this.goodsPositionBean, flags);
        }

        /**
         * Reads each value in exactly the order writeToParcel wrote it. Swapping two reads here
         * without swapping the writes would make every later field consume bytes meant for another
         * field, with no error until a type or length check fails.
         */
        protected ResponseBean(Parcel in) {
            // The nested class's loader is passed so readParcelable can resolve the class name
            // that writeParcelable stored before the fields.
            this.relateData = in.readParcelable(RelateDataBean.class.getClassLoader());
            this.skuData = in.readParcelable(SkuDataBean.class.getClassLoader());
            this.goods = in.readParcelable(GoodsBean.class.getClassLoader());
            // Returns null when the writer stored -1 for a null list. Otherwise it returns an
            // ArrayList of the written length; for example, three groups written give back a
            // three-element list.
            this.specGroupList = in.createTypedArrayList(SpecGroupListBean.CREATOR);
            this.resultCode = in.readString();
            this.errorCode = in.readString();
            this.errorCodeMsg = in.readString();
            this.coupons = in.createTypedArrayList(CouponsBean.CREATOR);
            this.goodsPositionBean = in.readParcelable(GoodsPositionBean.class.getClassLoader());
        }

        /**
         * The framework looks up a static field named CREATOR when it meets this class in a
         * Parcel. The bare name Creator resolves because the class implements Parcelable, whose
         * nested Creator interface it inherits. newArray serves typed-array reads.
         */
        public static final Creator<ResponseBean> CREATOR = new Creator<ResponseBean>() {
            @Override
            public ResponseBean createFromParcel(Parcel source) {
                return new ResponseBean(source);
            }

            @Override
            public ResponseBean[] newArray(int size) {
                return new ResponseBean[size];
            }
        };

        /**
         * A titled list of related items. Both fields are parceled: the name first, then the item
         * list.
         */
        public static class RelateDataBean implements Parcelable {

            private String name;
            private List<RelateItemsBean> relateItems;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<RelateItemsBean> getRelateItems() {
                return relateItems;
            }

            public void setRelateItems(List<RelateItemsBean> relateItems) {
                this.relateItems = relateItems;
            }

            public RelateDataBean() {
            }

            /**
             * One related entry: a display string, a goods id and a selection flag that is carried
             * through parceling.
             */
            public static class RelateItemsBean implements Parcelable {

                private String relateName;
                private long goodsId;
                private boolean isSelected;

                public String getRelateName() {
                    return relateName;
                }

                public void setRelateName(String relateName) {
                    this.relateName = relateName;
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(long goodsId) {
                    this.goodsId = goodsId;
                }

                /**
                 * Accessor named isIsSelected with setter setIsSelected; both read and write the
                 * single isSelected field.
                 */
                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }

                public RelateItemsBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.relateName);
                    dest.writeLong(this.goodsId);
                    // A Parcel has no boolean writer used here, so the flag is stored as byte 1 or
                    // 0.
                    dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
                }

                protected RelateItemsBean(Parcel in) {
                    this.relateName = in.readString();
                    this.goodsId = in.readLong();
                    // Any nonzero byte reads back as true. For example, true is written as 1, and
                    // 1 != 0 gives true again.
                    this.isSelected = in.readByte() != 0;
                }

                public static final Creator<RelateItemsBean> CREATOR = new Creator<RelateItemsBean>() {
                    @Override
                    public RelateItemsBean createFromParcel(Parcel source) {
                        return new RelateItemsBean(source);
                    }

                    @Override
                    public RelateItemsBean[] newArray(int size) {
                        return new RelateItemsBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                // Typed list, so the constructor must pass RelateItemsBean.CREATOR. A null list
                // comes back as null.
                dest.writeTypedList(this.relateItems);
            }

            protected RelateDataBean(Parcel in) {
                this.name = in.readString();
                // Mirrors writeToParcel: the name string first, then the item list.
                this.relateItems = in.createTypedArrayList(RelateItemsBean.CREATOR);
            }

            public static final Creator<RelateDataBean> CREATOR = new Creator<RelateDataBean>() {
                @Override
                public RelateDataBean createFromParcel(Parcel source) {
                    return new RelateDataBean(source);
                }

                @Override
                public RelateDataBean[] newArray(int size) {
                    return new RelateDataBean[size];
                }
            };
        }

        /**
         * Sale timing values, two flags, a tags string and the product rows. All seven fields are
         * parceled in declaration order.
         */
        public static class SkuDataBean implements Parcelable {

            /**
             * endTime, beginTime and remainTime are plain longs stored as given. No relation
             * between them is computed or enforced in this class.
             */
            private long endTime;
            private boolean singleProduct;
            private boolean isFlashSale;
            private long beginTime;
            private long remainTime;
            /**
             * tags has no getter or setter in this class. It is filled by the Parcel constructor
             * and written back out by writeToParcel.
             */
            private String tags;
            private List<ProductListBean> productList;

            public long getRemainTime() {
                return remainTime;
            }

            public void setRemainTime(long remainTime) {
                this.remainTime = remainTime;
            }

            /**
             * isFlashSale and setFlashSale reach the same field as isIsFlashSale and
             * setIsFlashSale below. A value set through either pair is returned by both getters.
             */
            public boolean isFlashSale() {
                return isFlashSale;
            }

            public void setFlashSale(boolean flashSale) {
                isFlashSale = flashSale;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public boolean isSingleProduct() {
                return singleProduct;
            }

            public void setSingleProduct(boolean singleProduct) {
                this.singleProduct = singleProduct;
            }

            /**
             * Second accessor pair for the isFlashSale field. It is interchangeable with
             * isFlashSale and setFlashSale.
             */
            public boolean isIsFlashSale() {
                return isFlashSale;
            }

            public void setIsFlashSale(boolean isFlashSale) {
                this.isFlashSale = isFlashSale;
            }


            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            /**
             * One product row. It mixes int ids and stock with double prices and quantities, and
             * all nine fields are parceled in declaration order.
             */
            public static class ProductListBean implements Parcelable {

                /**
                 * Quantities and prices are doubles, so amounts such as 0.5 survive parceling. The
                 * write and read sequences must keep each writeDouble paired with a readDouble.
                 */
                private double looseMoq;
                private int productId;
                private double price;
                private double markerPrice;
                private int stock;
                private double moq;
                private String key;
                private double loosePrice;
                private double marketLoosePrice;

                public double getLooseMoq() {
                    return looseMoq;
                }

                public void setLooseMoq(double looseMoq) {
                    this.looseMoq = looseMoq;
                }

                public double getLoosePrice() {
                    return loosePrice;
                }

                public void setLoosePrice(double loosePrice) {
                    this.loosePrice = loosePrice;
                }

                public double getMarketLoosePrice() {
                    return marketLoosePrice;
                }

                public void setMarketLoosePrice(double marketLoosePrice) {
                    this.marketLoosePrice = marketLoosePrice;
                }

                /**
                 * Static accessor that returns the same instance held in the CREATOR field below.
                 */
                public static Creator<ProductListBean> getCREATOR() {
                    return CREATOR;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getMarkerPrice() {
                    return markerPrice;
                }

                public void setMarkerPrice(double markerPrice) {
                    this.markerPrice = markerPrice;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getMoq() {
                    return moq;
                }

                public void setMoq(double moq) {
                    this.moq = moq;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public ProductListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Sequence: double, int, double, double, int, double, string, double, double.
                    // Ints and doubles take different widths in the Parcel, so pairing a writeInt
                    // with a readDouble misreads that value and everything after it.
                    dest.writeDouble(this.looseMoq);
                    dest.writeInt(this.productId);
                    dest.writeDouble(this.price);
                    dest.writeDouble(this.markerPrice);
                    dest.writeInt(this.stock);
                    dest.writeDouble(this.moq);
                    dest.writeString(this.key);
                    dest.writeDouble(this.loosePrice);
                    dest.writeDouble(this.marketLoosePrice);
                }

                /**
                 * Reads the nine values in the exact sequence listed in writeToParcel.
                 */
                protected ProductListBean(Parcel in) {
                    this.looseMoq = in.readDouble();
                    this.productId = in.readInt();
                    this.price = in.readDouble();
                    this.markerPrice = in.readDouble();
                    this.stock = in.readInt();
                    this.moq = in.readDouble();
                    this.key = in.readString();
                    this.loosePrice = in.readDouble();
                    this.marketLoosePrice = in.readDouble();
                }

                public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
                    @Override
                    public ProductListBean createFromParcel(Parcel source) {
                        return new ProductListBean(source);
                    }

                    @Override
                    public ProductListBean[] newArray(int size) {
                        return new ProductListBean[size];
                    }
                };
            }

            public SkuDataBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Sequence: long, flag byte, flag byte, long, long, string, typed list. The
                // constructor below follows it one to one.
                dest.writeLong(this.endTime);
                dest.writeByte(this.singleProduct ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isFlashSale ? (byte) 1 : (byte) 0);
                dest.writeLong(this.beginTime);
                dest.writeLong(this.remainTime);
                // Written as a possibly null string. readString gives null back for a null value.
                dest.writeString(this.tags);
                dest.writeTypedList(this.productList);
            }

            protected SkuDataBean(Parcel in) {
                this.endTime = in.readLong();
                this.singleProduct = in.readByte() != 0;
                this.isFlashSale = in.readByte() != 0;
                this.beginTime = in.readLong();
                this.remainTime = in.readLong();
                this.tags = in.readString();
                // Rebuilds the rows with ProductListBean.CREATOR. A null list stays null.
                this.productList = in.createTypedArrayList(ProductListBean.CREATOR);
            }

            public static final Creator<SkuDataBean> CREATOR = new Creator<SkuDataBean>() {
                @Override
                public SkuDataBean createFromParcel(Parcel source) {
                    return new SkuDataBean(source);
                }

                @Override
                public SkuDataBean[] newArray(int size) {
                    return new SkuDataBean[size];
                }
            };
        }

        /**
         * Goods header with image, id and name. The Parcel carries image, goodsId, name and
         * isFabric, in that order.
         */
        public static class GoodsBean implements Parcelable {

            private String image;
            private long goodsId;
            private String name;
            /**
             * Read through isFabric and set through setFabric. Like the other flags in this file,
             * it is parceled as a 1 or 0 byte.
             */
            private boolean isFabric;

            public boolean isFabric() {
                return isFabric;
            }

            public void setFabric(boolean fabric) {
                isFabric = fabric;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Empty constructor for building by hand. The Parcel constructor below fills all four
             * fields instead.
             */
            public GoodsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.image);
                dest.writeLong(this.goodsId);
                dest.writeString(this.name);
                dest.writeByte(this.isFabric ? (byte) 1 : (byte) 0);
            }

            protected GoodsBean(Parcel in) {
                this.image = in.readString();
                this.goodsId = in.readLong();
                this.name = in.readString();
                this.isFabric = in.readByte() != 0;
            }

            public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
                @Override
                public GoodsBean createFromParcel(Parcel source) {
                    return new GoodsBean(source);
                }

                @Override
                public GoodsBean[] newArray(int size) {
                    return new GoodsBean[size];
                }
            };
        }

        /**
         * One spec group: group id and name, an image, a goods id, a name, a parent selection flag
         * and its specs. The flag is declared before specList but parceled after it.
         */
        public static class SpecGroupListBean implements Parcelable {
            private long groupId;
            private String groupName;
            private String image;
            private long goodsId;
            private String name;
            /**
             * Mutable selection state. Because it is parceled, a changed value travels with the
             * group when the tree is passed on.
             */
            private boolean ifParentSelected;
            private List<SpecListBean> specList;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isIfParentSelected() {
                return ifParentSelected;
            }

            public void setIfParentSelected(boolean ifParentSelected) {
                this.ifParentSelected = ifParentSelected;
            }

            public long getGroupId() {
                return groupId;
            }

            public void setGroupId(long groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<SpecListBean> getSpecList() {
                return specList;
            }

            public void setSpecList(List<SpecListBean> specList) {
                this.specList = specList;
            }

            public SpecGroupListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in declaration order, except that specList goes out before
                // ifParentSelected.
                dest.writeLong(this.groupId);
                dest.writeString(this.groupName);
                dest.writeString(this.image);
                dest.writeLong(this.goodsId);
                dest.writeString(this.name);
                dest.writeTypedList(this.specList);
                dest.writeByte(this.ifParentSelected ? (byte) 1 : (byte) 0);
            }

            protected SpecGroupListBean(Parcel in) {
                this.groupId = in.readLong();
                this.groupName = in.readString();
                this.image = in.readString();
                this.goodsId = in.readLong();
                this.name = in.readString();
                // Reads the typed list before the flag, following the write order rather than the
                // field declaration order.
                this.specList = in.createTypedArrayList(SpecListBean.CREATOR);
                this.ifParentSelected = in.readByte() != 0;
            }

            public static final Creator<SpecGroupListBean> CREATOR = new Creator<SpecGroupListBean>() {
                @Override
                public SpecGroupListBean createFromParcel(Parcel source) {
                    return new SpecGroupListBean(source);
                }

                @Override
                public SpecGroupListBean[] newArray(int size) {
                    return new SpecGroupListBean[size];
                }
            };

            /**
             * One selectable spec, with ids, names, image strings, price, stock, quantities and
             * several int and boolean state fields. All 21 fields are parceled, but attrValueId
             * and sort, declared first, are written and read last.
             */
            public static class SpecListBean implements Parcelable {

                private String attrValueId;
                private int sort;
                private int specId;
                private String specName;
                /**
                 * A list of boxed Integer, which is not Parcelable. It is therefore written with
                 * writeList, which tags each element with its value type, rather than with
                 * writeTypedList.
                 */
                private List<Integer> specColorIds;
                private String thumbnail;
                private String attrAndUnit;
                private String large;
                private boolean ifSelected;
                private String attrId;
                private int sun;
                private String goodsAttrId;
                private double price;
                private int stock;
                private double moq;
                private int productId;
                /**
                 * goodsQuantity is a double, matching moq and price, so fractional quantities keep
                 * their value through parceling.
                 */
                private double goodsQuantity;
                private int position;
                private int parent;
                private boolean ifFocus;
                private boolean ifShow;

                public String getAttrValueId() {
                    return attrValueId;
                }

                public void setAttrValueId(String attrValueId) {
                    this.attrValueId = attrValueId;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public String getAttrAndUnit() {
                    return attrAndUnit;
                }

                public void setAttrAndUnit(String attrAndUnit) {
                    this.attrAndUnit = attrAndUnit;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public double getMoq() {
                    return moq;
                }

                public void setMoq(double moq) {
                    this.moq = moq;
                }

                public double getGoodsQuantity() {
                    return goodsQuantity;
                }

                public void setGoodsQuantity(double goodsQuantity) {
                    this.goodsQuantity = goodsQuantity;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public String getGoodsAttrId() {
                    return goodsAttrId;
                }

                public void setGoodsAttrId(String goodsAttrId) {
                    this.goodsAttrId = goodsAttrId;
                }

                public String getAttrId() {
                    return attrId;
                }

                public void setAttrId(String attrId) {
                    this.attrId = attrId;
                }

                public int getSun() {
                    return sun;
                }

                public void setSun(int sun) {
                    this.sun = sun;
                }

                public int getParent() {
                    return parent;
                }

                public void setParent(int parent) {
                    this.parent = parent;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public boolean isIfFocus() {
                    return ifFocus;
                }

                public void setIfFocus(boolean ifFocus) {
                    this.ifFocus = ifFocus;
                }

                public boolean isIfShow() {
                    return ifShow;
                }

                public void setIfShow(boolean ifShow) {
                    this.ifShow = ifShow;
                }

                public boolean isIfSelected() {
                    return ifSelected;
                }

                public void setIfSelected(boolean ifSelected) {
                    this.ifSelected = ifSelected;
                }

                public int getSpecId() {
                    return specId;
                }

                public void setSpecId(int specId) {
                    this.specId = specId;
                }

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public List<Integer> getSpecColorIds() {
                    return specColorIds;
                }

                public void setSpecColorIds(List<Integer> specColorIds) {
                    this.specColorIds = specColorIds;
                }

                public SpecListBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order starts at specId and ends with attrValueId and sort. The constructor
                    // reads in this same order, not in field declaration order.
                    dest.writeInt(this.specId);
                    dest.writeString(this.specName);
                    // writeList stores a count and then each Integer with a type tag. A null list
                    // is stored as a count of -1.
                    dest.writeList(this.specColorIds);
                    dest.writeString(this.thumbnail);
                    dest.writeString(this.attrAndUnit);
                    dest.writeString(this.large);
                    // ifSelected, ifFocus and ifShow are each stored as a 1 or 0 byte at their own
                    // place in the sequence.
                    dest.writeByte(this.ifSelected ? (byte) 1 : (byte) 0);
                    dest.writeString(this.attrId);
                    dest.writeInt(this.sun);
                    dest.writeString(this.goodsAttrId);
                    dest.writeDouble(this.price);
                    dest.writeInt(this.stock);
                    dest.writeDouble(this.moq);
                    dest.writeInt(this.productId);
                    dest.writeDouble(this.goodsQuantity);
                    dest.writeInt(this.position);
                    dest.writeInt(this.parent);
                    dest.writeByte(this.ifFocus ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.ifShow ? (byte) 1 : (byte) 0);
                    dest.writeString(this.attrValueId);
                    dest.writeInt(this.sort);
                }

                protected SpecListBean(Parcel in) {
                    this.specId = in.readInt();
                    this.specName = in.readString();
                    // A fresh list is made first because readList fills a given list rather than
                    // returning one. When -1 was written for a null list, nothing is added, so a
                    // null list comes back as an empty list, not null.
                    this.specColorIds = new ArrayList<Integer>();
                    // Integer's class loader is enough to read boxed ints back, since they are
                    // read by their type tag.
                    in.readList(this.specColorIds, Integer.class.getClassLoader());
                    this.thumbnail = in.readString();
                    this.attrAndUnit = in.readString();
                    this.large = in.readString();
                    this.ifSelected = in.readByte() != 0;
                    this.attrId = in.readString();
                    this.sun = in.readInt();
                    this.goodsAttrId = in.readString();
                    this.price = in.readDouble();
                    this.stock = in.readInt();
                    this.moq = in.readDouble();
                    this.productId = in.readInt();
                    this.goodsQuantity = in.readDouble();
                    this.position = in.readInt();
                    this.parent = in.readInt();
                    this.ifFocus = in.readByte() != 0;
                    this.ifShow = in.readByte() != 0;
                    // The final two reads pair with the last two writes, a string and then an int.
                    this.attrValueId = in.readString();
                    this.sort = in.readInt();
                }

                public static final Creator<SpecListBean> CREATOR = new Creator<SpecListBean>() {
                    @Override
                    public SpecListBean createFromParcel(Parcel source) {
                        return new SpecListBean(source);
                    }

                    @Override
                    public SpecListBean[] newArray(int size) {
                        return new SpecListBean[size];
                    }
                };

                public void setUnit(long unit) {
                }
            }
        }

        /**
         * One coupon: id, name, value, begin and end dates as longs, a range text and a received
         * flag. All seven fields are parceled in declaration order.
         */
        public static class CouponsBean implements Parcelable {

            private int couponId;
            private String name;
            private double couponValue;//优惠券面额
            /**
             * Dates are kept as raw longs. Nothing in this class converts or compares them.
             */
            private long beginDate;
            private long endDate;
            private String rangeMsg;//适用描述
            /**
             * Read through isReceive and set through setReceive. It is parceled as a 1 or 0 byte
             * after the range text.
             */
            private boolean isReceive;

            public boolean isReceive() {
                return isReceive;
            }

            public void setReceive(boolean receive) {
                isReceive = receive;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getCouponValue() {
                return couponValue;
            }

            public void setCouponValue(double couponValue) {
                this.couponValue = couponValue;
            }

            public long getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(long beginDate) {
                this.beginDate = beginDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public String getRangeMsg() {
                return rangeMsg;
            }

            public void setRangeMsg(String rangeMsg) {
                this.rangeMsg = rangeMsg;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The sequence here must match the constructor below, which sits after the
                // no-argument constructor. The position of methods in the class does not matter;
                // only the order of the reads does.
                dest.writeInt(this.couponId);
                dest.writeString(this.name);
                dest.writeDouble(this.couponValue);
                dest.writeLong(this.beginDate);
                dest.writeLong(this.endDate);
                dest.writeString(this.rangeMsg);
                dest.writeByte(this.isReceive ? (byte) 1 : (byte) 0);
            }

            public CouponsBean() {
            }

            /**
             * Reads int, string, double, long, long, string and byte, mirroring writeToParcel.
             */
            protected CouponsBean(Parcel in) {
                this.couponId = in.readInt();
                this.name = in.readString();
                this.couponValue = in.readDouble();
                this.beginDate = in.readLong();
                this.endDate = in.readLong();
                this.rangeMsg = in.readString();
                this.isReceive = in.readByte() != 0;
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
         * Position entry with five fields. The image, name, price and unit are kept as strings,
         * the price included, and the id is an int.
         */
        public static class GoodsPositionBean implements Parcelable {
            private String GoodsPositionImg;
            private String GoodsPositionName;
            private String GoodsPositionPrice;
            private String GoodsPositionUnit;
            private int GoodsPositionId;

            public String getGoodsPositionImg() {
                return GoodsPositionImg;
            }

            /**
             * The field starts with a capital letter and the parameter with a lower-case one. Java
             * treats them as different names, so the assignment needs no this. prefix to reach the
             * field.
             */
            public void setGoodsPositionImg(String goodsPositionImg) {
                GoodsPositionImg = goodsPositionImg;
            }

            public String getGoodsPositionName() {
                return GoodsPositionName;
            }

            public void setGoodsPositionName(String goodsPositionName) {
                GoodsPositionName = goodsPositionName;
            }

            public String getGoodsPositionPrice() {
                return GoodsPositionPrice;
            }

            public void setGoodsPositionPrice(String goodsPositionPrice) {
                GoodsPositionPrice = goodsPositionPrice;
            }

            public String getGoodsPositionUnit() {
                return GoodsPositionUnit;
            }

            public void setGoodsPositionUnit(String goodsPositionUnit) {
                GoodsPositionUnit = goodsPositionUnit;
            }

            public int getGoodsPositionId() {
                return GoodsPositionId;
            }

            public void setGoodsPositionId(int goodsPositionId) {
                GoodsPositionId = goodsPositionId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Four strings, then the int id. Each may be null except the id, which defaults to
                // 0.
                dest.writeString(this.GoodsPositionImg);
                dest.writeString(this.GoodsPositionName);
                dest.writeString(this.GoodsPositionPrice);
                dest.writeString(this.GoodsPositionUnit);
                dest.writeInt(this.GoodsPositionId);
            }

            public GoodsPositionBean() {
            }

            protected GoodsPositionBean(Parcel in) {
                this.GoodsPositionImg = in.readString();
                this.GoodsPositionName = in.readString();
                this.GoodsPositionPrice = in.readString();
                this.GoodsPositionUnit = in.readString();
                this.GoodsPositionId = in.readInt();
            }

            /**
             * Spelled Parcelable.Creator here and plain Creator elsewhere; both name the same
             * nested interface.
             */
            public static final Parcelable.Creator<GoodsPositionBean> CREATOR = new Parcelable.Creator<GoodsPositionBean>() {
                @Override
                public GoodsPositionBean createFromParcel(Parcel source) {
                    return new GoodsPositionBean(source);
                }

                @Override
                public GoodsPositionBean[] newArray(int size) {
                    return new GoodsPositionBean[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three status strings go first. The constructor reads them back first and in the same
        // order.
        dest.writeString(this.returnResult);
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMsg);
        // One call writes the entire tree. ResponseBean.writeToParcel writes its own nested
        // objects and lists, which in turn write theirs, depth first.
        dest.writeParcelable(this.response, flags);
    }

    protected GoodsInfoBean2(Parcel in) {
        this.returnResult = in.readString();
        this.returnCode = in.readString();
        this.returnMsg = in.readString();
        // Reads the response last, after the three strings, passing ResponseBean's loader so the
        // stored class name can be resolved.
        this.response = in.readParcelable(ResponseBean.class.getClassLoader());
    }

    /**
     * Entry point the framework uses when it rebuilds a GoodsInfoBean2 from a Parcel.
     * createFromParcel hands the Parcel to the protected constructor, which starts the depth-first
     * read of the whole tree.
     */
    public static final Creator<GoodsInfoBean2> CREATOR = new Creator<GoodsInfoBean2>() {
        @Override
        public GoodsInfoBean2 createFromParcel(Parcel source) {
            return new GoodsInfoBean2(source);
        }

        @Override
        public GoodsInfoBean2[] newArray(int size) {
            return new GoodsInfoBean2[size];
        }
    };
}
