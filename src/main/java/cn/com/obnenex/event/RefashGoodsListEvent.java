/*
 * Pairs a refresh flag with a goods AttrListBean list. The flag defaults to false and the list to
 * null until their setters run, so readers must allow for both defaults.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.GoodsList;

import java.util.List;

public class RefashGoodsListEvent {
    private boolean isRefash;
    private List<GoodsList.AttrListBean> mAttrList;

    public boolean isRefash() {
        return isRefash;
    }

    public void setRefash(boolean refash) {
        isRefash = refash;
    }

    public List<GoodsList.AttrListBean> getmAttrList() {
        return mAttrList;
    }

    public void setmAttrList(List<GoodsList.AttrListBean> mAttrList) {
        this.mAttrList = mAttrList;
    }
}
