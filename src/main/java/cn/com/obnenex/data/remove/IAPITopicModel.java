/*
 * Declares one parameterless topic-list request answered through an okhttplib Callback.
 */
package cn.com.obnenex.data.remove;

import com.okhttplib.callback.Callback;

public interface IAPITopicModel {

    void getTopicList(Callback callback);

}
