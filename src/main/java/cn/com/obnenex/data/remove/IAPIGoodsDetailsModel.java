/*
 * Declares goods-detail requests in the okhttplib Callback style, taking plain values rather than
 * a Context and TypeToken. Reviews are paged by pageNum and pageSize.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

import java.util.Map;

public interface IAPIGoodsDetailsModel {

    //获取商品SPUid
    void getGoodsDetail(Map<String, String> maps, Callback callback);

    //获取商品详情  goodsid --> SPUid 商品id//
    void getGoodsData(String goodsId, Callback callback);

    //获取商品评论  获取商品详情页评论接口 //
    void getGoodsDetailsReview(String SPUid, int pageNum, int pageSize, Callback callback);

}
