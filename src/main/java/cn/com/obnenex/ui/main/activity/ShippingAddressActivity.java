/*
 * Lists the user's shipping addresses, and in buy-now mode lets a tap choose one and send it back
 * through an event. requestData always asks for page 1 with size 10, and load-more is switched
 * off. A non-empty result installs a new adapter and item listener, an empty one shows the empty
 * view, and an error shows the error view with a toast. The static refresh_state decides whether a
 * request shows the progress dialog: pull-to-refresh clears it for its own request only. EventBus
 * handlers reload the list after an address is added or a refresh event arrives, and pass
 * deletions to the adapter.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddSuccessAddressEvent;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.DeleteAddressEvent;
import cn.com.obnenex.event.RefreshDataEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.ShippingAddressAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * Function:选择收货地址
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {

    private ShippingAddressActivity mActivity;
    private PullToRefreshLayout mShippingAddressRefresh;
    private ListView mShippingAddressList;
    private RelativeLayout mNext;
    private Button mCreateAddress;
    /**
     * Reset to initiaPage before every request, so only the first page is ever fetched.
     */
    private int page;
    private final String size = "10";
    private final int initiaPage = 1;
    private APIShippingAddressModelmpl mShippingAddressListService;
    private ShippingAddressAdapter adapter;

    //刷新状态
    private static final int DIALOG = 0;
    private static final int REFRESH = 1;
    /**
     * Static. Pull-to-refresh sets REFRESH only for its own request, which then shows no progress
     * dialog, and sets DIALOG again right after. The address events set DIALOG too.
     */
    private static int refresh_state = DIALOG;//默认开始是没有刷新

    private Gson mGson;
    /**
     * Defaults to -1 when the extra is missing, so item taps do nothing unless the caller passes
     * BUY_NOW (0).
     */
    public int mActivityState;//从哪一个界面跳转到这个界面的
    /**
     * Read from the intent and only stored here.
     */
    public int mPostion;//上一个界面选中的条目位置

    public static final int BUY_NOW = 0;
    private MultipleStatusView mMultipleStatusView;
    private ImageView mNoDataImg;
    private TextView mNoDataBtn;

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isActivitySlideBack() {
        // Asking whether slide-back is enabled also finishes the activity as a side effect.
        finishActivity();
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mActivityState = getIntent().getIntExtra("submitOrdersActivity", -1);
        mPostion = getIntent().getIntExtra("selected_postion", -1);

        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);

        mNext = (RelativeLayout) findViewById(R.id.shipping_address_back_task);
        mShippingAddressRefresh = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.shipping_address_refresh);
        mCreateAddress = (Button) findViewById(R.id.create_the_receiving_address);
        mShippingAddressList = (ListView) mMultipleStatusView.findViewById(R.id.shipping_address_list);
        //设置为false，不允许加载更多
        mShippingAddressRefresh.setCanLoadMore(false);
        mNoDataImg = (ImageView) mMultipleStatusView.findViewById(R.id.empty_no_data);
        mNoDataBtn = (TextView) mMultipleStatusView.findViewById(R.id.empty_no_data_btn);

    }

    @Override
    protected void getData() {
        //显示内容视图
        mMultipleStatusView.showContent();

        // getData also runs from the event handlers, so each reload builds a new Gson and service
        // object.
        mGson = new Gson();
        mShippingAddressListService = new APIShippingAddressModelmpl();

        requestData();
    }

    private void requestData() {
        //非下拉刷新时显示加载框
        if (refresh_state == DIALOG)
            showProgressDialog();

        // Page and size are added to the login credential map for this request.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        page = initiaPage;
        map.put("page", String.valueOf(page));
        map.put("size", size);
        mShippingAddressListService.getShippingAddressList(mActivity, map, new TypeToken<ShippingAddressBean>() {
        }, new HttpCallBack<ShippingAddressBean>() {
            @Override
            public void businessSuccess(ShippingAddressBean response) {
                final List<ShippingAddressBean.ResponseBean.ListBean> result = response.getResponse().getList();
                if (result.size() != 0) {
                    mMultipleStatusView.showContent();
                    // A new adapter is created on each success, replacing the earlier one that
                    // deleteAddress would use.
                    adapter = new ShippingAddressAdapter(mActivity, result);
                    mShippingAddressList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mShippingAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int iPostion, long id) {
                            // Outside buy-now mode a tap is ignored.
                            if (mActivityState == BUY_NOW) {
                                // Marks the tapped row in the adapter before the list redraws.
                                adapter.iPostion = iPostion;
                                adapter.notifyDataSetChanged();

                                AddressReturnEvent event = new AddressReturnEvent(iPostion);
                                event.setConsignee(response.getResponse().getList().get(iPostion).getConsignee());
                                event.setPhone(response.getResponse().getList().get(iPostion).getPhone());
                                // Area and street are joined by one space, so area "A District"
                                // with address "No. 5" becomes "A District No. 5".
                                event.setAddress(response.getResponse().getList().get(iPostion).getAreaName() + " " + response.getResponse().getList().get(iPostion).getAddress());
                                // The event is posted before finishing, so the waiting screen
                                // receives the choice as this one closes.
                                EventBus.getDefault().post(event);

                                finishActivity();
                            }


                        }
                    });
                } else {
                    mMultipleStatusView.showEmpty();
                    // The empty-state views are looked up again after showEmpty, and the
                    // address-specific image is then set.
                    mNoDataImg = (ImageView) mMultipleStatusView.findViewById(R.id.empty_no_data);
                    mNoDataBtn = (TextView) mMultipleStatusView.findViewById(R.id.empty_no_data_btn);
                    mNoDataImg.setImageDrawable(getResources().getDrawable(R.mipmap.empty_address));
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean response) {
                dismissProgressDialog();

                mMultipleStatusView.showError();
                // The error state reuses the empty_no_data image with a generic no-data picture.
                mNoDataImg = (ImageView) mMultipleStatusView.findViewById(R.id.empty_no_data);
                mNoDataImg.setImageDrawable(getResources().getDrawable(R.mipmap.no_data));

                ToastUtils.show(mActivity, response.getMsg());
            }
        });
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

    @Override
    protected boolean subscribeEvent() {
        // Returns true; the @Subscribe handlers below receive the address events.
        return true;
    }

    @Override
    protected void setNetworkChanged(int status) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shipping_address_layout;
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mShippingAddressRefresh.setRefreshListener(this);
        mCreateAddress.setOnClickListener(this);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with whatever refresh_state currently holds, normally DIALOG.
                requestData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shipping_address_back_task:
                finishActivity();
                break;

            case R.id.create_the_receiving_address:
                startActivity(new Intent(this, CreateShippingAddressActivity.class));
                break;
        }
    }

    @Override
    public void refresh() {

        // Waits one second, then reloads the list in REFRESH mode without the progress dialog and
        // ends the pull animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_state = REFRESH;
                requestData();
                // requestData reads the flag synchronously before the network call, so restoring
                // DIALOG here affects only later requests.
                refresh_state = DIALOG;
                // The pull animation ends once the request has been sent, not when the response
                // comes back.
                mShippingAddressRefresh.finishRefresh();
            }
        }, 1000);
    }

    @Override
    public void loadMore() {

    }


    //移除一个地址
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteAddress(DeleteAddressEvent event) {
        // The adapter exists only after a non-empty load; it handles the removal for the given
        // position.
        adapter.cancelOrderService(event.getmPosition());
    }

    // 新增了一个地址
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void AddSuccessUpData(AddSuccessAddressEvent event) {
        // Forces the progress dialog for the reload that getData starts.
        refresh_state = DIALOG;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshDataEvent(RefreshDataEvent event) {
        refresh_state = DIALOG;
        getData();
    }
}
