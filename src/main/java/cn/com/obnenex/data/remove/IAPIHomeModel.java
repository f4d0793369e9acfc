/*
 * Declares two home-screen requests whose callbacks are typed as FabricResponseCallback over
 * ResponseClass, one of HomeData and one of BannerBean. Because the callback carries the type, no
 * TypeToken is passed.
 */
package cn.com.obnenex.data.remove;

import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.BannerBean;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.FabricResponseCallback;

public interface IAPIHomeModel {

    //获取缓存 分类等 数据
    void getHomeData(FabricResponseCallback<ResponseClass<HomeData>> callback);

    //获取轮播图片
    void getBannerImage(FabricResponseCallback<ResponseClass<BannerBean>> callback);

}
