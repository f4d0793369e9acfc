/*
 * Shows an invitation poster that opens a share panel when tapped, and lists the signed-in user's
 * invitation records. getData loads only the poster. OnActivityResume checks the login flag each
 * time the screen resumes: when signed in it hides the login button and requests the inviter list,
 * and otherwise it shows the login button. A successful response stores the rule description and
 * sets the visibility of the rule link and the record list. initView must run before setListener,
 * because setListener attaches this activity as click listener to the views found there.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.SharePoliteListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIEntryModelImpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.adapter.InvitationRecordAdapter;
import cn.com.obnenex.view.NoScrollListView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 分销分享挣钱
public class SharePoliteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context inside the anonymous callbacks below.
     */
    private SharePoliteActivity mActivity;
    private RelativeLayout mBackTask, mShaePoliteLvLayout;
    private NoScrollListView mInvitationRecordList;
    private TextView mRuleText, mLoginStateBtn;
    private ImageView mContentImg;
    /**
     * Rule text from the latest successful response; it stays null until one arrives and is handed
     * unchanged to the rule screen.
     */
    private String mDescription;
    /**
     * Poster image shown in mContentImg, which also serves as the share button.
     */
    private final String ShareBackgroudURL = "https://cdn.shop.example/material/test/%E9%82%80%E8%AF%B7%E6%8C%A3%E9%92%B1-%E6%B5%B7%E6%8A%A5%403x.png";
    /**
     * Download page used as the title link, the content link, the site name and the site link of
     * the share.
     */
    private final String shareURL = "http://www.shop.example/app/download.html";
    /**
     * Network image attached to every share.
     */
    private final String ImgURL = "https://cdn.shop.example/material/logo_androidUsed.png";

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.share_polite_background_color;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mBackTask = (RelativeLayout) findViewById(R.id.back_task);
        mRuleText = (TextView) findViewById(R.id.rule_text);
        mContentImg = (ImageView) findViewById(R.id.content_img);
        mInvitationRecordList = (NoScrollListView) findViewById(R.id.invitation_record_list);
        mShaePoliteLvLayout = (RelativeLayout) findViewById(R.id.shae_polite_lv_layout);
        mLoginStateBtn = (TextView) findViewById(R.id.login_state_btn);
    }

    @Override
    protected void getData() {
        // 加载图片信息
        GlideImageManager.loadImage(mActivity, ShareBackgroudURL, mContentImg);
    }

    @Override
    protected void OnActivityResume() {
        // 判断是否登录了
        if (PreferenceManager.isLogin()){
            mLoginStateBtn.setVisibility(View.GONE);

            // The login credential map is the whole request body for the inviter list.
            Map<String, String> map = new LoginIdentification().getLoginThreeElements();
            // Both callbacks dismiss this dialog, so it closes on success and on a business error
            // alike.
            showProgressDialog();
            new APIEntryModelImpl().memberCouponGetinvitersService(mActivity, map, new TypeToken<SharePoliteListBean>(){}, new HttpCallBack<SharePoliteListBean>() {
                @Override
                public void businessSuccess(SharePoliteListBean response) {
                    // The list can be null and is checked before it decides the layout's
                    // visibility.
                    List<SharePoliteListBean.ResponseBean.ResultListBean> list = response.getResponse().getList();
                    mDescription = response.getResponse().getDescription();

                    // 判断是否有描述信息
                    if (mDescription != null && mDescription.length() > 0){
                        mRuleText.setVisibility(View.VISIBLE);
                    }else {
                        mRuleText.setVisibility(View.GONE);
                    }

                    // 判断是否有分销记录
                    if (list != null && list.size() > 0) {
                        // The adapter below is set whether or not the layout is shown.
                        mShaePoliteLvLayout.setVisibility(View.VISIBLE);
                    } else {
                        mShaePoliteLvLayout.setVisibility(View.GONE);
                    }
                    InvitationRecordAdapter adapter = new InvitationRecordAdapter(mActivity, response.getResponse().getList());
                    mInvitationRecordList.setAdapter(adapter);

                    dismissProgressDialog();
                }

                @Override
                public void businessError(ErrorBean response) {
                    // On error only the dialog is closed; views keep whatever state the last
                    // success left them in.
                    dismissProgressDialog();
                }
            });
        }else {
            // Only the login button changes here; the rule link and record layout keep their
            // previous visibility.
            mLoginStateBtn.setVisibility(View.VISIBLE);
        }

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
    protected void setNetworkChanged(int status) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.share_polite_layout;
    }

    @Override
    protected void setListener() {
        mRuleText.setOnClickListener(this);
        mContentImg.setOnClickListener(this);
        mBackTask.setOnClickListener(this);
        mLoginStateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_task:
                // 返回按钮
                finishActivity();
                break;
            case R.id.rule_text:
                // 点击的是规则描述
                Bundle bundle = new Bundle();
                // Passes the stored description, which is null if no inviter request has succeeded
                // yet.
                bundle.putString("description", mDescription);
                launchActivity(RuleDescriptionActivity.class, bundle);
                break;
            case R.id.content_img:
                // 分享按钮
                showShare();
                break;
            case R.id.login_state_btn:
                // 跳转到登陆界面
                Intent intent = new Intent(mActivity, LoginActivity2.class);
                // Opens login directly with an Intent rather than launchActivity, so the custom
                // exit animation can follow.
                mActivity.startActivity(intent);
                // Zero means no enter animation; the leaving screen uses the bottom-out animation.
                mActivity.overridePendingTransition(0, R.anim.activity_bottom_out);
                break;
        }
    }

    /**
     * 点击分享的功能弹窗
     */
    private void showShare() {
        // A fresh share configuration is built on each tap of the poster.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //分享主标题
        oks.setTitle("欢迎下载体验面料商城App");
        //标题的超链接
        oks.setTitleUrl(shareURL);

        //分享内容
        oks.setText("好面料，尽在面料商城");
        //分享链接
        oks.setUrl(shareURL);

        //来源网站及其链接
        oks.setSite(shareURL);
        oks.setSiteUrl(shareURL);

        // 分享网络图片
       oks.setImageUrl(ImgURL);

        // Each share outcome shows a short toast; success uses the context-taking ToastUtils,
        // error and cancel use ToastUtil.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 如果分享成功了
                ToastUtils.show(mActivity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 如果分享失败了
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 如果分享取消了
                ToastUtil.show("取消分享");
            }
        });

        // 启动分享GUI
        oks.show(this);
    }
}
