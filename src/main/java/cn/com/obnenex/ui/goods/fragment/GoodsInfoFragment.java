/*
 * Binds the fragment_goods_info layout and holds no fields, so whatever it shows comes from that
 * layout. Besides GoodsVideoFragment, it is the only fragment in this package whose subscribeEvent
 * returns true.
 */
package cn.com.obnenex.ui.goods.fragment;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;

public class GoodsInfoFragment extends BaseFragment {



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean subscribeEvent() {
        return true;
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

    /**
     * Defers to the superclass only.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 布局所需数据
     */
    public void setDetailData(){

    }

    public void UpDataGoodsId(String goodsId){

    }
}
