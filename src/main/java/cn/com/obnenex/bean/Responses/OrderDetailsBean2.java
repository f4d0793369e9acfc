/*
 * Holds an order-detail reply as a tree: OrderDetailsBean2, then ResponseBean, then OrderInfoBean.
 * Under OrderInfoBean hang coupon, goods, self-pick and unit-count lists and one receiver object,
 * and goods entries in turn nest stock, loose and product rows with their own specification lists.
 * Every class here implements Parcelable, so the whole tree can be flattened into an Android
 * Parcel and rebuilt. Each class writes its fields in writeToParcel and reads them in a protected
 * Parcel constructor reached through its static CREATOR, so those two methods must list the same
 * fields in the same order and with matching types. A parent's writeParcelable or writeTypedList
 * call recurses into each child's writeToParcel, and the matching read call recurses through the
 * child's CREATOR.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 OrderDetailsBean2 直接解析
 */
public class OrderDetailsBean2 implements Parcelable {

    /**
     * This is the only field. writeParcelable and readParcelable carry a null through unchanged,
     * so getResponse() can still return null after a round trip.
     */
    private ResponseBean response;

    /**
     * Builds an empty instance without a Parcel, and response then stays null until the private
     * field is written.
     */
    public OrderDetailsBean2() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bit mask
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores ResponseBean's class name before its data, so the reader can find
        // its CREATOR. The flags pass down unchanged to the child.
        dest.writeParcelable(this.response, flags);
    }

    protected OrderDetailsBean2(Parcel in) {
        // Must read exactly what writeToParcel wrote. ResponseBean's class loader lets
        // readParcelable resolve the recorded class name among the app's own classes.
        this.response = in.readParcelable(ResponseBean.class.getClassLoader());
    }

    /**
     * Android reads a public static field named exactly CREATOR to rebuild this type from a
     * Parcel, so renaming or removing it breaks readParcelable for this class.
     */
    public static final Creator<OrderDetailsBean2> CREATOR = new Creator<OrderDetailsBean2>() {
        @Override
        public OrderDetailsBean2 createFromParcel(Parcel source) {
            return new OrderDetailsBean2(source);
        }

        @Override
        public OrderDetailsBean2[] newArray(int size) {
            // Only allocates the array; every slot starts null and is filled by the caller.
            return new OrderDetailsBean2[size];
        }
    };

    /**
     * Middle level of the tree. It carries orderInfo alone and passes it through the Parcel with
     * the same class-name-then-data scheme as its parent.
     */
    public static class ResponseBean implements Parcelable {

        private OrderInfoBean orderInfo;

        /**
         * Builds an instance without a Parcel, and orderInfo stays null until its private field is
         * written.
         */
        public ResponseBean() {
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.orderInfo, flags);
        }

        protected ResponseBean(Parcel in) {
            // OrderInfoBean's loader resolves the class name written by writeParcelable. If that
            // write step changes, this read must change with it.
            this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
        }

        /**
         * Found by OrderDetailsBean2's readParcelable through the class name stored in the Parcel.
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
         * Flat order record. amount, price, quantity and the four discounts are doubles;
         * activityPoint, point, freight and orderId are ints; createDate, expire and
         * uploadPrintDate are longs. Five lists plus one receiver object hang off it.
         */
        public static class OrderInfoBean implements Parcelable {

            private int activityPoint;
            private double amount;
            /**
             * commonCoupons and singleCoupons are declared as ArrayList, matching their setters
             * and the ArrayList that createTypedArrayList returns. The other three lists are typed
             * as List.
             */
            private ArrayList<CouponsBean> commonCoupons;
            private double couponDiscount;
            private long createDate;
            private long expire;
            /**
             * freight is an int like orderId, so its write and read must stay writeInt and
             * readInt. Changing the type means editing both methods together.
             */
            private int freight;
            private List<GoodsListBean> goodsList;
            private double memberDiscount;
            private String memo;
            private String mode;
            private double orderDiscount;
            private int orderId;
            private String paymentMethodName;
            private int point;
            private double price;
            private String print;
            private double promotionDiscount;
            /**
             * quantity is a double, so a fractional total such as 2.5 travels through writeDouble
             * and readDouble without rounding.
             */
            private double quantity;
            private ReceiverBean receiver;
            private String selfPickAddress;
            private List<SelfPickListBean> selfPickList;
            private ArrayList<SingleCouponsBean> singleCoupons;
            private String sn;
            private String status;
            private List<UnitCountBean> unitCount;
            private long uploadPrintDate;
            /**
             * The three booleans travel as single bytes at the very end of the record, in
             * declaration order.
             */
            private boolean activity;
            private boolean hasBeenUpdated;
            private boolean noStock;

            /**
             * Builds an instance without a Parcel, and every field then keeps its Java default of
             * 0, false or null.
             */
            public OrderInfoBean() {
            }

            public int getActivityPoint() {
                return activityPoint;
            }

            public double getAmount() {
                return amount;
            }

            /**
             * Returns the stored list itself, not a copy, so edits made through it change this
             * order object too.
             */
            public ArrayList<CouponsBean> getCommonCoupons() {
                return commonCoupons;
            }

            /**
             * Stores the caller's list reference without copying, so the caller and this object
             * share one list from then on.
             */
            public void setCommonCoupons(ArrayList<CouponsBean> commonCoupons) {
                this.commonCoupons = commonCoupons;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }

            public long getCreateDate() {
                return createDate;
            }

            public long getExpire() {
                return expire;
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

            public String getMemo() {
                return memo;
            }

            public String getMode() {
                return mode;
            }

            public double getOrderDiscount() {
                return orderDiscount;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getPaymentMethodName() {
                return paymentMethodName;
            }

            public int getPoint() {
                return point;
            }

            public double getPrice() {
                return price;
            }

            public String getPrint() {
                return print;
            }

            public double getPromotionDiscount() {
                return promotionDiscount;
            }

            public double getQuantity() {
                return quantity;
            }

            /**
             * receiver stays null until filled, and a null receiver is parcelled and read back as
             * null.
             */
            public ReceiverBean getReceiver() {
                return receiver;
            }

            public String getSelfPickAddress() {
                return selfPickAddress;
            }

            public List<SelfPickListBean> getSelfPickList() {
                return selfPickList;
            }

            public ArrayList<SingleCouponsBean> getSingleCoupons() {
                return singleCoupons;
            }

            /**
             * Like setCommonCoupons, this keeps the given reference. Later changes to that list
             * show up here and in the next writeToParcel.
             */
            public void setSingleCoupons(ArrayList<SingleCouponsBean> singleCoupons) {
                this.singleCoupons = singleCoupons;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public List<UnitCountBean> getUnitCount() {
                return unitCount;
            }

            public long getUploadPrintDate() {
                return uploadPrintDate;
            }

            public boolean isActivity() {
                return activity;
            }

            public boolean isHasBeenUpdated() {
                return hasBeenUpdated;
            }

            public boolean isNoStock() {
                return noStock;
            }

            /**
             * The new value is carried by the next writeToParcel as the record's final byte.
             */
            public void setNoStock(boolean noStock) {
                this.noStock = noStock;
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the 30 fields is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes all 30 fields in declaration order. A Parcel holds no field names, so the
                // Parcel constructor below must read the same 30 items in the same order and with
                // the same types.
                dest.writeInt(this.activityPoint);
                dest.writeDouble(this.amount);
                // writeTypedList writes the element count, then each CouponsBean's own
                // writeToParcel output. A null list is written as count -1.
                dest.writeTypedList(this.commonCoupons);
                dest.writeDouble(this.couponDiscount);
                dest.writeLong(this.createDate);
                dest.writeLong(this.expire);
                dest.writeInt(this.freight);
                dest.writeTypedList(this.goodsList);
                dest.writeDouble(this.memberDiscount);
                dest.writeString(this.memo);
                dest.writeString(this.mode);
                dest.writeDouble(this.orderDiscount);
                dest.writeInt(this.orderId);
                dest.writeString(this.paymentMethodName);
                dest.writeInt(this.point);
                dest.writeDouble(this.price);
                dest.writeString(this.print);
                dest.writeDouble(this.promotionDiscount);
                dest.writeDouble(this.quantity);
                // receiver goes through writeParcelable, which also records its class name. The
                // typed lists instead rely on the reader naming the element CREATOR.
                dest.writeParcelable(this.receiver, flags);
                dest.writeString(this.selfPickAddress);
                dest.writeTypedList(this.selfPickList);
                // singleCoupons is written right after selfPickList, so the reader must call
                // createTypedArrayList with SingleCouponsBean.CREATOR at the same point.
                dest.writeTypedList(this.singleCoupons);
                dest.writeString(this.sn);
                dest.writeString(this.status);
                dest.writeTypedList(this.unitCount);
                dest.writeLong(this.uploadPrintDate);
                // Booleans become bytes: true gives 1 and false gives 0. The constructor maps any
                // non-zero byte back to true.
                dest.writeByte(this.activity ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hasBeenUpdated ? (byte) 1 : (byte) 0);
                dest.writeByte(this.noStock ? (byte) 1 : (byte) 0);
            }

            protected OrderInfoBean(Parcel in) {
                // Mirror of writeToParcel. The first four reads are int, double, typed list and
                // double, matching activityPoint, amount, commonCoupons and couponDiscount, and
                // swapping any two reads shifts every later field.
                this.activityPoint = in.readInt();
                this.amount = in.readDouble();
                // createTypedArrayList builds a new ArrayList using CouponsBean.CREATOR for each
                // element. It returns null when the writer stored -1 for a null list.
                this.commonCoupons = in.createTypedArrayList(CouponsBean.CREATOR);
                this.couponDiscount = in.readDouble();
                this.createDate = in.readLong();
                this.expire = in.readLong();
                this.freight = in.readInt();
                this.goodsList = in.createTypedArrayList(GoodsListBean.CREATOR);
                this.memberDiscount = in.readDouble();
                this.memo = in.readString();
                this.mode = in.readString();
                this.orderDiscount = in.readDouble();
                this.orderId = in.readInt();
                this.paymentMethodName = in.readString();
                this.point = in.readInt();
                this.price = in.readDouble();
                this.print = in.readString();
                this.promotionDiscount = in.readDouble();
                this.quantity = in.readDouble();
                // ReceiverBean's class loader lets readParcelable resolve the class name that
                // writeParcelable stored just before the receiver's four Strings.
                this.receiver = in.readParcelable(ReceiverBean.class.getClassLoader());
                this.selfPickAddress = in.readString();
                this.selfPickList = in.createTypedArrayList(SelfPickListBean.CREATOR);
                this.singleCoupons = in.createTypedArrayList(SingleCouponsBean.CREATOR);
                this.sn = in.readString();
                this.status = in.readString();
                // UnitCountBean.CREATOR must pair with the list written right after status, and
                // each element reads back as a double then a String.
                this.unitCount = in.createTypedArrayList(UnitCountBean.CREATOR);
                this.uploadPrintDate = in.readLong();
                // Example: a stored byte 1 gives activity = true, and 0 gives false.
                this.activity = in.readByte() != 0;
                this.hasBeenUpdated = in.readByte() != 0;
                this.noStock = in.readByte() != 0;
            }

            /**
             * Used by ResponseBean's readParcelable whenever an OrderInfoBean is read from a
             * Parcel.
             */
            public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
                @Override
                public OrderInfoBean createFromParcel(Parcel source) {
                    return new OrderInfoBean(source);
                }

                @Override
                public OrderInfoBean[] newArray(int size) {
                    return new OrderInfoBean[size];
                }
            };

            /**
             * Entry of singleCoupons: id, value, name and a used flag. These are the same first
             * four items that CouponsBean writes, without its second flag.
             */
            public static class SingleCouponsBean implements Parcelable {

                /**
                 * couponId is a boxed Long so it can be null, which is why it is parcelled with
                 * writeValue instead of writeLong.
                 */
                private Long couponId;
                private double couponValue;
                private String name;
                private boolean used;

                public SingleCouponsBean() {
                }

                public Long getCouponId() {
                    return couponId;
                }

                public double getCouponValue() {
                    return couponValue;
                }

                public String getName() {
                    return name;
                }

                public boolean isUsed() {
                    return used;
                }

                /**
                 * Changes only this coupon's flag, and the next writeToParcel sends the new value
                 * as the last byte.
                 */
                public void setUsed(boolean used) {
                    this.used = used;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeValue tags the value with its type before the data and writes a null as
                    // a null tag, so a missing couponId survives the round trip.
                    dest.writeValue(this.couponId);
                    dest.writeDouble(this.couponValue);
                    dest.writeString(this.name);
                    dest.writeByte(this.used ? (byte) 1 : (byte) 0);
                }

                protected SingleCouponsBean(Parcel in) {
                    // readValue returns Object, so the cast to Long is needed. It matches what
                    // writeValue stored from this Long field, null included.
                    this.couponId = (Long) in.readValue(Long.class.getClassLoader());
                    this.couponValue = in.readDouble();
                    this.name = in.readString();
                    // The last byte maps back to used, and any non-zero value gives true.
                    this.used = in.readByte() != 0;
                }

                /**
                 * Used by OrderInfoBean's createTypedArrayList for singleCoupons.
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
             * Entry of commonCoupons. Unlike SingleCouponsBean it carries a second boolean, useed,
             * parcelled as its own byte after used.
             */
            public static class CouponsBean implements Parcelable {

                private Long couponId;
                private double couponValue;
                private String name;
                private boolean used;
                private boolean useed;

                public CouponsBean() {
                }

                public Long getCouponId() {
                    return couponId;
                }

                public double getCouponValue() {
                    return couponValue;
                }

                public String getName() {
                    return name;
                }

                public boolean isUsed() {
                    return used;
                }

                public void setUseed(boolean useed) {
                    this.used = useed;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes five items in this order: couponId via writeValue, value, name, then
                    // the used byte and the useed byte. The constructor reads them back in the
                    // same order.
                    dest.writeValue(this.couponId);
                    dest.writeDouble(this.couponValue);
                    dest.writeString(this.name);
                    dest.writeByte(this.used ? (byte) 1 : (byte) 0);
                    dest.writeByte(this.useed ? (byte) 1 : (byte) 0);
                }

                protected CouponsBean(Parcel in) {
                    this.couponId = (Long) in.readValue(Long.class.getClassLoader());
                    this.couponValue = in.readDouble();
                    this.name = in.readString();
                    this.used = in.readByte() != 0;
                    // Reading useed last keeps it aligned with the final byte written. Dropping
                    // either flag byte on one side would misread the next coupon in the list.
                    this.useed = in.readByte() != 0;
                }

                /**
                 * Used by OrderInfoBean's createTypedArrayList for commonCoupons.
                 */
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
             * A quantity and its unit name, parcelled as a double then a String.
             */
            public static class UnitCountBean implements Parcelable {

                private double quantity;
                private String unit;

                public UnitCountBean() {
                }

                public double getQuantity() {
                    return quantity;
                }

                public String getUnit() {
                    return unit;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeDouble(this.quantity);
                    dest.writeString(this.unit);
                }

                protected UnitCountBean(Parcel in) {
                    // Reads the double first, then the String, mirroring writeToParcel; reversing
                    // them would misread the stream.
                    this.quantity = in.readDouble();
                    this.unit = in.readString();
                }

                /**
                 * Used by OrderInfoBean's createTypedArrayList for unitCount.
                 */
                public static final Creator<UnitCountBean> CREATOR = new Creator<UnitCountBean>() {
                    @Override
                    public UnitCountBean createFromParcel(Parcel source) {
                        return new UnitCountBean(source);
                    }

                    @Override
                    public UnitCountBean[] newArray(int size) {
                        return new UnitCountBean[size];
                    }
                };
            }

            /**
             * One goods entry. It nests three lists, looseList, products and stockList, each with
             * its own element type and its own SpecificationsBean class.
             */
            public static class GoodsListBean implements Parcelable {

                private long goodsId;
                private List<LooseListBean> looseList;
                private String name;
                private List<ProductsBean> products;
                /**
                 * spuId is a String while goodsId is a long, so the two ids cannot be compared
                 * without conversion.
                 */
                private String spuId;
                private List<StockListBean> stockList;
                private String thumbnail;
                private boolean fabric;

                public GoodsListBean() {
                }

                public long getGoodsId() {
                    return goodsId;
                }

                public List<LooseListBean> getLooseList() {
                    return looseList;
                }

                public String getName() {
                    return name;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public String getSpuId() {
                    return spuId;
                }

                public List<StockListBean> getStockList() {
                    return stockList;
                }

                public String getThumbnail() {
                    return thumbnail;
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
                    // Interleaves scalars and lists. Each writeTypedList recurses into the element
                    // class's writeToParcel, so one call writes a whole goods entry with its
                    // loose, product and stock rows.
                    dest.writeLong(this.goodsId);
                    dest.writeTypedList(this.looseList);
                    dest.writeString(this.name);
                    dest.writeTypedList(this.products);
                    dest.writeString(this.spuId);
                    dest.writeTypedList(this.stockList);
                    dest.writeString(this.thumbnail);
                    dest.writeByte(this.fabric ? (byte) 1 : (byte) 0);
                }

                protected GoodsListBean(Parcel in) {
                    this.goodsId = in.readLong();
                    // LooseListBean.CREATOR must pair with the first list written. The three row
                    // types lay out their fields differently, so using another CREATOR here would
                    // misread the stream.
                    this.looseList = in.createTypedArrayList(LooseListBean.CREATOR);
                    this.name = in.readString();
                    this.products = in.createTypedArrayList(ProductsBean.CREATOR);
                    this.spuId = in.readString();
                    this.stockList = in.createTypedArrayList(StockListBean.CREATOR);
                    this.thumbnail = in.readString();
                    // The fabric byte is the last item of a goods entry, and a non-zero value
                    // gives true.
                    this.fabric = in.readByte() != 0;
                }

                /**
                 * Used by OrderInfoBean's createTypedArrayList for goodsList.
                 */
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

                /**
                 * Stock row with the same fields as LooseListBean plus a leading
                 * estimatedQuantity, which is also the first value written and read.
                 */
                public static class StockListBean implements Parcelable {

                    private double estimatedQuantity;
                    private String image;
                    private double price;
                    private double quantity;
                    /**
                     * This SpecificationsBean is StockListBean's own nested class, declared below,
                     * not the like-named classes inside LooseListBean or ProductsBean.
                     */
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public StockListBean() {
                    }

                    public double getEstimatedQuantity() {
                        return estimatedQuantity;
                    }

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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes six items in declaration order. The specification list sits
                        // between quantity and unit, so the reader must call createTypedArrayList
                        // at that exact point.
                        dest.writeDouble(this.estimatedQuantity);
                        dest.writeString(this.image);
                        dest.writeDouble(this.price);
                        dest.writeDouble(this.quantity);
                        dest.writeTypedList(this.specifications);
                        dest.writeString(this.unit);
                    }

                    protected StockListBean(Parcel in) {
                        this.estimatedQuantity = in.readDouble();
                        this.image = in.readString();
                        this.price = in.readDouble();
                        this.quantity = in.readDouble();
                        // SpecificationsBean.CREATOR here resolves to StockListBean's nested
                        // class, which reads a single String per element.
                        this.specifications = in.createTypedArrayList(SpecificationsBean.CREATOR);
                        this.unit = in.readString();
                    }

                    /**
                     * Used by GoodsListBean's createTypedArrayList for stockList, the third list
                     * in a goods entry.
                     */
                    public static final Creator<StockListBean> CREATOR = new Creator<StockListBean>() {
                        @Override
                        public StockListBean createFromParcel(Parcel source) {
                            return new StockListBean(source);
                        }

                        @Override
                        public StockListBean[] newArray(int size) {
                            return new StockListBean[size];
                        }
                    };

                    /**
                     * Holds only a value String, no name, so each element is one writeString.
                     */
                    public static class SpecificationsBean implements Parcelable {

                        private String value;

                        public SpecificationsBean() {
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
                            dest.writeString(this.value);
                        }

                        protected SpecificationsBean(Parcel in) {
                            // Reads back the one String that writeToParcel wrote, and a null value
                            // comes back as null.
                            this.value = in.readString();
                        }

                        public static final Creator<SpecificationsBean> CREATOR = new Creator<SpecificationsBean>() {
                            @Override
                            public SpecificationsBean createFromParcel(Parcel source) {
                                return new SpecificationsBean(source);
                            }

                            @Override
                            public SpecificationsBean[] newArray(int size) {
                                return new SpecificationsBean[size];
                            }
                        };
                    }
                }

                /**
                 * Loose row: image, price, quantity, specifications and unit, written in that
                 * order. Compared with StockListBean it lacks estimatedQuantity.
                 */
                public static class LooseListBean implements Parcelable {

                    private String image;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public LooseListBean() {
                    }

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

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Starts with image, not a double, so its layout differs from
                        // StockListBean even though most fields match.
                        dest.writeString(this.image);
                        dest.writeDouble(this.price);
                        dest.writeDouble(this.quantity);
                        dest.writeTypedList(this.specifications);
                        dest.writeString(this.unit);
                    }

                    protected LooseListBean(Parcel in) {
                        this.image = in.readString();
                        this.price = in.readDouble();
                        this.quantity = in.readDouble();
                        // Resolves to LooseListBean's own SpecificationsBean, which holds only a
                        // value, like the stock one.
                        this.specifications = in.createTypedArrayList(SpecificationsBean.CREATOR);
                        this.unit = in.readString();
                    }

                    /**
                     * Used by GoodsListBean's createTypedArrayList for looseList.
                     */
                    public static final Creator<LooseListBean> CREATOR = new Creator<LooseListBean>() {
                        @Override
                        public LooseListBean createFromParcel(Parcel source) {
                            return new LooseListBean(source);
                        }

                        @Override
                        public LooseListBean[] newArray(int size) {
                            return new LooseListBean[size];
                        }
                    };

                    /**
                     * A value-only specification, separate from the like-named classes in
                     * StockListBean and ProductsBean. Each list must use its own class's CREATOR.
                     */
                    public static class SpecificationsBean implements Parcelable {

                        private String value;

                        public SpecificationsBean() {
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
                            dest.writeString(this.value);
                        }

                        protected SpecificationsBean(Parcel in) {
                            this.value = in.readString();
                        }

                        public static final Creator<SpecificationsBean> CREATOR = new Creator<SpecificationsBean>() {
                            @Override
                            public SpecificationsBean createFromParcel(Parcel source) {
                                return new SpecificationsBean(source);
                            }

                            @Override
                            public SpecificationsBean[] newArray(int size) {
                                return new SpecificationsBean[size];
                            }
                        };
                    }
                }

                /**
                 * Product row. Compared with LooseListBean it adds a name String right after
                 * image, and its specifications carry both name and value.
                 */
                public static class ProductsBean implements Parcelable {

                    private String image;
                    private String name;
                    private double price;
                    private double quantity;
                    private List<SpecificationsBean> specifications;
                    private String unit;

                    public ProductsBean() {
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

                    public double getQuantity() {
                        return quantity;
                    }

                    public List<SpecificationsBean> getSpecifications() {
                        return specifications;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // image then name come first as two Strings. Swapping them in either
                        // method would silently exchange the two values, since both are Strings.
                        dest.writeString(this.image);
                        dest.writeString(this.name);
                        dest.writeDouble(this.price);
                        dest.writeDouble(this.quantity);
                        dest.writeTypedList(this.specifications);
                        dest.writeString(this.unit);
                    }

                    protected ProductsBean(Parcel in) {
                        this.image = in.readString();
                        this.name = in.readString();
                        this.price = in.readDouble();
                        this.quantity = in.readDouble();
                        // Resolves to ProductsBean's own SpecificationsBean, which reads two
                        // Strings per element.
                        this.specifications = in.createTypedArrayList(SpecificationsBean.CREATOR);
                        this.unit = in.readString();
                    }

                    /**
                     * Used by GoodsListBean's createTypedArrayList for products, the second list
                     * in a goods entry.
                     */
                    public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
                        @Override
                        public ProductsBean createFromParcel(Parcel source) {
                            return new ProductsBean(source);
                        }

                        @Override
                        public ProductsBean[] newArray(int size) {
                            return new ProductsBean[size];
                        }
                    };

                    /**
                     * Unlike the other two SpecificationsBean classes, it carries name and value,
                     * written and read as two Strings in that order.
                     */
                    public static class SpecificationsBean implements Parcelable {

                        private String name;
                        private String value;

                        public SpecificationsBean() {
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
                            dest.writeString(this.name);
                            dest.writeString(this.value);
                        }

                        protected SpecificationsBean(Parcel in) {
                            // name is read first and value second. Both are Strings, so a mismatch
                            // here would swap them without any error.
                            this.name = in.readString();
                            this.value = in.readString();
                        }

                        public static final Creator<SpecificationsBean> CREATOR = new Creator<SpecificationsBean>() {
                            @Override
                            public SpecificationsBean createFromParcel(Parcel source) {
                                return new SpecificationsBean(source);
                            }

                            @Override
                            public SpecificationsBean[] newArray(int size) {
                                return new SpecificationsBean[size];
                            }
                        };
                    }
                }
            }

            /**
             * Self-pick entry holding address, id, name, tel and a used flag that setUsed can
             * change.
             */
            public static class SelfPickListBean implements Parcelable {

                private String address;
                /**
                 * id is a primitive long, written with writeLong between address and name.
                 */
                private long id;
                private String name;
                private String tel;
                private boolean used;

                public SelfPickListBean() {
                }

                public String getAddress() {
                    return address;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getTel() {
                    return tel;
                }

                public boolean isUsed() {
                    return used;
                }

                /**
                 * Only this entry's flag changes, and nothing here clears used on the other
                 * entries of selfPickList.
                 */
                public void setUsed(boolean used) {
                    this.used = used;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes five items: address, id, name, tel, then the used byte. The
                    // constructor reads them in the same order.
                    dest.writeString(this.address);
                    dest.writeLong(this.id);
                    dest.writeString(this.name);
                    dest.writeString(this.tel);
                    dest.writeByte(this.used ? (byte) 1 : (byte) 0);
                }

                protected SelfPickListBean(Parcel in) {
                    this.address = in.readString();
                    this.id = in.readLong();
                    this.name = in.readString();
                    this.tel = in.readString();
                    // A non-zero byte gives used = true.
                    this.used = in.readByte() != 0;
                }

                /**
                 * Used by OrderInfoBean's createTypedArrayList for selfPickList.
                 */
                public static final Creator<SelfPickListBean> CREATOR = new Creator<SelfPickListBean>() {
                    @Override
                    public SelfPickListBean createFromParcel(Parcel source) {
                        return new SelfPickListBean(source);
                    }

                    @Override
                    public SelfPickListBean[] newArray(int size) {
                        return new SelfPickListBean[size];
                    }
                };
            }

            /**
             * Receiver details as four Strings. It is the one object in OrderInfoBean parcelled
             * with writeParcelable instead of a typed list.
             */
            public static class ReceiverBean implements Parcelable {

                private String address;
                private String areaName;
                private String consignee;
                private String phone;

                public ReceiverBean() {
                }

                public String getAddress() {
                    return address;
                }

                public String getAreaName() {
                    return areaName;
                }

                public String getConsignee() {
                    return consignee;
                }

                public String getPhone() {
                    return phone;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Four writeString calls in declaration order. writeString accepts null, so an
                    // absent address or phone comes back as null, not an empty String.
                    dest.writeString(this.address);
                    dest.writeString(this.areaName);
                    dest.writeString(this.consignee);
                    dest.writeString(this.phone);
                }

                protected ReceiverBean(Parcel in) {
                    // Reads the four Strings in the order written. Since all are Strings, a
                    // reordering here would swap values without any error.
                    this.address = in.readString();
                    this.areaName = in.readString();
                    this.consignee = in.readString();
                    this.phone = in.readString();
                }

                /**
                 * Found through the class name that writeParcelable recorded, then used by
                 * OrderInfoBean's readParcelable.
                 */
                public static final Creator<ReceiverBean> CREATOR = new Creator<ReceiverBean>() {
                    @Override
                    public ReceiverBean createFromParcel(Parcel source) {
                        return new ReceiverBean(source);
                    }

                    @Override
                    public ReceiverBean[] newArray(int size) {
                        return new ReceiverBean[size];
                    }
                };
            }
        }
    }
}
