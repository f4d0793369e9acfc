/*
 * Shows the gift-area goods of the points shop as rows with an image, a name and a points cost,
 * and each row leads to a points goods detail screen. The goods list is a static field set through
 * the static setData, so every instance shares it and it must be set before the list is bound.
 * getCount returns 0 while the list is null or empty. getView binds the item at index i and
 * attaches four listeners, which all start IntegralGoodsDetailActivity through the activity's
 * launchActivity with an equal bundle.
 */
package cn.com.obnenex.ui.main.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GiftAreaListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.IntegralGoodsDetailActivity;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;

import java.util.List;

public class IntegralGoodsAdapter extends BaseAdapter {
    private final IntegralShopActivity mActivity;
    /**
     * Static, so there is one list for all adapter instances, replaced only through setData.
     */
    private static List<GiftAreaListBean.ResponseDTO.GoodsListDTO> mGoodsList;

    public IntegralGoodsAdapter(IntegralShopActivity activity) {
        mActivity = activity;
    }

    /**
     * Only stores the reference; the ListView shows the new data once notifyDataSetChanged is
     * called on the adapter.
     */
    public static void setData(List<GiftAreaListBean.ResponseDTO.GoodsListDTO> goodsList) {
        mGoodsList = goodsList;
    }

    @Override
    public int getCount() {
        // Example: null gives 0, an empty list gives 0, and a list of 5 goods gives 5.
        return mGoodsList != null && mGoodsList.size() > 0 ? mGoodsList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this reads the list without a null check, so it relies on setData
        // having supplied a list.
        return mGoodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        ViewHolder viewHolder;
        // The holder constructor looks up the child views once per inflated row; reused rows get
        // the holder back from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.integral_goods_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //页面赋值
        GiftAreaListBean.ResponseDTO.GoodsListDTO listBean = mGoodsList.get(i);
        GlideImageManager.loadImage(mActivity, listBean.getImage(), viewHolder.mIntegralGoodsImg);
        viewHolder.mIntegralGoodsName.setText(listBean.getName());
        viewHolder.mIntegralNumber.setText(String.valueOf(listBean.getPoints()));
        //点击事件
        viewHolder.mIntegralGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The item id goes into the bundle as a string under the key id, and
                // launchActivity hands that bundle to the detail activity.
                bundle.putString("id", String.valueOf(listBean.getId()));
                mActivity.launchActivity(IntegralGoodsDetailActivity.class, bundle);
            }
        });

        viewHolder.mIntegralGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(listBean.getId()));
                mActivity.launchActivity(IntegralGoodsDetailActivity.class, bundle);
            }
        });

        viewHolder.mIntegralGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(listBean.getId()));
                mActivity.launchActivity(IntegralGoodsDetailActivity.class, bundle);
            }
        });

        viewHolder.mIntegralWxchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(listBean.getId()));
                mActivity.launchActivity(IntegralGoodsDetailActivity.class, bundle);
            }
        });
        return view;
    }

    /**
     * Created once per inflated row and kept in its tag; the constructor does all the lookups so
     * getView only has to set values.
     */
    public class ViewHolder {
        public View rootView;
        public RelativeLayout mIntegralGoodsLayout;//布局
        public ImageView mIntegralGoodsImg;//图片
        public TextView mIntegralGoodsName;//名称
        public TextView mIntegralNumber;//积分
        /**
         * The exchange button; its click opens the same detail screen as the rest of the row.
         */
        public Button mIntegralWxchangeBtn;

        public ViewHolder(View view) {
            rootView = view;
                mIntegralGoodsLayout = rootView.findViewById(R.id.integral_goods_layout);
                mIntegralGoodsImg = rootView.findViewById(R.id.integral_goods_img);
                mIntegralGoodsName = rootView.findViewById(R.id.integral_goods_name);
                mIntegralNumber = rootView.findViewById(R.id.integral_number);
                mIntegralWxchangeBtn = rootView.findViewById(R.id.integral_exchange_btn);

        }
    }
}
