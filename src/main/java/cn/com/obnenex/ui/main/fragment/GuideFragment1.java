/*
 * One page of the first-launch guide. Tapping its skip image stores the "isFirst" preference as
 * true, opens MainActivity and finishes the host activity. The other BaseFragment hooks are
 * required overrides that do nothing here.
 */
package cn.com.obnenex.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;

public class GuideFragment1 extends BaseFragment {

    private ImageView mSkip;
    @Override
    protected int getLayoutResId() {
        return R.layout.splash1_fragment;
    }

    @Override
    protected void getViewCreatedData() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void initView() {
        // A layout without the skip1 view returns null here, and initListener then throws a
        // NullPointerException.
        mSkip = rootView.findViewById(R.id.skip1);
    }

    @Override
    protected void initListener() {
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the new activity starts and the host finishes, so it
                // is stored even if the user leaves at once.
                PreferenceUtil.putBoolean(App.getInstance(),"isFirst",true);
                launchActivity(MainActivity.class);
                finishActivity();
            }
        });
    }
}
