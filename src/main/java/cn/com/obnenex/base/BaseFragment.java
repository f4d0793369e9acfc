package cn.com.obnenex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.obnenex.R;
import cn.com.obnenex.view.MultipleStatusView;

import de.greenrobot.event.EventBus;

/**
 * 类说明：Fragment基类
 * The fragment-side counterpart of BaseActivity. onCreateView inflates getLayoutResId() into
 * rootView and calls initView then initListener; onViewCreated calls getViewCreatedData and then
 * registers with EventBus when subscribeEvent() is true. onResume calls onFragmentResume then
 * getResumeData, onPause calls onFragmentPause, and onDestroyView unregisters (by the same
 * subscribeEvent() answer) before onFragmentDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 布局根View，getLayoutResId() 的inflate结果
     */
    protected View rootView;
    /**
     * 所依附的Activity，onAttach 时赋值
     */
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();        // 布局样式
        initListener();    // 设置监听器
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewCreatedData();  // 获取数据
        // Registered only now: sticky events are delivered during register, and their handlers
        // use the views and services that the hooks above set up.
        if (subscribeEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
        getResumeData();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscribeEvent() must give the same answer here as in onViewCreated.
        if (subscribeEvent()) {
            EventBus.getDefault().unregister(this);
        }
        onFragmentDestroyView();
    }

    public void launchActivity(Class<?> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    public void launchActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭所在的activity
     */
    protected void finishActivity() {
        mActivity.finish();
    }

    /**
     * 布局中 id 为 multiple_status_view 的状态布局，没有时为 null
     */
    private MultipleStatusView getStatusView() {
        return rootView == null ? null : (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
    }

    /**
     * 显示内容
     */
    protected void showContent() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showContent();
        }
    }

    /**
     * 显示空数据
     */
    protected void showEmpty() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    /**
     * 显示错误
     */
    protected void showError() {
        MultipleStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showError();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initListener();

    //需要看Fragment是否订阅事件
    protected abstract boolean subscribeEvent();

    protected abstract void getViewCreatedData();// 视图创建后获取数据

    protected abstract void getResumeData();// 每次可见时获取数据

    protected abstract void onFragmentResume();// 进入该UI的操作

    protected abstract void onFragmentPause();// 离开该UI时的操作

    protected abstract void onFragmentDestroyView();// 销毁视图时的操作
}
