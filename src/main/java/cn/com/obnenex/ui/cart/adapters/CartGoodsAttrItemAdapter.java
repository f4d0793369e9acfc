/*
 * Shows the options of one specification group as a grid of image cells or text buttons, and turns
 * each tap into a new selection across all groups. onlyAddAll must run before the grid is drawn,
 * because it stores the group index, goods data, product list and parent adapter, fills the labels
 * and picks the cell style. Each bind writes a "groupId:specId" attrId onto the option's bean. A
 * tap then joins the selected attrIds into a ";"-separated key and sets ifFocus on other groups'
 * options that no product can match. It then refreshes the parent adapter and posts a
 * RefreshGoodsParameterEvent through EventBus.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.AttrAndSelectedBean;
import cn.com.obnenex.bean.LocalBean.AttrValueListBean;
import cn.com.obnenex.bean.LocalBean.RefreshGoodsParameterBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.event.RefreshGoodsParameterEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.cart.activitys.CartChangedSpecificationActivity;
import cn.com.obnenex.view.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Selection (ifSelected, ifParentSelected) and availability (ifFocus) live on the beans inside
 * mGoodsData, not in this adapter, so they survive view recycling and are read back on every bind.
 */
public class CartGoodsAttrItemAdapter extends BaseAdapter {
    /**
     * Labels in the same order as the group's spec list; one position indexes both, and the count
     * comes only from this list.
     */
    private final List<String> mList;
    /**
     * Index of this adapter's group in the spec group list; it stays -1 until onlyAddAll sets it,
     * and every bind and tap indexes with it.
     */
    public int mPosition;
    /**
     * Last selection key without its trailing ";", compared for exact equality with product keys
     * when a price is looked up.
     */
    private String newStr;
    private int iPosition;
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> mProductList;
    private String mAttrId;

    /**
     * Serves as the context for inflating cells and loading thumbnails.
     */
    private final CartChangedSpecificationActivity mGoodsColorChoicesActivity;
    /**
     * Parent list adapter; it is told to redraw after each tap so other groups show their new
     * ifFocus state.
     */
    private CartGoodsAttrListAdapter mGoodsAttrListAdapter;
    private GoodsInfoBean2 mGoodsData;
    /**
     * Set in onlyAddAll from the group's first option; while false, cells are text buttons.
     */
    private boolean DisplayImages;
    /**
     * Only keeps the activity and starts with no labels; the data arrives later through
     * onlyAddAll.
     */
    public CartGoodsAttrItemAdapter(CartChangedSpecificationActivity goodsColorchoiceActivity, List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specList) {
        mGoodsColorChoicesActivity = goodsColorchoiceActivity;

        mList = new ArrayList<String>();
        // -1 marks that no group has been assigned yet.
        mPosition=-1;
        iPosition=-1;
    }


    @Override
    public int getCount() {
        // Each bind also indexes the group's spec list with the same position, so that list needs
        // at least this many entries.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both cell kinds run the same tap logic. They differ in layout and in how a tap is judged
        // a deselect: the image path reads the bean's ifSelected, the text path reads the view's
        // selected state.
        if (DisplayImages) {
            return imageButton(position, convertView, parent);
        } else {
            return textButton(position, convertView, parent);
        }
    }

