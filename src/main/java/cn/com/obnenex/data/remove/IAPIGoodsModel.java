/*
 * Declares one paged, sorted goods-list request for a category, answered through an okhttplib
 * Callback.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

public interface IAPIGoodsModel {

    void goodsList(int pageNum, String sortField, String sortOrder, int pageSize, String categoryId, Callback callback);


}
