/*
 * Carries one selection's price, attribute-and-unit text, image path, unit and its position,
 * stock, mMoq, selected specification position and two boolean flags. As a Parcelable it can be
 * passed between Android components. writeToParcel and the Parcel constructor handle the ten
 * fields in the same order and with the same types. Parcel stores values by position with no field
 * names, so any mismatch shifts every later read.
 */
package cn.com.obnenex.bean.LocalBean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsParameterSynchronizationBean implements Parcelable {
    private String price;
    private String attrAndUnit;
    private String imagePath;
    private String unit;
    private int unitPosition;

    private int mStock;
    /**
     * mMoq is a double written with writeDouble, so fractional values round-trip unchanged, unlike
     * the int stock and positions.
     */
    private double mMoq;
    private int mSpecificationSelectPosition;
    private boolean ifFirstInto;
    private boolean ifclicked;//存放点击状态

    public boolean isIfFirstInto() {
        return ifFirstInto;
    }

    public void setIfFirstInto(boolean ifFirstInto) {
        this.ifFirstInto = ifFirstInto;
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getUnitPosition() {
        return unitPosition;
    }

    public void setUnitPosition(int unitPosition) {
        this.unitPosition = unitPosition;
    }

    public int getmStock() {
        return mStock;
    }

    public void setmStock(int mStock) {
        this.mStock = mStock;
    }

    public double getmMoq() {
        return mMoq;
    }

    public void setmMoq(double mMoq) {
        this.mMoq = mMoq;
    }

    public int getmSpecificationSelectPosition() {
        return mSpecificationSelectPosition;
    }

    public void setmSpecificationSelectPosition(int mSpecificationSelectPosition) {
        this.mSpecificationSelectPosition = mSpecificationSelectPosition;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The getter for ifclicked uses the getIs prefix rather than is, so callers must use this
     * exact name.
     */
    public boolean getIsIfclicked() {
        return ifclicked;
    }

    public void setIfclicked(boolean ifclicked) {
        this.ifclicked = ifclicked;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAttrAndUnit() {
        return attrAndUnit;
    }

    public void setAttrAndUnit(String attrAndUnit) {
        this.attrAndUnit = attrAndUnit;
    }

    public GoodsParameterSynchronizationBean() {
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Creator<GoodsParameterSynchronizationBean> CREATOR = new Creator<GoodsParameterSynchronizationBean>() {
        @Override
        public GoodsParameterSynchronizationBean createFromParcel(Parcel in) {
            return new GoodsParameterSynchronizationBean(in);
        }

        @Override
        public GoodsParameterSynchronizationBean[] newArray(int size) {
            return new GoodsParameterSynchronizationBean[size];
        }
    };



    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: writeString records the null and readString later returns
        // null for that slot.
        dest.writeString(price);
        dest.writeString(attrAndUnit);
        dest.writeString(unit);
        // A boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (ifFirstInto ? 1 : 0));
        dest.writeString(imagePath);
        dest.writeInt(unitPosition);
        dest.writeInt(mStock);
        dest.writeDouble(mMoq);
        dest.writeInt(mSpecificationSelectPosition);
        dest.writeByte((byte) (ifclicked ? 1 : 0));
    }

    /**
     * Reads back in exactly the write order: price, attrAndUnit, unit, ifFirstInto, imagePath,
     * then unitPosition, mStock, mMoq, mSpecificationSelectPosition and ifclicked. A new field
     * must be added at the same spot in both methods.
     */
    protected GoodsParameterSynchronizationBean(Parcel in) {
        price = in.readString();
        attrAndUnit = in.readString();
        unit = in.readString();
        ifFirstInto = in.readByte() != 0;
        imagePath = in.readString();
        unitPosition = in.readInt();
        mStock = in.readInt();
        mMoq = in.readDouble();
        mSpecificationSelectPosition = in.readInt();
        ifclicked = in.readByte() != 0;
    }
}
