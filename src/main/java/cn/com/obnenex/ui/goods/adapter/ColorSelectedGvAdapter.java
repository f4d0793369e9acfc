/*
 * Shows the options of the first spec group as a grid of tags for buying again, and lets the user
 * select several of them. The options appear either as text buttons or as thumbnail cards. setData
 * picks the first group's spec list, chooses text or image mode from the first option's thumbnail,
 * and pre-selects every option whose sort is 1. A tap flips that option's ifSelected flag, counts
 * the selected options, reports the count to SelectedColorView and redraws the grid. setData must
 * run before the adapter is attached because getCount reads mSpecList. setItemOnClickInterface
 * must run before the first tap.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SkuDataBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SpecGroupListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 再次购买选中颜色
 */
public class ColorSelectedGvAdapter extends BaseAdapter {

    private final RepurchaseActivity2 iActivity;
    /**
     * Options of the first spec group only. Each option's ifSelected flag is the selection state,
     * and taps and purchasedSelection change it in place.
     */
    private List<SpecGroupListBean.SpecListBean> mSpecList;
    /**
     * Chosen once in setData from the first option, so every row in a list is drawn the same way.
     */
    private boolean isImages;
    private ArrayList<SpecGroupListBean> mSpecGroupList;
    /**
     * Receives the selected count after every tap and is called without a null check.
     */
    private SelectedColorView SelectedColorView;
    private SkuDataBean mSkuData;

