/* Stand-in for q.rorbin.badgeview (not served): the badge operations the app chains. */
package q.rorbin.badgeview;

import android.view.View;

/**
 * 类说明：角标。数字为 0 时隐藏；setBadgeText 显示任意文字；bindTarget 把角标画在目标 View 上。
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeText(String badgeText);

    Badge bindTarget(View targetView);

    /** 角标在目标内的位置，Gravity 组合，如 Gravity.END | Gravity.TOP */
    Badge setBadgeGravity(int gravity);

    /** 相对 gravity 所在边缘向内的偏移；isDpValue 为 true 时单位是 dp，否则 px */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** 文字大小；isSpValue 为 true 时单位是 sp，否则 px */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** 隐藏角标；animate 为 true 时淡出 */
    void hide(boolean animate);
}
