/*
 * Shows one page of recommended goods in a GridView and opens a detail screen on tap. setData
 * copies this page's slice of the full recommendation list into mRecommendItems,
 * getViewCreatedData gives that list to GoodsRecommendedItemAdapter, and onItemClick reads the
 * tapped entry from the same list. Grid positions and list indices must therefore stay aligned.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.adapter.GoodsRecommendedItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendedItemFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Hides the inherited mActivity of the same name; initView sets this one from getActivity().
     */
    private Activity mActivity;
    private GridView mGoodsRecommendedGv;
    /**
     * Only ever appended to and never cleared, so each setData call adds to what earlier calls put
     * in.
     */
    private final List<GoodsDetailsBean2.ResponseBean.RecommendsBean> mRecommendItems = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_goods_recommended_item;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        mGoodsRecommendedGv = (GridView)rootView.findViewById(R.id.goods_recommended_gv);
    }

    @Override
    protected void initListener() {
        mGoodsRecommendedGv.setOnItemClickListener(this);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        GoodsRecommendedItemAdapter adapter = new GoodsRecommendedItemAdapter(mActivity);
        adapter.setData(mRecommendItems);
        mGoodsRecommendedGv.setAdapter(adapter);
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
     * Pages hold six items: a page covers indices position*6 through position*6+5. For 14
     * recommendations, position 2 takes indices 12 and 13, and position 3 takes none. A negative
     * position matches nothing.
     */
    public void setData(List<GoodsDetailsBean2.ResponseBean.RecommendsBean> recommends,int position){
        //根据分页规则分页
        for (int i = 0; i < recommends.size(); i++) {
            if (i >= (position*6) && i < (6+position*6)){
                mRecommendItems.add(recommends.get(i));
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //判断是是面料还是散货
        Intent intent ;
        // isFabric selects the fabric detail screen, otherwise the bulk-cargo one; both receive
        // the id as a string under "goodsId".
        if (mRecommendItems.get(i).isFabric()){
            //面料
            intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
        }else {
            //散货
            intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
        }
        intent.putExtra("goodsId", String.valueOf(mRecommendItems.get(i).getGoodsId()));
        startActivity(intent);
    }
}
