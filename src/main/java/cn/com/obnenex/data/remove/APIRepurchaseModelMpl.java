/*
 * Fetches repurchase data through RequestDataObjStrV2 on a new HttpRequest, always passing 0 as
 * the second argument and true as the final flag. bugAgainListService writes all its parameters
 * into the URL query, repeating the spus key once per list entry, and passes no map. The other two
 * methods hand their args map on unchanged. Results reach the caller only through httpCall.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;
import android.net.Uri;

import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * @describe ：再次购买
 */

public class APIRepurchaseModelMpl implements IAPIRepurchaseModel {


    @Override
    public void bugAgainListService(Context context, List<String> spus, Map<String, String> args, TypeToken tToken, HttpCallBack httpCall) {

        HttpRequest<?> httpRequest = new HttpRequest<>();
        String url = Api.BUGAGAIN_LIST_URL;
        // The query string starts here; the spus entries and the args map are appended to it
        // below.
        url += "?";

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Each SPU becomes its own spus key with a Uri.encode value. For example, ["a b", "c"]
        // gives ?spus=a%20b&spus=c, and a null or empty list adds nothing.
        if ((spus != null) && (spus.size() > 0)) {
            for (int i = 0; i < spus.size(); i++) {
                String spu = spus.get(i);
                if (i == 0) {
                    builder.append("spus=" + Uri.encode(spu));
                } else {
                    builder.append("&spus=" + Uri.encode(spu));
                }
            }
        }

        // Each map entry is appended after an ampersand with its value encoded. Keys are not
        // encoded, so they must already be URL-safe.
        for (Map.Entry<String, String> entry : args.entrySet()) {
            builder.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue()));
        }

        // The parameters are already in the URL, so null stands in for the argument map.
        httpRequest.RequestDataObjStrV2(context, 0, builder.toString(), null, tToken, httpCall, true);
    }


    @Override
    public void bugAgainSPUListService(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {

        HttpRequest<?> httpRequest = new HttpRequest<>();

        // The map is passed unchanged; the helper is left to place it in the request.
        httpRequest.RequestDataObjStrV2(context, 0, Api.BUGAGAIN_SPULIST_URL, args, tToken, httpCall, true);

    }

    @Override
    public void bugAgainGoodsHistory(Context context, Map args, TypeToken tToken, HttpCallBack httpCall) {

        HttpRequest<?> httpRequest = new HttpRequest<>();
        httpRequest.RequestDataObjStrV2(context, 0, Api.BUGAGAIN_GOODSHISTORY_URL, args, tToken, httpCall, true);


    }
}
