/*
 * Shows the user's coupons in a list inside a MultipleStatusView, which switches between content,
 * empty and error states according to the outcome of the request. From the error state, a retry
 * calls getData again. The toolbar menu button opens a drop-down menu. Its items either start the
 * customer-service flow or open MainActivity on its home or classify page and close this screen.
 * The item ids are matched against the constants declared below.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.remove.APICouponModelImpl;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.CouponAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 优惠券的活动界面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener,DropPopMenu.OnItemClickListener {
    /**
     * Holds this activity as the Context for the callbacks, the adapter and the menu.
     */
    private CouponActivity mActivity;

    private TextView toolBarTitleTV;        // 标题
    private RelativeLayout mTopicBackTaskRL;   // 返回建
    /**
     * Inflated once in initView and added above the coupons on a successful load. Because of it,
     * list positions are shifted by one.
     */
    private View mHeadView;
    //响应式布局
    private MultipleStatusView mMultipleStatusView;
    private Gson mGson = new Gson();
    private View mPopMenu;
    private View mPopMenuImage;
    private CouponAdapter couponAdapter;
    private ListView listView;
    //静态变量
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    //优惠券的的接口
    private final IAPICouponModel iapiCouponModel = new APICouponModelImpl();
    /**
     * Keeps the most recent successful response.
     */
    private CouponData mResponse;
    //TypeToken
    TypeToken typeToken=new TypeToken<ResponseClass<CouponData>>(){};

    @Override
    protected int getLayoutResId() {
        return R.layout.coupon_activity;
    }

    @Override
    protected void keyDown() {
        finishActivity();
    }


    @Override
    protected void initView() {
        mGson = new Gson();
        mActivity = this;
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        toolBarTitleTV = (TextView) findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = (RelativeLayout) findViewById(R.id.common_back_task);
        mPopMenu = findViewById(R.id.common_pop_menu);
        mPopMenuImage = findViewById(R.id.common_pop_menu_image);
        // The list lives inside the status view's content, so it is looked up through that view.
        listView = (ListView)mMultipleStatusView.findViewById(R.id.coupon_list_view);
        // Inflated with a null parent, so the header is not attached until addHeaderView.
        mHeadView = getLayoutInflater().inflate(R.layout.coupon_list_header, null);


    }

    @Override
    protected void getData() {
        toolBarTitleTV.setText(R.string.coupon_activity_title);
        showProgressDialog();
        // No parameters are sent, and the reply is parsed as CouponData.
        iapiCouponModel.getCouponList(mActivity, null, new TypeToken<CouponData>() {}, new HttpCallBack<CouponData>() {
            @Override
            public void businessSuccess(CouponData response) {
                mResponse=response;
                final String resultCode = mResponse.getResponse().getResultCode();
                final List<CouponData.ResponseBean.ListBean> couponList = mResponse.getResponse().getList();
                // Unlike the brand screen, an empty list counts as no data here, so it shows the
                // empty state instead of a blank list.
                if (resultCode != null && resultCode.equals(Constants.SUCCESSCODE) && couponList!=null  && !couponList.isEmpty()) {
                    mMultipleStatusView.showContent();
                    // The header is added before setAdapter, which older ListView versions
                    // require.
                    listView.addHeaderView(mHeadView);
                    // The adapter receives the same coupon model instance that this screen uses.
                    couponAdapter = new CouponAdapter(couponList,mActivity,iapiCouponModel);
                    listView.setAdapter(couponAdapter);
                }else {
                    mMultipleStatusView.showEmpty();
                }
                // Dismissed on both the content branch and the empty branch.
                mActivity.dismissProgressDialog();
            }


            @Override
            public void businessError(ErrorBean response) {
                mActivity.dismissProgressDialog();
                // The error state is where the retry listener set in setListener comes into play.
                mMultipleStatusView.showError();
                ToastUtils.show(mActivity, response.getMsg());
            }
        });

    }

    @Override
    protected void setListener() {
        mTopicBackTaskRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();

            }
        });
        // Taps on the menu button go to onClick(View) below.
        mPopMenu.setOnClickListener(this);
        //布局重设回调
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole load, including the progress dialog and the title.
                getData();
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
       finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the menu button is handled, because it is the only view registered with this
        // listener.
        if (v.getId() == R.id.common_pop_menu) {
            // A new menu is built on each tap and anchored to the menu image.
            DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
            dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
            dropPopMenu.setIsShowIcon(true);
            dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
            dropPopMenu.setItemTextColor(Color.BLACK);
            dropPopMenu.setOnItemClickListener(this);
            dropPopMenu.setMenuList(mActivity.getMenuList());
            dropPopMenu.show(mPopMenuImage);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // Built before the switch, but used only by the two navigation items.
        Intent intent = new Intent(CouponActivity.this, MainActivity.class);
        switch (item.getItemId()) {
            case ITEM_SERVICE:
                //启动客服
                qiyukfStart();
                break;
            case ITEM_ONE:
                // Sends "display_home" under MainActivity.DISPLAY_PAGE, then closes this screen.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_TWO:
                // Does the same as the branch above, but asks for the classify page.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent);
                finishActivity();
                break;
            default:
                break;
        }
    }
    //启动客服
    public void qiyukfStart() {
        // Creating a QiyuManager with this activity and a null second argument is all this method
        // does to start customer service. The object is not stored.
        QiyuManager qiyuManager = new QiyuManager(CouponActivity.this,null);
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
        return false;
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
    protected void setNetworkChanged(int hasNet) {

    }

    @Override
    protected int setStatusBarColor() {
        // The status bar here is white, while the brand screen uses color_Bar.
        return R.color.white;
    }


}
