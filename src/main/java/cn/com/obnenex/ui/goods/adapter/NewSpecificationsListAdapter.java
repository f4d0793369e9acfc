/*
 * Shows one row per selected spec of the first spec group, with its thumbnail, name, price, stock,
 * minimum quantity and a quantity stepper. setData stores weak references to the spec groups,
 * product list and related data, and records which first-group specs are selected. Binding a row
 * finds the product whose key equals the spec's attrId, writes price, moq, stock, productId,
 * attrAndUnit and goodsQuantity back into that spec bean, then passes all groups to the activity.
 * Stepper changes go into one shared slot and a 500 ms CountDownTimer; when changes pause,
 * changeUI raises the quantity to the minimum if needed, stores it and reports to the activity.
 * setData must run before the list asks for rows, and the caller must keep the lists strongly
 * reachable, since a cleared WeakReference makes every get() return null.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.event.SpecificationsEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsFabricColorChoicesActivity;
import cn.com.obnenex.view.VolumeView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 单品详情新的尺码适配器
 *
 */
public class NewSpecificationsListAdapter extends BaseAdapter {
    /**
     * Values of mSelectedType: LARGE_GOODS uses getPrice and getMoq and appends the selected
     * relate name to the quantity text, while BULK_CUT uses getLoosePrice and getLooseMoq and
     * appends 米. Any other value only sets productId and listeners, with a minimum of 0.
     */
    private static final int LARGE_GOODS = 0;
    private static final int BULK_CUT = 1; //按米卖
    private final SpecificationsEvent mSpecificationsEvent;
    private final GoodsFabricColorChoicesActivity mActivity;
    private final List<Integer> selectedPosition = new ArrayList<>();
    private final int mPosition = 0;
    private final int mSelectedType;
    private final ReferenceQueue queue = new ReferenceQueue<>();
    /**
     * Held weakly, so these stay valid only while the caller keeps its own references to the
     * lists.
     */
    private WeakReference<List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>> mProductListBeans;
    private WeakReference<ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>> mSpecGroupList;
    private WeakReference<GoodsInfoBean2.ResponseBean.RelateDataBean> mRelateData;
    private int mSize;
    /**
     * Minimum quantity, at one decimal, of the row last changed with the stepper; changeUI
     * compares against it.
     */
    private double mDoubleQuantity;
    /**
     * Number of selected specs in group 0; getCount returns it.
     */
    private int selectedSize = 0;
    /**
     * Adapter position of the row whose stepper change is pending or was applied last.
     */
    private int mChildPosition;
    private int mChangeGroupPosition;
    /**
     * Raw stepper value of that row, before any raise to the minimum; changeUI applies it.
     */
    private double historyVolume; //记录数量的大小


    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    public NewSpecificationsListAdapter(GoodsFabricColorChoicesActivity activity, int mSelectType) {
        mActivity = activity;
        mSelectedType = mSelectType;
        mSpecificationsEvent = new SpecificationsEvent();
    }

    /**
     * 赋值方法
     *
     * @param skuDataBean          规格数据
     * @param relateDataBean       关联数据
     * @param mSpecGroup2ListBeans 规格组列表
     */

    public void setData(GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean, GoodsInfoBean2.ResponseBean.RelateDataBean
            relateDataBean, ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroup2ListBeans) {
        mSpecGroupList = new
                WeakReference<>(mSpecGroup2ListBeans);
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList2Beans = skuDataBean.getProductList();
        mProductListBeans = new
                WeakReference<>(productList2Beans);
        mRelateData = new WeakReference<>(relateDataBean);
        // Only group 0 is scanned, so an empty group list throws here.
        int size = mSpecGroupList.get().get(0).getSpecList().size();
        for (int i = 0; i < size; i++) {
            boolean ifSelected = mSpecGroupList.get().get(0).getSpecList().get(i).isIfSelected();
            if (ifSelected) {
                selectedSize++;
                // positions maps an adapter position to an index in group 0's spec list; for
                // example, if specs 1 and 4 are selected, positions is [1, 4], getCount is 2 and
                // row 1 shows spec 4.
                positions.add(i);
            }
        }

    }

    //默认选中规格在第一组规格中的下标
    private final List<Integer> positions = new ArrayList<>();

