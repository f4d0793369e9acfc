/*
 * Shows a list of brands loaded from the remote brand model, and opens a goods search for the
 * brand the user taps. getData uses the views that initView finds, so initView must run first. A
 * progress dialog opens before the request, and every branch of the callback closes it. The list
 * adapter and the item click listener are built only after a good response, so before that the
 * list is empty and rows cannot be tapped.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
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
import cn.com.obnenex.bean.Responses.BrandData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.remove.APIBrandModelImpl;
import cn.com.obnenex.data.remove.IAPIBrandModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.main.adapter.BrandAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 品牌活动界面
 */
public class BrandActivity extends BaseActivity {
    private final Gson mGson = new Gson();

    private TextView toolBarTitleTV;        // 标题
    private RelativeLayout mTopicBackTaskRL;   // 返回键

    /**
     * Holds this activity so the anonymous callbacks and listeners below can pass it as a Context.
     */
    private BrandActivity mActivity;

    /**
     * Stays null until the first successful load; onResume checks for that before it refreshes.
     */
    private BrandAdapter brandAdapter;
    private ListView listView;
    //品牌的接口
    private final IAPIBrandModel iapiBrandModel = new APIBrandModelImpl();
    private ResponseClass<BrandData> mResponse;
    //TypeToken
    TypeToken typeToken=new TypeToken<ResponseClass<BrandData>>(){};

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id that initView looks up.
        return R.layout.brand_activity;
    }

    @Override
    protected void keyDown() {
        finishActivity();
    }


    @Override
    protected void initView() {
        // Assigned before getData runs, because the request callbacks read it.
        mActivity = this;
        toolBarTitleTV = (TextView) findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = (RelativeLayout) findViewById(R.id.common_back_task);
        listView = (ListView)findViewById(R.id.brand_list_view);
    }

    @Override
    protected void getData() {
        // The title is set here rather than in initView, so it is set again each time getData
        // runs.
        toolBarTitleTV.setText(R.string.brand_activity_title);
        showProgressDialog();
        // No request parameters are sent, and the TypeToken tells the model to parse the reply as
        // BrandData.
        iapiBrandModel.getBrandList(mActivity, null, new TypeToken<BrandData>() {}, new HttpCallBack<BrandData>() {
            @Override
            public void businessSuccess(BrandData response) {
                // A null response, a result code other than SUCCESSCODE and a null list all end in
                // the same request_failed toast.
                if(response != null){
                    final String resultCode = response.getResponse().getResultCode();
                    final List<BrandData.ResponseBean.Brand> brandList = response.getResponse().getResultList();
                    // An empty but non-null list still passes this check, which leaves the list
                    // empty with no message.
                    if (resultCode != null && resultCode.equals(Constants.SUCCESSCODE) && brandList != null) {
                        // Each successful load builds a new adapter, which replaces any earlier
                        // one.
                        brandAdapter = new BrandAdapter(brandList,mActivity);
                        listView.setAdapter(brandAdapter);
                        brandAdapter.notifyDataSetChanged();
                        //设置点击监听事件
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                                // The position indexes brandList directly, which works because
                                // this list has no header view. The id, whatever type it has, is
                                // sent in its string form under "brandId".
                                intent.putExtra("brandId",String.valueOf(brandList.get(position).getBrandId()));
                                startActivity(intent);
                            }
                        });
                        mActivity.dismissProgressDialog();
                    }else {
                        ToastUtils.show(mActivity, R.string.request_failed);
                        mActivity.dismissProgressDialog();
                    }
                }else {
                    ToastUtils.show(mActivity, R.string.request_failed);
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void businessError(ErrorBean response) {
                // A business error closes the dialog first, then shows the server's message.
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, response.getMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows when the user comes back from another screen, for example
        // after a goods search.
        if(brandAdapter!=null){
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        // The toolbar back area closes the screen, the same as the back key.
        mTopicBackTaskRL.setOnClickListener(new View.OnClickListener() {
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
        return R.color.color_Bar;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen and returns true.
        finishActivity();
        return true;
    }

}
