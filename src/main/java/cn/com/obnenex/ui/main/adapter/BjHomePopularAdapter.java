/*
 * Fills BaseQuickAdapter rows for hot-sale goods; the base class calls convert once per bound
 * item. Each row gets the product image, the name preceded by its label images, the formatted
 * price and a mapped unit.
 */
package cn.com.obnenex.ui.main.adapter;

import android.widget.ImageView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeHotSaleBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BjHomePopularAdapter extends BaseQuickAdapter<HomeHotSaleBean.ResponseBean.HotSaleBean, BaseViewHolder> {
    public BjHomePopularAdapter(int layoutResId, List<HomeHotSaleBean.ResponseBean.HotSaleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHotSaleBean.ResponseBean.HotSaleBean item) {
        String img = item.getImage();
        String name = item.getName();
        double price = item.getPrice();
        String unit = item.getUnit();
        // The raw unit value is replaced by UnitUtil's mapping before it is shown.
        unit = UnitUtil.getUnit(unit);
        ImageView imageView = (ImageView) helper.getView(R.id.topic_modoule_goods_img);
        XCIndentTextView nameTextView = (XCIndentTextView) helper.getView(R.id.topic_modoule_goods_name);

        GlideImageManager.loadImage(mContext, img, imageView);
        nameTextView.setImages(item.getLabels());
        // The same 38 and 16 are passed to setText below, so the label size and text layout stay
        // matched.
        nameTextView.setWidthAndHeight(38, 16);
        nameTextView.setText(38, 16, item.getName());

        // Price is a double and is shown through NumericalValueUtil.getReservedValue rather than
        // its raw toString.
        helper.setText(R.id.price, NumericalValueUtil.getReservedValue(price));
        helper.setText(R.id.unit, unit);
    }
}
