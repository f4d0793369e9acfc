/*
 * Bundles a refresh state for goods: price, stock, moq, attribute-and-unit text, image path, unit,
 * a list of spec groups from GoodsInfoBean2, a position and a clicked flag. It travels between
 * Android components as a Parcelable. Its write and read methods mirror each other field by field.
 */
package cn.com.obnenex.bean.LocalBean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

import java.util.ArrayList;

public class RefreshGoodsParameterBean implements Parcelable {
    private String price;
    private int stock;
    private double moq;
    private String attrAndUnit;
    private String imagePath;
    /**
     * unit and ifclicked have no access modifier, so other classes in this package can read or
     * write them directly, bypassing the setters.
     */
    String unit;
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList;
    private int position;
    boolean ifclicked;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * isIfclicked and getIsIfclicked both return the same ifclicked field.
     */
    public boolean isIfclicked() {
        return ifclicked;
    }

    public ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> getSpecGroupList() {
        return specGroupList;
    }

    public void setSpecGroupList(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList) {
        this.specGroupList = specGroupList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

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

    public String getAttrAndUnit() {
        return attrAndUnit;
    }

    public void setAttrAndUnit(String attrAndUnit) {
        this.attrAndUnit = attrAndUnit;
    }

    public RefreshGoodsParameterBean() {
    }

    /**
     * createFromParcel hands off to the protected Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<RefreshGoodsParameterBean> CREATOR = new Creator<RefreshGoodsParameterBean>() {
        @Override
        public RefreshGoodsParameterBean createFromParcel(Parcel in) {
            return new RefreshGoodsParameterBean(in);
        }

        @Override
        public RefreshGoodsParameterBean[] newArray(int size) {
            return new RefreshGoodsParameterBean[size];
        }
    };
    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeInt(stock);
        dest.writeDouble(moq);
        dest.writeString(attrAndUnit);
        dest.writeString(imagePath);
        // writeTypedList writes the list size and then each element through that element's own
        // writeToParcel. A null list is written as size -1, and createTypedArrayList reads it back
        // as null.
        dest.writeTypedList(specGroupList);
        dest.writeInt(position);
        dest.writeString(unit);
        dest.writeByte((byte) (ifclicked ? 1 : 0));

    }

    /**
     * Field order mirrors writeToParcel exactly. The spec group list is rebuilt with
     * SpecGroupListBean.CREATOR, so that nested type must stay Parcelable and keep its own write
     * and read order in step.
     */
    protected RefreshGoodsParameterBean(Parcel in) {
        price = in.readString();
        stock = in.readInt();
        moq = in.readDouble();
        attrAndUnit = in.readString();
        imagePath = in.readString();
        specGroupList = in.createTypedArrayList(GoodsInfoBean2.ResponseBean.SpecGroupListBean.CREATOR);
        position = in.readInt();
        unit = in.readString();
        ifclicked = in.readByte() != 0;
    }
}
