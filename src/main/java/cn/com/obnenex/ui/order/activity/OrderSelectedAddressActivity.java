/*
 * Shows the user's shipping addresses in a pull-to-refresh list and, when opened in buy-now mode,
 * lets a tap pick one and send it back to the caller. getData creates the Gson and address service
 * and then calls requestData, which fetches page 1 of up to 10 addresses with the login
 * parameters, binds them to a new ShippingAddressAdapter and installs the row click handler. The
 * static refresh_state decides whether a load shows the progress dialog. Pull-to-refresh sets it
 * to REFRESH, while the address-added and refresh events set it back to DIALOG and rerun getData.
 * A buy-now tap posts an AddressReturnEvent and closes the screen.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddSuccessAddressEvent;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.RefreshDataEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.CreateShippingAddressActivity;
import cn.com.obnenex.ui.main.adapter.ShippingAddressAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class OrderSelectedAddressActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {

    /**
     * REFRESH and DIALOG are the two values of refresh_state, and only DIALOG makes requestData
     * show the progress dialog.
     */
    private static final int REFRESH = 1;
    private static final int DIALOG = 0;

    /**
     * Sent as the "size" parameter, so each request asks for at most 10 addresses.
     */
    private final String size = "10";

    /**
     * Every request asks for this page, because load-more is switched off in initView.
     */
    private final int initiaPage = 1;

    /**
     * Compared with mActivityState; only an intent extra equal to 0 makes row taps select an
     * address.
     */
    public static final int BUY_NOW = 0;

    private Button mCreateAddress;
    private RelativeLayout mNext;
    private ListView mShippingAddressList;
    private PullToRefreshLayout mShippingAddressRefresh;
    private APIShippingAddressModelmpl mShippingAddressListService;
    private Gson mGson;
    private OrderSelectedAddressActivity mActivity;
    private int page;


    /**
     * Static, so its value is shared by all instances and kept when the screen is opened again.
     * Its default of 0 equals DIALOG, so the very first load shows the dialog.
     */
    private static int refresh_state;//0 dialog, 1 refresh


    /**
     * Read from the "submitOrdersActivity" extra and -1 when the extra is absent, which leaves
     * taps without effect.
     */
    public int mActivityState;

    public int mPostion;
    @Override
    protected boolean mIfShowStatusBar() {

        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * Set StatusBarColor
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.order_selected_address_layout;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected void initView() {

        mActivity = this;
        // Extras are read here so mActivityState is set before any list row can be tapped.
        mActivityState = getIntent().getIntExtra("submitOrdersActivity",-1);
        mPostion = getIntent().getIntExtra("selected_postion",-1);

        mNext = (RelativeLayout) findViewById(R.id.shipping_address_back_task);
        mShippingAddressRefresh = (PullToRefreshLayout) findViewById(R.id.shipping_address_refresh);
        mCreateAddress = (Button) findViewById(R.id.create_the_receiving_address);
        mShippingAddressList = (ListView) findViewById(R.id.shipping_address_list);

        // Only the pull-down gesture reloads from the layout, which matches page always being 1.
        mShippingAddressRefresh.setCanLoadMore(false);
    }

    @Override
    protected void getData() {
        // Runs again for each AddSuccessAddressEvent or RefreshDataEvent, so each of those reloads
        // builds a new service before requestData uses it.
        mGson = new Gson();
        mShippingAddressListService = new APIShippingAddressModelmpl();

        requestData();

    }

    /**
     * network request
     */
    private void requestData() {

        // In REFRESH mode the pull-to-refresh animation is the only loading indicator.
        if (refresh_state == DIALOG) {
            showProgressDialog();
        }
        // The request starts from the login identification parameters; page and size are added on
        // top of them.
        Map<String, String> request = new LoginIdentification().getLoginThreeElements();

        page = initiaPage;
        request.put("page",String.valueOf(initiaPage));
        request.put("size", size);

        mShippingAddressListService.getShippingAddressList(mActivity, request, new TypeToken<ShippingAddressBean>() {
        }, new HttpCallBack<ShippingAddressBean>() {
            @Override
            public void businessSuccess(ShippingAddressBean response) {
                List<ShippingAddressBean.ResponseBean.ListBean> addressList = response.getResponse().getList();

                // Each load builds a new adapter and replaces the old one, so the list shows only
                // the latest response.
                final ShippingAddressAdapter adapter = new ShippingAddressAdapter(mActivity, addressList);
                mShippingAddressList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The listener captures this response and adapter, so a tapped position indexes
                // the same list the rows were built from.
                mShippingAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {

                        if (mActivityState == BUY_NOW) {

                            // iPostion marks the chosen row, and notifyDataSetChanged redraws it
                            // before the screen closes.
                            adapter.iPostion = postion;
                            adapter.notifyDataSetChanged();

                            // Besides the position, the event carries consignee, phone and an
                            // address joined as area name, a space, then street. For example, area
                            // "A" and street "B" give "A B".
                            AddressReturnEvent addressReturnEvent = new AddressReturnEvent(postion);

                            addressReturnEvent.setConsignee(response.getResponse().getList().get(postion).getConsignee());
                            addressReturnEvent.setPhone(response.getResponse().getList().get(postion).getPhone());
                            addressReturnEvent.setAddress(response.getResponse().getList().get(postion).getAreaName() + " " + response.getResponse().getList().get(postion).getAddress());

                            EventBus.getDefault().post(addressReturnEvent);

                            // Closes only after the event is posted, so subscribers receive the
                            // address before this screen goes away.
                            finishActivity();
                        }
                    }
                });
                // On success the dialog is dismissed only after the list is bound.
                dismissProgressDialog();

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // The error path also dismisses the dialog and shows the server's message in a
                // toast.
                dismissProgressDialog();
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });

    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mShippingAddressRefresh.setRefreshListener(this);
        mCreateAddress.setOnClickListener(this);
    }

    @Override
    public void loadMore() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipping_address_back_task:
                finishActivity();
                break;
            case R.id.create_the_receiving_address:
                // This screen stays underneath; it reloads only if an AddSuccessAddressEvent or
                // RefreshDataEvent arrives.
                Intent intent = new Intent(this, CreateShippingAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void refresh() {
        // After a 1000 ms delay it sets refresh_state to REFRESH, so this and later loads skip the
        // progress dialog, reloads the list and ends the pull-to-refresh animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_state = REFRESH;
                requestData();
                mShippingAddressRefresh.finishRefresh();

            }
        }, 1000);

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void AddSuccessUpData(AddSuccessAddressEvent addSuccessAddressEvent) {
        // Resetting to DIALOG makes the reload show the dialog even after an earlier pull refresh
        // set REFRESH.
        refresh_state = DIALOG;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshDataEvent(RefreshDataEvent refreshDataEvent) {
        refresh_state = DIALOG;
        getData();
    }
}
