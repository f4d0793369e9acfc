/*
 * Runs one purchase-order screen through the base class's hooks. initView binds the views and
 * reads the order id, getData creates the procurement model and issues the detail and then the
 * dialogue request, and setListener sends four buttons to onClick. Every request starts from
 * orderParams, so the login fields and the order id always travel together. The two halves refresh
 * independently: a sent message reloads only the dialogue, and a cancel or complete reloads only
 * the detail.
 */
package cn.com.obnenex.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ProcurmentReleaseBean;
import cn.com.obnenex.bean.Responses.PurchaseDialogueBean;
import cn.com.obnenex.bean.Responses.PurchaseOrderDetailsBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIProcurmentModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.AttachedPictureListAdapter;
import cn.com.obnenex.ui.main.adapter.PurchaseMessageAdapter;
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.PurchaseDsdMessage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 求购单详情
 * Opened from the purchase-order lists with the long extra "orderId". Shows the order as it was
 * published (ORDERINTEMTION_DETAIL_URL) with its attached pictures, and the dialogue with the
 * merchant (ORDERINTEMTION_DIALOGUE_URL) below it. A text typed at the bottom is sent with
 * ORDERINTEMTION_SENDMSG_URL and the dialogue is reloaded. While the order is in progress (state
 * 0) it can be cancelled or completed (ORDERINTEMTION_URL, "type" cancel / complete), after which
 * the detail is reloaded.
 */
