/*
 * Shows at most the first three talk entries, each with a title, subtitle, image, hit count and
 * formatted release time. The no-argument constructor leaves context and list unset. setData must
 * therefore run before the list is drawn, and until it does getCount reports zero rows. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.text.ParseException;
import java.util.List;

public class FashionLookAdapter extends BaseAdapter {


    private Context mContext;
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BeautifulTalkListBean> mBeautifulTalkList;

    public FashionLookAdapter() {
    }

    /**
     * Stores the context used for inflating and loading images along with the list. It does not
     * call notifyDataSetChanged.
     */
    public void setData(Context mContext, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BeautifulTalkListBean> beautifulTalkList) {
        this.mContext = mContext;
        mBeautifulTalkList = beautifulTalkList;
    }

    @Override
    public int getCount() {

        // At most three rows, never more than the list holds.
        return mBeautifulTalkList == null ? 0 : Math.min(3, mBeautifulTalkList.size());
    }

    @Override
    public Object getItem(int position) {
        return mBeautifulTalkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.fashion_look_item, null);
            mHolder.fashionLookTitle = convertView.findViewById(R.id.fashion_look_title);
            mHolder.fashionLookContent = convertView.findViewById(R.id.fashion_look_content);
            mHolder.fashionLookImg = convertView.findViewById(R.id.fashion_look_img);
            mHolder.fashionLookAttention = convertView.findViewById(R.id.fashion_look_attention);
            mHolder.fashionLookTime = convertView.findViewById(R.id.fashion_look_time);
            // Keeping the holder in the tag lets recycled rows skip the five findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.fashionLookTitle.setText(mBeautifulTalkList.get(position).getTitle());
        mHolder.fashionLookContent.setText(mBeautifulTalkList.get(position).getSubTitle());
        GlideImageManager.loadImageViewDiskCache(mContext, mBeautifulTalkList.get(position).getImage(), mHolder.fashionLookImg);
        mHolder.fashionLookAttention.setText(String.valueOf(mBeautifulTalkList.get(position).getHits()));

        String s;
        try {
            // The released time is converted with the "yyyy-MM-dd" pattern by
            // TimeUtil.StringToDate.
            s = TimeUtil.StringToDate(mBeautifulTalkList.get(position).getReleasedTime(), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
            // On a ParseException the date view is set to an empty string, so a recycled row never
            // keeps the previous entry's date.
            s = "";
        }
        mHolder.fashionLookTime.setText(s);
        return convertView;
    }

    /**
     * Caches the five child views of one row, created once per inflated row.
     */
    private class ViewHolder {
        private TextView fashionLookTitle;
        private TextView fashionLookContent;
        private ImageView fashionLookImg;
        private TextView fashionLookAttention;
        private TextView fashionLookTime;
    }


}
