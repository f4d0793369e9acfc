/*
 * Drives the member-centre tab of the main activity: it shows either a logged-in profile header or
 * a guest prompt, draws count badges on order and list rows, and routes taps to other screens.
 * initView looks up every view and creates the badge views, so it must run before initListener,
 * getResumeData or any click, because those read the fields it fills. getResumeData reads login
 * state and profile values from PreferenceManager, swaps which header widgets are visible and,
 * only when logged in, starts an HTTP request whose success callback passes the counts to
 * setOrderUI. The same refresh is re-run when a LoginEvent or LoginUIEvent arrives on the main
 * thread. A single onClick dispatches by view id, and the drop-down menu reports back through
 * onItemClick, which hands work to methods on the hosting MainActivity.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberCenterOrderNumberBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIMemberCenterOrderNumberModelMpl;
import cn.com.obnenex.event.LoginEvent;
import cn.com.obnenex.event.LoginUIEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.RegisterActivity;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.main.activity.MyColourActivity;
import cn.com.obnenex.ui.main.activity.MyPurchaseOrderActivity;
import cn.com.obnenex.ui.main.activity.MyScoresActivity;
import cn.com.obnenex.ui.main.activity.ShippingAddressActivity;
import cn.com.obnenex.ui.me.activity.AfterServiceActivity2;
import cn.com.obnenex.ui.me.activity.FootprintActivity;
import cn.com.obnenex.ui.me.activity.MyAttentionActivity;
import cn.com.obnenex.ui.me.activity.MyCouponActivity;
import cn.com.obnenex.ui.me.activity.MyRatingActivity;
import cn.com.obnenex.ui.me.activity.SettingActivity;
import cn.com.obnenex.ui.me.activity.UserSettingActvity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the click listener for every registered view and as the item listener of the drop-down
 * menu it creates, so both kinds of input end up in this class.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, DropPopMenu.OnItemClickListener {

    private RoundedImageView mRoundedImageView;
    private TextView mLoginName;
    private TextView mMemberId;
    private TextView mRankName;
    private ImageView mSettingUser;
    private View mSettingUserLayout;
    private RelativeLayout mMyColour; //我的色阶
    private RelativeLayout mMyattention;//我的关注、我的收藏
    private RelativeLayout myCoupon;//优惠劵
    private RelativeLayout mShippingAddress;//收获地址
    private RelativeLayout mBrowsingHistory;//浏览历史
    private RelativeLayout mAfterService;//售后管理
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;
    private MainActivity iActivity;
    private LinearLayout mPaymentPending;//待付款
    private LinearLayout mPickedUpAndShipped;//已发货
    private LinearLayout mMinStock;//待发货
    private LinearLayout mCompleted;//已完成
    private LinearLayout mWaitingForSelfPickup;//已提货
    private RelativeLayout mMyPurchase;//我的采购单
    private RelativeLayout mRepurchase;//重新购买
    private RelativeLayout mMycores;//我的积分
    private RelativeLayout mRedeemPoints;//兑换积分
    private RelativeLayout mMyComment;//我的评价
    private TextView mRegisterBtn;//注册


    /**
     * Badge views stay unattached to any row until setOrderUI calls bindTarget on them; until then
     * hide only clears their state.
     */
    private QBadgeView mPendingPaymentCountBV;// 待付款
    private QBadgeView mPendingShipmentCountBV;// 待发货
    private QBadgeView mShippedCountBV;// 待自提
    private QBadgeView mPendingReviewCountBV;// 已发货
    private QBadgeView mPendingReviewCountBV2;// 已完成
    private QBadgeView mFootprintCountBV;// 浏览历史
    private QBadgeView mCouponCountBV;// 优惠券
    private QBadgeView mMsgCountBV;// 消息
    private QBadgeView mMyColourAtlaBV;// 我的色阶

    //积分条目
    private LinearLayout mIntegralEntrance;
    private TextView mIntegralNumber;


    /**
     * Menu item ids as returned by MenuItem.getItemId, not list positions; note the values are 1,
     * 3 and 2, so ITEM_TWO is 3 and ITEM_SERVICE is 2.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    private static final int ITEM_SERVICE = 2;
    //点击跳转的订单列表位置，未付款0，待发货1，已提货2，已自提3，已完成4
    private static final int ORDER_PAYMENT_PENDING = 0;
    private static final int ORDER_IN_STOCK = 1;
    private static final int ORDER_WAITING_FOR_SELF_PICKUP = 2;
    private static final int ORDER_PICKED_UP_AND_SHIPPED = 3;
    private static final int ORDER_COMPLETED = 4;
    /**
     * Static, so it is shared by every instance of this fragment and survives the view being
     * rebuilt; it holds -1 until an order row is first tapped and is then overwritten on each tap.
     */
    private static int mPostion = -1;


    /**
     * Takes no arguments, so the fragment carries no Bundle; all state comes from
     * PreferenceManager and the network.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /**
     * Left empty; the display refresh is done in getResumeData and the event handlers instead.
     */
    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }


    @Override
    protected int getLayoutResId() {
        // Every id looked up in initView must exist in this layout, or the matching field stays
        // null and later calls on it fail.
        return R.layout.fragment_my2;
    }

    @Override
    protected void initView() {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity, since many later calls need MainActivity methods.
        iActivity = (MainActivity) mActivity;
        mRoundedImageView = rootView.findViewById(R.id.login_image);
        mLoginName = rootView.findViewById(R.id.login_name);
        mMemberId = rootView.findViewById(R.id.user_id);
        mRankName = rootView.findViewById(R.id.vip);
        mSettingUser = rootView.findViewById(R.id.setting_user);
        mSettingUserLayout = rootView.findViewById(R.id.setting_user_layout);
        mPopMenu = rootView.findViewById(R.id.pop_menu);
        mPopMenuImage = rootView.findViewById(R.id.pop_menu_image);
        //订单状态监测
        mPaymentPending = rootView.findViewById(R.id.order_service).findViewById(R.id.payment_pending);//待付款
        mMinStock = rootView.findViewById(R.id.order_service).findViewById(R.id.in_stock);//待发货
        mWaitingForSelfPickup = rootView.findViewById(R.id.order_service).findViewById(R.id.waiting_for_self_pickup);//已提货
        mPickedUpAndShipped = rootView.findViewById(R.id.order_service).findViewById(R.id.picked_up_and_shipped);//已自提
        mCompleted = rootView.findViewById(R.id.order_service).findViewById(R.id.completed);//已完成
        //我的关注
        mMyattention = rootView.findViewById(R.id.my_attention);
        //优惠券
        myCoupon = rootView.findViewById(R.id.after_coupon);
        //收货地址
        mShippingAddress = rootView.findViewById(R.id.shipping_address_layout);
        //我的足迹
        mBrowsingHistory = rootView.findViewById(R.id.browsing_history);
        //售后管理
        mAfterService = rootView.findViewById(R.id.after_service);
        //我的色阶
        mMyColour = rootView.findViewById(R.id.my_colour_atla);
        //我的采购单
        mMyPurchase = rootView.findViewById(R.id.my_purchase);
        //重新购买
        mRepurchase = rootView.findViewById(R.id.repurchase);
        //我的积分
        mMycores = rootView.findViewById(R.id.my_scores);
        //兑换积分
        mRedeemPoints = rootView.findViewById(R.id.redeem_points);
        //我的评价
        mMyComment = rootView.findViewById(R.id.my_comment);
        //用户注册按钮
        mRegisterBtn = rootView.findViewById(R.id.register_btn);
        //积分条目
        mIntegralEntrance = rootView.findViewById(R.id.integral_entrance);
        mIntegralNumber = rootView.findViewById(R.id.integral_number);

        //待付款条目标志
        mPendingPaymentCountBV = new QBadgeView(iActivity);
        //待发货条目标志
        mPendingShipmentCountBV = new QBadgeView(iActivity);
        //待自提条目标志
        mShippedCountBV = new QBadgeView(iActivity);
        //已发货条目标志
        mPendingReviewCountBV = new QBadgeView(iActivity);
        //已完成条目标志
        mPendingReviewCountBV2 = new QBadgeView(iActivity);
        //我的足迹
        mFootprintCountBV = new QBadgeView(iActivity);
        //优惠券数量
        mCouponCountBV = new QBadgeView(iActivity);
        //消息数量
        mMsgCountBV = new QBadgeView(iActivity);
        //我的色阶
        mMyColourAtlaBV = new QBadgeView(iActivity);

    }

    @Override
    protected void getViewCreatedData() {
        // Writes static library settings, so they apply to every dialog from this library in the
        // app process, including the BottomMenu shown by loginAndRegiter, not just this screen.
        DialogSettings.init();
        DialogSettings.DEBUGMODE = true;         //是否输出Debug模式日志
        DialogSettings.isUseBlur = true;         //启用模糊效果
        DialogSettings.autoShowInputKeyboard = true;//自动显示键盘
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
    }

    @Override
    protected void getResumeData() {
        // Login state is read once for the header; the badge branch below reads it again.
        Boolean isLogin = PreferenceManager.isLogin();
        String memberLogo = PreferenceManager.getMemberLogo();
        if (isLogin) {
            // An empty logo string falls back to the bundled coloured default avatar; any other
            // value is handed to Glide as the image source.
            if (memberLogo.length() == 0) {
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.user_default_avatar);
                mRoundedImageView.setImageBitmap(drawable.getBitmap());
            } else {
                GlideImageManager.loadImageView(iActivity, memberLogo, mRoundedImageView);
            }
            // Logged in: the tap-to-login label is hidden and the id field shows the nickname
            // instead.
            mLoginName.setVisibility(View.GONE);
            String nickName = PreferenceManager.getNickName();
            // A null or empty nickname falls back to the stored phone number, so the id field is
            // never left showing an empty nickname.
            if (nickName != null && nickName.length() > 0) {
                mMemberId.setText(nickName);
            } else {
                String phoneNumber = PreferenceManager.getPhoneNumber();
                mMemberId.setText(phoneNumber);
            }

            mRankName.setText(PreferenceManager.getRankName());
            mMemberId.setVisibility(View.VISIBLE);
            mRankName.setVisibility(View.VISIBLE);
            mIntegralEntrance.setVisibility(View.VISIBLE);
            // The register button is hidden in both branches; registering is reached through the
            // guest bottom menu or its own click case.
            mRegisterBtn.setVisibility(View.GONE);
        } else {
            // Guests get the grey avatar, so the two states are told apart by image colour as well
            // as by which text is shown.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.user_default_avatar_grey);
            mRoundedImageView.setImageBitmap(drawable.getBitmap());
            mLoginName.setVisibility(View.VISIBLE);
            mMemberId.setVisibility(View.GONE);
            mRankName.setVisibility(View.GONE);
            mIntegralEntrance.setVisibility(View.GONE);
            mRegisterBtn.setVisibility(View.GONE);
            // Clearing the cart badge here keeps a logged-out user from seeing the cart count of a
            // previous session.
            iActivity.setCart(0, false);
        }

        // Counts are only fetched when logged in; the guest branch hides every badge so numbers
        // from an earlier login do not stay on screen.
        if (PreferenceManager.isLogin()) {
            getOrderNumbers();
        } else {
            mPendingPaymentCountBV.hide(true);
            mPendingShipmentCountBV.hide(true);
            mShippedCountBV.hide(true);
            mPendingReviewCountBV.hide(true);
            mPendingReviewCountBV2.hide(true);
            mFootprintCountBV.hide(true);
            mCouponCountBV.hide(true);
            mMsgCountBV.hide(true);
            mMyColourAtlaBV.hide(true);
        }
    }

    /**
     * Builds the request parameters from the stored login values and sends them; the response is
     * parsed into MemberCenterOrderNumberBean through the TypeToken and delivered to
     * businessSuccess.
     */
    private void getOrderNumbers() {
        Map<String, String> iptParams = new LoginIdentification().getLoginThreeElements();

        new APIMemberCenterOrderNumberModelMpl().getOrderNumber(iActivity, iptParams, new TypeToken<MemberCenterOrderNumberBean>() {
        }, new HttpCallBack<MemberCenterOrderNumberBean>() {
            @Override
            public void businessSuccess(MemberCenterOrderNumberBean responseResult) {
                // All badge and points updates go through setOrderUI, so this is the only path
                // that changes them after login.
                setOrderUI(responseResult);
            }

            // Errors are ignored, leaving whatever badges and points text were last drawn.
            @Override
            public void businessError(ErrorBean errorResult) {

            }
        });
    }

    /**
     * A null badge object hides every badge; the points text is only set in the other branch, so
     * in this case it keeps its last value.
     */
    private void setOrderUI(MemberCenterOrderNumberBean responseResult) {
        if (responseResult.getResponse().getBadge() == null) {
            mPendingPaymentCountBV.hide(true);
            mPendingShipmentCountBV.hide(true);
            mShippedCountBV.hide(true);
            mPendingReviewCountBV.hide(true);
            mPendingReviewCountBV2.hide(true);
            mFootprintCountBV.hide(true);
            mCouponCountBV.hide(true);
            mMsgCountBV.hide(true);
            mMyColourAtlaBV.hide(true);
        } else {
            //待付款订单数
            int pendingPaymentCount = responseResult.getResponse().getBadge().getPendingPaymentCount();
            //待发货订单数
            int pendingShipmentCount = responseResult.getResponse().getBadge().getPendingShipmentCount();
            //已自提待发货订单数
            int pendingExtract = responseResult.getResponse().getBadge().getPendingExtract();
            //已发货订单数
            int shippedCount = responseResult.getResponse().getBadge().getShippedCount();
            //已完成订单数
            int completedCount = responseResult.getResponse().getBadge().getCompletedCount();
            //浏览历史总数
            int browseCount = responseResult.getResponse().getBadge().getBrowseCount();
            //优惠券总数
            int couponCount = responseResult.getResponse().getBadge().getCouponCount();
            //消息总数
            int msgCount = responseResult.getResponse().getBadge().getMsgCount();
            int point = responseResult.getResponse().getPoint();
            // Both branches write the decimal string of point; for example 250 gives "250" and 0
            // gives "0".
            if (point != 0) {
                mIntegralNumber.setText(String.valueOf(point));
            } else {
                mIntegralNumber.setText(String.valueOf(0));
            }

            // Order-row badges sit at the top-end corner with offsets of 10 and 2 and text size
            // 10, the true flags marking dp units; the list rows below use offsets of 30 and 0
            // instead.
            mPendingPaymentCountBV.setBadgeNumber(pendingPaymentCount).bindTarget(mPaymentPending).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 2, true).setBadgeTextSize(10, true);
            mPendingShipmentCountBV.setBadgeNumber(pendingShipmentCount).bindTarget(mMinStock).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 2, true).setBadgeTextSize(10, true);
            // Variable names do not match the rows they label, so go by bindTarget: pendingExtract
            // goes on the self-pickup row, shippedCount on the picked_up_and_shipped row and
            // completedCount on the completed row.
            mShippedCountBV.setBadgeNumber(pendingExtract).bindTarget(mWaitingForSelfPickup).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 2, true).setBadgeTextSize(10, true);
            mPendingReviewCountBV.setBadgeNumber(shippedCount).bindTarget(mPickedUpAndShipped).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 2, true).setBadgeTextSize(10, true);
            mPendingReviewCountBV2.setBadgeNumber(completedCount).bindTarget(mCompleted).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(10, 2, true).setBadgeTextSize(10, true);
            mFootprintCountBV.setBadgeNumber(browseCount).bindTarget(mBrowsingHistory).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(30, 0, true).setBadgeTextSize(10, true);
            mCouponCountBV.setBadgeNumber(couponCount).bindTarget(myCoupon).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(30, 0, true).setBadgeTextSize(10, true);
            // The message count is bound to the purchase-order row, and this is the only place
            // mMsgCountBV is given a target.
            mMsgCountBV.setBadgeNumber(msgCount).bindTarget(mMyPurchase).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(30, 0, true).setBadgeTextSize(10, true);
        }
    }

    @Override
    protected void initListener() {
        // Each view routes to the single onClick switch, which tells them apart by id.
        mRoundedImageView.setOnClickListener(this);
        mLoginName.setOnClickListener(this);
        mSettingUser.setOnClickListener(this);
        mShippingAddress.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mPaymentPending.setOnClickListener(this);
        mMinStock.setOnClickListener(this);
        mWaitingForSelfPickup.setOnClickListener(this);
        mPickedUpAndShipped.setOnClickListener(this);
        mCompleted.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        mBrowsingHistory.setOnClickListener(this);
        mMyColour.setOnClickListener(this);
        mAfterService.setOnClickListener(this);
        mMyattention.setOnClickListener(this);
        mSettingUserLayout.setOnClickListener(this);
        mMyPurchase.setOnClickListener(this);
        mRepurchase.setOnClickListener(this);
        mMycores.setOnClickListener(this);
        mRedeemPoints.setOnClickListener(this);
        mIntegralEntrance.setOnClickListener(this);
        mMyComment.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread because getResumeData touches views; it redraws the header and
     * badges after a login change.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent messageEvent) {
        getResumeData();
    }


    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    public void onClick(View v) {
        // Shared by the settings cases; the order cases build their own local intent instead.
        Intent intent = null;
        // Cases are matched on R.id values, so an id added to initListener also needs a case here
        // or the tap does nothing.
        switch (v.getId()) {
            case R.id.completed:
                //已完成订单
                mPostion = ORDER_COMPLETED;
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, OrderListActivity.class);
                    mIntent.putExtra("postion", mPostion);
                    startActivity(mIntent);
                } else {
                    // Logged-out users are sent to the login screen through the activity's auth
                    // helper rather than to the order list.
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);

                }
                break;
            case R.id.login_image:
                // Avatar and login label share one handler, so both behave the same for guests and
                // members.
                loginAndRegiter();
                break;
            case R.id.login_name:
                loginAndRegiter();
                break;
            case R.id.setting_user:
            // The settings icon and its surrounding layout fall through to the same case.
            case R.id.setting_user_layout:
                intent = new Intent(iActivity, SettingActivity.class);
                iActivity.startActivity(intent);
                break;
            case R.id.register_btn:
                launchActivity(RegisterActivity.class);
                break;
            case R.id.user_id:
            case R.id.vip:
                intent = new Intent(iActivity, SettingActivity.class);
                // Unlike the plain settings case, this adds a DISPLAY_PAGE extra of "display_my"
                // for SettingActivity to read.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                iActivity.startActivity(intent);
                break;

            case R.id.payment_pending:
                //待付款订单
                mPostion = ORDER_PAYMENT_PENDING;
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, OrderListActivity.class);
                    mIntent.putExtra("postion", mPostion);
                    startActivity(mIntent);
                } else {
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);

                }
                break;

            case R.id.in_stock:
                //待发货订单
                mPostion = ORDER_IN_STOCK;
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, OrderListActivity.class);
                    mIntent.putExtra("postion", mPostion);
                    startActivity(mIntent);
                } else {
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;

            case R.id.waiting_for_self_pickup:
                // Opens the order list on tab 2.
                mPostion = ORDER_WAITING_FOR_SELF_PICKUP;
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, OrderListActivity.class);
                    mIntent.putExtra("postion", mPostion);
                    startActivity(mIntent);
                } else {
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;
            case R.id.picked_up_and_shipped:
                //已自提
                mPostion = ORDER_PICKED_UP_AND_SHIPPED;
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, OrderListActivity.class);
                    mIntent.putExtra("postion", mPostion);
                    startActivity(mIntent);
                } else {
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;

            case R.id.pop_menu:
                // A new menu is built on every tap; its items come from the activity, its clicks
                // return to onItemClick, and it is anchored to the menu image rather than the
                // tapped layout.
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                //右侧图标
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);//指示器的颜色
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(this);// 触发的点击事件
                dropPopMenu.setMenuList(iActivity.getMenuList());// 要显示的条目
                dropPopMenu.show(mPopMenuImage);// 要依附的View
                break;
            case R.id.shipping_address_layout:
                // These rows go through MainActivity.loginLaunchActivity, which receives only the
                // target class.
                LoginLaunchActivity(ShippingAddressActivity.class);
                break;
            case R.id.after_coupon:
                LoginLaunchActivity(MyCouponActivity.class);
                break;
            case R.id.browsing_history:
                LoginLaunchActivity(FootprintActivity.class);
                break;
            case R.id.my_colour_atla:
                LoginLaunchActivity(MyColourActivity.class);
                break;
            case R.id.after_service:
                LoginLaunchActivity(AfterServiceActivity2.class);
                break;
            case R.id.my_attention:
                LoginLaunchActivity(MyAttentionActivity.class);
                break;

            case R.id.my_purchase:
                LoginLaunchActivity(MyPurchaseOrderActivity.class);
                break;
            case R.id.repurchase:
                //重新购买
                Bundle bundle = new Bundle();
                bundle.putInt("noSearch", 1);
                iActivity.loginLaunchActivity(RepurchaseActivity2.class, bundle);
                break;

            case R.id.my_scores:
                //我的积分
                bundle = new Bundle();
                // Passes whatever text the points view currently shows, which is the last value
                // setOrderUI wrote or the layout's own text if counts never arrived.
                bundle.putString("point", mIntegralNumber.getText().toString());
                iActivity.loginLaunchActivity(MyScoresActivity.class, bundle);
                break;
            case R.id.redeem_points:
                //兑换积分
                launchActivity(IntegralShopActivity.class);
                break;
            case R.id.integral_entrance:
                //积分跳转
                bundle = new Bundle();
                bundle.putString("point", mIntegralNumber.getText().toString());
                iActivity.loginLaunchActivity(MyScoresActivity.class, bundle);
                break;
            case R.id.my_comment:
                // Uses the same "postion" key with a fixed 0 and does not touch the shared
                // mPostion.
                if (PreferenceManager.isLogin()) {
                    Intent mIntent = new Intent(iActivity, MyRatingActivity.class);
                    mIntent.putExtra("postion", 0);
                    startActivity(mIntent);
                } else {
                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;
        }
    }

    /**
     * Members go straight to user settings; guests get a two-item bottom menu where index 0 opens
     * login, index 1 opens registration and any other index does nothing.
     */
    private void loginAndRegiter() {
        if (PreferenceManager.isLogin()) {
            iActivity.loginLaunchActivity(UserSettingActvity.class);
        } else {
           // The bottom menu style is already set to iOS by the global settings in
           // getViewCreatedData.
           BottomMenu.build(iActivity).setStyle(DialogSettings.STYLE.STYLE_IOS);
            BottomMenu.show(iActivity, new String[]{"登录", "注册"}, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if (index == 0) {
                        iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                    } else if (index == 1) {
                        launchActivity(RegisterActivity.class);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_ONE:
                // Item 1 asks the activity to show its home page, and item 2 starts its service
                // chat.
                iActivity.showHome();
                break;
            case ITEM_SERVICE:
                iActivity.qiyukfStart();
                break;
            case ITEM_TWO:
                // Item 3 opens the message list through the login-gated launcher.
                LoginLaunchActivity(MessageListActivity.class);
                break;
        }
    }

    /**
     * Takes a raw Class and adds nothing beyond forwarding to the activity.
     */
    private void LoginLaunchActivity(Class t) {
        iActivity.loginLaunchActivity(t);
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true for this fragment, which is the only thing this override controls.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUI(LoginUIEvent event) {
        getResumeData();
    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showContent() {

    }
}