    public ColorSelectedGvAdapter(RepurchaseActivity2 iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    public int getCount() {
        return mSpecList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View ResourceView, ViewGroup parent) {

        // The mode is the same for every row, so a recycled view always carries the holder type
        // that matches the branch taken here.
        if (isImages) {

            ResourceView = imageButton(position, ResourceView, parent);

        } else {

            ResourceView = textButton(position, ResourceView, parent);

        }

        return ResourceView;
    }

    private View textButton(final int position, View ResourceView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(iActivity);
        TextViewHolder mTextViewHolder;

        if (ResourceView == null) {
            mTextViewHolder = new TextViewHolder();
            ResourceView = mInflater.inflate(R.layout.repurchase_color_text_selected_item, null);
            mTextViewHolder.tv = (TextView) ResourceView.findViewById(R.id.tv_tag);
            ResourceView.setTag(mTextViewHolder);
        } else {
            mTextViewHolder = (TextViewHolder) ResourceView.getTag();
        }

        boolean ifSelected = mSpecList.get(position).isIfSelected();

        int sort = mSpecList.get(position).getSort();
        mTextViewHolder.tv.setText(mSpecList.get(position).getSpecName());

        // Selected tags keep whatever background the view already has and show their selected
        // state. Unselected tags get conditions_button when sort is 0 and conditions_button2
        // otherwise. For example, an unselected option with sort 1 is drawn with
        // conditions_button2.
        if (ifSelected) {

            mTextViewHolder.tv.setSelected(ifSelected);

        } else {

            if (sort == 0) {

                mTextViewHolder.tv.setSelected(ifSelected);
                mTextViewHolder.tv.setBackground(iActivity.getResources().getDrawable(R.drawable.conditions_button));

            } else {

                mTextViewHolder.tv.setBackground(iActivity.getResources().getDrawable(R.drawable.conditions_button2));
                mTextViewHolder.tv.setSelected(ifSelected);

            }
        }

        // The listener is set again on every bind, so a recycled view captures the position of the
        // row it now shows.
        mTextViewHolder.tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CallbacksSetTheSelectedNumber(position);
                notifyDataSetChanged();


            }
        });

        return ResourceView;
    }

    private View imageButton(final int position, View ResourceView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(iActivity);
        ImgViewHolder mImgViewHolder;
        if (ResourceView == null) {
            mImgViewHolder = new ImgViewHolder();
            ResourceView = mInflater.inflate(R.layout.repurchase_color_img_selected_item, null);
            mImgViewHolder.title = (TextView) ResourceView.findViewById(R.id.title);
            mImgViewHolder.goodsImageBackground = (ImageView) ResourceView.findViewById(R.id.goods_image_background);
            mImgViewHolder.goodsImage = (RoundedImageView) ResourceView.findViewById(R.id.goods_image);
            mImgViewHolder.goodsLayout = (RelativeLayout) ResourceView.findViewById(R.id.goods_layout);
            mImgViewHolder.imageSelected = (ImageView) ResourceView.findViewById(R.id.image_selected);
            ResourceView.setTag(mImgViewHolder);
        } else
            mImgViewHolder = (ImgViewHolder) ResourceView.getTag();

        String thumbnail = mSpecList.get(position).getThumbnail();
        GlideImageManager.loadImageViewLoding(iActivity, thumbnail, mImgViewHolder.goodsImage);
        mImgViewHolder.title.setText(mSpecList.get(position).getSpecName());
        boolean ifSelected = mSpecList.get(position).isIfSelected();
        int sort = mSpecList.get(position).getSort();
        // There are three looks. A selected option shows the has_marquee mark and the background.
        // An unselected option with sort 0 hides both. Any other unselected option shows
        // noselected_marquee_img with no background.
        if (ifSelected) {

            mImgViewHolder.imageSelected.setVisibility(View.VISIBLE);
            mImgViewHolder.goodsImageBackground.setVisibility(View.VISIBLE);
            mImgViewHolder.imageSelected.setImageResource(R.mipmap.has_marquee);

        } else {

            if (sort == 0) {

                mImgViewHolder.imageSelected.setVisibility(View.GONE);
                mImgViewHolder.goodsImageBackground.setVisibility(View.GONE);

            } else {

                mImgViewHolder.imageSelected.setVisibility(View.VISIBLE);
                mImgViewHolder.imageSelected.setImageResource(R.mipmap.noselected_marquee_img);
                mImgViewHolder.goodsImageBackground.setVisibility(View.GONE);

            }
        }
        // The whole card is the tap target, and it shares the toggle path with text mode.
        mImgViewHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CallbacksSetTheSelectedNumber(position);
                notifyDataSetChanged();

            }
        });


        return ResourceView;
    }

    class ImgViewHolder {
        RoundedImageView goodsImage;
        TextView title;
        RelativeLayout goodsLayout;
        ImageView imageSelected, goodsImageBackground;
    }

    class TextViewHolder {
        public TextView tv;
    }

    /**
     * Only sets flags to true and never clears them, so options already selected stay selected.
     * Sorts [0,1,1] give options 1 and 2 selected.
     */
    private void purchasedSelection() {
        for (int i = 0; i < mSpecList.size(); i++) {
            if (mSpecList.get(i).getSort() == 1)
                mSpecList.get(i).setIfSelected(true);
        }
    }

    /**
     * Recounts the whole list after the toggle instead of adjusting a running total, so the
     * reported number always matches the flags. For example, flags [true,false,true] with a tap on
     * position 1 become [true,true,true], and the listener receives 3.
     */
    private void CallbacksSetTheSelectedNumber(int position) {

        boolean ifSelected = mSpecList.get(position).isIfSelected();

        mSpecList.get(position).setIfSelected(!ifSelected);

        int selectedNum = 0;

        for (int i = 0; i < mSpecList.size(); i++) {

            if (mSpecList.get(i).isIfSelected()) {

                selectedNum++;

            }
        }

        SelectedColorView.setData(selectedNum);

    }

    public void setItemOnClickInterface(SelectedColorView SelectedColorView) {
        this.SelectedColorView = SelectedColorView;
    }


    /**
     * Reads index 0 of the group list without checking, so the list must hold at least one group.
     */
    public void setData(ArrayList<SpecGroupListBean> mSpecGroupList, SkuDataBean mSkuData) {
        this.mSpecGroupList = mSpecGroupList;
        this.mSpecList = mSpecGroupList.get(0).getSpecList();
        this.mSkuData = mSkuData;

        // When the option list is null or empty, isImages keeps its previous value.
        if (mSpecList != null && mSpecList.size() > 0) {
            isImages = mSpecList.get(0).getThumbnail() != null;
        }

        // Runs after the mode is chosen and does not call notifyDataSetChanged, so the caller must
        // refresh the grid if it is already showing.
        purchasedSelection();
    }

    public interface SelectedColorView {
        void setData(int selectedNum);
    }
}
