/*
 * Binds the fragment_goods_detail layout to BaseFragment's lifecycle hooks, is typed as a
 * View.OnClickListener, and keeps no state of its own.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.view.View;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;

public class GoodsDetailFragment extends BaseFragment implements View.OnClickListener{

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {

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
    protected void getResumeData() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    public void onClick(View view) {

    }
}
