/*
 * Shows a stroll screen: a row of tabs built from the first response's top list, plus one
 * StrollGoodsFragment holding the chosen entry's detail and goods list. getData reads the starting
 * id and position from the intent and requests that entry. Each successful response replaces the
 * fragment, and the tab listener requests again using the id of whichever tab is selected. isFrist
 * limits tab creation and the initial selection to the first response. The listener is registered
 * only after that, so building the tabs sends no extra request.
 */
package cn.com.obnenex.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.StrollGoodsDetailsBean;
import cn.com.obnenex.data.remove.APIStrollGoodsDetailsModelMpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.main.fragment.StrollGoodsFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StrollGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mQuit;
    private TextView mTitle;
    private RelativeLayout mPublicBar;
    private ImageView mQuitImg;
    private StrollGoodsDetailsActivity iActivity;
    private List<StrollGoodsDetailsBean.ResponseBean.TopListBean> mTopList;
    /**
     * True until the first response is shown. After that, loadingFragment leaves the existing tabs
     * as they are.
     */
    private boolean isFrist = true;
    private TabLayout mTabLayout;
    /**
     * Id taken from the intent. It is compared with each top-list id's string form to pick the tab
     * selected on first load.
     */
    private String mExtraId;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList mListTitle;


    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mQuit = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mPublicBar = (RelativeLayout) findViewById(R.id.public_bar_layout);
        mQuitImg = findViewById(R.id.quit_img);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.stroll_goods_details_layout;
    }

    @Override
    protected void getData() {
        mTitle.setText("带你逛逛");
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mQuitImg.setBackground(getResources().getDrawable(R.mipmap.classify_back));
        mPublicBar.setBackgroundColor(getResources().getColor(R.color.white));

        Bundle extras = getIntent().getExtras();
        // Extras are read with no fallback. "extra" gives the entry id and "position" the index
        // passed along with it.
        mExtraId = extras.getString("extra");
        int position = extras.getInt("position");

        StrollGoodsDetailsRequest(mExtraId, position);
    }


    private void StrollGoodsDetailsRequest(final String id, final int position) {
        APIStrollGoodsDetailsModelMpl mpl = new APIStrollGoodsDetailsModelMpl();
        // The progress dialog is dismissed on both success and error. An error leaves the current
        // tabs and fragment unchanged.
        iActivity.showProgressDialog();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("id", id);
        mpl.strollGoodsDetailsList(iActivity, mapUtils.getParameters(), new TypeToken<StrollGoodsDetailsBean>() {
        }, new HttpCallBack<StrollGoodsDetailsBean>() {
            @Override
            public void businessSuccess(StrollGoodsDetailsBean strollGoodsDetailsBean) {
                iActivity.dismissProgressDialog();
                StrollGoodsDetailsBean.ResponseBean response = strollGoodsDetailsBean.getResponse();
                loadingFragment(response, position);
            }

            @Override
            public void businessError(ErrorBean error) {
                iActivity.dismissProgressDialog();
            }
        });
    }

    private void loadingFragment(StrollGoodsDetailsBean.ResponseBean strollGoodsDetailsBean, int position) {
        mTopList = strollGoodsDetailsBean.getTopList();
        for (int i = 0; i < mTopList.size(); i++) {
            //      只在首次加载时添加Tab
            if (isFrist) {
                // Tabs are added before this class registers its tab listener, so the automatic
                // and explicit selections made here send no request.
                mTabLayout.addTab(mTabLayout.newTab().setText(mTopList.get(i).getTitle()));
                // For example, with top-list ids 11, 12 and 13 and extra "12", tab 1 is selected
                // and scrolled into view.
                if (String.valueOf(mTopList.get(i).getId()).equals(mExtraId)) {
                    mTabLayout.getTabAt(i).select();
                    mTabLayout.setScrollPosition(i, 0, true);
                }

            }
        }
        initFragment(strollGoodsDetailsBean);

    }

    private void initFragment(StrollGoodsDetailsBean.ResponseBean strollGoodsDetailsBean) {
        isFrist = false;
        StrollGoodsDetailsBean.ResponseBean.DetailBean detail = strollGoodsDetailsBean.getDetail();
        ArrayList<StrollGoodsDetailsBean.ResponseBean.GoodsListBean> goodsList = strollGoodsDetailsBean.getGoodsList();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        StrollGoodsFragment strollGoodsFragment = new StrollGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsList", goodsList);
        bundle.putParcelable("detail", detail);
        strollGoodsFragment.setArguments(bundle);

        // replace removes the previous fragment, so the container holds only the latest response's
        // goods.
        beginTransaction.replace(R.id.view_pager_layout, strollGoodsFragment);

        // The listener is registered again with this response's top list, so a later tab tap reads
        // its id from the newest list at the tapped index.
        tabLayoutLinstener(mTabLayout, mTopList);

        // commitAllowingStateLoss lets the commit go through even if the network callback arrives
        // after the activity's state was saved.
        beginTransaction.commitAllowingStateLoss();

    }

    private void tabLayoutLinstener(TabLayout mTabLayout, final List<StrollGoodsDetailsBean.ResponseBean.TopListBean> topList) {
        // 每次请求都会重新注册，先移除旧的监听避免重复请求
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab index is used directly as the index into topList, so the tabs and the
                // list must stay in the same order.
                String id = String.valueOf(topList.get(position).getId());
                StrollGoodsDetailsRequest(id, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected void setListener() {
        mQuit.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is registered with this listener; its tap finishes the screen.
        if (v.getId() == R.id.back_task) {
            finishActivity();
        }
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
    protected void setNetworkChanged(int type) {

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

}
