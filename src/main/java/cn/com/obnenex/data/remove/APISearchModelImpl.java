/*
 * Issues product search requests: keyword suggestions, several paged goods searches with filter
 * and sort options, a brand-scoped search, a pass-through search for repurchase, and an audio
 * upload for voice search. Most methods fill a HashMap of query parameters and send an
 * asynchronous okhttplib GET, so the order of the put calls has no effect.
 * repurchaseSearchDataGoodsList instead goes through HttpRequest with the flag false. Every paged
 * search fixes size at 10 and sends order as psort.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe ：搜索
 */

public class APISearchModelImpl implements IAPISearchModel {
    @Override
    public void getSuggest(String query, Callback callback) {
        // String.valueOf turns a null query into the text "null" instead of throwing.
        com.okhttplib.HttpInfo info = HttpInfo.Builder().addParam("keyword", String.valueOf(query)).setUrl(Api.SEARCH_SUGGEST_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void SearchGoodsList(int size, String q, String cid, int order, Callback callback) {
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(size));
        args.put("size", "10");
        args.put("keyword", q);
        if (cid != null) {
            args.put("ev", cid);
        }
        // order becomes psort as a decimal string; for example, 2 becomes "2".
        args.put("psort", String.valueOf(order));
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(args)
                .setUrl(Api.SEARCH_DATA_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void SearchGoodsList(int pageNo, String cid, String q, String ev, int order, Callback callback) {
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(pageNo));
        args.put("size", "10");
        args.put("keyword", q);
        args.put("osType", "android");
        if (ev != null) {
            args.put("ev", ev);
        }
        args.put("cid", cid);
        args.put("psort", String.valueOf(order));
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(args)
                .setUrl(Api.SEARCH_DATA_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void repurchaseSearchDataGoodsList(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {
        HttpRequest<?> httpRequest = new HttpRequest<>();
        // Shares SEARCH_DATA_URL with the GET methods but passes the caller's map unchanged
        // through HttpRequest, with 0 and the flag false.
        httpRequest.RequestDataObjStrV2(context, 0,Api.SEARCH_DATA_URL,args,tToken,httpCall,false);
    }

    @Override
    public void SearchDataGoodsList(int pageNo, String cid, String q, String ev, String unit, int order, Callback callback) {
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(pageNo));
        args.put("size", "10");
        args.put("keyword", q);
        args.put("unit", unit);
        args.put("osType", "android");
        if (ev != null) {
            args.put("ev", ev);
        }
        args.put("cid", cid);
        args.put("psort", String.valueOf(order));
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(args)
                .setUrl(Api.SEARCH_DATA_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void brandSearchGoodsList(int pageNo, String cid, String brandId, String q, String keyword, int order, Callback callback) {
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(pageNo));
        args.put("size", "10");
        args.put("brandId", brandId);
        args.put("osType", "android");
        if (q != null) {
            args.put("ev", q);
        }
        args.put("unit", keyword);
        args.put("cid", cid);
        args.put("psort", String.valueOf(order));
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(args)
                .setUrl(Api.BRAND_GOODS_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    /**
     * 品牌分区搜索
     *
     * @param pageNo
     * @param cid
     * @param brandId
     * @param q
     * @param order
     * @param callback
     */
    @Override
    public void brandSearchGoodsList2(int pageNo, String cid, String brandId, String q, String keyword, int order, Callback callback) {
        Map<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(pageNo));
        args.put("size", "10");
        args.put("brandId", brandId);
        args.put("osType", "android");
        args.put("unit", keyword);
        if (q != null) {
            args.put("ev", q);
        }
        args.put("cid", cid);
        args.put("psort", String.valueOf(order));
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addParams(args)
                .setUrl(Api.BRAND_GOODS_URL).build();
        OkHttpUtil.getDefault(this).doGetAsync(info, callback);
    }

    @Override
    public void searchRecordAudio(Context context, String filePath, ProgressCallback callback) {
        com.okhttplib.HttpInfo info = HttpInfo.Builder()
                .addUploadFile("file", filePath)
                .setUrl(System.getProperty("voice.url", "http://192.168.2.101:8000/upload")).addParam("fileType", "wav").build();

        //异步请求
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, callback);
    }


}
