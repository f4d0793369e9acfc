/*
 * Shows the user's shipping addresses while an order is being submitted and lets one be picked.
 * getData creates the Gson and the address service, then calls requestData, which fetches page 1
 * with up to 10 addresses. On success, filterTheData copies the address whose id equals
 * mReceiverId into listBean and the top card and removes it from the list. When nothing matches it
 * falls back to the first address, which stays in the list. The rest go to
 * SubmitOrderAddressAdapter. In BUY_NOW mode, tapping a row posts an AddressReturnEvent and closes
 * the screen. Add and refresh events reload with a progress dialog, and delete events go to the
 * adapter.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.ListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddSuccessAddressEvent;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.DeleteAddressEvent;
import cn.com.obnenex.event.RefreshDataEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.AlterShippingAddressActivity;
import cn.com.obnenex.ui.main.activity.CreateShippingAddressActivity;
import cn.com.obnenex.ui.order.adapter.SubmitOrderAddressAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class SubmitOrderAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mWhetherChecked;
    private TextView mMemberName;
    private TextView mMemberPhone;
    private ImageView mDefaultImg;
    private TextView mShippingAddressText;
    private RelativeLayout mEditBtnLayout;
    private RelativeLayout mNext;
    private CardView mDefaultAddress;
    private Button mCreateAddress;
    private ListView mShippingAddressList;
    private APIShippingAddressModelmpl mShippingAddressListService;
    /**
     * get the data use Gson analysis.
     */
    private Gson mGson;
    /**
     * The request page is always reset to this value, so only the first page is ever fetched.
     */
    private final int initiaPage = 1;
    private int page;
    /**
     * Page size sent with each request, so at most ten addresses are asked for.
     */
    private final String size = "10";
    private SubmitOrderAddressAdapter adapter;
    /**
     * Index, in the fetched list, of the address matching mReceiverId, or -1 when none matched. It
     * is reset on every filterTheData call and decides which branch fills the top card.
     */
    private int deletePostion;
    private SubmitOrderAddressActivity mActivity;
    /**
     * Address shown in the top card and the source of every extra passed to the edit screen. It is
     * replaced by a new, empty ListBean on each load and is only filled when an address is chosen
     * for the card.
     */
    private ListBean listBean;
    /**
     * Launch mode taken from the "submitOrdersActivity" extra, -1 when absent. Only BUY_NOW (0)
     * makes list rows selectable.
     */
    public int mActivityState;
    /**
     * Taken from the "selected_postion" extra. It is only tested against -1, which hides the top
     * card.
     */
    public int mPostion;
    /**
     * Id of the chosen address as a string, null when the extra is absent. filterTheData parses it
     * as an int and may overwrite it with the first address's id.
     */
    private String mReceiverId;

    /**
     * detail information' dialog.
     */
    private static final int DIALOG = 0;
    /**
     * refresh.
     */
    private static final int REFRESH = 1;
    /**
     * Static, so it is shared by every instance of this screen. Its default of 0 equals DIALOG,
     * and only DIALOG is assigned in this class, so every request shows the progress dialog.
     */
    private static int refresh_state;
    /**
     * to order address.
     */
    public final static int BUY_NOW = 0;

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        mActivity = SubmitOrderAddressActivity.this;
        // Missing extras leave both ints at -1 and mReceiverId null. With null, no address is put
        // into the top card or listBean.
        mActivityState = getIntent().getIntExtra("submitOrdersActivity", -1);
        mPostion = getIntent().getIntExtra("selected_postion", -1);
        mReceiverId = getIntent().getStringExtra("receiverId");
        mNext = (RelativeLayout) findViewById(R.id.shipping_address_back_task);
        mCreateAddress = (Button) findViewById(R.id.create_the_receiving_address);
        mShippingAddressList = (ListView) findViewById(R.id.shipping_address_list);
        mWhetherChecked = (ImageView) findViewById(R.id.whether_checked);
        mMemberName = (TextView) findViewById(R.id.member_name);
        mMemberPhone = (TextView) findViewById(R.id.member_phone);
        mDefaultImg = (ImageView) findViewById(R.id.default_img);
        mShippingAddressText = (TextView) findViewById(R.id.shipping_address_text);
        mEditBtnLayout = (RelativeLayout) findViewById(R.id.edit_btn_layout);
        mDefaultAddress = (CardView) findViewById(R.id.default_address);
    }

    @Override
    public boolean isActivitySlideBack() {
        // Sliding back closes the screen, and returning true reports the gesture as handled.
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void getData() {

        // The event handlers call getData again, so each reload builds a new Gson and service
        // before requesting.
        mGson = new Gson();

        mShippingAddressListService = new APIShippingAddressModelmpl();

        requestData();
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mCreateAddress.setOnClickListener(this);
        mEditBtnLayout.setOnClickListener(this);
        mDefaultAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back.
            case R.id.shipping_address_back_task:

                finishActivity();

                break;

            case R.id.create_the_receiving_address:

                // Nothing reloads here directly; the list is fetched again when an
                // AddSuccessAddressEvent arrives.
                startActivity(new Intent(this, CreateShippingAddressActivity.class));

                break;

            case R.id.edit_btn_layout:
                // Fills the edit screen from listBean, which holds the address shown in the top
                // card by filterTheData. Position is always sent as 0.
                Intent intent = new Intent(mActivity, AlterShippingAddressActivity.class);
                intent.putExtra("consignee", listBean.getConsignee());
                intent.putExtra("phone", listBean.getPhone());
                intent.putExtra("areaName", String.valueOf(listBean.getAreaName()));
                intent.putExtra("areaId", String.valueOf(listBean.getAreaId()));
                intent.putExtra("address", listBean.getAddress());
                intent.putExtra("isDefault", listBean.isDefaulted());
                intent.putExtra("receiverId", String.valueOf(listBean.getReceiverId()));
                intent.putExtra("zipCode", listBean.getZipCode());
                intent.putExtra("position", 0);
                mActivity.startActivity(intent);

                break;

            case R.id.default_address:
                // Tapping the top card closes the screen without posting any event.
                finishActivity();
                break;

            default:
                break;

        }

    }

    /**
     * delete address or not.
     *
     * @param event : Delete address or not event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteAddress(DeleteAddressEvent event) {
        // The adapter only exists after the first successful load, because requestData's success
        // callback creates it.
        adapter.cancelOrderService(event.getmPosition());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void AddSuccessUpData(AddSuccessAddressEvent event) {
        // DIALOG makes the reload triggered by getData show the progress dialog.
        refresh_state = DIALOG;

        getData();
    }

    /**
     * refresh data.
     *
     * @param event refresh data.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshDataEvent(RefreshDataEvent event) {

        refresh_state = DIALOG;
        getData();

    }


    /**
     * address list.
     */
    private void requestData() {

        // The dialog shown here is dismissed in both the success and the error callback.
        if (refresh_state == DIALOG) {
            showProgressDialog();
        }
        LoginIdentification login = new LoginIdentification();
        // Each request starts from a fresh map of login values, then adds the paging fields.
        Map<String, String> map = login.getLoginThreeElements();
        page = initiaPage;
        map.put("page", String.valueOf(page));
        map.put("size", size);
        // The anonymous TypeToken subclass keeps the ShippingAddressBean type so the response can
        // be parsed into it.
        mShippingAddressListService.getShippingAddressList(mActivity, map, new TypeToken<ShippingAddressBean>() {

                },
                new HttpCallBack<ShippingAddressBean>() {
                    @Override
                    public void businessSuccess(ShippingAddressBean result) {
                        // The top card only appears when the caller passed a selected position.
                        if (mPostion == -1) {
                            mDefaultAddress.setVisibility(View.GONE);
                        } else {
                            mDefaultAddress.setVisibility(View.VISIBLE);
                        }
                        List<ShippingAddressBean.ResponseBean.ListBean> content = result.getResponse().getList();
                        // filter the data.
                        final List<ShippingAddressBean.ResponseBean.ListBean> NewShippingAddressList =
                                filterTheData(content);
                        // data to handle.
                        adapter = new SubmitOrderAddressAdapter(mActivity, NewShippingAddressList);
                        // A new adapter is built on each load, so selection state set on an
                        // earlier adapter is dropped.
                        mShippingAddressList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The listener reads NewShippingAddressList, the filtered list, so row
                        // indexes skip the address in the top card. For example, if the fetch
                        // gives [A, B, C] and mReceiverId matches B, the list is [A, C], and
                        // tapping row 1 returns C.
                        mShippingAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int iPostion, long id) {
                                // set the selected state data.
                                if (mActivityState == BUY_NOW) {
                                    adapter.iPostion = iPostion;
                                    adapter.notifyDataSetChanged();

                                    AddressReturnEvent addressReturnEvent = new AddressReturnEvent(iPostion);
                                    addressReturnEvent.setConsignee(NewShippingAddressList.get(iPostion).getConsignee());
                                    addressReturnEvent.setPhone(NewShippingAddressList.get(iPostion).getPhone());
                                    addressReturnEvent.setAreaName(NewShippingAddressList.get(iPostion).getAreaName());
                                    // The event's address joins the area name and the street
                                    // address with a space, while the area name is also sent on
                                    // its own.
                                    addressReturnEvent.setAddress(NewShippingAddressList.get(iPostion).getAreaName()
                                            + " "
                                            + NewShippingAddressList.get(iPostion).getAddress());
                                    addressReturnEvent.setReceiverId(String.valueOf(NewShippingAddressList.get
                                            (iPostion).getReceiverId()));
                                    // The event is posted before the screen closes, so subscribers
                                    // receive the chosen address first.
                                    EventBus.getDefault().post(addressReturnEvent);
                                    finishActivity();
                                }
                            }
                        });

                        // Reached after the list and listener are set, so the dialog stays up
                        // while the rows are bound.
                        dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        // On failure the list keeps its previous contents, and only the server
                        // message is shown.
                        dismissProgressDialog();
                        ToastUtils.show(mActivity, error.getMsg());
                    }
                }
        );
    }

    /**
     * handle data.
     *
     * @param mShippingAddressList : The data to handle.
     * @return : The handled data.
     */
    private List<ShippingAddressBean.ResponseBean.ListBean>
    filterTheData(List<ShippingAddressBean.ResponseBean.ListBean> mShippingAddressList) {

        // The mPostion to remove from list.
        deletePostion = -1;

        // Starting from a new ListBean keeps values from an earlier load out of the top card and
        // the edit screen.
        listBean = new ListBean();
        if (mReceiverId != null) {
            // adjust the data selected.
            for (int i = 0; i < mShippingAddressList.size(); i++) {
                // parseInt runs for every row, and a non-numeric receiverId throws
                // NumberFormatException. The loop does not stop at the first match, so with
                // duplicate ids the last match wins.
                if (mShippingAddressList.get(i).getReceiverId() == Integer.parseInt(mReceiverId)) {

                    ShippingAddressBean.ResponseBean.ListBean alterContent = mShippingAddressList.get(i);

                    listBean.setAddress(alterContent.getAddress());
                    listBean.setAreaId(alterContent.getAreaId());
                    listBean.setAreaName(alterContent.getAreaName());
                    listBean.setConsignee(alterContent.getConsignee());
                    listBean.setDefaulted(alterContent.isDefaultX());
                    listBean.setPhone(alterContent.getPhone());
                    listBean.setZipCode(alterContent.getZipCode());
                    listBean.setReceiverId(alterContent.getReceiverId());

                    deletePostion = i;
                }
            }
        }
        //The default data handling.
        if (deletePostion == -1) {
            // The first address only fills the card when a receiverId was given but did not match.
            // mReceiverId then becomes that address's id, so the next reload matches it and
            // removes it from the list. With a null receiverId or an empty list, the card views
            // keep their layout contents.
            if (mReceiverId != null && !mShippingAddressList.isEmpty()) {
                ShippingAddressBean.ResponseBean.ListBean firstContent = mShippingAddressList.get(0);
                listBean.setAddress(firstContent.getAddress());
                listBean.setAreaId(firstContent.getAreaId());
                listBean.setAreaName(firstContent.getAreaName());
                listBean.setConsignee(firstContent.getConsignee());
                listBean.setDefaulted(firstContent.isDefaultX());
                listBean.setPhone(firstContent.getPhone());
                listBean.setZipCode(firstContent.getZipCode());
                listBean.setReceiverId(firstContent.getReceiverId());
                // Set the default state location.
                mReceiverId = String.valueOf(mShippingAddressList.get(0).getReceiverId());
                // The default normal.
                mWhetherChecked.setImageResource(R.mipmap.checked);
                // The recipient's name.
                mMemberName.setText(mShippingAddressList.get(0).getConsignee());
                // The consignee's phone NO.
                mMemberPhone.setText(mShippingAddressList.get(0).getPhone());
                // The consignee's receiver address.
                mShippingAddressText.setText(mShippingAddressList.get(0).getAddress());
            }

            // The default badge follows listBean, so it reflects the address shown in the card.
            if (listBean.isDefaulted()) {
                mDefaultImg.setVisibility(View.VISIBLE);
            } else {
                mDefaultImg.setVisibility(View.GONE);
            }

        } else {
            //The selected data handling.
            // remove.
            mShippingAddressList.remove(deletePostion);
            // Select the default normal.
            mWhetherChecked.setImageResource(R.mipmap.checked);
            // The recipient's name.
            mMemberName.setText(listBean.getConsignee());
            // The consignee's phone NO.
            mMemberPhone.setText(listBean.getPhone());
            // The consignee's receiver address.
            mShippingAddressText.setText(listBean.getAddress());

            // In this branch the matched address has already been removed from the list and copied
            // into the card, and the badge follows the same rule.
            if (listBean.isDefaulted()) {
                mDefaultImg.setVisibility(View.VISIBLE);
            } else {
                mDefaultImg.setVisibility(View.GONE);
            }

        }

        // The returned list is the same object that was passed in, changed in place.
        return mShippingAddressList;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.submit_order_address_layout;
    }

}
