/*
 * Shows reviewed goods as list rows, each with an image, a name, the first specification, a
 * unit-and-quantity line and a price formatted by NumericalValueUtil. setData converts one
 * ReviewedDetailBean from the response into a local EvaluationDetailsHeadBean and appends it, so
 * repeated calls build the list one item at a time. getView reads only these local beans and keeps
 * a ViewHolder as the row tag to avoid repeated lookups.
 */
package cn.com.obnenex.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.EvaluationDetailsHeadBean;
import cn.com.obnenex.bean.Responses.EvaluationDetailsBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.SeeEvaluationActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评价的ListView适配器
 */
public class EvaluationDetailsGoodsListAdapter extends BaseAdapter {
    /**
     * Local copies built by setData; the list is never cleared, so each setData call adds one row.
     */
    private final List<EvaluationDetailsHeadBean> detailsDatas = new ArrayList<>();
    private final SeeEvaluationActivity iActivity;

    public EvaluationDetailsGoodsListAdapter(SeeEvaluationActivity activity) {
        iActivity = activity;
    }

    @Override
    public int getCount() {
        return detailsDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return detailsDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(iActivity);
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.evaluation_detials_list_item, null);
            mHolder.mGoods_image = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            mHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            mHolder.mSpecifications = (TextView) convertView.findViewById(R.id.specifications);
            mHolder.mNumber_and_unit = (TextView) convertView.findViewById(R.id.number_and_unit);
            mHolder.mMoney = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // setData sets specifications only when the response list is non-empty, so element 0
        // exists here; only that first pair is shown, for example name "Color" and value "Red"
        // give "Color:  Red".
        if (detailsDatas.get(position).getSpecifications() != null) {
            mHolder.mSpecifications.setVisibility(View.VISIBLE);
            String specification = detailsDatas.get(position).getSpecifications().get(0).getName() + ":  " + detailsDatas.get(position).getSpecifications().get(0).getValue();
            mHolder.mSpecifications.setText(specification);
        }else {
            // Hiding the field when there are no specifications also resets any visibility left
            // over from a recycled row.
            mHolder.mSpecifications.setVisibility(View.GONE);

        }
        String str1 = "数量 x";
        String str2 = "单位:";
        String unit;
        String number_and_unit;
        String billUnit;
        /**
         * 判断单位是否为null,达到隐藏的目的
         */
        if (detailsDatas.get(position).getUnit() != null) {
            billUnit=UnitUtil.getUnit(detailsDatas.get(position).getUnit());
            unit = str2 + billUnit + "; ";
            number_and_unit = unit + str1 + detailsDatas.get(position).getQuantity();
        } else {
            number_and_unit = str1 + detailsDatas.get(position).getQuantity();
        }
        // For example, if UnitUtil.getUnit returns kg and the quantity is 3, the text is "单位:kg;
        // 数量 x3"; with no unit it is just "数量 x3".
        mHolder.mNumber_and_unit.setText(number_and_unit);
        String name = detailsDatas.get(position).getName();
        mHolder.mTitle.setText(name);
        mHolder.mMoney.setText(NumericalValueUtil.getReservedValue(detailsDatas.get(position).getPrice()));
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity, detailsDatas.get(position).getImage(), mHolder.mGoods_image, 0, R.mipmap.error_image);
        return convertView;
    }

    public void setData(EvaluationDetailsBean.ResponseBean.ReviewedDetailBean goodBean) {
        EvaluationDetailsHeadBean mEvaluationDetailsHeadBean = new EvaluationDetailsHeadBean();
        String image = goodBean.getImage();
        String name = goodBean.getName();
        double price = goodBean.getPrice();
        int quantity = goodBean.getQuantity();
        String unit = goodBean.getUnit();
        List<EvaluationDetailsBean.ResponseBean.ReviewedDetailBean.SpecificationsBean> specificationsBeanlist = goodBean.getSpecifications();
        List<EvaluationDetailsHeadBean.SpecificationsBean> mSpecificationsBeanlist = new ArrayList<>();
        // Specifications are copied one by one into the local bean type; a null or empty response
        // list leaves the bean's specifications unset, which getView treats as having none.
        if (specificationsBeanlist != null && specificationsBeanlist.size() > 0) {
            for (int i = 0; i < specificationsBeanlist.size(); i++) {
                EvaluationDetailsHeadBean.SpecificationsBean mSpecificationsBean = new EvaluationDetailsHeadBean.SpecificationsBean();
                mSpecificationsBean.setName(specificationsBeanlist.get(i).getName());
                mSpecificationsBean.setValue(specificationsBeanlist.get(i).getValue());
                mSpecificationsBeanlist.add(mSpecificationsBean);
            }
            mEvaluationDetailsHeadBean.setSpecifications(mSpecificationsBeanlist);
        }
        mEvaluationDetailsHeadBean.setName(name);
        mEvaluationDetailsHeadBean.setImage(image);
        mEvaluationDetailsHeadBean.setPrice(price);
        mEvaluationDetailsHeadBean.setQuantity(quantity);
        mEvaluationDetailsHeadBean.setUnit(unit);
        // The new bean is appended without notifying the list view.
        detailsDatas.add(mEvaluationDetailsHeadBean);
    }

    class ViewHolder {
        public RoundedImageView mGoods_image;
        public TextView mTitle, mSpecifications, mNumber_and_unit, mMoney;
    }

}