    /**
     * Adds to selectedSize the number of selected specs in group 0, taking the loop bound from the
     * argument and the flags from the stored field.
     */
    private void processingData(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList) {
        WeakReference<ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>>
                specGroupListWeakReference = new WeakReference<>(mSpecGroupList);
        int size = specGroupListWeakReference.get().get(0).getSpecList().size();
        for (int i = 0; i < size; i++) {
            boolean ifSelected = this.mSpecGroupList.get().get(0).getSpecList().get(i).isIfSelected();
            if (ifSelected) {
                selectedSize++;
            }
        }
    }

    @Override
    public int getCount() {
        return selectedSize;
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed through positions and the stored spec list, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        ViewHolder holder;
        // A recycled row keeps the text and stepper state of its previous row until processingData
        // overwrites them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.specifications_list_item3, null);
            //图片
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
            //商品名
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            //商品价格
            holder.price = (TextView) convertView.findViewById(R.id.price);
            //库存
            holder.inventory = (TextView) convertView.findViewById(R.id.inventory);
            //起售量
            holder.quantities = (TextView) convertView.findViewById(R.id.quantities);
            //浮动
            holder.volume = (VolumeView) convertView.findViewById(R.id.volume);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every lookup goes through positions, so the thumbnail and name come from the selected
        // spec, not from index position of the full list.
        String photoPath = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getThumbnail();
        String specName = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getSpecName();
        // This runs on every bind, so the bean writes, the activity callbacks and the listener
        // replacement repeat whenever the list redraws a row.
        processingData(holder, position);
        holder.goodsName.setText(specName);
        // A null thumbnail hides the image so a recycled row does not show the previous picture.
        if (photoPath != null) {
            holder.goodsImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageView(mActivity, photoPath, holder.goodsImg, 0);
        } else {
            holder.goodsImg.setVisibility(android.view.View.GONE);
        }
        return convertView;
    }

