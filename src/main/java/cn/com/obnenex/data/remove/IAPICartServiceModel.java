package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * @Description 购物车 接口
 */
public interface IAPICartServiceModel {
    /**
     * 列表
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void getCartList(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * This takes exactly the same arguments as getCartList. Because params is a raw Map, the
     * compiler cannot tell which list call a caller meant, so picking the right one is up to the
     * caller.
     */
    void getCartListV2(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 修改购物车数量
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void editQuantity(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 删除购物车
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void removeItem(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 批量删除
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void transferItem(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 修改购物车选中商品状态
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void selectItem(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 全选
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void selectAll(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 转存（从购物车到收藏）
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void editItem(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);


    /**
     * This has the same signature as editItem. Nothing typed says which keys each one expects in
     * params, so a call to the wrong one still compiles, and any mismatch shows only at runtime
     * through httpCallBack.
     */
    void memberCartEditItem(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 修改购物车折扣
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void cartdiscount(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

    /**
     * 判断商品是否收藏
     *
     * @param context
     * @param params
     * @param tokenType
     * @param httpCallBack
     */
    void memberFavoriteCheckFavorite(Context context, Map params, TypeToken tokenType, HttpCallBack httpCallBack);

}
