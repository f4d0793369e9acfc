/*
 * Lists brands, each row showing a logo, name, goods count with the number in red, and
 * introduction. Every getView inflates a new row from brand_item, so the recycled convertView is
 * never reused.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BrandData;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.ArrayList;
import java.util.List;

public class  BrandAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so the no-argument constructor yields zero rows and leaves mContext
     * null.
     */
    List<BrandData.ResponseBean.Brand> brandList= new ArrayList<>();
    private Context mContext;

    public BrandAdapter() {
    }

    public BrandAdapter(List<BrandData.ResponseBean.Brand> brandList, Context mContext) {
        this.brandList = brandList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandData.ResponseBean.Brand brand = brandList.get(position);
        // convertView is ignored, so a new row is inflated for every position on every bind.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.brand_item, parent, false);
        ImageView logo = (ImageView) view.findViewById(R.id.brand_logo);
                // Loads the logo, with R.mipmap.error_image as the image shown when loading fails.
                GlideImageManager.loadRoundImageViewLoding(mContext,brand.getLogo(),logo,0,R.mipmap.error_image);
        TextView name = (TextView) view.findViewById(R.id.brand_name);
        name.setText(brand.getName());
        TextView goodsCount = (TextView) view.findViewById(R.id.brand_goods_count);
        // Html.fromHtml applies the font tag so only the count is red. Example: a count of 12
        // reads "共有商品 12 件" with 12 in red.
        String count = "共有商品 <font color='#f23035'>" + brand.getGoodsCount() + "</font> 件";
        goodsCount.setText(Html.fromHtml(count));
        TextView introduction = (TextView) view.findViewById(R.id.brand_introduction);
        introduction.setText(brand.getIntroduction());
        return view;
    }
}
