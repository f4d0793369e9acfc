/*
 * Shows a themed trend page. getData requests the trend goods for the "type" extra from the
 * launching intent. On success it loads the returned header image and fills the grid through
 * FindGoodGoodsAdapter, keeping the goods list for onItemClick. A scroll listener fades the
 * toolbar background in over the first third of the screen height. Back, search and more taps go
 * through onClick, and the more view opens a drop menu whose selections arrive in the
 * five-argument onItemClick, while grid taps open a fabric or bulk-cargo detail page depending on
 * the tapped item.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FindGoodGoodsBean;
import cn.com.obnenex.data.remove.APIEntryModelImpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.FindGoodGoodsAdapter;
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ThemeTrendsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,
        DropPopMenu.OnItemClickListener{

	/**
	 * Set to this in initView; getData, the listeners and the network callbacks all read it, so
	 * initView has to run before any of them.
	 */
	private ThemeTrendsActivity mActivity;

	private RelativeLayout mQuit;
	private NestedScrollView mScrollView;
	private RelativeLayout mSearch;
	private NoScrollGridView mTopicModuleRv;
	private ImageView backGroundImg;
	private RelativeLayout mMoreLayout;

	private RelativeLayout mPublicBar;
	private View mToolbarBackground;

	/**
	 * Holds the "type" extra and is sent unchanged as the "type" request parameter; it is null
	 * when the launching intent carries no such extra.
	 */
	private String mState;

	private float mHeaderHeight;
	private float mMinHeaderHeight;

	/**
	 * These values are compared against MenuItem.getItemId() in the drop-menu callback; the
	 * message entry is 3 and customer service is 2, so the numbers, not the declaration order,
	 * decide the branch.
	 */
	private static final int ITEM_ONE = 1;// 首页
	private static final int ITEM_TWO = 3;// 消息
	private static final int ITEM_SERVICE = 2;// 客服

	//趋势商品列表集合
	private List<FindGoodGoodsBean.ResponseBean.GoodsListBean> mGoodsList;

	@Override
	protected boolean isStatusBar() {
		return true;
	}

	@Override
	protected boolean subscribeEvent() {
		return false;
	}

	@Override
	protected void keyDown() {

	}

	@Override
	public boolean isActivitySlideBack() {
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.theme_trends_layout;
	}

	@Override
	protected void initView() {
		mActivity = this;
		mQuit = (RelativeLayout) findViewById(R.id.back_task);
		mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
		mSearch = (RelativeLayout) findViewById(R.id.search);
		mTopicModuleRv = (NoScrollGridView) findViewById(R.id.topic_module_rv);
		backGroundImg = (ImageView) findViewById(R.id.back_ground_img);
		mMoreLayout = (RelativeLayout) findViewById(R.id.more_layout);
		mPublicBar = (RelativeLayout) findViewById(R.id.public_bar);
		mToolbarBackground = mPublicBar.findViewById(R.id.toolbar_background);
	}

	@Override
	protected void getData() {
		showProgressDialog();
		//获取上一个页面传递过来数据
		mState = mActivity.getIntent().getStringExtra("type");

		APIEntryModelImpl styleSpaceService = new APIEntryModelImpl();
		MapUtils m = new MapUtils();
		m.putParameter("type", mState);
		styleSpaceService.topicTrendService(mActivity, m.getParameters(), new TypeToken<FindGoodGoodsBean>() {
		}, new HttpCallBack<FindGoodGoodsBean>() {

			@Override
			public void businessSuccess(FindGoodGoodsBean findGoodGoodsBean) {
				// The list reference is kept so onItemClick can look up a tapped position in the
				// same list the adapter renders.
				mGoodsList = findGoodGoodsBean.getResponse().getGoodsList();
				GlideImageManager.loadImageView(mActivity, findGoodGoodsBean.getResponse().getImage(), backGroundImg);
				FindGoodGoodsAdapter adapter = new FindGoodGoodsAdapter(mActivity, mGoodsList);
				mTopicModuleRv.setAdapter(adapter);
				// The dialog opened at the start of getData is closed on both the success and the
				// error path.
				dismissProgressDialog();
			}

			@Override
			public void businessError(ErrorBean errorBean) {
				// On error no adapter is attached, so the grid stays empty and no item click can
				// reach onItemClick.
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void setNetworkChanged(int status) {

	}

	@Override
	protected void setListener() {
		mQuit.setOnClickListener(this);
		mTopicModuleRv.setOnItemClickListener(this);
		mMoreLayout.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int ScrollY, int oldScrollX, int oldScrollY) {
				// Reads the live scroll position rather than the ScrollY argument. Alpha rises
				// linearly from 0 to 1 over one third of the screen height: with heightPixels 1800
				// the threshold is 600, so a scrollY of 300 gives alpha 0.5. Past the threshold
				// nothing is set, so alpha keeps whatever value the last event below it produced.
				float scrollY = mScrollView.getScrollY();
				DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
				if (scrollY <= ((float) metrics.heightPixels) / 3) {
					mToolbarBackground.setAlpha(scrollY / (((float) metrics.heightPixels) / 3));
				}
			}
		});
	}

	@Override
	protected boolean mIfShowStatusBar() {
		return false;
	}

	@Override
	protected int setStatusBarColor() {
		return R.color.lucency;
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_task:
				finishActivity();
				break;
			case R.id.more_layout:
				// A new menu is built on every tap; its selections reach the five-argument
				// onItemClick because this activity is registered as its listener.
				DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
				dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
				dropPopMenu.setIsShowIcon(true);
				dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
				dropPopMenu.setItemTextColor(Color.BLACK);
				dropPopMenu.setOnItemClickListener(this);
				dropPopMenu.setMenuList(mActivity.getMenuList());
				dropPopMenu.show(mMoreLayout);
				break;
			case R.id.search:
				Intent intent = new Intent(mActivity, SearchActivity.class);
				mActivity.startActivity(intent);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// This handler only fires after businessSuccess has attached an adapter built from
		// mGoodsList, so position indexes the same list the grid shows.
		if (mGoodsList.get(position).isFabric()) {
			intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
		} else {
			intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
		}
		// Both ids go into the intent as strings through String.valueOf, whatever their type in
		// the bean.
		intent.putExtra("goodsId", String.valueOf(mGoodsList.get(position).getGoodsId()));
		intent.putExtra("spuId", String.valueOf(mGoodsList.get(position).getSpuId()));
		mActivity.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
		Intent intent = new Intent(mActivity, MainActivity.class);
		switch (item.getItemId()) {
			//回到首页
			case ITEM_ONE:
				intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
				startActivity(intent);
				// Only the home branch closes this page after starting MainActivity with the home
				// page flag; the other branches leave it open underneath.
				finishActivity();
				break;
			//消息列表
			case ITEM_TWO:
				mActivity.loginLaunchActivity(MessageListActivity.class);
				break;
			case ITEM_SERVICE:
				// Built with a null second argument and not stored, so whatever it does happens
				// inside the constructor.
				new QiyuManager(mActivity, null);
				break;
			default:
				break;
		}
	}

}
