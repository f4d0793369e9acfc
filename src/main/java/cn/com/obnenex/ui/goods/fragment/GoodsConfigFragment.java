/*
 * Shows a goods item's parameter list. The list arrives in the fragment's arguments as parcelables
 * under "parameter" and goes straight to GoodsConfigAdapter, which backs the ListView from
 * fragment_item_config.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.widget.ListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean;
import cn.com.obnenex.ui.goods.adapter.GoodsConfigAdapter;

import java.util.ArrayList;

public class GoodsConfigFragment extends BaseFragment {

    private ArrayList<GoodsDetailsBean.DataBean.ParameterBean> parameter;
    /**
     * Public so other code can reach the list view; it stays null until initView assigns it.
     */
    public ListView lv_config;

    @Override
    protected int getLayoutResId() {
        return  R.layout.fragment_item_config;
    }

    /**
     * getArguments() must be non-null here, so the fragment has to be created with an arguments
     * bundle. A missing "parameter" key hands the adapter a null list.
     */
    @Override
    protected void initView() {
        parameter = getArguments().getParcelableArrayList("parameter");
        lv_config = (ListView)rootView.findViewById(R.id.lv_config);
        lv_config.setFocusable(false);//选项失去焦点
        GoodsConfigAdapter adapter = new GoodsConfigAdapter(mActivity, parameter);
        lv_config.setAdapter(adapter);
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

}
