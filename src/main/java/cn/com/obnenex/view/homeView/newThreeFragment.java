/*
 * Fills four image tiles with fixed remote images and makes each tile open the fabric goods
 * details screen for its own fixed goods id. initView finds the tiles in rootView, loads URL i
 * into tile i through GlideImageManager and binds tile i to goodsIds[i]. Every other override is
 * empty, so the tiles are never reloaded after initView.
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

public class newThreeFragment extends BaseFragment {
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;

    /**
     * These lists and goodsIds line up by index. The loop is bounded by mImageViews.size(), so all
     * three must keep four entries in matching order.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImgUrls = new ArrayList<>();

    /**
     * Goods ids for tiles 1 to 4, used only inside the click listeners.
     */
    private String[] goodsIds = new String[]{"3029","3323","5448","1674"};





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

        mImgUrls.add("https://img.shop.example/upload/image/202408/86a0573b-af73-43ce-9dd2-26217cc10a43.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/adee353a-c82e-47bc-93af-ff122130b614.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/51400fed-7e62-42da-b9aa-aa0af5b988eb.png");
        mImgUrls.add("https://img.shop.example/upload/image/202408/9faf3943-5837-4f18-a180-370459edd532.png");

        for (int i = 0; i < mImageViews.size(); i++) {
            GlideImageManager.loadImage(mActivity,mImgUrls.get(i),mImageViews.get(i));

            // A per-iteration copy, so each listener keeps its own index into goodsIds.
            int finalI = i;
            mImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every tap builds a new Intent and passes the tile's id as the "goodsId"
                    // string extra.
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
        return R.layout.fragment_new_three;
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
