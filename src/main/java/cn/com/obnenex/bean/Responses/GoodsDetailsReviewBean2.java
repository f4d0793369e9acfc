/*
 * Models a review list response that can be passed between Android components in a Parcel. The
 * outer object wraps one ResponseBean, which holds a count, a rank, error and result codes and a
 * typed list of ListBean reviews, each with text, reviewer data, a date, a score and image links.
 * Each level writes its own fields in writeToParcel and reads them back in a protected constructor
 * reached through its CREATOR. Parent levels delegate to the child CREATORs, so in every
 * constructor the read order must match the write order exactly.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 GoodsDetailsReviewBean2 直接解析
 */
public class GoodsDetailsReviewBean2 implements Parcelable {

    /**
     * May be null; writeParcelable then records a null marker, and the Parcel constructor reads
     * back null.
     */
    private ResponseBean response;

    /**
     * Leaves response null until a deserializer or the Parcel constructor sets it.
     */
    public GoodsDetailsReviewBean2() {
    }

    public ResponseBean getResponse() {
        return response;
    }

    @Override
    public int describeContents() {
        // Zero because no level holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name of response, which the reading side resolves
        // with ResponseBean's class loader.
        dest.writeParcelable(this.response, flags);
    }

    protected GoodsDetailsReviewBean2(Parcel in) {
        // Must read exactly what writeToParcel wrote; passing ResponseBean's class loader lets the
        // Parcel find the nested class when the default loader cannot.
        this.response = in.readParcelable(ResponseBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework looks it up by
     * reflection to rebuild instances.
     */
    public static final Creator<GoodsDetailsReviewBean2> CREATOR = new Creator<GoodsDetailsReviewBean2>() {
        @Override
        public GoodsDetailsReviewBean2 createFromParcel(Parcel source) {
            return new GoodsDetailsReviewBean2(source);
        }

        @Override
        public GoodsDetailsReviewBean2[] newArray(int size) {
            return new GoodsDetailsReviewBean2[size];
        }
    };

    public static class ResponseBean implements Parcelable {

        private int count;
        private String errorCode;
        private String errorCodeMsg;
        private List<ListBean> list;
        private int rank;
        private String resultCode;

        public ResponseBean() {
        }

        public int getCount() {
            return count;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorCodeMsg() {
            return errorCodeMsg;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getRank() {
            return rank;
        }

        public String getResultCode() {
            return resultCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here is a contract with the Parcel constructor below: int, two
            // strings, list, int, string. For example, writing resultCode before rank without
            // changing the reads would make the constructor read the string's data as rank.
            dest.writeInt(this.count);
            dest.writeString(this.errorCode);
            dest.writeString(this.errorCodeMsg);
            // writeTypedList writes the size, or -1 for null, followed by each element's own
            // writeToParcel output, so a null list comes back as null and an empty one as an empty
            // list.
            dest.writeTypedList(this.list);
            dest.writeInt(this.rank);
            dest.writeString(this.resultCode);
        }

        protected ResponseBean(Parcel in) {
            this.count = in.readInt();
            this.errorCode = in.readString();
            this.errorCodeMsg = in.readString();
            // Rebuilds each element through ListBean.CREATOR into a new ArrayList, or returns null
            // if -1 was written.
            this.list = in.createTypedArrayList(ListBean.CREATOR);
            this.rank = in.readInt();
            this.resultCode = in.readString();
        }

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

        public static class ListBean implements Parcelable {

            private String content;
            private List<String> images;
            private String memberImage;
            private String name;
            private long reviewDate;
            private String score;

            public ListBean() {
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            public String getMemberImage() {
                return memberImage;
            }

            public String getName() {
                return name;
            }

            public long getReviewDate() {
                return reviewDate;
            }

            public String getScore() {
                return score;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.content);
                // writeStringList keeps null as null, and createStringArrayList below returns a
                // new ArrayList for a non-null list.
                dest.writeStringList(this.images);
                dest.writeString(this.memberImage);
                dest.writeString(this.name);
                dest.writeLong(this.reviewDate);
                dest.writeString(this.score);
            }

            /**
             * Reads in the same order as writeToParcel writes: content, images, memberImage, name,
             * reviewDate, score.
             */
            protected ListBean(Parcel in) {
                this.content = in.readString();
                this.images = in.createStringArrayList();
                this.memberImage = in.readString();
                this.name = in.readString();
                this.reviewDate = in.readLong();
                this.score = in.readString();
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
