package cn.com.obnenex.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.taltetor.utillibrary.util.ToastUtil;

/**
 * 类说明：跳转应用市场的应用详情页（用于引导安装未装的地图应用）
 */
public class MarketUtils {

    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * 打开应用市场中 packageName 的详情页，没有应用市场时提示
     */
    public void startMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the start succeed from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: URIs, so the user sees a toast instead
            // of a crash.
            ToastUtil.show("未安装应用市场");
        }
    }
}
