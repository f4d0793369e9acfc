/*
 * Hosts a promotional web page in a WebView and connects it to native screens and coupon services.
 * getData reads the intent extras, adds a "status" query that depends on the page type, and loads
 * the result. The WebViewClient intercepts navigations whose URL encodes a command (share,
 * goodsId, coupon, homepage, search), and setListener registers script-callable bridge objects
 * whose info methods open native screens or call coupon and lucky-wheel services. A script-side
 * coupon claim runs a draw request, then a check request, then calls the page's hwajax function,
 * then shows a success dialog. On destroy the WebView is torn down and cookies are cleared.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.AcitivityCouponIdsBean;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberCouponCheckBean;
import cn.com.obnenex.bean.Responses.MemberCouponDrawsBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APICouponModelImpl;
import cn.com.obnenex.data.remove.APIVersionUpdateModelmpl;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.cart.activitys.CartShoppingActivity3;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.me.activity.AccountSecurityActvity;
import cn.com.obnenex.ui.me.activity.FootprintActivity;
import cn.com.obnenex.ui.me.activity.MyAttentionActivity;
import cn.com.obnenex.ui.me.activity.UserSettingActvity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zsml.dialoglibrary.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesWebActivity2 extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mActivitiesWebPopMenu;
	/**
	 * Read from the "couponIds" extra and joined with '_' into the status query when the page type
	 * is "coupon".
	 */
	private ArrayList<Integer> mCouponIds;//领取优惠券ID
	private WebView mActivitiesWeb;
	private String mUrl;
	private RelativeLayout mExit;
	private CustomDialog customDialog;
	/**
	 * Created in JsCouponsActivites.info and lotteryLuckyService; memberCouponDrawsService and
	 * checkCouponStatus use it, so it must be assigned before either runs.
	 */
	private APIVersionUpdateModelmpl mVersionUpadateSerivce;
	private Gson mGson;
	/**
	 * The URL actually loaded; assigned in getData only for the "link", "coupon" and "lucky" page
	 * types, and reloaded by the refresh menu item.
	 */
	private String mWebUrl;
	/**
	 * Reference to this activity, used by the anonymous clients, bridge objects and HTTP
	 * callbacks.
	 */
	private ActivitiesWebActivity2 mActivity;
	private TextView mActivitiesWebTitle;

	@Override
	protected void initView() {
		mActivity = this;
		mActivitiesWebTitle = (TextView)this.findViewById(R.id.activities_web_tool_title_tv);
		mExit = (RelativeLayout)this.findViewById(R.id.activities_web_back_task);
		mActivitiesWebPopMenu = (RelativeLayout)this.findViewById(R.id.activities_web_pop_menu);
		mActivitiesWeb = (WebView)this.findViewById(R.id.activities_web);
	}

	@Override
	protected void getData() {
		Bundle bundle = getIntent().getExtras();
		mCouponIds = bundle.getIntegerArrayList("couponIds");
		mUrl = bundle.getString("url");
		String pageType = bundle.getString("pageType");
		int awardId = bundle.getInt("awardId");
		// Settings and clients are applied before the first loadUrl, so that the first page
		// already gets JavaScript, DOM storage and URL interception.
		initWebView();
		if(pageType != null){
			if(pageType.equals("link")){//链接
				mWebUrl = mUrl;
			}else if(pageType.equals("coupon")){//优惠券
				if(mCouponIds.size() == 0){
					mWebUrl = mUrl +"?"+"status="+0;
				}else {
					// Joins the ids with '_' and no trailing separator, e.g. [3, 7, 9] gives
					// "?status=3_7_9".
					StringBuilder sb = new StringBuilder();
					sb.append("?status=");
					for(int i = 0; i < mCouponIds.size(); i++){
						if(i == mCouponIds.size() - 1){
							sb.append("" + mCouponIds.get(i));
						}else {
							sb.append(mCouponIds.get(i) + "_");
						}
					}
					mWebUrl =  mUrl  + sb;
				}
			}else if(pageType.equals("lucky")) { //幸运盘
				// Bundle.getInt returns 0 when "awardId" is absent, so such a page gets
				// "?status=0".
				mWebUrl = mUrl + "?" + "status=" + awardId;
			}
			mActivitiesWeb.loadUrl(mWebUrl);
		}else {
			// Without a page type, the raw "url" extra is loaded with no status query, and mWebUrl
			// stays unassigned.
			mActivitiesWeb.loadUrl(mUrl);
		}
	}

	private void initWebView() {
		mGson = new Gson();
		WebSettings webSettings = mActivitiesWeb.getSettings();
		// 设置webview推荐使用的窗口。
		webSettings.setUseWideViewPort(true);
		// 设置webview加载的页面的模式。
		webSettings.setLoadWithOverviewMode(true);
		// 设置webview是否支持javascript
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network, so coupon state embedded in the page
		// is not served from a stale cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mActivitiesWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
		// 设置可以支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);// 是html5开启可以网页本地储存
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		mActivitiesWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any progress dialog still shown is dismissed once the page reports full
				// progress.
				if (newProgress == 100) {
					mActivity.dismissProgressDialog();
				}
			}

			@Override
			public void onReceivedTitle(WebView view,String title){
				// The toolbar title follows the page's own title tag.
				super.onReceivedTitle(view, title);
				//根据标题设置，应用的页面标题
				mActivitiesWebTitle.setText(title);

			}
		});
		mActivitiesWeb.setWebViewClient(new WebViewClient(){
			// Returning true for every URL keeps all navigation inside this method: command URLs
			// are turned into native actions, and any other URL is loaded back into the same
			// WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/**
				 *判断加载的网页URL中是否包含特定字符串，如果包含，则截取后面的值
				 */
				String viewTitle = view.getTitle();
				mActivitiesWebTitle.setText(viewTitle);
				if(url != null && !"".equals(url)){
					if(url.contains("=") && url.split("=")[0].contains("share")){
						String[] split = url.split("=");
						String string = split[0];
						if(string.contains("share")){
							showShare(split[1]);
						}
						return true;
					}else {
						// Other commands are read from the last path segment split on '_', e.g.
						// ".../goodsId_123" gives ["goodsId", "123"], and ".../coupon_45" claims
						// coupon "45".
						String[] split = url.substring(url.lastIndexOf('/') + 1).split("_");
						//判断是否是商品ID
						String first = split[0];
						if(first.contains("goodsId") && split.length > 1){
							Intent intent = new Intent(mActivity,GoodsDetailsBulkCargoActivity.class);
							intent.putExtra("goodsId", split[1]);
							mActivity.startActivity(intent);
							return true;
						}else if(first.contains("coupon") && split.length > 1){
							receiveCoupon(split[1]);
							return true;
						}else if(first.contains("homepage")){/*返回首页*/
							Intent intent = new Intent(mActivity,MainActivity.class);
							startActivity(intent);
							return true;
						}else if(first.contains("search") && split.length > 1 && split[1].split("&").length > 1){
							String[] split1 = split[1].split("&");
							String val1 = split1[0];//标题
							String val2 = split1[1];//筛选
							String[] splitVal1 = val1.split("=");
							String[] splitVal2 = val2.split("=");
							String unit = splitVal1[1];
							String ev = splitVal2[1];//加号换成下滑线
							// Plus signs in the filter value are turned into underscores before
							// being handed to the search list.
							ev = ev.replace('+','_');
							Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
							intent.putExtra("unit",unit);
							intent.putExtra("ev",ev);
							startActivity(intent);
							return true;
						}
					}
				}else {
					ToastUtils.show(mActivity,R.string.param_is_not);
				}
				// URLs that match no command (and the empty-URL case after its toast) reach this
				// load in the current WebView.
				mActivitiesWeb.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书无效时不加载页面
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Page load failures are reported only as a toast; the WebView keeps whatever it
				// shows.
				ToastUtils.show(mActivity,R.string.request_failed);
			}
		});
	}

	@Override
	protected void setListener() {
		// Each object is exposed to page script under the given name, so script calls e.g.
		// CART.info(...). Only methods marked @JavascriptInterface are reachable, and WebView
		// calls them on a background thread, not on the main thread.
		mActivitiesWeb.addJavascriptInterface(new JsCouponsActivites(), "jsInAndroidCouponIds");  //领取优惠券
		mActivitiesWeb.addJavascriptInterface(new JsCouponsGoodsId(),"jsInAndroidGoodsId" ); //商品id的跳转
		mActivitiesWeb.addJavascriptInterface(new JsCouponsTopicId(),"jsInAndroidTopicId" ); //专场id的跳转
		mActivitiesWeb.addJavascriptInterface(new JsHome(),"jsInAndroidHome" ); //返回首页
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidShoppingDetail(),"jsInAndroidShoppingDetail" ); //跳转到商品详情界面
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidCategoryList(),"jsInAndroidCategoryList" ); //跳转到商品分类列表
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidLucky(),"jsInAndroidLucky" ); //跳转到幸运盘
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidCart(),"CART" ); //跳转到购物车界面
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidOrder(),"ORDER" ); //跳转到订单
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidSearchHistory(),"SEARCH_HISTORY" ); //跳转到搜索
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidBrowseHistory(),"BROWSE_HISTORY" ); //跳转到浏览记录
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidCollect(),"COLLECT" ); //跳转到我的关注
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidUserInfo(),"USER_INFO" ); //跳转到个人资料
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidAddress(),"ADDRESS" ); //跳转到收货地址
		mActivitiesWeb.addJavascriptInterface(new jsInAndroidAccountSafe(),"ACCOUNT_SAFE" ); //跳转到账号安全
		mExit.setOnClickListener(this);
		mActivitiesWebPopMenu.setOnClickListener(this);
	}



	//跳转到商品详情
	class jsInAndroidShoppingDetail{
		@JavascriptInterface
		public void info(String data){
			// Expects JSON carrying id_top, e.g. {"id_top":12}, which is passed on as the string
			// "12" under the "extra" key.
			AcitivityCouponIdsBean bean = mGson.fromJson(data, AcitivityCouponIdsBean.class);
			int id_top =  bean.getId_top();
			Intent intent = new Intent(mActivity, StrollGoodsDetailsActivity.class);
			intent.putExtra("extra", String.valueOf(id_top));
			startActivity(intent);
		}
	}

	//跳转到商品分类列表
	class jsInAndroidCategoryList{
		@JavascriptInterface
		public void info(){
			// Opens the main screen on its classify tab and closes this page.
			Intent intent = new Intent(mActivity, MainActivity.class);
			intent.putExtra(MainActivity.DISPLAY_PAGE,"display_classify");
			startActivity(intent);
			finishActivity();
		}
	}

	//跳转到幸运盘
	private class jsInAndroidLucky{
		@JavascriptInterface
		public void info(String data){
			// The script's argument is sent to the lucky-wheel service unchanged.
			lotteryLuckyService(data);// 幸运盘抽奖接口
		}
	}

	// 跳转到购物车界面
	class jsInAndroidCart{
		@JavascriptInterface
		public void info(String data){
			// The data argument is ignored; the bridges for cart, orders, browse history, follows,
			// profile, address and account security all go through loginLaunchActivity.
			loginLaunchActivity(CartShoppingActivity3.class);
		}
	}

	// 跳转到订单界面
	class jsInAndroidOrder{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(OrderListActivity.class);
		}
	}

	// 跳转到搜索
	class jsInAndroidSearchHistory{
		@JavascriptInterface
		public void info(String data){
			// Unlike the neighbouring bridges, search goes through launchActivity rather than
			// loginLaunchActivity.
			launchActivity(SearchActivity.class);
		}
	}

	// 跳转到浏览记录
	class jsInAndroidBrowseHistory{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(FootprintActivity.class);
		}
	}

	// 跳转到我的关注
	class jsInAndroidCollect{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(MyAttentionActivity.class);
		}
	}

	// 跳转到个人信息界面
	class jsInAndroidUserInfo{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(UserSettingActvity.class);
		}
	}

	// 跳转到收货地址
	class jsInAndroidAddress{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(ShippingAddressActivity.class);
		}
	}

	// 跳转到账号安全
	class jsInAndroidAccountSafe{
		@JavascriptInterface
		public void info(String data){
			loginLaunchActivity(AccountSecurityActvity.class);
		}
	}

	@Override
	protected void OnActivityPause() {

	}

	@Override
	protected void OnActivityResume() {

	}

	@Override
	protected void keyDown() {
		// The hardware back key closes the page instead of stepping back through WebView history.
		finishActivity();
	}


	@Override
	public boolean isActivitySlideBack() {
		// Finishes as a side effect of being queried, then reports that slide-back is enabled.
		finishActivity();
		return true;
	}

	@Override
	protected void setNetworkChanged(int state) {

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
	protected int setStatusBarColor() {
		return R.color.color_Bar;
	}

	@Override
	protected boolean subscribeEvent() {
		return false;
	}

	/**
	 * 领取优惠券
	 *
	 * @param couponIds
	 */
	private void receiveCoupon(String couponIds) {
		// Claiming needs a logged-in user; otherwise the login screen is opened and no request is
		// sent.
		if (PreferenceManager.isLogin()) {
			// 进入动画
			mActivity.showProgressDialog();
			String couponId = couponIds;
			IAPICouponModel iAPICouponModel = new APICouponModelImpl();
			// 构造登录参数;
			LoginIdentification loginIdentification = new LoginIdentification();
			// The login parameter map is extended with the single coupon id taken from the URL
			// segment and sent as the request parameters.
			Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
			loginThreeElements.put("couponId", couponId);
			// 进行领取优惠券网络请求
			iAPICouponModel.getCoupon(mActivity, loginThreeElements, new TypeToken<CouponData>() {
	        }, new HttpCallBack<CouponData>() {

				@Override
				public void businessSuccess(CouponData data) {
					mActivity.dismissProgressDialog();
					//弹出对话框
					View.OnClickListener onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only a click on the content view closes the dialog.
							if (v.getId() == R.id.content) {
								customDialog.cancel();
							}
						}
					};
					customDialog = new CustomDialog.Builder(mActivity) //
					.view(R.layout.receive_coupon_dialog)
					.addViewOnclick(R.id.content, onClickListener)
					.setDialogAnim(R.style.Anim)
					.cancelTouchout(false)
					.build();
					customDialog.show();
				}
				
				@Override
				public void businessError(ErrorBean errorBean) {
					mActivity.dismissProgressDialog();
					ToastUtils.show(mActivity, errorBean.getMsg());
				}
			});
		} else {
			getAuthUtil().skipActivity(LoginActivity2.class);
			dismissProgressDialog();
		}
	}

	@Override
	protected void OnActivityDestroy() {
		// The WebView is torn down first, then cookies; CookieManager is process-wide, so
		// removeAllCookie clears cookies for every WebView in the app, not only this one.
		clearWebViewResource();
		removeCookie(this);
	}

	/**
	 * 清除cookie
	 * @param context
	 */
	private void removeCookie(Context context) {
		// createInstance must run before CookieSyncManager.getInstance(), which throws
		// IllegalStateException if no instance exists.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 清除webview缓存
	 */
	private void clearWebViewResource() {
		if (mActivitiesWeb != null) {
			// Clients are detached first, so no title, progress or error callbacks reach the
			// finishing activity during teardown.
			mActivitiesWeb.setWebChromeClient(null);
			mActivitiesWeb.setWebViewClient(null);
			mActivitiesWeb.getSettings().setJavaScriptEnabled(false);
			mActivitiesWeb.clearCache(true);
			mActivitiesWeb.removeAllViews();
			ViewGroup parent = (ViewGroup) mActivitiesWeb.getParent();
			// The WebView is removed from its parent before destroy, because WebView requires
			// being detached from the view tree before it is destroyed.
			parent.removeView(mActivitiesWeb);
			mActivitiesWeb.setTag(null);
			mActivitiesWeb.clearHistory();
			mActivitiesWeb.destroy();
			// Clearing the field makes a second call a no-op through the null guard.
			mActivitiesWeb = null;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.layout_activities_web_2;
	}


	@Override
	public List<MenuItem> getMenuList() {
		List<MenuItem> hangMenuItem = new ArrayList<>();
		// Item ids must match the cases in onClick's menu listener; "刷新" reuses the classify icon
		// but carries ITEM_FIVE.
		hangMenuItem.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
		hangMenuItem.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
		hangMenuItem.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
		hangMenuItem.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_FIVE, "刷新"));
		return hangMenuItem;
	}

	private static final int ITEM_ONE = 1;
	private static final int ITEM_SERVICE = 2;
	private static final int ITEM_TWO = 4;
	private static final int ITEM_FIVE = 5;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activities_web_back_task:
				finishActivity();
				break;

			case R.id.activities_web_pop_menu: // 点击右上角菜单
					DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
					dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
					dropPopMenu.setIsShowIcon(true);
					dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
					dropPopMenu.setItemTextColor(Color.BLACK);
					dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
						// One intent per listener; each branch that uses it also finishes the
						// activity, so its DISPLAY_PAGE extra is set only once.
						final Intent intent = new Intent(mActivity, MainActivity.class);

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id,
								MenuItem menuItem) {
							switch (menuItem.getItemId()) {
							// 首页
							case ITEM_ONE:
								intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
								startActivity(intent);
								finishActivity();
								break;
							// 客服
							case ITEM_SERVICE:
								qiyukfStart();
								break;
							// 分类
							case ITEM_TWO:
								intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
								startActivity(intent);
								finishActivity();
								break;
							case ITEM_FIVE:/*刷新*/
								// Reloads the computed URL including its status query, e.g.
								// "?status=3_7" on a coupon page.
								mActivitiesWeb.loadUrl(mWebUrl);
								break;
							}

						}
					});
					dropPopMenu.setMenuList(mActivity.getMenuList());
					dropPopMenu.show(mActivitiesWebPopMenu);
				break;
		}
	}

	/**
	 * 跳转到客服
	 */
	public void qiyukfStart() {
		// The manager is built and not kept; the whole customer-service action is constructing it.
		new QiyuManager(this, null);
	}

	private class JsCouponsTopicId {
		@JavascriptInterface
		public void info(String data){
			// Expects JSON with a numeric topicId, passed on as a long extra.
			AcitivityCouponIdsBean bean = mGson.fromJson(data, AcitivityCouponIdsBean.class);
			long topicId =  bean.getTopicId();
			Intent intent = new Intent(mActivity,TopicModuleActivity2.class);
			intent.putExtra("topicId",topicId);
			startActivity(intent);
		}
	}

	private class JsHome {
		@JavascriptInterface
		public void info(String data) {
			// Closes only this page, returning to whichever screen started it.
			finishActivity();
		}
	}

	class JsCouponsGoodsId{
		@JavascriptInterface
		public void info(String data){
			// The numeric goodsId is sent as a string, the same form the goodsId_ URL command
			// passes.
			AcitivityCouponIdsBean bean = mGson.fromJson(data, AcitivityCouponIdsBean.class);
			int goodsId =  bean.getGoodsId();
			Intent intent = new Intent(mActivity,GoodsDetailsBulkCargoActivity.class);
			intent.putExtra("goodsId",String.valueOf(goodsId));
			startActivity(intent);
		}
	}

	class  JsCouponsActivites{
		@JavascriptInterface
		public void info(String data){
			// Assigns the service here because the draw and check requests that follow read this
			// field.
			mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
			AcitivityCouponIdsBean bean = mGson.fromJson(data, AcitivityCouponIdsBean.class);
			// Example payload {"couponIds":[3,7]}; the same bean is carried through to the status
			// check.
			List<Integer> couponIds =  bean.getCouponIds();
			memberCouponDrawsService(bean,couponIds);/*传回来的优惠券id*/
		}
	}

	/**
	 * 领取优惠券
	 * @param couponIds
	 */
	private void memberCouponDrawsService(final AcitivityCouponIdsBean acitivityCouponIdsBean, List<Integer> couponIds) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
		// The id list is sent as JSON array text, e.g. "[3,7]".
		String couponIdsJson = mGson.toJson(couponIds);
		mVersionUpadateSerivce.memberCouponDraws(mActivity, loginThreeElements, couponIdsJson, new TypeToken<MemberCouponDrawsBean>() {
        }, new HttpCallBack<MemberCouponDrawsBean>() {
            @Override
            public void businessSuccess(MemberCouponDrawsBean memberCouponDrawsBean) {
				// The check runs only after the draw request succeeds; a draw error shows its
				// message and stops the chain.
				checkCouponStatus(acitivityCouponIdsBean);/*校验是否领取成功*/
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

	/**
	 * 返回优惠券试用状态
	 * @param bean
	 */
	private void   checkCouponStatus(AcitivityCouponIdsBean bean){
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        final List<Integer> couponIds = bean.getCouponIds();
        String couponIdsjson = mGson.toJson(couponIds);
        mVersionUpadateSerivce.memberCouponCheck(mActivity, loginThreeElements, couponIdsjson,
                new TypeToken<MemberCouponCheckBean>() {
                }, new HttpCallBack<MemberCouponCheckBean>() {
                    @Override
                    public void businessSuccess(MemberCouponCheckBean memberCouponCheckBean) {
                        // Ends true only when every entry reports received; [true, false, true]
                        // stops at index 1 with false, and an empty list leaves false, so either
                        // case shows the failure toast.
                        boolean isReceive = false;
                        List<MemberCouponCheckBean.ResponseBean.ListBean> list = memberCouponCheckBean.getResponse().getList();
                        for(int i = 0; i < list.size(); i++){
                            isReceive = list.get(i).isReceive();
                            if(isReceive == false){
                                isReceive = false;
                                break;
                            }else{
                                isReceive = true;
                            }
                        }
                        if(isReceive == true){
                            // Joins the claimed ids with '_', e.g. [3, 7] becomes "3_7", the same
                            // format as the status query.
                            StringBuilder sb = new StringBuilder();
                            for(int i = 0; i < couponIds.size(); i++){
                                if(i == couponIds.size() - 1){
                                    sb.append("" + couponIds.get(i));
                                }else {
                                    sb.append(couponIds.get(i) + "_");
                                }
                            }
                            refashUI(sb);
                        }else{/*校验失败*/
                            ToastUtils.show(mActivity, "领取失败，请重新领取");
                        }
                    }
                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                    }
                });

    }

	/**
	 *传参重刷页面
	 * @param sb
	 */
	private void  refashUI(final StringBuilder sb){
		// Builds e.g. "hwajax('3_7')" and runs it in the loaded page, which must define hwajax for
		// the page to refresh its coupons.
		String mCallBack = "hwajax('"+ sb.toString() +"')";
		mActivitiesWeb.evaluateJavascript(mCallBack, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // The success dialog opens once the script has been evaluated, whatever value it
                // returns.
                successReceiveDialog();
            }
        });
	}

	/**
	 * 领取优惠券成功
	 */
	private void successReceiveDialog(){
		// The listener cancels whatever dialog the customDialog field holds when clicked, so each
		// new dialog replaces the field before it is shown.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.content) {
					customDialog.cancel();
				}
			}
		};
		customDialog = new CustomDialog.Builder(mActivity) //
				.view(R.layout.receive_coupon_dialog)
				.addViewOnclick(R.id.content, onClickListener)
				.setDialogAnim(R.style.Anim)
				.cancelTouchout(false)
				.build();
		customDialog.show();
	}

	private void showShare(String uri) {
		// Only the image URL comes from the page; title, title link, text and link are left null.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(null);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(null);
		// text是分享文本
		oks.setText(null);
		// url链接
		oks.setUrl(null);
		// imageUrl是图片的网络路径
		oks.setImageUrl(uri);

		// 分享结果回调
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				ToastUtils.show(mActivity,"分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				ToastUtils.show(mActivity,"分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				ToastUtils.show(mActivity,"取消分享");
			}
		});
		// Result callbacks report success, failure or cancel only through toasts.
		oks.show(this);
	}

	/**
	 * 幸运盘 接口调用
	 */
	private void lotteryLuckyService(String data) {
		// Creates a fresh service and sends the script's data with the login parameters; a success
		// result is ignored and an error is shown as a toast.
		mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
		Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
		mVersionUpadateSerivce.memberLotteryLuckyCheck(mActivity, loginThreeElements, data, new TypeToken<Object>() {},
				new HttpCallBack<Object>() {
					@Override
					public void businessError(ErrorBean errorBean) {
						ToastUtil.show(errorBean.getMsg());
					}

					@Override
					public void businessSuccess(Object groupMain) {

					}
				});
	}

}
