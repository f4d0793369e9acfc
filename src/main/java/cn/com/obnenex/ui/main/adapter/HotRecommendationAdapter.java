/*
 * Fills ListView rows in MainActivity with new goods from the home data, showing each item's name,
 * image and price. The constructor keeps the given list by reference, and getCount and getItem
 * read it directly. getView reuses rows through a ViewHolder kept in the view tag, then binds the
 * item at index i.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class HotRecommendationAdapter extends BaseAdapter {

    private final MainActivity mActivity;
    /**
     * Must be non-null, since getCount calls size on it without a check.
     */
    private final List<HomeData.ResultListBean.GoodsListNewBean> mGoodsListNew;

    public HotRecommendationAdapter(MainActivity activity,
                                    List<HomeData.ResultListBean.GoodsListNewBean> GoodsListNew) {

        //构造方法初始化传递进来的数据
        mGoodsListNew = GoodsListNew;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        //返回列表展示的数量
        return mGoodsListNew.size();
    }

    @Override
    public Object getItem(int i) {
        //返回List集合中的id为position的数据对象
        return mGoodsListNew.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        HotRecommendationAdapter.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflation and view lookup happen only for a new row; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new HotRecommendationAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.hot_recommendation_list_item, null);
            //初始化控件：
            viewHolder.goodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.money = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotRecommendationAdapter.ViewHolder) convertView.getTag();
        }

        //内容加载
        String name = mGoodsListNew.get(i).getName();
        // Title, image and price are reset on each bind, so a recycled row never keeps another
        // item's values.
        viewHolder.title.setText(name);
        // This uses the disk-cache loader, passing 0 and R.mipmap.error_image as its last two
        // arguments.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity,mGoodsListNew.get(i).getImage(),
                viewHolder.goodsImage, 0, R.mipmap.error_image);


        viewHolder.money.setText(NumericalValueUtil
                .getReservedValue(mGoodsListNew.get(i).getPrice()));

        return convertView;
    }

    /**
     * Holds the three child views of one row and is stored in that row's tag.
     */
    class ViewHolder {
        public RoundedImageView goodsImage;
        public TextView title;
        public TextView money;
    }
}
