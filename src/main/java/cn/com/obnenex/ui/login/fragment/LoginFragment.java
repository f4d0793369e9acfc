/*
 * Runs the sign-in page of a LoginActivity2 and starts each login path from one click dispatcher.
 * Password login fetches an RSA public key, encrypts the password with it and posts the login
 * form. WeChat and Alipay each get an authorization code, and the server either returns a member
 * or asks for a phone to be bound. Any path that signs in stores the member through
 * PreferenceManager. A "no bind" reply instead saves the bind key and register type and opens
 * NewBindPhoneLoginActivity. The isAgreeCheck flag gates every path except SMS quick login, and
 * the next password login sends any pending bind key.
 */
package cn.com.obnenex.ui.login.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ApplicationMessageUtils;
import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.AliLoginBean;
import cn.com.obnenex.bean.Responses.AlisignBean;
import cn.com.obnenex.bean.Responses.BingKeyBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.LoginBean;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.RSAkeyBean;
import cn.com.obnenex.bean.Responses.WechatLogin;
import cn.com.obnenex.data.ali.AuthResult;
import cn.com.obnenex.data.ali.util.OrderInfoUtil2_0;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.AliLoginsignEvent;
import cn.com.obnenex.event.LoginSuccessEvent;
import cn.com.obnenex.event.PhoneNumberEvent;
import cn.com.obnenex.event.WechatLoginEvent;
import cn.com.obnenex.manager.SystemUtil;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.NewBindPhoneLoginActivity;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.me.activity.PrivacyPolicyActivity;

