/*
 * Loads one page of a topic's module list through an asynchronous OkHttpUtil GET.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

/**
 * Intro:逛逛页面列表数据实现类
 */
public class APITopicModuleModelImpl implements IAPITopicModuleModel {

    @Override
    public void getTopicModuleList(Long topicId, int page, int size, Callback callback) {
        // topicId is converted with toString, so a null topicId throws NullPointerException before
        // any request is built or sent.
        HttpInfo info = HttpInfo.Builder().setUrl(Api.TOPIC_MODULE_URL_v3).addParam("topicId", topicId.toString())
                .addParam("page", String.valueOf(page)).addParam("size", String.valueOf(size)).build();
        OkHttpUtil.getDefault(this).doGetAsync(info,callback);
    }
}
