/*
 * Shows the options of one spec group of a product as tappable buttons, either as plain text or
 * with a thumbnail, and turns taps into shared selection state plus price updates. onlyAddAll must
 * run first, because it supplies the goods data, the group index and the product list that
 * getCount, getView and both click handlers read. A tap toggles the option's ifSelected flag and
 * rebuilds a ';'-joined string of the selected attrIds across all groups. It then marks options of
 * other groups with ifFocus when no product key contains them together with the current picks.
 * Finally it posts a RefreshGoodsParameterEvent on EventBus with price, stock, moq and unit, or
 * with ifclicked false when nothing is selected. Selection state lives in the spec beans of the
 * GoodsInfoBean2 object, not in the adapter, so every adapter handed the same object reads the
 * same flags.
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

public class NewGoodsAttrItemAdapter extends BaseAdapter {
    /**
     * Used as the context for inflating item layouts and for loading thumbnails.
     */
    private final Activity mGoodsColorChoicesActivity;
    /**
     * Index of the shown group within getSpecGroupList. Every bean lookup goes through
     * get(mPosition), so it stays -1 and unusable until onlyAddAll sets it.
     */
    public int mPosition = -1;
    /**
     * Set to the position of the last tapped option by both click handlers.
     */
    private int iPosition = -1;
    private GoodsInfoBean2 mGoodsData;
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    /**
     * The spec list of group mPosition. It is the same list the click handlers reach through
     * mGoodsData, so getCount and getItem count and return that group's options.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList;
    private NewGoodsAttrItemAdapter mGoodsAttrListAdapter;
    /**
     * Products of the SKU data. Each key is a ';'-joined list of attrIds such as "12:345;34:7",
     * and the matching and disabling logic compares against it.
     */
    private List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> mProductList;
    /**
     * The current selection without its trailing ';', or null when nothing is selected. Each tap
     * recomputes it, and a null value both re-enables options and makes the posted event carry
     * ifclicked false.
     */
    private String newStr;
    /**
     * Chooses the image layout over the text layout for every row of this adapter. onlyAddAll sets
     * it from the first option's thumbnail, and it stays false until then.
     */
    private boolean DisplayImages;

    /**
     * Only keeps the activity; the data arrives later through onlyAddAll.
     */
    public NewGoodsAttrItemAdapter(Activity goodsColorChoicesActivity) {
        this.mGoodsColorChoicesActivity = goodsColorChoicesActivity;
    }

    @Override
    public int getCount() {
        // Throws if onlyAddAll has not run yet, since mSpecList is still null.
        return mSpecList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions; the adapter has no stable ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The mode is fixed per adapter, so every row uses the same layout and holder type, and
        // recycled views are always cast to the matching holder.
        if (DisplayImages) {
            return imageButton(position, convertView, parent);
        } else {
            return textButton(position, convertView, parent);
        }
    }

    /**
     * Binds a text option and attaches its click handler. The holder pattern reuses the Button
     * looked up once per inflated view. Binding also writes parent, sun and attrId into the spec
     * bean. attrId is assigned only here, so an option's attrId exists only after some adapter has
     * drawn it. The matching loops in the click handler rely on that.
     */
    private View textButton(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes of the item root are not
            // applied by a parent.
            convertView = inflater.inflate(R.layout.commodity_attr_item, null);
            viewHolder.title = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Records on the bean its group index (parent) and its own index in the group (sun).
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        // Builds attrId as groupId, ':' and specId. For example, group 12 and spec 345 give
        // "12:345", which is the form product keys use.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        // Selection comes from the bean rather than the view, so a recycled view shows the right
        // state for its new position.
        viewHolder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        viewHolder.title.setText(mSpecList.get(position).getSpecName());
        // An option flagged ifFocus is drawn at 20% alpha and cannot be tapped. Otherwise full
        // alpha and enabled state are restored, which matters for recycled views.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder.title.setEnabled(false);
            viewHolder.title.setAlpha(0.2f);
        } else {
            viewHolder.title.setAlpha(1f);
            viewHolder.title.setEnabled(true);
        }
        // A new listener is attached on every bind and captures this position, so a recycled view
        // always acts on the option it currently shows.
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPosition = position;
                // Toggles the tapped option. The group's ifParentSelected is set from the tapped
                // option alone, whatever the other options of the group hold.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    v.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    v.setSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }
                // Collects every selected attrId across all groups, in group order, each followed
                // by ';'. For example "12:345;34:7;". An id already found as a whole entry of the
                // text is not added again.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            // Wrapping both sides in ';' keeps partial ids from matching. For
                            // example, ";2:3;" is not found in ";12:3;", so "2:3" is still
                            // appended.
                            if ((";" + stringBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                                stringBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");
                            }
                        }
                    }
                }
                String str = stringBuilder.toString();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            str.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");
                        }
                    }
                }
                // Drops the trailing ';', so "12:345;34:7;" becomes "12:345;34:7". With nothing
                // selected, newStr is cleared.
                if (str.length() != 0) {
                    newStr = str.substring(0, str.length() - 1);
                } else {
                    newStr = null;
                }
                // Disable options of other groups that no product matches together with the current selection
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {

                        // Only other groups are re-evaluated. Options of this adapter's own group
                        // keep whatever ifFocus they already had.
                        if (mPosition != j) {
                            // An empty str splits into a single empty string, which is why empty
                            // entries are skipped below.
                            String[] split = str.split(";");
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId();
                            // Two ids count as the same group when they share the part up to
                            // and including ":".
                            String group = attrId.substring(0, attrId.indexOf(":") + 1);
                            // The list is copied into an ArrayList because Arrays.asList returns a
                            // fixed-size list, and the loop below removes entries and then adds
                            // one.
                            List<String> strList = Arrays.asList(split);
                            List<String> stringList = new ArrayList<>(strList);
                            // The candidate is tested as a replacement for its group's current
                            // pick. For example, with selection "12:345;34:7" and candidate
                            // "34:8", the entry "34:7" is removed and "34:8" is added, giving
                            // ["12:345", "34:8"].
                            if (stringList.size() != 0) {
                                for (int i = 0; i < stringList.size(); i++) {
                                    if (!stringList.get(i).equals("")) {
                                        String substring = stringList.get(i);
                                        if (substring.startsWith(group)) {
                                            stringList.remove(i);
                                            // Steps back after a removal so that the entry shifted
                                            // into index i is checked too.
                                            i--;
                                        }
                                    }
                                }
                            }

                            stringList.add(attrId);

                            // Without a selection every candidate is re-enabled. Otherwise the
                            // loop stops at the first product whose key holds every entry of
                            // stringList, leaving the candidate enabled. If no product does, the
                            // last product processed leaves it disabled. An empty product list
                            // leaves ifFocus as it was.
                            for (int l = 0; l < mProductList.size(); l++) {
                                // Key entries are compared as exact strings, so "34:7" matches
                                // only an entry "34:7" and never "134:7".
                                List<String> products = Arrays.asList(mProductList.get(l).getKey().split(";"));

                                if (newStr != null) {
                                    if (products.containsAll(stringList)) {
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
                // A fresh bean is used for each tap, so no values from an earlier event carry
                // over.
                RefreshGoodsParameterBean refreshGoodsParameterBean = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    String[] newStrs = newStr.split(";");
                    if (newStrs.length != 0) {
                        for (int i = 0; i < mProductList.size(); i++) {
                            // In text mode a product matches only when its key equals newStr
                            // character for character. newStr lists ids in group order, so the key
                            // must hold exactly the selected ids in that order. For example,
                            // "12:345;34:7" matches key "12:345;34:7" but not "34:7;12:345". When
                            // no key matches, no event is posted at all.
                            if (newStr.equals(mProductList.get(i).getKey())) {
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int stock = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();
                                int isize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String defaultUnit = "";
                                // The unit is the name of the last relate item flagged isSelected.
                                // It stays empty when none is.
                                for (int j = 0; j < isize; j++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(j).isIsSelected()) {
                                        defaultUnit = mGoodsData.getResponse().getRelateData().getRelateItems().get(j).getRelateName();
                                    }
                                }
                                StringBuilder attrAndUnit = new StringBuilder();
                                // Builds "GroupName:SpecName;" for every selected option, in group
                                // order, for example "Color:Red;Size:L;".
                                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                                        if (k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                                                attrAndUnit.append(mGoodsData.getResponse().getSpecGroupList().get(j).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                                                attrAndUnit.append(mGoodsData.getResponse().getSpecGroupList().get(j).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getSpecName());
                                            }
                                        }
                                    }
                                }
                                String separatorChars = attrAndUnit.toString();

                                // Each group name is dropped, so "Color:Red;Size:L;" becomes
                                // "Red;L;" followed by the unit. With nothing appended the split has
                                // length 1, and only the unit is sent.
                                String[] split = separatorChars.split(":");
                                refreshGoodsParameterBean.setIfclicked(true);
                                refreshGoodsParameterBean.setPosition(i);
                                // A length of 1 means the text has no ':', which is the case when
                                // no option name was appended.
                                if (split.length == 1) {
                                    separatorChars = "" + defaultUnit;
                                } else {
                                    // The regex removes every run of non-';' characters that ends
                                    // in ':'. Because it is greedy within an entry, "Size:A:B;"
                                    // becomes "B;".
                                    separatorChars = separatorChars.replaceAll("[^;]*:", "") + defaultUnit;
                                }
                                refreshGoodsParameterBean.setAttrAndUnit(separatorChars);
                                refreshGoodsParameterBean.setPrice(price);
                                refreshGoodsParameterBean.setMoq(moq);
                                refreshGoodsParameterBean.setStock(stock);
                                refreshGoodsParameterBean.setUnit(defaultUnit);
                                // The spec group list is attached so that receivers can read the
                                // selection and focus flags.
                                refreshGoodsParameterBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(refreshGoodsParameterBean));
                            }
                        }
                    }
                } else {
                    // Reached while nothing is selected. Receivers get ifclicked false
                    // and no price data.
                    refreshGoodsParameterBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(refreshGoodsParameterBean));
                }
                // Only the tapped view is refreshed here. This adapter does not call
                // notifyDataSetChanged, so other options show their new ifFocus only when their
                // rows are next bound.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
                    viewHolder.title.setEnabled(false);
                    viewHolder.title.setAlpha(0.2f);
                } else {
                    viewHolder.title.setAlpha(1f);
                    viewHolder.title.setEnabled(true);
                }
            }
        });

        return convertView;
    }

    /**
     * Binds an option that has a thumbnail. It mirrors textButton, except that the whole
     * goodsLayout takes the tap and a check marker and a background overlay show the selection. It
     * also fills attrId lazily in the same groupId:specId form.
     */
    private View imageButton(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            // Inflating with a null parent means the layout_ attributes of the item root are not
            // applied by a parent.
            convertView = inflater.inflate(R.layout.commodity_attr_item_2, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.goodsImageBackground = (ImageView) convertView.findViewById(R.id.goods_image_background);
            viewHolder.goodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            viewHolder.goodsLayout = (RelativeLayout) convertView.findViewById(R.id.goods_layout);
            viewHolder.imageSelected = (ImageView) convertView.findViewById(R.id.image_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        // Records group index, index in the group and the "groupId:specId" attrId on the bean, as
        // in textButton, so the matching code can read them.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        viewHolder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        String thumbnail = mSpecList.get(position).getThumbnail();
        // The thumbnail is reloaded on every bind, so a recycled view never keeps the previous
        // option's image.
        GlideImageManager.loadImageViewLoding(mGoodsColorChoicesActivity, thumbnail, viewHolder.goodsImage);
        viewHolder.title.setText(mSpecList.get(position).getSpecName());
        // A selected option shows both the marker and the background overlay; otherwise both are
        // GONE, taking no space.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
            viewHolder.imageSelected.setVisibility(View.VISIBLE);
            viewHolder.goodsImageBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageSelected.setVisibility(View.GONE);
            viewHolder.goodsImageBackground.setVisibility(View.GONE);
        }
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder.title.setEnabled(false);
            viewHolder.title.setAlpha(0.2f);
        } else {
            viewHolder.title.setAlpha(1f);
            viewHolder.title.setEnabled(true);
        }
        // The listener updates the marker and enabled state through this reference after the model
        // changes.
        ViewHolder2 finalViewHolder1 = viewHolder;
        viewHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPosition = position;
                // Toggles the tapped option and sets the group's ifParentSelected from it alone,
                // as in textButton.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    v.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    v.setSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);
                }
                List<AttrAndSelectedBean> attrAndSelectedBeanList = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            // The ';' wrapping keeps ids whole, so "2:3" is not taken as already
                            // present inside "12:3;".
                            if ((";" + stringBuilder).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                                stringBuilder.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");
                                AttrAndSelectedBean attrAndSelectedBean = new AttrAndSelectedBean();
                                attrAndSelectedBean.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId());
                                attrAndSelectedBean.setAttrPosition(i);
                                attrAndSelectedBeanList.add(attrAndSelectedBean);
                            }
                        }
                    }
                }

                String str = stringBuilder.toString();
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            str.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");
                        }
                    }
                }
                if (str.length() != 0) {
                    newStr = str.substring(0, str.length() - 1);
                } else {
                    newStr = null;
                }
                // Disable options of other groups that no product matches together with the current selection
                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {

                        // Candidates of every other group are tested against the selection with
                        // their own group's pick replaced. The steps match the text mode, where an
                        // empty selection re-enables them.
                        if (mPosition != j) {
                            String[] split = str.split(";");
                            String attrId = mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getAttrId();
                            String group = attrId.substring(0, attrId.indexOf(":") + 1);
                            List<String> strList = Arrays.asList(split);
                            List<String> stringList = new ArrayList<>(strList);
                            if (stringList.size() != 0) {
                                for (int i = 0; i < stringList.size(); i++) {
                                    if (!stringList.get(i).equals("")) {
                                        String substring = stringList.get(i);
                                        if (substring.startsWith(group)) {
                                            // Removes the candidate group's current pick and steps
                                            // i back so that the next entry is not skipped.
                                            stringList.remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }

                            stringList.add(attrId);

                            // The first product containing all entries leaves the candidate
                            // enabled. If no product matches, it ends disabled, and with no
                            // selection it is enabled.
                            for (int l = 0; l < mProductList.size(); l++) {
                                List<String> products = Arrays.asList(mProductList.get(l).getKey().split(";"));

                                if (newStr != null) {
                                    if (products.containsAll(stringList)) {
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
                RefreshGoodsParameterBean refreshGoodsParameterBean = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    String[] newStrs = newStr.split(";");
                    if (newStrs.length != 0) {
                        for (int i = 0; i < mProductList.size(); i++) {
                            // Here a product matches when each entry of its key is an entry of
                            // newStr. For example, key "12:345" matches newStr "12:345;34:7". Each
                            // matching product posts its own event.
                            if (Arrays.asList(newStrs).containsAll(Arrays.asList(mProductList.get(i).getKey().split(";")))) {
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int stock = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();
                                // The unit is the name of the last selected relate item, or empty
                                // when none is selected.
                                int isize = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String defaultUnit = "";
                                for (int j = 0; j < isize; j++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(j).isIsSelected()) {
                                        defaultUnit = mGoodsData.getResponse().getRelateData().getRelateItems().get(j).getRelateName();
                                    }
                                }
                                // Collects "GroupName:SpecName;" for each selected option, in
                                // group order.
                                StringBuilder attrAndUnit = new StringBuilder();
                                for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().size(); j++) {
                                    for (int k = 0; k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size(); k++) {
                                        if (k < mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                                                attrAndUnit.append(mGoodsData.getResponse().getSpecGroupList().get(j).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).isIfSelected()) {
                                                attrAndUnit.append(mGoodsData.getResponse().getSpecGroupList().get(j).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(j).getSpecList().get(k).getSpecName());
                                            }
                                        }
                                    }
                                }
                                String attrAndUnitStr = attrAndUnit.toString();

                                // Unlike the text mode, group names are kept and a fixed label
                                // with the unit follows after a space. For example "Color:Red;"
                                // becomes "Color:Red; 单位:pcs" for the unit "pcs". With nothing
                                // appended, the text stays empty.
                                if (attrAndUnitStr.length() != 0) {
                                    attrAndUnitStr = attrAndUnitStr + " " + "单位:" + defaultUnit;
                                }
                                refreshGoodsParameterBean.setIfclicked(true);
                                refreshGoodsParameterBean.setPosition(i);
                                refreshGoodsParameterBean.setAttrAndUnit(attrAndUnitStr);
                                refreshGoodsParameterBean.setPrice(price);
                                refreshGoodsParameterBean.setMoq(moq);
                                refreshGoodsParameterBean.setStock(stock);
                                refreshGoodsParameterBean.setUnit(defaultUnit);
                                refreshGoodsParameterBean.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                // The image sent is the tapped option's thumbnail, even when this
                                // tap deselected it.
                                refreshGoodsParameterBean.setImagePath(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getThumbnail());
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(refreshGoodsParameterBean));
                            }
                        }
                    }
                } else {
                    // Without a selection, receivers get ifclicked false and no price, stock or
                    // image.
                    refreshGoodsParameterBean.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(refreshGoodsParameterBean));
                }

                // Updates the marker and overlay of the tapped row to its new state; other rows
                // change only when rebound.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    finalViewHolder1.imageSelected.setVisibility(View.VISIBLE);
                    finalViewHolder1.goodsImageBackground.setVisibility(View.VISIBLE);
                } else {
                    finalViewHolder1.imageSelected.setVisibility(View.GONE);
                    finalViewHolder1.goodsImageBackground.setVisibility(View.GONE);
                }
                // Re-applies the enabled state and alpha of the tapped row from its bean's
                // ifFocus.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
                    finalViewHolder1.title.setEnabled(false);
                    finalViewHolder1.title.setAlpha(0.2f);
                } else {
                    finalViewHolder1.title.setAlpha(1f);
                    finalViewHolder1.title.setEnabled(true);
                }
            }
        });

        return convertView;
    }

    /**
     * Must be called before the adapter is shown. It reads getResponse, getSpecGroupList and
     * getSkuData, so none of them may be null. It selects the group at position as this adapter's
     * options and keeps the product list for matching.
     */
    public void onlyAddAll(NewGoodsAttrItemAdapter NewGoodsAttrItemAdapter, int position, GoodsInfoBean2 goodsData) {
        mGoodsData = goodsData;
        mSpecGroupList = mGoodsData.getResponse().getSpecGroupList();
        this.mGoodsAttrListAdapter = NewGoodsAttrItemAdapter;
        mProductList = mGoodsData.getResponse().getSkuData().getProductList();
        this.mPosition = position;
        mSpecList = mSpecGroupList.get(position).getSpecList();
        // The image mode is decided from the first option only. For a null or empty list
        // DisplayImages keeps its earlier value, which is false on a fresh adapter.
        if (mSpecList!=null&& mSpecList.size()>0){
            DisplayImages = mSpecList.get(0).getThumbnail()!= null;
        }
    }

    /**
     * Holder for text rows: the Button with id tv_tag that shows the name and takes taps.
     */
    class ViewHolder {
        public Button title;
    }

    /**
     * Holder for image rows. goodsLayout takes taps, while imageSelected and goodsImageBackground
     * show the selected state.
     */
    class ViewHolder2 {
        public RoundedImageView goodsImage;
        public ImageView imageSelected;
        public ImageView goodsImageBackground;
        public TextView title;
        public RelativeLayout goodsLayout;
    }
}
