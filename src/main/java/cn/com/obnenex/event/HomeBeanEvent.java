/*
 * Immutable event carrying one home response bean, set once at construction.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.HomeBean2;

public class HomeBeanEvent {
    private final HomeBean2 homeBean;

    public HomeBeanEvent(HomeBean2 homeBean) {
        this.homeBean = homeBean;
    }

    public HomeBean2 getHomeBean() {
        return homeBean;
    }
}