    private View imageButton(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
            // The cell is inflated without a parent, so no parent layout params are applied to it.
            convertView = inflater.inflate(R.layout.commodity_attr_item_2, null);
            holder.title = convertView.findViewById(R.id.title);
            holder.goodsImage = convertView.findViewById(R.id.goods_image);
            holder.goodsLayout = convertView.findViewById(R.id.goods_layout);
            holder.imageSelected = convertView.findViewById(R.id.image_selected);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        // Each bind stamps the bean with its group index and position, so these values are current
        // only for options that have been drawn.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        // The attrId is the group id and spec id joined by ":". For example, groupId 3 and specId
        // 7 give "3:7", the form used in product keys and in the prefix test below.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        // The bean's ifSelected drives both the title's selected state and the check mark, so a
        // recycled view shows the right state.
        holder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
            holder.imageSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imageSelected.setVisibility(View.GONE);
        }
        String thumbnail = mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getThumbnail();
        // A missing or failing thumbnail falls back to the error_image resource.
        GlideImageManager.loadRoundImageViewLoding(mGoodsColorChoicesActivity, thumbnail, holder.goodsImage, 0, R.mipmap.error_image);
        holder.title.setText(mList.get(position));
        // ifFocus true means the availability pass found no product for this option. The cell is
        // dimmed to 0.2 alpha and its layout disabled so it ignores taps.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            holder.title.setEnabled(false);
            holder.title.setAlpha(0.2f);
            holder.goodsLayout.setEnabled(false);
        } else {

            holder.title.setAlpha(1f);
            holder.title.setEnabled(true);
            holder.goodsLayout.setEnabled(true);
        }


        // A fresh listener is set on every bind, replacing the one on a recycled view, so the
        // captured position always matches the bound option.
        holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                iPosition = position;
                // Tapping the selected option clears it and marks the group as having no
                // selection. Any other tap makes the tapped option the only selected one in this
                // group.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    v.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    v.setSelected(true);
                    /**
                     * 循环 当前 父
                     * 结束
                     */
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().size(); j++) {

                        // Clearing every option in the group first keeps at most one selected
                        // option per group.
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(j).setIfSelected(false);
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                    }
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }
                List<AttrAndSelectedBean> mAttrAndSelectedList = new ArrayList<AttrAndSelectedBean>();
                //当前选中
                StringBuilder newStrBuilder = new StringBuilder();
                // Builds the selection key in group order, each attrId followed by ";", e.g.
                // "1:5;2:8;". An attrId is skipped if it is already an entry of the builder.
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {//父
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {//子


                        // The ";" put in front of the builder lets the first entry match as well.
                        // For example, with the builder at "1:5;", ";1:5;" is found but ";11:5;"
                        // is not, so "11:5" is still added.
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected() && (";" + newStrBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                            newStrBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");

                            AttrAndSelectedBean mAttrAndSelected = new AttrAndSelectedBean();
                            mAttrAndSelected.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId());
                            mAttrAndSelected.setAttrPosition(i);//探针 下标
                            mAttrAndSelectedList.add(mAttrAndSelected);
                        }
                    }
                }
                // newX keeps the trailing ";", e.g. "1:5;2:8;"; the split calls below drop the
                // resulting empty tail.
                String newX = newStrBuilder.toString();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {//父
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            newX.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");

                        }

                    }
                }
                // newStr is the key without its trailing ";": "1:5;2:8;" becomes "1:5;2:8". When
                // nothing is selected, newStr is null.
                if (newX.length() != 0) {
                    newStr = newX.substring(0, newX.length() - 1);
                } else {
                    newStr = null;
                }


                // Availability pass over every option of every other group. For each option it
                // builds a candidate: the current selection, minus the entry sharing the option's
                // group prefix, plus the option's attrId. The option stays enabled
                // (ifFocus false) if some product key contains every candidate id, and is disabled
                // otherwise.
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    //这里是父,有几种颜色便循环几次
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {

                        // Options of this adapter's own group are not re-evaluated, so a tap never
                        // disables its own neighbours.
                        if (mPosition != i) {
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId();
                            // Same-group detection uses attrId up to and including ":".
                            // For example, "12:7" gives the prefix "12:" and "3:7" gives "3:".
                            // Every option must have been bound at least once, so that attrId is
                            // set.
                            String prefix = attrId.substring(0, attrId.indexOf(":") + 1);

                              // For example, "1:5;2:8;" splits into ["1:5","2:8"]. An empty newX
                              // splits into a single "" entry.
                              String[] mStrings = newX.split(";");//整个组合的节点


                            List mList = Arrays.asList(mStrings);
                            List<String> modes = new ArrayList<>(mList);

                            // An empty entry is left in place because it cannot start with a
                            // prefix; that case ends in the null-newStr branch anyway.
                            if (modes.size() != 0) {
                                for (int k = 0; k < modes.size(); k++) {
                                    if (!modes.get(k).equals("")) {
                                        if (modes.get(k).startsWith(prefix)) {
                                            // After a removal the index steps back, so the element
                                            // that shifted into slot k is tested too.
                                            modes.remove(k);
                                            k--;
                                        }
                                    }

                                }
                            }

                            // Example: with selection "1:5;2:8" and candidate option "2:9", "2:8"
                            // is removed by its "2:" prefix, which leaves modes as ["1:5","2:9"].
                            modes.add(attrId);
                            //遍历 所有的组合模型
                            for (int k = 0; k < mProductList.size(); k++) {

                                //获取当前组合中的属性Id
                                String[] strings = mProductList.get(k).getKey().split(";");


                                // For example, product key "1:5;2:9" gives ["1:5","2:9"], which
                                // contains every entry of the modes example above, so "2:9" stays
                                // enabled.
                                List proList = Arrays.asList(strings);

                                //  判断 所有的SKU集合中是否有包含当前选中的 句柄
                                if (newStr != null) {

                                    // The first product that contains every candidate id sets
                                    // ifFocus false and ends the search. Each earlier mismatch
                                    // sets it true, so it ends true only when no product matches.
                                    // With an empty product list, ifFocus keeps its earlier value.
                                    if (proList.containsAll(modes)) {

                                        mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                                        break;
                                    } else {

                                        mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(true);
                                    }


                                } else {
                                    // While nothing is selected, newStr is
                                    // null and every option in the other groups stays enabled.
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                                }

                            }

                        }

                    }
                }
                // Redraws the parent list so every group's cells pick up the new ifFocus and
                // ifSelected flags.
                mGoodsAttrListAdapter.notifyDataSetChanged();

                RefreshGoodsParameterBean mRefreshGoodsParameterBean = new RefreshGoodsParameterBean();
                // A price is posted only when the whole key equals a product key, in group order.
                // A partial key such as "1:5" against product "1:5;2:8" posts nothing.
                if (newStr != null) {
                    if (newStr.split(";").length != 0) {
                        for (int i = 0; i < mProductList.size(); i++) {
                            // An event is posted for each product whose key matches, and position
                            // carries that product's index in the product list.
                            if (newStr.equals(mProductList.get(i).getKey())) {
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int stock = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();
                                // units ends up as the name of the last relate item flagged
                                // selected, or "" when none is.
                                int relateSize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String units = "";
                                for (int p = 0; p < relateSize; p++) {

                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(p).isIsSelected()) {
                                        units = mGoodsData.getResponse().getRelateData().getRelateItems().get(p).getRelateName();
                                    }
                                }
                                // Builds a readable summary of every selected option as
                                // groupName:specName entries, e.g. "Color:Red;Size:L;".
                                StringBuilder newUnitBuilder = new StringBuilder();
                                for (int l = 0; l < mGoodsData.getResponse().getSpecGroupList().size(); l++) {//父
                                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().size(); j++) {
                                        if (j < mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).isIfSelected()) {
                                                newUnitBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(l).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).isIfSelected()) {
                                                newUnitBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(l).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).getSpecName());

                                            }
                                        }
                                    }


                                }
                                String sUnit = newUnitBuilder.toString();
                                mRefreshGoodsParameterBean.setPosition(i);
                                // In the image path the unit follows the summary directly, e.g.
                                // "Color:Red;" and "box" give "Color:Red;box".
                                String attrAndUnit = sUnit + units;
                                mRefreshGoodsParameterBean.setUnit(units);
                                mRefreshGoodsParameterBean.setPrice(price);
                                mRefreshGoodsParameterBean.setAttrAndUnit(attrAndUnit);
                                mRefreshGoodsParameterBean.setMoq(moq);
                                mRefreshGoodsParameterBean.setStock(stock);
                                // ifclicked true tells listeners that price, stock and moq belong
                                // to a complete matching combination.
                                mRefreshGoodsParameterBean.setIfclicked(true);
                                mRefreshGoodsParameterBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshGoodsParameterBean));
                            }
                        }
                    }
                } else {
                    // This branch is reached while newStr is null; it tells listeners
                    // that no combination has been picked.
                    mRefreshGoodsParameterBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshGoodsParameterBean));
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a specification cell shown as a text button.
     */
    private View textButton(final int position, View convertView, ViewGroup parent) {
        // Inflates from the activity and reuses the holder stored in the view's tag, the same way
        // imageButton does.
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.commodity_attr_item, null);
            holder.title = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // As in imageButton, each bind writes the group index, position and "groupId:specId"
        // attrId onto the option's bean.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        holder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        holder.title.setText(mList.get(position));
        // Options with ifFocus set are dimmed and disabled, so the button cannot be tapped.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {

            holder.title.setEnabled(false);
            holder.title.setAlpha(0.2f);
        } else {
            holder.title.setAlpha(1f);
            holder.title.setEnabled(true);//可以点击
        }
        // The listener is replaced on every bind, so the captured position matches the option
        // currently shown.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                iPosition = position;
                // The deselect test reads the view's selected state, which was set from the bean's
                // ifSelected during this bind.
                if (v.isSelected()) {
                    v.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    v.setSelected(true);
                    /**
                     * 循环 当前 父
                     * 结束
                     */
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().size(); j++) {
                        // Unselecting the whole group first leaves the tapped option as the single
                        // selection in it.
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(j).setIfSelected(false);
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                    }
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }
                List<AttrAndSelectedBean> mAttrAndSelectedList = new ArrayList<AttrAndSelectedBean>();
                //当前选中
                StringBuilder newStrBuilder = new StringBuilder();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {//父
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {//子


                        // The key is built in group order with duplicate attrIds skipped, matching
                        // the imageButton path, so both paths produce the same key.
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected() && (";" + newStrBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                            newStrBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");

                            AttrAndSelectedBean mAttrAndSelected = new AttrAndSelectedBean();
                            mAttrAndSelected.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId());
                            mAttrAndSelected.setAttrPosition(i);//探针 下标
                            mAttrAndSelectedList.add(mAttrAndSelected);
                        }
                    }
                }
                String newX = newStrBuilder.toString();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {//父
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {

                            newX.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");

                        }

                    }
                }
                // As in imageButton, the trailing ";" is cut off, and an empty key leaves newStr
                // null.
                if (newX.length() != 0) {
                    newStr = newX.substring(0, newX.length() - 1);
                } else {
                    newStr = null;
                }


                // Same availability pass as imageButton: each option outside this group is tested
                // by swapping it into the current selection and searching the products for a key
                // that contains every id.
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {//父


                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {


                        //这里是父,有几种颜色便循环几次
                        if (mPosition != i) {
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId();
                            // The prefix up to and including ":" identifies the option's group,
                            // e.g. "12:" for "12:7", and relies on the attrId having been set by
                            // an earlier bind.
                            String prefix = attrId.substring(0, attrId.indexOf(":") + 1);

                            String[] mStrings = newX.split(";");//整个组合的节点


                            List mList = Arrays.asList(mStrings);
                            List<String> modes = new ArrayList<>(mList);

                            if (modes.size() != 0) {
                                for (int k = 0; k < modes.size(); k++) {
                                    if (!modes.get(k).equals("")) {
                                        if (modes.get(k).startsWith(prefix)) {
                                            // After a removal the index steps back so the shifted
                                            // element is also tested against the prefix.
                                            modes.remove(k);
                                            k--;
                                        }
                                    }

                                }
                            }

                            modes.add(attrId);
                            //遍历 所有的组合模型
                            for (int k = 0; k < mProductList.size(); k++) {

                                //获取当前组合中的属性Id
                                String[] strings = mProductList.get(k).getKey().split(";");


                                List proList = Arrays.asList(strings);

                                //  判断 所有的SKU集合中是否有包含当前选中的 句柄
                                if (newStr != null) {

                                    // The first containing product enables the option and stops;
                                    // otherwise the flag stays true after the last mismatch.
                                    if (proList.containsAll(modes)) {

                                        mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);

                                        break;
                                    } else {

                                        mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(true);
                                    }


                                } else {
                                    // With no selection at all, every option outside this group is
                                    // enabled.
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                                }

                            }

                        }

                    }
                }

                // Redraws the parent list so other groups reflect the new availability.
                mGoodsAttrListAdapter.notifyDataSetChanged();

                RefreshGoodsParameterBean mRefreshGoodsParameterBean = new RefreshGoodsParameterBean();
                // As in imageButton, the posted values come only from a product whose key equals
                // the full selection key.
                if (newStr != null) {
                    if (newStr.split(";").length != 0) {
                        for (int i = 0; i < mProductList.size(); i++) {
                            if (newStr.equals(mProductList.get(i).getKey())) {
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int stock = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();
                                int relateSize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                // The unit name comes from the last relate item marked selected,
                                // defaulting to "".
                                String units = "";
                                for (int p = 0; p < relateSize; p++) {

                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(p).isIsSelected()) {
                                        units = mGoodsData.getResponse().getRelateData().getRelateItems().get(p).getRelateName();
                                    }
                                }

                                // Collects groupName:specName for every selected option, each
                                // followed by ";".
                                StringBuilder newUnitBuilder = new StringBuilder();
                                for (int l = 0; l < mGoodsData.getResponse().getSpecGroupList().size(); l++) {//父
                                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().size(); j++) {
                                        if (j < mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).isIfSelected()) {
                                                newUnitBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(l).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).isIfSelected()) {
                                                newUnitBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(l).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(l).getSpecList().get(j).getSpecName());

                                            }
                                        }
                                    }


                                }
                                String sUnit = newUnitBuilder.toString();
                                mRefreshGoodsParameterBean.setPosition(i);
                                // The text path puts " ;" between summary and unit, e.g.
                                // "Color:Red;" and "box" give "Color:Red; ;box", unlike the image
                                // path.
                                String attrAndUnit = sUnit + " ;" + units;
                                mRefreshGoodsParameterBean.setUnit(units);
                                mRefreshGoodsParameterBean.setPrice(price);
                                mRefreshGoodsParameterBean.setAttrAndUnit(attrAndUnit);
                                mRefreshGoodsParameterBean.setMoq(moq);
                                mRefreshGoodsParameterBean.setStock(stock);
                                mRefreshGoodsParameterBean.setIfclicked(true);
                                mRefreshGoodsParameterBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshGoodsParameterBean));

                            }
                        }
                    }
                } else {
                    // An event with ifclicked false is posted when the selection becomes empty.
                    mRefreshGoodsParameterBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshGoodsParameterBean));
                }
            }
        });

        return convertView;
    }


    /**
     * Must be called before the grid is drawn, because it supplies every field that binding and
     * tapping read. position is the group index in mGoodsData's spec group list, and specList's
     * order must match that group's spec list, since one position indexes both.
     */
    public void onlyAddAll(CartGoodsAttrListAdapter mGoodsAttrListAdapter, List<AttrValueListBean> specList, GoodsInfoBean2.ResponseBean.SkuDataBean skuData, final int position,
                           GoodsInfoBean2 mGoodsData) {
        this.mGoodsAttrListAdapter = mGoodsAttrListAdapter;
        // Product keys from this list are matched against the selection key in both the
        // availability pass and the price lookup.
        this.mProductList = skuData.getProductList();
        this.mPosition = position;// 上一页的下标(父的)
        this.mGoodsData = mGoodsData;
        // Labels are appended without clearing, so each call adds to any labels already held.
        for (int i = 0; i < specList.size(); i++) {
            mList.add(specList.get(i).getSpecName());
        }

        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList1 = mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList();
        // The cell style follows the first option only: a non-null thumbnail switches the whole
        // group to image cells. An empty or null spec list leaves DisplayImages unchanged.
        if (specList1 != null && specList1.size() > 0) {
            DisplayImages = mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().get(0).getThumbnail() != null;
        }

        notifyDataSetChanged();
    }

    private void listAll(int position) {

    }

    /**
     * Holder for a text cell: the single button holds both the label and the click handling.
     */
    class ViewHolder {
        public Button title;
    }


    /**
     * Holder for an image cell: the click handler sits on goodsLayout, while title and
     * imageSelected only show state.
     */
    class ViewHolder2 {
        public TextView title;
        public RoundedImageView goodsImage;
        public RelativeLayout goodsLayout;
        public ImageView imageSelected;
    }

}
