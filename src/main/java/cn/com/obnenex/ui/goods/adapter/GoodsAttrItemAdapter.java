/*
 * Adapter that shows the options of one spec group in a goods picker, either as text buttons or as
 * image tiles, and keeps the selection across all groups consistent. onlyAddAll must run first: it
 * binds the outer GoodsAttrListAdapter, the SKU product list, this group's index and the
 * GoodsInfoBean2 tree, fills the name list and chooses the display mode. Binding stamps each spec
 * bean with its group, position and "groupId:specId" attrId, and shows its selected and available
 * state. A click changes selection flags in the shared bean tree, builds a ";"-joined key from
 * every selected attrId and marks specs in other groups unavailable when no product contains them.
 * It then redraws the outer list and posts a RefreshGoodsParameterEvent on EventBus, with price,
 * stock and moq when the key equals a product key.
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
import cn.com.obnenex.bean.LocalBean.AttrValueListBean;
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
 * Keeps no selection state of its own: every flag it reads or writes lives on beans inside
 * mGoodsData, so other groups' adapters see the same state.
 */
public class GoodsAttrItemAdapter extends BaseAdapter {
    /**
     * The whole goods response; set only by onlyAddAll, and both bind paths and both click
     * handlers reach spec groups through it.
     */
    private GoodsInfoBean2 mGoodsData;
    /**
     * Display names, one per spec, filled by onlyAddAll; getCount is 0 until then, so getView
     * never runs while mGoodsData is still null.
     */
    private final List<String> mList = new ArrayList<>();
    private final List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private final Activity mGoodsColorChoicesActivity;
    /**
     * Index of this adapter's group in getSpecGroupList(); -1 until onlyAddAll sets it, and every
     * bean lookup in getView and the click handlers uses it.
     */
    public int mPosition = -1;
    /**
     * Set to the clicked position at the start of each click.
     */
    private int iPosition = -1;
    /**
     * Selection key from the latest click, for example "10:3;20:5", or null when nothing is
     * selected; compared for equality with product keys.
     */
    private String newStr;
    private GoodsAttrListAdapter mGoodsAttrListAdapter;
    /**
     * SKU products; each key holds attrIds joined by ";", and the availability pass and the price
     * lookup scan it in order.
     */
    private List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> mProductList;
    /**
     * Chosen once in onlyAddAll from the group's first spec; it applies to every row of this
     * adapter.
     */
    private boolean DisplayImages;
    /**
     * The activity is used for inflating rows and loading images.
     */
    public GoodsAttrItemAdapter(Activity mGoodsColorChoicesActivity, List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList) {
        this.mGoodsColorChoicesActivity = mGoodsColorChoicesActivity;
        this.mSpecGroupList = mSpecGroupList;
    }

    @Override
    public int getCount() {
        // Counts names appended by onlyAddAll; mList is never cleared, so a second call adds its
        // names after the first set.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The whole group uses one layout: tiles when the first spec has a thumbnail, text buttons
        // otherwise.
        if (DisplayImages) {
            return imageButton(i, view, viewGroup);
        } else {
            return textButton(i, view, viewGroup);
        }
    }

