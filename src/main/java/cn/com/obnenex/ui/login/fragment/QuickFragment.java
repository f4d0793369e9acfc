/*
 * Runs the quick-login page inside LoginActivity2, which offers login by phone and SMS code,
 * WeChat, Alipay and one-tap carrier login, all gated by an agreement checkbox. The SMS path goes
 * from the phone field to a captcha-id request, then an image-captcha dialog, then the SMS-code
 * request, which starts a countdown that drives mHandler, and finally the quick-login request.
 * WeChat results arrive as a WechatQuickLoginEvent. For Alipay, a server-signed auth string goes
 * to AuthTask on a worker thread, its result returns through mHandler, and mHandler posts an
 * AliQuicksignEvent that AliLogin here consumes. mCaptchaId and captchaIdUrl are written by each
 * captcha request and read by the dialog and the SMS request.
 */
package cn.com.obnenex.ui.login.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.CountDownTime;
import cn.com.taltetor.utillibrary.util.Logs;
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
import cn.com.obnenex.bean.Responses.CaptchaIdData;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.QuickLoginBean;
import cn.com.obnenex.bean.Responses.WechatLogin;
import cn.com.obnenex.data.ali.AuthResult;
import cn.com.obnenex.data.ali.util.OrderInfoUtil2_0;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIPassWordModelmpl;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.data.remove.IAPILoginModel;
import cn.com.obnenex.event.AliQuicksignEvent;
import cn.com.obnenex.event.PhoneNumberEvent;
import cn.com.obnenex.event.WechatQuickLoginEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.PhoneNumberAuthUtil;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.NewBindPhoneLoginActivity;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.me.activity.PrivacyPolicyActivity;
import cn.com.obnenex.view.ButtonBgUi;

import com.alipay.sdk.app.AuthTask;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.CustomDialog;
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
import java.util.Map;

