/*
 * Immutable event holding one home data object, fixed when the event is built.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.HomeData;

//homeData
public class HomeDataEvent {
    private final HomeData mHomeData;

    public HomeDataEvent(HomeData homeData) {
        mHomeData = homeData;
    }

    public HomeData getmHomeData() {
        return mHomeData;
    }
}
