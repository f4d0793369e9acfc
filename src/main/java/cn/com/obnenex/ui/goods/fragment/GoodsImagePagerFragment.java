/*
 * Shows one goods image. initView finds the ImageView and remembers the host activity;
 * getViewCreatedData then loads the URL from the "image" argument into that view through
 * GlideImageManager, so it relies on initView having run first. getImageView exposes the view to
 * callers.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.manager.GlideImageManager;

public class GoodsImagePagerFragment extends BaseFragment {

    private ImageView mGoodsImage;
    private FragmentActivity iActivity;


    @Override
    protected int getLayoutResId() {
        return R.layout.goods_image_page_layout;
    }

    @Override
    protected void initView() {
        iActivity = getActivity();
        mGoodsImage = (ImageView)rootView.findViewById(R.id.goods_image);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    /**
     * A missing "image" key makes getString return null, and that null is passed to
     * GlideImageManager unchanged.
     */
    @Override
    protected void getViewCreatedData() {
        String image = getArguments().getString("image");
        GlideImageManager.loadImageView(iActivity,image,mGoodsImage);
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
     * Returns null until initView has assigned the view.
     */
    public ImageView getImageView() {
        return mGoodsImage;
    }


}
