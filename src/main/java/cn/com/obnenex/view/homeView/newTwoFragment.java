/*
 * Fills four image tiles with fixed remote images and makes each tile open the fabric goods
 * details screen for a fixed goods id. initView looks the tiles up in rootView, loads URL i into
 * tile i through GlideImageManager and binds tile i to goodsIds[i]. The other hooks are empty, so
 * nothing is reloaded or changed later.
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

public class newTwoFragment extends BaseFragment {

    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;

    /**
     * Parallel by index with goodsIds. The loop uses mImageViews.size(), so all three must keep
     * four entries in tile order.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImgUrls = new ArrayList<>();

    /**
     * The first and fourth tiles both open goods id 6115.
     */
    private String[] goodsIds = new String[]{"6115","6069","6054","6115"};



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

        mImgUrls.add("https://img.shop.example/upload/image/202408/a3bfd91d-c144-4089-8a0a-bf43986c40c0.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/cdc314d1-522e-4a3a-9416-d0148e911fc6.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/f0819d47-9ba3-4f84-8d96-329ba9a9d620.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/36adb311-a247-468f-84d4-e2ed8a4351c4.png");

        for (int i = 0; i < mImageViews.size(); i++) {
            GlideImageManager.loadImage(mActivity,mImgUrls.get(i),mImageViews.get(i));

            // A per-iteration copy, so each listener reads its own index into goodsIds.
            int finalI = i;
            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap builds a new Intent and sends the tile's id as the "goodsId" string
                    // extra.
                    Intent intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                    intent.putExtra("goodsId", goodsIds[finalI]);
                    mActivity.startActivity(intent);


                }
            });
        }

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
    protected void onFragmentDestroyView() {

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
        // This layout must contain the img_1 to img_4 ids that initView looks up in rootView.
        return R.layout.fragment_new_two;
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