    /**
     * A product matches when its key equals the spec's attrId. Every match is processed in turn, so the last matching product decides
     * the listeners and displayed values. A null attrId leaves the row fields as the layout or a
     * recycled view had them.
     */
    private void processingData(final ViewHolder holder, final int position) {
        String attrId = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getAttrId();
        if (attrId != null) {
            List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productListBeans = mProductListBeans.get();
            for (int j = 0; j < productListBeans.size(); j++) {
                if (attrId.equals(productListBeans.get(j).getKey())) {
                    // selectedPosition is appended to on every bind and never cleared.
                    selectedPosition.add(j);
                    int stock = productListBeans.get(j).getStock();
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setStock(stock);
                    double mDoubleGoodsCount;
                    // Price and moq are saved into the spec bean before display, so the activity
                    // reads them from getSpecifications.
                    if (mSelectedType == BULK_CUT) {
                        double price = productListBeans.get(j).getLoosePrice();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setPrice(NumericalValueUtil
                                .getReservedDoubleValue(price));
                        mDoubleGoodsCount = productListBeans.get(j).getLooseMoq();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setMoq(mDoubleGoodsCount);
                        // Builds attrAndUnit from every selected spec in every group, each name
                        // followed by ";"; for example, Red selected in group 0 and M in group 1
                        // gives "Red;M;".
                        ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>
                                specGroupListBeans = mSpecGroupList.get();
                        StringBuilder mStringBuilder = new StringBuilder();
                        for (int i = 0; i < specGroupListBeans.size(); i++) {
                            for (int j1 = 0; j1 < specGroupListBeans.get(i).getSpecList().size(); j1++) {
                                if (j1 < specGroupListBeans.get(i).getSpecList().size()) {
                                    if (mSpecGroupList.get().get(i).getSpecList().get(j1).isIfSelected()) {
                                        mStringBuilder.append(mSpecGroupList.get().get(i).getSpecList().get(j1).getSpecName() + ";");
                                    }
                                } else {
                                    if (mSpecGroupList.get().get(0).getSpecList().get(j1).isIfSelected()) {
                                        mStringBuilder.append(mSpecGroupList.get().get(i).getSpecList().get(j1).getSpecName());
                                    }
                                }
                            }
                        }
                        String attrAndUnit = mStringBuilder.toString();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setAttrAndUnit(attrAndUnit);
                        holder.price.setText(NumericalValueUtil.getReservedValue(price));
                        holder.inventory.setText(String.valueOf(stock));
                        // Double concatenation prints a whole moq of 3 as "3.0", then 米.
                        holder.quantities.setText(mDoubleGoodsCount + "米");
                        double goodsQuantity = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getGoodsQuantity();

                        // A quantity of 0 means this row was never set, so it starts at the moq,
                        // which also becomes the stepper's minimum; for example, looseMoq 3 with
                        // quantity 0 stores 3 and shows the one-decimal form of 3 with that same
                        // minimum.
                        if (goodsQuantity == 0) {
                            specGroupListBeans.get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(mDoubleGoodsCount);
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(mDoubleGoodsCount);
                            holder.volume.setVolume(Double.parseDouble(reservedOneValue));
                            holder.volume.setMinimumMumber(Double.parseDouble(reservedOneValue));
                        } else {
                            // An existing quantity is shown and stored in its one-decimal form, so
                            // a rebind never resets a quantity the user chose.
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(goodsQuantity);
                            holder.volume.setVolume(Double.parseDouble(reservedOneValue));
                            specGroupListBeans.get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(Double.parseDouble(reservedOneValue));
                        }
                        // The activity receives the whole group list after each matched product is
                        // bound.
                        mActivity.getSpecifications(specGroupListBeans);
                    } else if (mSelectedType == LARGE_GOODS) {
                        double price = productListBeans.get(j).getPrice();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setPrice(NumericalValueUtil
                                .getReservedDoubleValue(price));
                        mDoubleGoodsCount = productListBeans.get(j).getMoq();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setMoq(mDoubleGoodsCount);
                        // mRelate ends up as the name of the last selected relate item, or "" if
                        // none is selected.
                        GoodsInfoBean2.ResponseBean.RelateDataBean relateData = mRelateData.get();
                        int size1 = relateData.getRelateItems().size();
                        String mRelate = "";
                        for (int i = 0; i < size1; i++) {
                            boolean isSelected = relateData.getRelateItems().get(i).isIsSelected();
                            if (isSelected) {
                                mRelate = relateData.getRelateItems().get(i).getRelateName();
                            }
                        }
                        ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>
                                specGroupListBeans = mSpecGroupList.get();
                        StringBuilder mStringBuilder = new StringBuilder();
                        for (int i = 0; i < specGroupListBeans.size(); i++) {
                            for (int j1 = 0; j1 < specGroupListBeans.get(i).getSpecList().size(); j1++) {
                                if (j1 < specGroupListBeans.get(i).getSpecList().size()) {
                                    if (mSpecGroupList.get().get(i).getSpecList().get(j1).isIfSelected()) {
                                        mStringBuilder.append(mSpecGroupList.get().get(i).getSpecList().get(j1).getSpecName() + ";");
                                    }
                                } else {
                                    if (mSpecGroupList.get().get(0).getSpecList().get(j1).isIfSelected()) {
                                        mStringBuilder.append(mSpecGroupList.get().get(i).getSpecList().get(j1).getSpecName());
                                    }
                                }
                            }
                        }
                        String attrAndUnit = mStringBuilder.toString();
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setAttrAndUnit(attrAndUnit);
                        holder.price.setText(NumericalValueUtil.getReservedValue(price));
                        holder.inventory.setText(String.valueOf(stock));
                        // For example, moq 5 with relate name X shows "5.0X".
                        holder.quantities.setText(mDoubleGoodsCount + mRelate);
                        double goodsQuantity = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getGoodsQuantity();
                        if (goodsQuantity == 0) {
                            specGroupListBeans.get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(mDoubleGoodsCount);
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(mDoubleGoodsCount);
                            holder.volume.setVolume(Double.parseDouble(reservedOneValue));
                            holder.volume.setMinimumMumber(Double.parseDouble(reservedOneValue));
                        } else {
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(goodsQuantity);
                            holder.volume.setVolume(Double.parseDouble(reservedOneValue));
                            specGroupListBeans.get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(Double.parseDouble(reservedOneValue));
                        }
                        mActivity.getSpecifications(specGroupListBeans);
                    } else {
                        // Neither price nor moq is written here, and the activity is not notified
                        // for this type.
                        mDoubleGoodsCount = 0.0;
                    }
                    // productId is written for every selected type, so it always names the last
                    // matching product.
                    int goodsId = productListBeans.get(j).getProductId();
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setProductId(goodsId);

                    // Each listener captures this row's own minimum, so the shared mDoubleQuantity
                    // is refreshed from it on every change.
                    final double finalMoq = mDoubleGoodsCount;
                    // Setting a new listener on each bind replaces the old one, so a recycled
                    // stepper reports only for its current row.
                    holder.volume.setOnVolumeChangeListener(new VolumeView.OnVolumeChangeListener() {
                        public static final int MIN_CLICK_DELAY_TIME = 1000;

                        // This is per listener, so a rebind starts a fresh 400 ms window.
                        private long lastClickTime = 0;

                        @Override
                        public void onVolumeChange(View view, double volume) {
                            // mDoubleQuantity still holds the earlier row's minimum at this point,
                            // because it is overwritten just below, so that row is applied with
                            // its own limit.
                            if (mPending && mChildPosition != position) {
                                changeUI(historyVolume, mDoubleQuantity, mChildPosition);
                            }
                            volumes.clear();
                            volumes.add(volume);
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(finalMoq);
                            mDoubleQuantity = Double.parseDouble(reservedOneValue);
                            // A value below the minimum is put back on the stepper at once, but
                            // historyVolume keeps the raw value so the later changeUI shows the
                            // toast; for example, with a minimum of 3 and a step to 2, the stepper
                            // shows 3, and 500 ms later changeUI sees 2 < 3, shows the toast and
                            // stores 3.
                            if (volume < mDoubleQuantity) {
                                volumes.add(mDoubleQuantity);
                                holder.volume.setVolume(mDoubleQuantity);
                            } else {
                                volumes.add(volume);
                            }

                            // There is one shared slot for the changed row. A pending change for
                            // another row is applied before the slot is reused.
                            mChangeGroupPosition = 0;
                            mChildPosition = position;
                            historyVolume = volume;
                            mPending = true;
                            // 400ms 内连续改动时重新计时，停止改动后再统一更新
                            if (System.currentTimeMillis() - lastClickTime < 400) {
                                timer.cancel();
                            }
                            lastClickTime = System.currentTimeMillis();
                            // Clearing isFrist lets the timer's onFinish apply this change.
                            isFrist = false;
                            // Every change restarts the 500 ms countdown, so changeUI runs once,
                            // after changes stop for 500 ms.
                            timer.cancel();
                            timer.start();
                        }
                    });

                    // Keyboard entry skips the timer and the minimum check: v is stored as the
                    // quantity as entered and sent through modifySpecificationParameters instead
                    // of getSpecifications.
                    holder.volume.setOnVolumeKeyBoardListener(new VolumeView.OnVolumeKeyBoardListener() {
                        @Override
                        public void onVolumeKeyBoard(View view, double v) {
                            volumes.clear();
                            volumes.add(v);
                            String reservedOneValue = NumericalValueUtil.getReservedOneValue(finalMoq);
                            double mk = Double.parseDouble(reservedOneValue);
                            volumes.add(v);
                            mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(v);
                            mActivity.modifySpecificationParameters(mSpecGroupList.get());
                        }
                    });
                }
            }
        }
    }

