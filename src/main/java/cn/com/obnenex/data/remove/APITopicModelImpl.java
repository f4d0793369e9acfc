/*
 * Fetches the topic category list with a parameterless asynchronous GET through OkHttpUtil,
 * delivering the response to the supplied Callback.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

/**
 * Intro:逛逛主页分类实现类
 */
public class APITopicModelImpl implements IAPITopicModel {

    @Override
    public void getTopicList( Callback callback) {
        HttpInfo info = HttpInfo.Builder().setUrl(Api.TOPIC_URL_v2).build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }
}
