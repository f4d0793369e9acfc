/*
 * Shows a grid of new-arrival goods passed in by the launching intent and opens a detail screen
 * when one is tapped. getData reads the serialized list under "GoodsListNew", keeps it in
 * mGoodsListNews and gives it to NewArrivalGoodsListAdapter. onItemClick reads the same list by
 * the tapped position, so the grid has to show the list in its given order. The back control and
 * slide-back both close the screen.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.NewArrivalGoodsListAdapter;

import java.util.ArrayList;

public class NewArrivalActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> mGoodsListNews;
    private NewArrivalActivity iActivity;
    private RelativeLayout mQuit;
    private GridView mNewArrivalGv;
    private TextView mBarTitle;

    @Override
    protected void initView() {
        iActivity = NewArrivalActivity.this;
        mBarTitle = findViewById(R.id.bar_title);
        mQuit = findViewById(R.id.back_task);
        mNewArrivalGv = findViewById(R.id.new_arrival_gv);
    }

    @Override
    protected void getData() {
        mBarTitle.setText("新品上市");
        // Precondition: the launching intent must carry extras with an ArrayList of
        // GoodsListNewBean under "GoodsListNew"; the cast is unchecked.
        mGoodsListNews = (ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean>) getIntent().getExtras().getSerializable("GoodsListNew");
        NewArrivalGoodsListAdapter hotGoodsListAdapter = new NewArrivalGoodsListAdapter();
        // The adapter and onItemClick share this one list, so item i in the grid is
        // mGoodsListNews.get(i).
        hotGoodsListAdapter.setData(iActivity, mGoodsListNews);
        mNewArrivalGv.setAdapter(hotGoodsListAdapter);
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
    protected int getLayoutResId() {
        return R.layout.new_arrival_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {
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
    protected void setNetworkChanged(int mStatus) {
    }

    @Override
    protected void setListener() {
        mNewArrivalGv.setOnItemClickListener(this);
        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent;
        // isFabric picks the detail screen: fabric goods open GoodsDetailsFabricActivity, and all
        // others open GoodsDetailsBulkCargoActivity.
        if (mGoodsListNews.get(i).isFabric()) {
            //面料
            intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
        } else {
            //散货
            intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
        }
        // Both ids are sent as strings through String.valueOf, and isSpuId is always true from
        // this screen.
        intent.putExtra("goodsId", String.valueOf(mGoodsListNews.get(i).getGoodsId()));
        intent.putExtra("spuId", String.valueOf(mGoodsListNews.get(i).getSpuId()));
        intent.putExtra("isSpuId", true);
        iActivity.startActivity(intent);
    }
}
