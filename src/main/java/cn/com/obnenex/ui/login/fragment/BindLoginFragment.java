/*
 * Runs the password login page inside BindLoginActivity2. The login button checks that a password
 * was typed, shows a progress dialog and asks the server for an RSA public key. The key's callback
 * stores it in mPublicKey and posts a PublicKeyLoginEvent, and publicLogin handles that event on
 * the main thread. publicLogin encrypts the password with the key and sends the login request;
 * success saves the member and closes the activity stack. mGson, mLoginService and mActivity are
 * set during view setup, and the network callbacks use them later.
 */
package cn.com.obnenex.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.Login;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.RSAkey;
import cn.com.obnenex.data.ali.AuthResult;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.AlisignEvent;
import cn.com.obnenex.event.PublicKeyLoginEvent;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.BindLoginActivity2;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.CenterDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;
import java.util.Map;

public class BindLoginFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Page index passed to the host's setPager to switch to the SMS quick-login page.
     */
    private static final int QUICKLOGIN = 0;
    /**
     * Written to the global Constants.BusinessState when the view is set up.
     */
    private static final int LOGIN = 1;
    /**
     * Sent as the "state" extra when opening BusinessActivity2 for a password reset.
     */
    private static final int MODIFY = 2;
    private static final int COMMONREGISTER = 1;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;
    /**
     * The what value that mHandler checks for an authorization result message.
     */
    private static final int SDK_AUTH_FLAG = 4;
    private AlertView mAlertView;
    /**
     * Title passed to setPager with QUICKLOGIN when switching pages.
     */
    private final String mLoginState = "短信快捷登录";

    private EditText mQuickUserId;
    private EditText mQuickUserPW;
    private RelativeLayout mLoginBtn;
    private APILoginModelmpl mLoginService;
    private RelativeLayout mThirdPartyLayout;
    private RCRelativeLayout mQuickLoginBtn;
    private BindLoginActivity2 mActivity;
    private TextView mForgotPassword;
    private ImageView mWeChatLogin;
    private ImageView mAlipayLogin;
    private RelativeLayout mRelativeLayout;

    //http
    private Gson mGson;
    /**
     * Set by the RSA key callback in requestLogin and read by publicLogin; it stays null until the
     * first key response has been parsed.
     */
    private PublicKey mPublicKey;

    @Override
    protected int getLayoutResId() {
        return R.layout.bind_login_layout2_login_service;
    }

    @Override
    protected void getResumeData() {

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
    protected void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (BindLoginActivity2) getActivity();
        mQuickUserId = (EditText) rootView.findViewById(R.id.input_user_id);
        mQuickUserPW = (EditText) rootView.findViewById(R.id.input_user_pw);
        mLoginBtn = (RelativeLayout) rootView.findViewById(R.id.login_button);
        mQuickLoginBtn = (RCRelativeLayout) rootView.findViewById(R.id.quick_login_button);
        mWeChatLogin = (ImageView) rootView.findViewById(R.id.WeChat_login);
        mAlipayLogin = (ImageView) rootView.findViewById(R.id.alipay_login);
        mForgotPassword = (TextView) rootView.findViewById(R.id.forgot_password);
        mThirdPartyLayout = (RelativeLayout) rootView.findViewById(R.id.third_party_layout);
        mRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
    }

    @Override
    protected void getViewCreatedData() {
        // Hides the third-party layout, the relative layout and the forgot-password link.
        mThirdPartyLayout.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        mForgotPassword.setVisibility(View.GONE);

        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        // Global state shared with other screens; it marks the current flow as login (1).
        Constants.BusinessState = LOGIN;
    }

    @Override
    protected void initListener() {
        mQuickLoginBtn.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mWeChatLogin.setOnClickListener(this);
        mAlipayLogin.setOnClickListener(this);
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

    /**
     * publicLogin only receives PublicKeyLoginEvent while this fragment is subscribed to the
     * default EventBus, which this true return requests from the base class.
     */
    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.quick_login_button:
                mActivity.setPager(QUICKLOGIN, mLoginState);
                break;
            case R.id.forgot_password:
                forgotPasswordService();
                break;
            case R.id.login_button:
                LoginService();
                break;
        }
    }

    /**
     * Opens BusinessActivity2 with state 2 (MODIFY) so that screen runs its password-change flow.
     */
    private void forgotPasswordService() {
        Bundle bundle = new Bundle();
        bundle.putInt("state", MODIFY);
        launchActivity(BusinessActivity2.class, bundle);
    }


    /**
     * Only the password is validated: an empty password shows a toast and sends no request, while
     * the user id is not checked here.
     */
    private void LoginService() {
        String userId = mQuickUserId.getText().toString();
        String userPw = mQuickUserPW.getText().toString();
        if (userPw.isEmpty()) {
            ToastUtils.show(mActivity, "请输入密码");
        } else {
            requestLogin();
        }
    }

    /**
     * Shows the progress dialog; from here every ending path must dismiss it, either in the
     * failure callback below or in one of publicLogin's branches.
     */
    private void requestLogin() {
        mActivity.showProgressDialog();
        new APIUniversalModelmpl(this).getRSAkey(new Callback() {

            // Holds this request's parsed response; each call creates a new anonymous callback, so
            // concurrent requests do not share it.
            private ResponseClass<RSAkey> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>() {
                }.getType();
                mResponse = mGson.fromJson(retDetail, type);
                // The server sends the key Base64-encoded; the decoded bytes become a PublicKey
                // that is kept in the field for publicLogin to use.
                byte[] key = Base64Utils.decode(mResponse.getResponse().getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(key);
                // Login continues through an event rather than a direct call, so publicLogin runs
                // on the main thread whichever thread delivers this callback.
                EventBus.getDefault().post(new PublicKeyLoginEvent());
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     * Posted after each successful key fetch; it reads the fields again, so text edited during the
     * key request is the text that gets sent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publicLogin(PublicKeyLoginEvent publicKeyLoginEvent) {
        String username = mQuickUserId.getText().toString().trim();
        String password = mQuickUserPW.getText().toString().trim();
        try {
            // The trimmed password is encoded with the platform default charset, encrypted with
            // the server key, then Base64-encoded so it travels as text.
            byte[] encrypt = RsaUtil.encrypt(mPublicKey, password.getBytes());
            password = Base64Utils.encode(encrypt);
            mLoginService.login(mActivity, username, password, new Callback() {

                private ResponseClass<Login> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    //解析请求结果
                    String retDetail = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<Login>>() {
                    }.getType();
                    mResponse = mGson.fromJson(retDetail, type);
                    Login loginResponse = mResponse.getResponse();
                    // Only a result code equal to Constants.SUCCESSCODE counts as success; any
                    // other code shows the server's error message.
                    if (loginResponse.getResultCode().equals(Constants.SUCCESSCODE)) {
                        // Clears the stored bind flag and bind key before saving the member, so a
                        // previous binding state does not carry into this session.
                        PreferenceManager.setifBindkey(false);
                        PreferenceManager.setBindkey("");
                        MemberBean memberBean = mResponse.getResponse().getMember();
                        PreferenceManager.saveUserInfo(memberBean);
                        // Reports the logged-in member id, turned into a string, to the analytics
                        // helper.
                        UmengUtils.onLogin(String.valueOf(memberBean.getMemberId()));
                        mActivity.dismissProgressDialog();
                        // Finishes every activity in the shared container, this one included, and
                        // then plays the close animation.
                        mActivity.mAtyContainer.finishAllActivity();
                        mActivity.activityCloseAnimation();
                    } else {
                        mActivity.dismissProgressDialog();
                        ToastUtil.show(mResponse.getResponse().geterrorCodeMsg());
                    }
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    mActivity.dismissProgressDialog();
                    ToastUtil.show(info.getRetDetail());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.dismissProgressDialog();
            ToastUtils.show(mActivity, "登录失败");
        }
    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    /**
     * Shows a success dialog whose button opens MainActivity on the "display_my" page and then
     * finishes the current activity.
     */
    private void successfulJump() {
        CenterDialog successDialog = new CenterDialog(mActivity);
        successDialog.show();
        successDialog.setStatusTitle("绑定成功")
                .setStatusDetails("恭喜您绑定成功，赶紧去逛逛吧")
                .setStatusBtnText("马上逛逛").setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(CenterDialog dialog, View view) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                BindLoginFragment.this.startActivity(intent);
                finishActivity();
            }
        });
    }


    /**
     * Chooses the MainActivity page from the host's back value: "display_home" and "display_my"
     * each open that page and finish; any other value starts nothing.
     */
    private void completeLogin() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        String backValue = mActivity.getBackValue();
        switch (backValue) {
            case "display_home":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case "display_my":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    /**
     * Handles authorization results sent as SDK_AUTH_FLAG messages whose obj is a String-to-String
     * map; other what values are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // The unchecked cast requires msg.obj to be that map, and a ClassCastException
                    // follows if it is not.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        String authCode = authResult.getAuthCode();
                        // On success the auth code is passed on by event and the progress dialog
                        // is left open for whoever handles AlisignEvent.
                        EventBus.getDefault().post(new AlisignEvent(authCode));
                    } else {
                        // On any other status or code the dialog is closed, the auth code is
                        // logged and an authorization-failed toast is shown.
                        mActivity.dismissProgressDialog();
                        Logs.d("授权失败,authCode:" + authResult.getAuthCode());
                        ToastUtils.show(mActivity, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
