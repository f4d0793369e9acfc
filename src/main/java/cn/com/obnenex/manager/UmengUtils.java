package cn.com.obnenex.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 类说明：友盟统计
 * Session time per screen (BaseActivity's onResume/onPause) and the signed-in account.
 */
public class UmengUtils {

    /**
     * 页面进入，统计时长
     */
    public static void onResumeToActivity(AppCompatActivity activity) {
        MobclickAgent.onResume(activity);
    }

    /**
     * 页面离开
     */
    public static void onPauseToActivity(AppCompatActivity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * 账号登录统计
     *
     * @param userId 会员id
     */
    public static void onLogin(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    /**
     * 第三方账号登录统计
     *
     * @param provider 账号来源，如 "微信"
     * @param userId   账号id
     */
    public static void onThirdPartyLogin(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    /**
     * 账号登出
     */
    public static void onLogout() {
        MobclickAgent.onProfileSignOff();
    }
}
