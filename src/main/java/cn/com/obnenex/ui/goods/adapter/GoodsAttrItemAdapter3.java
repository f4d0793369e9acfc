/*
 * Shows the options of one spec group of a goods item as tappable cells: thumbnail cards when the
 * group's first option has a thumbnail, text buttons otherwise. onlyAddAll must run first, because
 * it binds the goods data, the group index and the product list that every other method reads.
 * Each getView stamps the shown option with its group index, its own index and an attrId of
 * "groupId:specId". A tap toggles that option, rebuilds the selection string from all groups, and
 * disables options in other groups that no product could match. It then posts a
 * RefreshGoodsParameterEvent with the matched product's price, stock, moq and unit, or with
 * ifclicked false when nothing is selected.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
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
import cn.com.obnenex.bean.LocalBean.RefreshGoodsParameterBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.event.RefreshGoodsParameterEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps no copy of the data: selection and focus flags are read from and written to the beans of
 * mGoodsData, so anything else holding those beans sees each change.
 */
public class GoodsAttrItemAdapter3 extends BaseAdapter {

    /**
     * Whole goods response set by onlyAddAll; every flag a tap changes is written into its spec
     * group beans.
     */
    private GoodsInfoBean2 mGoodsData;
    /**
     * Index of the shown group in the response's spec group list; stays -1 until onlyAddAll, and
     * getView and both tap handlers index with it.
     */
    public int mPosition = -1;
    /**
     * Options of group mPosition, read by getCount and getItem, so onlyAddAll must set it before
     * the adapter is attached.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList;
    /**
     * Products whose keys, attrIds joined by ";", are matched against the current selection.
     */
    private List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> mProductList;
    /**
     * Index within this group of the most recently tapped option, written by both tap handlers.
     */
    private int iPosition = -1;
    private final Activity mGoodsColorChoicesActivity;
    /**
     * True when the group's first option has a thumbnail; chooses the card layout in getView and
     * keeps its previous value when onlyAddAll sees an empty or null option list.
     */
    private boolean DisplayImages;
    /**
     * Spec group list of mGoodsData, from which onlyAddAll takes this group's options.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    /**
     * Selection string of the latest tap, attrIds joined by ";" without a trailing ';', or null
     * when nothing is selected; both the focus pass and the event build branch on it.
     */
    private String newStr;
    private GoodsAttrListAdapter3 mGoodsAttrListAdapter;

    /**
     * The activity serves as the context for layout inflation and image loading.
     */
    public GoodsAttrItemAdapter3(Activity mGoodsColorChoicesActivity) {
        this.mGoodsColorChoicesActivity = mGoodsColorChoicesActivity;
    }

    @Override
    public int getCount() {
        // Size of the option list set by onlyAddAll; before that call the list is null.
        return mSpecList.size();
    }

    @Override
    public Object getItem(int i) {
        return mSpecList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, since rows carry no other id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Both layouts share one view type, so a recycled convertView is cast to the holder of the
        // current branch; this holds only while DisplayImages stays the same for rows on screen.
        if (DisplayImages) {
            return imageButton(position, convertView, viewGroup);
        } else {
            return textButton(position, convertView, viewGroup);
        }

    }

    /**
     * Builds or reuses a thumbnail card for the option at position, syncs its marker and dimming
     * with the bean flags, and installs the tap handler that drives the selection logic.
     */
    private View imageButton(final int position, View convertView, ViewGroup viewGroup) {

        View view;
        GoodsAttrItemAdapter3.ViewHolder2 viewHolder2;
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        // A new view caches its children in a ViewHolder2 stored as its tag, so a recycled view
        // skips the findViewById lookups.
        if (convertView == null) {
            viewHolder2 = new GoodsAttrItemAdapter3.ViewHolder2();
            view = inflater.inflate(R.layout.commodity_attr_item_2, null);
            viewHolder2.title = (TextView) view.findViewById(R.id.title);
            viewHolder2.goodsImageBackground = (ImageView) view.findViewById(R.id.goods_image_background);
            viewHolder2.goodsImage = (RoundedImageView) view.findViewById(R.id.goods_image);
            viewHolder2.goodsLayout = (RelativeLayout) view.findViewById(R.id.goods_layout);
            viewHolder2.imageSelected = (ImageView) view.findViewById(R.id.image_selected);
            view.setTag(viewHolder2);
        } else {
            view = convertView;
            viewHolder2 = (GoodsAttrItemAdapter3.ViewHolder2) convertView.getTag();
        }
        // Stamps the option with its group index and its own index and derives attrId: group id 12
        // and spec id 5 give "12:5". attrId is set only here and in textButton, so an option's
        // attrId exists only once its row has been drawn.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        // The title's selected state follows the bean, so a recycled card does not keep another
        // option's look.
        viewHolder2.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());

