/*
 * Fills four image tiles with fixed remote images and makes each tile open the fabric goods
 * details screen for a fixed goods id. initView finds the tiles in rootView, loads URL i into tile
 * i with GlideImageManager and binds tile i to goodsIds[i]. The remaining hooks are empty, so the
 * tiles are set once and never refreshed.
 */
package cn.com.obnenex.view.homeView;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;

import java.util.ArrayList;
import java.util.List;

public class newOneFragment extends BaseFragment {
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;

    /**
     * The two lists and goodsIds are parallel by index. The loop bound comes from
     * mImageViews.size(), so each must hold exactly four entries in tile order.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImgUrls = new ArrayList<>();

    /**
     * One id per tile, read only when that tile is tapped.
     */
    private String[] goodsIds = new String[]{"6071","6072","5419","6159"};





    @Override
    protected void initView() {

        mImg1 = (ImageView) rootView.findViewById(R.id.img_1);
        mImg2 = (ImageView) rootView.findViewById(R.id.img_2);
        mImg3 = (ImageView) rootView.findViewById(R.id.img_3);
        mImg4 = (ImageView) rootView.findViewById(R.id.img_4);

        mImageViews.add(mImg1);
        mImageViews.add(mImg2);
        mImageViews.add(mImg3);
        mImageViews.add(mImg4);

        mImgUrls.add("https://img.shop.example/upload/image/202408/ed70b7d5-0d95-48e6-999b-2f564bf143b7.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/c6be6ce0-ce78-4c62-86a8-d892df914884.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/c9fd4706-f8ab-4248-9192-4f7351407f61.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/91a2b36d-d434-43f8-b009-f887db7e579d.png");

        for (int i = 0; i < mImageViews.size(); i++) {
            GlideImageManager.loadImage(mActivity,mImgUrls.get(i),mImageViews.get(i));

            // Each listener captures its own copy of the index, 0 to 3, instead of the changing
            // loop variable.
            int finalI = i;
            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // A fresh Intent is built on every tap, carrying the tile's id as the
                        // "goodsId" string extra.
                        Intent intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                        intent.putExtra("goodsId", goodsIds[finalI]);
                        mActivity.startActivity(intent);


                }
            });
        }


    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected int getLayoutResId() {
        // The layout must define img_1 to img_4, since initView looks them up in rootView.
        return R.layout.fragment_new_one;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void getViewCreatedData() {

    }
}
