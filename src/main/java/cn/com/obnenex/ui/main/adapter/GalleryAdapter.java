/*
 * Feeds a gallery view pager with recommended goods cards and opens a detail screen when the
 * centred card is tapped. The pager is given a fixed page count of 39, and each page index is
 * wrapped onto the goods list with a modulo, so a short list repeats across the pages. Each card
 * shows a name, a formatted price and an image. Its click handler compares the pager's current
 * item with the card's position, both wrapped, before it builds an Intent whose target depends on
 * whether the goods are fabric.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.nie.ngallerylibrary.GalleryViewPager;
import com.nie.ngallerylibrary.adater.MyPageradapter;

import java.util.List;

public class GalleryAdapter extends MyPageradapter {
    private final MainActivity mActivity;
    private final List<HomeData.ResultListBean.GoodsListCommendBean> mAllList;
    private final GalleryViewPager mViewPager;
    private int count;

    public GalleryAdapter(MainActivity activity, GalleryViewPager viewPager, List<HomeData.ResultListBean.GoodsListCommendBean> allList) {
        this.mActivity = activity;
        this.mAllList = allList;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // The page count does not follow the list size; getView wraps page indexes that run past
        // the end of the list.
        return 39;
    }
@Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.goods_list_commend_item, null);
            holder.goodImage =  convertView.findViewById(R.id.goods_item_commend);
            holder.goodTitle =  convertView.findViewById(R.id.goods_item_title);
            holder.goodsNewPrice =(TextView)  convertView.findViewById(R.id.goods_new_price);
            holder.goodsDetailsItem = (LinearLayout) container.findViewById(R.id.goods_details_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each lookup maps the page onto the list by position % size. With 5 goods, page 12 shows
        // item 2, and pages 0 to 38 cycle through the list. The list must not be empty, or the
        // modulo divides by zero.
        holder.goodTitle.setText(mAllList.get(position % mAllList.size()).getName());
        holder.goodsNewPrice.setText(NumericalValueUtil.getReservedValue(mAllList.get(position % mAllList.size()).getPrice()));
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(position % mAllList.size()).getImage(), holder.goodImage, 0, R.mipmap.error_image);
        // A new listener is attached on every bind so that it captures this call's position and
        // replaces the one left on a recycled view.
        holder.goodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the card under the pager's current item reacts. With 4 goods, current item
                // 9 and tapped position 5 both reduce to 1, so the details open, while a tap on
                // position 6, which reduces to 2, does nothing.
                if(mViewPager.getCurrentItem()%mAllList.size()==position% mAllList.size()) {
                    String goodsId=String.valueOf(mAllList.get(position% mAllList.size()).getGoodsId()) ;
                    String spuId=String.valueOf(mAllList.get(position% mAllList.size()).getSpuId()) ;
                    Intent intent;
                    // Fabric goods open GoodsDetailsFabricActivity and all others open
                    // GoodsDetailsBulkCargoActivity; both receive the same extras.
                    if(mAllList.get(position% mAllList.size()).isFabric()) {
                        intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                    } else {
                        intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                    }
                    // Both ids travel as strings made by String.valueOf, and isSpuId is always set
                    // to true on this path.
                    intent.putExtra("goods",goodsId);
                    intent.putExtra("isSpuId",true);
                    if(spuId!=null){
                        intent.putExtra("spuId",spuId);
                    }
                        mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView goodImage;
        public LinearLayout goodsDetailsItem;
        public TextView goodTitle;
        public TextView goodsNewPrice;
    }

}
