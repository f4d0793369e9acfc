/*
 * Shows the user's past purchases of one goods item as an expandable list, grouped by the SKU list
 * the server returns. initView reads "goodsId" from the intent, sets dark status-bar icons and the
 * title, and finds the toolbar back button and the list. getData sends the login identity map plus
 * the goods id and, on success, attaches a new adapter over the returned SKU list and expands each
 * group. setListener consumes group clicks so the groups stay open, and the back button closes the
 * screen.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.BugAgainSPUListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RepurchaseRecordBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIRepurchaseModelMpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.RepurchaseRecordListAdapter;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.ToolBars.RepurchaseToolBar;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepurchaseRecordActivity extends BaseActivity{
    private String mGoodsid;
    public ArrayList<BugAgainSPUListBean.ResponseBean> mSpuList;    //SPU属性列表数据
    public List<RepurchaseRecordBean.ResponseBean.SkuListBean> mNewSpuList = new ArrayList<>();
    private RepurchaseToolBar mRepurchaseToolbar;
    private RelativeLayout mExit;
    private ExpandableListView mAttrListLayout;
    private int mState;
    private RepurchaseRecordActivity iActivity;
    private RoundedImageView mGoodsImg;
    private TextView mGoodsName;
    private ExpandableListView mGoodsAttrListLayout;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        // Dark status-bar icons, drawn over the color returned by setStatusBarColor.
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        Intent intent = getIntent();
        mGoodsid = intent.getStringExtra("goodsId");
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        // Fixed title text for this screen.
        toolbarTitle.setText("购买记录");
        mRepurchaseToolbar = (RepurchaseToolBar) findViewById(R.id.repurchase_record_toolbar);
        // The back button is looked up inside the toolbar view rather than the whole layout.
        mExit = (RelativeLayout) mRepurchaseToolbar.findViewById(R.id.about_back_task);
        mAttrListLayout = (ExpandableListView) findViewById(R.id.attr_list_layout);
        mGoodsImg = (RoundedImageView) findViewById(R.id.goods_img);
        mGoodsName = (TextView) findViewById(R.id.goods_name);
        // Same view id as mAttrListLayout, so both fields refer to one list; the request callback
        // and the listeners use this field.
        mGoodsAttrListLayout = (ExpandableListView) findViewById(R.id.attr_list_layout);
    }

    @Override
    protected void getData() {

        // The goods id is added to the login identity map, so Map.put replaces any goodsId entry
        // already there.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        APIRepurchaseModelMpl apiRepurchaseModelMpl = new APIRepurchaseModelMpl();
        map.put("goodsId", mGoodsid);
        apiRepurchaseModelMpl.bugAgainGoodsHistory(iActivity, map, new TypeToken<RepurchaseRecordBean>() {
        }, new HttpCallBack<RepurchaseRecordBean>() {
            @Override
            public void businessSuccess(RepurchaseRecordBean respond) {
                List<RepurchaseRecordBean.ResponseBean.SkuListBean> skuList = respond.getResponse().getSkuList();
                // A new adapter is built for each successful response and replaces whatever
                // adapter the list had.
                RepurchaseRecordListAdapter repurchaseRecordListAdapter = new RepurchaseRecordListAdapter(iActivity);
                repurchaseRecordListAdapter.setData(skuList);
                mGoodsAttrListLayout.setAdapter(repurchaseRecordListAdapter);
                // Expands groups 0 to size minus one, one per SKU entry; an empty list expands
                // nothing.
                for (int i = 0; i < skuList.size(); i++) {
                    mGoodsAttrListLayout.expandGroup(i);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {

            }
        });
    }

    @Override
    protected void setListener() {
        mGoodsAttrListLayout.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so ExpandableListView skips its own
                // expand or collapse and the groups opened in getData stay open.
                return true;
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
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
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_repurchase_record;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int mNetWorkState) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.repurchase_backround;
    }

}
