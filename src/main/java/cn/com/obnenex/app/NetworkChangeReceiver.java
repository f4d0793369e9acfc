/*
 * Receiver that ignores the intent's contents and, on each broadcast, asks NetWorkUtils for the
 * current network state, showing a short toast for one result.
 */
package cn.com.obnenex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.NetWorkUtils;

/**
 * 类说明：网络变化广播，断网时提示
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a state of -1 shows the toast; any other value is ignored.
        if (NetWorkUtils.getNetWorkStates(context) == -1) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
