package cn.com.obnenex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

/**
 * 类说明：启动页、引导页的基类
 * A lighter BaseActivity without the shell layout: onCreate sets getLayoutResId() as the content
 * view, registers with EventBus when subscribeEvent() is true, then calls initView, getData and
 * setListener in that order. onDestroy unregisters by the same answer.
 */
public abstract class BasePreviewActivity extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutResId());
        if (subscribeEvent()) {
            EventBus.getDefault().register(this);
        }
        initView();        // 布局样式
        getData();         // 获取数据
        setListener();     // 设置监听器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void launchActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void launchActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭activity
     */
    protected void finishActivity() {
        finish();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void getData();

    protected abstract void setListener();

    //需要看Activity是否订阅事件
    protected abstract boolean subscribeEvent();
}
