/*
 * Shows the feedback categories fetched from the server in a list. getData requests the
 * classification list with no parameters and binds a FeedbackCategoryAdapter when the result has
 * entries. Otherwise it shows a toast and closes the screen, and a request error also shows the
 * server's message and closes it. Only the back button has a listener here.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FeedbackClassifyBean;
import cn.com.obnenex.data.remove.APIFeedBackModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.adapter.FeedbackCategoryAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Desc 建议反馈 问题分类 界面
 */

public class FeedbackCategoryActivity extends BaseActivity implements View.OnClickListener {
    private FeedbackCategoryActivity mActivity;

    private ListView mCategoryList;

    private RelativeLayout mPopMenu;
    private RelativeLayout mExit;
    private TextView mTitle;



    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int stateChanged) {

    }

    @Override
    protected void keyDown() {

    }

    /**
     * Finishes the screen itself as well as returning true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_back_category_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mCategoryList = (ListView) findViewById(R.id.category_list);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mTitle = (TextView) findViewById(R.id.title);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
    }

    /**
     * Uses the views found in initView. The title and the hidden menu are set before the request,
     * so they already show while it is pending.
     */
    @Override
    protected void getData() {
        mTitle.setText("问题分类");
        mPopMenu.setVisibility(View.GONE);

        APIFeedBackModelmpl apiModelmpl = new APIFeedBackModelmpl();
        // Passes null as the parameter map, unlike the feedback list request, which sends the
        // login parameters.
        apiModelmpl.feedbackClassifyList(mActivity, null, new TypeToken<FeedbackClassifyBean>() {
        }, new HttpCallBack<FeedbackClassifyBean>() {

            @Override
            public void businessSuccess(FeedbackClassifyBean data) {
                List<FeedbackClassifyBean.ResponseBean.ResultListBean> resultList = data.getResponse().getResultList();

                if (resultList.size() != 0){
                    FeedbackCategoryAdapter adapter = new FeedbackCategoryAdapter(mActivity);
                    adapter.setData(resultList);
                    mCategoryList.setAdapter(adapter);
                }else{
                    ToastUtil.show("数据为空");
                    finishActivity();
                }
            }

            @Override
            public void businessError(ErrorBean error) {
                // Errors take the same exit as an empty result, but show the server's message
                // instead of a fixed text.
                ToastUtils.show(mActivity,error.getMsg());
                finishActivity();
            }
        });
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            default:
                break;
        }
    }
}
