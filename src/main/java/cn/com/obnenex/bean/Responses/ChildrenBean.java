/*
 * Parcelable pair of a classification id and a name, written and read in the same order so it can
 * be passed through an Android Parcel.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类说明：意见反馈分类的第三级
 */
public class ChildrenBean implements Parcelable {

    private int classifyId;
    private String name;

    /**
     * Public no-arg constructor, needed because declaring the Parcel constructor removes the
     * default one.
     */
    public ChildrenBean() {
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first, then the String; the Parcel constructor reads in the same order,
        // and changing only one side corrupts the read.
        dest.writeInt(this.classifyId);
        dest.writeString(this.name);
    }

    protected ChildrenBean(Parcel in) {
        this.classifyId = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
        @Override
        public ChildrenBean createFromParcel(Parcel source) {
            return new ChildrenBean(source);
        }

        @Override
        public ChildrenBean[] newArray(int size) {
            return new ChildrenBean[size];
        }
    };
}
