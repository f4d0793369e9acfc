/*
 * Collects activities in insertion order without duplicates and finishes them together; it holds
 * references to them until finishAllActivity clears the list.
 */
package cn.com.taltetor.utillibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：Activity 容器，一次关闭一组页面（如登录流程）
 */
public class AtyContainer {

    private final List<Activity> activityList = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityList) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
