/*
 * Lists only the specs of the first spec group whose ifSelected flag is set, and maps each row to
 * its index in that spec list through positions. For each row it finds product entries whose key
 * is contained in the spec's attrId. It copies their price, stock, moq and productId back onto the
 * spec bean, builds a string of all selected spec names, and shows price, stock and moq with the
 * selected relate name. Stepper changes are held to moq and committed through a shared 500 ms
 * CountDownTimer via changeUI, while keyboard entries are written back at once. setData must run
 * before the list is shown, because getCount and getView read the state it builds.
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
import cn.com.obnenex.ui.goods.activity.GoodsBulkCargoColorChoicesActivity;
import cn.com.obnenex.view.VolumeView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 规格（尺码）列表adapter
 */
public class SpecificationsListAdapter extends BaseAdapter {
    /**
     * Receives every written-back spec list through getSpecifications or
     * modifySpecificationParameters.
     */
    private final GoodsBulkCargoColorChoicesActivity mActivity;

    /**
     * Product entries from the SKU data, matched to specs by key in processingData.
     */
    private WeakReference<List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>> mProductListBeans;
    private WeakReference<ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>> mSpecGroupList;
    private WeakReference<GoodsInfoBean2.ResponseBean.RelateDataBean> mRelateData;
    private int mSize;
    private final SpecificationsEvent mSpecificationsEvent;
    /**
     * moq of the row last changed with the stepper, passed to changeUI as the floor for the
     * committed value.
     */
    private double mDoubleQuantity;
    private final int mPosition=0;
    /**
     * Number of selected specs in group 0, counted by setData and returned as the row count.
     */
    private int selectedSize = 0;
    /**
     * Row-to-spec index map: if specs 1 and 3 of group 0 are selected, this is [1, 3], and row 1
     * shows spec 3.
     */
    private final List<Integer> positions = new ArrayList<>();
    private final List<Integer> selectedPosition = new ArrayList<>();

    /**
     * Keeps the three inputs and counts the selected specs of group 0, filling selectedSize and
     * positions in spec-list order.
     */
    public void setData(GoodsInfoBean2.ResponseBean.SkuDataBean skuData, GoodsInfoBean2.ResponseBean.RelateDataBean relateData, ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList) {
        mSpecGroupList = new WeakReference<>(specGroupList);

        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = skuData.getProductList();
        mProductListBeans = new WeakReference<>(productList);

        mRelateData = new WeakReference<>(relateData);

        // Only group 0 is read here, so specGroupList must hold at least one group.
        int size = mSpecGroupList.get().get(0).getSpecList().size();
        for (int i = 0; i < size; i++) {
            boolean ifSelected = mSpecGroupList.get().get(0).getSpecList().get(i).isIfSelected();
            if (ifSelected) {
                selectedSize++;
                positions.add(i);
            }
        }
    }

    public SpecificationsListAdapter(GoodsBulkCargoColorChoicesActivity activity) {
        mActivity = activity;
        mSpecificationsEvent = new SpecificationsEvent();
    }


    private void processingData(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList) {
        WeakReference<ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean>> weak = new WeakReference<>(specGroupList);
        int size = weak.get().get(0).getSpecList().size();

        for (int i = 0; i < size; i++) {
            if (mSpecGroupList.get().get(0).getSpecList().get(i).isIfSelected())
                selectedSize++;
        }
    }

    @Override
    public int getCount() {
        // The count is the number of selected specs, not the length of the full spec list.
        return selectedSize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final ReferenceQueue queue = new ReferenceQueue<SpecificationsListAdapter.ViewHolder>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view gets its ViewHolder stored as the tag, and a recycled convertView gives it
        // back, so findViewById runs once per view.
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.specifications_list_item3, null);

            holder.goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.inventory = (TextView) view.findViewById(R.id.inventory);
            holder.quantities = (TextView) view.findViewById(R.id.quantities);

            holder.volume = (VolumeView) view.findViewById(R.id.volume);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // positions translates the row index into the spec-list index before any spec field is
        // read.
        String thumbnail = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getThumbnail();
        String specName = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getSpecName();

        processingData(holder, position);