    /**
     * Binds a text-button row for the spec at position in group mPosition; row text comes from
     * mList and state from the matching spec bean, so both lists must line up by index.
     */
    private View textButton(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The row is inflated without a parent, so the root is not attached and gets default
            // layout params from the list.
            view = LayoutInflater.from(mGoodsColorChoicesActivity).inflate(R.layout.commodity_attr_item, null);
            viewHolder.title = view.findViewById(R.id.tv_tag);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Stamps the bean on each bind with its group index, own index and attrId built as groupId
        // + ":" + specId, for example group 10 and spec 3 give "10:3"; the click passes read
        // attrId for specs of every group.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        // Selected state is read from the bean on every bind because recycled views still carry
        // the state of their previous row.
        viewHolder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        viewHolder.title.setText(mList.get(position));
        // ifFocus marks a spec that no product allows with the current selection; a disabled view
        // delivers no clicks, so the listener below cannot fire for a greyed option.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder.title.setEnabled(false);
            viewHolder.title.setAlpha(0.2f);
        } else {
            viewHolder.title.setAlpha(1.0f);
            viewHolder.title.setEnabled(true);
        }
        // A fresh listener on every bind captures the current position, so a recycled view reports
        // the row it now shows.
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPosition = position;
                // In text mode the view's selected state, set from the bean at bind time, decides
                // whether this click selects or deselects.
                if (v.isSelected()) {
                    v.setSelected(false);
                    // Deselecting clears both the spec flag and the group's parent flag, leaving
                    // the group with no choice.
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                } else {
                    v.setSelected(true);
                    // One choice per group: every spec in this group is cleared before the clicked
                    // one is marked, and the group's parent flag ends up true.
                    for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().size(); i++) {
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(i).setIfSelected(false);
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                    }
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);

                }
                // Receives each selected attrId together with the index of its group.
                List<AttrAndSelectedBean> SelectedId = new ArrayList<>();

                StringBuilder str = new StringBuilder();

                // Walks groups in list order, so the key lists groups in that order. The check
                // wraps both sides in ";" so that "10:3" is not taken as already present inside
                // "110:3;".
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected() && (";" + str).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                            str.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");
                            AttrAndSelectedBean attr = new AttrAndSelectedBean();
                            attr.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId());
                            attr.setAttrPosition(i);
                            SelectedId.add(attr);
                        }


                    }
                }

                // oldStr keeps the trailing ";", for example "10:3;20:5;"; the availability pass
                // below splits it.
                String oldStr = str.toString();

                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            oldStr.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");
                        }
                    }
                }

                // This strips the trailing ";" so the result can be compared with product keys:
                // "10:3;20:5;" becomes "10:3;20:5". newStr is a field and is cleared when
                // nothing is selected.
                if (oldStr.length() != 0) {
                    newStr = oldStr.substring(0, oldStr.length() - 1);
                } else {
                    newStr = null;
                }


                // This pass decides which specs in the other groups can still be chosen. For each
                // spec it takes the current selection and drops any entry whose group id
                // matches the spec's own. It then adds the spec's attrId and keeps
                // the spec enabled only if some product key contains every resulting id. Example:
                // selection "10:3;20:5", spec "20:7" gives the candidate [10:3, 20:7].
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    // Specs in the clicked group are skipped, so its own options keep their
                    // availability and the user can switch to a sibling option.
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mPosition == i) {
                            continue;
                        }
                        // Splitting an empty oldStr gives one empty string rather than an empty
                        // array, which is why the loop below skips "" entries.
                        String[] nowStr = oldStr.split(";");
                        String indexStr = mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId();
                        // The group part of the attrId, up to and including ":", is what groups
                        // entries here.
                        String numberStr = indexStr.substring(0, indexStr.indexOf(":") + 1);
                        List<String> list = Arrays.asList(nowStr);
                        List<String> arrayList = new ArrayList<>(list);
                        // Entries from the spec's own group are dropped, because the spec would
                        // replace that group's current choice.
                        if (arrayList.size() != 0) {
                            for (int x = 0; x < arrayList.size(); x++) {
                                if (!arrayList.get(x).equals("") && arrayList.get(x).startsWith(numberStr)) {
                                    arrayList.remove(x);
                                }
                            }
                        }
                        // The candidate set is now the other groups' choices plus this spec.
                        arrayList.add(indexStr);
                        // The first product whose key parts contain every candidate id enables the
                        // spec and stops the scan. Otherwise each miss sets ifFocus true, so the
                        // spec ends disabled, and an empty product list leaves ifFocus unchanged.
                        for (int s = 0; s < mProductList.size(); s++) {
                            List<String> list2 = Arrays.asList(mProductList.get(s).getKey().split(";"));
                            // With nothing selected every spec in the other groups is re-enabled.
                            if (newStr != null) {
                                if (list2.containsAll(arrayList)) {
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                                    break;
                                } else {
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(true);
                                }
                            } else {
                                mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                            }
                        }
                    }
                }

                // The outer list redraws so that ifFocus changes made to other groups' beans
                // appear in their rows.
                mGoodsAttrListAdapter.notifyDataSetChanged();


                // Built on every click; which fields are filled depends on whether the key matches
                // a product.
                RefreshGoodsParameterBean refresh = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    int size = newStr.split(";").length;
                    if (size != 0) {
                        // Matching uses exact string equality, so the key must list groups in the
                        // same order as the product key: "10:3;20:5" matches a product key
                        // "10:3;20:5" but not "20:5;10:3".
                        for (int i = 0; i < mProductList.size(); i++) {
                            if (newStr.equals(mProductList.get(i).getKey())) {
                                // Price is sent as a string made by String.valueOf.
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int inventory = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();

                                // Unit text is the name of the last related item flagged selected,
                                // or "" when none is.
                                int relateSun = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String unt = "";

                                for (int j = 0; j < relateSun; j++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(j).isIsSelected()) {
                                        unt = mGoodsData.getResponse().getRelateData().getRelateItems().get(j).getRelateName();
                                    }
                                }


                                // Builds display text as groupName:specName; for each selected
                                // spec in group order, for example "Color:Red;Size:L;".
                                StringBuilder str2 = new StringBuilder();
                                for (int m = 0; m < mGoodsData.getResponse().getSpecGroupList().size(); m++) {
                                    for (int n = 0; n < mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().size(); n++) {
                                        if (n < mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).isIfSelected()) {
                                                str2.append(mGoodsData.getResponse().getSpecGroupList().get(m).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).isIfSelected()) {
                                                str2.append(mGoodsData.getResponse().getSpecGroupList().get(m).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).getSpecName());
                                            }
                                        }
                                    }
                                }
                                // With unit "pcs", the example above gives attrAndUnit
                                // "Color:Red;Size:L;pcs".
                                String groupName = str2.toString();
                                // Position carries the matching product's index in mProductList,
                                // not the clicked spec's position.
                                refresh.setPosition(i);
                                String attr = groupName + unt;
                                refresh.setUnit(unt);
                                refresh.setPrice(price);
                                refresh.setAttrAndUnit(attr);
                                refresh.setMoq(moq);
                                refresh.setStock(inventory);
                                refresh.setIfclicked(true);
                                // The event carries the live spec group list, so the receiver sees
                                // the same beans this adapter changes.
                                refresh.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                // One event is posted for each product whose key equals the
                                // selection key; when none matches, a non-empty selection posts
                                // nothing.
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(refresh));
                            }
                        }
                    }

                } else {
                    // Nothing is selected, so the receiver is told there is no
                    // complete choice.
                    refresh.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(refresh));
                }
            }
        });

        // The row returns with its listener attached; its state reflects the beans as of this
        // bind.
        return view;
    }


    /**
     * Binds an image tile for the spec at position; it follows textButton step for step, but takes
     * clicks on the tile layout and adds the thumbnail path to the event.
     */
    private View imageButton(final int position, View view, ViewGroup parent) {
        ViewHolder2 viewHolder;
        // One inflater serves inflating new tiles.
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (view == null) {
            viewHolder = new ViewHolder2();
            view = inflater.inflate(R.layout.commodity_attr_item_2, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.goodsImageBackground = (ImageView) view.findViewById(R.id.goods_image_background);
            viewHolder.goodsImage = (RoundedImageView) view.findViewById(R.id.goods_image);
            viewHolder.goodsLayout = (RelativeLayout) view.findViewById(R.id.goods_layout);
            viewHolder.imageSelected = (ImageView) view.findViewById(R.id.image_selected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        // Same stamping as in textButton: parent index, own index and "groupId:specId" attrId.
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setParent(mPosition);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setSun(position);
        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setAttrId(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getGroupId() + ":" + mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getSpecId());
        viewHolder.title.setSelected(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected());
        // A selected spec shows the check mark and highlighted background; both are set on every
        // bind so that recycled tiles are reset.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
            viewHolder.imageSelected.setVisibility(View.VISIBLE);
            viewHolder.goodsImageBackground.setVisibility(View.VISIBLE);
        }else {
            viewHolder.imageSelected.setVisibility(View.GONE);
            viewHolder.goodsImageBackground.setVisibility(View.GONE);
        }
        // The thumbnail comes from the spec bean and loads through GlideImageManager, with
        // R.mipmap.error_image used when loading fails.
        String imageUrl = mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getThumbnail();
        GlideImageManager.loadImageViewDiskCacheLoding(mGoodsColorChoicesActivity,
                imageUrl, viewHolder.goodsImage, 0, R.mipmap.error_image);
        viewHolder.title.setText(mList.get(position));
        // Besides dimming the title, the tile layout is disabled, and a disabled view delivers no
        // clicks, which blocks choosing an unavailable tile.
        if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfFocus()) {
            viewHolder.title.setEnabled(false);
            viewHolder.title.setAlpha(0.2f);
            viewHolder.goodsLayout.setEnabled(false);
        } else {
            viewHolder.title.setAlpha(1.0f);
            viewHolder.title.setEnabled(true);
            viewHolder.goodsLayout.setEnabled(true);
        }
        // The click is taken on the whole tile layout, and the spec's selected flag drives
        // the toggle.
        viewHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPosition = position;
                // The toggle reads the bean here, since the tile layout's selected state is not
                // set at bind time.
                if (mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).isIfSelected()) {
                    v.setSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(false);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);

                } else {
                    v.setSelected(true);
                    // One choice per group: all specs in this group are cleared before the clicked
                    // one and the group's parent flag are set.
                    for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().size(); i++) {
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(i).setIfSelected(false);
                        mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(false);
                    }
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).setIfSelected(true);
                    mGoodsData.getResponse().getSpecGroupList().get(mPosition).setIfParentSelected(true);

                }
                List<AttrAndSelectedBean> SelectedId = new ArrayList<>();

                StringBuilder str = new StringBuilder();

                // Builds the ";"-terminated key in group order, with the same ";"-wrapped
                // duplicate check as in textButton.
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected() && (";" + str).indexOf(";" + mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";") == -1) {
                            str.append(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";");
                            AttrAndSelectedBean attr = new AttrAndSelectedBean();
                            attr.setAttrId(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId());
                            attr.setAttrPosition(i);
                            SelectedId.add(attr);
                        }


                    }
                }

                String oldStr = str.toString();

                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (!mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).isIfSelected()) {
                            oldStr.replace(mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId() + ";", "");
                        }
                    }
                }

                // Drops the trailing ";" to form the comparable key, or sets null when nothing is
                // selected.
                if (oldStr.length() != 0) {
                    newStr = oldStr.substring(0, oldStr.length() - 1);
                } else {
                    newStr = null;
                }


                // Same availability pass as in textButton: the clicked group is skipped, and a
                // spec in another group stays enabled only when some product key contains its
                // candidate set.
                for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().size(); i++) {
                    for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().size(); j++) {
                        if (mPosition == i) {
                            continue;
                        }
                        String[] nowStr = oldStr.split(";");
                        String indexStr = mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).getAttrId();
                        String numberStr = indexStr.substring(0, indexStr.indexOf(":") + 1);
                        List<String> list = Arrays.asList(nowStr);
                        List<String> arrayList = new ArrayList<>(list);
                        if (arrayList.size() != 0) {
                            for (int x = 0; x < arrayList.size(); x++) {
                                if (!arrayList.get(x).equals("") && arrayList.get(x).startsWith(numberStr)) {
                                    arrayList.remove(x);
                                }
                            }
                        }
                        arrayList.add(indexStr);
                        for (int s = 0; s < mProductList.size(); s++) {
                            List<String> list2 = Arrays.asList(mProductList.get(s).getKey().split(";"));
                            if (newStr != null) {
                                if (list2.containsAll(arrayList)) {
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                                    break;
                                } else {
                                    mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(true);
                                }
                            } else {
                                mGoodsData.getResponse().getSpecGroupList().get(i).getSpecList().get(j).setIfFocus(false);
                            }
                        }
                    }
                }

                // Redraws the outer list so that other groups pick up the new ifFocus flags.
                mGoodsAttrListAdapter.notifyDataSetChanged();


                RefreshGoodsParameterBean refresh = new RefreshGoodsParameterBean();
                if (newStr != null) {
                    int size = newStr.split(";").length;
                    if (size != 0) {
                        for (int i = 0; i < mProductList.size(); i++) {
                            // Exact key equality, as in textButton; groups must appear in the
                            // product key's order.
                            if (newStr.equals(mProductList.get(i).getKey())) {
                                String price = String.valueOf(mProductList.get(i).getPrice());
                                int inventory = mProductList.get(i).getStock();
                                double moq = mProductList.get(i).getMoq();

                                // Unit is the name of the last related item flagged selected, or
                                // "" when none is.
                                int relateSun = mGoodsData.getResponse().getRelateData().getRelateItems().size();
                                String unt = "";

                                for (int j = 0; j < relateSun; j++) {
                                    if (mGoodsData.getResponse().getRelateData().getRelateItems().get(j).isIsSelected()) {
                                        unt = mGoodsData.getResponse().getRelateData().getRelateItems().get(j).getRelateName();
                                    }
                                }


                                // Display text groupName:specName; for each selected spec,
                                // followed by the unit.
                                StringBuilder str2 = new StringBuilder();
                                for (int m = 0; m < mGoodsData.getResponse().getSpecGroupList().size(); m++) {
                                    for (int n = 0; n < mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().size(); n++) {
                                        if (n < mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().size()) {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).isIfSelected()) {
                                                str2.append(mGoodsData.getResponse().getSpecGroupList().get(m).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).getSpecName() + ";");
                                            }
                                        } else {
                                            if (mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).isIfSelected()) {
                                                str2.append(mGoodsData.getResponse().getSpecGroupList().get(m).getGroupName() + ":" + mGoodsData.getResponse().getSpecGroupList().get(m).getSpecList().get(n).getSpecName());
                                            }
                                        }
                                    }
                                }
                                String groupName = str2.toString();
                                refresh.setPosition(i);
                                String attr = groupName + unt;
                                refresh.setUnit(unt);
                                refresh.setPrice(price);
                                refresh.setAttrAndUnit(attr);
                                refresh.setMoq(moq);
                                refresh.setStock(inventory);
                                refresh.setIfclicked(true);
                                refresh.setSpecGroupList(mGoodsData.getResponse().getSpecGroupList());
                                // The image path is the thumbnail of the tile just clicked, even
                                // when that click deselected it and the other groups' choices
                                // alone form a matching key.
                                refresh.setImagePath(mGoodsData.getResponse().getSpecGroupList().get(mPosition).getSpecList().get(position).getThumbnail());
                                // Posted once for each product whose key equals the selection key.
                                EventBus.getDefault().post(new RefreshGoodsParameterEvent(refresh));
                            }
                        }
                    }

                } else {
                    // No spec is selected in any group, so the event reports no complete choice.
                    refresh.setIfclicked(false);
                    EventBus.getDefault().post(new RefreshGoodsParameterEvent(refresh));
                }
            }
        });

        return view;
    }


    /**
     * Holder for the text layout; title is a Button from commodity_attr_item.
     */
    class ViewHolder {
        public Button title;
    }

    /**
     * Holder for the tile layout commodity_attr_item_2; goodsLayout is the clickable area.
     */
    class ViewHolder2 {
        public RoundedImageView goodsImage;
        public TextView title;
        public ImageView imageSelected;
        public ImageView goodsImageBackground;
        public RelativeLayout goodsLayout;
    }

    /**
     * Must be called before the list shows rows. pPosition must be a valid index into the goods'
     * spec group list, and attrValueList must match that group's spec list by position, because
     * row i shows name i with bean i.
     */
    public void onlyAddAll(GoodsAttrListAdapter goodsAttrListAdapter, List<AttrValueListBean> attrValueList, GoodsInfoBean2.ResponseBean.SkuDataBean skuData, int pPosition, GoodsInfoBean2 goods) {
        // The outer adapter is notified after each click so that every group redraws.
        mGoodsAttrListAdapter = goodsAttrListAdapter;
        // Products come from skuData, not from goods, so both should describe the same item.
        mProductList = skuData.getProductList();
        mPosition = pPosition;
        mGoodsData = goods;

        // Names are appended, not replaced, so repeated calls make the list longer.
        for (int i = 0; i < attrValueList.size(); i++) {
            mList.add(attrValueList.get(i).getSpecName());
        }

        // With a null or empty spec list DisplayImages keeps its previous value, which is false on
        // a new adapter.
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = goods.getResponse().getSpecGroupList().get(pPosition).getSpecList();
        if (specList != null) {
            if (specList.size() > 0) {
                // 根据第一个属性是否有缩略图来判断是否显示图片
                if (goods.getResponse().getSpecGroupList().get(pPosition).getSpecList().get(0).getThumbnail() != null){
                    DisplayImages = true;
                } else {
                    DisplayImages = false;
                }
            }
        }

        // Redraws this group's rows now that mList and the mode are set.
        notifyDataSetChanged();
    }


    private void listAll(int position) {

    }
}