        String thumbnail = mSpecList.get(position).getThumbnail();
        GlideImageManager.loadImageViewLoding(mGoodsColorChoicesActivity, thumbnail, viewHolder2.goodsImage);
        viewHolder2.title.setText(mSpecList.get(position).getSpecName());
        // ifSelected shows the check marker and its background; GONE also frees the space they
        // take.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
            viewHolder2.imageSelected.setVisibility(View.VISIBLE);
            viewHolder2.goodsImageBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.imageSelected.setVisibility(View.GONE);
            viewHolder2.goodsImageBackground.setVisibility(View.GONE);
        }
        // ifFocus marks an option that no product can pair with the selection in the other groups;
        // its title is disabled and drawn at 20% opacity.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder2.title.setEnabled(false);
            viewHolder2.title.setAlpha(0.2f);
        } else {
            viewHolder2.title.setAlpha(1f);
            viewHolder2.title.setEnabled(true);
        }
        // The handler captures position and this holder and is replaced on every getView, so a
        // recycled card acts on the option it currently shows.
        final GoodsAttrItemAdapter3.ViewHolder2 finalViewHolder2 = viewHolder2;
        (finalViewHolder2).goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iPosition = position;
                // A tap toggles the option and the group's ifParentSelected flag together; other
                // options of the same group keep their own ifSelected.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    view.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    view.setSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }

                List<AttrAndSelectedBean> mAttrAndSelectedList = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                // Walks groups and options in list order and appends each selected option's attrId
                // followed by ';', giving for example "12:5;34:7;".
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                            // Wrapping both sides in ';' makes the duplicate test compare whole
                            // entries: ";2:5;" is not found in ";12:5;", so "2:5" is still added.
                            int count = (";" + stringBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";");
                            //判断参数是否重复
                            if (count == -1) {
                                stringBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";");
                                AttrAndSelectedBean mAttrAndSelected = new AttrAndSelectedBean();
                                mAttrAndSelected.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId());
                                mAttrAndSelected.setAttrPosition(j);
                                mAttrAndSelectedList.add(mAttrAndSelected);
                            }
                        }
                    }
                }
                // keyValue keeps its trailing ';'; the later splits on ';' drop the empty last
                // piece this leaves.
                String keyValue = stringBuilder.toString();
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                            keyValue.replace(mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";", "");
                        }
                    }
                }
                // When at least one spec is selected, newStr becomes keyValue without its last
                // ';', for example "12:5;34:7". When nothing is selected, newStr is cleared.
                if (keyValue.length() != 0) {
                    newStr = keyValue.substring(0, keyValue.length() - 1);
                } else {
                    newStr = null;
                }
                // For each option outside the tapped group, checks whether some product is still
                // possible if that option replaced the selection in its own group; options of the
                // tapped group keep their ifFocus.
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (mPosition == j) {//判断是否是同一组
                        } else {
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId();
                            String[] keyValueArray2 = keyValue.split(";");
                            // attrId up to and including ":" acts as the group prefix. "12:5"
                            // gives "12:" and "3:7" gives "3:". attrId must be non-null.
                            String attrString = attrId.substring(0, attrId.indexOf(":") + 1);
                            List<String> keyValueList = Arrays.asList(keyValueArray2);
                            List<String> keyValueList2 = new ArrayList<String>(keyValueList);
                            // Drops the selected entry of the candidate's group, and e-- offsets
                            // the shift after remove so the next entry is not skipped. With
                            // keyValue "12:5;34:7;" and candidate "34:8", "34:7" is dropped and
                            // the add below gives ["12:5", "34:8"].
                            if (keyValueList2.size() != 0) {
                                for (int e = 0; e < keyValueList2.size(); e++) {
                                    // An empty keyValue splits into a single "", which this check
                                    // passes over.
                                    if (!keyValueList2.get(e).equals("")) {
                                        String attrKeyValue = keyValueList2.get(e);
                                        if (attrKeyValue.startsWith(attrString)) {
                                            keyValueList2.remove(e);
                                            e--;
                                        }
                                    }
                                }
                            }
                            keyValueList2.add(attrId);
                            // The option stays enabled if any product key holds every entry of the
                            // candidate list, and the loop stops at the first such product, so
                            // ifFocus ends true only when none matches. With no selection each
                            // option is re-enabled; with an empty product list its flag stays as
                            // it was.
                            for (int p = 0; p < mProductList.size(); p++) {
                                List<String> keyValueList3 = Arrays.asList(mProductList.get(p).getKey().split(";"));
                                if (newStr != null) {
                                    if (keyValueList3.containsAll(keyValueList2)) {
                                        mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(false);
                                        break;
                                    } else {
                                        mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(true);
                                    }
                                } else {
                                    mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(false);
                                }

                            }
                        }
                    }
                }
                // One bean is built per tap; if several products match, it is refilled and posted
                // again for each further match.
                RefreshGoodsParameterBean mRefreshSkuBean = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    String[] stringArray = newStr.split(";");
                    if (stringArray.length != 0) {
                        // For example, selection "12:5;34:7" matches a key "12:5" and a key
                        // "12:5;34:7", but not "12:5;34:8".
                        for (int j = 0; j < mProductList.size(); j++) {
                            // In the image variant the test is whether every entry of the product
                            // key is an entry of the selection, so a key covering only part of
                            // the selection also matches.
                            if (Arrays.asList(stringArray).containsAll(Arrays.asList(mProductList.get(j).getKey().split(";")))) {
                                String mGoodsPrice = String.valueOf(mProductList.get(j).getPrice());
                                int mGoodsStock = mProductList.get(j).getStock();
                                double mGoodsMoq = mProductList.get(j).getMoq();
                                // The unit is the name of the last related item flagged
                                // isIsSelected, or "" when none is flagged.
                                int relateItemsSize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String mGoodsUnit = "";
                                for (int i = 0; i < relateItemsSize; i++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                                        mGoodsUnit = mGoodsData.getResponse().getRelateData().getRelateItems().get(i).getRelateName();
                                    }
                                }
                                // Builds the readable selection as "groupName:specName;" for each
                                // selected option in group order, e.g. "Color:Red;Size:L;".
                                StringBuilder stringBuilder1 = new StringBuilder();
                                for (int j1 = 0; j1 < mGoodsData.getResponse().getSpecGroupList().size(); j1++) {
                                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().size(); k++) {
                                        if (k < mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).isIfSelected()) {
                                                stringBuilder1.append(mGoodsData.getResponse().getSpecGroupList().get(j1).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).isIfSelected()) {
                                                stringBuilder1.append(mGoodsData.getResponse().getSpecGroupList().get(j1).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).getSpecName());
                                            }
                                        }
                                    }
                                }
                                String rel = stringBuilder1.toString();

                                String attrAndUnit;
                                String mUnit = mGoodsUnit;
                                // A non-empty selection gets " 单位:" and the unit appended:
                                // "Color:Red;" with unit "box" gives "Color:Red; 单位:box".
                                if (rel.length() == 0) {
                                    attrAndUnit = "";
                                } else {
                                    attrAndUnit = rel + " 单位:" + mUnit;
                                }
                                mRefreshSkuBean.setUnit(mGoodsUnit);
                                mRefreshSkuBean.setPosition(j);
                                mRefreshSkuBean.setPrice(mGoodsPrice);
                                mRefreshSkuBean.setAttrAndUnit(attrAndUnit);
                                mRefreshSkuBean.setMoq(mGoodsMoq);
                                mRefreshSkuBean.setStock(mGoodsStock);
                                mRefreshSkuBean.setIfclicked(true);
                                mRefreshSkuBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                // The image sent along is the tapped option's thumbnail, not one
                                // taken from the matched product.
                                mRefreshSkuBean.setImagePath(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getThumbnail());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshSkuBean));
                            }
                        }
                    }
                } else {
                    // Nothing is selected, so subscribers get ifclicked=false and
                    // nothing else set.
                    mRefreshSkuBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshSkuBean));
                }
                // The tapped card redraws its marker and dimming from the beans right away; its
                // ifFocus is unchanged by this tap, since only other groups were re-evaluated.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    finalViewHolder2.imageSelected.setVisibility(View.VISIBLE);
                    finalViewHolder2.goodsImageBackground.setVisibility(View.VISIBLE);
                } else {
                    finalViewHolder2.imageSelected.setVisibility(View.GONE);
                    finalViewHolder2.goodsImageBackground.setVisibility(View.GONE);
                }
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
                    finalViewHolder2.title.setEnabled(false);
                    finalViewHolder2.title.setAlpha(0.2f);
                } else {
                    finalViewHolder2.title.setAlpha(1f);
                    finalViewHolder2.title.setEnabled(true);
                }
            }
        });
        return view;
    }

    /**
     * Builds or reuses a text button for the option at position. It shares the stamping, selection
     * and focus logic of imageButton, but matches products by exact key and formats the display
     * text differently.
     */
    private View textButton(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        GoodsAttrItemAdapter3.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new GoodsAttrItemAdapter3.ViewHolder();
            view = inflater.inflate(R.layout.commodity_attr_item, null);
            viewHolder.title = (Button) view.findViewById(R.id.tv_tag);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (GoodsAttrItemAdapter3.ViewHolder) convertView.getTag();
        }

        // Same stamping as imageButton; the "groupId:specId" attrId is what both the selection
        // string and the product keys are made of.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        viewHolder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        viewHolder.title.setText(mSpecList.get(position).getSpecName());
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder.title.setEnabled(false);
            viewHolder.title.setAlpha(0.2f);
        } else {
            viewHolder.title.setAlpha(1f);
            viewHolder.title.setEnabled(true);
        }
        final GoodsAttrItemAdapter3.ViewHolder finalViewHolder = viewHolder;
        (finalViewHolder).title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iPosition = position;
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    // Here the tapped view is the button itself, so its selected state changes at
                    // once.
                    view.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    view.setSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }

                // Same selection string as in imageButton: groups in list order, then options in
                // list order. That order matters for the exact key match below.
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                            if ((";" + stringBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";") == -1) {
                                stringBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";");
                            }
                        }
                    }
                }
                String keyValue = stringBuilder.toString();

                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                            keyValue.replace(mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId() + ";", "");
                        }
                    }
                }
                if (keyValue.length() != 0) {
                    newStr = keyValue.substring(0, keyValue.length() - 1);
                } else {
                    newStr = null;
                }
                // Same focus pass as in imageButton: options of other groups are disabled when no
                // product key holds the candidate together with the rest of the selection.
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                        if (mPosition == j) {//判断是否是同一组
                        } else {
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId();
                            String[] keyValueArray2 = keyValue.split(";");
                            String attrString = attrId.substring(0, attrId.indexOf(":") + 1);
                            List<String> keyValueList = Arrays.asList(keyValueArray2);
                            List<String> keyValueList2 = new ArrayList<String>(keyValueList);
                            if (keyValueList2.size() != 0) {
                                for (int e = 0; e < keyValueList2.size(); e++) {
                                    if (!keyValueList2.get(e).equals("")) {
                                        String attrKeyValue = keyValueList2.get(e);
                                        if (attrKeyValue.startsWith(attrString)) {
                                            keyValueList2.remove(e);
                                            e--;
                                        }
                                    }
                                }
                            }
                            keyValueList2.add(attrId);
                            for (int p = 0; p < mProductList.size(); p++) {
                                List<String> keyValueList3 = Arrays.asList(mProductList.get(p).getKey().split(";"));
                                if (newStr != null) {
                                    if (keyValueList3.containsAll(keyValueList2)) {
                                        mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(false);
                                        break;
                                    } else {
                                        mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(true);
                                    }
                                } else {
                                    mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).setIfFocus(false);
                                }
                            }
                        }
                    }
                }
                RefreshGoodsParameterBean mRefreshSkuBean = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    String[] stringArray = newStr.split(";");
                    if (stringArray.length != 0) {
                        for (int j = 0; j < mProductList.size(); j++) {
                            // The product key must equal the selection string exactly, order
                            // included: "12:5;34:7" matches key "12:5;34:7" but not "34:7;12:5" or
                            // "12:5".
                            if (newStr.equals(mProductList.get(j).getKey())) {
                                String mGoodsPrice = String.valueOf(mProductList.get(j).getPrice());
                                int mGoodsStock = mProductList.get(j).getStock();
                                double mGoodsMoq = mProductList.get(j).getMoq();
                                int relateItemsSize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String mGoodsUnit = "";
                                for (int i = 0; i < relateItemsSize; i++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                                        mGoodsUnit = mGoodsData.getResponse().getRelateData().getRelateItems().get(i).getRelateName();
                                    }
                                }
                                StringBuilder stringBuilder1 = new StringBuilder();
                                for (int j1 = 0; j1 < mGoodsData.getResponse().getSpecGroupList().size(); j1++) {
                                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().size(); k++) {
                                        if (k < mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).isIfSelected()) {
                                                stringBuilder1.append(mGoodsData.getResponse().getSpecGroupList().get(j1).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).isIfSelected()) {
                                                stringBuilder1.append(mGoodsData.getResponse().getSpecGroupList().get(j1).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j1).getSpecList().get(k).getSpecName());
                                            }
                                        }
                                    }
                                }
                                // The second ':'-separated piece runs from the first option name
                                // to the next ':'. "Color:Red;" yields "Red;", so with unit "box"
                                // the text is "Red;box". An empty build yields a single piece,
                                // leaving just the unit.
                                String[] attrArray = stringBuilder1.toString().split(":");
                                String attrString = "";
                                mRefreshSkuBean.setPosition(j);
                                if (attrArray.length == 1) {
                                    attrString = attrString + mGoodsUnit;
                                } else {
                                    attrString = attrArray[1] + mGoodsUnit;
                                }
                                String mUnit = mGoodsUnit;
                                mRefreshSkuBean.setUnit(mUnit);
                                mRefreshSkuBean.setPrice(mGoodsPrice);
                                mRefreshSkuBean.setAttrAndUnit(attrString);
                                mRefreshSkuBean.setMoq(mGoodsMoq);
                                mRefreshSkuBean.setStock(mGoodsStock);
                                mRefreshSkuBean.setIfclicked(true);
                                mRefreshSkuBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshSkuBean));
                            }
                        }
                    }
                } else {
                    // Nothing is selected, so only ifclicked=false is sent, as in imageButton.
                    mRefreshSkuBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(mRefreshSkuBean));
                }
                // The button's selected state was already toggled by the tap; only its enabled
                // state and dimming are refreshed from the bean.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
                    finalViewHolder.title.setEnabled(false);
                    finalViewHolder.title.setAlpha(0.2f);
                } else {
                    finalViewHolder.title.setAlpha(1f);
                    finalViewHolder.title.setEnabled(true);
                }
            }
        });

        return view;
    }

    /**
     * Binds this adapter to the group at position in mData. It must run before the adapter is
     * attached, because getCount, getView and the tap handlers read the fields it sets, and
     * position must be a valid index into the spec group list.
     */
    public void onlyAddAll(GoodsAttrListAdapter3 mAdapter,
                           final int position, GoodsInfoBean2 mData) {
        this.mGoodsData = mData;
        mSpecGroupList = mGoodsData.getResponse().getSpecGroupList();
        this.mGoodsAttrListAdapter = mAdapter;
        this.mProductList = this.mGoodsData.getResponse().getSkuData().getProductList();
        this.mPosition = position;
        this.mSpecList = this.mSpecGroupList.get(position).getSpecList();
        // The layout choice looks at the first option only: if it has a thumbnail, every option is
        // drawn as a card and the loader gets each option's own thumbnail, null or not.
        if (mSpecList != null && mSpecList.size() > 0) {
            if (mSpecList.get(0).getThumbnail() != null) {
                DisplayImages = true;
            } else {
                DisplayImages = false;
            }
        }
    }


    /**
     * Holder for the text layout, caching its single button.
     */
    class ViewHolder {
        public android.widget.Button title;
    }

    /**
     * Holder for the card layout: the name, the thumbnail, the selection marker and its
     * background, and the tappable container.
     */
    class ViewHolder2 {
        public TextView title;
        public ImageView goodsImageBackground;
        public ImageView imageSelected;
        public RoundedImageView goodsImage;
        public RelativeLayout goodsLayout;
    }
}
