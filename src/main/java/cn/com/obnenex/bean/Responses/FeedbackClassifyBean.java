/*
 * Models a feedback classification tree: the outer wrapper holds ResponseBean, whose resultList
 * gives top-level categories, each with an id, a name and a list of child categories. Child
 * entries are Parcelable so they can be written to and rebuilt from an Android Parcel. Their own
 * children belong to a separate top-level ChildrenBean type, which is written and read through
 * that type's CREATOR.
 */
package cn.com.obnenex.bean.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FeedbackClassifyBean 直接解析
 */
public class FeedbackClassifyBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            /**
             * Holds the nested Parcelable ChildrenBean as an ArrayList, the list type that Parcel
             * and Bundle methods for Parcelable lists accept.
             */
            private ArrayList<ChildrenBean> children;
            private int classifyId;
            private String name;

            public ArrayList<ChildrenBean> getChildren() {
                return children;
            }

            public int getClassifyId() {
                return classifyId;
            }

            public String getName() {
                return name;
            }

            public static class ChildrenBean implements Parcelable {

                /**
                 * Fully qualified because inside this class the simple name ChildrenBean means the
                 * nested class itself; this list holds the top-level type.
                 */
                private ArrayList<cn.com.obnenex.bean.Responses.ChildrenBean> children;
                private int classifyId;
                private String name;

                /**
                 * Empty constructor for creating instances outside a Parcel; the list and name
                 * stay null and classifyId stays 0.
                 */
                public ChildrenBean() {
                }

                public ArrayList<cn.com.obnenex.bean.Responses.ChildrenBean> getChildren() {
                    return children;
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
                    // The write order is children, classifyId, then name, and it must match the
                    // read order in the Parcel constructor; swapping any two would misread the
                    // data.
                    dest.writeTypedList(this.children);
                    dest.writeInt(this.classifyId);
                    dest.writeString(this.name);
                }

                protected ChildrenBean(Parcel in) {
                    // Rebuilds the list with the top-level type's CREATOR, mirroring
                    // writeTypedList, which writes that same type.
                    this.children = in.createTypedArrayList(cn.com.obnenex.bean.Responses.ChildrenBean.CREATOR);
                    this.classifyId = in.readInt();
                    this.name = in.readString();
                }

                /**
                 * Android needs this public static CREATOR to rebuild instances and typed arrays
                 * from a Parcel.
                 */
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
        }
    }
}