        holder.goodsName.setText(specName);
        // A null thumbnail hides the image instead of loading one.
        if (thumbnail != null) {
            holder.goodsImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageView(mActivity, thumbnail, holder.goodsImg);
        } else {
            holder.goodsImg.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Fills price, stock and quantity for one row from the product entries that match the row's
     * spec, writes those values back onto the spec bean, and wires the stepper and keyboard
     * listeners that commit quantity changes.
     */
    private void processingData(ViewHolder holder, final int position) {
        String attrId = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getAttrId();
        // The fields are cleared and the listeners replaced with no-ops first, so a recycled view
        // keeps none of the previous row's text or callbacks when no product entry matches.
        holder.price.setText("");
        holder.inventory.setText("");
        holder.quantities.setText("");
        holder.volume.setOnVolumeChangeListener(new VolumeView.OnVolumeChangeListener() {
            @Override
            public void onVolumeChange(View view, double num) {
            }
        });
        holder.volume.setOnVolumeKeyBoardListener(new VolumeView.OnVolumeKeyBoardListener() {
            @Override
            public void onVolumeKeyBoard(View view, double num) {
            }
        });

        // With a null attrId the row stays blank and its stepper does nothing.
        if (attrId != null) {
            List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> processingProductListBeans = mProductListBeans.get();
            //属性list(mProductListBeans)相对于属性值(mSpecGroupList.get().get(0).getSpecList())多
            //必须拿属性值去属性list里面去寻找
            for (int i = 0; i < processingProductListBeans.size(); i++) {
                String productListKey = processingProductListBeans.get(i).getKey();
                // The match is a substring test: an attrId of "a1b2" matches key "b2". If several
                // entries match, each one writes back in turn and the last one sets what is shown.
                if (attrId.contains(productListKey)) {
                    selectedPosition.add(i);
                    double price = processingProductListBeans.get(i).getPrice();
                    // The price is rounded by getReservedDoubleValue before it is stored on the
                    // spec.
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setPrice(NumericalValueUtil.getReservedDoubleValue(price));//数据回传
                    int stock = processingProductListBeans.get(i).getStock();
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setStock(stock);//数据回传
                    double moq = processingProductListBeans.get(i).getMoq();
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setMoq(moq);//数据回传
                    int productId = processingProductListBeans.get(i).getProductId();
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setProductId(productId);//数据回传


                    GoodsInfoBean2.ResponseBean.RelateDataBean relateData = mRelateData.get();
                    List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> singleBean = relateData.getRelateItems();
                    String relateName = "";
                    int size = singleBean.size();
                    // If several relate items are selected, the last one's name is used, and the
                    // name stays empty when none is.
                    for (int j = 0; j < size; j++) {
                        boolean selected = singleBean.get(j).isIsSelected();
                        if (selected) {
                            relateName = singleBean.get(j).getRelateName();
                        }
                    }


                    // Joins the names of every selected spec across all groups, each followed by
                    // ";", for example "Red;XL;".
                    StringBuilder stringBuilder = new StringBuilder();
                    ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> weak = mSpecGroupList.get();
                    for (int j = 0; j < weak.size(); j++) {
                        for (int k = 0; k < weak.get(j).getSpecList().size(); k++) {
                            if (k<weak.get(j).getSpecList().size()){
                                boolean ifSelected = weak.get(j).getSpecList().get(k).isIfSelected();
                                if (ifSelected) {
                                    stringBuilder.append(weak.get(j).getSpecList().get(k).getSpecName() + ";");
                                }
                            }else {
                                boolean ifSelected = weak.get(0).getSpecList().get(k).isIfSelected();
                                if (ifSelected) {
                                    stringBuilder.append(weak.get(j).getSpecList().get(k).getSpecName());
                                }
                            }

                        }
                    }
                    String attrAndUnit = stringBuilder.toString();
                    // The joined string is stored on this row's spec only.
                    mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setAttrAndUnit(attrAndUnit);


                    holder.price.setText(NumericalValueUtil.getReservedValue(price));
                    holder.inventory.setText(String.valueOf(stock));
                    // The double and the name are joined as text: a moq of 5 with relate name "kg"
                    // shows "5.0kg".
                    holder.quantities.setText(moq + relateName);


                    double goodsQuantity = mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).getGoodsQuantity();
                    // A quantity of 0 counts as unset and defaults to moq. Any other value is
                    // rounded to one decimal by getReservedOneValue, for example 3.46 to 3.5, then
                    // shown and written back.
                    if (goodsQuantity == 0) {
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(moq);//数据回传
                        String reservedOneValue = NumericalValueUtil.getReservedOneValue(moq);
                        holder.volume.setVolume(Double.parseDouble(reservedOneValue));

                    } else {
                        String reservedOneValue = NumericalValueUtil.getReservedOneValue(goodsQuantity);
                        holder.volume.setVolume((Double.parseDouble(reservedOneValue)));
                        mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(Double.parseDouble(reservedOneValue));//数据回传
                    }


                    // The activity receives the full spec list after each matching entry is bound.
                    mActivity.getSpecifications(weak);
                    holder.volume.setOnVolumeChangeListener(new VolumeView.OnVolumeChangeListener() {
                        public static final int MIN_CLICK_DELAY_TIME = 1000;
                        private long lastClickTime = 0;

                        @Override
                        public void onVolumeChange(View view, double num) {
                            // A pending change from another row is committed at once, so switching
                            // rows before the timer fires does not drop it.
                            if (mPending && mChildPosition != position) {
                                timer.cancel();
                                changeUI(historyVolume, mDoubleQuantity, mChildPosition);
                            }
                            volumes.clear();
                            volumes.add(num);
                            // The row's moq becomes the floor. A value below it resets the stepper
                            // to moq, but historyVolume keeps the raw value, and changeUI raises
                            // it to moq on commit.
                            mDoubleQuantity = moq;
                            if (num < mDoubleQuantity) {
                                volumes.add(mDoubleQuantity);
                                holder.volume.setVolume(mDoubleQuantity);
                            } else {
                                volumes.add(num);
                            }
                            mChangeGroupPosition = 0;
                            mChildPosition = position;
                            historyVolume = num;
                            // rapid consecutive changes restart the debounce timer
                            if (System.currentTimeMillis() - lastClickTime < 400) {
                                timer.cancel();
                            }
                            lastClickTime = System.currentTimeMillis();
                            // Each change restarts the 500 ms timer, so only the last value in a
                            // burst is committed: changes at 0 ms and 300 ms commit once, at about
                            // 800 ms.
                            mPending = true;
                            isFrist = false;
                            timer.cancel();
                            timer.start();
                        }
                    });
                    holder.volume.setOnVolumeKeyBoardListener(new VolumeView.OnVolumeKeyBoardListener() {
                        @Override
                        public void onVolumeKeyBoard(View view, double num) {
                            // Keyboard entry skips the timer. The value is compared with moq
                            // rounded to one decimal, raised to it with a toast if lower, written
                            // back, and sent to the activity right away.
                            volumes.clear();
                            volumes.add(num);
                            double reservedOneValue = Double.parseDouble(NumericalValueUtil.getReservedOneValue(moq));
                            if (num < reservedOneValue) {
                                ToastUtil.show("必须大于起售量" + moq);
                                num = reservedOneValue;
                                holder.volume.setVolume(num);
                            }

                            volumes.add(num);
                            mSpecGroupList.get().get(0).getSpecList().get(positions.get(position)).setGoodsQuantity(num);//数据回传

                            mActivity.modifySpecificationParameters(mSpecGroupList.get());
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops the timer's first run, started when the field is created, from committing a change
     * that never happened.
     */
    private boolean isFrist = true;
    /**
     * Shared debounce timer. Its onFinish commits historyVolume for mChildPosition and clears
     * mPending.
     */
    CountDownTimer timer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isFrist) {
                changeUI(historyVolume, mDoubleQuantity,mChildPosition);
            }
            isFrist = false;
            mPending = false;
        }
    }.start();
    /**
     * Row index of the change waiting on the timer.
     */
    private int mChildPosition;
    private boolean mPending;

    /**
     * Commits num, or moq when num is lower (with a toast), as the goods quantity of that row's
     * spec, then gives the activity the updated list.
     */
    private void changeUI(double num, double moq, int mChildPosition) {
        if (num < moq) {
            volumes.add(moq);
            ToastUtil.show("必须大于起售量" + moq);
            mSpecGroupList.get().get(0).getSpecList().get(positions.get(mChildPosition)).setGoodsQuantity(moq);//数据回传
            mActivity.getSpecifications(mSpecGroupList.get());
        } else {
            volumes.add(num);
            mSpecGroupList.get().get(0).getSpecList().get(positions.get(mChildPosition)).setGoodsQuantity(num);//数据回传
            mActivity.getSpecifications(mSpecGroupList.get());
        }
    }

    /**
     * Static, so the list is shared by every adapter instance.
     */
    private static final List<Double> volumes = new ArrayList<>();
    private int mChangeGroupPosition;
    /**
     * Raw value from the last stepper change, committed later by changeUI.
     */
    private double historyVolume;

    class ViewHolder {
        public ImageView goodsImg;
        public TextView goodsName;
        public TextView price;
        public TextView inventory;
        public TextView quantities;

        public VolumeView volume;
    }
}
