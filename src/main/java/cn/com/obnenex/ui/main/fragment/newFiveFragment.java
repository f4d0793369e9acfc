/*
 * Shows four fixed promotional images. Tapping one opens the fabric goods details screen for a
 * fixed goods id. The image views, image addresses and goodsIds are parallel lists matched by
 * index. All setup happens in initView, and the other lifecycle hooks are empty.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;

import java.util.ArrayList;
import java.util.List;

public class newFiveFragment extends BaseFragment {

    private ImageView mImg1, mImg2, mImg3, mImg4;
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImgUrls = new ArrayList<>();
    /**
     * Goods ids matched by index to the four image views. It must hold at least as many entries as
     * there are views, or a tap on a later image throws ArrayIndexOutOfBoundsException.
     */
    private String[] goodsIds = {"5580", "6072", "6069", "5580"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_four;
    }

    @Override
    protected void initView() {
        mImg1 = rootView.findViewById(R.id.img_1);
        mImg2 = rootView.findViewById(R.id.img_2);
        mImg3 = rootView.findViewById(R.id.img_3);
        mImg4 = rootView.findViewById(R.id.img_4);

        mImageViews.add(mImg1);
        mImageViews.add(mImg2);
        mImageViews.add(mImg3);
        mImageViews.add(mImg4);

        mImgUrls.add("https://img.shop.example/upload/image/202408/91948c9a-349b-4628-a48c-490d3456dbc3.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/12469330-6038-4e50-804a-e55735d188bf.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/68399675-547d-48b2-94ef-e5ec7d7e0344.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/7d803d81-460b-4d25-bb19-4c87e49ad045.png");

        // The loop bound comes from mImageViews, so mImgUrls must hold at least as many entries.
        // The index is copied into a final local so each click listener keeps its own value;
        // tapping the third image, for example, sends goodsIds[2].
        for (int i = 0; i < mImageViews.size(); i++) {
            GlideImageManager.loadImage(mActivity, mImgUrls.get(i), mImageViews.get(i));
            final int position = i;
            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                    intent.putExtra("goodsId", goodsIds[position]);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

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
    protected void initListener() {

    }
}
