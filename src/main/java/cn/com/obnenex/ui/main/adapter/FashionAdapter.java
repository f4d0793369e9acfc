/*
 * Renders fashion article rows, each with a cover image scaled by the item's height-to-width
 * ratio, a title, subtitle, release date and hit count. When an item is new, a badge is shown and
 * the title's first line is indented to leave room for it. Each row view carries the item's link
 * as its tag. The list is replaced by setFashionList or extended by addItemData. Neither method
 * refreshes the view, so callers follow them with notifyDataSetChanged.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.LoadFashionBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.buttonWidget.ItemOnclickListener;

import com.etsy.android.grid.util.DynamicHeightImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时尚家居的Adapter:
 */
public class FashionAdapter extends BaseAdapter {

    private final Context mContext;
    private List<LoadFashionBean.ResponseBean.ResultListBean> fashionList = new ArrayList<>();
    /**
     * A single static formatter gives a four-digit year, two-digit month and two-digit day
     * separated by dots, shared by every row.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private ItemOnclickListener mListener;

    public FashionAdapter(List<LoadFashionBean.ResponseBean.ResultListBean> fashionList, Context mContext) {
        this.fashionList = fashionList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return fashionList.size();
    }

    @Override
    public Object getItem(int position) {
        return fashionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoadFashionBean.ResponseBean.ResultListBean fashion = fashionList.get(position);
        convertView = LayoutInflater.from(mContext).inflate(R.layout.fashion_item, parent, false);
        // The link is stored as the row view's tag, so whoever holds the row can read it back with
        // getTag.
        convertView.setTag(fashion.getLink());

        DynamicHeightImageView mHomeImage = (DynamicHeightImageView) convertView.findViewById(R.id.fashion_cover);
        // The ratio from height over width makes the cover keep the item's proportions at whatever
        // width the column gives it.
        mHomeImage.setHeightRatio(fashion.getHeight() / fashion.getWidth());
        // Passes 0 as the loading placeholder and the error image for failed loads.
        GlideImageManager.loadImageViewDiskCacheLoding(mContext, fashion.getCover(), mHomeImage, 0, R.mipmap.error_image);
        TextView mTitle = (TextView) convertView.findViewById(R.id.fashion_title);
        ImageView mFashionNew = (ImageView) convertView.findViewById(R.id.fashion_is_new);
        if (fashion.isIsNew()) {
            mFashionNew.setVisibility(View.VISIBLE);
            //标题首行缩进，为"新"图标留出位置
            SpannableString spannableString = new SpannableString(fashion.getTitle());
            // LeadingMarginSpan.Standard(first, 0) indents only the first line by 33 dp, so
            // wrapped lines start at the left edge under the badge.
            spannableString.setSpan(new LeadingMarginSpan.Standard(dip2px(mTitle.getContext(), 33), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTitle.setText(spannableString);
        } else {
            mTitle.setText(fashion.getTitle());
        }
        TextView mTitleSub = (TextView) convertView.findViewById(R.id.fashion_sub_title);
        mTitleSub.setText(fashion.getSubTitle());
        TextView mReleaseDate = (TextView) convertView.findViewById(R.id.fashion_release_date);
        //时间戳转换
        String time = simpleDateFormat.format(new Date(fashion.getReleasedTime()));
        mReleaseDate.setText(time);
        TextView mHits = (TextView) convertView.findViewById(R.id.fashion_hits);
        mHits.setText(String.valueOf(fashion.getHits()));
        return convertView;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, for example
        // 33 dp at density 1.5 gives 49.5 + 0.5 = 50 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 添加数据，即加载多条数据
     */
    public void addItemData(List<LoadFashionBean.ResponseBean.ResultListBean> list) {
        // Appends to the list currently held, which is the caller's list object when it came from
        // the constructor or setFashionList.
        fashionList.addAll(list);
    }

    /**
     * 第一次加载数据
     */
    public void setFashionList(List<LoadFashionBean.ResponseBean.ResultListBean> fashionList) {
        // Swaps the reference only; the old list is left untouched.
        this.fashionList = fashionList;
    }


}