public class PurchaseOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * state 0：进行中，与列表页 "state" 筛选一致
     */
    private static final int STATE_PROGRESS = 0;
    /**
     * Values of the "type" parameter in cancelOrComplete; onClick picks one according to the
     * pressed button.
     */
    private static final String TYPE_CANCEL = "cancel";
    private static final String TYPE_COMPLETE = "complete";

    /**
     * Read once in initView; without the extra it is 0, and "0" is then sent as the id in every
     * request.
     */
    private long mOrderId;
    /**
     * Assigned in getData, not initView, so loadDetail, loadDialogue and every click path need
     * getData to have run first.
     */
    private APIProcurmentModelmpl mProcurmentModel;

    private RelativeLayout mBackTask;
    private ScrollView mScrollView;
    private TextView mSn;
    private TextView mStatus;
    private TextView mCreateDate;
    private TextView mPhone;
    private TextView mQuantity;
    private TextView mPriceRange;
    private TextView mReceiveDate;
    private TextView mTransportDays;
    private TextView mAddress;
    private TextView mRemark;
    private NoScrollGridView mPictures;
    private LinearLayout mActionLayout;
    private TextView mCancel;
    private TextView mComplete;
    private NoScrollListView mMessages;
    private EditText mInput;
    private TextView mSend;

    @Override
    protected void initView() {
        // Read before any view lookup so that orderParams has the id ready by the time getData
        // fires.
        mOrderId = getIntent().getLongExtra("orderId", 0);
        mBackTask = findViewById(R.id.purchase_details_back_task);
        mScrollView = findViewById(R.id.purchase_details_scroll);
        mSn = findViewById(R.id.purchase_details_sn);
        mStatus = findViewById(R.id.purchase_details_status);
        mCreateDate = findViewById(R.id.purchase_details_create_date);
        mPhone = findViewById(R.id.purchase_details_phone);
        mQuantity = findViewById(R.id.purchase_details_quantity);
        mPriceRange = findViewById(R.id.purchase_details_price_range);
        mReceiveDate = findViewById(R.id.purchase_details_receive_date);
        mTransportDays = findViewById(R.id.purchase_details_transport_days);
        mAddress = findViewById(R.id.purchase_details_address);
        mRemark = findViewById(R.id.purchase_details_remark);
        mPictures = findViewById(R.id.purchase_details_pictures);
        mActionLayout = findViewById(R.id.purchase_details_action_layout);
        mCancel = findViewById(R.id.purchase_details_cancel);
        mComplete = findViewById(R.id.purchase_details_complete);
        mMessages = findViewById(R.id.purchase_details_messages);
        mInput = findViewById(R.id.purchase_details_input);
        mSend = findViewById(R.id.purchase_details_send);
        // 详情加载前不显示操作按钮
        mActionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void getData() {
        mProcurmentModel = new APIProcurmentModelmpl();
        // Only the detail load shows a progress dialog; the dialogue request runs without one.
        loadDetail();
        loadDialogue();
    }

    @Override
    protected void setListener() {
        mBackTask.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mSend.setOnClickListener(this);
    }

    /**
     * 登录信息加上求购单id
     */
    private Map<String, String> orderParams() {
        // The returned map is the base of every request here; callers then add "content" or "type"
        // to it.
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        params.put("id", String.valueOf(mOrderId));
        return params;
    }

    /**
     * 求购单详情
     */
    private void loadDetail() {
        // The dialog is dismissed in both callbacks, so a failed load also closes it.
        showProgressDialog();
        mProcurmentModel.procurmentDetail(this, orderParams(), new TypeToken<PurchaseOrderDetailsBean>() {
        }, new HttpCallBack<PurchaseOrderDetailsBean>() {
            @Override
            public void businessSuccess(PurchaseOrderDetailsBean bean) {
                dismissProgressDialog();
                // Only the response part of the bean is passed on; the reset of the action buttons
                // inside showDetail happens on every successful load.
                showDetail(bean.getResponse());
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    private void showDetail(PurchaseOrderDetailsBean.ResponseBean detail) {
        mSn.setText(detail.getSn());
        mStatus.setText(detail.getStatusStr());
        // The numeric createDate is passed to TimeUtil as a string and shown as year.month.day
        // with dots.
        mCreateDate.setText(TimeUtil.timestamp2Date(String.valueOf(detail.getCreateDate()), "yyyy.MM.dd"));
        mPhone.setText(detail.getPhone());
        // The formatted number is followed directly by the unit name, with no space between them.
        mQuantity.setText(NumericalValueUtil.getReservedValue(detail.getQuantity()) + UnitUtil.getUnit(detail.getUnit()));
        // Min and max are shown as received, joined by " - ", with no number formatting.
        mPriceRange.setText(detail.getPurchasePriceMin() + " - " + detail.getPurchasePriceMax());
        // Each end goes through day(), so an unset end is blank: a set start with end 0 shows
        // "<start> - ".
        mReceiveDate.setText(day(detail.getRecriveDateStart()) + " - " + day(detail.getReceiveDateEnd()));
        mTransportDays.setText(detail.getTransportDays());
        mAddress.setText(detail.getAddress());
        mRemark.setText(detail.getRemark());

        // 发布时以逗号连接的图片地址
        List<String> mediaList = new ArrayList<>();
        // A null or empty media string gives no pictures, not one blank entry. "a,b" gives two
        // entries, and split also drops trailing empties, so "a,b," gives two as well.
        if (!TextUtils.isEmpty(detail.getMedia())) {
            mediaList.addAll(Arrays.asList(detail.getMedia().split(",")));
        }
        // A fresh adapter on each load, so a reload after cancel or complete replaces the
        // pictures.
        mPictures.setAdapter(new AttachedPictureListAdapter(this, mediaList));

        // 只有进行中的求购单可以取消或完成
        mActionLayout.setVisibility(detail.getState() == STATE_PROGRESS ? View.VISIBLE : View.GONE);
    }

    /**
     * 收货日期；发布时未选的日期为 0，显示为空
     */
    private static String day(long time) {
        // Used for both ends of the receive range; the 0 check must come first, or an unset date
        // would be formatted as a real timestamp.
        return time == 0 ? "" : TimeUtil.timestamp2Date(String.valueOf(time), "yyyy.MM.dd");
    }

    /**
     * 对话记录：每次加载都新建适配器（适配器在创建时记下条数）
     */
    private void loadDialogue() {
        mProcurmentModel.procurmentDialogue(this, orderParams(), new TypeToken<PurchaseDialogueBean>() {
        }, new HttpCallBack<PurchaseDialogueBean>() {
            @Override
            public void businessSuccess(PurchaseDialogueBean bean) {
                List<PurchaseDsdMessage> messages = new ArrayList<>();
                List<PurchaseDialogueBean.ResponseBean.ListBean> list = bean.getResponse().getList();
                // A null list from the server yields an empty adapter, which clears any messages
                // shown before.
                if (list != null) {
                    for (PurchaseDialogueBean.ResponseBean.ListBean item : list) {
                        messages.add(toMessage(item));
                    }
                }
                mMessages.setAdapter(new PurchaseMessageAdapter(PurchaseOrderDetailsActivity.this, messages));
                // 显示到最新一条消息
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll runs after the list has been laid out with its new
                        // rows; scrolling at once could stop at the old content height.
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On failure the previous adapter stays, so the old messages remain visible.
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    private PurchaseDsdMessage toMessage(PurchaseDialogueBean.ResponseBean.ListBean item) {
        // Image types carry only the image address. Goods types carry the spu id, image, name,
        // price and fabric flag. Any other type, unknown ones included, falls to default and
        // becomes a text message built from the content.
        switch (item.getType()) {
            case PurchaseDsdMessage.MESSAGE_TYPE_RECV_IMAGE:
            case PurchaseDsdMessage.MESSAGE_TYPE_SEND_IMAGE:
                return PurchaseDsdMessage.createImageMessage(item.getType(), null, item.getImage());
            case PurchaseDsdMessage.MESSAGE_TYPE_RECV_GOODS:
            case PurchaseDsdMessage.MESSAGE_TYPE_SEND_GOODS:
                return PurchaseDsdMessage.createGoodsMessage(item.getType(), item.getSpuId(), item.getImage(),
                        item.getGoodsName(), item.getPrice(), item.isFabric());
            default:
                return PurchaseDsdMessage.createTxtMessage(item.getType(), item.getContent(), null);
        }
    }

    /**
     * 发送文字消息，成功后重新加载对话
     */
    private void sendMessage() {
        // Trimming happens before the empty check, so input of only spaces is refused with a toast
        // and sends no request.
        final String content = mInput.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.show("请输入消息内容");
            return;
        }
        Map<String, String> params = orderParams();
        // The trimmed text is the one sent, not the raw input.
        params.put("content", content);
        mProcurmentModel.procurmentsendMsg(this, params, new TypeToken<ProcurmentReleaseBean>() {
        }, new HttpCallBack<ProcurmentReleaseBean>() {
            @Override
            public void businessSuccess(ProcurmentReleaseBean bean) {
                // The input is cleared only on success, so after a failed send the text stays for
                // another try.
                mInput.setText("");
                // The whole dialogue is fetched again rather than the new message being appended
                // locally, so the list shows what the server holds.
                loadDialogue();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * 取消或完成求购单，成功后重新加载详情
     *
     * @param type cancel 或 complete
     */
    private void cancelOrComplete(String type) {
        // This dialog covers only the state change; loadDetail opens its own dialog after this one
        // is dismissed.
        showProgressDialog();
        Map<String, String> params = orderParams();
        params.put("type", type);
        mProcurmentModel.procurmentFinish(this, params, new TypeToken<ProcurmentReleaseBean>() {
        }, new HttpCallBack<ProcurmentReleaseBean>() {
            @Override
            public void businessSuccess(ProcurmentReleaseBean bean) {
                dismissProgressDialog();
                // Reloading re-runs showDetail, which hides the cancel and complete buttons once
                // the state is no longer 0.
                loadDetail();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                // After a failure the detail is not reloaded, so the buttons stay as they were.
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than these four fall through with no action.
        switch (v.getId()) {
            case R.id.purchase_details_back_task:
                finishActivity();
                break;
            case R.id.purchase_details_cancel:
                cancelOrComplete(TYPE_CANCEL);
                break;
            case R.id.purchase_details_complete:
                cancelOrComplete(TYPE_COMPLETE);
                break;
            case R.id.purchase_details_send:
                sendMessage();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.purchase_order_details_layout;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture finishes the screen the same way as the back button, then returns
        // true.
        finishActivity();
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int netStatus) {
    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected void OnActivityResume() {
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {
    }
}