    /**
     * Stays true until the first stepper change, so the countdown started with the adapter calls
     * changeUI with no row chosen only if it has not yet seen a change.
     */
    private boolean isFrist = true;

    /**
     * True from a stepper change until the timer finishes; a change on another row while it is
     * true flushes the earlier row first.
     */
    private boolean mPending = false;


    /**
     * One tick of 500 ms; it is started while the field is initialised, so the first countdown
     * runs as soon as the adapter is created, and each stepper change cancels and restarts it.
     */
    CountDownTimer timer = new CountDownTimer(500L, 500L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isFrist) {
                changeUI(historyVolume, mDoubleQuantity, mChildPosition);
            }
            isFrist = false;
            mPending = false;
        }
    }.start();


    /**
     * Stores the larger of historyVolume and mQuantity for the row and reports every group to the
     * activity; only a raise shows the toast.
     */
    private void changeUI(double historyVolume, double mQuantity, int position) {
        if (historyVolume < mQuantity) {
            volumes.add(mQuantity);
            ToastUtil.show("必须大于起售量" + mQuantity);
            mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(mQuantity);
            mActivity.getSpecifications(mSpecGroupList.get());
        } else {
            volumes.add(historyVolume);
            mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(historyVolume);
            mActivity.getSpecifications(mSpecGroupList.get());
        }
    }


    /**
     * Static, so one list is shared by every instance of this adapter; the listeners clear it and
     * the other methods append to it.
     */
    private static final List<Double> volumes = new ArrayList<>();


    /**
     * ViewHolder
     */
    class ViewHolder {
        //图片
        public ImageView goodsImg;
        //商品名
        public TextView goodsName;
        //商品价格
        public TextView price;
        //库存
        public TextView inventory;
        //起售量
        public TextView quantities;
        //浮动
        public VolumeView volume;
    }
}
