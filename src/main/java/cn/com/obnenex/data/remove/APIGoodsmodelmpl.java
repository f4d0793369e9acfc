/*
 * Builds a query map and hands it to OkHttpUtil.doGetAsync with GOODS_LIST_URL, bypassing the
 * HttpRequest wrapper the other classes use. The reply goes to the caller's okhttplib Callback.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class APIGoodsmodelmpl implements IAPIGoodsModel {
    @Override
    public void goodsList(int page, String cat, String ev, int psort, String unit, Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        // The page size is fixed at "10". Only page, psort and the three optional strings come
        // from the caller.
        params.put("size", "10");
         // Null strings leave their keys out entirely. For example, page=2, cat=null, ev="a",
         // psort=1, unit=null yields page=2, size=10, ev=a, psort=1.
         if(cat!=null){
             params.put("cat", cat);
         }
         if(ev!=null){
             params.put("ev", ev);
         }
        params.put("psort", String.valueOf(psort));
        if(unit!=null){
            params.put("unit", unit);
        }
        HttpInfo info = HttpInfo.Builder().addParams(params).setUrl(Api.GOODS_LIST_URL).build();
        // getDefault receives this instance, along with the HttpInfo that carries the params and
        // URL.
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }
}