//快速登录页
public class QuickFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
    // 后台查询的状态：0：验证通过 1：验证不通过
    private static final int NO_VERIFY_STATUS = 1;
    private static final int VERIFY_STATUS = 0;
    private static final int QUICKLOGIN = 0;
    private static final int LOGIN = 1;
    /**
     * Register-type codes written through PreferenceManager.setRegisterType. 1 is written after
     * SMS login and 2 when a WeChat account still needs a phone bound; the Alipay branch writes
     * the literal 3, the same value as ALIREGISTER.
     */
    private static final int COMMONREGISTER = 1;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;
    /**
     * Message code for the Alipay auth result in mHandler; it must differ from 1 and 2, which that
     * handler treats as countdown tick and countdown end.
     */
    private static final int SDK_AUTH_FLAG = 4;
    private Gson mGson;
    private RelativeLayout mLoginBtn, mQuickLoginBtn;
    private EditText mQuickUserId, mQuickUserPW;
    private ImageView mWeChatLogin, mAlipayLogin, mAgreeCheckBox;
    private RCRelativeLayout mQuickDynamicCode;
    /**
     * Flipped only by the agreement checkbox; SMS login, WeChat, Alipay and one-tap login all
     * refuse to start while it is false, but requesting an SMS code does not check it.
     */
    private Boolean isAgreeCheck = false;
    private TextView mDynamicCodeText, mToggleClickLogin, mProtocolDatailsBtn, mPrivacyPolicyBtn;
    /**
     * Label passed to setPager when switching to the password-login page.
     */
    private final String mLoginState = "普通登录";
    /**
     * Re-read from the input fields at each click, not kept in sync while typing; dynamicCode and
     * requestQuickLogin send whatever was captured last.
     */
    private String mPhone, mCode;
    private AlertView mAlertView;
    private LoginActivity2 mActivity;
    private PhoneNumberAuthUtil mAuthUtil;
    private IWXAPI mWxApi;
    private IAPILoginModel mLoginService;
    private APIPassWordModelmpl mPassWordCorrelation;
    /**
     * Replaced by every captcha request. The SMS request sends the latest id, so refreshing the
     * image in the dialog also changes which id the typed answer is checked against.
     */
    private String mCaptchaId, captchaIdUrl;
    /**
     * Set to 0 on every countdown tick and to 1 when the countdown ends; being static, it is
     * shared by every instance of this fragment.
     */
    private static int state;
    /**
     * Returns the trimmed phone text; valid only after initView has bound mQuickUserId.
     */
    public String getPhoneNumber() {
        return mQuickUserId.getText().toString().trim();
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
        return R.layout.login_layout2_quick_login_service;
    }

    @Override
    protected void initView() {
        // The host must be LoginActivity2, otherwise this cast throws; later code relies on its
        // progress dialog, pager, auth util and activity container.
        mActivity = (LoginActivity2) getActivity();
        mQuickUserId = (EditText) rootView.findViewById(R.id.quick_input_user_id);
        mQuickUserPW = (EditText) rootView.findViewById(R.id.quick_input_user_pw);
        mLoginBtn = (RelativeLayout) rootView.findViewById(R.id.login_button);
        mQuickLoginBtn = (RelativeLayout) rootView.findViewById(R.id.quick_login_button);
        mWeChatLogin = (ImageView) rootView.findViewById(R.id.WeChat_login);
        mAlipayLogin = (ImageView) rootView.findViewById(R.id.alipay_login);
        mQuickDynamicCode = (RCRelativeLayout) rootView.findViewById(R.id.quick_dynamic_code);
        mDynamicCodeText = (TextView) rootView.findViewById(R.id.dynamic_code_text);
        mToggleClickLogin = (TextView) rootView.findViewById(R.id.toggle_click_login);
        mProtocolDatailsBtn = (TextView) rootView.findViewById(R.id.protocol_datails_btn);
        mAgreeCheckBox = (ImageView) rootView.findViewById(R.id.agree_check_box);
        mPrivacyPolicyBtn = (TextView) rootView.findViewById(R.id.privacy_policy_btn);
    }

    @Override
    protected void getViewCreatedData() {
        // Creates the network and JSON helpers used by every callback below and resets the global
        // Constants.BusinessState to 0 each time the view is created.
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        Constants.BusinessState = 0;
        mPassWordCorrelation = new APIPassWordModelmpl();
        // The WeChat API object is created here with signature checking on; registerApp is
        // repeated at each WeChat click.
        mWxApi = WXAPIFactory.createWXAPI(mActivity, Constants.WEIXIN_APP_ID, true);
    }

    @Override
    protected void getResumeData() {

    }


    @Override
    protected void initListener() {
        // Every clickable view routes to onClick; both the code container and its text run the
        // same captcha flow.
        mLoginBtn.setOnClickListener(this);
        mQuickLoginBtn.setOnClickListener(this);
        mWeChatLogin.setOnClickListener(this);
        mAlipayLogin.setOnClickListener(this);
        mQuickDynamicCode.setOnClickListener(this);
        mToggleClickLogin.setOnClickListener(this);
        mProtocolDatailsBtn.setOnClickListener(this);
        mAgreeCheckBox.setOnClickListener(this);
        mPrivacyPolicyBtn.setOnClickListener(this);
        mDynamicCodeText.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // Posts the trimmed phone on EventBus so the password page can prefill it, then
                // switches the pager to page 1.
                String s = mQuickUserId.getText().toString().trim();
                EventBus.getDefault().post(new PhoneNumberEvent(s));
                mActivity.setPager(1, mLoginState);
                break;
            case R.id.quick_login_button:
                // Each login action repeats the same agreement check and shows the same toast when
                // it fails.
                if (isAgreeCheck) {
                    quickLoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            case R.id.WeChat_login:
                if (isAgreeCheck) {
                    weChatLoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            case R.id.alipay_login:
                if (isAgreeCheck) {
                    aliLoginService();
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            // Both ids fall through to one handler; while the countdown runs, mHandler disables
            // these views, so clicks cannot start a second request.
            case R.id.quick_dynamic_code:
            case R.id.dynamic_code_text:
                quickDynamicCode();
                break;
            case R.id.toggle_click_login:
                if (isAgreeCheck) {
                    // Stores the activity's PhoneNumberAuthUtil so getAuthUtil can return it, then
                    // starts one-tap auth with the permission-explanation text shown to the user.
                    mAuthUtil = mActivity.getAuthUtil();
                    mAuthUtil.authService("3号馆正在向您获取\"获取设备信息权限和，外置储存器读取权限\"，同意后,将允许APP使用设备信息和读取储存中的图片、文件等内容，主要用于一键登录中获取SIM卡运营商电话号码与记录一键登录SDK日志服务");
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            case R.id.agree_check_box:
                // Toggles the flag and swaps the icon so the two always agree.
                if (isAgreeCheck) {
                    isAgreeCheck = false;
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.no_marquee));
                } else {
                    isAgreeCheck = true;
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
                }
                break;
            case R.id.protocol_datails_btn:
                launchActivity(ProtocolDetailsActivity.class);
                break;
            case R.id.privacy_policy_btn:
                launchActivity(PrivacyPolicyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The AlertView listener does nothing, so the single confirm button only closes the alert.
     */
    @Override
    public void onItemClick(Object o, int position) {
    }

    /**
     * Checks only that the raw, untrimmed text is exactly 11 characters, so "1380000000" (10
     * characters) shows the alert. The captcha dialog opens only after the captcha-id request
     * succeeds.
     */
    private void quickDynamicCode() {
        mPhone = mQuickUserId.getText().toString();
        //分支判断 ：如果手机号码满足要求，跳出图片验证码布局
        if (mPhone.length() != 11){
            mAlertView = new AlertView("温馨提示", "请输入正确的手机号", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();

        }else {
            mPassWordCorrelation.getCaptchaId(new Callback() {
                private ResponseClass<CaptchaIdData> mResponse;
                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String retDetail = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                    }.getType();
                    mResponse = mGson.fromJson(retDetail, type);
                    // Expects the parsed body to contain a response object that holds the captcha
                    // id.
                    mCaptchaId = mResponse.getResponse().getCaptchaId();
                    // An id of "abc" yields GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=abc",
                    // which is the image the dialog loads.
                    captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                    imgDynamicCodeDialog();
                }
                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            });
        }
    }

    //获取验证码
    private void retrieveTheGraphicVerificationCode(ImageView imageView) {
        // Sends the same request as quickDynamicCode, but loads the new image into the given view
        // instead of opening a dialog, and overwrites mCaptchaId so the next SMS request uses the
        // new id.
        mPassWordCorrelation.getCaptchaId(new Callback() {
            private ResponseClass<CaptchaIdData> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                }.getType();
                mResponse = mGson.fromJson(retDetail, type);
                mCaptchaId = mResponse.getResponse().getCaptchaId();
                captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                GlideImageManager.loadImageViewDiskCache(mActivity, captchaIdUrl, imageView);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });

    }


    /**
     * Reads captchaIdUrl when the dialog binds, so it must run after a captcha-id response has set
     * it. Because the dialog is not cancelable, it closes only through the cancel image or a valid
     * submission.
     */
    private void imgDynamicCodeDialog() {
        CustomDialog.build(mActivity, R.layout.popup_img_dynamic_code, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ButtonBgUi ui = (ButtonBgUi) v.findViewById(R.id.login_btn);
                EditText graphicsValidationNumber = (EditText) v.findViewById(R.id.et_graphics_validation);
                ImageView cancelImageView = (ImageView) v.findViewById(R.id.cancel_img);
                ImageView graphicsValidationImageView = (ImageView) v.findViewById(R.id.graphics_validation);
                GlideImageManager.loadImageViewDiskCache(mActivity, captchaIdUrl, graphicsValidationImageView);
                ui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = graphicsValidationNumber.getText().toString();
                        // Accepts exactly four characters, so "" and "12345" both show the toast.
                        // The dialog closes as soon as the SMS request is sent, not when it
                        // succeeds.
                        if (!s.isEmpty() && s.length() == 4) {
                            getDynamicCode(graphicsValidationNumber.getText().toString());
                            dialog.doDismiss();
                        } else {
                            ToastUtil.show("请按图形验证码正确填写");
                        }
                    }
                });
                cancelImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });

                // Tapping the image fetches a fresh captcha id and picture in place.
                graphicsValidationImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retrieveTheGraphicVerificationCode(graphicsValidationImageView);
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show();
    }

    /**
     * Returns null until the one-tap button has been pressed once with the agreement checked.
     */
    public PhoneNumberAuthUtil getAuthUtil() {
        return mAuthUtil;
    }

    //收到手机号事件时刷新输入框中的手机号
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshPhone(PhoneNumberEvent event) {
        // Overwrites the phone field with the number from any PhoneNumberEvent, including one
        // posted by this fragment's own login button.
        mQuickUserId.setText(event.getmPhone());
    }

    /**
     * Only checks that the SMS code is not empty; the phone number is not validated on this path.
     */
    private void quickLoginService() {
        mPhone = mQuickUserId.getText().toString();
        mCode = mQuickUserPW.getText().toString();
        if (mCode.isEmpty()) {
            mAlertView = new AlertView("温馨提示", "请输入短信验证码", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
        } else {
            requestQuickLogin();
        }

    }

    // 微信登录
    private void weChatLoginService() {
        // The progress dialog is shown and dismissed within this call. The real result arrives
        // later as a WechatQuickLoginEvent handled by WechatLogin.
        mActivity.showProgressDialog();
        mWxApi.registerApp(Constants.WEIXIN_APP_ID);
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            mActivity.dismissProgressDialog();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; WeChat returns the state value with its response.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        mWxApi.sendReq(req);
        mActivity.dismissProgressDialog();
    }

    /**
     * Alipay login starts by fetching a server signature; the rest continues in getRequestSign,
     * mHandler and AliLogin.
     */
    private void aliLoginService() {
        //获取sign验证方式
        getRequestSign();
    }

    //获取验证码
    public void getDynamicCode(String captchaNumber) {
        mPhone = mQuickUserId.getText().toString();
        dynamicCode(captchaNumber);
    }

    private void dynamicCode(String captchaNumber) {
        // Sends the phone, the most recent captcha id and the typed captcha answer together.
        mLoginService.getDynamicCode(mPhone, mCaptchaId, captchaNumber, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(retDetail, type);
                String resultCode = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();
                // On success, starts CountDownTime with mHandler, which feeds the handler's tick
                // and end cases that lock and unlock the code button.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    new CountDownTime(mHandler).start();
                    ToastUtils.show(mActivity, "已向手机发送验证码");
                } else {
                    ToastUtil.show(mDynamicCodeData.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    //快速登录
    private void requestQuickLogin() {
        // The progress dialog opened here is dismissed on the success, error-code and failure
        // paths.
        mActivity.showProgressDialog();
        mLoginService.quickLogin(mActivity, mPhone, mCode, new Callback() {
            private ResponseClass<QuickLoginBean> mQuickLoginData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<QuickLoginBean>>() {
                }.getType();
                mQuickLoginData = mGson.fromJson(retDetail, type);
                String resultCode = mQuickLoginData.getResponse().getResultCode();
                String errorCode = mQuickLoginData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // On success, clears any leftover third-party bind key, marks the account as a
                    // common registration and saves the member. It then closes every activity in
                    // the container, which ends the login screen; no new screen is started here.
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.setRegisterType(COMMONREGISTER);
                    MemberBean mMember = mQuickLoginData.getResponse().getMember();
                    PreferenceManager.saveUserInfo(mMember);
                    UmengUtils.onLogin(String.valueOf(mMember.getMemberId()));
                    mActivity.dismissProgressDialog();
                    mActivity.mAtyContainer.finishAllActivity();
                } else {
                    ToastUtil.show(mQuickLoginData.getResponse().geterrorCodeMsg());
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Maps the activity's back value to the MainActivity page extra; only "display_my" and
     * "display_home" start MainActivity and close this screen, and any other value does nothing.
     */
    private void completeLogin() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        String mPage = mActivity.getBackValue();
        switch (mPage) {
            case "display_my":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                startActivity(intent);
                finishActivity();
                mActivity.activityCloseAnimation();
                break;
            case "display_home":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                mActivity.activityCloseAnimation();
                break;
            default:
                break;
        }
    }

    //这个函数就是微信登陆获取code成功的广播接收函数
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void WechatLogin(final WechatQuickLoginEvent event) {
        // Handles the code delivered by the WeChat callback; when getIsIfAuth is false it shows
        // the auth error and stops before any request.
        mActivity.showProgressDialog();
        event.getAuthError();
        if (!event.getIsIfAuth()) {
            ToastUtil.show(event.getAuthError());
            mActivity.dismissProgressDialog();
            return;
        }
        String code = event.getCode();
        // The progress dialog is closed before the server exchange starts, so the request runs
        // without it.
        mActivity.dismissProgressDialog();
        mLoginService.wechatLogin(code, new Callback() {
            private ResponseClass<WechatLogin> mResponse;
            private String returnResult;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<WechatLogin>>() {
                }.getType();
                mResponse = mGson.fromJson(retDetail, type);
                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                // There are three outcomes. Success saves the member and opens MainActivity on the
                // "display_my" page. WX_NO_BIND stores the bind key and register type 2, then
                // opens phone binding. Any other code only logs the message.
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
                } else if (errorCode.equals("WX_NO_BIND")) {
                    PreferenceManager.setifBindkey(true);
                    PreferenceManager.setBindkey(mResponse.getResponse().getBindKey());
                    PreferenceManager.setRegisterType(WECAHTREGISTER);
                    Constants.Business = WECAHTREGISTER;
                    Intent intent = new Intent(mActivity, NewBindPhoneLoginActivity.class);
                    startActivity(intent);
                } else {
                    Logs.e(mResponse.getResponse().geterrorCodeMsg());
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });

    }



    private void getRequestSign() {
        // Builds the auth parameter string from the Alipay PID, app id and formatted timestamp.
        // The server signs it, and AuthTask.authV2 then runs on a new thread because it blocks
        // until the Alipay flow returns.
        String Timestamp = TimestampUtils.getTimestamp();
        String formatTimestamp = TimestampUtils.formatTimestamp(Timestamp);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(Constants.ALIPAY_PID, Constants.ALIPAY_APPID, formatTimestamp, true);
        final String infoData = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
        Gson gson;
        gson = new Gson();
        mLoginService.getsign(infoData, new Callback() {
            private ResponseClass<AlisignBean> mResponse;
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<AlisignBean>>() {
                }.getType();
                mResponse = gson.fromJson(retDetail, type);
                String sign = mResponse.getResponse().getSign();
                // The server's sign value is appended after a single "&" as returned, with no key
                // or encoding added here.
                final String authInfo = infoData + "&" + sign;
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
                        // Hands the result map to mHandler under SDK_AUTH_FLAG, because the worker
                        // thread cannot touch the views or the progress dialog.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }
    //阿里登录接口
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void AliLogin(AliQuicksignEvent event) {
        // Receives the auth code that mHandler posts after a successful Alipay authorization and
        // exchanges it for a login.
        String authCode = event.getAuthCode();
        mLoginService.getAliLogin(authCode, new Callback() {
            private ResponseClass<AliLoginBean> mResponse;
            private String returnResult;
            private BingKeyBean bingKeyBean;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<AliLoginBean>>() {
                }.getType();
                mResponse = mGson.fromJson(retDetail, type);
                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                // Success saves the member and opens MainActivity on "display_my". ALIPAY_NO_BIND
                // stores the bind key and register type 3, then opens phone binding. Any other
                // code toasts its message.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.saveUserInfo(mResponse.getResponse().getMember());
                    UmengUtils.onThirdPartyLogin("支付宝", "ali_BIND_ID");
                    // Schedules a second dismissal two seconds later, in addition to the immediate
                    // one a few lines below.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissProgressDialog();
                        }
                    }, 2000);
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                    startActivity(intent);
                    finishActivity();
                    mActivity.dismissProgressDialog();
                    ToastUtils.show(mActivity, "登录成功");
                } else if (errorCode.equals("ALIPAY_NO_BIND")) {
                    PreferenceManager.setifBindkey(true);
                    PreferenceManager.setBindkey(mResponse.getResponse().getBindKey());
                    Constants.Business = 3;
                    PreferenceManager.setRegisterType(3);
                    Intent intent = new Intent(mActivity, NewBindPhoneLoginActivity.class);
                    mActivity.dismissProgressDialog();
                    startActivity(intent);
                } else {
                    ToastUtil.show(mResponse.getResponse().geterrorCodeMsg());
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }


    /**
     * Handles three message codes. 1 is a countdown tick that locks the code button, 2 ends the
     * countdown and restores the button, and SDK_AUTH_FLAG carries the Alipay auth result map from
     * the worker thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://验证码变为已发送状态
                    state = 0;
                    long millisUntilFinished = msg.getData().getLong("millisUntilFinished");
                    // Integer division truncates, so a tick of 59500 ms reads 59.
                    mDynamicCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
                    mDynamicCodeText.setClickable(false);
                    mDynamicCodeText.setEnabled(false);
                    mDynamicCodeText.setFocusable(false);
                    // Both the text and its container are disabled, because either one alone would
                    // still start quickDynamicCode through onClick.
                    mQuickDynamicCode.setFocusable(false);
                    mQuickDynamicCode.setEnabled(false);
                    mQuickDynamicCode.setFocusable(false);
                    break;
                case 2://验证码变为重新发送状态
                    mDynamicCodeText.setText("获取动态密码");//获取验证码
                    mDynamicCodeText.setClickable(true);
                    mDynamicCodeText.setEnabled(true);
                    mDynamicCodeText.setFocusable(true);
                    mQuickDynamicCode.setFocusable(true);
                    mQuickDynamicCode.setEnabled(true);
                    mQuickDynamicCode.setFocusable(true);
                    state = 1;
                    break;
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为9000且result_code
                    // 为200则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        String mAuthCode = authResult.getAuthCode();
                        // Posting the code routes it to AliLogin on the main thread, which
                        // performs the server login.
                        EventBus.getDefault().post(new AliQuicksignEvent(mAuthCode));
                        mActivity.dismissProgressDialog();
                    } else {
                        mActivity.dismissProgressDialog();
                        Logs.d("授权失败,authCode:" + authResult.getAuthCode());
                        ToastUtil.show("授权失败");
                        // 其他状态值则为授权失败
                    }
                    break;
            }
        }
    };

}
