/*
 * Declares goods-detail requests in the HttpCallBack style, each taking a Context and a Gson
 * TypeToken along with its parameters. Depending on the method, the parameters come as a String
 * map, a MapUtils object or a raw Map. getGoodsData is overloaded on the first two of these.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIGoodsDetailsModel2 {

    //获取商品SPUid
    void getGoodsDetail(Context context, TypeToken type, Map<String, String> maps, HttpCallBack httpCallBack);

    //获取商品详情  goodsid --> SPUid 商品id//
    void getGoodsData(Context context, TypeToken type, Map<String, String> maps, HttpCallBack httpCallBack);

    //获取商品详情  goodsid --> SPUid 商品id//
    void getGoodsData(Context context, TypeToken type, MapUtils maps, HttpCallBack httpCallBack);

    //获取商品评论  获取商品详情页评论接口 //
    void getGoodsDetailsReview(Context context, TypeToken type, MapUtils maps, HttpCallBack httpCallBack);

    //获取商品评论  获取商品详情页评论接口V2 //
    void getGoodsDetailsReviewV2(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);
}
