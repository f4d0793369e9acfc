/*
 * Shows one stroll-goods entry: a header image and subtitle from a detail object, above a list of
 * goods, all taken from the fragment's arguments. Tapping a goods row opens either the fabric or
 * the bulk-cargo details screen, chosen by that item's flag, and passes the item's id as a string.
 */
package cn.com.obnenex.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.StrollGoodsDetailsBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.StrollGoodsListAdapter;
import cn.com.obnenex.view.NoScrollListView;

import java.util.ArrayList;

public class StrollGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private Activity mActivity;
    private ImageView mStrollGoodsImg;
    private TextView mStrollGoodsPresentation;
    private NoScrollListView mStrollGoodsList;
    private ArrayList<StrollGoodsDetailsBean.ResponseBean.GoodsListBean> mGoodsList;


    @Override
    protected int getLayoutResId() {
        return R.layout.stroll_goods_fragment_layout;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        mStrollGoodsImg = rootView.findViewById(R.id.stroll_goods_img);
        mStrollGoodsPresentation = rootView.findViewById(R.id.stroll_goods_presentation);
        mStrollGoodsList = rootView.findViewById(R.id.stroll_goods_list);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        // Needs an arguments bundle holding a "goodsList" parcelable list and a "detail"
        // parcelable; if the bundle or the detail entry is missing, this throws
        // NullPointerException.
        Bundle args = getArguments();
        mGoodsList = args.getParcelableArrayList("goodsList");
        StrollGoodsDetailsBean.ResponseBean.DetailBean detailBean = args.getParcelable("detail");
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, detailBean.getImage(), mStrollGoodsImg, 0, 0);
        mStrollGoodsPresentation.setText(detailBean.getSubTitle());

        // The adapter is filled from the same mGoodsList that onItemClick indexes, so row i maps
        // to mGoodsList.get(i).
        StrollGoodsListAdapter strollGoodsListAdapter = new StrollGoodsListAdapter();
        strollGoodsListAdapter.addData(mActivity, mGoodsList);
        mStrollGoodsList.setAdapter(strollGoodsListAdapter);
    }

    @Override
    protected void getResumeData() {}

    @Override
    protected void initListener() {
        mStrollGoodsList.setOnItemClickListener(this);
    }

    @Override
    protected void showContent() {}

    @Override
    protected void showError() {}

    @Override
    protected void showEmpty() {}

    @Override
    protected void onFragmentResume() {}

    @Override
    protected void onFragmentPause() {}

    @Override
    protected void onFragmentDestroyView() {}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        // isFabric() picks the target screen. Both screens get the id under the "goodsId" key as a
        // String, so an id of 42 is sent as "42".
        if (mGoodsList.get(i).isFabric()) {
             intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
        } else {
             intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
        }
        intent.putExtra("goodsId", String.valueOf(mGoodsList.get(i).getGoodsId()));
        startActivity(intent);
    }
}
