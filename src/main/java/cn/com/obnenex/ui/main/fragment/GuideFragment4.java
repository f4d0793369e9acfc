/*
 * Final first-launch guide page. Its start image, rather than a skip image, stores "isFirst" as
 * true, opens MainActivity and finishes the host activity. The other BaseFragment hooks do
 * nothing, and onDestroyView only defers to the parent class.
 */
package cn.com.obnenex.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;

public class GuideFragment4 extends BaseFragment {

    ImageView start;
    @Override
    protected int getLayoutResId() {
        return R.layout.splash4_fragment;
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
        // Found by the start id; if that id is absent from the layout, initListener throws a
        // NullPointerException.
        start = rootView.findViewById(R.id.start);
    }

    @Override
    protected void initListener() {
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same three steps as the skip images on the earlier pages, so finishing the
                // guide and skipping it leave identical state.
                PreferenceUtil.putBoolean(App.getInstance(),"isFirst",true);
                launchActivity(MainActivity.class);
                finishActivity();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
