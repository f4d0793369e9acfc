/*
 * Holds one image string that getImage can read but only the Parcel constructor or deserialization
 * can set, since there is no setter.
 */
package cn.com.obnenex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 类说明：商品标签，XCIndentTextView.setImages 把每个标签的图片画在文字前
 */
public class Labels implements Parcelable, Serializable {

    private String image;

    public Labels() {
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    /**
     * Reads the one string that writeToParcel writes; any new field must be written and read in
     * the same order in both places.
     */
    protected Labels(Parcel in) {
        this.image = in.readString();
    }

    public static final Creator<Labels> CREATOR = new Creator<Labels>() {
        @Override
        public Labels createFromParcel(Parcel source) {
            return new Labels(source);
        }

        @Override
        public Labels[] newArray(int size) {
            return new Labels[size];
        }
    };
}
