/*
 * Read-only parse target for one after-sale request: the returns record with its goods, plus a
 * list of log entries. The log entries are Parcelable, so that list can be passed through a Bundle
 * or Intent, but the returns part cannot.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 AfterApplyDetailsBean 直接解析
 */
public class AfterApplyDetailsBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * An ArrayList of a Parcelable type, which Bundle.putParcelableArrayList accepts without
         * first copying it into a new list.
         */
        private ArrayList<LogsBean> logs;
        private ReturnsBean returns;

        public ArrayList<LogsBean> getLogs() {
            return logs;
        }

        public ReturnsBean getReturns() {
            return returns;
        }

        public static class ReturnsBean {

            /**
             * A timestamp held as a long; any units and formatting are left to the caller.
             */
            private long createDate;
            private GoodsBean goods;
            /**
             * A double here, while AfterDetailsListBean holds its quantity as a String.
             */
            private double quantity;
            private String sn;
            private String status;
            private String type;

            public long getCreateDate() {
                return createDate;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public double getQuantity() {
                return quantity;
            }

            public String getSn() {
                return sn;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public static class GoodsBean {

                private String image;
                private String name;
                private double price;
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

                public String getUnit() {
                    return unit;
                }
            }
        }

        /**
         * Written to and read from a Parcel in the order createDate, detail, handler; adding a
         * field means changing writeToParcel and the Parcel constructor together.
         */
        public static class LogsBean implements Parcelable {

            private long createDate;
            private String detail;
            private String handler;

            /**
             * The public no-arg constructor leaves all fields at their defaults for a parser to
             * fill.
             */
            public LogsBean() {
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getDetail() {
                return detail;
            }

            public String getHandler() {
                return handler;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.createDate);
                dest.writeString(this.detail);
                dest.writeString(this.handler);
            }

            /**
             * Must read in exactly the order writeToParcel writes, or values land in the wrong
             * fields.
             */
            protected LogsBean(Parcel in) {
                this.createDate = in.readLong();
                this.detail = in.readString();
                this.handler = in.readString();
            }

            /**
             * Android finds this public static CREATOR field by name to rebuild instances from a
             * Parcel.
             */
            public static final Creator<LogsBean> CREATOR = new Creator<LogsBean>() {
                @Override
                public LogsBean createFromParcel(Parcel source) {
                    return new LogsBean(source);
                }

                @Override
                public LogsBean[] newArray(int size) {
                    return new LogsBean[size];
                }
            };
        }
    }
}
