/*
 * Shows a paged list of items the member can still apply for after-sales service on, ten per page,
 * all loaded through getData. getData sends the login parameters plus page and size. The reply
 * either replaces mAllList and binds a new adapter or appends to it, depending on the shared state
 * field. Refresh, load-more and SuccessEvent set that field before they call getData. An empty
 * reply during load-more keeps the rows already shown, any other empty reply shows the empty
 * screen, and a failure shows the error screen and a toast with the server message.
 */
package cn.com.obnenex.ui.me.fragment;

import android.view.View;
import android.widget.ListView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberReturnsListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIAfterServiceModelmpl;
import cn.com.obnenex.event.SuccessEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.adapter.MemberReturnsListAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ExChange:申请售后
 */
public class ApplyAfterFragment extends BaseFragment {
    private ListView mCanApplyList;
    /**
     * Null until the first reply with rows; it is created in either mode, whichever comes first.
     */
    private MemberReturnsListAdapter mMemberReturnsListAdapter;
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Read when the reply arrives, so it must be set before getData is called.
     */
    private int state;
    private final int LOADMORE = 1, REFRESH = 0;
    /**
     * Starts at 1, so the first request from getViewCreatedData sends page "1", the same page
     * pull-to-refresh resets it to. state starts at 0, which is REFRESH, so that first reply
     * builds the adapter.
     */
    private int mPage = 1;
    /**
     * Rows per page; page 2 asks for the records after the first ten.
     */
    private final String size = "10";
    /**
     * Backing list shared with the bound adapter; it is cleared and refilled on refresh and
     * appended on load-more.
     */
    private final List<MemberReturnsListBean.ResponseBean.ResultListBean> mAllList = new ArrayList<>();
    @Override
    protected void initView() {
        mMultipleStatusView=(MultipleStatusView)rootView.findViewById(R.id.multiple_status_view);
        // The pull-to-refresh layout has the id scroll_view; it and the list are looked up inside
        // the status view.
        mPullToRefreshLayout=(PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.scroll_view);
        // Enables the load-more gesture, which calls loadMore below.
        mPullToRefreshLayout.setCanLoadMore(true);
        mCanApplyList=(ListView) mMultipleStatusView.findViewById(R.id.can_apply_list);
    }

    @Override
    protected void initListener() {
        mPullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // state is set before getData so the reply replaces the list rather than
                // appending.
                state = REFRESH;
                mPage = 1;
                getData();
            }

            @Override
            public void loadMore() {
                // The page advances before the request and is not stepped back on an error or an
                // empty reply, so the next load-more asks for the page after it.
                mPage += 1;
                state = LOADMORE;
                getData();

            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current mPage and state.
                getData();
            }
        });

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.apply_after_layout;
    }

    @Override
    protected void getViewCreatedData() {
        getData();
    }


    public void getData(){
        //加载网络请求数据
        Gson gson=new Gson();
        LoginIdentification loginIdentification=new LoginIdentification();
        // The login parameters map gets the paging keys, e.g. page "2" and size "10" after one
        // load-more.
        Map<String,String>memberReturn= loginIdentification.getLoginThreeElements();
        memberReturn.put("page", String.valueOf(mPage));
        memberReturn.put("size",size);
        APIAfterServiceModelmpl afterServiceModelmpl=new APIAfterServiceModelmpl();
        // The anonymous TypeToken subclass keeps the generic type at runtime so the reply can be
        // parsed into MemberReturnsListBean.
        TypeToken<MemberReturnsListBean> type=new TypeToken<MemberReturnsListBean>(){};
        afterServiceModelmpl.memberReturnsList(mActivity, memberReturn, type, new HttpCallBack<MemberReturnsListBean>() {
            @Override
            public void businessSuccess(MemberReturnsListBean memberReturnsListBean) {
                // A null result list and an empty one are both treated as no data.
                if (memberReturnsListBean.getResponse().getResultList()!=null && memberReturnsListBean.getResponse().getResultList().size() != 0) {
                    mCanApplyList.setVisibility(View.VISIBLE);
                    mMultipleStatusView.showContent();
                    List<MemberReturnsListBean.ResponseBean.ResultListBean> list = memberReturnsListBean.getResponse().getResultList();
                    switch(state){
                        case REFRESH:
                            mAllList.clear();
                            mAllList.addAll(list);
                            // REFRESH replaces the list and binds a new adapter. LOADMORE binds
                            // one too when no earlier REFRESH has made it.
                            mMemberReturnsListAdapter = new MemberReturnsListAdapter(mActivity,mAllList);
                            mCanApplyList.setAdapter(mMemberReturnsListAdapter);
                            mMemberReturnsListAdapter.notifyDataSetChanged();

                            break;
                        case LOADMORE:
                            // Appends the new page to the same list the adapter already holds.
                            mAllList.addAll(list);
                            if (mMemberReturnsListAdapter == null) {
                                mMemberReturnsListAdapter = new MemberReturnsListAdapter(mActivity,mAllList);
                                mCanApplyList.setAdapter(mMemberReturnsListAdapter);
                            }
                            // Redraws the rows, including the ones just appended.
                            mMemberReturnsListAdapter.notifyDataSetChanged();
                            break;
                    }
                    // Both spinners are stopped, whichever gesture triggered the load.
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                }else{
//加载更多没有返回数据时，保留已有列表
                    if (state==LOADMORE){
                        if (mAllList.size()>=0){
                            mMultipleStatusView.showContent();
                            // Only the load-more spinner is finished here; the rows already loaded
                            // stay visible.
                            mPullToRefreshLayout.finishLoadMore();
                        }
                    }
                    else {
                        // For a first load, a refresh or an event, no rows hides the list and
                        // shows the empty screen, even if rows were shown before; mAllList itself
                        // is not cleared here.
                        mPullToRefreshLayout.finishRefresh();
                        mPullToRefreshLayout.finishLoadMore();
                        mCanApplyList.setVisibility(View.GONE);
                        mMultipleStatusView.showEmpty();
                }
                }
            }
            @Override
            public void businessError(ErrorBean data) {
                // Any failure hides the list, even after load-more with rows already loaded, and
                // shows the error screen, whose retry calls getData.
                mCanApplyList.setVisibility(View.GONE);
                mMultipleStatusView.showError();
                mPullToRefreshLayout.finishRefresh();
                mPullToRefreshLayout.finishLoadMore();
                ToastUtil.show(data.getMsg());
            }
        });
    }




    /**
     * Delivered on the main thread; reloads page 1 and replaces the list, the same as
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void UpdateUI(SuccessEvent event) {
        state = REFRESH;
        mPage = 1;
        getData();
    }







    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }
}
