/*
 * Shows the account security options and, when it loads, asks the server whether the logged-in
 * member already has a login password. getData sends the three login identification values; on
 * success it stores the answer in isStats and sets the password row title to "change login
 * password" or "set login password". On failure it shows a toast and closes the screen. Tapping
 * the password row passes isStats in a Bundle to ChangeUserPasswordActivity, so the value sent
 * depends on whether the check has answered yet.
 */
package cn.com.obnenex.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.DetectionPasswordCheckBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMemberSettringImpl;
import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class AccountSecurityActvity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mNext, mChangPassword;
    private CardView mCloseYourAccount;
    private APIMemberSettringImpl mMemberInfoService;
    private TextView mChangePasswordTitle;
    /**
     * Answer from the password check; it stays false until businessSuccess sets it, so a tap on
     * the password row before the reply arrives sends false.
     */
    private boolean isStats;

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
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void OnActivityResume() {

    }


    @Override
    protected void setNetworkChanged(int networkState) {

    }


    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.account_security_layout;
    }

    @Override
    protected void initView() {
        mNext = (RelativeLayout) findViewById(R.id.account_security_back_task);
        mChangPassword = (RelativeLayout) findViewById(R.id.chang_password);
        mChangePasswordTitle = (TextView) findViewById(R.id.change_password_title);
        mCloseYourAccount = (CardView) findViewById(R.id.close_your_account_layout);
    }

    @Override
    protected void getData() {
        mMemberInfoService = new APIMemberSettringImpl();
        // The request parameters come from the locally stored login identification, read fresh
        // each time getData runs.
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        // The anonymous TypeToken subclass keeps the generic type DetectionPasswordCheckBean
        // available at runtime despite erasure, so the response can be parsed into that bean.
        mMemberInfoService.detectionPasswordCheck(this, threeElements, new TypeToken<DetectionPasswordCheckBean>() {
        }, new HttpCallBack<DetectionPasswordCheckBean>() {
            @Override
            public void businessSuccess(DetectionPasswordCheckBean detectionPasswordCheckBean) {
                // True means a password already exists, giving the "change login password" title;
                // false gives "set login password".
                isStats = detectionPasswordCheckBean.getResponse().isStats();
                if (isStats){
                    mChangePasswordTitle.setText("修改登录密码");
                }else {
                    mChangePasswordTitle.setText("设置登录密码");
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // The toast says checking the password setup failed; the screen then closes, so no
                // row can be used while the flag is unconfirmed.
                ToastUtil.show("检测设置密码信息失败");
                finishActivity();
            }
        });
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mChangPassword.setOnClickListener(this);
        mCloseYourAccount.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        // All three rows share this handler, including the back row.
        switch (v.getId()){
            case R.id.account_security_back_task://返回
                finishActivity();
                break;
            case R.id.chang_password://修改密码
                Bundle bundle = new Bundle();
                // The next screen receives the flag under the key "isStats"; it carries whatever
                // isStats holds at tap time, false if the check has not returned.
                bundle.putBoolean("isStats",isStats);
                launchActivity(ChangeUserPasswordActivity.class,bundle);
                break;
            case R.id.close_your_account_layout://注销账号
                launchActivity(CloseYourAccountActivity.class);
                break;
        }
    }
}