import com.alipay.sdk.app.AuthTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /*
    Boolean型变量
     */
    private Boolean isAgreeCheck = false;                      //协议

    /*
    int型变量
     */
    private static final int MODIFY = 0;
    private static final int LOGIN = 1;
    /**
     * Register type saved after a password login succeeds; it shares the value 1 with LOGIN.
     */
    private static final int COMMONREGISTER = 1;                            //常规注册类型
    /**
     * Register type saved when the server reports that the WeChat account needs a phone bound.
     */
    private static final int WECAHTREGISTER = 2;                            //微信注册类型
    /**
     * Register type saved when the server reports that the Alipay account needs a phone bound.
     */
    private static final int ALIREGISTER = 3;                               //支付宝注册类型
    /**
     * Pager index of the SMS quick-login page, passed to mActivity.setPager together with
     * mQuickLoginState.
     */
    private static final int QUICKLOGIN = 0;                                //快捷登录
    /**
     * Message tag that carries the Alipay AuthTask result from the worker thread to mHandler; it
     * is the only what value that mHandler handles.
     */
    private static final int SDK_AUTH_FLAG = 4;                             //支付宝授权标示

    /**
     * Page title passed with QUICKLOGIN when the pager switches to SMS login.
     */
    private final String mQuickLoginState = "短信快捷登录";

    /*
    View变量
     */
    private LoginActivity2 mActivity;
    /**
     * Holds the phone number for password login; quick login and getPhoneNumber read it, and
     * refreshPhone fills it.
     */
    private EditText mQuickUserId;                                      // 快捷登录用户ID输入框
    /**
     * Password field whose masking the show-password button switches between plain and hidden
     * text.
     */
    private EditText mQuickUserPW;                                      // 快捷登录用户密码输入框
    private RelativeLayout mLoginBtn; 				                    // 登录按钮
    private RelativeLayout mQuickLoginBtn; 				                // 快捷登录按钮
    private ImageView mWeChatLogin; 				                    // 微信登录按钮
    private ImageView mAlipayLogin; 				                    // 支付宝登录按钮
    private TextView mForgotPassword; 				                    // 忘记密码按钮
    private ImageView mIsShowPasswordBtn; 				                // 是否显示密码按钮
    private TextView mToggleClickLogin; 				                // 点我登录按钮
    private TextView mProtocolDatailsBtn; 				                // 协议按钮
    private TextView mPrivacyPolicyBtn; 				                // 隐私协议按钮
    private ImageView mAgreeCheckBox; 				                    // 同意协议勾选框

    /*
    其他变量
     */
    private boolean isHideFirst = true;                           //密码是否显示标志位
    /**
     * Created in getViewCreatedData; the login and sign requests below all go through it.
     */
    private APILoginModelmpl mLoginService;                                   //请求接口
    /**
     * Parses the raw WeChat and Alipay login responses into ResponseClass wrappers.
     */
    private Gson mGson;
    /**
     * Dialog shown for an empty password; its clicks go to onItemClick.
     */
    private AlertView mAlertView;

    /**
     * Filled by the getRSAkeyV2 callback just before login2 runs, so login2 always encrypts with
     * the key from the current attempt.
     */
    private PublicKey mPublicKey;                                          // rsa key

    /**
     * WeChat API handle; weChatLoginService registers the app id on it before each request.
     */
    private IWXAPI mWxApi;


    @Override
    protected int getLayoutResId() {
        // Layout that holds every view looked up in initView.
        return R.layout.login_layout2_login_service;
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be a LoginActivity2, because setPager,
        // getAuthUtil, the progress dialog and mAtyContainer are all used through it.
        mActivity = (LoginActivity2)getActivity();
        mQuickUserId = rootView.findViewById(R.id.input_user_id);
        mQuickUserPW = rootView.findViewById(R.id.input_user_pw);
        mLoginBtn = rootView.findViewById(R.id.login_button);
        mQuickLoginBtn = rootView.findViewById(R.id.quick_login_button);
        mWeChatLogin = rootView.findViewById(R.id.WeChat_login);
        mAlipayLogin = rootView.findViewById(R.id.alipay_login);
        mForgotPassword = rootView.findViewById(R.id.forgot_password);
        mIsShowPasswordBtn = rootView.findViewById(R.id.is_show_password_btn);
        mToggleClickLogin = rootView.findViewById(R.id.toggle_click_login);
        mProtocolDatailsBtn = rootView.findViewById(R.id.protocol_datails_btn);
        mPrivacyPolicyBtn = rootView.findViewById(R.id.privacy_policy_btn);
        mAgreeCheckBox = rootView.findViewById(R.id.agree_check_box);
    }

    @Override
    protected void getViewCreatedData() {
        // Uses mActivity, so it needs initView to have run first.
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        Constants.BusinessState = 1;
        // The first icon shows the hidden state, matching isHideFirst = true.
        mIsShowPasswordBtn.setImageResource(R.mipmap.close_show_password);

        // The app id is also registered on each WeChat login tap.
        mWxApi = WXAPIFactory.createWXAPI(mActivity, Constants.WEIXIN_APP_ID, true);
    }

    @Override
    protected void initListener() {
        mQuickLoginBtn.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mWeChatLogin.setOnClickListener(this);
        mAlipayLogin.setOnClickListener(this);
        mIsShowPasswordBtn.setOnClickListener(this);
        mToggleClickLogin.setOnClickListener(this);
        mProtocolDatailsBtn.setOnClickListener(this);
        mAgreeCheckBox.setOnClickListener(this);
        mPrivacyPolicyBtn.setOnClickListener(this);
    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }
    /**
     * 获取手机输入框电话号码
     * @return
     */
    public String getPhoneNumber() {
        // Trimmed text of the phone field; an empty field gives "" rather than null.
        String mPhone = mQuickUserId.getText().toString().trim();
        return mPhone;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each login action except quick login first checks the agreement
        // flag.
        switch (v.getId()) {
            // 忘记密码 按钮
            case R.id.forgot_password:
                forgotPasswordService();
                break;
            //登录 按钮
            case R.id.login_button:
                // Without the agreement ticked only a toast is shown and no request starts.
                if (isAgreeCheck) {
                    LoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }

                break;
            //快捷登录 按钮
            case R.id.quick_login_button:
                final String phone = mQuickUserId.getText().toString().trim();
                //发送电话号码到短信快捷登录界面
                EventBus.getDefault().post(new PhoneNumberEvent(phone));
                // Switches the host pager to the SMS login page while the event above carries the
                // typed phone number there.
                mActivity.setPager(QUICKLOGIN, mQuickLoginState);
                break;
            //微信登录
            case R.id.WeChat_login:
                if (isAgreeCheck) {
                    weChatLoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            //支付宝登录
            case R.id.alipay_login:
                if (isAgreeCheck) {
                    aliLoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            //是否显示密码
            case R.id.is_show_password_btn:
                // Toggle: the first tap shows the password as plain text and sets isHideFirst to
                // false, and the next tap masks it again.
                if (isHideFirst) {
                    mIsShowPasswordBtn.setImageResource(R.mipmap.open_show_password);
                    HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod.getInstance();
                    mQuickUserPW.setTransformationMethod(hideMethod);
                    isHideFirst = false;
                } else {
                    mIsShowPasswordBtn.setImageResource(R.mipmap.close_show_password);
                    PasswordTransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
                    mQuickUserPW.setTransformationMethod(passwordMethod);
                    isHideFirst = true;
                }
                // Moves the caret to the end after the masking changes, e.g. an 8-character
                // password gets selection 8.
                int pos = mQuickUserPW.getText().toString().length();
                mQuickUserPW.setSelection(pos);
                break;
            //最底下的点击登录按钮
            case R.id.toggle_click_login:
                if (isAgreeCheck) {
                    /*为“点我登录”进行添加权限请求服务*/
                    String clearText2 = "3号馆正在向您获取\"获取设备信息权限和，外置储存器读取权限\"，同意后,"
                            + "将允许APP使用设备信息和读取储存中的图片、文件等内容，主要用于一键登录中获取SIM卡运营商电话号码与记录一键登录SDK日志服务";
                    // Hands the consent text to the activity's auth utility, which handles the
                    // permission prompt and one-tap login.
                    mActivity.getAuthUtil().authService(clearText2);
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            //协议
            case R.id.protocol_datails_btn:
                // Opens the service agreement; this and the privacy page are reachable without
                // ticking the box.
                launchActivity(ProtocolDetailsActivity.class);
                break;
            //隐私协议
            case R.id.privacy_policy_btn:
                launchActivity(PrivacyPolicyActivity.class);
                break;
            //协议勾选框
            case R.id.agree_check_box:
                // It gates password, WeChat, Alipay and one-tap login, but not the SMS quick-login
                // page.
                if (isAgreeCheck) {
                    // Flips the flag and swaps the checkbox image to match, so the image always
                    // reflects isAgreeCheck.
                    isAgreeCheck = false;//取反
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.no_marquee));
                } else {
                    isAgreeCheck = true;//取反
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
                }
                break;
        }
    }
    /**
     * 接受Event的电话号码
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPhone(PhoneNumberEvent event) {
        // Runs on the main thread because it writes to a view; it fills the field with the number
        // another page posted.
        mQuickUserId.setText(event.getmPhone());
    }

    /**
     * Clicks in the empty-password dialog need no extra handling here.
     */
    @Override
    public void onItemClick(Object o, int position) {
    }

    /**
     * 忘记密码
     */
    private void forgotPasswordService() {
        Bundle bundle = new Bundle();
        // State MODIFY (0) tells BusinessActivity2 to open in its password-reset mode.
        bundle.putInt("state", MODIFY);
        launchActivity(BusinessActivity2.class, bundle);
    }

    /**
     * 登陆请求验证
     */
    private void LoginService() {
        String phone = mQuickUserId.getText().toString();
        // Only an empty field is stopped; a password of spaces passes this check and login2 trims
        // it to "".
        if (mQuickUserPW.getText().toString().isEmpty()) {
            mAlertView = new AlertView("温馨提示", "请输入密码", null, new String[]{"确定"},
                    null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
            return;
        }
        requestLogin();
    }

    // 获取rsakey
    private void requestLogin() {
        // The dialog stays up through both requests; it is dismissed on either error callback or
        // on login success.
        mActivity.showProgressDialog();
        APIUniversalModelmpl apiUniversalModel = new APIUniversalModelmpl(this);
        apiUniversalModel.getRSAkeyV2(mActivity, null, new TypeToken<RSAkeyBean>() {
        }, new HttpCallBack<RSAkeyBean>() {
            @Override
            public void businessSuccess(RSAkeyBean response) {
                // The key arrives as Base64 text; it is decoded to bytes and built into a
                // PublicKey before login2 can encrypt with it.
                byte[] puk = Base64Utils.decode(response.getResponse().getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(puk);
                login2();
            }

            @Override
            public void businessError(ErrorBean error) {
                mActivity.dismissProgressDialog();
                ToastUtil.show(error.getMsg());
            }
        });
    }

    private void login2() {
        final String phone = mQuickUserId.getText().toString().trim();
        String password = mQuickUserPW.getText().toString().trim();
        // The password's bytes are RSA-encrypted with mPublicKey and Base64-encoded, so the form
        // carries text instead of raw bytes.
        final String enPassword = Base64Utils.encode(RsaUtil.encrypt(mPublicKey, password.getBytes()));
        String packageName = ApplicationMessageUtils.getAppProcessName(mActivity);
        // The version name is looked up by this app's own process name.
        String versionName = ApplicationMessageUtils.getAppVersion(mActivity, packageName);//packageName参数2是包名

        Map loginMap = new HashMap<>();
        loginMap.put("phone", phone);
        loginMap.put("enPassword", enPassword);
        loginMap.put("os", "android");
        loginMap.put("osVersion", SystemUtil.getSystemVersion());
        loginMap.put("appVersion", versionName);
        // A third-party "no bind" reply leaves ifBindkey set, so this login also sends the bind
        // key and links that account.
        if (PreferenceManager.getifBindkey()) {
            loginMap.put("bindKey", PreferenceManager.getBindkey());
        }
        mLoginService.loginv2(mActivity, loginMap, new TypeToken<LoginBean>() {
        }, new HttpCallBack<LoginBean>() {
            @Override
            public void businessSuccess(LoginBean response) {
                // Clears the pending bind so later logins stop sending the used key.
                PreferenceManager.setifBindkey(false);
                PreferenceManager.setBindkey("");
                PreferenceManager.setRegisterType(COMMONREGISTER);
                MemberBean member = response.getResponse().getMember();
                PreferenceManager.saveUserInfo(member);
                //初始化友盟统计用户登录
                UmengUtils.onLogin(String.valueOf(member.getMemberId()));
                mActivity.dismissProgressDialog();
                // Closes the tracked activity stack, then posts LoginSuccessEvent for any screens
                // that are still subscribed.
                mActivity.mAtyContainer.finishAllActivity();
                EventBus.getDefault().post(new LoginSuccessEvent());
                mActivity.activityCloseAnimation();

            }

            @Override
            public void businessError(ErrorBean error) {
                mActivity.dismissProgressDialog();
                ToastUtil.show(error.getMsg());
            }
        });
    }

    /**
     * 微信登录
     */
    private void weChatLoginService() {
        //显示加载等待框
        mActivity.showProgressDialog();
        mWxApi.registerApp(Constants.WEIXIN_APP_ID);
        // Without the WeChat client installed, only a toast is shown and the dialog is dismissed.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            mActivity.dismissProgressDialog();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for user-info scope with a fixed state string; the reply does not come back
            // here but arrives later as a WechatLoginEvent in WechatLogin.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            mWxApi.sendReq(req);
            // The dialog closes at once, because sendReq only hands the request to WeChat.
            mActivity.dismissProgressDialog();
        }
    }

    /**
     * 支付宝登录
     */
    private void aliLoginService() {
        // Alipay login starts by asking the server to sign the authorization parameters.
        getRequestSign();
    }

    /**
     * 处理支付宝授权结果
     */

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Made with the no-argument Handler constructor, so it is bound to the looper of the
        // thread that creates the fragment; the worker thread in getRequestSign posts the Alipay
        // result through it.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功

                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        String authCode = authResult.getAuthCode();
                        // A successful auth code is passed on as an AliLoginsignEvent, which
                        // AliLogin below picks up.
                        EventBus.getDefault().post(new AliLoginsignEvent(authCode));
                    } else {
                        mActivity.dismissProgressDialog();
                        // 其他状态值则为授权失败
                        Logs.d("授权失败,authCode:" + authResult.getAuthCode());
                        ToastUtil.show("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    private void getRequestSign() {
        String times = TimestampUtils.getTimestamp();
        // The raw timestamp is reformatted before it goes into the authorization parameters.
        String timestamp = TimestampUtils.formatTimestamp(times);
        Map<String, String> authV2Info = OrderInfoUtil2_0.buildAuthInfoMap(Constants.ALIPAY_PID, Constants.ALIPAY_APPID, timestamp, true);
        // Builds the unsigned parameter string from the Alipay partner id, app id and timestamp;
        // the server signs exactly this string.
        final String infoData = OrderInfoUtil2_0.buildOrderParam(authV2Info);
        final Gson gson = new Gson();
        // The signing is done by the server, and the result comes back in this callback.
        mLoginService.getsign(infoData, new Callback() {
            private ResponseClass<AlisignBean> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retData = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<AlisignBean>>() {
                }.getType();
                mResponse = gson.fromJson(retData, type);
                AlisignBean signBean = mResponse.getResponse();
                String sign = signBean.getSign();
                // The server's sign is appended after "&", e.g. infoData "k1=v1&k2=v2" and sign
                // "s" give "k1=v1&k2=v2&s".
                final String authInfo = infoData + "&" + sign;
                // authV2 waits for the user to finish in Alipay, so it runs on a new thread and
                // hands its result to mHandler.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(mActivity);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(authInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                new Thread(authRunnable).start();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed sign request only shows the server detail text.
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     *  支付宝获取授权吗后再次向服务器请求登陆数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void AliLogin(AliLoginsignEvent event) {
        // The auth code comes from mHandler's success branch.
        String authCode = event.getAuthCode();
        mLoginService.getAliLogin(authCode, new Callback() {
            private ResponseClass<AliLoginBean> mResponse;
            private String returnResult;
            private BingKeyBean bingKeyBean;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retData = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<AliLoginBean>>() {
                }.getType();
                // The reply is parsed into ResponseClass<AliLoginBean>; resultCode selects the
                // success branch and errorCode selects the bind branch.
                mResponse = mGson.fromJson(retData, type);
                AliLoginBean aliLoginBean = mResponse.getResponse();
                String resultCode = aliLoginBean.getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                // On success the pending bind is cleared and the member stored, as in login2.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.saveUserInfo(mResponse.getResponse().getMember());
                    UmengUtils.onThirdPartyLogin("支付宝", "ali_BIND_ID");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissProgressDialog();
                        }
                    }, 2000);

                    mActivity.dismissProgressDialog();
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    // MainActivity opens on the "display_my" page and this page finishes behind
                    // it.
                    intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                    startActivity(intent);
                    finishActivity();
                    ToastUtils.show(mActivity, "登录成功");
                } else {
                    // Any error other than ALIPAY_NO_BIND only shows the server's message.
                    if (!errorCode.equals("ALIPAY_NO_BIND")) {
                        ToastUtil.show(mResponse.getResponse().geterrorCodeMsg());
                        mActivity.dismissProgressDialog();
                        return;
                    } else {
                        // A pending bind is recorded so the phone-binding page and the next login2
                        // can send this bind key.
                        PreferenceManager.setifBindkey(true);
                        PreferenceManager.setBindkey(mResponse.getResponse().getBindKey());
                        // Business 3 and ALIREGISTER mark this as an Alipay bind for the pages
                        // that come next.
                        Constants.Business = 3;//绑定支付宝
                        PreferenceManager.setRegisterType(ALIREGISTER);
                        Intent intent = new Intent(mActivity, NewBindPhoneLoginActivity.class);
                        mActivity.dismissProgressDialog();
                        startActivity(intent);
                    }
                }


            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request only shows the server detail text.
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     * 微信登录成功后向服务器发送登陆请求
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void WechatLogin(WechatLoginEvent wechatloginevetn) {
        mActivity.showProgressDialog();
        // 授权失败
        String authError = wechatloginevetn.getAuthError();
        boolean isAuth = wechatloginevetn.getIsIfAuth();
        // If WeChat did not authorize, the event's error text is shown and no request is sent.
        if (!isAuth) {
            ToastUtil.show(wechatloginevetn.getAuthError());
            mActivity.dismissProgressDialog();
            return;
        }
        /*发送code到服务器登录*/
        String code = wechatloginevetn.getCode();
        // The dialog closes before the server request, so no progress shows while it runs.
        mActivity.dismissProgressDialog();
        mLoginService.wechatLogin(code, new Callback() {
            private ResponseClass<WechatLogin> mResponse;          //登陆java封装类
            private String returnResult;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retData = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<WechatLogin>>() {
                }.getType();
                // Parsed the same way as the Alipay reply, with resultCode and errorCode deciding
                // the branch.
                mResponse = mGson.fromJson(retData, type);
                WechatLogin wxLoginBean = mResponse.getResponse();
                String resultCode = wxLoginBean.getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                // On success the pending bind is cleared, the member stored and MainActivity
                // opened on "display_my".
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.saveUserInfo(mResponse.getResponse().getMember());
                    UmengUtils.onThirdPartyLogin("微信", "WX_BIND_ID");
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                    startActivity(intent);
                    finishActivity();
                    mActivity.dismissProgressDialog();

                } else {
                    // Any error other than WX_NO_BIND only shows the server's message.
                    if (!errorCode.equals("WX_NO_BIND")) {
                        ToastUtil.show(mResponse.getResponse().geterrorCodeMsg());
                        mActivity.dismissProgressDialog();
                        return;
                    } else {
                        PreferenceManager.setifBindkey(true);
                        PreferenceManager.setBindkey(mResponse.getResponse().getBindKey());
                        // Business 2 and WECAHTREGISTER (2) mark this as a WeChat bind before the
                        // bind-phone page opens.
                        Constants.Business = 2;
                        PreferenceManager.setRegisterType(WECAHTREGISTER);
                        Intent intent = new Intent(mActivity, NewBindPhoneLoginActivity.class);
                        mActivity.dismissProgressDialog();
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request only shows the server detail text.
                ToastUtil.show(info.getRetDetail());
            }
        });

    }

    /**
     * Nothing is reloaded on resume; the fields keep whatever the user or refreshPhone left in
     * them.
     */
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
