/*
 * Fills four image tiles with fixed remote images and makes each tile open the fabric goods
 * details screen for a fixed goods id. initView looks the tiles up in rootView, loads URL i into
 * tile i through GlideImageManager and binds tile i to goodsIds[i]. All other hooks are left
 * empty, so nothing changes after initView.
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

public class newFourFragment extends BaseFragment {
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;


    /**
     * mImageViews, mImgUrls and goodsIds are parallel by index. The loop runs over
     * mImageViews.size(), so all three must hold four entries in the same order.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImgUrls = new ArrayList<>();

    /**
     * The first two tiles both open goods id 6087.
     */
    private String[] goodsIds = new String[]{"6087","6087","6032","4019"};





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

        mImgUrls.add("https://img.shop.example/upload/image/202408/106698ca-2427-4b82-8694-081b1a3c0d18.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/b44b9a93-c043-4871-b239-56966adb1821.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/a44d0a63-c56c-48d3-9e0a-c734605e9b67.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/3ba840a2-2d28-4746-8976-84a0d6b3de08.png");

        for (int i = 0; i < mImageViews.size(); i++) {
            GlideImageManager.loadImage(mActivity,mImgUrls.get(i),mImageViews.get(i));

            // A per-iteration copy, so each listener reads its own index into goodsIds when
            // tapped.
            int finalI = i;
            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        // This layout must contain the img_1 to img_4 ids that initView looks up in rootView.
        return R.layout.fragment_new_four;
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
