/*
 * Event with one boxed Boolean flag, which stays null until the setter runs.
 */
package cn.com.obnenex.event;

public class DelayEvent {
    private Boolean mIfFirstLaunch;

    public Boolean getmIfFirstLaunch() {
        return mIfFirstLaunch;
    }

    public void setmIfFirstLaunch(Boolean ifFirstLaunch) {
        mIfFirstLaunch = ifFirstLaunch;
    }
}
