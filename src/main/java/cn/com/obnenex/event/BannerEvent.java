/*
 * Event carrying a list of banner entries from a banner response. The list is set in the
 * constructor and can be replaced later through the setter.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.BannerBean;

import java.util.List;

public class BannerEvent {
    private  List<BannerBean.ResponseBean.ListBean> mListData;

    public BannerEvent(List<BannerBean.ResponseBean.ListBean> listData) {
        mListData = listData;
    }

    public List<BannerBean.ResponseBean.ListBean> getmListData() {
        return mListData;
    }

    public void setmListData(List<BannerBean.ResponseBean.ListBean> listData) {
        mListData = listData;
    }
}
