/*
 * Declares a paged module-list request for one topic id, passed as a boxed Long.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

public interface IAPITopicModuleModel {

    void getTopicModuleList(Long topicId,int  pageNum , int pageSize, Callback callback);

}
